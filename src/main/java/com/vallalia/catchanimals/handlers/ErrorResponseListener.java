/*
 * Receives server results for the auction screen and hands only messages of type 10071 to
 * AuctionScreen.postMessage; every other type is ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ErrorResponseListener implements ResultCallback {
    final AuctionScreen owner;

    ErrorResponseListener(AuctionScreen screen) {
        owner = screen;
    }

    @Override
    public final void onResultReady(TaskSlot message) {
        // Any exception from the forwarding is printed and swallowed, so it never reaches whoever
        // invoked this callback.
        try {
            switch (message.type) {
                case 10071:
                    AuctionScreen.postMessage(owner, message);
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
