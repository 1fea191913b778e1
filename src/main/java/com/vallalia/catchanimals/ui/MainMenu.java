/*
 * Builds a popup over the given stage. It has a translucent black backdrop, three mode buttons
 * that slide in from the left, and inventory and shop buttons along the bottom. Each listener
 * holds this menu and reaches the stage and game through it. The constructor adds the menu to the
 * stage and calls show().
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/** Popup menu with the game mode, shop and inventory buttons.
 * 
 *
 */
public final class MainMenu extends PopupGroup {
	
	/**
	 * Read by the shop and inventory listeners and by OpenScreenRunnable to reach the running
	 * game.
	 */
	GameApp game;
	
	/**
	 * When run, switches the game to a new LevelSelectScreen. It can be created before game is set
	 * because it reads menu.game only when run.
	 */
	Runnable refreshTask;
	
	public MainMenu(Stage paramStage, GameApp paramGdxGame)
	{
		refreshTask = new OpenScreenRunnable(this);
		this.game = paramGdxGame;
		
		// Counters.value serves as the width for every horizontal placement below.
		final int screenWidth = Counters.value;
		
		Drawable mainMenuBackground = TextureCache.getInstance().getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.6F));
		
		Button menu_background_button = new Button(mainMenuBackground);
		menu_background_button.setSize(screenWidth, 640.0F);
		menu_background_button.addListener(new MenuClickListener(this));
		
		// The backdrop is added first, so the buttons added later draw above it and take their own
		// taps.
		addActor(menu_background_button);
		
		Button solo_button = new Button(UiSkin.createButtonStyle("mode/single.png", "mode/singletap.png"));
		Button multi_button = new Button(UiSkin.createButtonStyle("mode/pvp.png", "mode/pvp_tap.png"));
		Button free_button = new Button(UiSkin.createButtonStyle("mode/add.png", "mode/add_tap.png"));
		Button shopInvenButton = new Button(UiSkin.createButtonStyle("shop/inven_btn.png", "shop/inven_btn_tap.png"));
		Button shopMainButton = new Button( UiSkin.createButtonStyle("shop/shop.png", "shop/shop_tap.png"));
		
		float xOffsetCenter = screenWidth * 0.5F;
		float yOffsetFromTop = 320.0F - solo_button.getHeight() * 0.3F;
		
		// These positions are replaced further down before the buttons are added; the moveTo
		// targets repeat them.
		solo_button.setPosition(xOffsetCenter - solo_button.getWidth() * 1.5F - 10.0F,
					  yOffsetFromTop);
		multi_button.setPosition(xOffsetCenter - solo_button.getWidth() * 0.5F,
					   yOffsetFromTop);
		free_button.setPosition(solo_button.getWidth() * 0.5F + xOffsetCenter + 20.0F,
				      320.0F - free_button.getHeight() * 0.3F + 1.0F);
		// The inventory button's right edge and the shop button's left edge meet at the center;
		// the shop button sits 50 units lower.
		shopInvenButton.setPosition(screenWidth * 0.5F - shopInvenButton.getWidth(), 0.0F);
		shopMainButton.setPosition(screenWidth * 0.5F,-50.0F);
		
		solo_button.addListener(new MenuRefreshListener(this));
		multi_button.addListener(new PvpButtonListener(this));
		free_button.addListener(new AddButtonListener(this));
		shopMainButton.addListener(new ShopButtonListener(this));
		shopInvenButton.addListener(new InventoryButtonListener(this));
		
		// Buttons start at x = -200 and reach their targets after 0.1, 0.2 and 0.3 seconds. With
		// width 960 and a 200-wide solo button, the targets are 170, 380 and 600, since all three
		// x offsets use the solo button's width.
		solo_button.setPosition(-200.0F, 320.0F - solo_button.getHeight() * 0.3F);
		multi_button.setPosition(-200.0F, 320.0F - solo_button.getHeight() * 0.3F);
		free_button.setPosition(-200.0F, 320.0F - free_button.getHeight() * 0.3F + 1.0F);
		solo_button.addAction(Actions.moveTo(screenWidth * 0.5F - solo_button.getWidth() * 1.5F - 10.0F, 320.0F - solo_button.getHeight() * 0.3F, 0.1F));
		multi_button.addAction(Actions.moveTo(screenWidth * 0.5F - solo_button.getWidth() * 0.5F, 320.0F - solo_button.getHeight() * 0.3F, 0.2F));
		free_button.addAction(Actions.moveTo(screenWidth * 0.5F + solo_button.getWidth() * 0.5F + 20.0F, 320.0F - free_button.getHeight() * 0.3F + 1.0F, 0.3F));
		
		addActor(solo_button);
		addActor(multi_button);
		addActor(free_button);
		addActor(shopInvenButton);
		addActor(shopMainButton);
		paramStage.addActor(this);
		show();
	}
}
