/*
 * Reports each capture through GameScreen4 and shows a score popup. The boolean argument picks who
 * is credited: true credits the local user's Session2 id, and false credits the other player, with
 * nothing sent when playerInfo is null. The CounterRecord carries the creature index, that user id
 * and the animal type.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.creature.Animal;
import com.vallalia.catchanimals.creature.CaptureListener;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;
import com.vallalia.network.model.CounterRecord;

final class SpriteEventListener
  implements CaptureListener
{
  SpriteEventListener(GameScreen4 paramGameScreen)
  {
    this.screen = paramGameScreen;
  }

  final GameScreen4 screen;

  @Override
  public final void onCapture(Creature paramCreature, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      CounterRecord localCounterRecord2 = new CounterRecord();
      localCounterRecord2.code = paramCreature.getIndex();
      localCounterRecord2.amount = (int) Session2.serverInfo.userId;
      localCounterRecord2.index = paramCreature.animalType;
      localCounterRecord2.publish();
      GameScreen4.sendCounterRecord(this.screen, localCounterRecord2);
    }
    else if (GameScreen4.playerInfo != null)
    {
      CounterRecord localCounterRecord1 = new CounterRecord();
      localCounterRecord1.code = paramCreature.getIndex();
      localCounterRecord1.amount = GameScreen4.playerInfo.id;
      localCounterRecord1.index = paramCreature.animalType;
      localCounterRecord1.publish();
      GameScreen4.sendCounterRecord(this.screen, localCounterRecord1);
    }
    // Skips the popup only for a Launcher credited to the other player. Launchers and value-2
    // Animals always show bonus instead of points. The combo streak is added on top: points 10,
    // bonus 3 and a streak of 2 give 12 for a plain local catch and 5 for a Launcher.
    if ((paramBoolean) || (!(paramCreature instanceof Launcher)))
    {
      if (paramCreature instanceof Launcher)
        paramBoolean = false;
      if (((paramCreature instanceof Animal)) && (((Animal)paramCreature).getValue() == 2))
        paramBoolean = false;
      int j = paramBoolean ? paramCreature.points : paramCreature.bonus;
      this.screen.hud.showScoreChange(paramCreature, paramBoolean, j + this.screen.comboStreak);
    }
  }
}
