/*
 * Builds and drives the in-game overlay on a scene2d Stage: a countdown label, avatars with
 * scores, a ring marking the leader, emoticon bubbles, flying stars, floating score texts, item
 * animations and particle weather. Server item releases are queued by applyEvents and handed to
 * the game only after the lion or wolf image has slid in, through the shared EventFlusher. Boolean
 * flags set by startEffect, onAnimalEvent and the stop methods decide what drawEffects and
 * drawAnims render each frame. initHud must run before setScores, since setScores moves the ring
 * and score labels that initHud creates.
 */
package com.vallalia.catchanimals.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Emoticons;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.assets.UiSkin;
import com.vallalia.catchanimals.background.ParticleEmitter;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.handlers.GameScreen4;
import com.vallalia.network.model.AnimalRelease;
import com.vallalia.network.model.TimedSlot;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;
import java.util.Iterator;

public final class IngameScene
{
  /**
   * Seconds the saonis particle burst has been drawn; drawEffects ends the burst once this passes
   * 1.5 and resets it to 0.
   */
  float hauntElapsed;
  Image sentMessageBubble;
  Image messageBubble;
  /**
   * Previous countdown value; setCounter compares against it so the tick plays only while the
   * count is falling.
   */
  int lastScore;
  Label leftScore;
  Label ranklingUser;
  Label rightScore;
  Label nicknameLabel;
  AvatarButton leftAvatar;
  AvatarButton rightAvatar;
  Image ringImage;
  CardRow animList;
  /**
   * smokeActive, saonis, fog and steam pick the particle emitters drawEffects draws; blind, fire
   * and frost, with drugActive and hauntActive, pick the overlay animations drawAnims draws.
   */
  boolean smokeActive;
  boolean saonis;
  boolean fog;
  boolean steam;
  boolean blind;
  boolean fire;
  boolean frost;
  /**
   * Pool of star actors; showScoreChange reuses those not flying and only ever appends to it.
   */
  ArrayList<FlyingIcon> stars = new ArrayList();
  /**
   * Pool of score labels, reused once their showing flag is false.
   */
  ArrayList<FloatingMessageLabel> floatingTexts = new ArrayList();
  /**
   * Releases waiting for a lion or wolf slide-in; EventFlusher empties it.
   */
  ArrayList<AnimalRelease> pendingEvents = new ArrayList();
  /**
   * Created once and shared: toggleListener handles picks in the emoticon picker, eventFlusher
   * runs after slide-ins, starListener is given to every star.
   */
  ChangeListener toggleListener = new SelectListener(this);
  Runnable eventFlusher = new EventFlusher(this);
  EventListener blockInputListener = new BlockInputListener(this);
  ChangeListener emptyListener = new EmptyChangeListener(this);
  FinishListener starListener = new StarListener(this);
  GameScreen4 game;
  float screenWidth;
  float screenHeight;
  /**
   * Factor applied to creature x when stars are launched, never below 1.
   */
  float scale;

  Stage stage;
  PulsingImage ken;
  TimeImage counterLabel;
  ParticleEmitter smokeParticles;
  ParticleEmitter steamParticles;
  ParticleEmitter fogParticles;
  ParticleEmitter saonisParticles;
  Image lionImage;
  Image wolfImage;
  SkeletonPlayer blindAnim;
  SkeletonPlayer drugAnim;
  SkeletonPlayer fireAnim;
  SkeletonPlayer frostAnim;
  SkeletonPlayer hauntAnim;
  boolean drugActive;
  boolean hauntActive;
  LevelSelectTable toggleButton;

