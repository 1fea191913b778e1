/*
 * Handles the register button on the login menu. Only while online, it opens a registration form
 * on the menu's stage with the menu's panel listener, plays a click sound and hides the menu.
 * Offline, a press does nothing.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ConfirmListener extends ChangeListener
{
    final LoginMenu owner;

    ConfirmListener(LoginMenu owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        if (GameApp.platform.isOnline())
        {
            // The form reads the menu's stage and panel listener, so both must be set before the
            // button can be pressed.
            RegisterForm form = new RegisterForm(owner.stage, owner.panelListener);
            owner.stage.addActor(form);
            SoundManager.getInstance().playSound(SoundPaths.tingSound);
            owner.hide();
        }
    }
}
