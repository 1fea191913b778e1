/*
 * Applies a log-in reply on the render thread after PacketDispatcher posts it for group 10011, and
 * the command id picks the branch: 200 and 29 are account log-ins, 139 is a guest log-in and 199
 * shows a localized alert. For the log-ins, a Session2.serverInfo.id of -1 means refusal.
 * Otherwise a fixed batch of requests goes out through the screen's model, RefreshClientTask
 * starts on its own thread, and the account is saved under the "acc" key that LoginScreen loads.
 */
package com.vallalia.catchanimals.handlers;

import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.dispatch.TaskSlot;

final class LoginPacketTask implements Runnable {
	final LoginScreen screen;
	private final TaskSlot packet;

	LoginPacketTask(LoginScreen screen, TaskSlot task) {
		this.screen = screen;
		this.packet = task;
	}

	@Override
	public final void run() {
		switch (packet.commandId) {
		
		case 200:
		case 29:
			if (Session2.serverInfo.id != -1) {
				screen.model.sendRefreshStatus();
				screen.model.sendItemUse(Session2.serverInfo.id);
				screen.model.sendCollectReward(Session2.serverInfo.id);
				screen.model.sendQueryRecords();
				screen.model.sendQueryBalance();
				screen.model.sendQueryHistory();
				screen.model.sendRoundStart();
				screen.model.sendPingServer();
				screen.model.sendKeepAlive();
				screen.model.sendDeleteMail(10);
				screen.model.sendLoadMail();
				screen.model.sendLoadRankPage();
				screen.model.sendLoadFriends();
				// The requests above are all issued before this thread starts, so notifyConnected
				// runs after them.
				new Thread(screen.refreshTask).start();
				Session2.account.isGuest = false;

				try {
					FileStore.save(Session2.account, "acc");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// The credentials are cleared in memory only; nothing is saved on this path.
				Session2.account.username = "";
				Session2.account.pass = "";
				GameUtils.dismissMessage();
				// A failed log-in carries the server's reason where the name would be.
				GameUtils.showAlert(screen.stage, "", Session2.serverInfo.guestName);
			}
			break;
		case 139:
			if (Session2.serverInfo.id != -1) {
				screen.model.sendRefreshStatus();
				screen.model.sendItemUse(Session2.serverInfo.id);
				screen.model.sendCollectReward(Session2.serverInfo.id);
				screen.model.sendQueryRecords();
				screen.model.sendQueryBalance();
				screen.model.sendQueryHistory();
				screen.model.sendRoundStart();
				screen.model.sendPingServer();
				screen.model.sendKeepAlive();
				screen.model.sendDeleteMail(10);
				screen.model.sendLoadMail();
				screen.model.sendLoadRankPage();
				screen.model.sendLoadFriends();
				new Thread(screen.refreshTask).start();
				// A guest session keeps no name or password, and isGuest is saved as true.
				Session2.account.username = "";
				Session2.account.pass = "";
				Session2.account.isGuest = true;

				try {
					FileStore.save(Session2.account, "acc");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A refused guest log-in only closes the waiting message and shows no alert.
				GameUtils.dismissMessage();
			}
			break;
			
		case 199:
			GameUtils.dismissMessage();
			GameUtils.showAlert(screen.stage, "", Localization.get("forgetmess"));

		default:
		}
	}
}