  public IngameScene(Stage paramStage, GameScreen4 paramIngameScene2)
  {
    game = paramIngameScene2;
    // Width comes from Counters.value while height is fixed at 640; scale is width over 960,
    // clamped below at 1, so 1280 gives about 1.33 and 800 gives 1.
    screenWidth = Counters.value;
    screenHeight = 640.0F;
    scale = (screenWidth / 960.0F);
    if (scale < 1.0F)
    {
      scale = 1.0F;
    }
    stage = paramStage;
    ken = new PulsingImage(TextureCache.getInstance().getRegion("ingame/ken.png"));

    counterLabel = new TimeImage();
    // Puts the countdown 50 left of mid-width at y 560; for width 960 that is x 430.
    counterLabel.setPosition(screenWidth * 0.5F - 50.0F, 560.0F);
    
    counterLabel.setText("");
    paramStage.addActor(counterLabel);
    // The time label is a separate actor and must be added to the stage itself to be drawn.
    paramStage.addActor(counterLabel.getTimeLabel());
    paramStage.addActor(ken);


    smokeParticles = new ParticleEmitter();
    smokeParticles.addTexture(TextureCache.getInstance().getParticleTexture("items/smoke.png"));
    smokeParticles.setLifeTime(6.0F);
    smokeParticles.setAngle(0.0F);
    smokeParticles.useRandomDirection();
    smokeParticles.setScale(0.5F);
    smokeParticles.setVelocityRange(-150.0F, 150.0F, -150.0F, 150.0F);
    smokeParticles.setMaxParticles(50);
    smokeParticles.setSpawnArea(0.0F, 50, 50);
    // Smoke starts with no emission; startEffect sets its rate when a blind item starts.
    smokeParticles.setEmissionRate(0);

    steamParticles = new ParticleEmitter();
    steamParticles.addTexture(TextureCache.getInstance().getParticleTexture("items/steam.png"));
    steamParticles.setLifeTime(8.0F);
    steamParticles.setAngle(0.0F);
    steamParticles.useFixedDirection();
    steamParticles.setScale(5.0F);
    steamParticles.setVelocityRange(0.0F, 0.0F, 10.0F, 15.0F);
    steamParticles.setMaxParticles(100);
    // Steam and fog share every setting except fog's grey translucent color and the sign of the
    // first spawn-area value, minus half the width for steam and plus half for fog.
    steamParticles.setSpawnArea(-Counters.value * 0.5F, 400, 300);
    steamParticles.setEmissionRate(30);


    fogParticles = new ParticleEmitter();
    fogParticles.addTexture(TextureCache.getInstance().getParticleTexture("items/steam.png"));
    fogParticles.setLifeTime(8.0F);
    fogParticles.setAngle(0.0F);
    fogParticles.useFixedDirection();
    fogParticles.setScale(5.0F);
    fogParticles.setVelocityRange(0.0F, 0.0F, 10.0F, 15.0F);
    fogParticles.setColor(new Color(0.3F, 0.3F, 0.3F, 0.7F));
    fogParticles.setMaxParticles(100);
    fogParticles.setSpawnArea(Counters.value * 0.5F, 400, 300);
    fogParticles.setEmissionRate(30);

    // The saonis burst mixes two textures, spawns over the full width by 640 and is drawn only
    // while saonis is set.
    saonisParticles = new ParticleEmitter();
    saonisParticles.addTexture(TextureCache.getInstance().getParticleTexture("mainmenu/sao1.png"));
    saonisParticles.addTexture(TextureCache.getInstance().getParticleTexture("mainmenu/sao2.png"));
    saonisParticles.setLifeTime(2.0F);
    saonisParticles.setAngle(90.0F);
    saonisParticles.useFixedDirection();
    saonisParticles.setScale(0.5F);
    saonisParticles.setVelocityRange(0.0F, 0.0F, 200.0F, 250.0F);
    saonisParticles.setMaxParticles(200);
    saonisParticles.setSpawnArea(0.0F, Counters.value, 640);
    saonisParticles.setEmissionRate(50);

    lionImage = new Image(TextureCache.getInstance().getTexture("ingame/lion.png"));
    wolfImage = new Image(TextureCache.getInstance().getTexture("ingame/wolf.png"));

    // Both images park with x at Counters.value, which applyEvents treats as the resting spot; the
    // wolf sits directly below the lion, whose bottom is at y 320.
    lionImage.setPosition(Counters.value, 320.0F);
    wolfImage.setPosition(Counters.value, 320.0F - wolfImage.getHeight());

    paramStage.addActor(lionImage);
    paramStage.addActor(wolfImage);

    // Each item animation is created and started once here; setAnimals positions them and
    // drawAnims draws only those whose flag is set.
    blindAnim = new SkeletonPlayer("ingame/miniicon/blind.atlas", "ingame/miniicon/", "ingame/miniicon/blind.scml");  
    blindAnim.play("play", true, 0.0F, 0.0F);
    fireAnim = new SkeletonPlayer("ingame/miniicon/fire.atlas", "ingame/miniicon/", "ingame/miniicon/fire.scml");  
    fireAnim.play("play", true, 0.0F, 0.0F);
    frostAnim = new SkeletonPlayer("ingame/miniicon/frost.atlas", "ingame/miniicon/", "ingame/miniicon/frost.scml");  
    frostAnim.play("play", true, 0.0F, 0.0F);
    drugAnim = new SkeletonPlayer("ingame/miniicon/drug.atlas", "ingame/miniicon/", "ingame/miniicon/drug.scml");  
    drugAnim.play("play", true, 0.0F, 0.0F);
    hauntAnim = new SkeletonPlayer("ingame/miniicon/haunt.atlas", "ingame/miniicon/", "ingame/miniicon/haunt.scml");  
    hauntAnim.play("play", true, 0.0F, 0.0F);

    // The picker starts hidden; ToggleListener on the left avatar and SelectListener flip its
    // visibility.
    toggleButton = new LevelSelectTable(toggleListener);
    toggleButton.setPosition(200.0F, screenHeight * 0.5F);
    toggleButton.setVisible(false);
    paramStage.addActor(toggleButton);
  }

