/*
 * Receives server results for a GameScreen3 and turns them into UI work on the render thread.
 * Types 10011, 10071, 10501 and 10001 are wrapped in task objects and posted. Announcement (19999)
 * and chat (99999) results are first re-posted, so this same method runs again on the render
 * thread, where the posted field lets them through to the switch. Types -100 and -1 swap the shown
 * message for a network or timeout text. Any other type is ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.AvatarWidget;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.network.model.PushAnnouncementInfo;
import com.vallalia.network.model.UserChatMessage;

final class GameEventListener implements ResultCallback {
    final GameScreen3 screen;
    /** The announcement or chat reply now handled on the render thread. */
    private TaskSlot posted;

    /**
     * Routes server results to the screen.
     *
     * @param gameScreen3 the screen
     */
    GameEventListener(GameScreen3 gameScreen3) {
        screen = gameScreen3;
    }

    @Override
    public final void onResultReady(TaskSlot message) {
        // the announcement and chat branches build actors: they run on the render thread, as the other groups' tasks do
        if ((message.type == 19999 || message.type == 99999) && message != this.posted) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Set before the call, or the re-entered call would post the message again
                    // without end.
                    posted = message;
                    onResultReady(message);
                }
            });
            return;
        }
        try {
            switch (message.type) {
                // These four types are only wrapped here; each task reads the message later on the
                // render thread, outside this try block.
                case 10011:
                    Gdx.app.postRunnable(new EventResponseTask(this.screen, message));
                    break;
                case 10071:
                    Gdx.app.postRunnable(new ListResponseTask(this.screen, message));
                    break;
                case 10501:
                    Gdx.app.postRunnable(new FriendRequestTask(this.screen, message));
                    break;
                case 10001:
                    Gdx.app.postRunnable(new InviteMessageTask(this.screen, message));
                    break;
                case 19999:
                    switch (message.code) {
                        case 8888:
                            PushAnnouncementInfo announcementInfo = (PushAnnouncementInfo) message.data;
                            // Only type-1 announcements are shown. A new one closes and replaces
                            // any open GameUtils.notice, so this path keeps at most one.
                            if (announcementInfo != null && announcementInfo.type == 1) {
                                if (GameUtils.notice != null) {
                                    GameUtils.notice.close();
                                    GameUtils.notice = null;
                                }
                                // The positions depend on the screen subclass, as computed in
                                // GameScreen3.getLayoutPositions.
                                float[] layoutPositions = this.screen.getLayoutPositions();
                                GameUtils.notice = new AvatarWidget(announcementInfo, this.screen.stage, layoutPositions[0], layoutPositions[1], layoutPositions[2]);
                            }
                            break;
                    }
                    break;
                case 99999:
                    switch (message.code) {
                        case 113:
                            // Chat lines are dropped while GameScreen3.loading is set. Otherwise
                            // they show as "username: content" in the loading overlay.
                            if (message.data != null && !GameScreen3.loading) {
                                UserChatMessage userChatMessage = (UserChatMessage) message.data;
                                if (userChatMessage != null) {
                                    GameUtils.showLoading(this.screen.stage, userChatMessage.username + ": " + userChatMessage.content);
                                }
                            }
                            break;
                    }
                    break;
                case -100:
                case -1:
                    // Any shown message is dismissed first. The login screen then shows the
                    // nonetwork text, and every other screen shows the timeout text.
                    GameUtils.dismissMessage();
                    if (screen instanceof LoginScreen) {
                        GameUtils.showLoading(this.screen.stage, Localization.get("nonetwork"));
                    } else {
                        GameUtils.showLoading(this.screen.stage, Localization.get("timeout"));
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
