package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.progress.ProgressManager;

final class ServerMessageTask implements Runnable {
    @SuppressWarnings("FieldCanBeLocal")
    final MainMenuScreen owner;

    private final TaskSlot message;

    /**
     * Shows the event bubble when the message has code 8888 or 9999.
     *
     * @param mainMenuScreen the screen
     * @param taskSlot       the message
     */
    ServerMessageTask(MainMenuScreen mainMenuScreen, TaskSlot taskSlot) {
        this.owner = mainMenuScreen;
        this.message = taskSlot;
    }

    @Override
    public void run() {
        switch (this.message.code) {
            case 8888:
            case 9999:
                // The event bubble shows only when loadEvents returns true. A false result, or any
                // other code, leaves the bubble unchanged.
                if (ProgressManager.loadEvents()) {
                    this.owner.eventBubbleSprite.setVisible(true);
                }
                break;
        }
    }
}
