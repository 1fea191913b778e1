/*
 * Builds a 120 by 100 group that shows an avatar button, an item image, a tilted icon and a small
 * caption with the given name. The item image starts as a default auction picture. setImage later
 * swaps it for a region loaded from a file path, and leaves the default in place when no region
 * can be found.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class AuctionItemWidget extends Group
{
    AvatarButton avatar;
    Image image;
    Label nameLabel;

    public AuctionItemWidget(int avatarIndex, String name)
    {
        this.setSize(120.0F, 100.0F);
        this.avatar = new AvatarButton(avatarIndex);
        this.avatar.setSize(90.0F, 90.0F);
        // Placeholder picture shown until setImage supplies a file-based region.
        this.image = new Image(TextureCache.getInstance().getRegion("auction/default.png"));
        this.image.setScale(0.7F);
        this.image.setPosition(80.0F, 10.0F);
        // long names are shortened
        if (name.length() > 10)
        {
            // Names over 10 characters keep their first 7 and gain three dots, so a 12-character
            // name is shown as 10 characters; a name of exactly 10 is shown whole.
            String head = name.substring(0, 7);
            String shortName = (new StringBuilder(head)).append("...").toString();
            LabelStyle style = UiSkin.getInstance().getCaptionLabelStyle();
            this.nameLabel = new Label(shortName, style);
        }
        else
        {
            LabelStyle style = UiSkin.getInstance().getCaptionLabelStyle();
            this.nameLabel = new Label(name, style);
        }

        this.nameLabel.setFontScale(0.5F);
        this.nameLabel.setPosition(0.0F, -10.0F);
        Image icon = new Image(TextureCache.getInstance().getRegion("mainmenu/ico_ken.png"));
        icon.setPosition(50.0F, 15.0F);
        icon.setRotation(-20.0F);
        icon.setScale(0.7F);
        // Children draw in the order they are added, so the icon ends up over the label, the image
        // and the avatar.
        this.addActor(this.avatar);
        this.addActor(this.image);
        this.addActor(this.nameLabel);
        this.addActor(icon);
    }

    /**
     * When the cache returns null the current drawable is kept rather than cleared, so a failed
     * lookup still shows the previous picture.
     */
    public final void setImage(String path)
    {
        TextureRegion region = TextureCache.getInstance().getFileRegion(path);
        if (region != null)
            this.image.setDrawable(new TextureRegionDrawable(region));
    }
}
