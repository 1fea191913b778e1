/*
 * Runs one timed two-sided catching match on a libGDX screen backed by a Box2D world. show()
 * builds the walls, the outer boundary and the two fence zones, then startLevel() reads the public
 * static schedule to set lives, backdrop and fence sprites. Each render() frame does four things
 * in order: it scores creatures found inside a zone, lets each ready launcher fire at the nearest
 * stage-1 creature no launcher has claimed, steps and draws the world, then drops finished actors
 * and spawns queued releases. Server messages, counter records and timeouts are moved onto the
 * render thread with Gdx.app.postRunnable, while record uploads run on short-lived threads. Touch
 * input drags creatures through per-pointer mouse joints and throws them on release.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Input.Peripheral;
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
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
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
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FenceData;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
import com.vallalia.catchanimals.background.AutumnBackground;
import com.vallalia.catchanimals.background.Background;
import com.vallalia.catchanimals.background.SpringBackground;
import com.vallalia.catchanimals.background.SummerBackground;
import com.vallalia.catchanimals.background.WinterBackground;
import com.vallalia.catchanimals.creature.Animal;
import com.vallalia.catchanimals.creature.AnimalListener;
import com.vallalia.catchanimals.creature.CaptureListener;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.creature.Launcher;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ResultCallback;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.dispatch.TaskSlot;
import com.vallalia.catchanimals.ui.CancelCallback;
import com.vallalia.catchanimals.ui.FenceSprite;
import com.vallalia.catchanimals.ui.IngameScene;
import com.vallalia.catchanimals.ui.ItemActor;
import com.vallalia.catchanimals.ui.ItemCallback;
import com.vallalia.catchanimals.ui.ResultWindow;
import com.vallalia.catchanimals.ui.StartOverlay;
import com.vallalia.network.model.AnimalRelease;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.network.model.ShopCatalog;
import com.vallalia.network.model.GateSlot;
import com.vallalia.network.model.ItemInfo;
import com.vallalia.network.model.ShopItem;
import com.vallalia.network.model.ReleaseSchedule;
import com.vallalia.network.model.ShopSettings;
import com.vallalia.network.model.StringPair;
import com.vallalia.network.model.TimedSlot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;
import java.util.Stack;

/**
 * The same object is both the Screen and the InputProcessor, so once show() registers it, raw
 * touches reach it first and it forwards them to the HUD itself.
 */
public final class GameScreen4 implements InputProcessor, Screen{

	World world;

	private Box2DDebugRenderer debugRenderer;
	private SpriteBatch batch;
	private Background backdrop;

	private OrthographicCamera camera;
	private ShapeRenderer shapeRenderer;

	/**
	 * Pointer indices index dragBodies and dragJoints directly, so a touch pointer must be below
	 * this value.
	 */
	private final int maxTouchPoints = 10;
	
	/**
	 * Slot i holds the body grabbed by pointer i; null means that pointer drags nothing, and
	 * dragJoints[i] is non-null exactly while dragBodies[i] is being dragged.
	 */
	Body[] dragBodies;
	MouseJoint[] dragJoints;
	/**
	 * Records which pointer the current AABB query belongs to; queryTouch reads dragBodies at this
	 * same index right after the query returns.
	 */
	int queriedPointer;
	Body boundaryBody;
	/**
	 * Each array serves twice: as the vertex loop of a static fence body and as the polygon for
	 * the per-frame point-in-zone tests in render().
	 */
	Vector2[] leftZone, rightZone;
	
	/**
	 * actors holds only creatures, and renderables holds every drawn object (creatures, fence
	 * sprites and what the backdrop adds); render() draws renderables in renderOrder after sorting
	 * it.
	 */
	ArrayList<Creature> actors;
	ArrayList<CollisionTarget> renderables;
	
	public static ShopSettings roomSettings;
	public static ItemInfo playerInfo;
	public static ReleaseSchedule levelConfig;
	public static boolean timedMode;
	
	GameApp game;
	
	boolean ready;
	float elapsedTime;
	
	ResultWindow scoreBoard;
	ShopCatalog roomState;
	/**
	 * Stacks, so the most recently pushed release spawns first; spawnQueued drains the left one
	 * against stage-1 counts and the right one against stage-2 counts.
	 */
	Stack<AnimalRelease> leftSpawnQueue, rightSpawnQueue;
	/**
	 * Counter records not yet uploaded; render() flushes them every two seconds, and
	 * onCounterRecord checks incoming ids against them to drop duplicates.
	 */
	ArrayList<CounterRecord> pendingEvents;
	float eventTimer;
	int leftCount, rightCount;
	long startMillis;
	Stage stage;
	IngameScene hud;
	
	float accumulatedA = 0;
	float accumulatedB = 0;
	
	FenceSprite primarySlot, primaryBuffSlot;
	FenceSprite secondarySlot, secondaryBuffSlot;
	boolean slotsLocked;
	boolean typeOneEnabled, typeTwoEnabled;
	SkeletonPlayer comboEffect, buffEffect;
	
	ArrayList<ItemActor> dropItems, spawnedItems;
	
	Body leftFenceBody, rightFenceBody;
	Vector3 touchPoint = new Vector3();
	
	/**
	 * Rises by one for each capture in the left zone and falls by one for each capture in the
	 * right zone.
	 */
	int scoreBalance = 0;
	int spare = 0;
	boolean infiniteLives;
	
	/**
	 * comboStreak, lastKind and lastEventTime together track runs of the same record kind; lives
	 * counts down only when infiniteLives is false.
	 */
	int comboStreak;
	int lastKind;
	float lastEventTime;
	int lives;
	
	CaptureListener actorListener;
	AnimalListener shotListener;
	AnimationListener animationListener;
	ResultCallback serverListener;
	QueryCallback queryCallback;
	ItemCallback itemSink;
	CancelCallback effectSink;
	