  /**
   * Shows an emoticon bubble near the right edge for 2 seconds, creating the Image on the first
   * call and swapping its drawable on later ones.
   */
  public final void showMessage(String paramString)
  {
    if (messageBubble == null)
    {
      String imageName = Emoticons.getEmoticonImage(paramString);
      // Nothing is shown when GameUtils.isEmpty reports the text empty, though the image name is
      // looked up first.
      if (!GameUtils.isEmpty(paramString))
      {
        messageBubble = new Image(TextureCache.getInstance().getTexture(Emoticons.emoticonPath + imageName + ".png"));
        // Placed 200 left of the right edge, top aligned to 640; width 960 gives x 760.
        messageBubble.setPosition(Counters.value - 200, 640.0F - messageBubble.getHeight());
        stage.addActor(messageBubble);

        messageBubble.addAction(Actions.sequence(Actions.delay(2.0F), Actions.visible(false)));
      }
    }
    else
    {
      String imageName = Emoticons.getEmoticonImage(paramString);
      if (!GameUtils.isEmpty(paramString))
      {
        messageBubble.setDrawable(TextureCache.getInstance().getDrawable(Emoticons.emoticonPath + imageName + ".png"));
        // Clearing actions cancels the previous hide timer, so a new message gets its full 2
        // seconds instead of vanishing early.
        messageBubble.clearActions();
        messageBubble.setVisible(true);

        messageBubble.addAction(Actions.sequence(Actions.delay(2.0F), Actions.visible(false)));
      }
    }
  }

