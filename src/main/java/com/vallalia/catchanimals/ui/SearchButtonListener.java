package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;

/**
 * Handles search button tap.
 * Validates the search field (non-empty, at least 4 characters)
 * and spawns a SearchFriendTask on a background thread.
 */
final class SearchButtonListener extends ChangeListener {
	final SearchScreen screen;

	SearchButtonListener(SearchScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		// Text shorter than 4 characters is ignored without feedback. "abc" sends nothing, while
		// "abcd" is sent.
		if (!GameUtils.isEmpty(screen.searchField.getText())
				&& screen.searchField.getText().length() >= 4) {
			// The text is captured at tap time, so edits made while the thread runs do not change
			// the query.
			SearchFriendTask task = new SearchFriendTask(screen,
					screen.searchField.getText());
			new Thread(task).start();
		}
	}
}
