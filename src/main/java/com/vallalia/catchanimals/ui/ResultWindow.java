/*
 * Builds the end-of-match overlay: a dimmed backdrop and a centered panel that holds the
 * per-animal counts, both players' coin, cal and exp figures and their profiles, a win, lose or
 * draw marker, and back and next buttons. Every figure comes from the ShopCatalog passed in,
 * looked up by the local user id and, when GameScreen4.playerInfo is set, by the opponent's id.
 * The constructor does all the work and ends with a fade-in and a sound. Afterwards slideOut fades
 * the window out and marks it busy, which isDone reports, and update hides the next button.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.network.model.ShopCatalog;
import com.vallalia.network.model.ShopItem;
import com.vallalia.network.model.ShopOption;
import com.vallalia.progress.TextureCache;

public final class ResultWindow
extends WidgetGroup {

    Stage stage;
    GameApp game;
    CancelCallback parent;
    Button backButton;
    Button nextButton;
    /**
     * False once built and set to true by slideOut; isBusy and isDone both return it.
     */
    boolean busy;
    /**
     * Each task holds this window; the next button runs nextMatchTask on a new thread.
     */
    Runnable returnToLobbyTask = new ReturnToLobbyTask(this);
    Runnable disconnectTask = new SendResultTask(this);
    Runnable nextMatchTask = new ReportResultTask(this);

    public ResultWindow(ShopCatalog root, GameApp game, Stage stage, CancelCallback parent) {
        // Set to 1 only when the marker below is a win; it picks the sound played at the end.
        int winResult = 0;
        this.stage = stage;
        this.game = game;
        this.parent = parent;
        // Without a catalog the window keeps its stage, game and parent but gets no children, no
        // buttons and no sound.
        if (root == null) {
            return;
        }
        this.clearActions();
        this.clearChildren();
        // The local player's entry, keyed by the user id cast to int. If it is null, the animal
        // and account tables stay empty and no marker is drawn.
        ShopItem hubContributions = root.items.get((int) Session2.serverInfo.userId);
        // A null opponent entry leaves the opponent account table empty and counts as a win below.
        ShopItem peerMessage = GameScreen4.playerInfo != null ? root.items.get(GameScreen4.playerInfo.id) : null;
        // The overlay is Counters.value wide and a fixed 640 high; both figures also center the
        // panel below.
        int windowWidth = Counters.value;
        float windowHeight = 640.0f;
        Drawable blackBg = TextureCache.getInstance().getColorDrawable(new Color(0.0f, 0.0f, 0.0f, 0.45f));
        Image blackImage = new Image(blackBg);
        blackImage.setSize(windowWidth, windowHeight);
        this.addActor(blackImage);
        Table animalTable = new Table();
        if (hubContributions != null) {
            // The grid has two rows of four: options 1, 2, 3 and 7, then 4, 5, 6 and 8. A missing
            // option shows a zero count instead of being skipped, so all eight cells always
            // appear.
            Drawable bgDrawble = UiSkin.getInstance().getFieldStyle().background;
            animalTable.setBackground(bgDrawble);
            animalTable.row();
            ShopOption buff = hubContributions.options.get(1);
            if (buff == null) {
                animalTable.add(new ResultRow(1, 0));
            } else {
                animalTable.add(new ResultRow(1, buff.value));
            }
            buff = hubContributions.options.get(2);
            if (buff == null) {
                animalTable.add(new ResultRow(2, 0));
            } else {
                animalTable.add(new ResultRow(2, buff.value));
            }
            buff = hubContributions.options.get(3);
            if (buff == null) {
                animalTable.add(new ResultRow(3, 0));
            } else {
                animalTable.add(new ResultRow(3, buff.value));
            }
            // Options 7 and 8 use the two-number row, with the option's value as Throw and its
            // price as Get; a missing option shows 0 for both.
            buff = hubContributions.options.get(7);
            if (buff == null) {
                animalTable.add(new ResultRow(7, 0, 0));
            } else {
                animalTable.add(new ResultRow(7, buff.value, buff.price));
            }
            animalTable.row();
            buff = hubContributions.options.get(4);
            if (buff == null) {
                animalTable.add(new ResultRow(4, 0));
            } else {
                animalTable.add(new ResultRow(4, buff.value));
            }
            buff = hubContributions.options.get(5);
            if (buff == null) {
                animalTable.add(new ResultRow(5, 0));
            } else {
                animalTable.add(new ResultRow(5, buff.value));
            }
            buff = hubContributions.options.get(6);
            if (buff == null) {
                animalTable.add(new ResultRow(6, 0));
            } else {
                animalTable.add(new ResultRow(6, buff.value));
            }
            buff = hubContributions.options.get(8);
            if (buff == null) {
                animalTable.add(new ResultRow(8, 0, 0));
            } else {
                animalTable.add(new ResultRow(8, buff.value, buff.price));
            }
        }
        animalTable.pack();
        Table myAccountTable = new Table();
        if (hubContributions != null) {
            TextureRegion tex = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
            Image calIcon = new Image(tex);
            TextureRegion expTex = TextureCache.getInstance().getRegion("ingame/resulttable/exp.png");
            Image expIcon = new Image(expTex);
            // type is shown as cals, count as exp and currency as coins; the coins take the first
            // row alone, spanning both columns at 1.5 scale.
            int calsValue = hubContributions.type;
            Label.LabelStyle calsStyle = UiSkin.getInstance().getCaptionLabelStyle();
            CountingLabel calRowLabel = new CountingLabel("+ ", calsValue, calsStyle);
            int expValue = hubContributions.count;
            Label.LabelStyle expStyle = UiSkin.getInstance().getCaptionLabelStyle();
            CountingLabel expRowLabel = new CountingLabel("+ ", expValue, expStyle);
            int coinsValue = hubContributions.currency;
            Label.LabelStyle coinsStyle = UiSkin.getInstance().getSmallLabelStyle();
            CountingLabel coinRowLabel = new CountingLabel("", coinsValue, coinsStyle);
            coinRowLabel.setFontScale(1.5f);
            myAccountTable.row();
            myAccountTable.add(coinRowLabel).colspan(Integer.valueOf(2));
            myAccountTable.row();
            myAccountTable.add(calIcon);
            myAccountTable.add(calRowLabel);
            myAccountTable.row();
            myAccountTable.add(expIcon);
            myAccountTable.add(expRowLabel);
            myAccountTable.pack();
        }
        Table peerAccountTable = new Table();
        if (peerMessage != null) {
            TextureRegion tex = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
            Image calIcon = new Image(tex);
            TextureRegion expTex = TextureCache.getInstance().getRegion("ingame/resulttable/exp.png");
            Image expIcon = new Image(expTex);
            int calsValue = peerMessage.type;
            Label.LabelStyle calsStyle = UiSkin.getInstance().getCaptionLabelStyle();
            CountingLabel calRowLabel = new CountingLabel("+ ", calsValue, calsStyle);
            int expValue = peerMessage.count;
            Label.LabelStyle expStyle = UiSkin.getInstance().getCaptionLabelStyle();
            // Same layout as the local account table, except that this exp prefix has no trailing
            // space.
            CountingLabel expRowLabel = new CountingLabel("+", expValue, expStyle);
            int coinsValue = peerMessage.currency;
            Label.LabelStyle coinsStyle = UiSkin.getInstance().getSmallLabelStyle();
            CountingLabel coinRowLabel = new CountingLabel("", coinsValue, coinsStyle);
            coinRowLabel.setFontScale(1.5f);
            peerAccountTable.row();
            peerAccountTable.add(coinRowLabel).colspan(Integer.valueOf(2));
            peerAccountTable.row();
            peerAccountTable.add(calIcon);
            peerAccountTable.add(calRowLabel);
            peerAccountTable.row();
            peerAccountTable.add(expIcon);
            peerAccountTable.add(expRowLabel);
            peerAccountTable.pack();
        }
        Table myProfileTable = new Table();
        // The own nickname is stat text 13, shown under the avatar, and unlike the opponent's name
        // it is never shortened.
        if (Session2.serverInfo != null) {
            String playerNick = Session2.serverInfo.getStatText(13);
            Label.LabelStyle labStyle = UiSkin.getInstance().getCaptionLabelStyle();
            Label nickLabel = new Label(playerNick, labStyle);
            AvatarButton myAvatarButton = new AvatarButton(Session2.serverInfo.avatar);
            myProfileTable.row();
            myProfileTable.add(myAvatarButton);
            myProfileTable.row();
            myProfileTable.add(nickLabel);
            myProfileTable.pack();
        }
        Table peerProfileTable = new Table();
        if (GameScreen4.playerInfo != null) {
            AvatarButton peerAvatarButton = new AvatarButton(GameScreen4.playerInfo.avatar);
            String peerNickname = GameScreen4.playerInfo.name;
            // Shorten long opponent names
            if (peerNickname.length() > 13) {
                String subStr = peerNickname.substring(0, 10);
                peerNickname = new StringBuilder(subStr).append("...").toString();
            }
            Label.LabelStyle labStyle = UiSkin.getInstance().getCaptionLabelStyle();
            Label peerLabel = new Label(peerNickname, labStyle);
            peerProfileTable.row();
            peerProfileTable.add(peerAvatarButton);
            peerProfileTable.row();
            peerProfileTable.add(peerLabel);
            peerProfileTable.pack();
        }
        // The local side is profile then account and the opponent side mirrors it as account then
        // profile, which puts both avatars on the outer edges; the animal grid spans both sides on
        // the top row.
        Table leftSideTable = new Table();
        leftSideTable.row();
        leftSideTable.add(myProfileTable);
        leftSideTable.add(myAccountTable);
        leftSideTable.pack();
        Table rightSideTable = new Table();
        rightSideTable.row();
        rightSideTable.add(peerAccountTable);
        rightSideTable.add(peerProfileTable);
        rightSideTable.pack();
        Table masterTable = new Table();
        Drawable popDrawble = UiSkin.getInstance().getPopWindowStyle().background;
        masterTable.setBackground(popDrawble);
        masterTable.row();
        masterTable.add(animalTable).colspan(Integer.valueOf(2));
        masterTable.row();
        masterTable.add(leftSideTable);
        masterTable.add(rightSideTable);
        masterTable.pack();
        this.addActor(masterTable);
        // Must come after pack so the panel's size is known. With a width of 1024 and a 600-wide
        // panel, x is (1024 - 600) * 0.5 = 212.
        masterTable.setPosition((windowWidth - masterTable.getWidth()) * 0.5f, (windowHeight - masterTable.getHeight()) * 0.5f);
        String markerName = "";
        if (hubContributions != null) {
            // The lower value wins; no opponent counts as a win
            if (peerMessage == null) {
                markerName = "ingame/resulttable/win.png";
                winResult = 1;
            } else if (hubContributions.price < peerMessage.price) {
                markerName = "ingame/resulttable/win.png";
                winResult = 1;
            } else if (hubContributions.price > peerMessage.price) {
                markerName = "ingame/resulttable/lose.png";
            } else {
                markerName = "ingame/resulttable/draw.png";
            }
            TextureRegion flagTex = TextureCache.getInstance().getRegion(markerName);
            PulsingImage flagImg = new PulsingImage(flagTex);
            float flagX = masterTable.getX();
            float flagY = masterTable.getY();
            float flagW = masterTable.getWidth();
            float flagH = masterTable.getHeight();
            // The marker is centered across the panel, and its vertical middle sits on the panel's
            // top edge, so half of it rises above the panel; this relies on the panel already
            // having its position.
            float flagCX = flagX + (flagW - flagImg.getWidth()) * 0.5f;
            float flagCY = flagY + flagH - flagImg.getHeight() * 0.5f;
            flagImg.setPosition(flagCX, flagCY);
            this.addActor(flagImg);
            flagImg.restart();
        }
        this.backButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/back.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/back_press.png"));
        // Both buttons straddle the panel's bottom edge, 10 pixels either side of its center line,
        // with back on the left and next on the right.
        this.backButton.setPosition(masterTable.getX() + masterTable.getWidth() * 0.5f - this.backButton.getWidth() - 10.0f, masterTable.getY() - this.backButton.getHeight() * 0.5f);
        this.backButton.addListener(new MatchResultBackListener(this));
        this.nextButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/next.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/next_press.png"));
        this.nextButton.setPosition(masterTable.getX() + masterTable.getWidth() * 0.5f + 10.0f, masterTable.getY() - this.nextButton.getHeight() * 0.5f);
        this.nextButton.addListener(new NextClickListener(this));
        this.addActor(this.backButton);
        this.addActor(this.nextButton);
        // Kept false so that isBusy and isDone report false until slideOut runs.
        this.busy = false;
        // Moves the whole group toward full opacity over 0.4 seconds; if slideOut runs first it
        // clears this action.
        Action reveal = Actions.fadeIn(0.4f, Interpolation.fade);
        this.addAction(reveal);
        // Only a win plays winSound; lose and draw both play winSoundAlt.
        if (winResult != 0) {
            SoundManager.getInstance().playSound(SoundPaths.winSound);
        } else {
            SoundManager.getInstance().playSound(SoundPaths.winSoundAlt);
        }
    }

    /**
     * Shows the message on the stage with parent as its listener; NextClickListener calls this
     * right after starting nextMatchTask.
     */
    public void showWaitingMessage() {
        GameUtils.showMessageWithListener(this.stage, "Waiting for opponent", this.parent);
    }

    /**
     * Hides next and centers back across the overlay width, keeping back at its height by the
     * panel's bottom edge.
     */
    public void placeButtons() {
        this.nextButton.setVisible(false);
        this.backButton.setPosition((Counters.value - this.backButton.getWidth()) * 0.5f, this.backButton.getY());
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Marks the window busy first, so isDone turns true at once. It then cancels any running
     * fade-in so the two fades do not overlap, and the window leaves its parent when the
     * 0.4-second fade-out ends.
     */
    public void slideOut() {
        this.busy = true;
        this.clearActions();
        Action reveal = Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor());
        this.addAction(reveal);
    }

    /** The opponent left (10001/10003): only the back button stays. */
    public void update() {
        placeButtons();
    }

    /** True once the window has been dismissed (back or next pressed). */
    public boolean isDone() {
        return isBusy();
    }
}
