/*
 * Handles the next-stage button on ResultWindow2: it advances the shared static level number,
 * loads and starts that level, then fades the window out.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.handlers.GameScreen;

final class NextStageClickListener extends ChangeListener {
	final ResultWindow2 window;

	NextStageClickListener(ResultWindow2 win) {
		window = win;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
    	// Incrementing first means loadLevel receives the following level; for example, level 4
    	// becomes 5.
    	GameScreen.levelId++;
    	
		ArcadeManager.getInstance().loadLevel(GameScreen.levelId);
		ArcadeManager.getInstance().start();
        
        window.hide();
    }
}