  public final void applyEvents(AnimalRelease[] paramArrayOfSrv)
  {
    // j and k serve as flags for a pending lion (type 8) or wolf (type 7) release.
    int j = 0;
    int k = 0;

    // Releases of other types stay queued until a later lion or wolf slide-in flushes them.
    if ((paramArrayOfSrv != null) && (paramArrayOfSrv.length > 0))
    {
      for (AnimalRelease localSrv : paramArrayOfSrv)
      {
        // New releases are appended, so the type scans below also see older releases not yet
        // flushed.
        pendingEvents.add(localSrv);
      }

      // type 8 brings in the lion
      for (AnimalRelease localSrv : pendingEvents)
      {
        if (localSrv.type == 8)
        {
          j = 1;
          break;
        }
      }

      // The slide starts only when the lion is parked at or past Counters.value; if it is still
      // moving, new releases wait for the running slide's flush or a later one.
      if ((j != 0) && (lionImage.getX() >= Counters.value))
      {
        // The two actions run in parallel: the second slides the lion in by its width over 1 s and
        // then runs eventFlusher, while this one waits 2 s and slides it back out over 1 s, so it
        // stands fully in from 1 s to 2 s.
        lionImage.addAction(Actions.sequence(Actions.delay(2.0F, Actions.sequence(Actions.moveTo(Counters.value, lionImage.getY(), 1.0F)))));
        lionImage.addAction(Actions.sequence(Actions.moveTo(Counters.value - lionImage.getWidth(), lionImage.getY(), 1.0F), Actions.run(eventFlusher)));
      }

      // type 7 brings in the wolf
      for (AnimalRelease localSrv : pendingEvents)
      {
        if (localSrv.type == 7)
        {
          k = 1;
          break;
        }
      }

      // Same pattern for the wolf; if both slide in, the first flush processes every queued
      // release and the second finds the queue empty.
      if ((k != 0) && (wolfImage.getX() >= Counters.value))
      {
        wolfImage.addAction(Actions.sequence(Actions.delay(2.0F, Actions.sequence(Actions.moveTo(Counters.value, wolfImage.getY(), 1.0F)))));
        wolfImage.addAction(Actions.sequence(Actions.moveTo(Counters.value - wolfImage.getWidth(), wolfImage.getY(), 1.0F), Actions.run(eventFlusher)));
      }
    }
  }

  /**
   * Rebuilds the card row from the slots and lays out the item animations that match them.
   */
  public final void setAnimals(TimedSlot[] paramArrayOfSrv1)
  {
    if (animList != null)
    {
      // The old row is removed by identity before the new one is added, so rows do not stack.
      stage.getActors().removeValue(animList, true);
    }

    animList = new CardRow(paramArrayOfSrv1);
    stage.addActor(animList);
    
    // f2 is the next x for an animation, starting at 450 and stepping 50 left per matching slot;
    // slots drug then fire put drug at 450 and fire at 400.
    float f2 = 450.0F;
    SkeletonPlayer localActor = null;
    for (TimedSlot localSrv1 : paramArrayOfSrv1)
    {
      // The slot's count is the id tested by the AnimalUnlocks predicates in this order, and the
      // first match wins.
      int i = localSrv1.count;
      if (AnimalUnlocks.isDrugItem(i)) { localActor = drugAnim;
      } else if (AnimalUnlocks.isFireItem(i)) { localActor = fireAnim;
      } else if (AnimalUnlocks.isHauntItem(i)) { localActor = hauntAnim;
      } else if (AnimalUnlocks.isBlindItem(i)) { localActor = blindAnim;
      } else if (AnimalUnlocks.isFrostItem(i)) { localActor = frostAnim; } else {
        localActor = null;
      }if (localActor != null)
      {
        localActor.setPosition(f2, 220.0F);
        f2 -= 50.0F;
      }
    }
  }

