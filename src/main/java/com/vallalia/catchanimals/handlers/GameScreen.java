/*
 * Runs one arcade round of the animal-catching game: a Box2D world with a walled field and two pen
 * polygons, touch-driven mouse joints for dragging animals, and per-frame bookkeeping that reports
 * results to ArcadeManager. Each render() frame steps physics, checks escaping and unfenced
 * animals against the left and right pens, links launchers to nearby targets, draws the sorted
 * renderables, removes finished creatures and refills from two spawn stacks. show() must run first
 * because it builds the world, lists, fences and stage that render(), reset() and dispose() use.
 * render() also needs a background, which only startRound() assigns. The animals and renderables
 * lists are kept in step: every creature added to or removed from one is added to or removed from
 * the other.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonData;
import com.vallalia.animation.SkeletonLoader;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.progress.TextureCache;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.arcade.AnimalStats;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.arcade.ArcadeSession;
import com.vallalia.catchanimals.arcade.ArcadeItem;
import com.vallalia.catchanimals.arcade.LevelSettings;
import com.vallalia.catchanimals.arcade.BoardSnapshot;
import com.vallalia.catchanimals.background.Background;
import com.vallalia.catchanimals.background.WinterBackground;
import com.vallalia.catchanimals.background.SpringBackground;
import com.vallalia.catchanimals.background.SummerBackground;
import com.vallalia.catchanimals.background.AutumnBackground;
import com.vallalia.catchanimals.creature.Animal;
import com.vallalia.catchanimals.creature.AnimalListener;
import com.vallalia.catchanimals.creature.CaptureListener;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FenceData;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.ItemData;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.ui.CardSelectListener;
import com.vallalia.catchanimals.ui.FenceSprite;
import com.vallalia.catchanimals.ui.GameHud;
import com.vallalia.catchanimals.ui.ItemActor;
import com.vallalia.catchanimals.ui.ItemCallback;
import com.vallalia.catchanimals.ui.ResultDialog;
import com.vallalia.catchanimals.ui.ResultWindow2;
import com.vallalia.catchanimals.ui.StartOverlay;
import com.vallalia.network.model.AnimalRelease;
import com.vallalia.network.model.CounterRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 *
 * Gameplay screen.
 *
 */
public final class GameScreen implements InputProcessor, Screen {

    /**
     * Level number passed to ArcadeManager.setLevel in show() and shown by the HUD in
     * startRound(); static, so it keeps its value from one screen instance to the next.
     */
    public static int levelId = 1;
    /**
     * One joint per touch pointer, indexed by the pointer id and paired with grabbedBodies at the
     * same index; null means that finger is dragging nothing.
     */
    MouseJoint[] mouseJoints;
    /**
     * Pointer id of the most recent drag attempt, set in beginDrag() just before the world query
     * runs.
     */
    int activeTouch;
    /**
     * Static loop body that outlines the field; beginDrag() also uses it as bodyA of every mouse
     * joint.
     */
    Body wallBody;
    Body leftBarrier;
    Body rightBarrier;

    /**
     * Vertices of the two pen loops, kept after show() because render() reuses them as
     * point-in-polygon tests.
     */
    Vector2[] leftBarrierPoints;
    Vector2[] rightBarrierPoints;

    boolean ready;

    /**
     * Grows by delta whenever the game is not paused and drives animation timing and the
     * two-second combo window; gameTime grows only while ArcadeManager reports a running round,
     * and it feeds the countdown.
     */
    float elapsedTime;
    float gameTime;

    ResultWindow2 resultScreen;
    public LevelSettings levelSettings;
    private OrthographicCamera camera;
    private ShapeRenderer shapeRenderer;
    private Box2DDebugRenderer debugRenderer;

    /**
     * Stacks of pending spawns, so the most recently pushed release is created first;
     * spawnQueuedAnimals() drains A while fewer than 12 type-1 animals exist and B while fewer
     * than 8 type-2 animals exist.
     */
    Stack<AnimalRelease> spawnQueueA;
    Stack<AnimalRelease> spawnQueueB;

    private SpriteBatch batch;

    Background background;

    FenceSprite leftPanelTop;
    FenceSprite leftPanelBottom;
    FenceSprite rightPanelTop;
    FenceSprite rightPanelBottom;

    World world;
    /**
     * Records waiting to go to ArcadeManager; onCounterRecord() adds one, reports the list and
     * clears it again.
     */
    ArrayList<CounterRecord> pendingResults;
    float accumulator;
    ArcadeManager arcadeManager;
    public boolean paused;
    int successCount;
    int failCount;

    Stage stage;
    SkeletonPlayer comboAnimation;
    SkeletonPlayer buffAnimation;
    /**
     * Current combo level from 0 to 5; it wraps to 0 on the sixth step, and render() draws the
     * combo animation only while it is above 0.
     */
    int comboStreak;
    int lastItemType;
    float lastEventTime;
    /**
     * Persistent item actors that reset() must hide and take off the stage.
     */
    ArrayList<ItemActor> pendingItems;
    /**
     * Live creatures. Every entry is also in renderables, and removal always takes it out of both
     * lists before destroy().
     */
    ArrayList<Creature> animals;

    /**
     * Draw list re-sorted by renderOrder each frame; it holds the creatures, the four fence
     * sprites and whatever the background constructors add to it.
     */
    ArrayList<CollisionTarget> renderables;
    GameHud hud;
    boolean comboActive;
    boolean magnetActive;
    boolean freezeActive;
    ArrayList<ItemActor> itemSprites;
    /**
     * Body held by each pointer, or null; sized by maxTouches, so pointer ids must stay below 10.
     */
    Body[] grabbedBodies;

