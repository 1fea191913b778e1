/*
 * Lazily built singleton that loads the game's seven bitmap fonts from internal .fnt files, each
 * paired with a glyph page from the TextureCache singleton. getInstance creates it on first use.
 * dispose releases its fonts and clears the instance, so the next getInstance loads everything
 * again. createFont builds a separate font outside the singleton.
 */
package com.vallalia.catchanimals.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.vallalia.progress.TextureCache;

public final class Fonts {

    /**
     * Null until the first getInstance, and null again after dispose.
     */
    protected static Fonts instance;

    private BitmapFont fontPoint;
    private BitmapFont fontTime;
    private BitmapFont fontTextInGame;
    private BitmapFont fontButton;
    private BitmapFont fontText;
    private BitmapFont fontLevel;
    private BitmapFont fontNormal25;

    /**
     * Each glyph page comes from TextureCache.getPinnedRegion, so building this reads the
     * TextureCache singleton seven times.
     */
    public Fonts() {
        this.fontPoint = new BitmapFont(Gdx.files.internal("font/fontpoint.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/fontpoint.png"));
        this.fontTime = new BitmapFont(Gdx.files.internal("font/fonttime.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/fonttime.png"));
        this.fontTextInGame = new BitmapFont(Gdx.files.internal("font/textingame.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/textingame.png"));
        this.fontButton = new BitmapFont(Gdx.files.internal("font/btnfont.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/btnfont.png"));
        this.fontText = new BitmapFont(Gdx.files.internal("font/text.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/text.png"));
        this.fontLevel = new BitmapFont(Gdx.files.internal("font/level.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/level.png"));
        this.fontNormal25 = new BitmapFont(Gdx.files.internal("font/normal_25.fnt"),
                TextureCache.getInstance().getPinnedRegion("font/normal_25.png"));
    }

    /**
     * Disposes the listed fonts and nulls their fields before dropping the instance, so code that
     * took one of these fonts earlier keeps a disposed object. With no instance, this only resets
     * the field.
     */
    public static void dispose() {
        if (instance != null) {
            instance.fontTime.dispose();
            instance.fontTime = null;

            instance.fontButton.dispose();
            instance.fontButton = null;

            instance.fontText.dispose();
            instance.fontText = null;

            instance.fontPoint.dispose();
            instance.fontPoint = null;

            instance.fontTextInGame.dispose();
            instance.fontTextInGame = null;
        }

        instance = null;
    }

    /**
     * The first call pays for loading all seven fonts.
     */
    public static Fonts getInstance() {
        if (instance == null) {
            instance = new Fonts();
        }
        return instance;
    }

    /**
     * Builds a new font on each call from TextureCache.getRegion rather than a pinned region. The
     * font is not kept here, so dispose does not release it and the caller must.
     */
    public static BitmapFont createFont(String fntPath, String texturePath) {
        return new BitmapFont(Gdx.files.internal(fntPath),
                TextureCache.getInstance().getRegion(texturePath));
    }

    public final BitmapFont getLevelFont() { return this.fontLevel; }
    public final BitmapFont getPointFont() { return this.fontPoint; }
    public final BitmapFont getTextInGameFont() { return this.fontTextInGame; }
    public final BitmapFont getTimeFont() { return this.fontTime; }
    public final BitmapFont getButtonFont() { return this.fontButton; }
    public final BitmapFont getTextFont() { return this.fontText; }
    public final BitmapFont getNormalFont() { return this.fontNormal25; }
}
