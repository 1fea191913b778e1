/*
 * Tracks the state of one arcade round: the animals on the board keyed by id, the lists of caught
 * and escaped animals, per-position hit lists, coins, a same-type throw streak, and a retry budget
 * tied to the current item. Subclasses supply the abstract callbacks that react to round, bonus,
 * reward and animal events. The collections are concurrent maps or synchronized lists, while the
 * scalar fields are plain. reset() returns every field to its starting value so one instance can
 * serve round after round.
 */
package com.vallalia.catchanimals.arcade;

import com.vallalia.catchanimals.assets.AnimalUnlocks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ArcadeSession {
	/**
	 * Item whose retry budget is tracked; while it is null, hasRetries and consumeRetry report
	 * false unless the session is locked.
	 */
	private ArcadeItem current;
	/**
	 * Remaining retries, refilled from AnimalUnlocks.getLevelBonus for the current item; a
	 * negative value means the budget is spent until retryTurn is reached.
	 */
	private int retries;
	/**
	 * Position at which a spent budget refills; -999 marks that no refill is pending.
	 */
	private int retryTurn;
	/**
	 * When true, hasRetries and consumeRetry always return true and never touch retries.
	 */
	private boolean locked;

	private int ballLevel;
	private int coins;
	private int bonus;
	private boolean paused;
	private int stage;
	private int timer;
	private long lastTick;

	private Map<Integer, Animal> animals;
	private Map<Integer, List<TimelineAnimal>> hitsByKey;
	private List<Animal> caughtList;
	private List<Animal> escapedList;
	/**
	 * Type of the animal last hit in a streak; setLastAnimal sets it to 0 or -1 to break the
	 * streak.
	 */
	private int lastAnimalId;
	private int repeatCount;

	private Map<Long, ArcadeItem> offlineRecords;

	public final int getBallLevel() {
		return ballLevel;
	}

	public final void setBallLevel(int ballLevel) {
		this.ballLevel = ballLevel;
	}


	/**
	 * Counts animals in the board map that are flagged caught and of a catchable type, grouped by
	 * type; animals in caughtList are not consulted.
	 */
	public final Map<Integer, Integer> countCaught() {
		Map<Integer, Integer> countMap = new ConcurrentHashMap<Integer, Integer>();
		for (Animal animal : animals.values()) {
			if (animal.isCaught() && AnimalStats.isCatchable(animal.getType())) {
				Integer count = countMap.get(animal.getType());
				if (count == null) {
					countMap.put(animal.getType(), 1);
				} else {
					countMap.put(animal.getType(), count + 1);
				}
			}
		}
		return countMap;
	}

	/**
	 * Groups caughtList by type with no catchable filter; caught types [3, 3, 5] give {3=2, 5=1}.
	 */
	public final Map<Integer, Integer> countCatches() {
		Map<Integer, Integer> countMap = new ConcurrentHashMap<Integer, Integer>();
		for (Animal animal : caughtList) {
			Integer count = countMap.get(animal.getType());
			if (count == null) {
				countMap.put(animal.getType(), 1);
			} else {
				countMap.put(animal.getType(), count + 1);
			}
		}
		return countMap;
	}

	public final Map<Integer, Integer> countEscapes() {
		Map<Integer, Integer> countMap = new ConcurrentHashMap<Integer, Integer>();
		for (Animal animal : escapedList) {
			Integer count = countMap.get(animal.getType());
			if (count == null) {
				countMap.put(animal.getType(), 1);
			} else {
				countMap.put(animal.getType(), count + 1);
			}
		}
		return countMap;
	}

	public final void addCaught(Animal animal) {
		caughtList.add(animal);
	}

	public final void addEscaped(Animal animal) {
		escapedList.add(animal);
	}

	private boolean hasCurrent() {
		return current != null;
	}

	public final void setCurrent(ArcadeItem record) {
		if (record != null) {
			current = record;
			// A null record is ignored, so the previous item and its budget stay in place; any
			// pending refill turn is cleared.
			retryTurn = -999;
			retries = AnimalUnlocks.getLevelBonus(current.getItemId());
		}
	}

	public final boolean matchesRetryTurn(int position) {
		boolean result = false;
		if (hasCurrent()) {
			// The budget refills only on an exact position match, which makes retryTurn a one-shot
			// trigger.
			result = position == retryTurn;
			if (result && hasCurrent()) {
				retries = AnimalUnlocks.getLevelBonus(current.getItemId());
			}
		}
		return result;
	}

	public final boolean hasRetries() {
		boolean result = true;
		if (!locked) {
			if (!hasCurrent()) {
				result = false;
			} else {
				// Zero still counts as having retries, even though the next consumeRetry will take
				// it to -1 and fail.
				if (retries < 0) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * With a budget of N, the first N calls succeed and call N+1 fails, which also schedules the
	 * refill.
	 */
	public final boolean consumeRetry(int position) {
		boolean result = true;
		if (!locked) {
			if (!hasCurrent()) {
				result = false;
			} else {
				retries--;
				if (retries < 0) {
					// With effectDuration 5000 ms and position 10, retryTurn becomes 10 + 5 = 15,
					// so matchesRetryTurn(15) restores the budget.
					retryTurn = (int) (position + (current.getMeta().effectDuration / 1000L));
					result = false;
				}
			}
		}
		return result;
	}

	public final void setLocked(boolean lock) {
		this.locked = lock;
	}

	public final int getBonus() {
		return bonus;
	}

	public final void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public final int getTimer() {
		return timer;
	}

	public final void setTimer(int timer) {
		this.timer = timer;
	}

	public final int getStage() {
		return stage;
	}

	public final void setStage(int s) {
		this.stage = s;
	}

	/**
	 * Clears every collection and counter for a new round; setLastAnimal(0) also zeroes
	 * repeatCount and stamps lastTick with the current time.
	 */
	public final void reset() {
		offlineRecords.clear();
		hitsByKey.clear();
		setCurrent(null);
		current = null;
		retries = 0;
		retryTurn = -999;
		locked = false;
		bonus = 0;
		timer = 0;
		lastTick = 0;
		setCoins(0);
		paused = false;
		animals.clear();
		caughtList.clear();
		escapedList.clear();
		repeatCount = 0;
		setLastAnimal(0);
		stage = 0;
	}

	/**
	 * Event hooks a subclass implements; this class does not call them itself.
	 */
	public abstract void onRoundEnd(int level, int points, List<Animal> animals);

	public abstract void onBonus(BoardSnapshot data);

	public abstract void onReward(LevelSettings reward);

	public abstract void onAnimalCaught(SpawnRecord record);

	public abstract void onAnimalsChanged(List<Animal> animals);

	public abstract void onAnimalEscaped(SpawnRecord record);

	public abstract void onAnimalFlee(SpawnRecord record);

	public ArcadeSession() {
		this.animals = new ConcurrentHashMap<Integer, Animal>();
		this.offlineRecords = new ConcurrentHashMap<Long, ArcadeItem>();
		this.caughtList = Collections
				.synchronizedList(new ArrayList<Animal>());
		this.escapedList = Collections
				.synchronizedList(new ArrayList<Animal>());
		this.current = null;
		this.retries = 0;
		this.retryTurn = -999;
		this.locked = false;
		this.hitsByKey = new ConcurrentHashMap<Integer, List<TimelineAnimal>>();
	}

	/**
	 * Rejects null, caught or expired animals, then applies separate caps: 12 active catchable
	 * animals and 8 active non-catchable ones, counting only entries that are neither expired nor
	 * caught.
	 */
	public final boolean addAnimal(Animal animal) {
		boolean result = false;
		if (animal != null && !animal.isCaught() && !animal.isExpired()) {
			// Limit how many active animals of each kind are on the board.
			if (AnimalStats.isCatchable(animal.getType())) {
				int counter = 0;
				for (Animal a : animals.values()) {
					if (!a.isExpired()
							&& !a.isCaught()
							&& AnimalStats.isCatchable(a.getType())) {
						counter++;
					}
				}
				if (counter >= 12) {
					return false;
				}
			} else {
				int counter = 0;
				for (Animal a : animals.values()) {
					if (!a.isExpired()
							&& !a.isCaught()
							&& !AnimalStats.isCatchable(a.getType())) {
						counter++;
					}
				}
				if (counter >= 8) {
					return false;
				}
			}
			// An animal whose id is already in the map replaces the older entry.
			animals.put(animal.getId(), animal);
			result = true;
		}
		return result;
	}

	/**
	 * Appends one hit at the given position, creating the synchronized list the first time that
	 * position is used; the type is stored in the item's animalId and number is always 1.
	 */
	public final void addHit(int position, int type, int expireTime) {
		List<TimelineAnimal> hits = hitsByKey.get(position);
		if (hits == null) {
			hits = Collections.synchronizedList(new ArrayList<TimelineAnimal>());
			hitsByKey.put(position, hits);
		}
		TimelineAnimal item = new TimelineAnimal();
		item.animalId = type;
		item.number = 1;
		item.expireTime = expireTime;
		hits.add(item);
	}

	/**
	 * Returns null for a position that has no hits, so callers must check for it.
	 */
	public final List<TimelineAnimal> hitsFor(int position) {
		return hitsByKey.get(position);
	}

	public final int getCoins() {
		return coins;
	}

	public final void setCoins(int coins) {
		// Negative amounts are stored as 0.
		this.coins = coins < 0 ? 0 : coins;
	}

	/**
	 * Adds a signed amount and floors the total at 0; with 3 coins, addCoins(-5) leaves 0.
	 */
	public final void addCoins(int coins) {
		this.coins += coins;
		if (this.coins < 0) {
			this.coins = 0;
		}
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final Map<Integer, Animal> getAnimals() {
		return animals;
	}

	/**
	 * Throws at the animal at the given position.
	 * 
	 * @param position
	 * @param level
	 * @return the resulting score change
	 */
	public final int throwAt(int position, int level) {
		// Looks up position as a key in the animal map; a missing or already caught animal scores
		// 0 and leaves the streak untouched.
		int result = 0;
		Animal animal = animals.get(position);
		if (animal != null && !animal.isCaught()) {
			final int outcome = OutcomeCalculator.calculateOutcome(
					animal.getType(), level, ballLevel);
			// Outcome 777 breaks the streak and, for catchable animals only, returns the negative
			// of the animal's max hits.
			if (outcome == 777) {
				setLastAnimal(-1);
				result = AnimalStats.isCatchable(animal.getType()) ? (-animal
						.getMaxHits()) : 0;
			} else if (outcome == 888) {
				setLastAnimal(0);
				result = -animal.getMaxHits();
			} else {
				// Any other outcome first updates the streak: a repeat of the last type bumps
				// repeatCount, and a new type restarts it at 0.
				if (animal.getType() == lastAnimalId) { // Same as our last
														// animal, increase
														// repeat count.
					repeatCount++;
				} else {
					setLastAnimal(animal.getType());
				}
				if (outcome == 999) {
					// Three 999 outcomes in a row on one new type with bonus 5 return 5, 6 and 7.
					result = animal.getBonus() + repeatCount;
				} else {
					// Any remaining outcome breaks the streak and scores 0.
					setLastAnimal(-1);
					result = 0;
				}
			}
		}
		return result;
	}

	/**
	 * Each streak change resets repeatCount and records the wall-clock time in lastTick.
	 */
	private void setLastAnimal(int type) {
		this.lastAnimalId = type;
		this.repeatCount = 0;
		this.lastTick = System.currentTimeMillis();
	}

	public final Animal getAnimal(int position) {
		return animals.get(position);
	}

	public final int getScore() {
		return getCoins();
	}
}
