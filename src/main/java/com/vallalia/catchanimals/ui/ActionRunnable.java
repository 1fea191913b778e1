package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/** Runnable that asks the server to start a game with the given slot and count.
 *
 */
final class ActionRunnable implements Runnable {
	
	final InviteModeScreen owner;
	
	private final int slot;
	private final int count;
	
	ActionRunnable(InviteModeScreen paramInviteModeScreen, int paramInt1, int paramInt2) {
		this.owner = paramInviteModeScreen;
		this.slot = paramInt1;
		this.count = paramInt2;
	}
	
	@Override
	public final void run() {
		// Slot and count are sent exactly as given at construction; nothing here checks their
		// range.
		ServerClient.getInstance().sendStartGame(this.slot, this.count);
	}
}
