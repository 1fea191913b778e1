/*
 * Finishes ResultWindow2's delayed path: it hides window.delay, which must already be set, adds
 * the window to its stage and fades it in, then plays winSound, or winSoundAlt when not won.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class ShowResultTask implements Runnable {
	final ResultWindow2 window;

	ShowResultTask(ResultWindow2 win) {
		window = win;
	}

	@Override
	public final void run() {
		window.delay.hide();
		
		window.stage.addActor(window);
		
		window.show();
        
		if(window.won) {
        	SoundManager.getInstance().playSound(SoundPaths.winSound);
        }else {
        	SoundManager.getInstance().playSound(SoundPaths.winSoundAlt);
        }
	}
}
