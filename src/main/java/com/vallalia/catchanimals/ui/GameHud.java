/*
 * Builds and drives the in-game heads-up display on a scene2d Stage: a countdown timer, a
 * caught/total progress bar and label beside the character image, a level label, a pause button,
 * one reward card row and four particle effects. The game screen pushes new timer, score, reward
 * and effect values through the methods here, often via the alias methods at the bottom, and
 * forwards raw touches straight to the stage. Each frame, render draws the enabled emitters in one
 * batch pass and then advances and draws the stage, so HUD actors appear on top. Captures launch
 * star icons and +/- labels from pools that updateScore grows whenever every pooled item is busy.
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
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.background.ParticleEmitter;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.handlers.GameScreen;
import com.vallalia.network.model.TimedSlot;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameHud {

  /**
   * Every actor this HUD creates is added to this stage, and all forwarded touch input goes to it.
   */
  Stage stage;
  /**
   * Anchor for the progress label, flying icon endpoints and floating labels; reset on a failed
   * capture and restarted by FlagListener when a flying icon reports completion.
   */
  PulsingImage kenImage;
  TimeImage timer;
  Label progressLabel;
  Label levelLabel;
  GameScreen screen;
  /**
   * Starts full at 1 and falls as progress rises, because updateProgress sets 1 minus current/max.
   */
  ScrollBar progressBar;
  /**
   * Null until the first setResults call with a non-empty list; each such call builds a new row.
   */
  SingleCardRow rewardRow;
  float width;
  float height;
  /**
   * Multiplies only the x coordinate of creature positions in updateScore.
   */
  float scale;
  /**
   * Idle icons here are relaunched before any new icon is made; this class adds entries and never
   * removes them.
   */
  ArrayList<FlyingIcon> flyingIcons = new ArrayList<FlyingIcon>();
  ArrayList<FloatingMessageLabel> floatingLabels = new ArrayList<FloatingMessageLabel>();
  /**
   * Each flag gates one emitter in render; an emitter whose flag is false is neither drawn nor
   * updated that frame.
   */
  boolean smokeActive;
  ParticleEmitter smokeEmitter;
  boolean starBurstActive;
  ParticleEmitter steamEmitter;
  boolean darkSteamActive;
  ParticleEmitter darkSteamEmitter;
  boolean steamActive;
  ParticleEmitter starEmitter;
  /**
   * Seconds value from the previous updateCountdown call; it starts at 0, so a first call with any
   * non-negative value never plays the tick.
   */
  int previousSeconds;
  EventListener consumeTouchListener = new ConsumeTouchListener(this);
  ChangeListener noOpChangeListener = new NoOpChangeListener(this);
  /**
   * Passed to every FlyingIcon this HUD creates.
   */
  FinishListener iconFinishListener = new FlagListener(this);
  /**
   * Seconds the current star burst has run; render ends the burst once this exceeds 1.5.
   */
  float starBurstTime;

  /**
   * The width is read from Counters.value once here, so later changes to that value do not move
   * the HUD; the height is fixed at 640.
   */
  public GameHud(Stage stage, GameScreen screen) {
    this.screen = screen;
    this.width = Counters.value;
    this.height = 640.0f;
    // Example: Counters.value 1280 gives 1.333; 800 gives 0.833, which the check below raises to
    // 1.
    this.scale = this.width / 960.0f;
    if (this.scale < 1.0f) {
      this.scale = 1.0f;
    }
    this.stage = stage;

    // Character (Ken)
    this.kenImage = new PulsingImage(TextureCache.getInstance().getRegion("ingame/ken.png"));

    // Progress bar
    this.progressBar = new ScrollBar();
    // Matches the bar value updateProgress gives for zero progress.
    this.progressBar.setValue(1.0f);
    this.stage.addActor(this.progressBar);

    // Caught/total label
    this.progressLabel = new Label("", UiSkin.getInstance().getSmallLabelStyle());
    // This position is overwritten below once kenImage has been placed.
    this.progressLabel.setPosition(0.0f, this.height - 40.0f);

    // Timer
    this.timer = new TimeImage();
    this.timer.setPosition(this.width - 200.0f, 0.0f);
    // Shows 120 until updateCountdown is first called.
    this.timer.setText("120");

    // Layout: timer → bar → ken (right to left in HUD)
    this.progressBar.setPosition(this.timer.getX() - this.progressBar.getWidth() + 50.0f, (this.timer.getHeight() - this.progressBar.getHeight()) * 0.5f);
    // Each position depends on the one placed before it, so the order matters. With width 960 the
    // timer sits at x 760, the bar's right edge ends 50 past the timer's left edge, vertically
    // centred on the timer, and kenImage sits 10 left of the bar.
    this.kenImage.setPosition(this.progressBar.getX() - 10.0f, 15.0f);
    // Provisional x; updateProgress recentres the label under kenImage once its text width is
    // known.
    this.progressLabel.setPosition(this.kenImage.getX(), 20.0f);

    // Add to stage
    this.stage.addActor(this.timer);
    // The timer's text is a separate actor, added after the timer image so that it draws above it.
    this.stage.addActor(this.timer.getTimeLabel());
    // Actors draw in insertion order, so the bar, added first, lies under the timer and kenImage.
    this.stage.addActor(this.kenImage);
    stage.addActor(this.progressLabel);

    // Level label
    this.levelLabel = new Label("", UiSkin.getInstance().getCaptionLabelStyle());
    this.levelLabel.setPosition(10.0f, this.height - 40.0f);
    stage.addActor(this.levelLabel);

    // Environment effects
    this.smokeEmitter = new ParticleEmitter();
    // Smoke keeps 50 particles in its pool, and its spawn batch of 0 stays until startEffect sets
    // one from the level number.
    this.smokeEmitter.addTexture(TextureCache.getInstance().getTexture("items/smoke.png"));
    this.smokeEmitter.setLifetime(6.0f);
    this.smokeEmitter.setBaseSize(0.0f);
    this.smokeEmitter.setRampStyle();
    this.smokeEmitter.setSpawnInterval(0.5f);
    this.smokeEmitter.setSpeedRange(-150.0f, 150.0f, -150.0f, 150.0f);
    this.smokeEmitter.createParticles(50);
    this.smokeEmitter.setSpawnArea(0.0f, 50, 50);
    this.smokeEmitter.setSpawnBatch(0);

    // Steam and dark steam below share every setting except the spawn position, at minus and plus
    // half of Counters.value, and the dark version's 0.3 gray tint at 0.7 alpha.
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

    // The star burst draws from two textures with a 200-particle pool and runs only while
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

    // Pause button
    Button backBtn = new Button(
      TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/pause.png"),
      TextureCache.getInstance().getNamedRegionDrawable("ingame/resulttable/pause_tap.png"));
    // Pins the pause button to the top-right corner of the width by 640 layout.
    backBtn.setPosition(this.width - backBtn.getWidth(), this.height - backBtn.getHeight());
    // The listener sets the screen's paused flag and opens a ResultDialog on this stage.
    backBtn.addListener(new GoToNextScreenListener(this));
    stage.addActor(backBtn);
  }

  public final void setLevel(int level) {
    // Joins the localized "level" string, a space and the number, so level 3 gives that word
    // followed by " 3".
    this.levelLabel.setText((CharSequence) new StringBuilder(String.valueOf(Localization.get("level"))).append(" ").append(level).toString());
  }

  public final void setResults(List<ArcadeItem> list, CardSelectListener cardSelectListener) {
    if (this.rewardRow != null) {
      // The old row is removed by identity before a replacement is added, so at most one row from
      // this HUD stays on the stage.
      this.stage.getActors().removeValue(this.rewardRow, true);
    }
    // Only the first item of the list is used: its uid goes into time and its item id into count.
    // A null or empty list adds no new row.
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
    // Play a tick sound once the countdown drops into the last ten seconds
    if (this.previousSeconds > n && n <= 10) {
      SoundManager.getInstance().playSound(SoundPaths.tingSound);
    }
    this.timer.setText(new StringBuilder().append(n).toString());
    this.previousSeconds = n;
  }

  public final void updateProgress(int current, int max) {
    float progress = 0.0f;
    if (current != 0 && max != 0) {
      // Example: 3 of 10 gives 0.3, a bar value of 0.7 and the label "3/10". A zero current or max
      // keeps progress at 0, which avoids division by zero and leaves the bar full.
      progress = current / (float) max;
    }
    this.progressBar.setValue(1.0f - progress);
    this.progressLabel.setText((CharSequence) new StringBuilder(String.valueOf(current)).append("/").append(max).toString());
    // Runs after setText so that getPrefWidth measures the new text; it centres the label under
    // kenImage at y 20.
    this.progressLabel.setPosition(this.kenImage.getX() + (this.kenImage.getWidth() - this.progressLabel.getPrefWidth()) * 0.5f, 20.0f);
  }

  public final boolean forwardTouchDragged(int screenX, int screenY, int pointer) {
    // The touch methods pass raw screen coordinates, which the stage converts itself, and return
    // whether a stage actor handled the event.
    return this.stage.touchDragged(screenX, screenY, pointer);
  }

  public final boolean forwardTouchDown(int screenX, int screenY, int pointer, int button) {
    return this.stage.touchDown(screenX, screenY, pointer, button);
  }

  public final boolean forwardTouchUp(int screenX, int screenY, int pointer, int button) {
    return this.stage.touchUp(screenX, screenY, pointer, button);
  }

  // --- Rendering ---
  public final void render(float f, SpriteBatch spriteBatch) {
    // The particles get their own begin/end pass before the stage draws, so every HUD actor
    // appears above them; the emitters draw in the order smoke, stars, dark steam, steam.
    spriteBatch.begin();

    if (this.smokeActive) {
      this.smokeEmitter.drawAndUpdate(spriteBatch, f);
    }
    if (this.starBurstActive) {
      this.starBurstTime += f;
      // Example: at f 0.016 the burst lasts 94 frames, and the frame that passes 1.5 still draws
      // the emitter once more.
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

    // The stage steps by the engine delta capped at 0.0333 s (a thirtieth of a second), not by f,
    // so one long frame cannot push its animations far ahead.
    this.stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335f));
    this.stage.draw();
  }

  // --- Score update ---
  public final void updateScore(Creature creature, boolean good, int actionId) {
    if (!good) {
      // A failed capture resets kenImage before any icon launches.
      this.kenImage.reset();
    }
    // Counts launches toward creature.points on success or creature.bonus on failure. Example:
    // with points 3 and one idle pooled icon, that icon is relaunched and two new ones are
    // created, so the pool grows by two.
    int i = 0;
    // Pooled icons whose isFlying() is false are relaunched, up to rewardStars on success or
    // penaltyStars on failure.
    Iterator<FlyingIcon> it = this.flyingIcons.iterator();
    while (true) {
      // The loop ends when the target is met or the pool runs out; busy icons are skipped without
      // counting.
      if (good ? i >= creature.points : i >= creature.bonus) break;
      if (!it.hasNext()) break;
      FlyingIcon icon = it.next();
      if (!icon.isFlying()) {
        if (good) {
          // A success flies from the creature to kenImage, and a failure flies the other way. The
          // creature position gets 480 and 320 added, and only x is multiplied by scale.
          icon.launch((creature.getX() + 480.0f) * this.scale, creature.getY() + 320.0f, this.kenImage.getX(), this.kenImage.getY(), good);
        } else {
          icon.launch(this.kenImage.getX(), this.kenImage.getY(), (creature.getX() + 480.0f) * this.scale, creature.getY() + 320.0f, good);
        }
        i++;
      }
    }
    // New icons are created until points (success) or bonus (failure) launches have happened.
    // Each new icon joins both the stage and the pool.
    while (good ? i < creature.points : i < creature.bonus) {
      // Each new icon gets iconFinishListener, so its completion restarts kenImage.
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

    // Floating text
    String prefix = good ? "+" : "-";
    // No floating text is shown when actionId is 0; otherwise it is the sign plus the number, such
    // as "+5" for a success or "-5" for a failure.
    if (actionId != 0) {
      boolean found = false;
      Iterator<FloatingMessageLabel> it2 = this.floatingLabels.iterator();
      while (it2.hasNext()) {
        FloatingMessageLabel next = it2.next();
        // The first label that is not showing is reused; a new label is created and pooled only
        // when every existing one is busy.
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
    // The checks run in a fixed order and the first match wins. Bonus, status5 and status4 levels,
    // and levels matching none of the checks, leave every flag as it is.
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
      // Only the smoke emitter has its live particles cleared, so it starts empty when restarted;
      // the steam emitters are only switched off.
      this.smokeEmitter.killAll();
    }
  }

  /**
   * Clears the three environment flags but leaves starBurstActive, which render ends on its own
   * timer.
   */
  public final void stopEffects() {
    this.darkSteamActive = false;
    this.steamActive = false;
    this.smokeActive = false;
    this.smokeEmitter.killAll();
  }

  /**
   * Uses the same check order as stopEffect, so at most one effect starts per call; a bonus stage
   * restarts the burst timer from 0 even while a burst is running.
   */
  public final void startEffect(int n) {
    if (AnimalUnlocks.isBonusStage(n)) {
      this.starBurstActive = true;
      this.starBurstTime = 0.0f;
      return;
    } else if (AnimalUnlocks.isStatus5(n)) {
      return;
    } else if (AnimalUnlocks.isStatus3(n)) {
      this.darkSteamActive = true;
      return;
    } else if (AnimalUnlocks.isStatus4(n)) {
      return;
    } else if (AnimalUnlocks.isStatus2(n)) {
      this.steamActive = true;
      return;
    } else if (!AnimalUnlocks.isStatus1(n)) {
      return;
    } else {
      this.smokeActive = true;
      // Integer division by the last digit of n: 13 gives 4, 14 gives 3 and 17 gives 1. A last
      // digit of 0 throws ArithmeticException.
      this.smokeEmitter.setSpawnBatch(12 / (n % 10));
    }
  }

  /**
   * Needs a row from an earlier setResults call with a non-empty list. On a bonus stage it also
   * restarts the star burst and plays the antidote sound.
   */
  public final void handleRewardTap(long itemUid, int stageId) {
    this.rewardRow.resetAnimal(itemUid);
    if (AnimalUnlocks.isBonusStage(stageId)) {
      this.starBurstActive = true;
      this.starBurstTime = 0.0f;
      SoundManager.getInstance().playSound(SoundPaths.antidoteSound);
    }
  }

  public final void releaseReward(long uid) {
    // Has the same requirement on rewardRow as handleRewardTap.
    this.rewardRow.setAnimalEnabled(uid);
  }

  // The game screen's names for the members above.
  public final void setTimeLeft(int seconds) {
    updateCountdown(seconds);
  }

  public final void setScore(int current, int max) {
    updateProgress(current, max);
  }

  public final void setCards(List<ArcadeItem> list, CardSelectListener cardSelectListener) {
    setResults(list, cardSelectListener);
  }

  public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
    return forwardTouchDown(screenX, screenY, pointer, button);
  }

  public final boolean touchDragged(int screenX, int screenY, int pointer) {
    return forwardTouchDragged(screenX, screenY, pointer);
  }

  public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
    return forwardTouchUp(screenX, screenY, pointer, button);
  }

  public final void reset() {
    // Only the environment effects stop; the pools, labels, reward row and timer keep their state.
    stopEffects();
  }

  public final void showCapture(Creature creature, boolean good, int actionId) {
    updateScore(creature, good, actionId);
  }

  public final void applyItem(int itemId) {
    startEffect(itemId);
  }

  public final void removeItem(int itemId) {
    stopEffect(itemId);
  }

  public final void update(int itemUid, int itemId) {
    // The int uid widens to long for handleRewardTap, and markEscaped below widens it the same
    // way.
    handleRewardTap(itemUid, itemId);
  }

  public final void markEscaped(int itemUid) {
    releaseReward(itemUid);
  }
}
