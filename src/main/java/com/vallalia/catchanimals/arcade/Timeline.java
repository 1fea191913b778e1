package com.vallalia.catchanimals.arcade;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Timeline {
	
	/**
	 * The animals to spawn, keyed by time.
	 */
	private Map<Integer, List<TimelineAnimal>> animalsByTime = new ConcurrentHashMap<Integer, List<TimelineAnimal>>();
	

	@SuppressWarnings("unchecked")
	public Timeline(final OrderedMap<Object, Object> body) {
		
		// Entry keys are ignored; only each entry's "time" field decides where its animals are
		// filed.
		for 
		(
			final Object key : body.keys()
		) {
			// go into the object for each individual timeline
			final OrderedMap<Object, Object> dir = (OrderedMap<Object, Object>) body.get(key);
			final int time = ConfigValues.readInt(dir, "time");
			// Each timeline entry must contain an "animals" array.
			final Array<Object> animals = (Array<Object>) dir.get("animals");
			List<TimelineAnimal> animalList = new ArrayList<TimelineAnimal>();
		
			for (final OrderedMap<Object, Object> o : (Array<OrderedMap<Object, Object>>) (Array) animals) {
				animalList.add(new TimelineAnimal(o));
			}// end for
		
			// If two entries share a time, the later one replaces the earlier.
			animalsByTime.put(time, animalList);
		}//end for
	}//end method

	/**
	 * Retrieves a list of all animals that should be spawned at a given time.
	 * 
	 * @param time The time.
	 * 
	 * @return the list of animals 
	 */
	public final List<TimelineAnimal> getAnimalsAt(final int time) {
		// Returns null when nothing spawns at that time, and the stored list itself rather than a
		// copy.
		return animalsByTime.get(time);
	}
}