	ArrayList<AnimalRelease> pendingSpawns;
	StringPair pendingLevel;
	
	Random random;
	
	Matrix4 transform;
	Runnable backAction, timeoutAction;
	Vector2 mouseTarget;
	Comparator<CollisionTarget> renderOrder;
	
	/**
	 * Builds only the callback objects, each holding this screen; the world, renderers and actors
	 * are not created until show(), so nothing that touches them may run before it.
	 */
	public GameScreen4(GameApp game) {
		queryCallback = new FixtureQuery(this);
		animationListener = new ClearFlagListener(this);
		transform = new Matrix4();
		actorListener = new SpriteEventListener(this);
		renderOrder = new RankComparator(this);
		shotListener = new AnimalSpawnListener(this);
		mouseTarget = new Vector2();
		backAction = new ScreenOpenTask(this);
		serverListener = new GameMessageHandler(this);
		pendingLevel = null;
		timeoutAction = new SaveStateTask(this);
		itemSink = new ItemEffectListener(this);
		effectSink = new ClearSelectionCallback(this);
		TextureCache.getInstance().clearSkeletons();
		this.game = game;
		random = new Random();
	}
	
	@Override
	public final void render(float delta) {
		
		// Sorting before the draw loop in step 3 means draw order follows the current ranks, even
		// for objects added by spawns in the previous frame.
		Collections.sort(renderables, renderOrder);
		
		/* step 1: handle creatures inside the fence zones */
		
		for (Creature actor : actors) {
			// Returning creatures switch state once inside either zone; both zones trigger the
			// same enterZone call.
			if (actor.isReturning() && !actor.isDead() && actor.isActive()) {
				Vector2 spawn = actor.getPosition();
				if (Intersector.isPointInPolygon(new Array<Vector2>(leftZone), spawn)) {
					actor.enterZone();
				} else if (Intersector.isPointInPolygon(new Array<Vector2>(rightZone), spawn)) {
					actor.enterZone();
				}
			}
		}
		
		// Skips creatures already captured, dead or inactive, so a creature sitting in a zone is
		// not scored on every frame.
		for (Creature actor : actors) {
			if (actor.isCaptured() || actor.isDead()
					|| !actor.isActive()) {
				continue;
			}
			Vector2 spawn = actor.getPosition();
			if (Intersector.isPointInPolygon(new Array<Vector2>(leftZone), spawn)) {
				actor.setCaptured(true, true);
				scoreBalance++;
			} else if (Intersector.isPointInPolygon(new Array<Vector2>(rightZone), spawn)) {
				actor.setCaptured(true, false);
				scoreBalance--;
			}
		}
		
		/* step 2: re-calculate launcher targets */
		
		for (Creature launcher : actors) {
			// Only stage-2 creatures that are alive, active, not escaped and ready may choose a
			// target this frame.
			if (launcher.stage != 2 || launcher.isDead() || !launcher.alive
					|| launcher.isEscaped() || !launcher.isActive()
					|| !launcher.isReady()) {
				continue;
			}
			
			Creature closest = null;
			float closestDist = -1, actorDist;
			Vector2 launcherPos = launcher.getPosition(), enemyPos;
			for (Creature actor : actors) {
				if (actor.stage == 1 && actor.isActive() && !actor.isEscaped()
						&& !actor.isDead() && !actor.isReturning() && !actor.isCaptured()
						&& actor.isReady()) {
					// The target's id is the waypoint key launchers are asked about.
					int waypoint = actor.getId();
					
					// don't hit if the threat is already handled
					// by someone else
					boolean handled = false;
					// The scan includes the current launcher itself, so a target it has already
					// accepted counts as handled and is not picked again.
					for (Creature cc : actors) {
						if (cc.stage == 2 && !cc.isDead() && cc.alive
								&& !cc.isEscaped() && cc.isActive()
								&& cc.isReady()) {
							if (((Launcher)cc).acceptsWaypoint(waypoint)) {
								handled = true;
								break;
							}
						}
					}
						
					if (!handled) {
						enemyPos = actor.getPosition();
						// GameUtils.distance takes both x values first, then both y values.
						actorDist = GameUtils.distance(
								launcherPos.x, enemyPos.x,
								launcherPos.y, enemyPos.y);
						// closestDist of -1 means no candidate yet; with in-range targets at
						// distances 5 and 3, the first sets 5 and the second replaces it with 3.
						if (((Launcher)launcher).inRange(actorDist)
								&& (closestDist == -1
								|| (closestDist > actorDist))) {
							closestDist = actorDist;
							closest = actor;
						}
					}
				}
			}
			
			if (closest != null) {
				((Launcher)launcher).fireAt(closest);
			}
		}
		
		
		/* step 3: draw */
		
		world.step(Gdx.graphics.getDeltaTime(), 8, 3);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		// The batch always draws a fixed 960x640 view centred on the origin, while the camera
		// spans 48x32 world units, so one world unit is 20 pixels; the camera is used only to
		// unproject touches.
		batch.getProjectionMatrix().setToOrtho2D(-480, -320, 960, 640);
		
		batch.begin();
		// Layer order is backdrop back, backdrop middle, every renderable, then backdrop front, so
		// the front layer covers the creatures.
		backdrop.update(delta);
		backdrop.drawBack(batch);
		backdrop.drawMiddle(batch);
		
		for (CollisionTarget target : renderables) {
			target.draw(batch, delta);
		}
		backdrop.drawFront(batch, delta);
		elapsedTime += delta;
		// The combo animation sits just right of the primary fence sprite and shows only while a
		// streak is running.
		if (timedMode && comboStreak > 0) {
			comboEffect.draw(batch, primarySlot.getX() + primarySlot.getWidth(),
					primarySlot.getY(), elapsedTime, false);
		}
		if (typeTwoEnabled) {
			buffEffect.draw(batch, 0, 0, elapsedTime, false);
		}
		batch.end();
		
		hud.draw(batch, elapsedTime);
		hud.update(delta, batch);
		if (pendingEvents.size() > 0) {
			// The timer advances only while records are waiting, so a flush happens two seconds
			// after the first pending record rather than on a fixed clock.
			eventTimer += delta;
			if (eventTimer >= 2.f) {
				// The thread gets its own copy, and pendingEvents is cleared right after, so
				// records added on later frames go into the next batch.
				ArrayList<CounterRecord> slice = new ArrayList<>();
				slice.addAll(pendingEvents);
				Thread t = new Thread(new SendListTask(this, slice));
				t.start();
				pendingEvents.clear();
				eventTimer = 0;
			}
		}
		
		// One read of the schedule: a result (10044) arriving meanwhile clears the field.
		ReleaseSchedule levelConfig = GameScreen4.levelConfig;
		if (timedMode && levelConfig != null) {
			// The first two seconds are grace time; with a duration of 60, the value is 61 after 1
			// s (hidden, since it exceeds 58) and 50 after 12 s (shown). A disconnect is posted
			// once more than duration plus 17 seconds have passed, when the value drops below -15.
			float remaining = levelConfig.duration - ((
					(System.currentTimeMillis() - startMillis) / 1000.0f) - 2);
			if (remaining <= levelConfig.duration - 2 && remaining >= 0) {
				hud.setTimeLeft((int)remaining);
			} else if (remaining < -15) {
				Gdx.app.postRunnable(new DisconnectTask(this));
			}
		}
		
		/* step 4: cleanup and queued spawns */
		
		removeDeadActors();
		spawnQueued();
	}
	
