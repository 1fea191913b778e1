/*
 * Bridges an ArcadeSession's callbacks into GameScreen2: round results, level settings, spawn
 * lists, and catch and escape records update the owner's phase, HUD, buttons, physics filter and
 * flags. onBonus hands its result to the GL thread through RoundResultTask, while the other
 * callbacks change the screen directly on whichever thread calls them. Catch and escape records
 * act only when the local player, Session2.serverInfo.id, is the sender or the target.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.vallalia.catchanimals.arcade.Animal;
import com.vallalia.catchanimals.arcade.ArcadeSession;
import com.vallalia.catchanimals.arcade.BoardSnapshot;
import com.vallalia.catchanimals.arcade.LevelSettings;
import com.vallalia.catchanimals.arcade.SpawnRecord;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.ui.ItemActor;

import java.util.List;

/**
 * Receives the callbacks of an arcade session and applies them to the game screen.
 */

final class GameEventRelay extends ArcadeSession {
    final GameScreen2 owner;

    GameEventRelay(GameScreen2 outer) {
        this.owner = outer;
    }

    @Override
    public final void onBonus(BoardSnapshot result) {
        // Execute in GL thread.
        Gdx.app.postRunnable(new RoundResultTask(this, result));
        // reset runs immediately on the calling thread, so it comes before the queued result
        // display.
        owner.reset();
    }

    @Override
    public final void onReward(LevelSettings settings) {
        owner.level = settings;
        owner.setupLevel();
    }

    @Override
    public final void onAnimalsChanged(List<Animal> list) {
        owner.tutorialActive = true;
        // Each call advances the phase by exactly one, whatever the list size, even when the list
        // is empty.
        owner.phase++;
        owner.hud.setPhase(owner.phase);
        for (Animal animal : list) {
            int animalType = animal.getType();
            int realType = animal.getType();
            // Masked animals and types 5 and 8 are spawned showing type 9, while realType keeps
            // the original: a type-8 animal spawns as 9 with real type 8.
            if (animal.isMasked() || animalType == 5 || animalType == 8) {
                animalType = 9;
            }
            owner.spawnAnimal(animal.getIndex(), animalType, realType, animal.getPosition(), animal.getDelay());
        }
    }

    @Override
    public final void onRoundEnd(int userId, int points, List<Animal> results) {
        if (userId == Session2.serverInfo.id) {
            // Only the local player's round end clears the tutorial flag and refreshes the HUD
            // from the owner's own score and bonusSlot.
            if (owner.tutorialActive) {
                owner.tutorialActive = false;
            }
            owner.hud.updateScore(owner.score, owner.bonusSlot);
        }
    }

    @Override
    public final void onAnimalEscaped(SpawnRecord capture) {
        if (capture.getTargetId() == Session2.serverInfo.id) {
            int type = capture.getItem().getType();
            // The type checks run in the order status 5, 3, 4, 2, 1, and the first match wins;
            // endEffect runs afterwards even when none matched.
            if (com.vallalia.catchanimals.assets.AnimalUnlocks.isStatus5(type)) {
                owner.bonusActive = false;
                owner.refreshBonus();
            } else if (com.vallalia.catchanimals.assets.AnimalUnlocks.isStatus3(type)) {
                owner.rightUpperButton.restore();
                owner.rightLowerButton.restore();
            } else if (com.vallalia.catchanimals.assets.AnimalUnlocks.isStatus4(type)) {
                owner.freezeOn = false;
                owner.refreshFreeze();
                // The caught-ball actors are dismissed before the list is cleared.
                for (ItemActor actor : owner.caughtBalls) {
                    actor.dismiss();
                }
                owner.caughtBalls.clear();
            } else if (com.vallalia.catchanimals.assets.AnimalUnlocks.isStatus2(type)) {
                owner.leftUpperButton.release();
                owner.leftLowerButton.release();
                // Category 2, mask 1 and group −2 are set on the left boundary's first fixture; in
                // Box2D, fixtures that share a negative group index never collide with each other.
                Filter filter = new Filter();
                filter.categoryBits = 2;
                filter.maskBits = 1;
                filter.groupIndex = -2;
                ((Fixture) owner.leftBoundaryBody.getFixtureList().get(0)).setFilterData(filter);
            } else if (com.vallalia.catchanimals.assets.AnimalUnlocks.isStatus1(type)) {
                owner.ended = false;
            }
            owner.hud.endEffect(type);
        }
    }

    @Override
    public final void onAnimalCaught(SpawnRecord capture) {
        // The sender is checked first, so if the local player is both sender and target, only the
        // own-catch branch runs.
        if (capture.getSenderId() == Session2.serverInfo.id) {
            owner.fadeImage.setVisible(false);
            owner.hud.showScore(capture.getItem().getAmount(), capture.getItem().getType());
            owner.tutorialActive = false;
            owner.hud.refresh();
        } else if (capture.getTargetId() == Session2.serverInfo.id) {
            int type = capture.getItem().getType();
            // Against the local player, status-6 types go to incrementBonusAction and other types
            // start a HUD effect; then the phase advances and the HUD is unpaused.
            if (com.vallalia.catchanimals.assets.AnimalUnlocks.isStatus6(type)) {
                owner.incrementBonusAction(type);
            } else {
                owner.hud.startEffect(type);
            }
            owner.tutorialActive = true;
            owner.phase++;
            owner.hud.setPhase(owner.phase);
            owner.applyPhase(owner.phase);
            owner.hud.setPaused(false);
        }
    }

    @Override
    public final void onAnimalFlee(SpawnRecord capture) {
        // The item's type is passed as the countdown value, widened to long.
        owner.hud.showCountdown((long) capture.getItem().getType());
    }
}
