/*
 * Handles a creature's capture or escape for GameScreen2. When setupStandardInput accepts the
 * creature's index, the listener sends the owner a CounterRecord and then shows a reward on the
 * HUD, unless an escaped Launcher ends the handling early.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.creature.Animal;
import com.vallalia.catchanimals.creature.CaptureListener;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.network.model.CounterRecord;

/**
 * Called when a creature is caught or escapes.
 */
final class ShotResultListener implements CaptureListener {
    final GameScreen2 owner;

    ShotResultListener(GameScreen2 outer) {
        this.owner = outer;
    }

    @Override
    public final void onCapture(Creature target, boolean captured) {
        GameScreen2 game = this.owner;
        int spawnIndex = target.index;
        int animal = target.animalType;
        // Nothing happens when setupStandardInput returns false for this index.
        if (game.setupStandardInput(spawnIndex)) {
            if (captured) {
                CounterRecord record = new CounterRecord();
                record.code = target.getIndex();
                // amount carries the local player's id on a capture and −1 on an escape; code
                // holds the creature's index and index holds its animal type.
                record.amount = Session2.serverInfo.id;
                record.index = target.animalType;
                owner.onSpawnRecordReceived(record);
            } else {
                CounterRecord record = new CounterRecord();
                record.code = target.getIndex();
                record.amount = -1;
                record.index = target.animalType;
                owner.onSpawnRecordReceived(record);
            }
            if (!captured && (target instanceof Launcher)) {
                return;
            }
            // Captured launchers and Animals in mode 2 are scored as escapes, so they earn the
            // bonus rather than the points.
            if ((target instanceof Launcher)) {
                captured = false;
            }
            if ((target instanceof Animal)) {
                if (((Animal) target).getMode() == 2) {
                    captured = false;
                }
            }
            int reward;
            // The combo count is added in both cases: a bonus of 10 with comboCount 3 shows 13.
            if (captured) {
                reward = target.points;
            } else {
                reward = target.bonus;
            }

            owner.hud.showReward(target, captured, reward + owner.comboCount);
        }
    }
}