	/**
	 * Duplicates are detected only against records still waiting in pendingEvents, so an id that
	 * was already flushed is accepted again.
	 */
	static void onCounterRecord(GameScreen4 screen, CounterRecord record) {
		if (record == null) {
			return;
		}
		for (CounterRecord queued : screen.pendingEvents) {
			if (record.id == queued.id) {
				return;
			}
		}
		// A record is queued normally when this player has no lives left, when it comes from this
		// user, or when its kind is not 7 or 8; only another player's kind 7 or 8 record, while
		// lives remain, reaches the life-loss path below.
		if (screen.lives <= 0 && !screen.infiniteLives
				|| record.playerId == Session2.serverInfo.userId
				|| record.kind != 7 && record.kind != 8) {
			screen.pendingEvents.add(record);
			// A combo needs the same kind as the previous record, from this user, with kind below
			// 7, within two seconds; for example, kind 3 at 10.0 s and again at 11.5 s raise the
			// streak to 1 and play combo1.
			if (record.kind == screen.lastKind
					&& screen.elapsedTime - screen.lastEventTime < 2.0f
					&& record.playerId == Session2.serverInfo.userId
					&& record.kind < 7) {
				screen.comboStreak++;
				// After 5, the streak wraps to 0 and nothing plays, so the sixth consecutive match
				// starts the run over.
				if (screen.comboStreak > 5) {
					screen.comboStreak = 0;
				}
				switch (screen.comboStreak) {
				case 1:
					SoundManager.getInstance().play(SoundPaths.combo1Sound);
					screen.comboEffect.play("combo1", false, screen.elapsedTime, 0);
					break;
				case 2:
					SoundManager.getInstance().play(SoundPaths.combo1Sound);
					screen.comboEffect.play("combo2", false, screen.elapsedTime, 0);
					break;
				case 3:
					SoundManager.getInstance().play(SoundPaths.combo1Sound);
					screen.comboEffect.play("combo3", false, screen.elapsedTime, 0);
					break;
				case 4:
					SoundManager.getInstance().play(SoundPaths.combo1Sound);
					screen.comboEffect.play("combo4", false, screen.elapsedTime, 0);
					break;
				case 5:
					SoundManager.getInstance().play(SoundPaths.combo5Sound);
					screen.comboEffect.play("combo5", false, screen.elapsedTime, 0);
					break;
				default:
					break;
				}
			} else {
				// Any record that breaks the run, including other players' records, resets the
				// streak and becomes the new kind to match.
				screen.comboStreak = 0;
				screen.lastKind = record.kind;
			}
			screen.lastEventTime = screen.elapsedTime;
			return;
		}
		
		// a life is lost
		if (!screen.infiniteLives) {
			// This path is reached only with lives above zero or infinite lives, so lives never
			// goes below zero here; both opponent fence sprites show the new count.
			screen.lives--;
			screen.primaryBuffSlot.setLives(screen.lives);
			screen.secondaryBuffSlot.setLives(screen.lives);
		}
		int kind = record.kind;
		int id = record.id;
		Gdx.app.postRunnable(new ResolveItemTask(screen, kind, id));
		// A life-loss record is uploaded alone and at once, bypassing pendingEvents and its
		// two-second batching.
		ArrayList<CounterRecord> slice = new ArrayList<>();
		slice.add(record);
		new Thread(new SendListCopyTask(screen, slice)).start();
	}

	@Override
	public final void hide() {
		// resetRound runs first because it reads fixtures and bodies that the loop below destroys.
		resetRound();
		Iterator<Body> bi = GameScreen.bodiesOf(world);
        Body b = bi.next();
        // The next body is fetched before the current one is destroyed, so the iterator never
        // advances past a removed body.
        while (bi.hasNext()) {
        	Body b2 = bi.next();
            world.destroyBody(b);
            b = b2;
        }
        if (roomSettings != null) {
        	ServerClient.getInstance().sendSyncState(roomSettings.address,
        			roomSettings.port, roomSettings.roomId);
        }
        // After this, server messages no longer reach this screen.
        MessageDispatcher.getInstance().removeListener(serverListener);
	}

