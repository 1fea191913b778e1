/*
 * Runnable that applies one server reply to the auction screen, chosen by its code: results, a
 * ranking refresh, price history, the bidder count or one bid's detail. Codes 80004 and 80014 end
 * by dismissing the waiting message. The other handled codes and any unknown code return without
 * dismissing it.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.AuctionResultsView;
import com.vallalia.catchanimals.ui.PriceLogDialog;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.network.model.AuctionActionDetail;
import com.vallalia.network.model.AuctionActionNumbers;
import com.vallalia.network.model.AuctionNumbers;
import com.vallalia.network.model.TimedAmount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MessageDispatchRunnable implements Runnable {

    MessageDispatchRunnable(AuctionScreen2 screen, TaskSlot Message) {
        this.screen = screen;
        message = Message;
    }

    @Override
    public final void run() {
        switch (message.code) {
            default:
                return;
            // The result list is passed on unchanged, through an unchecked cast of the message
            // data.
            case 80005:
                List list = (List) message.data;
                screen.showResults(list);
                return;

            case 80004:
                screen.refreshRanking();
                break;

            case 80006:
                List list1 = (List) message.data;
                // The history is sorted with the screen's comparator before the dialog opens. The
                // dialog is stored in bidders so that a later 80014 reply can read its selected
                // row. A null or empty list shows an alert instead.
                if (list1 != null && list1.size() > 0) {
                    Collections.sort(list1, screen.rankComparator2);
                    screen.bidders = new PriceLogDialog(list1, screen.info.productId, screen.stage);
                    return;
                } else {
                    GameUtils.showAlert(screen.stage, "", Localization.get("nothistory"));
                    return;
                }

            case 80013:
                AuctionNumbers numbers = (AuctionNumbers) message.data;
                if (numbers != null) {
                    // A positive count such as 3 sets the label to 3, a space and the localized
                    // biduser text. Zero or less clears the label, and null data leaves it
                    // unchanged.
                    if (numbers.numUser > 0) {
                        screen.statusLabel.setText((CharSequence) (numbers.numUser + " " + Localization.get("biduser")));
                    } else {
                        screen.statusLabel.setText((CharSequence) "");
                    }
                }
                return;

            case 80014:
                AuctionActionNumbers actionNumbers = (AuctionActionNumbers) message.data;
                // Without an open history dialog or reply data there is nothing to match, so only
                // the waiting message is dismissed.
                if (screen.bidders == null || actionNumbers == null) {
                    GameUtils.dismissMessage();
                    return;
                }
                TimedAmount timed = screen.bidders.getSelected();
                // Details open only when the reply's amount and create date equal those of the row
                // selected in the dialog. A reply for any other row opens nothing but still
                // dismisses the waiting message.
                if (timed != null && actionNumbers.amount == timed.amount && actionNumbers.createDate == timed.timer) {
                    AuctionActionDetail detail = new AuctionActionDetail();
                    detail.productId = screen.info.productId;
                    detail.createDate = actionNumbers.createDate;
                    detail.amount = actionNumbers.amount;
                    detail.position = actionNumbers.position;
                    detail.timerAuction = actionNumbers.timerAuction;
                    // The single detail is wrapped in a list because the results view is built
                    // from a list.
                    List<AuctionActionDetail> list4 = new ArrayList<AuctionActionDetail>();
                    list4.add(detail);
                    new AuctionResultsView(list4, screen.stage);
                }
                break;
        }
        GameUtils.dismissMessage();
    }

    private final TaskSlot message;
    final AuctionScreen2 screen;
}
