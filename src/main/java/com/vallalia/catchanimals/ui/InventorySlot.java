/*
 * Shop button, 150 by 100, showing one card: a stack of icons whose count grows with the slot
 * index, the card's amount above it and its price below.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.android.Card;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class InventorySlot extends Button {
	/**
	 * Card this slot shows; SlotClickListener reads its productId on a tap.
	 */
	Card	item;
	public InventorySlot(final int slot, Card _item) {
		super(UiSkin.createButtonStyle("shop/inven_slot.png",
				"shop/inven_slot_tap.png"));

		item = _item;
		
		
		this.setSize(150, 100);
		
		TextureRegion calIcon = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
		
		// Slot 0 shows one icon, 1 shows two, 2 shows three, 3 shows four, and any higher index
		// shows five; actors added later are drawn on top.
		switch(slot){
		case 0:
			Image bg = new Image(calIcon);
			bg.setPosition(15, 0);
			addActor(bg);
			break;
		case 1:
			Image bg1 = new Image(calIcon);
			bg1.setPosition(15, 0);
			Image bg2 = new Image(calIcon);
			bg2.setPosition(0, 10);
			addActor(bg1);
			addActor(bg2);
			break;
		case 2:
			Image bg4 = new Image(calIcon);
			bg4.setPosition(15, 0);
			Image bg5 = new Image(calIcon);
			bg5.setPosition(0, 10);
			Image bg6 = new Image(calIcon);
			bg6.setPosition(40, 10);
			addActor(bg6);
			addActor(bg4);
			addActor(bg5);
			break;
		case 3:
			Image bg7 = new Image(calIcon);
			bg7.setPosition(15, 0);
			Image bg8 = new Image(calIcon);
			bg8.setPosition(0, 10);
			Image bg9 = new Image(calIcon);
			bg9.setPosition(40, 10);
			Image bg10 = new Image(calIcon);
			bg10.setPosition(15, 30);
			addActor(bg9);
			addActor(bg7);
			addActor(bg8);
			addActor(bg10);
			break;
		default:
			Image bg11 = new Image(calIcon);
			bg11.setPosition(15, 0);
			Image bg12 = new Image(calIcon);
			bg12.setPosition(0, 10);
			Image bg13 = new Image(calIcon);
			bg13.setPosition(40, 10);
			Image bg14 = new Image(calIcon);
			bg14.setPosition(15, 30);
			Image bg15 = new Image(calIcon);
			bg15.setPosition(10, 40);
			addActor(bg15);
			addActor(bg13);
			addActor(bg11);
			addActor(bg12);
			addActor(bg14);
			break;
		}
		
		// The amount is cast to int, dropping any fraction, and the label is 120 wide, centred
		// (libGDX alignment 1) near the top at y 90.
		Label info = new Label((int) item.amount + "", UiSkin.getInstance().getSmallLabelStyle());
		info.setWidth(120);
		info.setAlignment(1);
		info.setPosition(0, 90);
		addActor(info);
		
		// The price is shown as a float after a dollar sign, so 3 becomes $3.0, along the bottom
		// edge.
		info = new Label("$" + (float) item.price, UiSkin.getInstance().getCaptionLabelStyle());
		info.setWidth(120);
		info.setAlignment(1);
		info.setPosition(0, 0);
		addActor(info);
	}
	
	
}
