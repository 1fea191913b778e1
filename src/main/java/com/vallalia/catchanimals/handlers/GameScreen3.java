/*
 * Forms the shared base for the game's screens. show registers the result listener with the
 * message dispatcher, builds a stage sized Counters.value by 640, takes input and posts a
 * TimedSpawnTask; dispose undoes each of these steps and nulls the stage. Input events are
 * forwarded to the stage, so touch and key handling live in its actors. keyDown, render and the
 * touch methods expect show to have run; keyUp, keyTyped and showAuctionResults check for a null
 * stage. It also holds ready-made runnables that switch to a LoginScreen.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.ui.AuctionResultsView;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.progress.TextureCache;
import com.vallalia.network.model.AuctionActionDetail;
import com.vallalia.network.model.StringPair;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Base screen that owns a stage, forwards input to it and reacts to server messages.
 */
public class GameScreen3 implements InputProcessor, Screen {
    /**
     * Created in show and set to null in dispose, so it is null before the first show.
     */
    Stage stage;

    UiSkin data;

    GameApp game;

    /**
     * Set by pause, and cleared by resume and show.
     */
    boolean paused;

    /**
     * The ServerClient singleton, taken at construction, through which tasks such as
     * RefreshRecordTask send requests.
     */
    ServerClient model;

    /**
     * Creates the screen for the given game.
     *
     * @param app the app
     */
    public GameScreen3(GameApp app) {
        // The texture cache is cleared at construction rather than in show, so this happens once
        // per screen object.
        TextureCache.getInstance().clearTextures();
        this.game = app;
        this.model = ServerClient.getInstance();
    }

    /**
     * Orders auction entries in showAuctionResults.
     */
    Comparator<AuctionActionDetail> rankComparator = new ActionRankComparator(this);

    /**
     * One listener per screen, so the reference added in show is the same one removed in dispose.
     */
    private ResultCallback resultCallback = new GameEventListener(this);

    /** While set, incoming chat messages are not shown. */
    public static boolean loading;

    @Override
    public void dispose() {
        // The listener is removed before the stage is disposed and nulled, so no new result is
        // routed to this screen once its stage is gone.
        GameUtils.dismissMessage();
        MessageDispatcher.getInstance().removeListener(this.resultCallback);
        // a friends popup left open on this screen is never hidden: chat shows again on the next screen
        loading = false;
        // Input is detached before the stage is disposed, so no event reaches it through this
        // processor.
        Gdx.input.setInputProcessor(null);
        this.stage.dispose();
        this.stage = null;
    }

    /**
     * Nothing to undo here: the stage and the listener are released in dispose, which
     * GameApp.setScreen calls for the old screen. Subclasses that build more in show undo it here.
     */
    @Override
    public void hide() {
    }

    @Override
    public final void pause() {
        this.paused = true;
    }

    @Override
    public void render(float f) {
        Gdx.gl.glClearColor(0.2f, 0.2f, 0.2f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The step is capped at 1/30 s: a 0.2 s frame after a stall acts as 0.0333 s, so actions
        // do not jump ahead.
        this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
        this.stage.draw();
    }

    @Override
    public void resize(int w, int h) {
        // The viewport is always the fixed virtual size Counters.value by 640, whatever window
        // size is passed in.
        this.stage.setViewport(Counters.value, 640f);
    }

    @Override
    public void resume() {
        this.paused = false;
    }

    @Override
    public void show() {
        // The same listener instance is removed in dispose, which keeps routing tied to this
        // screen's lifetime.
        MessageDispatcher.getInstance().addListener(this.resultCallback);
        this.paused = false;
        this.data = UiSkin.getInstance();
        this.stage = new Stage(Counters.value, 640f);
        Gdx.input.setInputProcessor(this);
        // Posted rather than run directly, so the task runs after show returns and the stage and
        // input processor are in place.
        Gdx.app.postRunnable(new TimedSpawnTask(this));
    }

    @Override
    public boolean keyDown(int keycode) {
        // Actors get the key first. An unhandled BACK only clears keyboard focus, and false is
        // still returned, so the key counts as unhandled.
        if (this.stage.keyDown(keycode)) {
            return true;
        }
        if (keycode == Keys.BACK) {
            this.stage.setKeyboardFocus((Actor) null);
        }
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        boolean z = false;
        // Returns false when no stage exists.
        if (this.stage != null && this.stage.keyUp(keycode)) {
            z = true;
        }
        return z;
    }

    @Override
    public final boolean keyTyped(char character) {
        boolean z = false;
        if (this.stage != null && this.stage.keyTyped(character)) {
            z = true;
        }
        return z;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // Touch and mouse events go straight to the stage, which maps screen coordinates to stage
        // coordinates and hits its actors.
        return this.stage.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return this.stage.touchUp(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return this.stage.touchDragged(x, y, pointer);
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return this.stage.mouseMoved(x, y);
    }

    @Override
    public boolean scrolled(int amount) {
        return this.stage.scrolled(amount);
    }

    /**
     * Sorts the given entries and shows them on the stage, if there is one.
     */
    void showAuctionResults(List<AuctionActionDetail> list) {
        // Sorting is skipped for null or empty lists, but the view is still built with them.
        if (list != null && list.size() > 0) {
            Collections.sort(list, this.rankComparator);
        }
        // No view is made once dispose has nulled the stage.
        if (this.stage != null) {
            new AuctionResultsView(list, this.stage);
        }
    }

    /**
     * Returns {avatarWidth, chatY, chatWidth} for the announcement widget: MainMenuScreen gives
     * {Counters.value - 600, 560, 500}, LevelSelectScreen {0, 0, Counters.value - 100}, and any
     * other screen {0, 560, Counters.value - 100}. For example, with Counters.value 1136 the main
     * menu yields {536, 560, 500}.
     */
    float[] getLayoutPositions() {
        float avatarWidth = 0;
        float chatY = 560;
        float chatWidth;
        if (this instanceof MainMenuScreen) {
            chatWidth = 500;
            avatarWidth = Counters.value - 600;
        } else if (this instanceof LevelSelectScreen) {
            chatWidth = Counters.value -100;
            chatY = 0;
        } else {
            avatarWidth = 0;
            chatWidth = Counters.value -100;
        }
        return new float[]{avatarWidth, chatY, chatWidth};
    }

    /**
     * Handed to the next LoginScreen by sendPendingTask, which then clears it.
     */
    StringPair pendingRecord = null;

    /**
     * Built once per screen, so the same instance can be posted each time it is needed.
     */
    Runnable sendPendingTask = new SendPendingTask(this);

    Runnable returnHomeTask = new ReturnHomeTask(this);
}
