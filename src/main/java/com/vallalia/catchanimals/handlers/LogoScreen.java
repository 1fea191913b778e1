/*
 * Startup screen that loads saved settings and shows a background, progress bar and notice under a
 * logo animation. The constructor builds four helpers that share this screen's fields. show starts
 * the start task on a worker thread; that task loads sounds while reporting to the progress
 * listener, then plays the animation with the loaded callback attached. When the animation
 * completes, the callback posts the switch task, which opens the login screen. render draws the
 * animation at the current elapsed time with a sprite batch made in show, and dispose releases
 * that batch.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.ui.ScrollBar;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.ProgressListener;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;

public final class LogoScreen extends GameScreen3 {

    public LogoScreen(GameApp game) {
        super(game);
        startAnimationTask = new LogoStartRunnable(this);
        progressListener = new LogoProgressListener(this);
        loadCallback = new LogoLoadedCallback(this);
        switchScreenTask = new LogoSwitchRunnable(this);
        // If no settings are stored, defaults are used. If loading throws, the error is printed
        // and Session2.settings keeps its previous value.
        try {
            Setting s = (Setting) FileStore.load("setting");
            if (s != null) {
                Session2.settings = s;
            } else {
                Session2.settings = new Setting();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The result is discarded; the call only obtains the sound manager instance during
        // construction.
        SoundManager.getInstance();
    }

    @Override
    public final void show() {
        super.show();
        // Reset on each show, so the animation starts from time zero; the start task reads this
        // value when it begins playback.
        elapsedTime = 0f;
        loaded = false;
        progressBar = new ScrollBar();
        // Starts full, because the progress listener counts it down to 0 as loading completes.
        progressBar.setValue(1f);
        logoAnimation = new SkeletonPlayer("logo/logo.atlas", "logo/", "logo/logo.scml");
        // Sound loading runs off the calling thread so show does not block on it. The task uses
        // logoAnimation, so the animation must be created before this line.
        new Thread(startAnimationTask).start();
        Image background = new Image(TextureCache.getInstance().getRegion("logo/BG.jpg"));
        // Width follows Counters.value while height is fixed at 640, the same extent the batch
        // projection uses in render.
        background.setSize(Counters.value, 640f);
        stage.addActor(background);
        batch = new SpriteBatch();
        // The logo is drawn at the horizontal middle and at half of the 640 height.
        centerX = Counters.value * 0.5f;
        centerY = 320f;
        progressBar.setPosition(centerX - progressBar.getWidth() * 0.5f, 50f);
        stage.addActor(progressBar);
        Label label = new Label("© 2013 Example Studio", UiSkin.getInstance().getBodyLabelStyle());
        label.setAlignment(1);
        label.setPosition((Counters.value - label.getWidth()) * 0.5f, 10f);
        label.setFontScale(0.7f);
        stage.addActor(label);
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
        // The projection is set every frame to 0..Counters.value by 0..640, which matches the
        // background size.
        batch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, Counters.value, 640f);
        batch.begin();
        logoAnimation.draw(batch, centerX, centerY, elapsedTime, false);
        batch.end();
        // Advanced after drawing, so the first frame is drawn at time 0.
        elapsedTime += delta;
    }

	@Override
    public final void dispose() {
        super.dispose();
        // The batch is created in show, so dispose expects show to have run.
        batch.dispose();
        SoundManager.getInstance().stopMusic();
    }

    /** The elapsed time */
    float elapsedTime;
    /** The logo animation */
    SkeletonPlayer logoAnimation;
    /** The logo screen center */
    float centerX, centerY;
    /** The progress bar widget */
    ScrollBar progressBar;
    boolean loaded;
    private SpriteBatch batch;
    /**
     * These helpers are created once in the constructor and reused on every show.
     */
    Runnable startAnimationTask;
    ProgressListener progressListener;
    AnimationListener loadCallback;
    Runnable switchScreenTask;
}
