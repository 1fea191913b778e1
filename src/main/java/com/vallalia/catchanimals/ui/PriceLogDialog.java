/*
 * Shows a price history over a dimmed backdrop, one row per TimedAmount with its amount, formatted
 * time and a rank button, in a vertically scrolling pane under a header. Every rank button shares
 * one RankSelectListener, which finds the row from the button's name, stores it in selected and
 * submits it through SubmitPriceTask. Cancelling the waiting message clears selected again through
 * ClearSelectionCallback. The dialog adds itself to the stage and fades in; the close button fades
 * it out and removes it.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.network.model.TimedAmount;
import com.vallalia.progress.TextureCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class PriceLogDialog extends WidgetGroup {
  /**
   * The row picked by a rank button. It is null until a pick, and again after the waiting message
   * is cancelled.
   */
  TimedAmount selected;
  /**
   * A single listener instance is shared by every rank button; it tells rows apart by the button's
   * name.
   */
  ChangeListener rankListener;
  CancelCallback confirmCallback;
  List<TimedAmount> prices;
  /**
   * Sent together with the chosen amount and timer when a price is settled.
   */
  long itemId;
  
  public PriceLogDialog(final List<TimedAmount> prices, long itemId, Stage stage) {
    this.rankListener = new RankSelectListener(this);
    this.confirmCallback = new ClearSelectionCallback(this);
    this.prices = prices;
    this.itemId = itemId;
    // The backdrop is width wide and 640 high, and these same two values centre the header further
    // down.
    int width = Counters.value;
    TextureCache.getInstance();
    // Black at 45% alpha dims whatever lies behind the dialog.
    Drawable bg = TextureCache.getColorDrawable(new Color(0, 0, 0, 0.45f));
    Image bgImage = new Image(bg);
    bgImage.setSize(width, 640);
    addActor(bgImage);
    String label1Text = Localization.get("priceset");
    LabelStyle labelStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label label1 = new Label(label1Text, labelStyle);
    // 8 is libGDX's Align.left, so the price heading is left-aligned within its label.
    label1.setAlignment(8);
    String label2Text = Localization.get("time");
    LabelStyle timeLabelStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label timeLabel = new Label(label2Text, timeLabelStyle);
    Table titleTable = new Table();
    titleTable.defaults().padLeft(15f);
    titleTable.setBackground(UiSkin.getInstance().getFieldStyle().background);
    titleTable.row();
    titleTable.add(label1).colspan(Integer.valueOf(1)).left();
    // Colspans of 1 and 2 make the heading row three columns wide, matching the pane's colspan of
    // 3 below it.
    titleTable.add(timeLabel).colspan(Integer.valueOf(2)).left();
    Table innerTable = new Table();
    innerTable.defaults().padRight(15f).padTop(10f).padLeft(15f);
    innerTable.row();
    // Row counter; each button gets its row's index in prices, so after the loop n equals
    // prices.size().
    int n = 0;
    for (TimedAmount amount : prices) {
      innerTable.row();
      // The long cast makes the label show the amount as a whole number.
      long price = (long) amount.amount;
StringBuilder sb = new StringBuilder(String.valueOf(price));
      String priceString = sb.toString();
      LabelStyle priceStyle = UiSkin.getInstance().getHintLabelStyle();
      Label priceLabel = new Label(priceString, priceStyle);
      innerTable.add(priceLabel).width(200f);
      // The timer is used as epoch milliseconds; unboxing throws NullPointerException if it is
      // null.
      Long timer = amount.timer;
      Calendar cal = new GregorianCalendar();
      cal.setTimeInMillis(timer.longValue());
      // A new formatter is made for each row and uses the calendar's default time zone; for
      // example, 1000 ms reads as 01 Jan 1970 00:00:01 under UTC with an English locale.
      SimpleDateFormat smp = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
      smp.setCalendar(cal);
      smp.setTimeZone(cal.getTimeZone());
      String StringDate = smp.format(cal.getTime());
      LabelStyle timerStyle = UiSkin.getInstance().getHintLabelStyle();
      Label timerLabel = new Label(StringDate, timerStyle);
      innerTable.add(timerLabel);
      String rankText = Localization.get("rank");
      TextButtonStyle buttonStyle = UiSkin.getInstance().getTextButtonStyle();
      TextButton rankButton = new TextButton(rankText, buttonStyle);
      innerTable.add(rankButton);
      // the button's name holds the row index, read back by the rank listener
StringBuilder sb1 = new StringBuilder(String.valueOf(n++));
      String text = sb1.toString();
      rankButton.setName(text);
      rankButton.addListener(rankListener);
    }
    pack();
    String title = Localization.get("pricelog");
    LabelStyle titleStyle = UiSkin.getInstance().getCaptionLabelStyle();
    Label titleLabel = new Label(title, titleStyle);
    Drawable closeUp = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png");
    Drawable closeDown = TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png");
    Button closeButton = new Button(closeUp, closeDown);
    closeButton.addListener(new CloseDialogListener(this));
    ScrollPaneStyle scrollStyle = new ScrollPaneStyle();
    ScrollPane selectPane = new ScrollPane(innerTable, scrollStyle);
    selectPane.setBounds(0, 0, 700, 400);
    // Horizontal scrolling is off and vertical scrolling is on, so long histories scroll inside
    // the 350-high cell.
    selectPane.setScrollingDisabled(true, false);
    titleTable.row();
    // fillY stretches the pane to the full 350 height of its cell.
    titleTable.add(selectPane).colspan(Integer.valueOf(3)).height(350f).fillY();
    titleTable.pack();
    // Centres the header in the width by 640 area; for example, width 960 and a 700-wide table
    // give x = 130.
    titleTable.setPosition((width - titleTable.getWidth()) * 0.5f, (640 - titleTable.getHeight()) * 0.5f);
    // Puts the centre of the close button on the header's top-right corner.
    closeButton.setPosition(titleTable.getX() + titleTable.getWidth() - closeButton.getWidth() * 0.5f, titleTable.getY() + titleTable.getHeight() - closeButton.getHeight() * 0.5f);
    // Centres the title horizontally and lets it straddle the header's top edge, half above it and
    // half below.
    titleLabel.setPosition((width - titleLabel.getWidth()) * 0.5f, titleTable.getY() + titleTable.getHeight() - titleLabel.getHeight() * 0.5f);
    addActor(titleTable);
    // The close button and title are added after the header, so they draw on top of it.
    addActor(closeButton);
    addActor(titleLabel);
    // The constructor itself attaches the dialog to the stage, so callers only construct it.
    stage.addActor(this);
    addAction(Actions.fadeIn(0.4f, Interpolation.fade));
  }

  public final TimedAmount getSelected() {
    return selected;
  }

  /**
   * Clears pending actions first, such as an unfinished fade-in, so the fade-out runs alone before
   * the removal.
   */
  public final void fadeOutAndRemove() {
    clearActions();
    addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.fade), Actions.removeActor()));
  }
}