	@Override
	public final void resize(int width, int height) {
		// The width and height arguments are ignored; the stage keeps a virtual viewport 640 units
		// high with a width taken from Counters.value.
		stage.setViewport(Counters.value, 640.0f);
	}

	@Override
	public final void show() {
		// The listener is registered before the world exists, so server messages posted to the
		// render thread must not arrive before show() finishes.
		MessageDispatcher.getInstance().addListener(serverListener);

		renderables = new ArrayList<>();
		
		camera = new OrthographicCamera(48, 32);
        camera.position.set(0f, 0f, 0f);

        shapeRenderer = new ShapeRenderer();
		debugRenderer = new Box2DDebugRenderer();
        
		batch = new SpriteBatch();
		
		actors = new ArrayList<>();
        dragBodies = new Body[maxTouchPoints];
        dragJoints = new MouseJoint[maxTouchPoints];
		
		/* setup bodies starts here */
		world = new World(new Vector2(0, -10), true);

        // Two static vertical edges at x = -25 and x = 30 use category 1, mask 2 and group -2; in
        // Box2D, fixtures sharing a negative group never collide, so these edges pass through the
        // fence loops, which also use group -2.
        EdgeShape shape = new EdgeShape();
        shape.set(new Vector2(-25, -7), new Vector2(-25, 7.75f));
        FixtureDef d = new FixtureDef();
        d.shape = shape;
        d.density = 0;
        d.friction = 0.5f;
        d.filter.categoryBits = 1;
        d.filter.groupIndex = -2;
        d.filter.maskBits = 2;
        BodyDef bd = new BodyDef();
        bd.type = BodyType.StaticBody;
        Body body = world.createBody(bd);
        body.createFixture(d);
        shape.dispose();
        
        shape = new EdgeShape();
        shape.set(new Vector2(30, 7), new Vector2(30, -7));
        d = new FixtureDef();
        d.shape = shape;
        d.density = 0;
        d.friction = 0.5f;
        d.filter.categoryBits = 1;
        d.filter.groupIndex = -2;
        d.filter.maskBits = 2;
        bd = new BodyDef();
        bd.type = BodyType.StaticBody;
        body = world.createBody(bd);
        body.createFixture(d);
        shape.dispose();
        
        // A closed loop outlines the field from x = -24 to 24 and y = -16 to 16, with side pockets
        // reaching out to x = ±50 between y = -7 and about 7 for the two fence areas.
        ChainShape boundaryShape = new ChainShape();
        boundaryShape.createLoop(new Vector2[]{
        		new Vector2(-24, 16),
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
        		new Vector2(-24, 7.75f)
        		});
        d = new FixtureDef();
        d.shape = boundaryShape;
        d.density = 0;
        d.friction = 0.5f;
        // Category 2 with mask 1 makes the boundary collide only with category-1 fixtures, subject
        // to the group rule.
        d.filter.categoryBits = 2;
        d.filter.groupIndex = 2;
        d.filter.maskBits = 1;
        bd = new BodyDef();
        bd.type = BodyType.StaticBody;
        boundaryBody = world.createBody(bd);
        boundaryBody.createFixture(d);
        boundaryShape.dispose();
        
        leftZone = new Vector2[] {
        		new Vector2(-24, 7.75f),
        		new Vector2(-15, 4),
        		new Vector2(-13, -3),
        		new Vector2(-24, -7),
        		new Vector2(-50, -7),
        		new Vector2(-50, 7.75f)
        };
        // The left fence is a frictionless loop over the same vertices as leftZone, so the drawn
        // physics edge and the scoring polygon match.
        ChainShape fenceShape = new ChainShape();
        fenceShape.createLoop(leftZone);
        d = new FixtureDef();
        d.shape = fenceShape;
        d.density = 0;
        d.friction = 0;
        d.filter.categoryBits = 2;
        d.filter.groupIndex = -2;
        d.filter.maskBits = 1;
        bd = new BodyDef();
        bd.type = BodyType.StaticBody;
        leftFenceBody = world.createBody(bd);
        leftFenceBody.createFixture(d);
        fenceShape.dispose();
        
        rightZone = new Vector2[] {
        		new Vector2(24, 8),
        		new Vector2(16, 4.7f),
        		new Vector2(14.9f, -0.5f),
        		new Vector2(24, -6),
        		new Vector2(50, -7),
        		new Vector2(50, 7)
        };
        fenceShape = new ChainShape();
        fenceShape.createLoop(rightZone);
        d = new FixtureDef();
        d.shape = fenceShape;
        d.density = 0;
        d.friction = 0;
        d.filter.categoryBits = 2;
        d.filter.groupIndex = -2;
        d.filter.maskBits = 1;
        bd = new BodyDef();
        bd.type = BodyType.StaticBody;
        rightFenceBody = world.createBody(bd);
        rightFenceBody.createFixture(d);
        fenceShape.dispose();
		
		// Collision callbacks go to this screen only after every static body exists.
		world.setContactListener(new CollisionListener(this));
		/* setup bodies complete */

		Gdx.input.isPeripheralAvailable(Peripheral.MultitouchScreen);
		// Touches reach this screen before the stage; touchDown, touchDragged and touchUp hand
		// them to the HUD themselves.
		Gdx.input.setInputProcessor(this);
		
		loadAssets();
		
		// The stage shares the screen's SpriteBatch, so dispose() frees the batch separately after
		// the stage.
		stage = new Stage(Counters.value, 640.0f, false, batch);
		hud = new IngameScene(stage, this);
		
		pendingEvents = new ArrayList<>();
		dropItems = new ArrayList<>();
		eventTimer = 0;
		buffEffect = new SkeletonPlayer(
				"items/buff.atlas", "items/", "items/buff.scml");
		spawnedItems = new ArrayList<>();
		pendingSpawns = new ArrayList<>();
		
		leftSpawnQueue = new Stack<>();
		rightSpawnQueue = new Stack<>();
		
		// startLevel needs hud, stage, world and renderables from the lines above, and it runs
		// before comboEffect exists, so nothing in it may draw the combo animation.
		startLevel();
		
		comboEffect = new SkeletonPlayer(
				"ingame/combo.atlas", "ingame/", "ingame/combo.scml");
		
		SoundManager.getInstance().stopMusic();
	}
	
