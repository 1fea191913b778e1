/*
 * Routes dispatcher results by category, posting each handler to the render thread. Category 10099
 * goes to ShopRemoveSlotRunnable and 13001 to ShopGoldUpdateRunnable; other categories are
 * dropped.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ShopPacketListener implements ResultCallback {
  final ShopScreen shop;
  
  ShopPacketListener(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void onResultReady(TaskSlot packet) {
    // Any exception thrown while building or posting a runnable is printed here and not passed
    // back to the caller.
    try {
      switch (packet.category) {
        case 10099:
          Gdx.app.postRunnable(new ShopRemoveSlotRunnable(this.shop, packet));
          break;
        case 13001:
          Gdx.app.postRunnable(new ShopGoldUpdateRunnable(this.shop, packet));
          break;
      } 
    } catch (Exception ex) {
      ex.printStackTrace();
    } 
  }
}
