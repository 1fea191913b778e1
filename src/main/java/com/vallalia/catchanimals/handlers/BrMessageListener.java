/*
 * Resource callback that, when a request finishes, passes the entry's url to the screen's bid
 * panel as its image. Nothing happens while that panel is null.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.RequestCallback;
import com.vallalia.catchanimals.dispatch.ResourceEntry;

final class BrMessageListener implements RequestCallback {
    BrMessageListener(AuctionScreen2 auctionScreen2) {
        screen = auctionScreen2;
    }

    @Override
    public final void onRequestFinished(ResourceEntry resourceEntry) {
        if (screen.bidPanel != null) {
            screen.bidPanel.setImage(resourceEntry.url);
        }
    }

    final AuctionScreen2 screen;
}
