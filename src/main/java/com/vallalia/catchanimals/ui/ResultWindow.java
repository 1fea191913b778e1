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
    boolean busy;
    Runnable returnToLobbyTask = new ReturnToLobbyTask(this);
    Runnable disconnectTask = new SendResultTask(this);
    Runnable nextMatchTask = new ReportResultTask(this);

    public ResultWindow(ShopCatalog root, GameApp game, Stage stage, CancelCallback parent) {
        int winResult = 0;
        this.stage = stage;
        this.game = game;
        this.parent = parent;
        if (root == null) {
            return;
        }
        this.c();
        this.v();
        ShopItem hubContributions = root.items.get(Session2.serverInfo.userId);
        ShopItem peerMessage = GameScreen4.playerInfo != null ? root.items.get(GameScreen4.playerInfo.id) : null;
        int windowWidth = Counters.value;
        float windowHeight = 640.0f;
        Drawable blackBg = TextureCache.getInstance().getColorDrawable(new Color(0.0f, 0.0f, 0.0f, 0.45f));
        Image blackImage = new Image(blackBg);
        blackImage.c(windowWidth, windowHeight);
        this.c(blackImage);
        Table animalTable = new Table();
        if (hubContributions != null) {
            Drawable bgDrawble = UiSkin.getInstance().getFieldStyle().d;
            animalTable.a(bgDrawble);
            animalTable.H();
            ShopOption buff = hubContributions.options.get(1);
            if (buff == null) {
                animalTable.e(new ResultRow(1, 0));
            } else {
                animalTable.e(new ResultRow(1, buff.value));
            }
            buff = hubContributions.options.get(2);
            if (buff == null) {
                animalTable.e(new ResultRow(2, 0));
            } else {
                animalTable.e(new ResultRow(2, buff.value));
            }
            buff = hubContributions.options.get(3);
            if (buff == null) {
                animalTable.e(new ResultRow(3, 0));
            } else {
                animalTable.e(new ResultRow(3, buff.value));
            }
            buff = hubContributions.options.get(7);
            if (buff == null) {
                animalTable.e(new ResultRow(7, 0, 0));
            } else {
                animalTable.e(new ResultRow(7, buff.value, buff.price));
            }
            animalTable.H();
            buff = hubContributions.options.get(4);
            if (buff == null) {
                animalTable.e(new ResultRow(4, 0));
            } else {
                animalTable.e(new ResultRow(4, buff.value));
            }
            buff = hubContributions.options.get(5);
            if (buff == null) {
                animalTable.e(new ResultRow(5, 0));
            } else {
                animalTable.e(new ResultRow(5, buff.value));
            }
            buff = hubContributions.options.get(6);
            if (buff == null) {
                animalTable.e(new ResultRow(6, 0));
            } else {
                animalTable.e(new ResultRow(6, buff.value));
            }
            buff = hubContributions.options.get(8);
            if (buff == null) {
                animalTable.e(new ResultRow(8, 0, 0));
            } else {
                animalTable.e(new ResultRow(8, buff.value, buff.price));
            }
        }
        animalTable.Q();
        Table myAccountTable = new Table();
        if (hubContributions != null) {
            TextureRegion tex = TextureCache.getInstance().getRegion("ingame/resulttable/cal_icon.png");
            Image calIcon = new Image(tex);
            TextureRegion expTex = TextureCache.getInstance().getRegion("ingame/resulttable/exp.png");
            Image expIcon = new Image(expTex);
            int calsValue = hubContributions.type;
            Label.LabelStyle calsStyle = UiSkin.getInstance().getCaptionLabelStyle();
            CountingLabel calRowLabel = new CountingLabel("+ ", calsValue, calsStyle);
            int expValue = hubContributions.count;
            Label.LabelStyle expStyle = UiSkin.getInstance().getCaptionLabelStyle();
            CountingLabel expRowLabel = new CountingLabel("+ ", expValue, expStyle);
            int coinsValue = hubContributions.currency;
            Label.LabelStyle coinsStyle = UiSkin.getInstance().getSmallLabelStyle();
            CountingLabel coinRowLabel = new CountingLabel("", coinsValue, coinsStyle);
            coinRowLabel.i(1.5f);
            myAccountTable.H();
            myAccountTable.e(coinRowLabel).a(Integer.valueOf(2));
            myAccountTable.H();
            myAccountTable.e(calIcon);
            myAccountTable.e(calRowLabel);
            myAccountTable.H();
            myAccountTable.e(expIcon);
            myAccountTable.e(expRowLabel);
            myAccountTable.Q();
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
            CountingLabel expRowLabel = new CountingLabel("+", expValue, expStyle);
            int coinsValue = peerMessage.currency;
            Label.LabelStyle coinsStyle = UiSkin.getInstance().getSmallLabelStyle();
            CountingLabel coinRowLabel = new CountingLabel("", coinsValue, coinsStyle);
            coinRowLabel.i(1.5f);
            peerAccountTable.H();
            peerAccountTable.e(coinRowLabel).a(Integer.valueOf(2));
            peerAccountTable.H();
            peerAccountTable.e(calIcon);
            peerAccountTable.e(calRowLabel);
            peerAccountTable.H();
            peerAccountTable.e(expIcon);
            peerAccountTable.e(expRowLabel);
            peerAccountTable.Q();
        }
        Table myProfileTable = new Table();
        if (Session2.serverInfo != null) {
            String playerNick = Session2.serverInfo.getStatText(13);
            Label.LabelStyle labStyle = UiSkin.getInstance().getCaptionLabelStyle();
            Label nickLabel = new Label(playerNick, labStyle);
            AvatarButton myAvatarButton = new AvatarButton(Session2.serverInfo.avatarId);
            myProfileTable.H();
            myProfileTable.e(myAvatarButton);
            myProfileTable.H();
            myProfileTable.e(nickLabel);
            myProfileTable.Q();
        }
        Table peerProfileTable = new Table();
        if (GameScreen4.playerInfo != null) {
            AvatarButton peerAvatarButton = new AvatarButton(GameScreen4.playerInfo.avatarId);
            String peerNickname = GameScreen4.playerInfo.name;
            // Shorten long opponent names
            if (peerNickname.length() > 13) {
                String subStr = peerNickname.substring(0, 10);
                peerNickname = new StringBuilder(subStr).append("...").toString();
            }
            Label.LabelStyle labStyle = UiSkin.getInstance().getCaptionLabelStyle();
            Label peerLabel = new Label(peerNickname, labStyle);
            peerProfileTable.H();
            peerProfileTable.e(peerAvatarButton);
            peerProfileTable.H();
            peerProfileTable.e(peerLabel);
            peerProfileTable.Q();
        }
        Table leftSideTable = new Table();
        leftSideTable.H();
        leftSideTable.e(myProfileTable);
        leftSideTable.e(myAccountTable);
        leftSideTable.Q();
        Table rightSideTable = new Table();
        rightSideTable.H();
        rightSideTable.e(peerAccountTable);
        rightSideTable.e(peerProfileTable);
        rightSideTable.Q();
        Table masterTable = new Table();
        Drawable popDrawble = UiSkin.getInstance().getPopWindowStyle().a;
        masterTable.a(popDrawble);
        masterTable.H();
        masterTable.e(animalTable).a(Integer.valueOf(2));
        masterTable.H();
        masterTable.e(leftSideTable);
        masterTable.e(rightSideTable);
        masterTable.Q();
        this.c(masterTable);
        masterTable.a((windowWidth - masterTable.j()) * 0.5f, (windowHeight - masterTable.k()) * 0.5f);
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
            float flagX = masterTable.h();
            float flagY = masterTable.i();
            float flagW = masterTable.j();
            float flagH = masterTable.k();
            float flagCX = flagX + (flagW - flagImg.j()) * 0.5f;
            float flagCY = flagY + flagH - flagImg.k() * 0.5f;
            flagImg.a(flagCX, flagCY);
            this.c(flagImg);
            flagImg.restart();
        }
        this.backButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/back.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/back_press.png"));
        this.backButton.a(masterTable.h() + masterTable.j() * 0.5f - this.backButton.j() - 10.0f, masterTable.i() - this.backButton.k() * 0.5f);
        this.backButton.a(new BackClickListener2(this));
        this.nextButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/next.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/next_press.png"));
        this.nextButton.a(masterTable.h() + masterTable.j() * 0.5f + 10.0f, masterTable.i() - this.nextButton.k() * 0.5f);
        this.nextButton.a(new NextClickListener(this));
        this.c(this.backButton);
        this.c(this.nextButton);
        this.busy = false;
        Action reveal = Actions.b(0.4f, Interpolation.b);
        this.a(reveal);
        if (winResult != 0) {
            SoundManager.getInstance().playSound(SoundPaths.winSound);
        } else {
            SoundManager.getInstance().playSound(SoundPaths.winSoundAlt);
        }
    }

    public void showWaitingMessage() {
        GameUtils.showMessageWithListener(this.stage, "Waiting for opponent", this.parent);
    }

    public void placeButtons() {
        this.nextButton.a(false);
        this.backButton.a((Counters.value - this.backButton.j()) * 0.5f, this.backButton.i());
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void slideOut() {
        this.busy = true;
        this.c();
        Action reveal = Actions.a(Actions.a(0.4f, Interpolation.b), Actions.d());
        this.a(reveal);
    }
}
