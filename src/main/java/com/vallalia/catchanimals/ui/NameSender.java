/*
 * Runnable that calls ServerClient.sendSetPassword with GameScreen4.roomSettings and the string it
 * was built with; SelectListener starts it on a new thread.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.handlers.GameScreen4;

final class NameSender
  implements Runnable
{
  final IngameScene owner;
  private final String nickname;

  NameSender(IngameScene paramIngameScene, String paramString)
  {
    owner = paramIngameScene;
    nickname = paramString;
  }

  @Override
  public final void run()
  {
    ServerClient.getInstance();
    ServerClient.sendSetPassword(GameScreen4.roomSettings, nickname);
  }
}
