package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.CatchAnimalsGame;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

/** Popup menu with the game mode, shop and inventory buttons.
 * 
 *
 */
public final class MainMenu extends PopupGroup {
	
	CatchAnimalsGame game;
	
	Runnable refreshTask;
	
	public MainMenu(Stage paramStage, CatchAnimalsGame paramGdxGame)
	{
		refreshTask = new OpenScreenRunnable(this);
		this.game = paramGdxGame;
		
		// Horizontal positions follow this value; vertical ones use fixed numbers, where 320 is
		// half of the 640 passed with the backdrop.
		final int screenWidth = Counters.value;
		
		// Black at 0.6 alpha dims whatever lies behind the menu.
		Drawable mainMenuBackground = TextureCache.getInstance().getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.6F));
		
		Button menu_background_button = new Button(mainMenuBackground);
		menu_background_button.c(screenWidth, 640.0F);
		// Tapping the dimmed backdrop hides the menu.
		menu_background_button.a(new MenuClickListener(this));
		
		c(menu_background_button);
		
		Button solo_button = new Button(UiSkin.createButtonStyle("mode/single.png", "mode/singletap.png"));
		Button multi_button = new Button(UiSkin.createButtonStyle("mode/pvp.png", "mode/pvp_tap.png"));
		Button free_button = new Button(UiSkin.createButtonStyle("mode/add.png", "mode/add_tap.png"));
		Button shopInvenButton = new Button(UiSkin.createButtonStyle("shop/inven_btn.png", "shop/inven_btn_tap.png"));
		Button shopMainButton = new Button( UiSkin.createButtonStyle("shop/shop.png", "shop/shop_tap.png"));
		
		float xOffsetCenter = screenWidth * 0.5F;
		// Example: k() of 100 gives 320 - 30 = 290.
		float yOffsetFromTop = 320.0F - solo_button.k() * 0.3F;
		
		// Example: screenWidth 960 and j() of 200 put the three mode buttons at x 170, 380 and
		// 600.
		solo_button.a(xOffsetCenter - solo_button.j() * 1.5F - 10.0F,
					  yOffsetFromTop);
		multi_button.a(xOffsetCenter - solo_button.j() * 0.5F,
					   yOffsetFromTop);
		// Uses solo_button's j(), not its own, and sits 1 above the other two.
		free_button.a(solo_button.j() * 0.5F + xOffsetCenter + 20.0F,
				      320.0F - free_button.k() * 0.3F + 1.0F);
		// Inventory x is the centre minus its own j(); shop x is the centre itself.
		shopInvenButton.a(screenWidth * 0.5F - shopInvenButton.j(), 0.0F);
		shopMainButton.a(screenWidth * 0.5F,-50.0F);
		
		solo_button.a(new RefreshListener2(this));
		multi_button.a(new PvpButtonListener(this));
		free_button.a(new AddButtonListener(this));
		shopMainButton.a(new ShopButtonListener(this));
		shopInvenButton.a(new InventoryButtonListener(this));
		
		// The targets given to Actions.a repeat the positions set above, so keep both sets equal
		// when changing the layout.
		solo_button.a(-200.0F, 320.0F - solo_button.k() * 0.3F);
		multi_button.a(-200.0F, 320.0F - solo_button.k() * 0.3F);
		free_button.a(-200.0F, 320.0F - free_button.k() * 0.3F + 1.0F);
		solo_button.a(Actions.a(screenWidth * 0.5F - solo_button.j() * 1.5F - 10.0F, 320.0F - solo_button.k() * 0.3F, 0.1F));
		multi_button.a(Actions.a(screenWidth * 0.5F - solo_button.j() * 0.5F, 320.0F - solo_button.k() * 0.3F, 0.2F));
		free_button.a(Actions.a(screenWidth * 0.5F + solo_button.j() * 0.5F + 20.0F, 320.0F - free_button.k() * 0.3F + 1.0F, 0.3F));
		
		c(solo_button);
		c(multi_button);
		c(free_button);
		c(shopInvenButton);
		c(shopMainButton);
		paramStage.a(this);
		show();
	}
}
