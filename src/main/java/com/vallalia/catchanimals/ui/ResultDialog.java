/*
 * Popup shown with back, replay and next image buttons in a row on a pop-window background,
 * centred over a dimmed backdrop. Each button has its own listener that holds this dialog and the
 * game screen. That listener acts on the screen or the arcade manager and then hides the dialog.
 * Constructing the popup adds it to the stage and shows it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.handlers.GameScreen;
import com.vallalia.progress.TextureCache;

public final class ResultDialog extends PopupGroup
{
    Stage stage;
    Button backButton;
    Button replayButton;
    Button nextButton;

    public ResultDialog(Stage stage, GameScreen screen)
    {
        super();
        this.stage = stage;
        // The group is cleared before building, so it starts empty whatever the superclass
        // constructor may have added.
        this.clearActions();
        this.clearChildren();
        int screenWidth = Counters.value;
        TextureCache.getInstance();
        Drawable shade = TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
        Image shadeImage = new Image(shade);
        shadeImage.setSize(screenWidth, 640.0F);
        this.addActor(shadeImage);
        this.backButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/back.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/back_press.png"));
        this.backButton.addListener(new ResultBackListener(this, screen));
        this.replayButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/replay.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/replay_press.png"));
        this.replayButton.addListener(new ResultReplayListener(this, screen));
        this.nextButton = new Button(TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/next.png"),
                TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/next_press.png"));
        this.nextButton.addListener(new ResultNextListener(this, screen));
        // Table.add below reparents this button into the table, because a scene2d actor has only
        // one parent.
        this.addActor(this.nextButton);
        Table table = new Table();
        table.setBackground(UiSkin.getInstance().getPopWindowStyle().background);
        // Each cell gets 20 of padding on every side, so neighbouring buttons end up 40 apart.
        table.defaults().pad(20.0F);
        table.add(this.backButton);
        table.add(this.replayButton);
        table.add(this.nextButton);
        // pack sizes the table to its buttons, padding and background, so the centring below uses
        // its real width and height.
        table.pack();
        // Centred on the screen: a 500-wide table on an 800-wide screen starts at x = 150.
        table.setPosition((screenWidth - table.getWidth()) * 0.5F, (640.0F - table.getHeight()) * 0.5F);
        this.addActor(table);
        stage.addActor(this);
        this.show();
    }
}
