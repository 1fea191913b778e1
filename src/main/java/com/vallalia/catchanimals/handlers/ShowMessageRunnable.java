/*
 * Runnable that reacts to one server message according to its code. Only code 911 is handled; any
 * other code does nothing.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShowMessageRunnable implements Runnable {

    ShowMessageRunnable(AuctionScreen2 screen, TaskSlot Message) {
        this.screen = screen;
        message = Message;
    }

    @Override
    public final void run() {
        switch (message.code) {
            case 911:
                SoundManager.getInstance().playSound(SoundPaths.kenSound);
                // The label shows the server info's lastSeen value as text. When no server info is
                // held, the sound still plays but the label is left unchanged.
                if (Session2.serverInfo != null) {
                    screen.pointsLabel.setText((CharSequence) ("" + Session2.serverInfo.lastSeen));
                }
                break;
        }
    }

    private final TaskSlot message;
    final AuctionScreen2 screen;
}
