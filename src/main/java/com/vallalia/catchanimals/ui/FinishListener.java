/*
 * Callback that FlyingIcon calls when its flight ends, passing whether it was launched as a win.
 */
package com.vallalia.catchanimals.ui;

public interface FinishListener {
	void onFinish(boolean won);
}
