/*
 * Close-button handler for MessageDialog, which attaches it in its constructor; a press plays the
 * click sound and then hides the dialog this listener was built with.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class MessageCloseListener extends ChangeListener
{
    final MessageDialog dialog;

    MessageCloseListener(MessageDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        dialog.hide();
    }
}
