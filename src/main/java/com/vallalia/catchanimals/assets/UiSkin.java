/*
 * Builds, once per instance, the shared scene2d styles for text fields, buttons, windows, lists,
 * scroll panes and labels, all drawn from the "skin/style.atlas" atlas obtained through
 * TextureCache and from the Fonts singleton. getInstance creates the instance lazily and reset
 * discards it, so the next getInstance loads the atlas and rebuilds every style. The getters hand
 * out the same style objects to every caller, and several getters are aliases of others. Static
 * factory methods build new button styles from TextureCache regions for callers that need their
 * own images.
 */
package com.vallalia.catchanimals.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.List.ListStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.vallalia.progress.TextureCache;

public final class UiSkin {

	/**
	 * Shared singleton; null until the first getInstance call and again after reset.
	 */
	protected static UiSkin instance;

	/**
	 * Clears five of the old instance's style fields before dropping it; any widget still holding
	 * the old instance keeps its other styles.
	 */
	public static void reset() {
		if (instance != null) {
			UiSkin instance = UiSkin.instance;
			instance.buttonStyle = null;
			instance.textButtonStyle = null;
			instance.fieldStyle = null;
			instance.searchFieldStyle = null;
			instance.popWindowStyle = null;
		}
		instance = null;
	}

	/**
	 * Lazily builds the skin on first use, which loads the atlas and all fonts used by the
	 * constructor.
	 */
	public static UiSkin getInstance() {
		if (instance == null)
			instance = new UiSkin();
		return instance;
	}

	/**
	 * Loaded first in the constructor, since every atlas lookup below and getDrawable read it.
	 */
	TextureAtlas atlas;

	/**
	 * Looks a region up by name in this skin's atlas rather than in TextureCache's own region
	 * lookup.
	 */
	public final Drawable getDrawable(String name) {
		return TextureCache.getInstance().getAtlasDrawable(this.atlas, name);
	}

	private TextFieldStyle fieldStyle;
	private TextFieldStyle fieldStyleAlt;
	private TextFieldStyle searchFieldStyle;
	private TextButtonStyle buttonStyle;
	private ButtonStyle pressedButtonStyle;
	private TextButtonStyle textButtonStyle;
	private WindowStyle popWindowStyle;
	private WindowStyle frameWindowStyle;
	private WindowStyle dimWindowStyle;
	private WindowStyle peedWindowStyle;
	private ListStyle listStyle;
	private ScrollPaneStyle scrollPaneStyle;
	private LabelStyle titleLabelStyle;
	private LabelStyle hintLabelStyle;
	private LabelStyle bodyLabelStyle;
	private LabelStyle smallLabelStyle;
	private LabelStyle captionLabelStyle;
	private LabelStyle blackLabelStyle;
	private LabelStyle whiteLabelStyle;
	private LabelStyle timerLabelStyle;
	private LabelStyle plainLabelStyle;
	private LabelStyle highlightLabelStyle;
	private LabelStyle footerLabelStyle;

