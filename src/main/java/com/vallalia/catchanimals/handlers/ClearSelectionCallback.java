/*
 * When the player cancels, sends the static room settings to the server if there are any, then
 * posts the owner's backAction to run on the render thread.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.ui.CancelCallback;

final class ClearSelectionCallback implements CancelCallback {
    final GameScreen4 owner;

    ClearSelectionCallback(GameScreen4 screen) {
        owner = screen;
    }

    @Override
    public final void onCancel() {
        // With no room settings nothing is sent, but backAction is still posted.
        if (GameScreen4.roomSettings != null) {
            ServerClient.getInstance().sendAccountBind(GameScreen4.roomSettings);
        }
        Gdx.app.postRunnable(owner.backAction);
    }
}
