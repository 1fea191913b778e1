/*
 * Receives each finished download's ResourceEntry on the application thread.
 */
package com.vallalia.catchanimals.dispatch;

public interface RequestCallback
{
	void onRequestFinished(ResourceEntry request);
}
