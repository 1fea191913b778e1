/*
 * Callback that receives an animal's kind, body position, tier value, index and speed when its die
 * animation finishes.
 */
package com.vallalia.catchanimals.creature;

public interface AnimalListener
{

  public void onAnimalEvent(final int type, final float x, final float y, final int tier, final int index, final float speed);
}