	/**
	 * Preloads atlases and skeletons for animal types 1 through 10; a skeleton is parsed from its
	 * scml file only when the cache misses, then stored for later screens.
	 */
	private static void loadAssets() {
		for (int i = 1; i <= 10; i++) {
			String scmlPath = AnimalData.getSpinePath(i);
			String atlasPath = AnimalData.getAtlasPath(i);
			String dir = AnimalData.getFolder(i);
			
			TextureCache.getInstance().getAtlas(atlasPath, dir);
			SkeletonData sd = TextureCache.getInstance().getSkeleton(scmlPath);
			if (sd == null) {
				try {
					sd = SkeletonLoader.load(Gdx.files.internal(scmlPath));
				} catch (IOException exception) {
					exception.printStackTrace();
				}
				TextureCache.getInstance().putSkeleton(scmlPath, sd);
			}
		}
	}
	
	/**
	 * Depends on the fence sprites and buff slots made by startLevel and on the fence bodies from
	 * show(), so it must not run before a timed level has started.
	 */
	final void resetRound() {
		slotsLocked = false;
		primarySlot.reset();
		secondarySlot.reset();
		// Restores the left fence's original filter (category 2, mask 1, group -2), matching what
		// show() set.
		Filter f = new Filter();
		f.categoryBits = 2;
		f.maskBits = 1;
		f.groupIndex = -2;
		leftFenceBody.getFixtureList().get(0).setFilterData(f);
		typeOneEnabled = false;
		refreshTypeOne();
		for (ItemActor actor : spawnedItems) {
			actor.stop();
			stage.getActors().removeValue(actor, false);
		}
		spawnedItems.clear();
		primaryBuffSlot.refill();
		secondaryBuffSlot.refill();
		typeTwoEnabled = false;
		refreshTypeTwo();
		hud.clearItems();
		for (Creature actor : actors) {
			renderables.remove(actor);
			actor.destroy();
		}
		
		// Only inactive bodies are destroyed here; the static walls and fences stay for the next
		// round.
		Iterator<Body> bi = GameScreen.bodiesOf(world);
        Body b = bi.next();
        while (bi.hasNext()) {
        	Body b2 = bi.next();
        	if (!b.isActive()) {
        		world.destroyBody(b);
        	}
            b = b2;
        }
        
        // The drag slots are emptied after the creatures are destroyed, so no pointer keeps a body
        // from the previous round.
        for (int i = 0; i < maxTouchPoints; i++) {
        	dragBodies[i] = null;
        	dragJoints[i] = null;
        }
        actors.clear();
        leftSpawnQueue.clear();
        rightSpawnQueue.clear();
        
        hud.clearOverlays();
	}
	
	/**
	 * Outside timed mode this only restarts elapsedTime, sets ready and shows the start overlay;
	 * everything else needs timedMode and a non-null levelConfig.
	 */
	final void startLevel() {
		if (timedMode) {
			leftCount = rightCount = 0;
			comboStreak = lastKind = 0;
			lives = 3;
			hud.reset();
			hud.setScores(leftCount, rightCount);
			
			if (levelConfig != null) {
				int config = levelConfig.season;
				if (backdrop != null) {
					backdrop.dispose();
				}
				// Seasons 0, 1 and 2 map to spring, summer and autumn; any other value, including
				// negatives, gives winter.
				switch (config) {
				case 0:
					backdrop = new SpringBackground(world, renderables);
					break;
				case 1:
					backdrop = new SummerBackground(world, renderables);
					break;
				case 2:
					backdrop = new AutumnBackground(world, renderables);
					break;
				default:
					backdrop = new WinterBackground(world, renderables);
				}
				
				TimedSlot[] ts = levelConfig.items.get(
						(int) Session2.serverInfo.userId);
				if (ts != null) {
					hud.setItems(ts);
				}
				// fence kind 9 is the default fence
				int kind = 9;
				// The own fence uses the first listed item that passes isStatus0, otherwise kind
				// 9; offsets 0 to 3 of that layout place the two own fence sprites.
				if (ts != null) {
					for (TimedSlot slot : ts) {
						 if (AnimalUnlocks.isStatus0(slot.itemId)) {
							 kind = slot.itemId;
							 break;
						 }
					}
				}
				
				// Old sprites are removed from renderables before new ones are added, so repeated
				// level starts do not draw stacked fences.
				if (primarySlot != null) {
					renderables.remove(primarySlot);
				}
				if (secondarySlot != null) {
					renderables.remove(secondarySlot);
				}
				float[] offsets = FenceData.getFenceLayout(kind);
				String dir = FenceData.getFenceFolder(kind);
				primarySlot = new FenceSprite(offsets[0], offsets[1], true, true,
						TextureCache.getInstance().getRegion(dir + "2.png"));
				secondarySlot = new FenceSprite(offsets[2], offsets[3], true, false,
						TextureCache.getInstance().getRegion(dir + "1.png"));
				renderables.add(primarySlot);
				renderables.add(secondarySlot);
				
				if (playerInfo != null) {
					ts = levelConfig.items.get(playerInfo.id);
					// lives, set to 3 above, is overwritten here: it stays 3 only if the opponent
					// holds an item that passes isStatus0, otherwise it becomes 0, and offsets 4
					// to 7 place the opponent's fences.
					kind = 9;
					lives = 0;
					if (ts != null) {
						for (TimedSlot slot : ts) {
							if (AnimalUnlocks.isStatus0(slot.itemId)) {
								kind = slot.itemId;
								lives = 3;
								break;
							}
						}
					}
					
					if (primaryBuffSlot != null) {
						renderables.remove(primaryBuffSlot);
					}
					if (secondaryBuffSlot != null) {
						renderables.remove(secondaryBuffSlot);
					}
					offsets = FenceData.getFenceLayout(kind);
					dir = FenceData.getFenceFolder(kind);
					primaryBuffSlot = new FenceSprite(offsets[4], offsets[5], false, true,
							TextureCache.getInstance().getRegion(dir + "2.png"));
					secondaryBuffSlot = new FenceSprite(offsets[6], offsets[7], false, false,
							TextureCache.getInstance().getRegion(dir + "1.png"));
					renderables.add(primaryBuffSlot);
					renderables.add(secondaryBuffSlot);
				}
			}
			// The clock starts after setup, and render() subtracts a further two seconds of grace
			// from it.
			startMillis = System.currentTimeMillis();
		}
		elapsedTime = 0;
		ready = true;
		new StartOverlay(stage);
	}
	
