/*
 * Callback given a creature's index once its post-drop rest or hit animation completes.
 */
package com.vallalia.catchanimals.creature;

public interface SpawnListener
{
  public void onSpawn(int index);
}
