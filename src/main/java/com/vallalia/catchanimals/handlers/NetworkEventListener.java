/*
 * Result callback that routes incoming messages by type to the auction screen: 13001 goes to
 * showBrMessage and 10071 to showAuctionResult. Other types are ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class NetworkEventListener implements ResultCallback {

    NetworkEventListener(AuctionScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onResultReady(TaskSlot message) {
        try {
            switch (message.type) {
                case 13001:
                    screen.showBrMessage(message);
                    break;
                case 10071:
                    screen.showAuctionResult(message);
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final AuctionScreen2 screen;
}
