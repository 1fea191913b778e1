/*
 * Callback told which creature was captured and whether it was sent toward the left side.
 */
package com.vallalia.catchanimals.creature;

public interface CaptureListener
{

  public void onCapture(final Creature source, final boolean fromLeft);
}
