/*
 * Shows its text through GameUtils.showAlert on the owning TradeDetailPanel's stage, with an empty
 * string passed before it.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.GameUtils;

final class TextTask implements Runnable {
	private final String text;

	TextTask(TradeDetailPanel panelz, String staa) {
		owner = panelz;
		text = staa;
	}

	@Override
	public final void run() {
		GameUtils.showAlert(owner.stage, "", text);
	}

	final TradeDetailPanel owner;
}
