/*
 * Builds a full-screen buy popup for one animal: a dim backdrop, a centred animal card, a caption
 * with the animal's name, a row with the buy button, price and icon, and a close button. Both the
 * buy button and the close button end in dismiss, which empties the group and fades it out before
 * removing it. The caller's listener decides what buying does, while this class only lays the
 * popup out and tears it down.
 */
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
      // Width comes from Counters.value while height is fixed at 640, so the backdrop covers a
      // screen of that shape.
      float screenWidth = (float)Counters.value;
      float screenHeight = 640.0F;
      // translucent black backdrop over the whole screen
      Drawable dimDrawable = TextureCache.getInstance().getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
      Image dimImage;
      (dimImage = new Image(dimDrawable)).setSize(screenWidth, screenHeight);
      this.addActor(dimImage);
      // Centres the 400-wide card: with a width of 960 it starts at x = 280.
      float cardX = (screenWidth - 400.0F) * 0.5F;
      AnimalCard card = new AnimalCard(animal, cardX, 195.0F, 400.0F);
      TextButton buyButton;
      (buyButton = new TextButton(Localization.get("buy"), UiSkin.getInstance().getTextButtonStyle())).setPosition(0.0F, 0.0F);
      buyButton.addListener(buyListener);
      buyButton.addListener(new BuyClickListener(this));
      Drawable closeNormal = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
      Drawable closeTouch = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
      Button closeButton = new Button(closeNormal, closeTouch);
      // Centres the close button on the card's top-right corner, so half of the button lies
      // outside the card.
      float closeX = card.getX() + card.getWidth() - closeButton.getWidth() * 0.5F;
      float closeY = card.getY() + card.getHeight() - closeButton.getHeight() * 0.5F;
      closeButton.setPosition(closeX, closeY);
      closeButton.addListener(new CloseClickListener(this));
      String animalName;
      if(Localization.isEnglish()) {
         animalName = animal.englishName;
      } else {
         animalName = animal.localName;
      }

      LabelStyle labelStyle = UiSkin.getInstance().getCaptionLabelStyle();
      Label nameLabel;
      (nameLabel = new Label(animalName, labelStyle)).setPosition(card.getX() + (card.getWidth() - nameLabel.getWidth()) * 0.5F, card.getY() + card.getHeight() - nameLabel.getHeight() * 0.3F);
      String priceText = String.valueOf(animal.price);
      String priceLabelText = new StringBuilder(priceText).toString();
      labelStyle = UiSkin.getInstance().getCaptionLabelStyle();
      Label priceLabel = new Label(priceLabelText, labelStyle);
      TextureRegion priceIconRegion = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
      Image priceIcon = new Image(priceIconRegion);
      Table buyRow;
      (buyRow = new Table()).row();
      buyRow.add(buyButton).padRight(50.0F);
      buyRow.add(priceLabel).padBottom(25.0F);
      buyRow.add(priceIcon).padBottom(25.0F);
      // Packing first gives the row its real size, which the centring on the next line needs. The
      // row then straddles the card's bottom edge, with 40% of its height below it.
      buyRow.pack();
      buyRow.setPosition(card.getX() + (card.getWidth() - buyRow.getWidth()) * 0.5F, card.getY() - buyRow.getHeight() * 0.4F);
      // The order of adding sets the draw order: the backdrop is behind, then the card, the row,
      // the close button, and the name on top.
      this.addActor(card);
      this.addActor(buyRow);
      this.addActor(closeButton);
      this.addActor(nameLabel);
   }

   public final void dismiss() {
      // Clearing actions first stops a repeated dismiss from stacking another fade. The children
      // vanish at once, and the group itself is detached when the 0.4 s fade ends.
      this.clearActions();
      this.clearChildren();
      this.addAction(Actions.sequence(Actions.fadeOut(0.4F, Interpolation.fade), Actions.removeActor()));
   }
}
