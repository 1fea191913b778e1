/*
 * Runs on the GL thread after GameEventRelay.onBonus posts it. It sets the no-tutorial flag when
 * settings exist, then has the relay's screen show the captured round result.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.arcade.BoardSnapshot;

final class RoundResultTask implements Runnable {
    final GameEventRelay relay;
    private final BoardSnapshot result;

    RoundResultTask(GameEventRelay outer, BoardSnapshot result) {
        this.relay = outer;
        this.result = result;
    }

    @Override
    public final void run() {
        if (com.vallalia.catchanimals.assets.Session2.settings != null) {
            com.vallalia.catchanimals.assets.Session2.settings.shouldNotShowTutorial = true;
        }
        relay.owner.showGameResult(result);
    }
}