    private final int maxTouches = 10;
    CardSelectListener callback;
    ArcadeSession gameHandler;
    Vector3 touchPoint;
    /**
     * Net pen count: each animal fenced in the left pen adds 1 and each fenced in the right pen
     * subtracts 1.
     */
    int balance = 0;
    int extraCount = 0;
    QueryCallback queryCallback;
    GameApp game;
    AnimationListener actionHandler;
    Matrix4 transform;
    CaptureListener collisionHandler;
    Comparator<CollisionTarget> renderOrder;
    float offsetX = 0;
    float offsetY = 0;
    AnimalListener collisionListener;
    /**
     * Reused for every joint target in touchDragged() so a drag does not allocate a vector per
     * event.
     */
    Vector2 targetPoint;
    Runnable refreshAction;
    ItemCallback itemListener;


    /**
     * Builds the helper listeners and callbacks, each of which holds this screen, and clears the
     * shared texture cache; no world or render objects exist until show().
     */
    public GameScreen(GameApp game) {
        callback = new AnimalRewardListener(this);
        gameHandler = new ArcadeEventAdapter(this);
        touchPoint = new Vector3();

        queryCallback = new AnimalQueryCallback(this);
        actionHandler = new FlagResetCallback(this);
        transform = new Matrix4();
        collisionHandler = new AnimalRemovedListener(this);
        renderOrder = new ScoreComparator(this);

        collisionListener = new DelayedSpawnListener(this);
        targetPoint = new Vector2();
        refreshAction = new ShowShopTask(this);
        itemListener = new TimedItemListener(this);
        TextureCache.getInstance().clear();
        this.game = game;
    }


    /**
     * Resets the round and destroys the physics bodies.
     */
    @Override
    public void dispose() {
        // Tears down in this order: the dispatcher listener, the round state (reset() still needs
        // the world, lists and stage), the bodies, and then the renderers and the world.
        MessageDispatcher.getInstance().removeListener(eventListener);
        reset();
        // bodiesOf() returns an iterator over a filled copy, so destroying bodies does not disturb
        // the walk. The first next() needs at least one body, which the five static bodies from
        // show() provide. The loop destroys each body only after taking the next, so the last body
        // is left for world.dispose() to free.
        Iterator<Body> bi = bodiesOf(world);
        Body b = bi.next();
        while (bi.hasNext()) {

            Body b2 = bi.next();
            world.destroyBody(b);
            b = b2;

        }
        stage.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        debugRenderer.dispose();
        world.dispose();
    }

    @Override
    public void pause() {
        // The paused check keeps a second pause dialog from opening while one is already up, and a
        // round that is not running is never paused here.
        if (!paused && arcadeManager.isRunning()) {
            paused = true;
            new ResultDialog(stage, this);
        }
    }


