/*
 * Builds and drives the tutorial heads-up display on a scene2d Stage: timer, caught/total progress
 * bar and label beside the character image, one reward card row, four particle effects, a close
 * button and a wrapped, centred tutorial text label that starts hidden. The tutorial screen calls
 * the alias methods at the bottom, which forward to the descriptive ones, and passes raw touches
 * straight to the stage. Each frame, render draws the enabled emitters first and the stage on top.
 * Captures launch star icons and +/- labels from pools grown on demand, and setRewardEnabled
 * switches the reward card on or off.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.vallalia.catchanimals.arcade.ArcadeItem;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Fonts;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.background.ParticleEmitter;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.handlers.GameScreen2;
import com.vallalia.network.model.TimedSlot;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tutorial HUD — like GameHud, without a level label and with a tutorial text label.
 * Shows: progress count, timer, reward, tutorial text, close button.
 */
public final class TutorialHud {

  Stage stage;
  /**
   * Anchor for the progress label, flying icons and floating labels; reset on a failed capture and
   * restarted by TutorialFlagListener when an icon completes.
   */
  PulsingImage kenImage;
  TimeImage timer;
  Label progressLabel;
  GameScreen2 screen;
  /** The same screen, under the name the close button's listener uses. */
  GameScreen2 gameState;
  /**
   * Holds 1 minus current/max, so it starts full and empties as progress rises.
   */
  ScrollBar progressBar;
  /**
   * Null until setResults first receives a non-empty list; setRewardEnabled checks for that null.
   */
  SingleCardRow rewardRow;
  float width;
  float height;
  float scale;
  /**
   * Idle icons are relaunched before new ones are made; this class only ever adds to the pool.
   */
  ArrayList<FlyingIcon> flyingIcons = new ArrayList<FlyingIcon>();
  ArrayList<FloatingMessageLabel> floatingLabels = new ArrayList<FloatingMessageLabel>();
  /**
   * Each flag gates one emitter in render; while a flag is false, its emitter is neither drawn nor
   * updated.
   */
  boolean smokeActive;
  ParticleEmitter smokeEmitter;
  boolean starBurstActive;
  ParticleEmitter steamEmitter;
  boolean darkSteamActive;
  ParticleEmitter darkSteamEmitter;
  boolean steamActive;
  ParticleEmitter starEmitter;
  EventListener consumeTouchListener = new TutorialConsumeTouchListener(this);
  ChangeListener noOpChangeListener = new TutorialNoOpChangeListener(this);
  /**
   * Handed to every FlyingIcon created in updateScore.
   */
  FinishListener iconFinishListener = new TutorialFlagListener(this);
  /**
   * Seconds the running star burst has lasted; render stops the burst after 1.5.
   */
  float starBurstTime;

  /**
   * Hidden until showTutorial; hideTutorial, nextStep and refresh hide it again.
   */
  Label tutorialLabel;

