/*
 * Runnable that hands a card's product id to ServerClient.notifyMessageReceived; SlotClickListener
 * posts it to run on the libGDX render thread.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class SelectItemTask implements Runnable {
	private final String	itemName;
	final SlotClickListener	clickListener;
	SelectItemTask(SlotClickListener clickListener,String itemName){
		this.clickListener = clickListener;
		this.itemName = itemName;
	}
	
	@Override
	public void run() {
		ServerClient.getInstance().notifyMessageReceived(itemName);
	}
	
}