  /**
   * Rebuilds the top HUD; the earlier actors are removed first, so repeated calls replace them
   * rather than duplicate them.
   */
  public final void initHud()
  {
    float f2;
    if (ringImage != null)
    {
      stage.getActors().removeValue(ringImage, false);
    }

    if (rightAvatar != null)
      stage.getActors().removeValue(rightAvatar, false);
    if (leftAvatar != null)
      stage.getActors().removeValue(leftAvatar, false);
    if (ranklingUser != null)
      stage.getActors().removeValue(ranklingUser, false);
    if (nicknameLabel != null)
      stage.getActors().removeValue(nicknameLabel, false);
    if (leftScore != null)
      stage.getActors().removeValue(leftScore, false);
    if (rightScore != null) {
      stage.getActors().removeValue(rightScore, false);
    }

    ringImage = new Image(TextureCache.getInstance().getTexture("ingame/laundrel.png"));
    ringImage.setSize(120.0F, 100.0F);

    // The left avatar comes from Session2.serverInfo and the right from GameScreen4.playerInfo;
    // both must be set before this runs.
    leftAvatar = new AvatarButton(Session2.serverInfo.avatar);
    leftAvatar.setSize(60.0F, 60.0F);
    // Avatars are 60 square with their tops at 640; the left one sits at x 27.
    leftAvatar.setPosition(27.0F, 640.0F - leftAvatar.getHeight());
    // Tapping the left avatar shows or hides the emoticon picker.
    leftAvatar.addListener(new ToggleListener(this));
    rightAvatar = new AvatarButton(GameScreen4.playerInfo.avatar);
    rightAvatar.setSize(60.0F, 60.0F);
    // The right avatar sits 30 from the right edge; width 960 puts it at 870.
    f2 = Counters.value - rightAvatar.getWidth() - 30.0F;
    rightAvatar.setPosition(f2, 640.0F - rightAvatar.getHeight());

    ringImage.setPosition(0.0F, 640.0F - ringImage.getHeight());

    ranklingUser = new Label(Session2.serverInfo.getLabel(15), UiSkin.getInstance().getCaptionLabelStyle());

    String str2 = GameScreen4.playerInfo.name;
    // Names longer than 18 characters keep their first 15 plus "...", 18 in all; a name of exactly
    // 18 is kept whole.
    if (str2.length() > 18) {
      str2 = new StringBuilder(String.valueOf(str2.substring(0, 15))).append("...").toString();
    }
    nicknameLabel = new Label(str2, UiSkin.getInstance().getCaptionLabelStyle());
    // Labels draw at 0.7 font scale, so their positions use width and height times 0.7.
    ranklingUser.setFontScale(0.7F);
    nicknameLabel.setFontScale(0.7F);
    ranklingUser.setPosition(0.0F, leftAvatar.getY() - ranklingUser.getHeight() * 0.7F);
    nicknameLabel.setPosition(screenWidth - nicknameLabel.getWidth() * 0.7F, rightAvatar.getY() - nicknameLabel.getHeight() * 0.7F);

    leftScore = new Label("", UiSkin.getInstance().getSmallLabelStyle());
    rightScore = new Label("", UiSkin.getInstance().getSmallLabelStyle());
    // ken sits 10 right of the left avatar and 10 below the top; score labels start 40 below it
    // until setScores moves them.
    ken.setPosition(leftAvatar.getX() + leftAvatar.getWidth() + 10.0F, screenHeight - ken.getHeight() - 10.0F);
    leftScore.setPosition(leftAvatar.getX() + leftAvatar.getWidth(), ken.getY() - 40.0F);
    rightScore.setPosition(screenWidth - rightAvatar.getWidth() - rightScore.getWidth(), ken.getY() - 40.0F);

    // Add order sets draw order, with later actors rendering above earlier ones.
    stage.addActor(ringImage);
    stage.addActor(leftAvatar);
    stage.addActor(rightAvatar);
    stage.addActor(nicknameLabel);
    stage.addActor(ranklingUser);
    stage.addActor(rightScore);
    stage.addActor(leftScore);
  }

  public final void setCounter(int paramInt)
  {
    // A tick plays only when the count drops to 10 or less: 11 to 10 ticks, 10 to 10 does not;
    // lastScore starts at 0, so a first call ticks only for a negative value.
    if (lastScore > paramInt)
    {
      if (paramInt <= 10)
      {
        SoundManager.getInstance().playSound(SoundPaths.tingSound);
      }
    }
    lastScore = paramInt;
    counterLabel.setText("" + paramInt);
  }

  public final void setScores(int paramInt1, int paramInt2)
  {
    // The ring slides over 1 s to the top-left when the left score is at least the right, ties
    // included, and to the top-right otherwise.
    if (paramInt1 >= paramInt2)
      ringImage.addAction(Actions.moveTo(0.0F, 640.0F - ringImage.getHeight(), 1.0F));
    else {
      ringImage.addAction(Actions.moveTo(screenWidth - ringImage.getWidth(), 640.0F - ringImage.getHeight(), 1.0F));
    }

    leftScore.setText(new StringBuilder(String.valueOf(paramInt1)).toString());
    rightScore.setText(new StringBuilder(String.valueOf(paramInt2)).toString());
    // Both labels are placed 20 below the top after their text changes; the right one sits the
    // avatar width plus 60 from the right edge.
    leftScore.setPosition(leftAvatar.getX() + leftAvatar.getWidth(), screenHeight - leftScore.getHeight() - 20.0F);
    rightScore.setPosition(screenWidth - rightAvatar.getWidth() - 60.0F, screenHeight - rightScore.getHeight() - 20.0F);
  }

