/*
 * Receives loading progress as a count of finished assets and the total.
 */
package com.vallalia.catchanimals.assets;

public interface ProgressListener {
	public void onProgress(float progress, float total);
}
