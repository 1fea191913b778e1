/*
 * Runs a touch-driven round in which the player drags animals, simulated as Box2D bodies, into a
 * left or right fenced zone while launcher creatures aim at free animals. show builds the physics
 * world, side walls, arena outline and the two zone polygons, loads assets and starts the shared
 * ArcadeManager. Each render steps physics, updates fence and aim state, draws scene and HUD, then
 * removes finished creatures and reports them to the arcade manager. Touch callbacks attach one
 * mouse joint per pointer to a grabbed body and release it on touch up. hide calls reset before
 * destroying bodies and disposing the world, so reset must not run after hide.
 */
package com.vallalia.catchanimals.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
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
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonData;
import com.vallalia.animation.SkeletonLoader;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.arcade.AnimalStats;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.arcade.ArcadeSession;
import com.vallalia.catchanimals.arcade.ArcadeItem;
import com.vallalia.catchanimals.arcade.BoardSnapshot;
import com.vallalia.catchanimals.arcade.LevelSettings;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.AnimalUnlocks;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FenceData;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;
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
import com.vallalia.catchanimals.creature.SpawnListener;
import com.vallalia.catchanimals.ui.CardSelectListener;
import com.vallalia.catchanimals.ui.FenceSprite;
import com.vallalia.catchanimals.ui.ItemActor;
import com.vallalia.catchanimals.ui.ItemCallback;
import com.vallalia.catchanimals.ui.StartOverlay;
import com.vallalia.catchanimals.ui.TutorialHud;
import com.vallalia.catchanimals.ui.WinResultWindow;
import com.vallalia.network.model.CounterRecord;
import com.vallalia.progress.ProgressManager;
import com.vallalia.progress.TextureCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class GameScreen2 implements InputProcessor, Screen
{
	/**
	 * AABB query run by grabBody; grabBody sets activePointer just before the query and afterwards
	 * reads grabbedBodies[pointer] to see whether a body was found.
	 */
	QueryCallback bodyQuery;
	Stage stage;
	Image fadeImage;
	private Box2DDebugRenderer debugRenderer;
	private OrthographicCamera camera;
	private ShapeRenderer shapeRenderer;

	/**
	 * Per-pointer slots, sized maxGrabs in show and indexed directly by the touch pointer, so a
	 * pointer must be below maxGrabs; a slot holds a body and its joint together.
	 */
	Body[] grabbedBodies;
	MouseJoint[] mouseJoints;
	int activePointer;
	Vector3 touchPoint = new Vector3();
	int grabCount;

	SkeletonPlayer comboAnimation;
	SkeletonPlayer buffAnimation;
	SkeletonPlayer handTutorial;

	/**
	 * Credit amount passed to arcadeManager.loadLevel when the screen is shown.
	 */
	public static int startingCredits = 100;
	/**
	 * Animation names handTutorial plays in applyPhase; an empty name is played by hideHand.
	 */
	String leftKey = "left";
	String rightKey = "right";
	String comboKey = "combo";
	String useItemKey = "useitem";

	boolean tutorialActive;
	int phase;
	/**
	 * elapsed grows by every unpaused delta and is the time base for all skeleton animations;
	 * bonusTime grows only while no tutorial is active and the arcade manager is running, and its
	 * whole seconds drive the arcade update and the countdown.
	 */
	float elapsed;
	float bonusTime;

	World world;
	Body boundaryBody;
	Body leftBoundaryBody;
	Body rightBoundaryBody;
	ItemCallback ballListener;
	CardSelectListener itemListener;
	Vector2[] leftZone;
	Vector2[] rightZone;

	SpawnListener spawnListener;
	CaptureListener catchListener;
	Background field;
	FenceSprite leftUpperButton;
	FenceSprite leftLowerButton;
	FenceSprite rightUpperButton;
	FenceSprite rightLowerButton;

	/**
	 * Everything drawn in the scene, sorted by zOrder each frame; animals holds only the
	 * creatures, and each creature is kept in both lists, so removals must touch both.
	 */
	ArrayList<CollisionTarget> renderables;
	ArrayList<Creature> animals;

	/**
	 * Scratch list for sendRecord; it is filled, submitted and cleared in one call.
	 */
	ArrayList<CounterRecord> pendingRecords;
	private SpriteBatch batch;
	TutorialHud hud;
	/**
	 * balls holds every item actor ever added; caughtBalls holds only passive ones, which reset
	 * fades and removes from the stage.
	 */
	ArrayList<ItemActor> balls;
	ArrayList<ItemActor> caughtBalls;
	ArcadeManager arcadeManager;
	AnimationListener eventHandler;

	boolean started;
	boolean ended;
	float countdown;
	public boolean paused;
	Runnable restartAction;
	Runnable exitAction;
	WinResultWindow resultWindow;

	public LevelSettings level;
	float lastRecordTime;
	int score;
	int comboCount;
	int spawnCount;
	boolean freezeOn;
	boolean bonusActive;

	/**
	 * The listener and task objects are each given this screen; maxGrabs is set here because show
	 * sizes the grab arrays from it, and bonusSlot 13 is what the HUD receives with each score
	 * update.
	 */
	public GameScreen2(GameApp game)
	{
		itemListener = new RewardListener(this);
		arcadeCallback = new GameEventRelay(this);
		restartAction = new OpenTutorialTask(this);
		bonusSlot = 13;
		maxGrabs = 10;
		grabCount = 0;
		bodyQuery = new FixtureTouchQuery(this);
		eventHandler = new ResetMovingFlagCallback(this);
		transform = new Matrix4();
		spawnListener = new IntValueCallback(this);
		catchListener = new ShotResultListener(this);
		zOrder = new ByRankComparator(this);
		swipeX = 0.0F;
		swipeY = 0.0F;
		trapSpawner = new SpawnEventListener(this);
		mouseTarget = new Vector2();
		exitAction = new TutorialSkipTask(this);
		ballListener = new ResultItemListener(this);
		TextureCache.getInstance().clearTextures();
		this.game = game;
	}

	public final void scheduleRestart()
	{
		// postRunnable runs the task on the render thread before the next frame, not inside the
		// current call.
		Gdx.app.postRunnable(restartAction);
	}

	// hide
	@Override
	public final void hide()
	{
		// reset runs first because it still uses the world, the boundary bodies and the creatures
		// that are destroyed below.
		reset();
		// each body is destroyed only after the iterator has moved past it
		Iterator<Body> bodies = GameScreen.bodiesOf(world);
		Body previous = bodies.next();
		while (bodies.hasNext())
		{
			Body next = bodies.next();
			world.destroyBody(previous);
			previous = next;
		}
		world.dispose();
		stage.dispose();
		batch.dispose();
		shapeRenderer.dispose();
		debugRenderer.dispose();
	}

	// pause
	@Override
	public final void pause()
	{
	}

	// render
	@Override
	public final void render(float delta)
	{
		if (!paused)
		{
			// Physics advances by the frame time from Gdx.graphics with 8 velocity and 3 position
			// iterations; while paused the world, elapsed and bonusTime all stand still, but
			// drawing continues.
			world.step(Gdx.graphics.getDeltaTime(), 8, 3);
			elapsed += delta;
			if (!tutorialActive && ArcadeManager.getInstance().isRunning())
			{
				bonusTime += delta;
			}
		}
		// First pass: a settled, live, non-fleeing creature whose position lies inside either zone
		// polygon gets clampWait.
		for (Creature c : animals)
		{
			if (c.isSettled() && !c.isFleeing() && c.isAlive())
			{
				Vector2 pos = c.getPosition();
				if (Intersector.isPointInPolygon(new Array<Vector2>(leftZone), pos))
				{
					c.clampWait();
				} else if (Intersector.isPointInPolygon(new Array<Vector2>(rightZone), pos))
				{
					c.clampWait();
				}
			}
		}

		// launchers aim at the nearest free animal in range
		for (Creature c : animals)
		{
			// Stage-2 creatures are cast to Launcher, so every stage-2 creature must be one; a
			// target must be stage 1, alive, visible, not fleeing, not settled and not caught.
			if (c.stage == 2 && !c.isFleeing() && c.alive && !c.isHidden() && c.isAlive())
			{
				Vector2 pos = c.getPosition();
				// -1 marks no candidate yet; with in-range targets at distances 5 and 3, idx ends
				// on the one at 3, and with none in range no aim call is made.
				float nearest = -1.0F;
				int idx = -1;
				for (int i = 0; i < animals.size(); i++)
				{
					Creature target = animals.get(i);
					if (target.stage == 1 && target.isAlive() && !target.isHidden() && !target.isFleeing() && !target.isSettled() && !target.isCaught())
					{
						Vector2 targetPos = target.getPosition();
						float dist = GameUtils.distance(pos.x, targetPos.x, pos.y, targetPos.y);
						if (((Launcher) c).isInRange(dist) && (nearest == -1.0F || nearest > dist))
						{
							idx = i;
							nearest = dist;
						}
					}
				}
				if (idx >= 0)
				{
					((Launcher) c).aimAt(animals.get(idx));
				}
			}
		}

		// Third pass repeats the zone test after aiming; the second argument of setInFence is true
		// for the left zone and false for the right.
		for (Creature c : animals)
		{
			if (c.isSettled() && !c.isFleeing() && c.isAlive())
			{
				Vector2 pos = c.getPosition();
				if (Intersector.isPointInPolygon(new Array<Vector2>(leftZone), pos))
				{
					c.setInFence(true, true);
				} else if (Intersector.isPointInPolygon(new Array<Vector2>(rightZone), pos))
				{
					c.setInFence(true, false);
				}
			}
		}

		Gdx.gl.glClear(16384);
		camera.update();
		// Sorting every frame lets draw order follow depth changes as bodies move.
		Collections.sort(renderables, zOrder);
		if (!paused)
		{
			// Fractional seconds are dropped, so bonusTime 12.7 reaches the arcade manager as 12.
			arcadeManager.update((int) bonusTime);
		}

		// Sprites are drawn in a 960 by 640 space centred on the origin, x from -480 to 480 and y
		// from -320 to 320, which is the 48 by 32 camera area at 20 pixels per unit.
		batch.getProjectionMatrix().setToOrtho2D(-480.0F, -320.0F, 960.0F, 640.0F);
		batch.begin();
		field.update(delta);
		field.drawBackground(batch);
		field.drawForeground(batch);

		for (CollisionTarget target : renderables)
		{
			target.draw(batch, delta);
		}

		field.drawEffects(batch, delta);

		comboAnimation.draw(batch, leftUpperButton.getX() + leftUpperButton.getAnchorX(), leftUpperButton.getY() + leftUpperButton.getAnchorY(), elapsed, false);

		if (bonusActive)
			buffAnimation.draw(batch, 0.0F, 0.0F, elapsed, false);

		batch.end();
		hud.render(delta, batch);
		// The projection is set again after the HUD so the tutorial hand is drawn in the same
		// space as the scene.
		batch.getProjectionMatrix().setToOrtho2D(-480.0F, -320.0F, 960.0F, 640.0F);
		batch.begin();
		if (tutorialActive)
			handTutorial.draw(batch, 0.0F, 0.0F, elapsed, false);

		batch.end();
		List<com.vallalia.catchanimals.arcade.Animal> collected = new ArrayList<>();

		// Walking backwards keeps the indices of not-yet-visited entries valid while creatures are
		// removed; a dead creature that is hidden or fleeing and not caught is dropped, and only
		// the non-fleeing ones are reported as collected by index.
		for (int n2 = animals.size() - 1; n2 >= 0; --n2)
		{
			Creature c3 = animals.get(n2);
			if ((!c3.isAlive() && c3.isHidden() || !c3.isAlive() && c3.isFleeing()) && !c3.isCaught())
			{
				animals.remove(c3);
				renderables.remove(c3);
				c3.kill();
				if (!c3.isFleeing())
				{
					collected.add(arcadeCallback.getAnimal(c3.index));
				}
			}
		}

		if (collected.size() > 0)
		{
			arcadeManager.onBoardCollect(arcadeCallback, collected);
		}

		// The countdown is shown only while time remains; with 60 seconds and bonusTime 45.3 it
		// shows 14, and past 60 it stops updating.
		if (level != null && level.durationSeconds - bonusTime >= 0.0F)
		{
			hud.updateCountdown((int) (level.durationSeconds - bonusTime));
		}

		updatePhase();
	}

	// sends the record unless one with the same id is already pending
	void sendRecord(CounterRecord record)
	{
		// Records are submitted one at a time: the list gets this record, is passed to the arcade
		// manager and cleared, and lastRecordTime is stamped with elapsed.
		if (record == null)
		{
			return;
		}
		for (CounterRecord pending : pendingRecords)
		{
			if (record.code == pending.code)
			{
				return;
			}
		}
		pendingRecords.add(record);
		arcadeManager.submitRecords(arcadeCallback, pendingRecords);
		pendingRecords.clear();
		lastRecordTime = elapsed;
	}

	// checks whether every animal sits in its fence; otherwise puts the animal with the given index back
	boolean completeTutorialStep(int index)
	{
		if (!tutorialActive)
		{
			return false;
		}
		// Placement rules, checked per creature until one fails: it must be inside a zone; type 9
		// never passes; types 7 and 8 must be in the right zone; types below 7 must be in the left
		// zone; other types pass in either zone.
		boolean allPlaced = true;
		for (Creature c : animals)
		{
			Vector2 pos = c.getPosition();
			boolean inLeft = Intersector.isPointInPolygon(new Array<Vector2>(leftZone), pos);
			boolean inRight = Intersector.isPointInPolygon(new Array<Vector2>(rightZone), pos);
			if (!inLeft && !inRight)
			{
				allPlaced = false;
				break;
			}
			if (c.animalType == 9)
			{
				allPlaced = false;
				break;
			}
			if (!inRight && (c.animalType == 7 || c.animalType == 8))
			{
				allPlaced = false;
				break;
			}
			if (!inLeft && c.animalType < 7)
			{
				allPlaced = false;
				break;
			}
		}
		// On failure only the creature with the given index is put back at its start position and
		// marked out of fence, e.g. a type-3 animal dropped in the right zone.
		if (!allPlaced)
		{
			for (Creature c : animals)
			{
				if (c.getIndex() == index)
				{
					c.placeAt(c.getStartPosition().x, c.getStartPosition().y);
					c.setInFence(false, true);
					break;
				}
			}
			return false;
		}
		// On success every fence sprite gets shade 3, the tutorial ends, the HUD steps on, and
		// phase 1 adds 3 points while phase 3 adds 10.
		leftUpperButton.setShade(3);
		leftLowerButton.setShade(3);
		rightUpperButton.setShade(3);
		rightLowerButton.setShade(3);
		tutorialActive = false;
		hud.nextStep();
		switch (phase)
		{
		case 1:
			score += 3;
			break;
		case 3:
			score += 10;
			break;
		default:
			break;
		}
		return true;
	}

	GameApp game;

	// resume
	@Override
	public final void resume()
	{
	}

	// show
	@Override
	public final void show()
	{

		renderables = new ArrayList<CollisionTarget>();
		// A 48 by 32 world-unit view centred on the origin; touches are unprojected through it
		// into physics coordinates.
		camera = new OrthographicCamera(48.0F, 32.0F);
		camera.position.set(0.0F, 0.0F, 0.0F);
		shapeRenderer = new ShapeRenderer();
		debugRenderer = new Box2DDebugRenderer();
		batch = new SpriteBatch();

		// init data
		animals = new ArrayList<Creature>();

		grabbedBodies = new Body[maxGrabs];
		mouseJoints = new MouseJoint[maxGrabs];

		Vector2 gravity = new Vector2(0.0F, -10.0F);
		world = new World(gravity, true);

		// The side walls are category 1 and collide only with category 2; the walls and both zone
		// chains share the negative group -2, which in Box2D means fixtures of that group never
		// collide with each other.
		EdgeShape leftWall = new EdgeShape();
		leftWall.set(new Vector2(-25.0F, -7.0F), new Vector2(-25.0F, 7.75F));
		FixtureDef def1 = new FixtureDef();
		def1.shape = leftWall;
		def1.density = 0.0F;
		def1.friction = 0.5F;
		def1.filter.categoryBits = 1;
		def1.filter.groupIndex = -2;
		def1.filter.maskBits = 2;
		BodyDef leftWallDef = new BodyDef();
		leftWallDef.type = BodyDef.BodyType.StaticBody;
		world.createBody(leftWallDef).createFixture(def1);
		leftWall.dispose();

		EdgeShape rightWall = new EdgeShape();
		rightWall.set(new Vector2(30.0F, 7.0F), new Vector2(30.0F, -7.0F));
		FixtureDef def2 = new FixtureDef();
		def2.shape = rightWall;
		def2.density = 0.0F;
		def2.friction = 0.5F;
		def2.filter.categoryBits = 1;
		def2.filter.groupIndex = -2;
		def2.filter.maskBits = 2;
		BodyDef rightWallDef = new BodyDef();
		rightWallDef.type = BodyDef.BodyType.StaticBody;
		world.createBody(rightWallDef).createFixture(def2);
		rightWall.dispose();

		// Arena loop covering x -24 to 24 and y -16 to 16 with side pockets reaching out to x -50
		// and 50 between y -7 and about 7, and a raised section of the floor between x -24 and
		// -13.
		ChainShape arena = new ChainShape();
		arena.createLoop(new Vector2[] { 
				new Vector2(-24.0F, 16.0F), new Vector2(24.0F, 16.0F), new Vector2(24.0F, 7.0F), new Vector2(50.0F, 7.0F), new Vector2(50.0F, -7.0F), new Vector2(24.0F, -7.0F), new Vector2(24.0F, -16.0F), new Vector2(-13.0F, -16.0F), 
				new Vector2(-13.0F, -14.0F), new Vector2(-24.0F, -14.0F), new Vector2(-24.0F, -7.0F), new Vector2(-50.0F, -7.0F), new Vector2(-50.0F, 7.75F), new Vector2(-24.0F, 7.75F) });
		FixtureDef def3 = new FixtureDef();
		def3.shape = arena;
		def3.density = 0.0F;
		def3.friction = 0.5F;
		// The arena is category 2 and collides only with category 1; its positive group 2 lets it
		// always collide with other group-2 fixtures.
		def3.filter.categoryBits = 2;
		def3.filter.groupIndex = 2;
		def3.filter.maskBits = 1;
		BodyDef arenaDef = new BodyDef();
		arenaDef.type = BodyDef.BodyType.StaticBody;
		this.boundaryBody = world.createBody(arenaDef);
		this.boundaryBody.createFixture(def3);
		arena.dispose();

		// The same point arrays become chain fixtures and serve as the polygons for every in-fence
		// test in render and completeTutorialStep, so changing them moves both the walls and the
		// scoring areas.
		this.leftZone = new Vector2[] { 
				new Vector2(-24.0F, 7.75F), new Vector2(-15.0F, 4.0F), new Vector2(-13.0F, -3.0F), new Vector2(-24.0F, -7.0F), new Vector2(-50.0F, -7.0F), new Vector2(-50.0F, 7.75F) };
		ChainShape chainIndex = new ChainShape();
		chainIndex.createLoop(leftZone);
		FixtureDef fixture = new FixtureDef();
		fixture.shape = chainIndex;
		fixture.density = 0.0F;
		fixture.friction = 0.0F;
		fixture.filter.categoryBits = 2;
		fixture.filter.groupIndex = -2;
		fixture.filter.maskBits = 1;
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		this.leftBoundaryBody = this.world.createBody(bd);
		this.leftBoundaryBody.createFixture(fixture);
		chainIndex.dispose();

		this.rightZone = new Vector2[] { 
				new Vector2(24.0F, 8.0F), new Vector2(16.0F, 4.7F), new Vector2(14.9F, -0.5F), new Vector2(24.0F, -6.0F), new Vector2(50.0F, -7.0F), new Vector2(50.0F, 7.0F) };
		ChainShape chainIndex1 = new ChainShape();
		chainIndex1.createLoop(rightZone);
		FixtureDef fixture1 = new FixtureDef();
		fixture1.shape = chainIndex1;
		fixture1.density = 0.0F;
		fixture1.friction = 0.0F;
		fixture1.filter.categoryBits = 2;
		fixture1.filter.groupIndex = -2;
		fixture1.filter.maskBits = 1;
		BodyDef bd1 = new BodyDef();
		bd1.type = BodyDef.BodyType.StaticBody;
		this.rightBoundaryBody = this.world.createBody(bd1);
		this.rightBoundaryBody.createFixture(fixture1);
		chainIndex1.dispose();

		world.setContactListener(new ResultContactListener(this));
		Gdx.input.isPeripheralAvailable(Input.Peripheral.MultitouchScreen);
		Gdx.input.setInputProcessor(this);
		loadAssets();

		// The UI stage is Counters.value wide and 640 high and shares the sprite batch.
		stage = new Stage(Counters.value, 640f, false, batch);
		TextureCache.getInstance();
		// Semi-transparent black overlay, hidden until applyPhase reaches phase 5.
		Drawable drawable = TextureCache.getColorDrawable(new Color(0.0F, 0.0F, 0.0F, 0.45F));
		this.fadeImage = new Image(drawable);
		fadeImage.setSize(Counters.value, 640.0F);
		this.stage.addActor(fadeImage);
		fadeImage.setVisible(false);
		hud = new TutorialHud(this.stage, this);
		pendingRecords = new ArrayList<>();
		balls = new ArrayList<>();
		countdown = 0.0F;

		buffAnimation = new SkeletonPlayer("items/buff.atlas", "items/", "items/buff.scml");

		handTutorial = new SkeletonPlayer("tutorial/hand.atlas", "tutorial/", "tutorial/hand.scml");

		caughtBalls = new ArrayList<>();
		arcadeManager = ArcadeManager.getInstance();
		arcadeManager.loadLevel(startingCredits);
		arcadeManager.setPlayerBoard(this.arcadeCallback);
		comboAnimation = new SkeletonPlayer("ingame/combo.atlas", "ingame/", "ingame/combo.scml");

		bonusTime = 0.0F;

		started = true;
		new StartOverlay(stage);
		arcadeManager.loadLevel(startingCredits);
		arcadeManager.start();

		// Fence 9 is fixed; layout entries 0 to 3 are the left upper and lower sprite positions
		// and 4 to 7 the right ones, and texture 2.png is the upper sprite, 1.png the lower.
		int fenceId = 9;
		float[] layout = FenceData.getFenceLayout(fenceId);
		String folder = FenceData.getFenceFolder(fenceId);
		leftUpperButton = new FenceSprite(layout[0], layout[1], true, true, TextureCache.getInstance().getRegion(folder + "2.png"));
		leftLowerButton = new FenceSprite(layout[2], layout[3], true, false, TextureCache.getInstance().getRegion(folder + "1.png"));
		if (leftUpperButton != null) 
			this.renderables.remove(leftUpperButton);
		
		if (leftLowerButton != null) 
			this.renderables.remove(leftLowerButton);

		this.renderables.add(leftUpperButton);
		this.renderables.add(leftLowerButton);

		float[] rightLayout = FenceData.getFenceLayout(fenceId);
		String rightFolder = FenceData.getFenceFolder(fenceId);
		rightUpperButton = new FenceSprite(rightLayout[4], rightLayout[5], false, true, TextureCache.getInstance().getRegion(rightFolder + "2.png"));
		rightLowerButton = new FenceSprite(rightLayout[6], rightLayout[7], false, false, TextureCache.getInstance().getRegion(rightFolder + "1.png"));
		if (this.rightUpperButton != null) this.renderables.remove(this.rightUpperButton);
		if (this.rightLowerButton != null) this.renderables.remove(this.rightLowerButton);

		this.renderables.add(this.rightUpperButton);
		this.renderables.add(this.rightLowerButton);
		SoundManager.getInstance().stopMusic();
	}

	private void updatePhase() 
	{
		// With no animals at all, allCaught stays true and the hand is hidden.
		if (phase != 5) 
		{
			// the hand is hidden once no animal is left uncaught
			boolean allCaught = true;
			Iterator<Creature> it = animals.iterator();
			while (it.hasNext()) 
			{
				if (!it.next().isCaught()) 
				{
					allCaught = false;
					break;
				}
			}
			if (allCaught)
			{
				this.hideHand();
			}

			// The first creature with both offsets under 20 in magnitude re-applies the current
			// phase and ends the check, so this repeats every frame while that holds.
			it = animals.iterator();
			while (it.hasNext()) 
			{
				Creature c = it.next();
				if (Math.abs(c.getOffsetX()) < 20F
						&& Math.abs(c.getOffsetY()) < 20F
						&& (c instanceof Creature || c instanceof Launcher)) 
				{
					this.applyPhase(phase);
					return;
				}
			}
		}
	}

	/**
	 * All four fence shades are reset to 3 first; phases 1 and 3 point the hand left and dim the
	 * right fences to shade 1, phases 2 and 4 do the opposite, phase 5 shows the fade and dims all
	 * four, and other phases only reset.
	 */
	final void applyPhase(int phase) {
		handTutorial.setPaused(false);
		leftUpperButton.setShade(3);
		leftLowerButton.setShade(3);
		rightUpperButton.setShade(3);
		rightLowerButton.setShade(3);
		switch (phase) {
		case 1:
		case 3:
			handTutorial.play(leftKey, true, elapsed, 0F);
			leftUpperButton.setShade(3);
			leftLowerButton.setShade(3);
			rightUpperButton.setShade(1);
			rightLowerButton.setShade(1);
			break;
		case 2:
		case 4:
			handTutorial.play(rightKey, true, elapsed, 0F);
			leftUpperButton.setShade(1);
			leftLowerButton.setShade(1);
			rightUpperButton.setShade(3);
			rightLowerButton.setShade(3);
			break;
		case 5:
			fadeImage.setVisible(true);
			handTutorial.play(useItemKey, true, elapsed, 0F);
			leftUpperButton.setShade(1);
			leftLowerButton.setShade(1);
			rightUpperButton.setShade(1);
			rightLowerButton.setShade(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Pausing the hand and playing an empty animation name hides it until applyPhase unpauses it.
	 */
	private void hideHand() {
		handTutorial.setPaused(true);
		handTutorial.play("", true, elapsed, 0F);
	}

	public final void reset()
	{
		bonusTime = 0;
		ended = false;
		elapsed = 0.0F;
		leftUpperButton.playBlastOut();
		leftLowerButton.playBlastOut();
		// The left boundary gets the same category, mask and group it was created with in show.
		Filter filter = new Filter();
		filter.categoryBits = 2;
		filter.maskBits = 1;
		filter.groupIndex = -2;
		((Fixture) this.leftBoundaryBody.getFixtureList().get(0)).setFilterData(filter);
		freezeOn = false;
		// freezeOn is cleared before the refresh so live stage-1 animals lose their fear before
		// being killed below.
		refreshFreeze();

		for (ItemActor ball : caughtBalls)
		{
			ball.fadeIn();
			this.stage.getActors().removeValue(ball, false);
		}

		caughtBalls.clear();
		rightUpperButton.stopFire();
		rightLowerButton.stopFire();
		bonusActive = false;
		refreshBonus();
		hud.stopEffects();

		for (Creature creature : animals)
		{
			renderables.remove(creature);
			creature.kill();
		}

		// Only bodies that are no longer active are destroyed, one step behind the iterator as in
		// hide.
		Iterator<Body> bodies = GameScreen.bodiesOf(world);
		Body previous = bodies.next();
		while (bodies.hasNext())
		{
			Body next = bodies.next();
			if (!previous.isActive()) 
			{
				world.destroyBody(previous);
			}
			previous = next;
		}

		for (int i = 0; i < maxGrabs; ++i)
		{
			grabbedBodies[i] = null;
			mouseJoints[i] = null;
		}

		// The list is cleared only after the loop above, which kills each creature and removes it
		// from renderables.
		animals.clear();
	}

	void startGame()
	{
		paused = false;
		tutorialActive = false;
		// Counters are zeroed before the level is read; with no level set, no background or cards
		// are created but the HUD is still activated.
		phase = 0;
		score = 0;
		comboCount = 0;
		spawnCount = 0;
		bonusTime = 0.0F;
		hud.updateScore(0, bonusSlot);
		if (level != null)
		{
			int backgroundId = level.variant;
			if (field != null)
			{
				field.clear();
			}
			// Variant 0 is spring, 1 summer, 2 autumn, and any other value winter; the previous
			// background is cleared before being replaced.
			switch (backgroundId)
			{
			case 0:
				field = new SpringBackground(world, renderables);
				break;
			case 1:
				field = new SummerBackground(world, renderables);
				break;
			case 2:
				field = new AutumnBackground(world, renderables);
				break;
			default:
				field = new WinterBackground(world, renderables);
				break;
			}
			List<ArcadeItem> cards = arcadeManager.getCards();
			if (cards != null)
			{
				hud.showCards(cards, itemListener);
			}
		}
		hud.setActive(true);
	}

	private static void loadAssets()
	{
		// Animal ids 1 to 10 are preloaded; a skeleton missing from the cache is read from
		// internal files, and on IOException the trace is printed and null is put into the cache.
		for (int i = 1; i <= 10; ++i)
		{
			String spinePath = AnimalData.getSpinePath(i);
			String atlasPath = AnimalData.getAtlasPath(i);
			String folder = AnimalData.getFolder(i);
			TextureCache.getInstance().getAtlas(atlasPath, folder);
			SkeletonData skeleton = TextureCache.getInstance().getSkeleton(spinePath);

			if (skeleton == null)
			{
				try
				{
					skeleton = SkeletonLoader.load(Gdx.files.internal(spinePath));
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}
				TextureCache.getInstance().putSkeleton(spinePath, skeleton);
			}
		}
	}

	public final Creature spawnAnimal(int index, int animalId, int variant, int count, int speed)
	{
		// A creature already using this index is replaced; the break is needed because removing
		// from animals inside the for-each would otherwise break the iteration.
		for (Creature creature : animals)
		{
			if (creature.getIndex() == index) 
			{
				animals.remove(creature);
				renderables.remove(creature);
				creature.kill();
				break;
			}
		}
		// Entries 2 and 3 of the animal's stats become its points and bonus.
		int low = (int) AnimalStats.getStats(animalId)[2];
		int high = (int) AnimalStats.getStats(animalId)[3];
		Creature creature;
		switch (AnimalData.getCategory(animalId))
		{
		// Category 1 creatures are stage-1 animals with fixed speed 1 that take the current freeze
		// state; when one or two animals already exist, the new one is shifted by -10 or +10 to
		// spread them.
		case 1:
		{
			creature = new Creature(world, animalId, AnimalData.getConfig(animalId), 1, index);
			creature.setScale(3.0F);
			creature.setCaptureListener(catchListener);
			creature.setSpeed(1);
			creature.setFeared(freezeOn);
			creature.points = low;
			creature.bonus = high;
			creature.start();
			creature.setSpawnListener(spawnListener);
			if (animals.size() == 1)
			{
				creature.shift(-10.0F);
			}
			if (animals.size() == 2)
			{
				creature.shift(10.0F);
			}
			animals.add(creature);
			renderables.add(creature);
			break;
		}
		// Category 2 is a Launcher that takes the current bonus state and the given speed.
		case 2:
		{
			creature = new Launcher(world, animalId, AnimalData.getConfig(animalId), index);
			creature.setScale(3.0F);
			creature.setCaptureListener(catchListener);
			creature.setDrugged(bonusActive);
			creature.setSpeed(speed);
			creature.start();
			creature.points = low;
			creature.bonus = high;
			creature.setSpawnListener(spawnListener);
			animals.add(creature);
			renderables.add(creature);
			break;
		}
		// Category 3 is an Animal with variant, count and trapSpawner and no capture listener; any
		// other category returns null and adds nothing.
		case 3:
		{
			Animal animal = new Animal(world, animalId, variant, AnimalData.getConfig(animalId), index, count, trapSpawner);
			creature = animal;
			animal.setScale(3.0F);
			animal.setSpeed(speed);
			animal.start();
			animal.points = low;
			animal.bonus = high;
			animal.setSpawnListener(spawnListener);
			animals.add(creature);
			renderables.add(creature);
			break;
		}
		default:
			creature = null;
			break;
		}
		return creature;
	}

	// resize
	@Override
	public final void resize(int width, int height)
	{
		// The given size is ignored; the stage keeps its fixed virtual size.
		stage.setViewport(Counters.value, 640.0F);
	}

	// key handler; the back key (4) requests an exit
	@Override
	public final boolean keyDown(int keycode)
	{
		boolean result = true;
		// The stage gets the key first; the result is true when it handled the key or when the
		// back key posted the exit task.
		if (!stage.keyDown(keycode)) 
		{
			if (keycode == 4) 
			{
				Gdx.app.postRunnable(exitAction);
			} else
			{
				result = false;
			}
		}
		return result;
	}

	// keyTyped
	@Override
	public final boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public final boolean keyUp(int keycode)
	{
		return false;
	}

	Matrix4 transform;
	int bonusSlot;
	private final int maxGrabs;
	float swipeX;
	float swipeY;

	private void grabBody(int pointer)
	{
		activePointer = pointer;
		// A 0.2 by 0.2 box around the unprojected touch point.
		world.QueryAABB(bodyQuery, this.touchPoint.x - 0.1F, this.touchPoint.y - 0.1F, this.touchPoint.x + 0.1F, this.touchPoint.y + 0.1F);
		if (grabbedBodies[pointer] != null) 
		{
			Creature creature = (Creature) grabbedBodies[pointer].getUserData();

			// Body user data is cast to Creature; fleeing, dead or hidden creatures and any Animal
			// are refused and the slot is cleared.
			if (creature == null || creature.isFleeing() || !creature.isAlive() || creature.isHidden() || (creature instanceof Animal))
			{
				grabbedBodies[pointer] = null;
				return;
			}
			else 
				creature.catchAnimal();
			
			// The static arena body anchors the joint; maxForce scales with mass, so a body of
			// mass 2 gets 100000.
			MouseJointDef def = new MouseJointDef();
			def.bodyA = boundaryBody;
			def.bodyB = grabbedBodies[pointer];
			def.collideConnected = true;
			def.target.set(touchPoint.x, touchPoint.y);
			def.maxForce = 50000.0F * grabbedBodies[pointer].getMass();
			mouseJoints[pointer] = (MouseJoint) world.createJoint(def);
			grabbedBodies[pointer].setAwake(true);
			hideHand();
		}
	}

	AnimalListener trapSpawner;

	// touchDown
	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		boolean result;
		if (hud.forwardTouchDown(screenX, screenY, pointer, button)) 
		{
			grabbedBodies[pointer] = null;
			result = true; 
		} else
		{
			touchPoint.set(screenX, screenY, 0.0F);
			camera.unproject(touchPoint);
			if (grabbedBodies[pointer] == null) 
			{
				grabBody(pointer);
			}
			result = false;
		}
		return result;
	}

	Vector2 mouseTarget;

	// touchDragged
	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer)
	{
		hud.forwardTouchDragged(screenX, screenY, pointer);
		touchPoint.set(screenX, screenY, 0.0F);
		camera.unproject(touchPoint);
		if (grabbedBodies[pointer] != null) 
		{
			// mouseTarget is reused so dragging allocates nothing; a drag without a grab retries
			// grabBody, so sliding onto an animal picks it up.
			mouseJoints[pointer].setTarget(mouseTarget.set(touchPoint.x, touchPoint.y));
			Creature creature = (Creature) grabbedBodies[pointer].getUserData();
			if (creature != null) 
			{
				creature.checkPickup();
			}
		} else
		{
			grabBody(pointer);
		}
		return false;
	}

	// touchUp
	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		hud.forwardTouchUp(screenX, screenY, pointer, button);
		// The grab is released only when the pointer is no longer down.
		if (!Gdx.input.isTouched(pointer) && grabbedBodies[pointer] != null && grabbedBodies[pointer] != null) {

			grabbedBodies[pointer].setLinearVelocity(grabbedBodies[pointer].getLinearVelocity().x, grabbedBodies[pointer].getLinearVelocity().y);
			// The larger absolute velocity component is scaled by 0.02 and capped at 1: velocity
			// (30, -60) gives 1.2, capped to 1.0, while (10, 5) gives 0.2.
			float velocity = Math.max(Math.abs(grabbedBodies[pointer].getLinearVelocity().x), Math.abs(grabbedBodies[pointer].getLinearVelocity().y));
			
			velocity *= 0.02F;
			if (velocity > 1.0F) 
			{
				velocity = 1.0F;
			}

			if ((Creature) grabbedBodies[pointer].getUserData() != null)
			{
				((Creature) grabbedBodies[pointer].getUserData()).setMaxWait(velocity);
				((Creature) grabbedBodies[pointer].getUserData()).startFlight();
			}
			
			// The joint is destroyed before both slots are cleared so the next touch on this
			// pointer starts fresh.
			world.destroyJoint(mouseJoints[pointer]);
			mouseJoints[pointer] = null;
			grabbedBodies[pointer] = null;
		}
		return false;
	}

	/**
	 * Both refresh methods touch only live creatures, stage 2 for the bonus state and stage 1 for
	 * the freeze state.
	 */
	final void refreshBonus()
	{
		for (Creature creature : animals)
		{
			if (creature.stage == 2 && creature.isAlive())
			{
				creature.setDrugged(bonusActive);
			}
		}

	}

	final void refreshFreeze() 
	{
		for (Creature animal : animals)
		{
			if (animal.isAlive() && animal.stage == 1) 
			{
				animal.setFeared(freezeOn);
			}
		}
	}

	void addItems(int itemId)
	{
		if (!AnimalUnlocks.hasItems(itemId))
		{
			return;
		}
		// Only non-passive items play the pickup sound.
		if (!AnimalUnlocks.isPassive(itemId))
		{
			SoundManager.getInstance().playSound(SoundPaths.itemPickup);
		}
		for (int ballId : AnimalUnlocks.getItemIds(itemId))
		{
			// an unused ball with the same id is shown again instead of creating a new one
			boolean reused = false;
			for (ItemActor ball : balls)
			{
				if (ball.isUsed() || ball.getItemId() != ballId)
				{
					continue;
				}
				// A reused ball is moved to the right edge at height 320 and becomes permanent for
				// passive items or starts a new timer for others.
				ball.moveTo(Counters.value, 320.0F);
				ball.appear();
				if (AnimalUnlocks.isPassive(itemId))
				{
					ball.makePermanent();
				} else
				{
					ball.startTimer(AnimalUnlocks.getDuration(itemId), 320.0F);
				}
				reused = true;
				break;
			}
			if (!reused)
			{
				// A new ball gets its home at the same spot; passive ones are also kept in
				// caughtBalls so reset removes them.
				ItemActor ball = new ItemActor(TextureCache.getInstance().getRegion("items/" + ballId + ".png"), itemId, ballListener);
				ball.setHome(Counters.value, 320.0F);
				ball.appear();
				if (AnimalUnlocks.isPassive(itemId))
				{
					ball.makePermanent();
					caughtBalls.add(ball);
				} else
				{
					ball.startTimer(AnimalUnlocks.getDuration(itemId));
				}
				balls.add(ball);
				stage.addActor(ball);
			}
		}
	}

	void showResult(BoardSnapshot result)
	{
		// Any earlier result window is removed first so only one is on the stage.
		if (resultWindow != null)
		{
			stage.getActors().removeValue(resultWindow, false);
		}
		// The settings, whose tutorial flag RoundResultTask has just set, are saved.
		if (Session2.settings != null)
		{
			ProgressManager.saveSettings();
		}
		hud.updateScore(score, bonusSlot);
		// The snapshot's score is overwritten with the score kept on this screen before the window
		// is built.
		result.score = score;
		resultWindow = new WinResultWindow(result, game, stage);
		stage.addActor(resultWindow);
		SoundManager.getInstance().stopMusic();
	}

	ArcadeSession arcadeCallback;
	Comparator<CollisionTarget> zOrder;

	public final void requestExit()
	{
		Gdx.app.postRunnable(exitAction);
	}

	// The names other classes call on this screen.
	public final void showLevelSelect()
	{
		requestExit();
	}

	public final void startLevel()
	{
		scheduleRestart();
	}

	final void setupLevel()
	{
		startGame();
	}

	final void showGameResult(BoardSnapshot result)
	{
		showResult(result);
	}

	final boolean setupStandardInput(int index)
	{
		return completeTutorialStep(index);
	}

	final void onSpawnRecordReceived(CounterRecord record)
	{
		sendRecord(record);
	}

	final void incrementBonusAction(int itemId)
	{
		addItems(itemId);
	}

	// dispose: everything is released in hide, which runs first.
	@Override
	public final void dispose()
	{
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public final boolean scrolled(int amount)
	{
		return false;
	}
}
