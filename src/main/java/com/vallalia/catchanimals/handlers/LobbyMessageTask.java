/*
 * Applies one dispatched lobby message to AuctionScreen by code. The data is cast to the type that
 * code carries, then stored on the screen or rendered. Codes other than the four handled here are
 * ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.network.model.AuctionPrizeDetail;

import java.util.List;

final class LobbyMessageTask implements Runnable {
    final AuctionScreen owner;
    private final com.vallalia.catchanimals.dispatch.TaskSlot message;

    LobbyMessageTask(AuctionScreen screen, com.vallalia.catchanimals.dispatch.TaskSlot task) {
        owner = screen;
        message = task;
    }

    @Override
    public final void run() {
        // Each code expects a specific data type, and a wrong type throws on the cast.
        switch (message.code) {
            // 80002 carries the in-process auctions.
            case 80002:
                List list2 = (List) message.data;
                // The list is stored on the owner before rendering, so later handlers can read it.
                owner.auctions = list2;
                AuctionScreen.populateInProcess(owner, list2);
                break;
            // 80009 carries the winners shown in the banner.
            case 80009:
                List list = (List) message.data;
                // This list is rendered but not kept on the owner.
                AuctionScreen.populateBanner(owner, list);
                break;
            // 80011 carries the won lots. Like 80002, they are stored on owner before they are
            // rendered.
            case 80011:
                List lots = (List) message.data;
                owner.lots = lots;
                AuctionScreen.populateWon(owner, lots);
                break;
            // 80012 carries the prize detail of one lot.
            case 80012:
                AuctionPrizeDetail detail = (AuctionPrizeDetail) message.data;
                // Uses whatever entry the owner has selected at this moment, and dismisses the
                // message only after the panel is built.
                new com.vallalia.catchanimals.ui.TradeDetailPanel(detail, owner.selectedEntry, owner.stage);
                GameUtils.dismissMessage();
                break;
        }
    }
}
