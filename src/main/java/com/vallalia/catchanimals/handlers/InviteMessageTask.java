/*
 * Handles one dispatched message for GameScreen3. Code 18099 opens an invite dialog on the
 * screen's stage, code 10008 moves to the online match screen, and any other code does nothing.
 */
package com.vallalia.catchanimals.handlers;

final class InviteMessageTask implements Runnable {
    final GameScreen3 owner;
    private final com.vallalia.catchanimals.dispatch.TaskSlot message;

    InviteMessageTask(GameScreen3 screen, com.vallalia.catchanimals.dispatch.TaskSlot task) {
        owner = screen;
        message = task;
    }

    @Override
    public final void run() {
        switch (message.code) {
            // Data must be a PlayerProfile2. The dialog gets an empty string as its second
            // argument.
            case 18099:
                com.vallalia.network.model.PlayerProfile2 profile = (com.vallalia.network.model.PlayerProfile2) message.data;
                // The dialog is only constructed with the stage; no reference to it is kept.
                new com.vallalia.catchanimals.ui.InviteDialog(profile, "", owner.stage);
                break;
            case 10008:
                // The pending message is dismissed only after the GameScreen4 has been built.
                owner.game.setScreen(new GameScreen4(owner.game));
                com.vallalia.catchanimals.assets.GameUtils.dismissMessage();
                break;
        }
    }
}
