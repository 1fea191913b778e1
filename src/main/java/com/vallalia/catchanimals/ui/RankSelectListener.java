/*
 * Shared handler for every rank button in the price log. It parses the clicked button's name as a
 * row index and ignores any index outside prices. It then stores the row as the dialog's
 * selection, shows the waiting message with the cancel callback, and starts SubmitPriceTask on a
 * new thread.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;

final class RankSelectListener extends ChangeListener {
  final PriceLogDialog owner;

  RankSelectListener(PriceLogDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    String buttonId = actor.getName();
    // A name that is not an integer throws NumberFormatException here.
    int rankFound = Integer.parseInt(buttonId);
    if (rankFound >= 0 && rankFound < owner.prices.size()) {
      owner.selected = owner.prices.get(rankFound);
      if (owner.selected != null) {
        GameUtils.showMessageWithListener(owner.getStage(), Localization.get("waiting"), owner.confirmCallback);
        SubmitPriceTask task = new SubmitPriceTask(owner);
        new Thread(task).start();
      }
    }
  }
}
