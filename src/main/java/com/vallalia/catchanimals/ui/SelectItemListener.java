/*
 * Runs when any item button in the shop is changed: moves the highlight to that button and fills
 * the purchase strip with its animal and price.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class SelectItemListener
        extends ChangeListener {
    final ShopScreen2 shop;

    SelectItemListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(ChangeEvent event,
                              Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        // Null only before any button has been selected, e.g. when no status-0 item existed to
        // preselect.
        if (shop.selectedButton != null) {
            shop.selectedButton.setSelected(false);
        }

        // The cast requires this listener to be attached only to AnimalSelectButton actors.
        AnimalSelectButton button = (AnimalSelectButton) actor;
        button.setSelected(true);
        shop.selectedButton = button;

        // 200 is the same size the constructor passes when preselecting, keeping the card layout
        // consistent.
        shop.detailPanel.setModel(
                button.getModel(), 200);
        shop.priceLabel.setText((CharSequence) (Localization.isEnglish() ?
                button.getModel().englishPrice :
                button.getModel().localPrice));
    }
}