    @Override
    public void render(float delta) {

        if (!paused) {
            // Steps with the frame time from Gdx.graphics, using 8 velocity and 3 position
            // iterations; time counters advance only while the game is not paused.
            world.step(Gdx.graphics.getDeltaTime(), 8, 3);
            elapsedTime += delta;
            if (ArcadeManager.getInstance().isRunning()) {
                gameTime += delta;
            }
        }


        // An escaping animal that is back inside either pen polygon has its escape cancelled. The
        // left pen is tested first, and the right pen only when the left test fails.
        for (Creature t : animals) {
            if ((t.isEscaping() && !t.isLost()) && t.isActive()) {
                Vector2 pt = t.getPosition();
                boolean hit = Intersector.isPointInPolygon(new Array<Vector2>(leftBarrierPoints), pt);
                if (hit) {
                    t.cancelEscape();
                } else {
                    hit = Intersector.isPointInPolygon(new Array<Vector2>(rightBarrierPoints), pt);
                    if (hit) {
                        t.cancelEscape();
                    }
                }
            }
        }
        // An active, unfenced, not-lost animal inside a pen becomes fenced there. The left pen
        // passes true and adds 1 to balance, the right pen passes false and subtracts 1. The left
        // polygon spans x -50 to -13 and the right one x 14.9 to 50, so no point can count for
        // both.
        for (Creature t : animals) {
            if ((!t.isFenced() && !t.isLost()) && t.isActive()) {
                Vector2 pt = t.getPosition();
                boolean hit = Intersector.isPointInPolygon(new Array<Vector2>(leftBarrierPoints), pt);
                if (hit) {
                    t.setFenced(true, true);
                    balance++;
                } else {
                    hit = Intersector.isPointInPolygon(new Array<Vector2>(rightBarrierPoints), pt);
                    if (hit) {
                        t.setFenced(true, false);
                        balance--;
                    }
                }
            }
        }
        // Link each free launcher to the nearest animal in range that no launcher is linked to yet.
        for (Creature t : animals) {
            // Only active, alive, unfinished, on-screen stage-2 creatures act as launchers, and
            // the casts below assume every such creature is a Launcher.
            if ((t.stage == 2 && !t.isLost()) && t.alive && !t.isFinished() && t.isActive() && t.isOnScreen()) {
                Vector2 pv = t.getPosition();
                int nearId = -1;
                // A dist of -1 means no candidate yet. For example, with candidates at distances 5
                // and 3 that are both in range and unlinked, the first sets dist to 5, the second
                // lowers it to 3, and nearId ends on the nearer one.
                float dist = -1;
                for (int i = 0; i < animals.size(); i++) {
                    Creature t2 = animals.get(i);
                    // A candidate must be an active stage-1 creature that is on screen and not
                    // finished, lost, escaping or fenced.
                    if ((t2.stage == 1 && t2.isActive()) && !t2.isFinished() && !t2.isLost() && !t2.isEscaping() && !t2.isFenced() && t2.isOnScreen()) {
                        int id = t2.getId();
                        boolean jumpTo = false;
                        // Skips a candidate that any qualifying launcher, this one included, is
                        // already linked to, so no two launchers share one target.
                        for (Creature t3 : animals) {
                            if ((t3.stage == 2 && !t3.isLost()) && t3.alive && !t3.isFinished() && t3.isActive() && t3.isOnScreen()) {
                                if (((Launcher) t3).isLinkedTo(id)) {
                                    jumpTo = true;
                                    break;
                                }
                            }
                        }
                        if (!jumpTo) {
                            Vector2 pv2 = t2.getPosition();
                            float sdist = GameUtils.distance(pv.x, pv2.x, pv.y, pv2.y);
                            if (((Launcher) t).isInRange(sdist)) {
                                if (dist == -1 || dist > sdist) {
                                    dist = sdist;
                                    nearId = i;
                                }
                            }
                        }
                    }
                }
                // nearId stays -1 when no free candidate is in range, and then the launcher keeps
                // its current link.
                if (nearId >= 0) {
                    ((Launcher) t).linkTarget(animals.get(nearId));
                }
            }
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();


        // Sorting before drawing lets renderOrder decide which sprites overlap which; paused
        // frames are sorted too.
        Collections.sort(renderables, renderOrder);
        if (!paused) {
            // Receives the elapsed round time truncated to whole seconds, for example 12.7 becomes
            // 12.
            arcadeManager.update((int) gameTime);
        }
        // The batch draws in a fixed 960x640 pixel space centred on the origin. The camera spans
        // 48x32 world units, which gives 20 pixels per physics unit; the camera is used here only
        // for touch unprojection.
        this.batch.getProjectionMatrix().setToOrtho2D(-480, -320, 960, 640);

        this.batch.begin();

        background.update(delta);

        background.drawBack(batch);
        background.drawMiddle(batch);

        // A paused frame still draws every sprite, but with zero delta, so its animations hold
        // still.
        for (final CollisionTarget spr : renderables) {
            if (paused) {
                spr.draw(this.batch, 0f);
            } else {
                spr.draw(this.batch, delta);
            }

        }
        background.drawFront(batch, delta);

        // The combo animation is anchored at the top-right corner of the left upper fence panel.
        if (arcadeManager.isRunning() && comboStreak > 0) {
            comboAnimation.draw(this.batch, leftPanelTop.getX() + leftPanelTop.getWidth(), leftPanelTop.getY() + leftPanelTop.getHeight(), elapsedTime, false);
        }
        if (freezeActive) {
            buffAnimation.draw(this.batch, 0.0f, 0.0f, elapsedTime, false);
        }
        this.batch.end();
        hud.render(delta, batch);
        List<com.vallalia.catchanimals.arcade.Animal> removals = new ArrayList<>();
        // Walks backwards so that removing entries does not shift the ones still to be visited. A
        // creature goes once it is inactive and either finished or lost. Only finished, not-lost
        // ones are collected for reporting, through gameHandler.getAnimal(t.index).
        for (int i = animals.size() - 1; i >= 0; i--) {
            Creature t = animals.get(i);
            if (!t.isActive() && t.isFinished() || !t.isActive() && t.isLost()) {
                animals.remove(t);
                renderables.remove(t);
                t.destroy();
                if (!t.isLost()) {
                    removals.add(gameHandler.getAnimal(t.index));
                }

            }
        }
        // All finished creatures from this frame go to ArcadeManager in one call, and the call is
        // skipped when there are none.
        if (removals.size() > 0) {
            arcadeManager.reportReleased(gameHandler, removals);
        }
        // Refilling after the removals lets slots freed this frame be filled in the same frame.
        spawnQueuedAnimals();
        // The HUD countdown stops updating once time runs out. The int cast truncates, so a
        // duration of 60 with gameTime 12.7 shows 47.
        if (levelSettings.durationSeconds - gameTime >= 0) {
            hud.setTimeLeft((int) (levelSettings.durationSeconds - gameTime));
        }
    }

    /**
     * Tops up each population from its own stack until the cap is reached or the stack is empty.
     * For example, with 10 type-1 animals and 5 queued releases, two are popped and created and
     * three stay queued.
     */
    private void spawnQueuedAnimals() {
        int a = countAnimalsOfType(1);
        int b = countAnimalsOfType(2);
        while (a < 12 && spawnQueueA.size() > 0) {
            AnimalRelease rel = spawnQueueA.pop();
            createAnimal(rel.animalId, rel.type, rel.typeChange, rel.expire, rel.gate);
            a++;
        }
        while (b < 8 && spawnQueueB.size() > 0) {
            AnimalRelease rel = spawnQueueB.pop();
            createAnimal(rel.animalId, rel.type, rel.typeChange, rel.expire, rel.gate);
            b++;
        }
    }

    /**
     * Creatures of class Animal are counted by phase, with phase 5 counting as type 1 and phase 8
     * as type 2, and no other phase counting; every other creature counts under its stage number.
     */
    private int countAnimalsOfType(int type) {
        int r = 0;
        for (Creature t : animals) {

            if (t instanceof Animal) {
                if (type == 2 && ((Animal) t).getPhase() == 8) {
                    r++;
                }
                if (type == 1 && ((Animal) t).getPhase() == 5) {
                    r++;
                }
            } else {
                if(t.stage == type) {
                    r++;
                }
            }
        }
        return r;
    }

    /**
     * Null records are ignored, and a record whose code matches one already pending is dropped.
     */
    void onCounterRecord(CounterRecord record) {
        if (record != null) {
            for (CounterRecord existing : pendingResults) {
                if (record.code == existing.code) {
                    return;
                }
            }
            pendingResults.add(record);
            // A record extends the combo only when its index matches the previous one, it arrives
            // within 2 seconds of the last event, its amount equals the session's server id, and
            // its index is below 7. Any other record resets the streak and becomes the new
            // reference index.
            if (record.index == lastItemType && elapsedTime - lastEventTime < 2.0f
                    && record.amount == Session2.serverInfo.id && record.index < 7) {
                comboStreak++;
                // The streak runs 1 to 5 and then wraps. The sixth matching record sets it to 6,
                // which becomes 0, so that record plays neither sound nor animation.
                if (comboStreak > 5) {
                    comboStreak = 0;
                }
                switch (comboStreak) {
                    case 1:
                        SoundManager.getInstance().play(SoundPaths.comboSound);
                        comboAnimation.play("combo1", false, elapsedTime, 0.0f);
                        break;
                    case 2:
                        SoundManager.getInstance().play(SoundPaths.comboSound);
                        comboAnimation.play("combo2", false, elapsedTime, 0.0f);
                        break;
                    case 3:
                        SoundManager.getInstance().play(SoundPaths.comboSound);
                        comboAnimation.play("combo3", false, elapsedTime, 0.0f);
                        break;
                    case 4:
                        SoundManager.getInstance().play(SoundPaths.comboSound);
                        comboAnimation.play("combo4", false, elapsedTime, 0.0f);
                        break;
                    case 5:
                        SoundManager.getInstance().play(SoundPaths.comboMaxSound);
                        comboAnimation.play("combo5", false, elapsedTime, 0.0f);
                        break;
                    default:
                        break;
                }
            } else {
                comboStreak = 0;
                lastItemType = record.index;
            }
            // Every accepted record is reported at once and the list emptied, and lastEventTime is
            // refreshed even when the combo broke, which restarts the two-second window.
            arcadeManager.reportResults(gameHandler, pendingResults);
            pendingResults.clear();
            lastEventTime = elapsedTime;
        }
    }

    @Override
    public void resume() {

    }

    /**
     * Makes this screen visible.
     */
    @Override
    public void show() {
        // The listener is removed in dispose().
        if (Session2.loggedIn && GameApp.platform.isConnected()) {
            // The dispatcher listener is registered only for a logged-in, connected session.
            MessageDispatcher.getInstance().addListener(eventListener);
        }
        renderables = new ArrayList<>();
        // A 48x32 world-unit view centred on the origin; touch coordinates are unprojected through
        // it into physics space.
        camera = new OrthographicCamera(48f, 32f);
        camera.position.set(0, 0, 0);
        shapeRenderer = new ShapeRenderer();

        debugRenderer = new Box2DDebugRenderer();

        batch = new SpriteBatch();


        animals = new ArrayList<>();

        // Both per-pointer arrays are sized by maxTouches and reset together in reset().
        grabbedBodies = new Body[maxTouches];
        mouseJoints = new MouseJoint[maxTouches];


        // Create world
        world = new World(new Vector2(0, -10f), true);
        {

            // Vertical edges at x = -25 and x = 30 span y -7 to 7.75 and y -7 to 7. In category
            // 0x0001 with mask 0x0002, they touch only fixtures whose category has bit 0x0002 and
            // whose mask has bit 0x0001. Box2D never lets fixtures with the same negative group
            // (-2) collide.
            EdgeShape polygonShape = new EdgeShape(); // Left
            polygonShape.set(new Vector2(-25f, -7f), new Vector2(-25f, 7.75f));

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = polygonShape;
            fixtureDef.density = 0f;                          // Static object!
            fixtureDef.friction = 0.5f;
            fixtureDef.filter.categoryBits = 0x0001;
            fixtureDef.filter.groupIndex = -2;
            fixtureDef.filter.maskBits = 0x0002;

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            Body body = world.createBody(bodyDef);
            body.createFixture(fixtureDef);

            // Box2D copies the shape into the fixture, so the shape can be disposed as soon as
            // createFixture returns.
            polygonShape.dispose();

            polygonShape = new EdgeShape(); // Right
            polygonShape.set(new Vector2(30f, 7f), new Vector2(30f, -7f));

            fixtureDef = new FixtureDef();
            fixtureDef.shape = polygonShape;
            fixtureDef.density = 0f;                          // Static object!
            fixtureDef.friction = 0.5f;
            fixtureDef.filter.categoryBits = 0x0001;
            fixtureDef.filter.groupIndex = -2;
            fixtureDef.filter.maskBits = 0x0002;

            bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            body = world.createBody(bodyDef);
            body.createFixture(fixtureDef);


            polygonShape.dispose();
        }


        // The land
        {
            // The loop outlines a 48x32 field from x -24 to 24 and y -16 to 16. It has side
            // channels out to x = ±50 between y about -7 and 7.75, and a notch cut into the lower
            // left corner between x -24 and -13.
            ChainShape chainShape = new ChainShape();
            Vector2[] ln = {
                    new Vector2(-24f, 16f),
                    new Vector2(24, 16),
                    new Vector2(24, 7),
                    new Vector2(50, 7),
                    new Vector2(50, -7),
                    new Vector2(24, -7),
                    new Vector2(24, -16),
                    new Vector2(-13, -16),
                    new Vector2(-13, -14),
                    new Vector2(-24, -14),
                    new Vector2(-24, -7),
                    new Vector2(-50, -7),
                    new Vector2(-50, 7.75f),
                    new Vector2(-24, 7.75f)};


            chainShape.createLoop(ln);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = chainShape;
            fixtureDef.density = 0;
            fixtureDef.friction = 0.5f;
            fixtureDef.filter.categoryBits = 0x0002;
            fixtureDef.filter.groupIndex = 2;
            fixtureDef.filter.maskBits = 0x0001;

            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            // Kept as a field because beginDrag() anchors mouse joints to it.
            wallBody = world.createBody(bodyDef);
            wallBody.createFixture(fixtureDef);
            chainShape.dispose();
        }
        // Left pen outline. The same vertices build a frictionless static loop here and serve as
        // the render() inclusion polygon.
        leftBarrierPoints = new Vector2[]{
                new Vector2(-24f, 7.75f),
                new Vector2(-15, 4),
                new Vector2(-13, -3),
                new Vector2(-24, -7),
                new Vector2(-50, -7),
                new Vector2(-50, 7.75f)
        };
        ChainShape chainShape = new ChainShape();
        chainShape.createLoop(leftBarrierPoints);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = chainShape;
        fixtureDef.density = 0f;
        fixtureDef.friction = 0f;
        fixtureDef.filter.categoryBits = 0x0002;
        fixtureDef.filter.groupIndex = -2;
        fixtureDef.filter.maskBits = 0x0001;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        leftBarrier = world.createBody(bodyDef);
        leftBarrier.createFixture(fixtureDef);
        chainShape.dispose();

        // Right pen outline, used like the left one both as a frictionless body and as the
        // render() inclusion polygon.
        rightBarrierPoints = new Vector2[]{
                new Vector2(24f, 8),
                new Vector2(16, 4.7f),
                new Vector2(14.9f, -0.5f),
                new Vector2(24, -6),
                new Vector2(50, -7f),
                new Vector2(50, 7)
        };
        chainShape = new ChainShape();
        chainShape.createLoop(rightBarrierPoints);

        fixtureDef = new FixtureDef();
        fixtureDef.shape = chainShape;
        fixtureDef.density = 0;
        fixtureDef.friction = 0f;
        fixtureDef.filter.categoryBits = 0x0002;
        fixtureDef.filter.groupIndex = -2;
        fixtureDef.filter.maskBits = 0x0001;

        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        rightBarrier = world.createBody(bodyDef);
        rightBarrier.createFixture(fixtureDef);
        chainShape.dispose();


        world.setContactListener(new AnimalContactListener(this));

        Gdx.input.isPeripheralAvailable(Input.Peripheral.MultitouchScreen);

        Gdx.input.setInputProcessor(this);


        // Animal atlases and skeletons are loaded before the round so createAnimal() can build
        // creatures from the cache.
        loadLevelAssets();

        // Stage viewport uses Counters.value as its width and 640 as its height, matching the
        // fixed height used by resize().
        stage = new Stage(Counters.value, 640f, false, batch);
        hud = new GameHud(stage, this);
        pendingResults = new ArrayList<>();
        itemSprites = new ArrayList<>();

        accumulator = 0.0f;

        buffAnimation = new SkeletonPlayer("items/buff.atlas", "items/", "items/buff.scml");
        pendingItems = new ArrayList<>();
        this.arcadeManager = ArcadeManager.getInstance();
        this.arcadeManager.setLevel(levelId);
        this.arcadeManager.setListener(gameHandler);

        spawnQueueA = new Stack<>();
        spawnQueueB = new Stack<>();
        // Layout 9 supplies eight numbers: pairs 0-1 and 2-3 place the left upper and lower
        // panels, and pairs 4-5 and 6-7 place the right ones. File "2.png" in the fence folder is
        // the upper panel and "1.png" the lower.
        float[] layout = FenceData.getFenceLayout(9);
        String fence = FenceData.getFenceFolder(9);
        leftPanelTop = new FenceSprite(layout[0], layout[1], true, true, TextureCache.getInstance().getRegion(fence + "2.png"));
        leftPanelBottom = new FenceSprite(layout[2], layout[3], true, false, TextureCache.getInstance().getRegion(fence + "1.png"));

        if(leftPanelTop != null) {
            renderables.remove(leftPanelTop);
        }
        if(leftPanelBottom != null) {
            renderables.remove(leftPanelBottom);
        }
        this.renderables.add(leftPanelTop);
        this.renderables.add(leftPanelBottom);

        layout = FenceData.getFenceLayout(9);
        fence = FenceData.getFenceFolder(9);
        rightPanelTop = new FenceSprite(layout[4], layout[5], false, true, TextureCache.getInstance().getRegion(fence + "2.png"));
        rightPanelBottom = new FenceSprite(layout[6], layout[7], false, false, TextureCache.getInstance().getRegion(fence + "1.png"));
        if(rightPanelTop != null) {
            renderables.remove(rightPanelTop);
        }
        if(rightPanelBottom != null) {
            renderables.remove(rightPanelBottom);
        }
        this.renderables.add(rightPanelTop);
        this.renderables.add(rightPanelBottom);
        comboAnimation = new SkeletonPlayer("ingame/combo.atlas", "ingame/", "ingame/combo.scml");
        arcadeManager.setLevel(levelId);
        // Starting the manager after its listener is set lets its callbacks reach this screen.
        arcadeManager.start();
        SoundManager.getInstance().stopAll();


    }

    /**
     * Clears all round state. It needs show() to have created the fences, barriers, lists, HUD and
     * world, and dispose() calls it before destroying the world.
     */
    public void reset() {

        this.gameTime = 0f;
        this.comboActive = false;
        this.freezeActive = false;
        this.magnetActive = false;
        this.elapsedTime = 0;
        leftPanelTop.resetLeft();
        leftPanelBottom.resetLeft();

        rightPanelTop.resetRight();
        rightPanelBottom.resetRight();


        // Puts the left pen's filter back to category 0x0002, mask 0x0001, group -2, the values
        // show() gave it.
        Filter f = new Filter();
        f.categoryBits = 0x0002;
        f.maskBits = 0x0001;
        f.groupIndex = -2;

        leftBarrier.getFixtureList().get(0).setFilterData(f);
        updateMagnetStates();
        for (ItemActor it : pendingItems) {
            it.hide();
            stage.getActors().removeValue(it, false);
        }
        pendingItems.clear();
        updateFreezeStates();
        hud.reset();
        // Creatures are destroyed while the list is walked, but the list itself is cleared only
        // after the loop, so it is never modified during iteration.
        for (Creature t : animals) {

            renderables.remove(t);
            t.destroy();
        }
        // Destroys only inactive bodies. As in dispose(), each body is checked after the next one
        // is taken, so the last body in the copy is never checked.
        Iterator<Body> bi = bodiesOf(world);
        Body b = bi.next();
        while (bi.hasNext()) {
            Body b2 = bi.next();
            if (!b.isActive()) {
                world.destroyBody(b);
            }
            b = b2;

        }

        for (int i = 0; i < maxTouches; i++) {
            grabbedBodies[i] = null;
            mouseJoints[i] = null;

        }

        animals.clear();
        spawnQueueA.clear();
        spawnQueueB.clear();
    }

    /**
     * Prepares a fresh round: it resets fences, counters, score and level display. When
     * levelSettings is set, it replaces the background and sets the cards, and it finishes by
     * putting the start overlay on the stage.
     */
    void startRound() {
        leftPanelTop.resetLeft();
        leftPanelBottom.resetLeft();
        pendingItems.clear();
        rightPanelTop.resetRight();
        rightPanelBottom.resetRight();
        gameTime = 0f;
        ready = true;
        paused = false;
        successCount = 0;
        failCount = 0;
        gameTime = 0f;
        comboStreak = 0;
        lastItemType = 0;
        hud.setScore(0, arcadeManager.getCurrentLevel().points);
        hud.setLevel(levelId);
        if (levelSettings != null) {
            // Variant 0 gives spring, 1 summer and 2 autumn, and any other value winter; the
            // previous background is disposed before the new one is built on the same world and
            // draw list.
            int backgroundId = levelSettings.variant;
            if (background != null) {
                background.dispose();
            }
            switch (backgroundId) {
                case 0:
                    background = new SpringBackground(world, renderables);
                    break;
                case 1:
                    background = new SummerBackground(world, renderables);
                    break;
                case 2:
                    background = new AutumnBackground(world, renderables);
                    break;
                default:
                    background = new WinterBackground(world, renderables);
                    break;
            }
            // Boss levels show the manager's cards when it has any; other levels pass null so the
            // HUD clears its cards.
            if (arcadeManager.getCurrentLevel().hasBoss) {
                List<ArcadeItem> cards = arcadeManager.getCards();
                if (cards != null) {
                    hud.setCards(cards, callback);
                }
            } else {
                hud.setCards(null, callback);
            }
        }
        new StartOverlay(stage);
    }

    private static void loadLevelAssets() {

        // Species 1 through 10 each have their atlas loaded. The skeleton is parsed from the
        // internal file only when the cache has none for that path, and the result is stored under
        // the same path.
        for (int i = 1; i <= 10; i++) {

            String data = AnimalData.getSkeletonPath(i);
            String atlas = AnimalData.getAtlasPath(i);
            String folder = AnimalData.getImageFolder(i);
            TextureCache.getInstance().loadAtlas(atlas, folder);
            SkeletonData skeletonData = TextureCache.getInstance().getSkeleton(data);
            if (skeletonData == null) {
                try {
                    skeletonData = SkeletonLoader.load(Gdx.files.internal(data));
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                TextureCache.getInstance().putSkeleton(data, skeletonData);
            }

        }


    }

    private Creature createAnimal(int animalId, int species, int stage, int expireCount, int position) {

        // A creature with the same id is removed from both lists and destroyed first, so an id
        // appears at most once. The break ends the loop right after the removal, before the
        // iterator can move on.
        for (Creature a : animals) {
            if (a.getId() == animalId) {
                animals.remove(a);
                renderables.remove(a);
                a.destroy();
                break;
            }
        }
        Creature melee;
        // Score and time bonus come from entries 2 and 3 of the stats for the given stage.
        int baseScore = (int) AnimalStats.getStats(stage)[2];
        int timeBonus = (int) AnimalStats.getStats(stage)[3];

        // Category 1 builds a magnet-aware Creature, 2 a freeze-aware Launcher and 3 an Animal
        // that receives the expire count in its constructor and has setExpire(-1). Any other
        // category returns null and adds nothing to either list.
        switch (AnimalData.getCategory(species)) {
            case 1:
                melee = new Creature(world, species, AnimalData.getSkeletonName(species), 1, animalId);
                melee.setExpire(expireCount);
                melee.setCaptureListener(collisionHandler);
                melee.setGate(position);
                melee.setMagnet(magnetActive);
                melee.points = baseScore;
                melee.bonus = timeBonus;
                animals.add(melee);
                renderables.add(melee);
                break;
            case 2:
                melee = new Launcher(world, species, AnimalData.getSkeletonName(species), animalId);
                melee.setExpire(expireCount);
                melee.setCaptureListener(collisionHandler);
                melee.setFreeze(freezeActive);
                melee.setGate(position);
                melee.points = baseScore;
                melee.bonus = timeBonus;
                animals.add(melee);
                renderables.add(melee);
                break;
            case 3:
                Animal animal = new Animal(world, species, stage, AnimalData.getSkeletonName(species), animalId, expireCount, collisionListener);
                melee = animal;
                animal.setExpire(-1);
                animal.setGate(position);
                animal.points = baseScore;
                animal.bonus = timeBonus;
                animals.add(melee);
                renderables.add(melee);
                break;

            default:
                melee = null;

        }
        return melee;
    }


    /**
     * Resize the screen to width and height respectively.
     *
     * @param width  Screen width
     * @param height Screen height
     */
    @Override
    public void resize(int width, int height) {

        // Calculates the new scale ratio based on the given width and height.
        stage.setViewport(Counters.value, 640.0f);

    }


    /**
     * Called when the keyboard is pressed.
     *
     * @param keycode Key code
     * @return Success
     */
    @Override
    public boolean keyDown(int keycode) {

        // The back key pauses a running round.
        if (!stage.keyDown(keycode)) {
            if (keycode == Input.Keys.BACK) {
                if (arcadeManager.isRunning()) {
                    paused = true;
                    new ResultDialog(stage, this);
                }
                // Back is consumed even when no round is running, so it never falls through to
                // other handling.
                return true;
            }
        } else {
            // Back that closed the pause dialog resumes play, as the dialog's next button does.
            if (keycode == Input.Keys.BACK) {
                paused = false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }


    /**
     * Queries a 0.2 by 0.2 unit box around the unprojected touch point. Any body left in
     * grabbedBodies[pointer] must carry a Creature or null as user data because of the cast below.
     * A grab that is no longer valid is dropped instead of joined.
     */
    private void beginDrag(int pointer) {
        activeTouch = pointer;
        world.QueryAABB(queryCallback, touchPoint.x - 0.1f, touchPoint.y - 0.1f, touchPoint.x + 0.1f, touchPoint.y + 0.1f);
        if (grabbedBodies[pointer] != null) {
            Creature t = (Creature) grabbedBodies[pointer].getUserData();
            if (t != null && !t.isLost() && t.isActive() && !t.isFinished()) {
                t.onGrab();
                MouseJointDef def = new MouseJointDef();
                def.bodyA = wallBody;
                def.bodyB = grabbedBodies[pointer];
                def.collideConnected = true;
                def.target.set(touchPoint.x, touchPoint.y);
                // The pull scales with the body's mass, so every body gets the same maximum
                // acceleration; a body of mass 2 gets a limit of 100000.
                def.maxForce = 50000.0f * grabbedBodies[pointer].getMass();
                mouseJoints[pointer] = (MouseJoint) world.createJoint(def);

                grabbedBodies[pointer].setAwake(true);
            } else {
                grabbedBodies[pointer] = null;
            }
        }
    }


    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // The HUD sees touches first. A touch it consumes clears that pointer's slot and never
        // reaches the physics world.
        if (hud.touchDown(x, y, pointer, button)) {
            grabbedBodies[pointer] = null;
            return true;

        }
        // Unprojection flips y and maps screen pixels into the 48x32 view. On a 960x640 screen a
        // touch at (480, 320) lands at (0, 0), and one at the top-left corner lands at (-24, 16).
        touchPoint.set(x, y, 0);
        camera.unproject(touchPoint);


        // A pointer that already holds a body keeps it, and only an empty slot starts a new grab.
        if (grabbedBodies[pointer] == null) {
            beginDrag(pointer);
        }
        return false;

    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        hud.touchDragged(x, y, pointer);
        touchPoint.set(x, y, 0);
        camera.unproject(touchPoint);
        // While holding, the joint target follows the finger. A finger that slides onto an animal
        // without holding one tries to grab it here.
        if (grabbedBodies[pointer] != null) {
            mouseJoints[pointer].setTarget(targetPoint.set(touchPoint.x, touchPoint.y));
            Creature t = (Creature) grabbedBodies[pointer].getUserData();
            if (t != null) {
                t.onDrag();
            }
        } else {
            beginDrag(pointer);
        }
        return false;
    }


    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        hud.touchUp(x, y, pointer, button);
        // Runs only when that pointer is really up and holding a body.
        if (!Gdx.input.isTouched(pointer) && grabbedBodies[pointer] != null) {
            if (grabbedBodies[pointer] != null) {
                grabbedBodies[pointer].setLinearVelocity(grabbedBodies[pointer].getLinearVelocity().x, grabbedBodies[pointer].getLinearVelocity().y);
                // Throw strength is the larger absolute velocity component times 0.02, capped at
                // 1. A velocity of (10, 20) gives 0.4, and (30, -60) gives 1.2, which is capped to
                // 1.
                float h = Math.max(Math.abs(grabbedBodies[pointer].getLinearVelocity().x), Math.abs(grabbedBodies[pointer].getLinearVelocity().y)) * 0.02f;
                if (h > 1) {
                    h = 1;
                }
                if (((Creature) grabbedBodies[pointer].getUserData()) != null) {
                    ((Creature) grabbedBodies[pointer].getUserData()).setThrowStrength(h);
                    ((Creature) grabbedBodies[pointer].getUserData()).onRelease();
                }
                // The joint is destroyed and both slots are cleared together, so the pointer can
                // grab again on its next touch.
                world.destroyJoint(mouseJoints[pointer]);
                mouseJoints[pointer] = null;
                grabbedBodies[pointer] = null;
            }
        }


        return false;

    }

    public final void spawnAnimal(int animalId, int species, int expire) {

        // Uses the species as the stage and gate 3. Nothing happens when createAnimal() returns
        // null for an unknown category.
        Creature target = createAnimal(animalId, species, species, expire, 3);


        if (target != null) {
            // x = 27 lies inside the right side channel, which runs from x 24 to 50, and the
            // velocity of -50 pushes the animal left into the field.
            target.setStartPosition(27, 0);
            target.enter();
            target.setFreeze(freezeActive);
            target.setVelocity(-50, 0);
        }
    }

    /**
     * Only active stage-2 creatures take the freeze flag; newly created ones read it in
     * createAnimal() and spawnAnimal().
     */
    void updateFreezeStates() {
        for (Creature t : animals) {
            if (t.stage == 2 && t.isActive()) {
                t.setFreeze(freezeActive);
            }
        }
    }

    /**
     * Only active stage-1 creatures take the magnet flag.
     */
    void updateMagnetStates() {
        for (Creature t : animals) {
            if (t.isActive()) {
                if (t.stage == 1) {
                    t.setMagnet(magnetActive);
                }
            }
        }
    }

    void showItem(int itemId) {
        // Items without icons show nothing. Only timed items play the pickup sound.
        if (ItemData.hasIcons(itemId)) {
            int[] iconIds = ItemData.getIconIds(itemId);
            if (!ItemData.isPersistent(itemId)) {
                SoundManager.getInstance().play(SoundPaths.itemSound);
            }
            for (int iconId : iconIds) {
                boolean found = false;
                // An actor is reused when it has the same icon and is not showing. Otherwise a new
                // one is built, placed at x Counters.value and y 320, and added to itemSprites and
                // the stage. New persistent actors also go into pendingItems so reset() can hide
                // them.
                for (ItemActor item : itemSprites) {
                    if (item.isShowing() || item.getIconId() != iconId) {
                        continue;
                    }
                    item.moveTo(Counters.value, 320.0f);
                    item.reveal();
                    if (ItemData.isPersistent(itemId)) {
                        item.showPermanent();
                    } else {
                        item.showTimed(ItemData.getDuration(itemId), 320.0f);
                    }
                    found = true;
                    break;
                }
                if (!found) {
                    ItemActor item = new ItemActor(TextureCache.getInstance().getRegion("items/" + iconId + ".png"), itemId, itemListener);
                    item.placeAt(Counters.value, 320.0f);
                    item.reveal();
                    if (ItemData.isPersistent(itemId)) {
                        item.showPermanent();
                        pendingItems.add(item);
                    } else {
                        item.showTimed(ItemData.getDuration(itemId));
                    }
                    itemSprites.add(item);
                    stage.addActor(item);
                }
            }
        }
    }

    void showResult(BoardSnapshot result) {
        // Only one result window stays on the stage, because the previous one is taken off before
        // a new one is built.
        if (resultScreen != null) {
            stage.getActors().removeValue(resultScreen, false);
        }
        int bestScore = arcadeManager.getCurrentLevel().points;
        // Shows the level's points, or the bot board's coins when the level has 0 points. With
        // points 0 and 150 coins the HUD shows 150.
        int shownScore = bestScore == 0 ? arcadeManager.getBotBoard().getCoins() : bestScore;
        hud.setScore(result.score, shownScore);
        resultScreen = new ResultWindow2(result, game, stage);
        SoundManager.getInstance().stopAll();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * show() registers it.
     */
    private ResultCallback eventListener = new ExtraMessageHandler(this);


    public void scheduleReload() {
        // postRunnable runs the task on the rendering thread before the next frame, so callers on
        // other threads can use it to touch the UI.
        Gdx.app.postRunnable(refreshAction);
    }

    void postMessage(TaskSlot message) {
        // Defers the result task to the rendering thread, like scheduleReload().
        Gdx.app.postRunnable(new ShowResultTask(this, message));
    }

    void postMessageReply(TaskSlot message) {
        Gdx.app.postRunnable(new ShowNoticeTask(this, message));
    }

    // The names other classes call on this screen.
    void sendCaptureRecord(CounterRecord record) {
        // Delegates to onCounterRecord(), which applies the duplicate check and combo rules.
        onCounterRecord(record);
    }

    void applyLevelSettings() {
        // Delegates to startRound().
        startRound();
    }

    void applyReceivedItem(int itemId) {
        showItem(itemId);
    }

    void showRoundResult(BoardSnapshot result) {
        showResult(result);
    }

    void handleArcadeResponse(TaskSlot message) {
        postMessage(message);
    }

    void handleServerInfo(TaskSlot message) {
        postMessageReply(message);
    }

    /** The world's bodies; libGDX 0.9.9 fills an Array instead of returning an iterator. */
    static Iterator<Body> bodiesOf(World world) {
        // A fresh Array is filled on every call, so callers walk a snapshot that stays the same
        // while bodies are destroyed.
        Array<Body> bodies = new Array<Body>();
        world.getBodies(bodies);
        return bodies.iterator();
    }

    /**
     * Leaving the screen: the listener, the round and the physics bodies are released in
     * dispose, which GameApp calls right after this.
     */
    @Override
    public void hide() {
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

}
