package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.Emoticons;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.progress.TextureCache;

/**
 * Handles an emoticon pick. It flips toggleButton and shows the own bubble with the same 2-second
 * pattern as showMessage. When roomSettings is set, it sends the pick on a new thread, so this
 * callback returns without waiting on ServerClient.
 */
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
    owner.toggleButton.a(!owner.toggleButton.g());
    String selected = paramActor.r();
    // shows the picked emoticon next to the own avatar
    if (owner.sentMessageBubble == null)
    {
      String imageName = Emoticons.getEmoticonImage(selected);
      if (!GameUtils.isEmpty(selected))
      {
        owner.sentMessageBubble = new Image(TextureCache.getInstance().getTexture(Emoticons.emoticonPath + imageName + ".png"));
        // Drawn at x=110, beside the own avatar, not on the right like showMessage.
        owner.sentMessageBubble.a(110.0F, 640.0F - owner.sentMessageBubble.k());
        owner.stage.a(owner.sentMessageBubble);
        owner.sentMessageBubble.a(Actions.a(Actions.a(2.0F), Actions.visible(false)));
      }
    }
    else
    {
      String imageName = Emoticons.getEmoticonImage(selected);
      if (!GameUtils.isEmpty(selected))
      {
        owner.sentMessageBubble.a(TextureCache.getInstance().getDrawable(Emoticons.emoticonPath + imageName + ".png"));
        owner.sentMessageBubble.c();
        owner.sentMessageBubble.a(true);
        owner.sentMessageBubble.a(Actions.a(Actions.a(2.0F), Actions.visible(false)));
      }
    }
    final String nn = paramActor.r();
    
    if (GameScreen4.roomSettings != null)
    {
      Runnable localRunnable = new NameSender(owner, nn);
      new Thread(localRunnable).start();
    }
  }
}