  public TutorialHud(Stage stage, GameScreen2 gs) {
    this.screen = gs;
    this.gameState = gs;
    this.width = Counters.value;
    this.height = 640.0f;
    // Example: a width of 1440 gives 1.5, while 640 gives 0.667, which the check raises to 1.
    this.scale = this.width / 960.0f;
    if (this.scale < 1.0f) {
      this.scale = 1.0f;
    }
    this.stage = stage;

    // Character
    this.kenImage = new PulsingImage(TextureCache.getInstance().getRegion("ingame/ken.png"));

    // Progress bar
    this.progressBar = new ScrollBar();
    this.progressBar.setValue(1.0f);
    this.stage.addActor(this.progressBar);

    // Caught/total label
    this.progressLabel = new Label("", UiSkin.getInstance().getSmallLabelStyle());
    this.progressLabel.setPosition(0.0f, this.height - 40.0f);

    // Timer
    this.timer = new TimeImage();
    this.timer.setPosition(this.width - 200.0f, 0.0f);
    // Shows 120 until updateCountdown is first called.
    this.timer.setText("120");

    // Layout
    this.progressBar.setPosition(this.timer.getX() - this.progressBar.getWidth() + 50.0f, (this.timer.getHeight() - this.progressBar.getHeight()) * 0.5f);
    // Each element is placed relative to the previous one: the bar's right edge ends 50 past the
    // timer's left edge, vertically centred on the timer, and kenImage sits 10 left of the bar.
    this.kenImage.setPosition(this.progressBar.getX() - 10.0f, 15.0f);
    // Provisional x; updateProgress recentres the label once its text is set.
    this.progressLabel.setPosition(this.kenImage.getX(), 20.0f);

    this.stage.addActor(this.timer);
    // The timer text is its own actor and goes in after the timer image so that it draws on top.
    this.stage.addActor(this.timer.getTimeLabel());
    this.stage.addActor(this.kenImage);
    stage.addActor(this.progressLabel);

    // Environment effects
    this.smokeEmitter = new ParticleEmitter();
    this.smokeEmitter.addTexture(TextureCache.getInstance().getTexture("items/smoke.png"));
    this.smokeEmitter.setLifetime(6.0f);
    this.smokeEmitter.setBaseSize(0.0f);
    this.smokeEmitter.setRampStyle();
    this.smokeEmitter.setSpawnInterval(0.5f);
    this.smokeEmitter.setSpeedRange(-150.0f, 150.0f, -150.0f, 150.0f);
    // Smoke keeps 200 particles, and its spawn batch stays at the 0 set below because the
    // startEffect in this class never changes it.
    this.smokeEmitter.createParticles(200);
    this.smokeEmitter.setSpawnArea(0.0f, 50, 50);
    this.smokeEmitter.setSpawnBatch(0);

    // Steam and dark steam below differ only in spawn position, at minus and plus half of
    // Counters.value, and the dark 0.3 gray tint at 0.7 alpha.
    this.steamEmitter = new ParticleEmitter();
    this.steamEmitter.addTexture(TextureCache.getInstance().getTexture("items/steam.png"));
    this.steamEmitter.setLifetime(8.0f);
    this.steamEmitter.setBaseSize(0.0f);
    this.steamEmitter.setSteadyStyle();
    this.steamEmitter.setSpawnInterval(5.0f);
    this.steamEmitter.setSpeedRange(0.0f, 0.0f, 10.0f, 15.0f);
    this.steamEmitter.createParticles(100);
    this.steamEmitter.setSpawnArea(-Counters.value * 0.5f, 400, 300);
    this.steamEmitter.setSpawnBatch(30);

    this.darkSteamEmitter = new ParticleEmitter();
    this.darkSteamEmitter.addTexture(TextureCache.getInstance().getTexture("items/steam.png"));
    this.darkSteamEmitter.setLifetime(8.0f);
    this.darkSteamEmitter.setBaseSize(0.0f);
    this.darkSteamEmitter.setSteadyStyle();
    this.darkSteamEmitter.setSpawnInterval(5.0f);
    this.darkSteamEmitter.setSpeedRange(0.0f, 0.0f, 10.0f, 15.0f);
    this.darkSteamEmitter.setTint(new Color(0.3f, 0.3f, 0.3f, 0.7f));
    this.darkSteamEmitter.createParticles(100);
    this.darkSteamEmitter.setSpawnArea(Counters.value * 0.5f, 400, 300);
    this.darkSteamEmitter.setSpawnBatch(30);

    // The star burst uses two textures and a 200-particle pool, and runs only while
    // starBurstActive is set.
    this.starEmitter = new ParticleEmitter();
    this.starEmitter.addTexture(TextureCache.getInstance().getTexture("mainmenu/sao1.png"));
    this.starEmitter.addTexture(TextureCache.getInstance().getTexture("mainmenu/sao2.png"));
    this.starEmitter.setLifetime(2.0f);
    this.starEmitter.setBaseSize(90.0f);
    this.starEmitter.setSteadyStyle();
    this.starEmitter.setSpawnInterval(0.5f);
    this.starEmitter.setSpeedRange(0.0f, 0.0f, 200.0f, 250.0f);
    this.starEmitter.createParticles(200);
    this.starEmitter.setSpawnArea(0.0f, Counters.value, 640);
    this.starEmitter.setSpawnBatch(50);

    // Close button
    Button closeBtn = new Button(
      TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_normal.png"),
      TextureCache.getInstance().getNamedRegionDrawable("mainmenu/btn_close_touch.png"));
    // Pins the close button to the top-right corner of the layout.
    closeBtn.setPosition(this.width - closeBtn.getWidth(), this.height - closeBtn.getHeight());
    // Taps are handled by StartLevelListener, which is built with this HUD.
    closeBtn.addListener(new StartLevelListener(this));
    stage.addActor(closeBtn);

    // Tutorial text label
    Label.LabelStyle ls = new Label.LabelStyle(Fonts.getInstance().getTextFont(), Color.ORANGE);
    // A dedicated orange style with the text font, separate from the skin styles the other labels
    // use.
    tutorialLabel = new Label("", ls);
    // A box 20 narrower than the screen and 100 high; with wrap on, long text breaks into lines
    // within that width.
    tutorialLabel.setSize(this.width - 20.0f, 100.0f);
    tutorialLabel.setPosition(0.0f, this.height - tutorialLabel.getHeight());
    tutorialLabel.setFontScale(0.8f);
    tutorialLabel.setWrap(true);
    // 1 is libGDX's Align.center, which centres the wrapped lines in the box.
    tutorialLabel.setAlignment(1);
    stage.addActor(tutorialLabel);
    // Added to the stage before being hidden, so showTutorial only has to toggle visibility and
    // text.
    tutorialLabel.setVisible(false);
  }

