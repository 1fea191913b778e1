/*
 * On cancel, clears the dialog's selected price, so getSelected returns null afterwards.
 */
package com.vallalia.catchanimals.ui;

final class ClearSelectionCallback implements CancelCallback {
  final PriceLogDialog owner;

  ClearSelectionCallback(final PriceLogDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onCancel() {
    owner.selected = null;
  }
}
