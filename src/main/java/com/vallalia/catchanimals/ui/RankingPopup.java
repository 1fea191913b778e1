/*
 * Builds a modal ranking list on a stage. It has a 60% black full-screen overlay that hides the
 * popup when pressed, a centred 740x560 field-styled panel, and a vertically scrolling table with
 * one RankPanel per player numbered from 1. A close button sits on the panel's top-right corner,
 * and a separate row below shows the current user. The constructor adds the popup to the given
 * stage and calls show itself.
 */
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

public final class RankingPopup extends PopupGroup {
   public RankingPopup(List<PlayerProfile2> playerList, Stage screen) {
      this.stage = screen;
      // Counters.value serves as the screen width; the overlay height is fixed at 640.
      int screenWidth = Counters.value;
      TextureCache.getInstance();
      Drawable overlayImage = TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.6F));
      Button overlayButton = new Button(overlayImage);
      overlayButton.setSize((float)screenWidth, 640.0F);
      overlayButton.addListener(new CloseRankingListener(this));
      this.addActor(overlayButton);
      TextureRegion initWidth = TextureCache.getInstance().getRegion("mainmenu/ranking.png");
      Image lastRow = new Image(initWidth);
      // The title image is centred and placed at y 560, overlapping the top of the panel, which
      // spans y 10 to 570.
      lastRow.setPosition(((float)screenWidth - lastRow.getWidth()) * 0.5F, 560.0F);
      Drawable fillColor = UiSkin.getInstance().getFieldStyle().background;
      Image colorImage = new Image(fillColor);
      // The panel is centred horizontally: with a width of 1000, x = (1000 - 740) / 2 = 130.
      colorImage.setBounds(((float)screenWidth - 740.0F) * 0.5F, 10.0F, 740.0F, 560.0F);
      this.addActor(colorImage);
      Fonts.getInstance();
      BitmapFont textFont = Fonts.createFont("font/rankfont", "font/rankfont.png");
      Table resultContainer = new Table();
      resultContainer.defaults().padRight(5.0F).padTop(10.0F).padLeft(5.0F);
      // Rank numbers follow the list's order, starting at 1 and advancing with the iterator, so
      // the order of playerList is the ranking shown.
      int rankIndex = 1;

      Iterator<PlayerProfile2> iterator;
      PlayerProfile2 player;
      for(iterator = playerList.iterator(); iterator.hasNext(); ++rankIndex) {
         player = iterator.next();
         resultContainer.row();
         resultContainer.add(new RankPanel(textFont, player, rankIndex)).left().fillY();
      }

      this.pack();
      CustomScrollPane panel = new CustomScrollPane(resultContainer, new ScrollPaneStyle());
      // The scroll area is inset 10 on each side and starts 100 above the panel's bottom, covering
      // y 110 to 560 at a width of 720. The strip beneath it holds the own-rank row at y 50.
      panel.setBounds(colorImage.getX() + 10.0F, colorImage.getY() + 100.0F, colorImage.getWidth() - 20.0F, colorImage.getHeight() - 110.0F);
      panel.setScrollingDisabled(true, false);
      Drawable buttonUp = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
      Drawable buttonDown = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
      Button closeButton = new Button(buttonUp, buttonDown);
      closeButton.addListener(new CloseRankingButtonListener(this));
      // The close button's centre lands on the panel's top-right corner, so half its width and
      // height hang outside the panel.
      float y = colorImage.getX() + colorImage.getWidth() - closeButton.getWidth() * 0.5F;
      float panelY = colorImage.getY();
      closeButton.setPosition(y, panelY + colorImage.getHeight() - closeButton.getHeight() * 0.5F);
      Table ownRankTable = new Table();
      ownRankTable.defaults().padRight(5.0F).padTop(10.0F).padLeft(5.0F);
      // The own row is a fresh profile filled from the session rather than taken from the list, so
      // it appears even when the user is not ranked.
      player = new PlayerProfile2();
      player.avatarId = Session2.serverInfo.avatar;
      player.gold = Session2.serverInfo.goldAmount;
      player.totalPlayTime = Session2.serverInfo.playTime;
      player.level = Session2.serverInfo.level;
      player.userid = (int) Session2.serverInfo.userId;
      player.username = Session2.serverInfo.getTaggedName(15);
      // The Win and Lose places of the own row: those of the own entry in the ranking.
      for (PlayerProfile2 listed : playerList) {
         if (listed.userid == player.userid) {
            player.lastLogin = listed.lastLogin;
            player.createdTime = listed.createdTime;
         }
      }
      ownRankTable.add(new RankPanel(player)).left().fillY();
      ownRankTable.setPosition((float)screenWidth * 0.5F, 50.0F);
      this.addActor(panel);
      this.addActor(closeButton);
      this.addActor(ownRankTable);
      // The title image is added after the popup joins the stage and after the panel and close
      // button, so it is drawn above them.
      screen.addActor(this);
      this.addActor(lastRow);
      this.show();
   }

   Stage stage;
}