	/**
	 * The atlas must be assigned before any style is built, because every getAtlasDrawable call
	 * passes it in.
	 */
	public UiSkin() {
		this.atlas = TextureCache.getInstance().getAtlas("skin/style.atlas", "skin/");
		// TextFieldStyle arguments are font, font color, cursor, selection and background; the
		// alternate style differs only in using the time font.
		this.fieldStyle = new TextFieldStyle(Fonts.getInstance().getTextFont(), Color.WHITE, TextureCache.getInstance().getAtlasDrawable(atlas, "cursor1"), TextureCache.getInstance().getAtlasDrawable(atlas, "cursor_select"), TextureCache.getInstance().getAtlasDrawable(atlas, "pop_panel"));
		this.fieldStyleAlt = new TextFieldStyle(Fonts.getInstance().getTimeFont(), Color.WHITE, TextureCache.getInstance().getAtlasDrawable(atlas, "cursor1"), TextureCache.getInstance().getAtlasDrawable(atlas, "cursor_select"), TextureCache.getInstance().getAtlasDrawable(atlas, "pop_panel"));
		// This one Color object becomes the font color of both buttonStyle and textButtonStyle, so
		// changing it in place changes both.
		Color white = new Color(1f, 1f, 1f, 1f);

		// Unlike the other field styles, the selection highlight is a half-transparent gray color
		// drawable instead of an atlas image.
		searchFieldStyle = new TextFieldStyle(Fonts.getInstance().getTextFont(), new Color(0.98f, 0.39f, 0.0f, 1f), TextureCache.getInstance().getAtlasDrawable(atlas, "cursor"), TextureCache.getInstance().getColorDrawable(new Color(0.5f, 0.5f, 0.5f, 0.5f)),
				TextureCache.getInstance().getAtlasDrawable(atlas, "textfield_select"));
		Drawable d = TextureCache.getInstance().getAtlasDrawable(atlas, "btn_normal");
		Drawable d2 = TextureCache.getInstance().getAtlasDrawable(atlas, "btn_touch");
		// Up and checked both use btn_normal and only the pressed state shows btn_touch; the font
		// is null here and set on the next line.
		buttonStyle = new TextButtonStyle(d, d2, d, null);
		buttonStyle.font = Fonts.getInstance().getButtonFont();
		buttonStyle.fontColor = white;
		Drawable d2b = TextureCache.getInstance().getAtlasDrawable(atlas, "btn_touch");
		// Same images as buttonStyle but with no font, for buttons without text.
		pressedButtonStyle = new ButtonStyle(d, d2b, d);
		Drawable e1 = TextureCache.getInstance().getAtlasDrawable(atlas, "textfield_unselect");
		Drawable e2 = TextureCache.getInstance().getAtlasDrawable(atlas, "textfield_select");
		textButtonStyle = new TextButtonStyle(e1, e2, e1, null);
		textButtonStyle.font = Fonts.getInstance().getButtonFont();
		textButtonStyle.fontColor = white;
		popWindowStyle = new WindowStyle(Fonts.getInstance().getTextFont(), new Color(0.85f, 0.57f, 0.42f, 1f), TextureCache.getInstance().getAtlasDrawable(atlas, "pop_base"));

		frameWindowStyle = new WindowStyle(Fonts.getInstance().getTextFont(), new Color(0.85f, 0.57f, 0.42f, 1f), TextureCache.getInstance().getAtlasDrawable(atlas, "frame_base"));
		// No window background of its own; the 45% black stageBackground dims the stage behind the
		// window instead.
		dimWindowStyle = new WindowStyle(Fonts.getInstance().getTextFont(), new Color(0.85f, 0.57f, 0.42f, 1f), null);
		dimWindowStyle.stageBackground = TextureCache.getInstance().getColorDrawable(new Color(0, 0, 0, 0.45f));
		peedWindowStyle = new WindowStyle(Fonts.getInstance().getTextFont(), new Color(0.85f, 0.57f, 0.42f, 1f), TextureCache.getInstance().getAtlasDrawable(atlas, "pop_peed"));
		peedWindowStyle.stageBackground = TextureCache.getInstance().getColorDrawable(new Color(0, 0, 0, 0.45f));
		// Same color as the window titles; passing it as both selected and unselected font color
		// leaves the selection drawable as the only mark of the chosen item.
		Color gray = new Color(0.85f, 0.57f, 0.42f, 1f);
		listStyle = new ListStyle(Fonts.getInstance().getTextFont(), gray, gray, TextureCache.getInstance().getAtlasDrawable(atlas, "textfield_unselect"));

		// Vertical scroll knob: nine-patch built from the region's splits, or unstretched if it has none
		TextureCache.getInstance();
		NinePatchDrawable vScrollKnob = null;
		AtlasRegion region = atlas.findRegion("vscroll_bar");
		if (region != null) {
			// The copy takes the rotate flag, so the region kept in the atlas is not changed.
			AtlasRegion copy = new AtlasRegion(region);
			copy.rotate = true;
			if (copy.splits != null) {
				// The region's splits give the left, right, top and bottom borders that stay
				// unscaled.
				vScrollKnob = new NinePatchDrawable(new NinePatch(copy, copy.splits[0], copy.splits[1], copy.splits[2], copy.splits[3]));
			} else {
				// Zero borders make the whole region the center patch, which is stretched to fill.
				vScrollKnob = new NinePatchDrawable(new NinePatch(copy, 0, 0, 0, 0));
			}
		}
		// By ScrollPaneStyle's argument order (background, hScroll, hScrollKnob, vScroll,
		// vScrollKnob), the vscroll_bar nine-patch fills the vertical track and scroller_normal is
		// the knob on both bars.
		scrollPaneStyle = new ScrollPaneStyle(TextureCache.getInstance().getAtlasDrawable(atlas, "pop_base"), TextureCache.getInstance().getAtlasDrawable(atlas, "hscroll_bar"), TextureCache.getInstance().getAtlasDrawable(atlas, "scroller_normal"),
				vScrollKnob, TextureCache.getInstance().getAtlasDrawable(atlas, "scroller_normal"));

		// Only the title, hint, timer and highlight styles carry a background drawable; the others
		// draw bare text.
		titleLabelStyle = new LabelStyle(Fonts.getInstance().getTextFont(), new Color(1f, 1f, 1f, 1f));
		titleLabelStyle.background = TextureCache.getInstance().getAtlasDrawable(atlas, "pop_panel");
		hintLabelStyle = new LabelStyle(Fonts.getInstance().getNormalFont(), new Color(1f, 1f, 1f, 0.8f));
		hintLabelStyle.background = TextureCache.getInstance().getAtlasDrawable(atlas, "frame");
		bodyLabelStyle = new LabelStyle(Fonts.getInstance().getTextFont(), new Color(1f, 1f, 1f, 1f));
		smallLabelStyle = new LabelStyle(Fonts.getInstance().getPointFont(), new Color(1f, 1f, 1f, 1f));
		captionLabelStyle = new LabelStyle(Fonts.getInstance().getTextInGameFont(), new Color(1f, 1f, 1f, 1f));
		blackLabelStyle = new LabelStyle(Fonts.getInstance().getTextFont(), new Color(0f, 0f, 0f, 1f));
		whiteLabelStyle = new LabelStyle(Fonts.getInstance().getLevelFont(), new Color(1f, 1f, 1f, 1f));
		timerLabelStyle = new LabelStyle(Fonts.getInstance().getTextFont(), new Color(0.43f, 0.16f, 0.1f, 1f));
		timerLabelStyle.background = TextureCache.getInstance().getAtlasDrawable(atlas, "timer");

		// Uses the shared Color.ORANGE constant, so changing this style's font color in place
		// would change that constant everywhere.
		plainLabelStyle = new LabelStyle(Fonts.getInstance().getTextFont(), Color.ORANGE);
		highlightLabelStyle = new LabelStyle(Fonts.getInstance().getTextFont(), new Color(0.98f, 0.39f, 0.0f, 1f));
		highlightLabelStyle.background = TextureCache.getInstance().getAtlasDrawable(atlas, "textfield_select");
		footerLabelStyle = new LabelStyle(Fonts.getInstance().getButtonFont(), new Color(1f, 1f, 1f, 1f));
	}

