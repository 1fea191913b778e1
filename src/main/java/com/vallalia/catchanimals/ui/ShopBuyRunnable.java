/*
 * Runs after a buy click has been posted. It plays the ting sound a second time and opens an
 * InventoryDialog on the shop's stage only when ProgressManager.getCards() is not null.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.progress.ProgressManager;

final class ShopBuyRunnable implements Runnable {
  final ShopBuyListener owner;
  
  ShopBuyRunnable(ShopBuyListener owner) {
    this.owner = owner;
  }
  
  @Override
  public final void run() {
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
    if (ProgressManager.getCards() != null)
      new InventoryDialog(this.owner.shop.getStage()); 
  }
}
