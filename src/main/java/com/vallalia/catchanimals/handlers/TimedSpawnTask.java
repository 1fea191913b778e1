/*
 * Refreshes the shared notice widget in GameUtils.notice. It reads the current widget's
 * announcement, then closes and clears the widget. A new AvatarWidget is shown only if time is
 * left after the elapsed span is taken off. With no current notice it does nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.ui.AvatarWidget;
import com.vallalia.network.model.PushAnnouncementInfo;

final class TimedSpawnTask implements Runnable {
    final GameScreen3 owner;

    TimedSpawnTask(GameScreen3 screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        if (com.vallalia.catchanimals.assets.GameUtils.notice != null) {
            // The profile is read before the widget is closed and cleared, because it cannot be
            // reached afterwards.
            PushAnnouncementInfo announcementInfo = com.vallalia.catchanimals.assets.GameUtils.notice
                    .getProfile();
            if (com.vallalia.catchanimals.assets.GameUtils.notice != null) {
                com.vallalia.catchanimals.assets.GameUtils.notice.close();
                com.vallalia.catchanimals.assets.GameUtils.notice = null;
            }
            // The new time is expireTime + time - createTime. The check keeps it above zero: with
            // expireTime 10, time 5 and createTime 12, 15 > 12 holds and time becomes 5 - 2 = 3.
            if (announcementInfo.expireTime + announcementInfo.time > announcementInfo.createTime) {
                announcementInfo.time -= announcementInfo.createTime - announcementInfo.expireTime;
                float[] pos = owner.getLayoutPositions();
                // The new widget uses the owner's three layout values as its position arguments.
                com.vallalia.catchanimals.assets.GameUtils.notice = new AvatarWidget(
                        announcementInfo, owner.stage, pos[0], pos[1], pos[2]);
            }
        }
    }
}
