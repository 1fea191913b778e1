/*
 * Handles a tap on an inventory slot. After a sound, it checks the four equip tabs and either
 * shows a localized alert or sends a request with the slot's record itemId through
 * ServerClient.sendBuyItem.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.AnimalModel;

final class ShopSlotClickListener extends ChangeListener {
  final ShopScreen shop;
  
  ShopSlotClickListener(ShopScreen shop) {
    this.shop = shop;
  }
  
  @Override
  public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
    SoundManager.getInstance().playSound(SoundPaths.tingSound);
    // The cast expects the actor to be an AnimalButton; the screen passes this listener only to
    // AnimalButton constructors.
    AnimalButton btn = (AnimalButton)actor;
    long recordId = btn.record.itemId;
    AnimalModel animalData = btn.getModel();
    int equippedCount = 0;
    int lockCount = 0;
    // When all four tabs are filled there is no room, so the remaining checks are skipped.
    if (!this.shop.tab1.isEmpty() && !this.shop.tab2.isEmpty() && !this.shop.tab3.isEmpty() && !this.shop.tab4.isEmpty()) {
      GameUtils.showAlert(this.shop.getStage(), "", Localization.get("useritemenough"));
    } else {
      // equippedCount counts tabs holding a fence item, and lockCount counts tabs reporting
      // locked. Because at least one tab is empty on this branch, each count is at most 3.
      if (this.shop.tab1.hasFenceItem())
        equippedCount++; 
      if (this.shop.tab2.hasFenceItem())
        equippedCount++; 
      if (this.shop.tab3.hasFenceItem())
        equippedCount++; 
      if (this.shop.tab4.hasFenceItem())
        equippedCount++; 
      if (this.shop.tab1.isLocked())
        lockCount++; 
      if (this.shop.tab2.isLocked())
        lockCount++; 
      if (this.shop.tab3.isLocked())
        lockCount++; 
      if (this.shop.tab4.isLocked())
        lockCount++; 
      // The checks run in order. A status-0 animal is refused when any tab holds a fence item. Any
      // other animal is refused when three or more tabs are locked, which, with one tab empty,
      // means every other tab. Otherwise the request is sent.
      if (AnimalUnlocks.isStatus0(animalData.id) && equippedCount > 0) {
        GameUtils.showAlert(this.shop.getStage(), "", Localization.get("useritemfence"));
      } else if (!AnimalUnlocks.isStatus0(animalData.id) && lockCount >= 3) {
        GameUtils.showAlert(this.shop.getStage(), "", Localization.get("useritembom"));
      } else {
        ServerClient.getInstance();
        ServerClient.sendBuyItem(recordId);
      } 
    } 
  }
}
