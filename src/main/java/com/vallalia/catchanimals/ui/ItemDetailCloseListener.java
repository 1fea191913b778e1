/*
 * Close button handler for ItemDetailDialog: plays the ting sound through the shared SoundManager,
 * then hides the dialog it was built with.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ItemDetailCloseListener extends ChangeListener
{
    /**
     * The dialog this listener closes; assigned once in the constructor and never replaced.
     */
    final ItemDetailDialog dialog;

    ItemDetailCloseListener(ItemDetailDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * Close only hides the dialog. Unlike next, it neither advances index nor switches screens, so
     * any remaining items are never shown.
     */
    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        dialog.hide();
    }
}
