/*
 * Maps a level and score to a tier from 0 (best) to 4 and turns tiers into bonus payouts and
 * costs. Each row of thresholds holds five descending cut-offs for one level. A row whose first
 * entry is negative is read against score minus boss instead of the raw score. bonusBetween
 * compares a new record with the previous one on the same level and pays out tierBonus for every
 * tier gained.
 */
package com.vallalia.catchanimals.arcade;

import com.vallalia.network.model.RecordsOffline;

public final class BonusTable {
	public static final int[][] thresholds = {{15, 12, 9, 6, 3},{33, 30, 27, 24, 21},{90, 80, 70, 60, 50},{72, 69, 66, 63, 60},{150, 145, 140, 135, 130},{190, 180, 170, 160, 150},{220, 210, 200, 190, 180},{240, 233, 228, 222, 216},{-40, -30, -20, -10, -1},{280, 270, 260, 250, 240},{300, 290, 280, 270, 260},{330, 320, 310, 300, 290},{360, 350, 340, 330, 320},{390, 380, 370, 360, 350},{-40, -30, -20, -10, -1},{420, 410, 400, 390, 380},{450, 440, 430, 420, 410},{480, 470, 460, 450, 440},{510, 500, 490, 480, 470},{540, 530, 520, 510, 500},{-40, -30, -20, -10, -1},{540, 530, 520, 510, 500},{570, 560, 550, 540, 530},{600, 590, 580, 570, 560},{630, 620, 610, 600, 590},{660, 650, 640, 630, 620},{540, 530, 520, 510, 500},{570, 560, 550, 540, 530},{600, 590, 580, 570, 560},{630, 620, 610, 600, 590},{660, 650, 640, 630, 620},{540, 530, 520, 510, 500},{570, 560, 550, 540, 530},{600, 590, 580, 570, 560},{630, 620, 610, 600, 590},{660, 650, 640, 630, 620}};
	/**
	 * Indexed by tier; tierOf always returns 0 to 4, matching the five entries here and in
	 * tierCost.
	 */
	public static final int[] tierBonus = { 25, 20, 15, 10, 5 };
	public static final int[] tierCost = { 40, 30, 20, 10, 5 };

	private static int tierOfRecord(RecordsOffline record) {
		return tierOf(record.getLevel(), record.getScore(), record.getBoss());
	}

	public static int tierOf(int level, int point, int boss) {
		int result = 0;
		// Levels below 1 use the first row, and levels past the table use the last row.
		int lIndex = level - 1;
		if (lIndex < 0) {
			lIndex = 0;
		} else if (lIndex >= thresholds.length) {
			lIndex = thresholds.length - 1;
		}
		if (lIndex >= thresholds.length) {
			result = 4;
		} else {
			int[] tierList = thresholds[lIndex];
			final boolean isHpTier = thresholds[lIndex][0] < 0;
			// For the negated rows {-40, -30, -20, -10, -1}, point 35 and boss 0 give hitPoint 35;
			// 40 > 35 but 30 <= 35, so the tier is 1.
			if (isHpTier) {
				int hitPoint = point - boss;
				for (int i = 0; i < tierList.length; i++) {
					if (-tierList[i] <= hitPoint) {
						return i;
					}
				}
			} else {
				// Returns the first cut-off the score reaches; level 1 with point 10 checks 15,
				// then 12, then 9 <= 10, so the tier is 2.
				for (int i = 0; i < tierList.length; i++) {
					if (tierList[i] <= point) {
						return i;
					}
				}
			}
			// A score below every cut-off falls into tier 4.
			result = 4;
		}
		return result;
	}

	public static int bonusBetween(RecordsOffline current, RecordsOffline last) {
		int bonus = 0;
		// A first record earns every tier bonus from its tier down to the bottom; tier 2 pays 15 +
		// 10 + 5 = 30.
		if (last == null) {
			int tier = tierOfRecord(current);
			while (tier < tierBonus.length) {
				bonus += tierBonus[tier];
				tier++;
			}
		} else {
			// Records from different levels return -1 rather than a bonus.
			if (current.getLevel() != last.getLevel()) {
				// Not same level, we ignore.
				bonus = -1;
			} else {
				int tier = tierOfRecord(current);
				int oldTier = tierOfRecord(last);
				// Pays only for improvement: going from tier 3 to tier 1 pays tierBonus[1] +
				// tierBonus[2] = 20 + 15 = 35, and no gain pays 0.
				if (tier < oldTier) {
					while (tier < oldTier) {
						bonus += tierBonus[tier];
						tier++;
					}
				}
			}
		}
		return bonus;
	}

	/**
	 * Better tiers cost more; tier 0 costs 40 and tier 4 costs 5.
	 */
	public static int costFor(int level, int point, int boss) {
		int tier = tierOf(level, point, boss);
		return tierCost[tier];
	}
}
