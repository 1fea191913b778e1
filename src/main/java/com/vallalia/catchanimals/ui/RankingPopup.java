package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.PlayerProfile2;
import com.vallalia.progress.TextureCache;

import java.util.Iterator;
import java.util.List;

/**
 * Ranking popup: a dimmed overlay, a scrolling list of ranked players and a separate row for the
 * local player.
 */
public final class RankingPopup extends PopupGroup {
   public RankingPopup(List<PlayerProfile2> playerList, Stage screen) {
      this.stage = screen;
      int screenWidth = Counters.value;
      TextureCache.getInstance();
      // Black at 60% alpha. The overlay is 640 high and closes the popup when tapped.
      Drawable overlayImage = TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.6F));
      Button overlayButton = new Button(overlayImage);
      overlayButton.c((float)screenWidth, 640.0F);
      overlayButton.a(new CloseRankingListener(this));
      this.c(overlayButton);
      TextureRegion initWidth = TextureCache.getInstance().getRegion("mainmenu/ranking.png");
      Image lastRow = new Image(initWidth);
      lastRow.a(((float)screenWidth - lastRow.j()) * 0.5F, 560.0F);
      Drawable fillColor = UiSkin.getInstance().getFieldStyle().d;
      Image colorImage = new Image(fillColor);
      // The 740 by 560 background is centered, so a width of 1280 gives x = 270.
      colorImage.a(((float)screenWidth - 740.0F) * 0.5F, 10.0F, 740.0F, 560.0F);
      this.c(colorImage);
      Fonts.getInstance();
      BitmapFont textFont = Fonts.createFont("font/rankfont", "font/rankfont.png");
      Table resultContainer = new Table();
      resultContainer.I().i(5.0F).f(10.0F).g(5.0F);
      // Ranks are numbered from 1 in list order, so the list must already be sorted. An empty list
      // adds no rows.
      int rankIndex = 1;

      Iterator<PlayerProfile2> iterator;
      PlayerProfile2 player;
      for(iterator = playerList.iterator(); iterator.hasNext(); ++rankIndex) {
         player = iterator.next();
         resultContainer.H();
         resultContainer.e(new RankPanel(textFont, player, rankIndex)).h().d();
      }

      this.layoutPopup();
      CustomScrollPane panel = new CustomScrollPane(resultContainer, new ScrollPaneStyle());
      panel.a(colorImage.h() + 10.0F, colorImage.i() + 100.0F, colorImage.j() - 20.0F, colorImage.k() - 110.0F);
      panel.a(true, false);
      Drawable buttonUp = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
      Drawable buttonDown = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
      Button closeButton = new Button(buttonUp, buttonDown);
      closeButton.a(new CloseRankingButtonListener(this));
      // Despite its name, y is passed as the first coordinate. Each coordinate is offset by half
      // the button's own j() or k().
      float y = colorImage.h() + colorImage.j() - closeButton.j() * 0.5F;
      float panelY = colorImage.i();
      closeButton.a(y, panelY + colorImage.k() - closeButton.k() * 0.5F);
      Table ownRankTable = new Table();
      ownRankTable.I().i(5.0F).f(10.0F).g(5.0F);
      // player is reused for a new profile filled from Session2.serverInfo. This row uses the
      // RankPanel constructor without a rank.
      player = new PlayerProfile2();
      player.avatarId = Session2.serverInfo.avatarId;
      player.gold = Session2.serverInfo.gold;
      player.totalPlayTime = Session2.serverInfo.totalPlayTime;
      player.level = Session2.serverInfo.level;
      player.createdTime = Session2.serverInfo.createdTime;
      player.updatedTime = Session2.serverInfo.updatedTime;
      player.userId = Session2.serverInfo.userId;
      player.displayName = Session2.serverInfo.randomUsername(15);
      player.lastLogin = Session2.serverInfo.lastLogin;
      ownRankTable.e(new RankPanel(player)).h().d();
      ownRankTable.a((float)screenWidth * 0.5F, 50.0F);
      this.c(panel);
      this.c(closeButton);
      this.c(ownRankTable);
      screen.a(this);
      this.c(lastRow);
      this.show();
   }

   Stage stage;
}
