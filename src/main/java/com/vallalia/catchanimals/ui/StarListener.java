/*
 * Finish callback shared by all stars from showScoreChange; on true it calls restart on the
 * scene's ken.
 */
package com.vallalia.catchanimals.ui;

final class StarListener
  implements FinishListener
{
  final IngameScene owner;

  StarListener(IngameScene paramIngameScene)
  {
    owner = paramIngameScene;
  }

  @Override
  public final void onFinish(boolean paramBoolean)
  {
    if (paramBoolean)
      owner.ken.restart();
  }
}
