/*
 * Acts on one list result from the server by its code. Code 80004 passes a non-empty list to the
 * owner's showAuctionResults. Code 80010 opens an ItemDetailDialog for a non-empty list on the
 * owner's stage. Other codes are ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.ui.ItemDetailDialog;

import java.util.List;

final class ListResponseTask implements Runnable {
    final GameScreen3 owner;
    private final com.vallalia.catchanimals.dispatch.TaskSlot message;

    ListResponseTask(GameScreen3 screen, com.vallalia.catchanimals.dispatch.TaskSlot task) {
        owner = screen;
        message = task;
    }

    @Override
    public final void run() {
        switch (message.code) {
            case 80004:
                List list = (List) message.data;
                // A null or empty list shows nothing.
                if (list != null && list.size() > 0) {
                    owner.showAuctionResults(list);
                }
                break;
            case 80010:
                List itemList = (List) message.data;
                if (itemList.size() > 0) {
                    // The dialog is created without keeping a reference; the constructor is given
                    // the stage and game to show itself on.
                    new ItemDetailDialog(itemList, 0, owner.stage, owner.game);
                }
                break;
        }
    }
}
