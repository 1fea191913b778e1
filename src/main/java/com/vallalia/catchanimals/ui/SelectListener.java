/*
 * Handles a pick in the emoticon picker: it flips the picker's visibility, shows the chosen
 * emoticon beside the player's own avatar for 2 seconds, and, when GameScreen4.roomSettings is
 * set, sends the pick through NameSender on a new thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Emoticons;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.progress.TextureCache;

final class SelectListener extends ChangeListener
{
  final IngameScene owner;

  SelectListener(IngameScene paramIngameScene)
  {
    owner = paramIngameScene;
  }

  @Override
  public final void changed(ChangeListener.ChangeEvent paramChangeEvent, Actor paramActor)
  {
    owner.toggleButton.setVisible(!owner.toggleButton.isVisible());
    // The chosen actor's name is the emoticon key; nothing is shown when GameUtils.isEmpty reports
    // it empty.
    String selected = paramActor.getName();
    // shows the picked emoticon next to the own avatar
    if (owner.sentMessageBubble == null)
    {
      String imageName = Emoticons.getEmoticonImage(selected);
      if (!GameUtils.isEmpty(selected))
      {
        owner.sentMessageBubble = new Image(TextureCache.getInstance().getTexture(Emoticons.emoticonPath + imageName + ".png"));
        // Placed at x 110, right of the left avatar, with its top at 640; the bubble is created
        // once and reused.
        owner.sentMessageBubble.setPosition(110.0F, 640.0F - owner.sentMessageBubble.getHeight());
        owner.stage.addActor(owner.sentMessageBubble);
        owner.sentMessageBubble.addAction(Actions.sequence(Actions.delay(2.0F), Actions.visible(false)));
      }
    }
    else
    {
      String imageName = Emoticons.getEmoticonImage(selected);
      if (!GameUtils.isEmpty(selected))
      {
        owner.sentMessageBubble.setDrawable(TextureCache.getInstance().getDrawable(Emoticons.emoticonPath + imageName + ".png"));
        // Clearing actions drops the previous hide timer, so the new bubble stays its full 2
        // seconds.
        owner.sentMessageBubble.clearActions();
        owner.sentMessageBubble.setVisible(true);
        owner.sentMessageBubble.addAction(Actions.sequence(Actions.delay(2.0F), Actions.visible(false)));
      }
    }
    final String nn = paramActor.getName();
    
    // With no room settings the pick is only shown locally; otherwise the send runs on its own
    // thread, so changed returns without waiting for it.
    if (GameScreen4.roomSettings != null)
    {
      Runnable localRunnable = new NameSender(owner, nn);
      new Thread(localRunnable).start();
    }
  }
}
