package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.AnimalModel;
import com.vallalia.progress.TextureCache;

public final class BuyDialog extends WidgetGroup {
   public BuyDialog(AnimalModel animal, ChangeListener buyListener) {
      // The width comes from Counters.value while the height is fixed at 640, so every position
      // below is computed against that pair.
      float screenWidth = (float)Counters.value;
      float screenHeight = 640.0F;
      // translucent black backdrop over the whole screen
      Drawable dimDrawable = TextureCache.getInstance().getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
      Image dimImage;
      (dimImage = new Image(dimDrawable)).c(screenWidth, screenHeight);
      this.c(dimImage);
      // Centers the 400-wide card horizontally; with a width of 960 this gives (960 - 400) * 0.5 =
      // 280.
      float cardX = (screenWidth - 400.0F) * 0.5F;
      AnimalCard card = new AnimalCard(animal, cardX, 195.0F, 400.0F);
      TextButton buyButton;
      (buyButton = new TextButton(Localization.get("buy"), UiSkin.getInstance().getTextButtonStyle())).a(0.0F, 0.0F);
      buyButton.a(buyListener);
      // Added after the caller's listener, so a buy press both runs that listener and closes the
      // dialog.
      buyButton.a(new BuyClickListener(this));
      Drawable closeNormal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
      Drawable closeTouch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
      Button closeButton = new Button(closeNormal, closeTouch);
      // Offsets the close button by half its own size from the card's edges.
      float closeX = card.h() + card.j() - closeButton.j() * 0.5F;
      float closeY = card.i() + card.k() - closeButton.k() * 0.5F;
      closeButton.a(closeX, closeY);
      closeButton.a(new CloseClickListener(this));
      String animalName;
      // Which name is shown follows Localization.isEnglish() at build time; the label is not
      // rebuilt if the language changes later.
      if(Localization.isEnglish()) {
         animalName = animal.englishName;
      } else {
         animalName = animal.localName;
      }

      LabelStyle labelStyle = UiSkin.getInstance().getCaptionLabelStyle();
      Label nameLabel;
      (nameLabel = new Label(animalName, labelStyle)).a(card.h() + (card.j() - nameLabel.j()) * 0.5F, card.i() + card.k() - nameLabel.k() * 0.3F);
      // The price is shown as a bare number, with the icon added beside it in the row below.
      String priceText = String.valueOf(animal.price);
      String priceLabelText = new StringBuilder(priceText).toString();
      labelStyle = UiSkin.getInstance().getCaptionLabelStyle();
      Label priceLabel = new Label(priceLabelText, labelStyle);
      TextureRegion priceIconRegion = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
      Image priceIcon = new Image(priceIconRegion);
      Table buyRow;
      (buyRow = new Table()).H();
      buyRow.e(buyButton).i(50.0F);
      buyRow.e(priceLabel).h(25.0F);
      buyRow.e(priceIcon).h(25.0F);
      buyRow.Q();
      buyRow.a(card.h() + (card.j() - buyRow.j()) * 0.5F, card.i() - buyRow.k() * 0.4F);
      this.c(card);
      this.c(buyRow);
      this.c(closeButton);
      this.c(nameLabel);
   }

   /**
    * Shared by both the buy and the close path, so both leave through the same sequence.
    */
   public final void dismiss() {
      this.c();
      this.v();
      this.a(Actions.a(Actions.a(0.4F, Interpolation.b), Actions.d()));
   }
}
