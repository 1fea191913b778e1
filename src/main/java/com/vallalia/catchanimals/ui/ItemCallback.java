/*
 * Receives an item's type when that item's move reaches its run step.
 */
package com.vallalia.catchanimals.ui;

public abstract interface ItemCallback {
	public abstract void onItemTapped(int type);
}
