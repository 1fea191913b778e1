/*
 * Shows a framed image button with a countdown label underneath and a shortened title drawn over
 * it. The constructor splits the starting time into days, hours, minutes and seconds. act() then
 * takes one second off each time at least a second has accumulated and rewrites the label,
 * stopping once every unit reaches zero.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class AuctionTimerCard extends Table{
	Image image;
	Button button;
	Label timerLabel;
	Label titleLabel;
	float elapsed;
	int days;
	int hours;
	int minutes;
	int seconds;
	
	public AuctionTimerCard(long time, String title, ChangeListener listener, long winCount){
		// Math.abs makes a negative time count down just like the positive one. The returned array
		// is read as days, hours, minutes and seconds, in that order.
		int[] t = GameUtils.splitTime(Math.abs(time));
		days = t[0];
		hours = t[1];
		minutes = t[2];
		seconds = t[3];
		image = new Image(TextureCache.getInstance().getRegion("auction/default.png"));
		button = new Button(image, UiSkin.createButtonStyle("auction/frame.png", "auction/frame_tab.png"));
		button.setName(String.valueOf(winCount));
		if(listener != null){
			button.addListener(listener);
		}
		
		// The label shows zeros until the first tick of act(), even when the card starts with time
		// remaining. Alignment 1 is Align.center.
		timerLabel = new Label("00:00:00:00", UiSkin.getInstance().getTimerLabelStyle());
		timerLabel.setAlignment(1);
		timerLabel.setWidth(button.getWidth());
		timerLabel.setFontScale(0.8f);
		// Titles longer than 10 characters are cut to 7 characters plus "...". For example,
		// "Golden Rabbit" (13 characters) becomes "Golden ...".
		if(title.length() > 10){
			title = title.substring(0, 7) + "...";
		}
		titleLabel= new Label(title, UiSkin.getInstance().getCaptionLabelStyle());
		titleLabel.setWidth(button.getWidth());
		titleLabel.setAlignment(1);
		titleLabel.setPosition(0, 30);
		
		row();
		add(button);
		row();
		add(timerLabel);
		pack();
		// titleLabel is added as a free actor after pack(), so it is not a table cell and keeps
		// its manual position at y = 30.
		addActor(titleLabel);
		
		elapsed = 0;
	}
	
	/**
	 * If getFileRegion returns null, the current image stays.
	 */
	public final void setImage(String path){
		TextureRegion newTexture = TextureCache.getInstance().getFileRegion(path);
		if(newTexture != null){
			image.setDrawable(new TextureRegionDrawable(newTexture));
		}
	}
	
	@Override
	public final void act(float delta){
		super.act(delta);
		elapsed += delta;
		// elapsed is reset only while time remains, and any part of the step beyond 1 s is
		// discarded. Once all units are zero, the label is no longer updated.
		if(elapsed >= 1){
			if(days > 0 || hours > 0 || minutes > 0 || seconds > 0){
				elapsed = 0;
				seconds -= 1;
				// Units borrow in a cascade. For example, 1 day 00:00:00 becomes 0 days 23:59:59
				// in a single tick.
				if(seconds < 0){
					seconds = 59;
					minutes -= 1;
					if(minutes < 0){
						minutes = 59;
						hours -= 1;
						if(hours < 0){
							hours = 23;
							days -= 1;
						}
					}
				}
				// the cast picks the text setter over the String overload
				timerLabel.setText((CharSequence) (GameUtils.twoDigits(days)+":"+GameUtils.twoDigits(hours)+":"+GameUtils.twoDigits(minutes)+":"+GameUtils.twoDigits(seconds)));
			}
		}
	}
	
	
}