  /**
   * Forwards a touch-down in screen coordinates to the stage and returns whether the stage handled
   * it; hitAt and hitAll do the same for drags and releases.
   */
  public final boolean hit(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    return stage.touchDown(paramInt1, paramInt2, paramInt3, paramInt4);
  }

  public final boolean hitAt(int paramInt1, int paramInt2, int paramInt3)
  {
    return stage.touchDragged(paramInt1, paramInt2, paramInt3);
  }

  public final boolean hitAll(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    return stage.touchUp(paramInt1, paramInt2, paramInt3, paramInt4);
  }

  /**
   * Draws the active particle emitters in one batch pass, then steps and draws the stage on top.
   */
  public final void drawEffects(float paramFloat, SpriteBatch paramSpriteBatch)
  {
    SpriteBatch localSpriteBatch = paramSpriteBatch;
    localSpriteBatch.begin();

    if (smokeActive) {
      smokeParticles.draw(localSpriteBatch, paramFloat);
    }

    // The burst ends on its own: its timer grows by the frame delta and past 1.5 s the flag
    // clears, though this frame still draws it.
    if (saonis)
    {
      hauntElapsed += paramFloat;
      if (hauntElapsed > 1.5F)
      {
        saonis = false;
        hauntElapsed = 0.0F;
      }
      saonisParticles.draw(localSpriteBatch, paramFloat);
    }

    if (fog) {
      fogParticles.draw(localSpriteBatch, paramFloat);
    }

    if (steam) {
      steamParticles.draw(localSpriteBatch, paramFloat);
    }

    // The batch ends before the stage draws, so stage actors render above the particles.
    localSpriteBatch.end();

    // The stage steps by the system frame time capped at 1/30 s rather than by paramFloat, so one
    // long frame advances actions by at most about 33 ms.
    stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.033333335F));
    stage.draw();
  }

  /**
   * Draws each item animation whose flag is set, in the fixed order drug, fire, haunt, frost,
   * blind, so later ones cover earlier ones.
   */
  public final void drawAnims(SpriteBatch localSpriteBatch, float deltaTime) {
    localSpriteBatch.begin();
    if (drugActive) {
      drugAnim.draw(localSpriteBatch, deltaTime);
    }
    if (fire) {
      fireAnim.draw(localSpriteBatch, deltaTime);
    }
    if (hauntActive) {
      hauntAnim.draw(localSpriteBatch, deltaTime);
    }
    if (frost) {
      frostAnim.draw(localSpriteBatch, deltaTime);
    }
    if (blind) {
      blindAnim.draw(localSpriteBatch, deltaTime);
    }
    localSpriteBatch.end();
  }

  /**
   * A gain flies stars from the creature to ken. A loss flies them from ken to the creature and
   * first calls ken.reset(). Creature coordinates are shifted by (480, 320) with x scaled, so (0, 0)
   * at scale 1 becomes (480, 320).
   */
  public final void showScoreChange(Creature paramActor, boolean paramBoolean, int paramInt)
  {
    String str;
    FlyingIcon localStarActor1;
    if (!paramBoolean)
    {
      ken.reset();
    }
    // i counts stars launched toward the target: the creature's points for a gain, its bonus for a
    // loss.
    int i = 0;
    Iterator localIterator = stars.iterator();

    // reuse stars that are no longer flying
    do { if (!localIterator.hasNext()) break;
    localStarActor1 = (FlyingIcon)localIterator.next();

    // The target check comes before the flying check, so the pool walk stops as soon as enough
    // stars are launched.
    if (!(paramBoolean ? i < paramActor.points : i < paramActor.bonus))
      break;
    if (localStarActor1.isFlying())
      continue;
    if (paramBoolean) {
      localStarActor1.launch((paramActor.getX() + 480.0F) * scale, paramActor.getY() + 320.0F, ken.getX(), ken.getY(), paramBoolean);
    }
    else {
      localStarActor1.launch(ken.getX(), ken.getY(), (paramActor.getX() + 480.0F) * scale, paramActor.getY() + 320.0F, paramBoolean);
    }
    i++;
    }
    while (true);

    // Creates new stars until the count reaches points (bonus for a loss), and adds each to the pool.
    for (; paramBoolean ? i < paramActor.points : i < paramActor.bonus; i++) {
      // Example: a target of 5 with 3 idle and 1 flying star in the pool reuses 3, creates 2 here,
      // and the pool grows to 6; every new star shares starListener.
      FlyingIcon localStarActor2 = new FlyingIcon(TextureCache.getInstance().getRegion("ingame/star.png"), starListener);
      stage.addActor(localStarActor2);
      stars.add(localStarActor2);

      if (paramBoolean) {
        localStarActor2.launch((paramActor.getX() + 480.0F) * scale, paramActor.getY() + 320.0F, ken.getX(), ken.getY(), paramBoolean);
      }
      else {
        localStarActor2.launch(ken.getX(), ken.getY(), (paramActor.getX() + 480.0F) * scale, paramActor.getY() + 320.0F, paramBoolean);
      }
    }
    
    if (paramBoolean) {
      str = "+";
    }
    else {
      str = "-";
    }
    // A zero amount shows no floating text; otherwise the text is the sign followed by paramInt,
    // so a gain of 3 reads "+3".
    if (paramInt != 0)
    {
      FloatingMessageLabel localLabelActor = null;
      // Reuses the first label not showing; only when all are busy is a new one created, shown at
      // ken's right edge and added to both the pool and the stage.
      for (FloatingMessageLabel localFloatingTextActor : floatingTexts) {
        if (localFloatingTextActor.showing)
          continue;
        localLabelActor = localFloatingTextActor;
        break;
      }

      if (localLabelActor == null) {
        localLabelActor = new FloatingMessageLabel();
        localLabelActor.show(ken.getX() + ken.getWidth(), ken.getY(), new StringBuilder(String.valueOf(str)).append(paramInt).toString());

        floatingTexts.add(localLabelActor);
        stage.addActor(localLabelActor);
      }
      else
        localLabelActor.show(ken.getX() + ken.getWidth(), ken.getY(), new StringBuilder(String.valueOf(str)).append(paramInt).toString());
    }
  }

  /**
   * Ends the particle effect tied to an item id: fire turns off fog, frost turns off steam, blind
   * turns off smoke and resets its emitter; antidote, drug and haunt ids change nothing, and the
   * saonis burst is left to expire.
   */
  public final void stopEffect(int paramInt)
  {
    if (!AnimalUnlocks.isAntidoteItem(paramInt) && !AnimalUnlocks.isDrugItem(paramInt))
    {
      if (AnimalUnlocks.isFireItem(paramInt))
        fog = false;
      else if (!AnimalUnlocks.isHauntItem(paramInt))
      {
        if (AnimalUnlocks.isFrostItem(paramInt))
          steam = false;
        else if (AnimalUnlocks.isBlindItem(paramInt))
        {
          smokeActive = false;
          smokeParticles.reset();
        }
      }
    }
  }

  /**
   * Turns off fog, steam and smoke together; the saonis burst is left to end on its own timer.
   */
  public final void stopEffects()
  {
    fog = false;
    steam = false;
    smokeActive = false;
    smokeParticles.reset();
  }

  /**
   * Clears all five overlay flags, leaving animation positions and state as they are.
   */
  public final void stopAnims()
  {
    drugActive = false; fire = false; hauntActive = false; frost = false; blind = false;
  }

  /**
   * Uses the same mapping as stopEffect, except that an antidote starts the saonis burst and
   * restarts its 1.5 s timer.
   */
  public final void startEffect(int paramInt)
  {
    if (AnimalUnlocks.isAntidoteItem(paramInt)) {
      saonis = true;
      hauntElapsed = 0.0F;
    }
    else if (!AnimalUnlocks.isDrugItem(paramInt))
    {
      if (AnimalUnlocks.isFireItem(paramInt))
        fog = true;
      else if (!AnimalUnlocks.isHauntItem(paramInt))
      {
        if (AnimalUnlocks.isFrostItem(paramInt))
          steam = true;
        else if (AnimalUnlocks.isBlindItem(paramInt))
        {
          smokeActive = true;
          // The smoke rate is 12 divided by the id's last digit in integer math: 13 gives 4, 16
          // gives 2, and 17 to 19 give 1; a last digit of 0 throws ArithmeticException.
          smokeParticles.setEmissionRate(12 / (paramInt % 10));
        }
      }
    }
  }

  /**
   * Clears the overlay flag for the item's category, tested in the same order as onAnimalEvent;
   * ids of other kinds change nothing.
   */
  public final void stopAnim(int paramInt)
  {
    if (AnimalUnlocks.isDrugItem(paramInt))
      drugActive = false;
    else if (AnimalUnlocks.isFireItem(paramInt))
      fire = false;
    else if (AnimalUnlocks.isHauntItem(paramInt))
      hauntActive = false;
    else if (AnimalUnlocks.isFrostItem(paramInt))
      frost = false;
    else if (AnimalUnlocks.isBlindItem(paramInt))
      blind = false;
  }

  /**
   * The card for the animal id is reset first, then the item category picks a sound and a state;
   * ids matching no category only reset the card.
   */
  public final void onAnimalEvent(long paramInt1, int paramInt2)
  {
    animList.resetAnimal(paramInt1);

    // An antidote plays its own sound and starts the saonis burst; the other categories share the
    // received-item sound and turn on their overlay animation.
    if (AnimalUnlocks.isAntidoteItem(paramInt2)) {
      saonis = true;
      hauntElapsed = 0.0F;
      SoundManager.getInstance().playSound(SoundPaths.antidoteSound);
    } else if (AnimalUnlocks.isDrugItem(paramInt2)) {
      SoundManager.getInstance().playSound(SoundPaths.receivedItemSound);
      drugActive = true;
    } else if (AnimalUnlocks.isFireItem(paramInt2)) {
      SoundManager.getInstance().playSound(SoundPaths.receivedItemSound);
      fire = true;
    } else if (AnimalUnlocks.isHauntItem(paramInt2)) {
      SoundManager.getInstance().playSound(SoundPaths.receivedItemSound);
      hauntActive = true;
    } else if (AnimalUnlocks.isFrostItem(paramInt2)) {
      SoundManager.getInstance().playSound(SoundPaths.receivedItemSound);
      frost = true;
    } else if (AnimalUnlocks.isBlindItem(paramInt2)) {
      SoundManager.getInstance().playSound(SoundPaths.receivedItemSound);
      blind = true;
    }
  }

  /**
   * Passes the animal id and value straight to the card row.
   */
  public final void notifyAnimal(long paramInt1, int paramInt2) {
    animList.setAnimalEnabled(paramInt1, paramInt2);
  }

  /** GameScreen4's names for the methods above. */
  public final void draw(SpriteBatch batch, float time)
  {
    drawAnims(batch, time);
  }

  /**
   * update takes the delta first while draw takes the batch first, so argument order differs
   * between the two.
   */
  public final void update(float delta, SpriteBatch batch)
  {
    drawEffects(delta, batch);
  }

  public final void setTimeLeft(int seconds)
  {
    setCounter(seconds);
  }

  /**
   * reset only rebuilds the HUD; effect and overlay flags are cleared by clearItems and
   * clearOverlays.
   */
  public final void reset()
  {
    initHud();
  }

  public final void clearItems()
  {
    stopEffects();
  }

  public final void clearOverlays()
  {
    stopAnims();
  }

  public final void setItems(TimedSlot[] slots)
  {
    setAnimals(slots);
  }

  public final boolean touchDown(int x, int y, int pointer, int button)
  {
    return hit(x, y, pointer, button);
  }

  public final boolean touchDragged(int x, int y, int pointer)
  {
    return hitAt(x, y, pointer);
  }

  public final boolean touchUp(int x, int y, int pointer, int button)
  {
    return hitAll(x, y, pointer, button);
  }
}