  public final void hideTutorial() {
    tutorialLabel.setVisible(false);
  }

  public final void showTutorial(int step) {
    tutorialLabel.setVisible(true);
    // Looks up the localized string keyed "tutorial" plus the step, so step 2 reads "tutorial2";
    // the label is then re-pinned to the top of the 640-high layout.
    tutorialLabel.setText((CharSequence) Localization.get("tutorial" + step));
    tutorialLabel.setPosition(0.0f, 640.0f - tutorialLabel.getHeight());
  }

  public final void setResults(List<ArcadeItem> list, CardSelectListener cardSelectListener) {
    if (this.rewardRow != null) {
      this.stage.getActors().removeValue(this.rewardRow, true);
    }
    if (list != null && list.size() > 0) {
      TimedSlot[] result = new TimedSlot[1];
      int num = 0;
      TimedSlot slot = new TimedSlot();
      slot.time = list.get(0).getUid();
      slot.count = list.get(0).getItemId();
      result[num] = slot;
      this.rewardRow = new SingleCardRow(result, cardSelectListener);
      this.stage.addActor(this.rewardRow);
    }
  }

  public final void updateCountdown(int n) {
    // Only the text changes; unlike the game HUD, there is no tick sound in the last seconds.
    this.timer.setText(new StringBuilder().append(n).toString());
  }

  public final void updateProgress(int current, int max) {
    float progress = 0.0f;
    if (current != 0 && max != 0) {
      // Example: 0 of 5 keeps the bar at 1 and shows "0/5"; 5 of 5 brings the bar to 0. A zero max
      // never reaches the division.
      progress = current / (float) max;
    }
    this.progressBar.setValue(1.0f - progress);
    this.progressLabel.setText((CharSequence) new StringBuilder(String.valueOf(current)).append("/").append(max).toString());
    // Runs after setText, so the centring under kenImage uses the new text width.
    this.progressLabel.setPosition(this.kenImage.getX() + (this.kenImage.getWidth() - this.progressLabel.getPrefWidth()) * 0.5f, 20.0f);
  }

  public final void setRewardEnabled(boolean enabled) {
    // Before the first non-empty setResults call, this is a no-op.
    if (this.rewardRow != null) {
      this.rewardRow.setSlotEnabled(enabled);
    }
  }

