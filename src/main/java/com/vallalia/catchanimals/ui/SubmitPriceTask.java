/*
 * Background job that settles the bet for the dialog's itemId with the selected row's amount and
 * timer, both read when the thread runs.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class SubmitPriceTask implements Runnable {
  final PriceLogDialog owner;

  SubmitPriceTask(PriceLogDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ServerClient.getInstance();
    ServerClient.sendSettleBet(owner.itemId, owner.selected.amount, owner.selected.timer);
  }
}
