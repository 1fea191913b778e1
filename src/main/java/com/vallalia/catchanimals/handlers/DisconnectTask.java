/*
 * Runnable that replaces the current GameScreen4 with a fresh LoginScreen carrying a disconnect
 * notice.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.network.model.StringPair;

final class DisconnectTask implements Runnable {

    final GameScreen4 game;

    DisconnectTask(GameScreen4 game) {
        this.game = game;
    }

    public final void run() {
        // Return to the login screen with a disconnect notice
        LoginScreen loginScreen = new LoginScreen(this.game.game, (byte) 0);
        // The notice's title and body use the same localized disconnect text, and the notice is
        // filled before setScreen hands over the screen.
        loginScreen.pendingNotice = new StringPair();
        loginScreen.pendingNotice.title = Localization.get("disconnect");
        loginScreen.pendingNotice.text = Localization.get("disconnect");
        this.game.game.setScreen(loginScreen);
    }
}
