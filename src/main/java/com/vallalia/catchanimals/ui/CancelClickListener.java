/*
 * Cancel handler for the register form: it closes the form, passes the same event on to the form's
 * closeListener, and then plays the ting sound.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class CancelClickListener
        extends ChangeListener {

    final RegisterForm owner;

    CancelClickListener(RegisterForm owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent changeEvent, Actor actor) {
        // The form is closed before its closeListener hears of the cancel.
        this.owner.close();
        this.owner.closeListener.changed(changeEvent, actor);
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
}
