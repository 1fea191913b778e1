/*
 * Logout button of the main menu. It only asks for confirmation; the owner's logoutListener does
 * the rest.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.ui.ConfirmDialog;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class LogoutButtonListener extends ChangeListener {
    final MainMenuScreen owner;

    LogoutButtonListener(MainMenuScreen mainMenuScreen) {
        this.owner = mainMenuScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        // Opens a confirmation dialog and gives it the owner's logoutListener. Logging out happens
        // only through that listener, never directly in this handler.
        new ConfirmDialog(Localization.get("logoutconfirm"), "", this.owner.stage, this.owner.logoutListener);
        // The click sound plays after the dialog has been created.
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
