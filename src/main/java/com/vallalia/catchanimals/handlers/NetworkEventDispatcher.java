/*
 * Routes server results for the main screen by taskSlot.type. Four types each post a task, built
 * from the screen and the slot, through Gdx.app.postRunnable to the render thread. One type with
 * one subcode shows bubbleSprite, and anything else is ignored.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class NetworkEventDispatcher implements ResultCallback {
	final MainMenuScreen menu;

	NetworkEventDispatcher(MainMenuScreen a) {
		this.menu = a;
	}

	@Override
	public void onResultReady(TaskSlot taskSlot) {
		try {
			switch (taskSlot.type) {
			case 10099:
				Gdx.app
						.postRunnable(new ServerEventTask(
								menu, taskSlot));
				break;
			case 99999:
				switch (taskSlot.subCode) {
				case 113:
					// This subcode reveals bubbleSprite only while the screen is not loading, and
					// it sets visibility directly rather than posting it.
					if (!menu.loading)
						menu.bubbleSprite
								.setVisible(true);
					break;
				}
				break;

			case 18888:
				Gdx.app
						.postRunnable(new ServerMessageTask(
								menu, taskSlot));
				break;

			case 10501:
				Gdx.app
						.postRunnable(new VipUpdateTask(
								menu, taskSlot));
				break;

			case 13001:
				Gdx.app
						.postRunnable(new ChatUpdateTask(
								menu, taskSlot));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
