/*
 * Handles the play button: plays a sound, vibrates, and either switches to GameScreen2 or opens a
 * MainMenu on the stage, then hides the shop.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class PlayClickListener
        extends ChangeListener {
    final ShopScreen2 shop;

    PlayClickListener(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final void changed(
            ChangeEvent event,
            Actor actor) {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        GameUtils.vibrate(10);
        // A missing settings object counts as "tutorial not disabled", so the deferred switch to
        // GameScreen2 is taken.
        if (Session2.settings == null ||
                !Session2.settings.shouldNotShowTutorial) {
            Gdx.app.postRunnable(shop.menuRunnable);
        } else {
            new MainMenu(shop.getStage(), shop.game);
        }
        // hide() runs before the posted runnable, so the dispatcher listener is already removed
        // when the screen changes.
        shop.hide();
    }
}
