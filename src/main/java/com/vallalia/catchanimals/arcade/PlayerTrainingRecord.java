package com.vallalia.catchanimals.arcade;

import com.vallalia.network.model.RecordsOffline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A container for the player's training session records.
 */
public class PlayerTrainingRecord implements Serializable {

	/**
	 * Keep this value fixed, or previously serialized records will no longer deserialize.
	 */
	private static final long serialVersionUID = 8864957084836071585L;
	
	/**
	 * Stores all the records for the player.
	 */
	public List<RecordsOffline> records = new ArrayList<RecordsOffline>();
	
	public int currentLevel = 1;
	
	/**
	 * With the list still empty, this sets currentLevel to 1.
	 */
	public PlayerTrainingRecord() {
		this.updateCurrentLevel();
	}
	
	/**
	 * Fetches the record with the matching level, or a new unsaved record if none exists.
	 * 
	 * @param levelNum
	 * @return the record
	 */
	public final RecordsOffline getOrCreateRecord(final int levelNum) {
		for (RecordsOffline rec : records) {
			if (rec.level == levelNum) {
				return rec;
			}
		}
		
		// The new record is not added to records and its level is not set; callers must do both to
		// keep it.
		RecordsOffline rec = new RecordsOffline();
		return rec;
	}
	
	/**
	 * Locates a record for the given level.
	 * 
	 * @param levelNum
	 * @return null if none were found
	 */
	public final RecordsOffline findRecord(final int levelNum) {
		// Returns the first record with a matching level if several share one.
		for (RecordsOffline rec : records) {
			if (rec.level == levelNum) {
				return rec;
			}
		}
		
		return null;
	}
	
	/**
	 * Sets the current level to one above the highest recorded level.
	 */
	public final int updateCurrentLevel() {
		// Levels of 0 or below never raise top. Example: levels 1 and 3 give currentLevel 4, so
		// gaps are not filled.
		int top = 0;
		for (RecordsOffline rec : records) {
			if (rec.level > top) {
				top = rec.level;
			}
		}
		
		currentLevel = top + 1;
		return currentLevel;
	}

	public final int getCurrentLevel() {
		return currentLevel;
	}

	public final RecordsOffline getRecord(final int levelNum) {
		return findRecord(levelNum);
	}
}
