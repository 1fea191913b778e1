package com.vallalia.catchanimals.android.iab.util;

/**
 * Callback for setup process.
 */
public interface SetupListener {
	/**
	 * Receives only the outcome; setup delivers no purchase or inventory.
	 */
	public void onSetupFinished(IabResult result);
}