	/**
	 * Returns null outside timed mode or for a tier other than 1, 2 or 3; in timed mode it reads
	 * levelConfig.gates, so the schedule must be non-null.
	 */
	private Creature spawnActor(int id, int type, int status1, int status2, int type_) {
		if (!timedMode) {
			return null;
		}
		
		// An actor already holding this id is removed and destroyed first, so one id maps to at
		// most one actor; the break keeps the for-each from continuing over the modified list.
		for (Creature a : actors) {
			if (a.getId() == id) {
				actors.remove(a);
				renderables.remove(a);
				a.destroy();
				break;
			}
		}
		
		int points = 0;
		int bonus = 0;
		// Points and bonus come from the first gate with a matching type and stay 0 when no gate
		// matches.
		for (GateSlot slot : levelConfig.gates) {
			if (slot.type == type) {
				points = slot.points;
				bonus = slot.bonus;
				break;
			}
		}
		
		Creature actor = null;
		switch (AnimalData.getTier(type)) {
		case 1:
			Creature creature = new Creature(world, type,
					AnimalData.getWeight(type), 1, id);
			creature.setStatus(status2);
			creature.setCaptureListener(actorListener);
			creature.setMode(type_);
			creature.points = points;
			creature.bonus = bonus;
			// New creatures take the current item flags at creation; refreshTypeOne and
			// refreshTypeTwo update only actors that already exist.
			creature.setTypeOneEnabled(typeOneEnabled);
			actor = creature;
			actors.add(actor);
			renderables.add(actor);
			break;
		case 2:
			Launcher l = new Launcher(world, type,
					AnimalData.getWeight(type), id);
			l.setStatus(status2);
			l.setCaptureListener(actorListener);
			l.setTypeTwoEnabled(typeTwoEnabled);
			l.setMode(type_);
			l.points = points;
			l.bonus = bonus;
			actor = l;
			actors.add(actor);
			renderables.add(actor);
			break;
		case 3:
			Animal a = new Animal(world, type, status1, AnimalData.getWeight(type),
					id, status2, shotListener);
			a.setStatus(-1);
			a.setMode(type_);
			a.setCaptureListener(actorListener);
			a.points = points;
			a.bonus = bonus;
			actor = a;
			actors.add(actor);
			renderables.add(actor);
			break;
		}
		return actor;
	}
	
	/**
	 * Caps releases at 12 stage-1 and 8 stage-2 actors; with 10 stage-1 actors and 5 left releases
	 * queued, two spawn and three wait for a later frame.
	 */
	private void spawnQueued() {
		int lefty = countActors(1);
		int righty = countActors(2);
		while (lefty < 12 && leftSpawnQueue.size() > 0) {
			AnimalRelease e = leftSpawnQueue.pop();
			spawnActor(e.id, e.type, e.status1, e.status2, e.mode);
			// The count rises even when spawnActor returns null, so a release of an unknown tier
			// still uses up a place for this frame.
			lefty++;
		}
		while (righty < 8 && rightSpawnQueue.size() > 0) {
			AnimalRelease e = rightSpawnQueue.pop();
			spawnActor(e.id, e.type, e.status1, e.status2, e.mode);
			righty++;
		}
	}
	
