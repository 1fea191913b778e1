/*
 * Validates the password form when OK is pressed and starts the change request. It plays a sound,
 * then checks the three fields in order. On the first failure it shows an alert and returns,
 * leaving the dialog open; only a fully valid form starts the task and hides the dialog.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

final class PasswordOkListener extends ChangeListener {
	final PasswordChangeDialog owner;

	PasswordOkListener(PasswordChangeDialog parent) {
		owner = parent;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(SoundPaths.tingSound);

		String pass = owner.passField.getText();
		String newpass = owner.newPassField.getText();
		String repass = owner.repassField.getText();

		if (GameUtils.isEmpty(pass)) {
			GameUtils.showAlert(owner.getStage(), "",
					Localization.get("notpass"));
			return;
		}

		if (GameUtils.isEmpty(newpass)) {
			GameUtils.showAlert(owner.getStage(), "",
					Localization.get("notnewpass"));
			return;
		}

		if (GameUtils.isEmpty(repass)) {
			GameUtils.showAlert(owner.getStage(), "",
					Localization.get("notrepass"));
			return;
		}

		// Only the new and repeated passwords are compared; e.g. "abc" against "abd" shows the
		// passnotmatch alert.
		if (!newpass.equals(repass)) {
			GameUtils.showAlert(owner.getStage(), "",
					Localization.get("passnotmatch"));
			return;
		}

		// Only the old password goes through GameUtils.md5; the new one is passed as typed.
		pass = GameUtils.md5(pass);

		PasswordChangeTask task = new PasswordChangeTask(
				owner, pass, newpass);
		Thread t = new Thread(task);
		t.start();

		owner.hide();
	}
}
