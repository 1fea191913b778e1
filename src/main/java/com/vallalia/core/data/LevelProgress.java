/*
 * Static facade over ProgressManager.trainingRecord for the level map; every call goes through
 * record(), which creates an empty record on first use.
 */
package com.vallalia.core.data;

import com.vallalia.catchanimals.arcade.PlayerTrainingRecord;
import com.vallalia.network.model.RecordsOffline;
import com.vallalia.progress.ProgressManager;

/**
 * The level map's view of the saved training record (ProgressManager.trainingRecord).
 */
public final class LevelProgress {

	private static PlayerTrainingRecord record() {
		// Lazy creation means callers never see null, even before any save was loaded; the new
		// record is stored back so later calls share it.
		if (ProgressManager.trainingRecord == null) {
			ProgressManager.trainingRecord = new PlayerTrainingRecord();
		}
		return ProgressManager.trainingRecord;
	}

	/** Levels 1 to this count are open: one past the highest level with a record. */
	public static int getUnlockedLevelCount() {
		return record().updateCurrentLevel();
	}

	/** The record of the level, or a blank one (level 0) when it was never won. */
	public static RecordsOffline getLevelRecord(int level) {
		return record().getOrCreateRecord(level);
	}
}