	private int countActors(int stage) {
		int count = 0;
		// Dead or inactive actors still count until removeDeadActors drops them.
		for (Creature a : actors) {
			// Animals are counted by the type they turn into (5 or 8) rather than their stage field.
			if (a instanceof Animal) {
				if (stage == 2 && ((Animal)a).getPhase() == 8) {
					count++;
				}
				if (stage == 1 && ((Animal)a).getPhase() == 5) {
					count++;
				}
			} else {
				if (a.stage == stage) {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Each post* helper moves a server message onto the render thread, where the world and the
	 * actor lists may safely be changed.
	 */
	static void postUpdateMessage(GameScreen4 screen, TaskSlot message) {
		Gdx.app.postRunnable(new PacketHandler(screen, message));
	}
	
	static AnimalRelease findPendingSpawn(GameScreen4 screen, int id) {
		for (AnimalRelease release : screen.pendingSpawns) {
			if (release.id == id) {
				return release;
			}
		}
		return null;
	}
	
	/**
	 * Only actors that are not dead count, so an id whose actor has died reads as absent.
	 */
	static boolean hasLiveActor(GameScreen4 screen, int id) {
		for (Creature a : screen.actors) {
			if (a.getId() == id && !a.isDead()) {
				return true;
			}
		}
		return false;
	}
	
	static void postRemoveMessage(GameScreen4 screen, TaskSlot message) {
		Gdx.app.postRunnable(new HandleResponseTask(screen, message));
	}
	
	/**
	 * Only active stage-2 actors get the flag; Animal instances, counted by phase elsewhere, get
	 * it here only if their stage field is 2.
	 */
	final void refreshTypeTwo() {
		for (Creature a : actors) {
			if (a.stage == 2 && a.isActive()) {
				a.setTypeTwoEnabled(typeTwoEnabled);
			}
		}
	}
	
	final void refreshTypeOne() {
		for (Creature a : actors) {
			if (a.isActive() && a.stage == 1) {
				a.setTypeOneEnabled(typeOneEnabled);
			}
		}
	}
	
	/**
	 * Ignores the call outside timed mode and for invalid item ids; the received-item sound plays
	 * only for items that are not instant.
	 */
	static void useItem(GameScreen4 screen, int itemId) {
		if (!timedMode || !AnimalUnlocks.isValidItem(itemId)) {
			return;
		}
		if (!AnimalUnlocks.isInstant(itemId)) {
			SoundManager.getInstance().play(SoundPaths.receivedItemSound);
		}
		for (int effectId : AnimalUnlocks.getEffectIds(itemId)) {
			boolean found = false;
			// An ItemActor from dropItems is reused when it is idle and shows the same effect id;
			// dropItems is never cleared by resetRound, so reused actors last across rounds.
			for (ItemActor item : screen.dropItems) {
				if (item.isInUse() || item.getItemId() != effectId) {
					continue;
				}
				item.moveTo(Counters.value, 320);
				item.show();
				if (!screen.spawnedItems.contains(item)) {
					screen.spawnedItems.add(item);
				}
				screen.stage.addActor(item);
				if (AnimalUnlocks.isInstant(itemId)) {
					item.activate();
				} else {
					item.startCountdown(AnimalUnlocks.getDuration(itemId), 320);
				}
				found = true;
				break;
			}
			// With no idle match, a new actor is created and registered in both dropItems and
			// spawnedItems, so later uses of the same effect can reuse it.
			if (!found) {
				ItemActor item = new ItemActor(TextureCache.getInstance()
						.getRegion("items/" + effectId + ".png"), itemId, screen.itemSink);
				item.placeAt(Counters.value, 320);
				item.show();
				if (AnimalUnlocks.isInstant(itemId)) {
					item.activate();
				} else {
					item.startCountdown(AnimalUnlocks.getDuration(itemId));
				}
				screen.spawnedItems.add(item);
				screen.dropItems.add(item);
				screen.stage.addActor(item);
			}
		}
	}
	
	/**
	 * Any earlier result window is removed first, so at most one is on the stage.
	 */
	static void showResults(GameScreen4 screen, ShopCatalog result) {
		if (screen.scoreBoard != null) {
			screen.stage.getActors().removeValue(screen.scoreBoard, false);
		}
		ShopItem own = result.items.get((int) Session2.serverInfo.userId);
		ShopItem other = null;
		if (playerInfo != null) {
			other = result.items.get(playerInfo.id);
		}
		// Server results keyed by user id take precedence, falling back to the local counts when
		// an entry is missing.
		int leftScore = own != null ? own.currency : screen.leftCount;
		int rightScore = other != null ? other.currency : screen.rightCount;
		screen.hud.setScores(leftScore, rightScore);
		screen.hud.setTimeLeft(0);
		screen.scoreBoard = new ResultWindow(result, screen.game, screen.stage, screen.effectSink);
		screen.stage.addActor(screen.scoreBoard);
		SoundManager.getInstance().stopMusic();
	}
	
	private void removeDeadActors() {
		// Walks backwards so removing an entry does not shift the ones still to be checked; an
		// actor goes only once it is inactive and either escaped or dead.
		for (int i = actors.size() - 1; i >= 0; i--) {
			Creature a = actors.get(i);
			if ((!a.isActive() && a.isEscaped())
					|| (!a.isActive() && a.isDead())) {
				actors.remove(a);
				renderables.remove(a);
				a.destroy();
			}
		}
	}
	
	static void postSpawnMessage(GameScreen4 screen, TaskSlot message) {
		Gdx.app.postRunnable(new ReadCodeTask(screen, message));
	}

	@Override
	public final boolean keyDown(int keycode) {
		// The stage gets the key first; the method returns true in every case, so no other
		// processor sees keys.
		if (stage.keyDown(keycode)) {
			return true;
		}
		if (!timedMode) {
			// Back opens another screen only outside timed mode; during a match it is swallowed.
			if (keycode == Keys.BACK) {
				Gdx.app.postRunnable(backAction);
			}
		}
		return true;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// A touch the HUD takes clears that pointer's drag slot so the world does not also react
		// to it.
		if (hud.touchDown(screenX, screenY, pointer, button)) {
			dragBodies[pointer] = null;
			return true;
		}
		// Converts the screen point to world units with the 48x32 camera before the physics query.
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		if (dragBodies[pointer] == null) {
			queryTouch(pointer);
		}
		return false;
	}
	
	private void queryTouch(int pointer) {
		queriedPointer = pointer;
		// Queries a 0.2 by 0.2 box around the touch; the callback runs during this call, so
		// dragBodies is read back right after.
		world.QueryAABB(queryCallback, touchPoint.x - 0.1f, touchPoint.y - 0.1f,
				touchPoint.x + 0.1f, touchPoint.y + 0.1f);
		if (dragBodies[pointer] != null) {
			Creature actor = (Creature)(dragBodies[pointer].getUserData());
			// Grabbed bodies whose user data is missing, dead, inactive or escaped are released at
			// once and get no joint.
			if (actor != null && !actor.isDead() && actor.isActive()
					&& !actor.isEscaped()) {
				actor.startDrag();
			} else {
				dragBodies[pointer] = null;
				return;
			}
			
			MouseJointDef jd = new MouseJointDef();
			// The static boundary body is the joint's anchor, and maxForce is 50000 times the
			// body's mass, so heavy and light creatures follow the finger alike.
			jd.bodyA = boundaryBody;
			jd.bodyB = dragBodies[pointer];
			jd.collideConnected = true;
			jd.target.set(touchPoint.x, touchPoint.y);
			jd.maxForce = 50000 * dragBodies[pointer].getMass();
			dragJoints[pointer] = (MouseJoint)(world.createJoint(jd));
			dragBodies[pointer].setAwake(true);
		}
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		hud.touchDragged(screenX, screenY, pointer);
		camera.unproject(touchPoint.set(screenX, screenY, 0));
		if (dragBodies[pointer] != null) {
			// Moves the joint target to the finger in world units each drag event.
			dragJoints[pointer].setTarget(mouseTarget.set(touchPoint.x, touchPoint.y));
			Creature obj = (Creature)(dragBodies[pointer].getUserData());
			if (obj != null) {
				obj.drag();
			}
		} else {
			// A pointer that was not dragging tries a new grab, so sliding a finger onto a
			// creature picks it up.
			queryTouch(pointer);
		}
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		hud.touchUp(screenX, screenY, pointer, button);
		// Acts only when the pointer has really lifted.
		if (!Gdx.input.isTouched(pointer)) {
			if (dragBodies[pointer] != null) {
				if (dragBodies[pointer] != null) {
					dragBodies[pointer].setLinearVelocity(dragBodies[pointer]
							.getLinearVelocity().x,
							dragBodies[pointer].getLinearVelocity().y);
					// Throw strength is the larger absolute velocity component times 0.02, capped
					// at 1; velocity (30, -60) gives 1.2, capped to 1, and (20, 10) gives 0.4.
					float speed = Math.max(Math.abs(dragBodies[pointer]
							.getLinearVelocity().x), Math.abs(dragBodies[pointer]
							.getLinearVelocity().y));
					speed *= 0.02F;
					if (speed > 1.f) {
						speed = 1.f;
					}
					if (((Creature)dragBodies[pointer].getUserData()) != null) {
						((Creature)dragBodies[pointer].getUserData()).setThrowStrength(speed);
						((Creature)dragBodies[pointer].getUserData()).endDrag();
					}
					// The joint is destroyed and both slots cleared, so the pointer can grab again
					// on its next touch.
					world.destroyJoint(dragJoints[pointer]);
					dragJoints[pointer] = null;
					dragBodies[pointer] = null;
				}
			}
		}
		return false;
	}

	@Override
	public final void pause() {}
	
	@Override
	public final void resume() {}
	
	/**
	 * Does nothing outside timed mode; an incoming creature enters in mode 3 at x = 27, to the
	 * right of the field, at a random y from 0 to 4.5 in steps of 0.5, moving left at speed 50.
	 */
	public final void spawnIncoming(int id, int kind, int livesLeft) {
		if (!timedMode) {
			return;
		}
		Creature actor = spawnActor(id, kind, 0, livesLeft, 3);
		if (actor != null) {
			actor.placeAt(27, (float)(random.nextInt(10) * 0.5f));
			actor.activate();
			actor.setVelocity(-50, 0);
			actor.setTypeTwoEnabled(typeTwoEnabled);
		}
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final boolean scrolled(int amount) {
		return false;
	}

	/**
	 * hide() has already torn the round down; this releases what show() created.
	 */
	@Override
	public final void dispose() {
		stage.dispose();
		batch.dispose();
		shapeRenderer.dispose();
		debugRenderer.dispose();
	}

	// The names GameMessageHandler, PacketHandler, SpriteEventListener and EventFlusher call the
	// members above by.
	/** Group 10001 (room and in-match pushes), handled by PacketHandler. */
	final void processTiledBoosters(TaskSlot message) {
		postUpdateMessage(this, message);
	}

	/** Group 10011 (7777: logged out by the server), handled by HandleResponseTask. */
	final void handlePlayerSync(TaskSlot message) {
		postRemoveMessage(this, message);
	}

	/** Group 10099, handled by ReadCodeTask. */
	final void handleArcadeCommand(TaskSlot message) {
		postSpawnMessage(this, message);
	}

	/**
	 * These static and instance aliases only forward to the helpers above, keeping the names the
	 * handler classes call.
	 */
	static void sendCounterRecord(GameScreen4 screen, CounterRecord record) {
		onCounterRecord(screen, record);
	}

	static boolean hasGateOpened(GameScreen4 screen, int id) {
		return hasLiveActor(screen, id);
	}

	static AnimalRelease findRelease(GameScreen4 screen, int id) {
		return findPendingSpawn(screen, id);
	}

	static void startAnim(GameScreen4 screen, int itemId) {
		useItem(screen, itemId);
	}

	static void showGatesActivated(GameScreen4 screen, ShopCatalog result) {
		showResults(screen, result);
	}

	final void clearWorld() {
		resetRound();
	}

	/**
	 * launchActor and processEvent both forward unchanged to spawnIncoming.
	 */
	public final void launchActor(int id, int kind, int livesLeft) {
		spawnIncoming(id, kind, livesLeft);
	}

	public final void processEvent(int id, int kind, int livesLeft) {
		spawnIncoming(id, kind, livesLeft);
	}
}
