/*
 * On a change of its control, opens an InventoryDialog on the main menu stage once
 * ProgressManager.getCards() returns non-null. Until then a change does nothing, with no sound and
 * no alert.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.ui.InventoryDialog;
import com.vallalia.progress.ProgressManager;

final class OpenLoginListener extends ChangeListener {
    final MainMenuScreen outer;

    OpenLoginListener(MainMenuScreen mainMenuScreen) {
        this.outer = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        if (ProgressManager.getCards() != null) {
            new InventoryDialog(this.outer.stage);
        }
    }
}
