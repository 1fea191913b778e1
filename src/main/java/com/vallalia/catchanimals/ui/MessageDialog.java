/*
 * Popup that shows a title above a wrapped, centred message, with a close button on the message's
 * top-right corner. All of it sits over a dimmed backdrop that covers the screen width and a
 * height of 640. Constructing the popup adds it to the given stage and shows it, so callers never
 * do either. The four-argument form first picks the localized text through Localization.localize
 * and then delegates to the three-argument form.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class MessageDialog extends PopupGroup
{
    public MessageDialog(String title, String text, String localText, Stage stage)
    {
        this(title, Localization.localize(text, localText), stage);
    }

    public MessageDialog(String title, String message, Stage stage)
    {
        super();
        int screenWidth = Counters.value;
        TextureCache.getInstance();
        Drawable shade = TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
        Image shadeImage = new Image(shade);
        shadeImage.setSize(screenWidth, 640.0F);
        this.addActor(shadeImage);
        LabelStyle titleStyle = UiSkin.getInstance().getCaptionLabelStyle();
        Label titleLabel = new Label(title, titleStyle);
        LabelStyle messageStyle = UiSkin.getInstance().getTitleLabelStyle();
        Label messageLabel = new Label(message, messageStyle);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(1);
        // keep the message inside the screen, but at least 200 wide
        if (messageLabel.getWidth() > Counters.value - 100)
        {
            // The wide case is capped at 100 less than the screen width, so on an 800-wide screen
            // the width becomes 700.
            messageLabel.setWidth(Counters.value - 100);
        }
        else
        {
            // Otherwise 20 is added as padding, with a floor of 200: a 150-wide label becomes 200
            // and a 300-wide label becomes 320.
            messageLabel.setWidth(Math.max(messageLabel.getWidth() + 20.0F, 200.0F));
        }

        // The preferred height is read after the width is fixed because wrapping depends on the
        // width; 20 more is added as padding.
        messageLabel.setHeight(messageLabel.getPrefHeight() + 20.0F);
        Drawable closeUp = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
        Drawable closeDown = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
        Button closeButton = new Button(closeUp, closeDown);
        closeButton.addListener(new MessageCloseListener(this));
        // Centres the label on the 640-high screen. The close button and the title are placed from
        // this final position, so this call must come before theirs.
        messageLabel.setPosition((screenWidth - messageLabel.getWidth()) * 0.5F, (640.0F - messageLabel.getHeight()) * 0.5F);
        closeButton.setPosition(messageLabel.getX() + messageLabel.getWidth() - closeButton.getWidth() * 0.5F, messageLabel.getY() + messageLabel.getHeight() - closeButton.getHeight() * 0.5F);
        // The title is centred across the screen, with its bottom 10 below the message's top edge.
        titleLabel.setPosition((screenWidth - titleLabel.getWidth()) * 0.5F, messageLabel.getY() + messageLabel.getHeight() - 10.0F);
        this.addActor(messageLabel);
        this.addActor(closeButton);
        // Added last so the title is drawn over the message and the close button.
        this.addActor(titleLabel);
        stage.addActor(this);
        this.show();
    }
}
