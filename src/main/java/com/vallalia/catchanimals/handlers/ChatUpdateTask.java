/*
 * Applies one server message to the main menu's labels, chosen by the message code. Code 911 plays
 * a sound and sets the level button to the server's lastSeen value. Code 91 sets the level button
 * the same way and the coin button to getRankText(25). Any other code does nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ChatUpdateTask implements Runnable {
    @SuppressWarnings("FieldCanBeLocal")
    final MainMenuScreen owner;

    private final TaskSlot message;

    /**
     * Refreshes the level and coin labels from the server info.
     *
     * @param mainMenuScreen the screen
     * @param taskSlot       the message
     */
    ChatUpdateTask(MainMenuScreen mainMenuScreen, TaskSlot taskSlot) {
        this.owner = mainMenuScreen;
        this.message = taskSlot;
    }

    @Override
    public void run() {
        switch (this.message.code) {
            case 911:
                SoundManager.getInstance().playSound(SoundPaths.kenSound);
                // With no server info yet, the labels keep their text, but the 911 sound has
                // already played.
                if (Session2.serverInfo != null) {
                    // Concatenating with "" turns lastSeen into the button's string text.
                    this.owner.levelButton.setText("" + Session2.serverInfo.lastSeen);
                }
                break;
            case 91:
                if (Session2.serverInfo != null) {
                    this.owner.levelButton.setText("" + Session2.serverInfo.lastSeen);
                    this.owner.coinButton.setText(Session2.serverInfo.getRankText(25));
                }
                break;
        }
    }
}
