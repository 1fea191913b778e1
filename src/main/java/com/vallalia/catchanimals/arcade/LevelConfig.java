package com.vallalia.catchanimals.arcade;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the game config data for a level.
 */
public final class LevelConfig {
	
	/**
	 * Total time allowed for the level.
	 */
	public int totalTime = 0;
	
	/**
	 * Start time of the level.
	 */
	public int startTime = 0;
	
	/**
	 * Time reduction, only read when the level has a boss.
	 */
	public float reduceTime = 0f;
	
	public int cooldown = 0;
	
	/**
	 * How many points the player needs.
	 */
	public int points = 0;
	
	/**
	 * Boss points, 0 if a boss doesn't exist.
	 */
	public int bossPoints = 0;
	
	/**
	 * Does this level have a boss.
	 */
	public boolean hasBoss = false;
	
	/**
	 * The ids of the items for this level.
	 */
	public List<Integer> items = new ArrayList<Integer>();
	
	/**
	 * The timeline for spawning of animals.
	 */
	public Timeline timeline = null;
	
	
	@SuppressWarnings("unchecked")
	public LevelConfig(final OrderedMap<Object, Object> body) {
		// This step reads only fields that every level must have.
		this.totalTime = ConfigValues.readInt(body, "total_time");
		this.startTime = ConfigValues.readInt(body, "starttime");
		this.cooldown = ConfigValues.readInt(body, "cooldown");
		this.points = ConfigValues.readInt(body, "points");
		this.hasBoss = ConfigValues.readBoolean(body, "hasBoss");
		// Boss fields are read only when hasBoss is true; otherwise both are forced to 0, whatever
		// the config holds.
		if (this.hasBoss) {
			this.bossPoints = ConfigValues.readInt(body, "boss_points");
			this.reduceTime = ConfigValues.readFloat(body, "reducetime");
		} else {
			this.bossPoints = 0;
			this.reduceTime = 0.0f;
		}
		
		// timeline
		OrderedMap<Object, Object> timelineJson = (OrderedMap<Object, Object>) body.get("timeline");
		this.timeline = new Timeline(timelineJson);
		
		// items
		if (body.get("items") == null) {
			// With no "items" key the constructor stops here, leaving items empty; keep this step
			// last so no field is skipped.
			return;
		}
						
		Array<Object> items = (Array<Object>) body.get("items");
		
		
		for 
		(
			final Object o : items
		) 
		{
			// Numeric elements are converted by value; other elements through their text form, where
			// text that is not an integer throws NumberFormatException.
			final Integer itemId = (o instanceof Number)
					? Integer.valueOf(((Number) o).intValue())
					: Integer.valueOf(o.toString());
			this.items.add(itemId);
		}
	}
}
