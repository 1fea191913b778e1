package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

import java.util.Random;

public final class LoadingPanel extends WidgetGroup {
    String message;
    SkeletonPlayer animation;
    float centerX;
    Label messageLabel;
    float centerY;
    protected float elapsedTime = 0f;
    String animationName = "rest_repeated";
    CancelCallback callback;

    public LoadingPanel(String message, boolean cancelable) {
        this(message, cancelable, null);
    }

    public LoadingPanel(String message, boolean cancelable, CancelCallback cb) {
        callback = cb;
        this.message = message;
        int n = Counters.value;
        TextureCache.getInstance();
        Drawable over = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
        final Image overlay = new Image(over);
        overlay.c(n, 640);
        c(overlay);

        centerX = n * 0.5f;
        centerY = 320f;

        TextureRegion top = TextureCache.getInstance().getRegion("loading/pop_panel.png");
        final Image bg = new Image(top);
        bg.a(centerX - bg.j() * 0.5f, centerY - bg.k() * 0.5f);

        final int randAnimal = new Random().nextInt(9) + 1;
        final String atlas = AnimalData.getAtlasPath(randAnimal);
        final String atlasDir = AnimalData.getFolder(randAnimal);
        final String skeletonName = AnimalData.getSpinePath(randAnimal);

        animation = new SkeletonPlayer(atlas, atlasDir, skeletonName);
        animation.play(animationName, true, elapsedTime, 0);

        String text = String.valueOf(message) + " ...";
        LabelStyle plainLabelStyle = UiSkin.getInstance().getBodyLabelStyle();
        messageLabel = new Label(text, plainLabelStyle);
        messageLabel.w();
        messageLabel.a(1);
        messageLabel.d(bg.j() - 10);
        messageLabel.a(
                centerX - messageLabel.j() * 0.5f,
                centerY - messageLabel.k());

        TextureRegion cancelRegion = TextureCache.getInstance().getRegion("loading/cacel.png");
        final Image cancelImg = new Image(cancelRegion);
        ButtonStyle bs = UiSkin.getInstance().getButtonStyle();
        Button cancelBtn = new Button(cancelImg, bs);
        cancelBtn.a(
                centerX - cancelBtn.j() * 0.5f,
                bg.i() - cancelBtn.k() * 0.8f);
        cancelBtn.a(new LoadingCancelListener(this));

        c(bg);
        if (cancelable)
            c(cancelBtn);
        c(messageLabel);
    }

    @Override
    public final void act(float f) {
        super.act(f);
        elapsedTime += f;
        // Cycles the trailing dots twice per second
        switch ((int) (elapsedTime * 2 % 4)) {
            case 0:
                messageLabel.a((CharSequence) (String.valueOf(message) + "    "));
                break;
            case 1:
                messageLabel.a((CharSequence) (String.valueOf(message) + " .  "));
                break;
            case 2:
                messageLabel.a((CharSequence) (String.valueOf(message) + " .. "));
                break;
            case 3:
                messageLabel.a((CharSequence) (String.valueOf(message) + " ..."));
                break;
            default:
                break;
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        animation.draw(batch, centerX, centerY + 50, elapsedTime, false);
    }

    public final void hide() {
        c();
        v();
        a(Actions.a(Actions.a(0.4f, Interpolation.b), Actions.d()));
        GameUtils.currentDialog = null;
    }
}