	/**
	 * Uses TextureCache's region lookup instead of this skin's atlas and returns a new style on
	 * each call: up and checked show s1, pressed shows s2.
	 */
	public static ButtonStyle createButtonStyle(String s1, String s2) {
		Drawable d1 = TextureCache.getRegionDrawable(TextureCache.getInstance().getRegion(s1));
		Drawable d2 = TextureCache.getRegionDrawable(TextureCache.getInstance().getRegion(s2));
		ButtonStyle buttonStyle = new ButtonStyle(d1, d2, d1);
		return buttonStyle;
	}

	/**
	 * Up and pressed both show s1 and only the checked state shows s2, so a press alone changes
	 * nothing on screen.
	 */
	public static ButtonStyle createSwappedButtonStyle(String s1, String s2) {
		Drawable d1 = TextureCache.getRegionDrawable(TextureCache.getInstance().getRegion(s1));
		Drawable d2 = TextureCache.getRegionDrawable(TextureCache.getInstance().getRegion(s2));
		ButtonStyle buttonStyle = new ButtonStyle(d1, d1, d2);
		return buttonStyle;
	}

	/**
	 * New style per call, like buttonStyle but with the caller's images and font color.
	 */
	public static TextButtonStyle createTextButtonStyle(String s1, String s2, Color fontColor) {
		Drawable d1 = TextureCache.getRegionDrawable(TextureCache.getInstance().getRegion(s1));
		Drawable d2 = TextureCache.getRegionDrawable(TextureCache.getInstance().getRegion(s2));
		TextButtonStyle textButtonStyle = new TextButtonStyle(d1, d2, d1, null);
		textButtonStyle.font = Fonts.getInstance().getButtonFont();
		textButtonStyle.fontColor = fontColor;
		return textButtonStyle;
	}

