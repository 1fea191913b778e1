/*
 * Applies one main-menu server message, chosen by its code. 36002 shows a two-button alert built
 * from ProgressManager's pending arguments. 40000 sets the profile avatar from the session's
 * server info. 40002 opens a RankingPopup with the message's list and then dismisses any shown
 * message. Any other code does nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.RankingPopup;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.progress.ProgressManager;

import java.util.List;

final class ServerEventTask implements Runnable {
    @SuppressWarnings("FieldCanBeLocal")
    final MainMenuScreen owner;

    private final TaskSlot message;

    /**
     * Handles a server message on the main menu.
     *
     * @param mainMenuScreen the screen
     * @param taskSlot       the message
     */
    ServerEventTask(MainMenuScreen mainMenuScreen, TaskSlot taskSlot) {
        this.owner = mainMenuScreen;
        this.message = taskSlot;
    }

    @Override
    public void run() {
        switch (this.message.code) {
            case 36002:
                // The pending arguments are taken only on 36002. A null result shows nothing;
                // otherwise elements 0 and 1 fill the alert.
                String[] takePendingArgs = ProgressManager.takePendingArgs();
                if (takePendingArgs != null) {
                    GameUtils.showAlertWithTwoButtons(this.owner.stage, "", takePendingArgs[0], takePendingArgs[1]);
                }
                break;
            case 40000:
                // Session2.serverInfo must already be set when code 40000 arrives.
                this.owner.profileView.setAvatar(Session2.serverInfo.avatar);
                break;
            case 40002:
                final List dataList = (List) this.message.data;
                new RankingPopup(dataList, this.owner.stage);
                // The shown message is dismissed only after the popup has been built.
                GameUtils.dismissMessage();
                break;
        }
    }
}
