/*
 * Shows a modal loading popup: a translucent black overlay, a panel image, a message label whose
 * trailing dots animate, an optional cancel button and a randomly chosen animal animation. The
 * constructor builds the widgets and starts the animation. act advances a shared elapsedTime that
 * both the dots and the skeleton read, and draw renders the skeleton after the children. Cancel
 * presses go to LoadingCancelListener, which calls hide and then the callback.
 */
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
    /**
     * Seconds since construction, summed from act deltas; it drives both the dot phase and the
     * skeleton's animation time.
     */
    protected float elapsedTime = 0f;
    String animationName = "rest_repeated";
    /**
     * Null when the panel is built through the two-argument constructor; LoadingCancelListener
     * checks for that before calling it.
     */
    CancelCallback callback;

    public LoadingPanel(String message, boolean cancelable) {
        this(message, cancelable, null);
    }

    public LoadingPanel(String message, boolean cancelable, CancelCallback cb) {
        callback = cb;
        this.message = message;
        // Used as the screen width: the overlay spans n by 640 and the panel is centered at (n/2,
        // 320).
        int n = Counters.value;
        TextureCache.getInstance();
        Drawable over = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
        final Image overlay = new Image(over);
        overlay.setSize(n, 640);
        addActor(overlay);

        centerX = n * 0.5f;
        centerY = 320f;

        TextureRegion top = TextureCache.getInstance().getRegion("loading/pop_panel.png");
        final Image bg = new Image(top);
        bg.setPosition(centerX - bg.getWidth() * 0.5f, centerY - bg.getHeight() * 0.5f);

        // nextInt(9) + 1 yields an index from 1 to 9 inclusive, which picks the animal whose
        // atlas, folder and skeleton are loaded.
        final int randAnimal = new Random().nextInt(9) + 1;
        final String atlas = AnimalData.getAtlasPath(randAnimal);
        final String atlasDir = AnimalData.getFolder(randAnimal);
        final String skeletonName = AnimalData.getSpinePath(randAnimal);

        animation = new SkeletonPlayer(atlas, atlasDir, skeletonName);
        animation.play(animationName, true, elapsedTime, 0);

        String text = String.valueOf(message) + " ...";
        LabelStyle plainLabelStyle = UiSkin.getInstance().getBodyLabelStyle();
        messageLabel = new Label(text, plainLabelStyle);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(1);
        // Ten units narrower than the panel image, so wrapped text stays inside it; the label is
        // then centered horizontally and placed one label-height below centerY.
        messageLabel.setWidth(bg.getWidth() - 10);
        messageLabel.setPosition(
                centerX - messageLabel.getWidth() * 0.5f,
                centerY - messageLabel.getHeight());

        TextureRegion cancelRegion = TextureCache.getInstance().getRegion("loading/cacel.png");
        final Image cancelImg = new Image(cancelRegion);
        ButtonStyle bs = UiSkin.getInstance().getButtonStyle();
        // The button and its listener are always built, but the button only joins the group when
        // cancelable is true.
        Button cancelBtn = new Button(cancelImg, bs);
        cancelBtn.setPosition(
                centerX - cancelBtn.getWidth() * 0.5f,
                bg.getY() - cancelBtn.getHeight() * 0.8f);
        cancelBtn.addListener(new LoadingCancelListener(this));

        addActor(bg);
        if (cancelable)
            addActor(cancelBtn);
        addActor(messageLabel);
    }

    @Override
    public final void act(float f) {
        super.act(f);
        elapsedTime += f;
        // Cycles the trailing dots twice per second
        switch ((int) (elapsedTime * 2 % 4)) {
            case 0:
                messageLabel.setText((CharSequence) (String.valueOf(message) + "    "));
                break;
            case 1:
                messageLabel.setText((CharSequence) (String.valueOf(message) + " .  "));
                break;
            case 2:
                messageLabel.setText((CharSequence) (String.valueOf(message) + " .. "));
                break;
            case 3:
                messageLabel.setText((CharSequence) (String.valueOf(message) + " ..."));
                break;
            default:
                break;
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn after the children so the animal appears above the overlay and the panel, 50 units
        // above the center.
        animation.draw(batch, centerX, centerY + 50, elapsedTime, false);
    }

    public final void hide() {
        // Children are removed at once, so only the empty group fades before removeActor detaches
        // it; GameUtils.currentDialog is also reset to null.
        clearActions();
        clearChildren();
        addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
        GameUtils.currentDialog = null;
    }
}
