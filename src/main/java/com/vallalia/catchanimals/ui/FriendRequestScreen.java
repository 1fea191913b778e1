/*
 * Popup that lists incoming friend requests from SocialData, each as a FriendEntry in a scrolling
 * table. The constructor builds the background, title, scroll pane and back button, then adds
 * itself to the given stage and shows itself before filling the table. The list is then padded
 * with blank cells, so a short list still fills the pane.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.progress.TextureCache;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.FriendRequest;
import com.vallalia.network.model.SocialData;

import java.util.List;

public final class FriendRequestScreen  extends PopupGroup {
	
	Table friendTable;

	public FriendRequestScreen (Stage stage){
		int w = Counters.value;
		
		Drawable background = UiSkin.getInstance().getPopWindowStyle().background;
		Image bg = new Image(background);
		bg.setSize(w, 640);
		bg.setPosition(0, 0);
		addActor(bg);
		
		String regLabel = Localization.get("friendrequest");
		LabelStyle ls = UiSkin.getInstance().getLabelStyle();
		Label menu = new Label(regLabel, ls);
		menu.setPosition((w -menu.getWidth())*0.5f, 640 - menu.getHeight() - 30);

		friendTable = new Table();
		friendTable.defaults().pad(10f);
		
		ScrollPaneStyle sps = new ScrollPaneStyle();
		CustomScrollPane pane = new CustomScrollPane(friendTable, sps);
		// The pane keeps a 50-unit margin on each side and reaches y 580, leaving room for the
		// title near the top of the 640-high background.
		pane.setBounds(50, 50, w - 100, 530);
		addActor(pane);
		
		Drawable backNormal = TextureCache.getInstance().getDrawable("back.png");
		Drawable backTap = TextureCache.getInstance().getDrawable("back_tap.png");
		
		Button backButton = new Button(backNormal, backTap);
		backButton.setPosition(w - backButton.getWidth(), 640 - backButton.getHeight());
		backButton.addListener(new BackClickListener(this, stage));
		
		addActor(backButton);
		addActor(menu);
		
		stage.addActor(this);
		show();
		
		
		List<FriendRequest> reqs = SocialData.getFriendRequests();
		int i = 0;
		// The table is emptied before filling, so building the list never doubles up rows.
		friendTable.clearChildren();
		for(FriendRequest fr : reqs){
			// Each request gets a row of its own, so the table is a single column of entries.
			friendTable.row();
			getStage();
			FriendEntry f = new FriendEntry(fr);
			friendTable.add(f);
		}
		// Pad the list with empty cells up to five entries.
		for(int j = reqs.size(); j < 5; j++){
			if(i % 2 == 0)
				friendTable.row();
			i++;
			friendTable.add().height(128f).width(350f);
		}
		
	}

}
