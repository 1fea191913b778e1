/*
 * Wires the price log's close button to fadeOutAndRemove, so a change event fades the dialog out
 * over 0.4 seconds and then detaches it from the stage.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class CloseDialogListener extends ChangeListener {
  final PriceLogDialog owner;

  CloseDialogListener(PriceLogDialog owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void changed(ChangeEvent event, Actor actor) {
    owner.fadeOutAndRemove();
  }
}
