/*
 * Handles code 36026 on the render thread. Its payload is a slot id that, when positive, is moved
 * into a free equip tab through placeItemInTab.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.TaskSlot;

final class ShopRemoveSlotRunnable implements Runnable {
  final ShopScreen shop;
  
  private final TaskSlot packet;
  
  ShopRemoveSlotRunnable(ShopScreen shop, TaskSlot sgetslot) {
    this.shop = shop;
    this.packet = sgetslot;
  }
  
  @Override
  public final void run() {
    switch (this.packet.code) {
      case 36026:
        // The cast expects a Long payload for this code. Zero or negative ids leave the tabs
        // unchanged.
        Long slotId = (Long)this.packet.payload;
        if (slotId.longValue() > 0L)
          this.shop.placeItemInTab(slotId.longValue()); 
        break;
    } 
  }
}
