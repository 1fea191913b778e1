/*
 * Starts the game and switches between screens. create loads the strings, then fills the shared
 * width counters and network constants that later screens read, and only then opens the logo
 * screen. setScreen disposes the outgoing screen before the new one shows, and dispose releases
 * the shared fonts, skin and texture cache after the current screen is hidden.
 */
package com.vallalia.catchanimals;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.dispatch.NetConstants;
import com.vallalia.catchanimals.handlers.LogoScreen;
import com.vallalia.progress.TextureCache;

import java.util.UUID;

/**
 * The game: holds the device platform, prepares the shared values every screen reads and opens
 * the logo screen.
 */
public class GameApp extends Game {

    /** The device services; set by the launcher before the game starts. */
    public static Platform platform;

    @Override
    public void create() {
        // Runs first so that the strings are ready before any screen is built.
        Localization.loadStrings();
        // Every stage is 640 high; its width follows the window's aspect.
        Counters.value = Math.round(640f * Gdx.graphics.getWidth() / Gdx.graphics.getHeight());
        Counters.screenWidth = Counters.value;
        NetConstants.clientVersion = "1.1.0";
        // Each launch gets a new random token, so nothing from a previous run is reused.
        NetConstants.sessionToken = UUID.randomUUID().toString();
        setScreen(new LogoScreen(this));
    }

    /**
     * Screens release their stage, listeners and music in dispose, so the old one is disposed here,
     * before the new one shows: its dispose detaches input, dismisses the loading panel and stops
     * the music, which would otherwise undo what the new screen's show just set up.
     */
    @Override
    public void setScreen(Screen screen) {
        Screen old = getScreen();
        if (old != null) {
            // Passing null makes Game call hide on the old screen and then clear it. The old
            // screen is therefore hidden before it is disposed, and it is no longer current while
            // it disposes.
            super.setScreen(null);
            old.dispose();
        }
        super.setScreen(screen);
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen. The shared resources are released only after
        // that, so the screen's hide still finds them.
        super.dispose();
        Fonts.dispose();
        UiSkin.reset();
        TextureCache.releaseInstance();
    }
}
