/*
 * A single-method callback that is handed a TaskSlot once its result is ready.
 */
package com.vallalia.catchanimals.dispatch;

public interface ResultCallback
{
	void onResultReady(TaskSlot slot);
}
