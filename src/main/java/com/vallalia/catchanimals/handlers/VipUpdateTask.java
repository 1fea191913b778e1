package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;

/**
 * Runs posted. It reads the message code when it runs, not when it is built.
 */
final class VipUpdateTask implements Runnable {
    @SuppressWarnings("FieldCanBeLocal")
    final MainMenuScreen owner;

    private final TaskSlot message;

    /**
     * Shows the bubble when the message has code 80 or 81.
     *
     * @param mainMenuScreen the screen
     * @param taskSlot       the message
     */
    VipUpdateTask(MainMenuScreen mainMenuScreen, TaskSlot taskSlot) {
        this.owner = mainMenuScreen;
        this.message = taskSlot;
    }

    @Override
    public void run() {
        // Any other code leaves the bubble as it is. This task never hides it.
        switch (this.message.code) {
            case 80:
            case 81:
                this.owner.bubbleSprite.setVisible(true);
                break;
        }
    }
}
