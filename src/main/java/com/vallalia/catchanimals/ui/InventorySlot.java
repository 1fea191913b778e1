package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.catchanimals.android.Card;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/**
 * Button for one card: icons stacked by slot index, the amount label near the top and the price at
 * the bottom.
 */
public final class InventorySlot extends Button {
	Card	item;
	public InventorySlot(final int slot, Card _item) {
		super(UiSkin.createButtonStyle("shop/inven_slot.png",
				"shop/inven_slot_tap.png"));

		item = _item;
		
		
		this.c(150, 100);
		
		TextureRegion calIcon = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
		
		// Slot index sets the icon count: 0 gives one, 1 two, 2 three, 3 four, and 4 or more give
		// five. Icons are added in a different order than they are created.
		switch(slot){
		case 0:
			Image bg = new Image(calIcon);
			bg.a(15, 0);
			c(bg);
			break;
		case 1:
			Image bg1 = new Image(calIcon);
			bg1.a(15, 0);
			Image bg2 = new Image(calIcon);
			bg2.a(0, 10);
			c(bg1);
			c(bg2);
			break;
		case 2:
			Image bg4 = new Image(calIcon);
			bg4.a(15, 0);
			Image bg5 = new Image(calIcon);
			bg5.a(0, 10);
			Image bg6 = new Image(calIcon);
			bg6.a(40, 10);
			c(bg6);
			c(bg4);
			c(bg5);
			break;
		case 3:
			Image bg7 = new Image(calIcon);
			bg7.a(15, 0);
			Image bg8 = new Image(calIcon);
			bg8.a(0, 10);
			Image bg9 = new Image(calIcon);
			bg9.a(40, 10);
			Image bg10 = new Image(calIcon);
			bg10.a(15, 30);
			c(bg9);
			c(bg7);
			c(bg8);
			c(bg10);
			break;
		default:
			Image bg11 = new Image(calIcon);
			bg11.a(15, 0);
			Image bg12 = new Image(calIcon);
			bg12.a(0, 10);
			Image bg13 = new Image(calIcon);
			bg13.a(40, 10);
			Image bg14 = new Image(calIcon);
			bg14.a(15, 30);
			Image bg15 = new Image(calIcon);
			bg15.a(10, 40);
			c(bg15);
			c(bg13);
			c(bg11);
			c(bg12);
			c(bg14);
			break;
		}
		
		// The (int) cast truncates the amount before it is shown.
		Label info = new Label((int) item.amount + "", UiSkin.getInstance().getSmallLabelStyle());
		info.d(120);
		info.a(1);
		info.a(0, 90);
		c(info);
		
		// The price goes through float's default text, so 2 shows as "$2.0".
		info = new Label("$" + (float) item.price, UiSkin.getInstance().getCaptionLabelStyle());
		info.d(120);
		info.a(1);
		info.a(0, 0);
		c(info);
	}
	
	
}