	/**
	 * The getters return the shared style objects, so a change made to a returned style reaches
	 * every widget using it.
	 */
	public final TextFieldStyle getFieldStyle() {
		return this.fieldStyle;
	}

	public final TextFieldStyle getFieldStyleAlt() {
		return this.fieldStyleAlt;
	}

	/**
	 * Returns the font-less pressedButtonStyle.
	 */
	public final ButtonStyle getButtonStyle() {
		return this.pressedButtonStyle;
	}

	/**
	 * Returns the btn_normal/btn_touch style with the button font and white text.
	 */
	public final TextButtonStyle getTextButtonStyle() {
		return this.buttonStyle;
	}

	public final TextFieldStyle getSearchFieldStyle() {
		return this.searchFieldStyle;
	}

	public final WindowStyle getPopWindowStyle() {
		return this.popWindowStyle;
	}

	public final WindowStyle getFrameWindowStyle() {
		return this.frameWindowStyle;
	}

	public final LabelStyle getTitleLabelStyle() {
		return this.titleLabelStyle;
	}

	public final LabelStyle getBodyLabelStyle() {
		return this.bodyLabelStyle;
	}

	public final LabelStyle getBlackLabelStyle() {
		return this.blackLabelStyle;
	}

	public final LabelStyle getWhiteLabelStyle() {
		return this.whiteLabelStyle;
	}

	public final LabelStyle getHintLabelStyle() {
		return this.hintLabelStyle;
	}

	public final LabelStyle getTimerLabelStyle() {
		return this.timerLabelStyle;
	}

	public final LabelStyle getPlainLabelStyle() {
		return this.plainLabelStyle;
	}

	public final LabelStyle getHighlightLabelStyle() {
		return this.highlightLabelStyle;
	}

	public final LabelStyle getSmallLabelStyle() {
		return this.smallLabelStyle;
	}

	public final LabelStyle getCaptionLabelStyle() {
		return this.captionLabelStyle;
	}

	public final LabelStyle getFooterLabelStyle() {
		return this.footerLabelStyle;
	}

	/**
	 * The label beside a field or over a list: the same caption style as getCaptionLabelStyle.
	 */
	public final LabelStyle getLabelStyle() {
		return this.captionLabelStyle;
	}

	/**
	 * The plain input field: the same style as getFieldStyle.
	 */
	public final TextFieldStyle getTextFieldStyle() {
		return this.fieldStyle;
	}

	/**
	 * The full-width bar that mirrors the focused field over the keyboard: the same style as
	 * getSearchFieldStyle.
	 */
	public final TextFieldStyle getOverlayFieldStyle() {
		return this.searchFieldStyle;
	}

	/**
	 * The large score on the level result windows: the same style as getWhiteLabelStyle.
	 */
	public final LabelStyle getScoreLabelStyle() {
		return this.whiteLabelStyle;
	}

	/** The description text on the auction detail screen: the same style as getBodyLabelStyle. */
	public final LabelStyle getLargeLabelStyle() {
		return this.bodyLabelStyle;
	}

	/** The KEN balance on the auction detail screen: the same style as getSmallLabelStyle, as the shops show KEN. */
	public final LabelStyle getNumberLabelStyle() {
		return this.smallLabelStyle;
	}

	/** The captions of the friends screen's buttons: the same style as getCaptionLabelStyle. */
	public final LabelStyle getCaptionStyle() {
		return this.captionLabelStyle;
	}

	/** The bar mirroring the focused field over the keyboard on the auction detail screen: getOverlayFieldStyle. */
	public final TextFieldStyle getKeyboardFieldStyle() {
		return getOverlayFieldStyle();
	}

	/** An image button with no text: the font-less style of getButtonStyle. */
	public final ButtonStyle getPlainButtonStyle() {
		return getButtonStyle();
	}
}
