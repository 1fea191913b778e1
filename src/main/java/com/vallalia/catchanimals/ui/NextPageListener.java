/*
 * Next or OK handler for ItemDetailDialog. It hides the current dialog and advances its index.
 * Then it either opens a new dialog for the next prize or, past the last prize, posts a
 * ScreenSwitchTask that moves to the auction screen.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

import java.util.List;

final class NextPageListener extends ChangeListener
{
    final ItemDetailDialog dialog;
    private final List items;
    private final Stage stage;
    private final GameApp game;

    NextPageListener(ItemDetailDialog dialog, List items, Stage stage, GameApp game)
    {
        super();
        this.dialog = dialog;
        this.items = items;
        this.stage = stage;
        this.game = game;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor)
    {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
        dialog.hide();
        // With 3 prizes and index 2, the index becomes 3, fails the size check and the screen
        // switches; with index 1 it becomes 2 and the third prize opens.
        dialog.index++;
        if (this.items.size() > dialog.index)
        {
            // The new dialog adds and shows itself in its constructor, so the result needs no
            // reference.
            new ItemDetailDialog(this.items, dialog.index, this.stage, this.game);
        }
        else
        {
            Gdx.app.postRunnable(new ScreenSwitchTask(this, this.game));
        }
    }
}
