/*
 * Applies a dispatcher result on the render thread. For code 911 it plays the ken sound and, if
 * Session2.serverInfo is set, writes its lastSeen value into the shop's goldLabel. Any other code
 * does nothing.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ShopGoldUpdateRunnable implements Runnable {
  final ShopScreen shop;
  
  private final TaskSlot packet;
  
  ShopGoldUpdateRunnable(ShopScreen shop, TaskSlot sgetslot) {
    this.shop = shop;
    this.packet = sgetslot;
  }
  
  @Override
  public final void run() {
    switch (this.packet.code) {
      case 911:
        SoundManager.getInstance().playSound(SoundPaths.kenSound);
        if (Session2.serverInfo != null)
          this.shop.goldLabel.setText((CharSequence) ("" + Session2.serverInfo.lastSeen)); 
        break;
    } 
  }
}