  // --- Rendering ---
  public final void render(float f, SpriteBatch spriteBatch) {
    // The particles are drawn and the batch ended before the stage draws, so HUD actors appear
    // above them.
    spriteBatch.begin();

    if (this.smokeActive) {
      this.smokeEmitter.drawAndUpdate(spriteBatch, f);
    }
    if (this.starBurstActive) {
      this.starBurstTime += f;
      // Example: at f 0.02 the burst ends after 76 frames, and that last frame still draws it.
      if (this.starBurstTime > 1.5f) {
        this.starBurstActive = false;
        this.starBurstTime = 0.0f;
      }
      this.starEmitter.drawAndUpdate(spriteBatch, f);
    }
    if (this.darkSteamActive) {
      this.darkSteamEmitter.drawAndUpdate(spriteBatch, f);
    }
    if (this.steamActive) {
      this.steamEmitter.drawAndUpdate(spriteBatch, f);
    }

    spriteBatch.end();
    // The stage steps by the engine delta capped at a thirtieth of a second, not by f.
    this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
    this.stage.draw();
  }

  // --- Input ---
  public final boolean forwardTouchDragged(int screenX, int screenY, int pointer) {
    // The touch methods hand raw screen coordinates to the stage and return whether an actor
    // handled the event.
    return this.stage.touchDragged(screenX, screenY, pointer);
  }

  public final boolean forwardTouchDown(int screenX, int screenY, int pointer, int button) {
    return this.stage.touchDown(screenX, screenY, pointer, button);
  }

  public final boolean forwardTouchUp(int screenX, int screenY, int pointer, int button) {
    return this.stage.touchUp(screenX, screenY, pointer, button);
  }

  // --- Score update ---
  public final void updateScore(Creature creature, boolean good, int actionId) {
    if (!good) {
      // A failed capture resets kenImage before any launch.
      this.kenImage.reset();
    }
    // Counts launches toward creature.points on success or creature.bonus on failure. Example:
    // with bonus 2 and no idle icons, two new icons are created.
    int i = 0;
    // Pooled icons whose isFlying() is false are relaunched, up to rewardStars on success or
    // penaltyStars on failure.
    Iterator<FlyingIcon> it = this.flyingIcons.iterator();
    while (true) {
      // The loop stops at the target or when the pool is exhausted; icons still flying are skipped
      // without counting.
      if (good ? i >= creature.points : i >= creature.bonus) break;
      if (!it.hasNext()) break;
      FlyingIcon icon = it.next();
      if (!icon.isFlying()) {
        if (good) {
          // A success flies from the creature, offset by 480 and 320 with only x scaled, to
          // kenImage; a failure reverses the path.
          icon.launch((creature.getX() + 480.0f) * this.scale, creature.getY() + 320.0f, this.kenImage.getX(), this.kenImage.getY(), good);
        } else {
          icon.launch(this.kenImage.getX(), this.kenImage.getY(), (creature.getX() + 480.0f) * this.scale, creature.getY() + 320.0f, good);
        }
        i++;
      }
    }
    // New icons are created until points (success) or bonus (failure) launches have happened.
    while (good ? i < creature.points : i < creature.bonus) {
      // Each new icon joins both the stage and the pool, with iconFinishListener attached.
      FlyingIcon flyingIcon = new FlyingIcon(TextureCache.getInstance().getRegion("ingame/star.png"), this.iconFinishListener);
      this.stage.addActor(flyingIcon);
      this.flyingIcons.add(flyingIcon);
      if (good) {
        flyingIcon.launch((creature.getX() + 480.0f) * this.scale, creature.getY() + 320.0f, this.kenImage.getX(), this.kenImage.getY(), good);
        i++;
      } else {
        flyingIcon.launch(this.kenImage.getX(), this.kenImage.getY(), (creature.getX() + 480.0f) * this.scale, creature.getY() + 320.0f, good);
        i++;
      }
    }

    String prefix = good ? "+" : "-";
    // Skipped when actionId is 0; otherwise the text is the sign followed by the number, such as
    // "-4" for a failure.
    if (actionId != 0) {
      boolean found = false;
      Iterator<FloatingMessageLabel> it2 = this.floatingLabels.iterator();
      while (it2.hasNext()) {
        FloatingMessageLabel next = it2.next();
        // The first idle label is reused, and a new one is pooled only when every label is
        // showing.
        if (!next.showing) {
          next.show(this.kenImage.getX() + this.kenImage.getWidth(), this.kenImage.getY(), new StringBuilder(String.valueOf(prefix)).append(actionId).toString());
          found = true;
          break;
        }
      }
      if (!found) {
        FloatingMessageLabel label = new FloatingMessageLabel();
        label.show(this.kenImage.getX() + this.kenImage.getWidth(), this.kenImage.getY(), new StringBuilder(String.valueOf(prefix)).append(actionId).toString());
        this.floatingLabels.add(label);
        this.stage.addActor(label);
      }
    }
  }

