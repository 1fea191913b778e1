package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.network.model.NewFriend;
import java.util.List;

/**
 * Runnable that processes a friend list server response on the main thread.
 * For each friend, creates a FriendEntryButton, two per row, and pads
 * the table up to 6 entries with empty cells.
 */
final class FriendListUpdater implements Runnable {
	final SearchScreen screen;
	private final TaskSlot message;

	FriendListUpdater(SearchScreen screen, TaskSlot message) {
		this.screen = screen;
		this.message = message;
	}

	@Override
	public final void run() {
		// Codes 89 and 91 share this handling. Any other code leaves the table untouched.
		switch(message.code) {
			case 89:
			case 91:
				// For these codes, data must be a List of NewFriend. Anything else fails here or
				// inside the loop.
				List<NewFriend> friends = (List<NewFriend>) message.data;
				screen.contentTable.clearChildren();
				boolean columnToggle = true;
				int index = 0;

				// Add friend entry buttons
				for (NewFriend nFriend : friends) {
					// columnToggle starts true, so a new row opens before the first cell and
					// before every second cell after that.
					if (columnToggle) {
						screen.contentTable.row();
					}
					columnToggle = !columnToggle;
					index++;
					FriendEntryButton entryBtn = new FriendEntryButton(nFriend,
							screen.getStage());
					screen.contentTable.add(entryBtn);
				}

				// Pad remaining slots up to 6 with empty cells
				while (index < 6) {
					if (columnToggle) {
						screen.contentTable.row();
					}
					columnToggle = !columnToggle;
					index++;
					screen.contentTable.add().height(128.0f).width(350.0f);
				}
				break;
			default:
				break;
		}
	}
}
