/*
 * Runnable that finds the gate slot value for an item in GameScreen4's level config and asks the
 * screen to launch the actor with it.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.network.model.GateSlot;

final class ResolveItemTask implements Runnable {

    final GameScreen4 game;
    private final int itemId;
    private final int slot;

    ResolveItemTask(GameScreen4 game, int itemId, int slot) {
        this.game = game;
        this.itemId = itemId;
        this.slot = slot;
    }

    public final void run() {
        // Look up the gate slot value, default -1
        int slotValue = -1;
        for (GateSlot gs : GameScreen4.levelConfig.gateSlots) {
            if (gs.slotId == this.itemId) {
                slotValue = gs.value;
                break;
            }
        }

        this.game.launchActor(this.slot, this.itemId, slotValue);
    }
}