  // --- Environment effects ---

  public final void stopEffect(int level) {
    // The first matching check decides the result. Bonus, status5 and status4 levels, or levels
    // matching none of the checks, change nothing.
    if (AnimalUnlocks.isBonusStage(level) || AnimalUnlocks.isStatus5(level)) {
      return;
    }
    if (AnimalUnlocks.isStatus3(level)) {
      this.darkSteamActive = false;
    } else if (AnimalUnlocks.isStatus4(level)) {
      return;
    } else if (AnimalUnlocks.isStatus2(level)) {
      this.steamActive = false;
    } else if (!AnimalUnlocks.isStatus1(level)) {
      return;
    } else {
      this.smokeActive = false;
      // Only smoke drops its live particles; the steam flags are just cleared.
      this.smokeEmitter.killAll();
    }
  }

  /**
   * Leaves starBurstActive alone, since render ends the burst on its own timer.
   */
  public final void stopEffects() {
    this.darkSteamActive = false;
    this.steamActive = false;
    this.smokeActive = false;
    this.smokeEmitter.killAll();
  }

  /**
   * Follows stopEffect's check order, so at most one flag is set per call; a bonus stage restarts
   * the burst timer from 0.
   */
  public final void startEffect(int n) {
    if (AnimalUnlocks.isBonusStage(n)) {
      this.starBurstActive = true;
      this.starBurstTime = 0.0f;
    } else if (AnimalUnlocks.isStatus5(n)) {
      return;
    } else if (AnimalUnlocks.isStatus3(n)) {
      this.darkSteamActive = true;
    } else if (AnimalUnlocks.isStatus4(n)) {
      return;
    } else if (AnimalUnlocks.isStatus2(n)) {
      this.steamActive = true;
    } else if (!AnimalUnlocks.isStatus1(n)) {
      return;
    } else {
      this.smokeActive = true;
    }
  }

  public final void handleRewardTap(long itemUid, int stageId) {
    // Needs rewardRow from an earlier non-empty setResults call. On a bonus stage it also starts a
    // star burst and plays the antidote sound.
    this.rewardRow.resetAnimal(itemUid);
    if (AnimalUnlocks.isBonusStage(stageId)) {
      this.starBurstActive = true;
      this.starBurstTime = 0.0f;
      SoundManager.getInstance().playSound(SoundPaths.antidoteSound);
    }
  }

  public final void releaseReward(long uid) {
    this.rewardRow.setAnimalEnabled(uid);
  }

  // The tutorial screen's names for the members above.
  public final void showCards(List<ArcadeItem> list, CardSelectListener cardSelectListener) {
    setResults(list, cardSelectListener);
  }

  /**
   * This two-int overload only refreshes the bar and label, while the three-argument updateScore
   * launches icons and floating text.
   */
  public final void updateScore(int current, int max) {
    updateProgress(current, max);
  }

  /**
   * setActive(true) and setPaused(false) both enable the reward card.
   */
  public final void setActive(boolean enabled) {
    setRewardEnabled(enabled);
  }

  public final void setPaused(boolean paused) {
    setRewardEnabled(!paused);
  }

  public final void setPhase(int step) {
    showTutorial(step);
  }

  /**
   * nextStep and refresh both just hide the tutorial text.
   */
  public final void nextStep() {
    hideTutorial();
  }

  public final void refresh() {
    hideTutorial();
  }

  public final void showReward(Creature creature, boolean good, int actionId) {
    updateScore(creature, good, actionId);
  }

  public final void applyItem(int itemId) {
    startEffect(itemId);
  }

  public final void endEffect(int itemId) {
    stopEffect(itemId);
  }

  public final void showScore(long itemUid, int itemId) {
    handleRewardTap(itemUid, itemId);
  }

  /**
   * Forwards the uid to releaseReward; the timer is not touched.
   */
  public final void showCountdown(long itemUid) {
    releaseReward(itemUid);
  }
}
