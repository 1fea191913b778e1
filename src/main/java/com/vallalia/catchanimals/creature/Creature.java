/*
 * Drives one catchable creature as an Actor backed by a Box2D body with two circle fixtures. Each
 * frame, draw runs act, which picks a new heading every three seconds and steers toward the exit
 * target once escapeTime passes. draw then syncs the actor position, handles landing after a throw
 * and switches collision filters by state. A grab runs catchAnimal, then checkPickup while
 * dragged, then startFlight on release. draw later calls recover, whose ResumeCallback restores
 * the creature; kill plays the die animation and StopCallback hides it.
 */
package com.vallalia.catchanimals.creature;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.vallalia.animation.AnimationListener;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.arcade.AnimalStats;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.SoundManager;
import com.vallalia.catchanimals.assets.SoundPaths;

import java.util.Random;

public class Creature extends Actor implements CollisionTarget
{
  /**
   * Static, so it is shared by every creature. Each placeOnPath uses the current value and then
   * adds 4, wrapping above 10 to -10. Successive spawns therefore shift by 0, 4, 8, -10, -6, -2,
   * 2, 6, 10, -10, and so on.
   */
  public static float laneOffset = 0;
  boolean feared, drugged;

  /**
   * path is 1-based: path 1 reads spawnPoints[0]. The creature then gets a random left or right
   * heading and moves vertically toward y = 0, up from a negative spawn y and down otherwise, at
   * baseSpeed on each axis.
   */
  public void placeOnPath(int path)
  {
    timer = 0;
    int waypointNumber = path - 1;

    if (waypoint == null) waypoint = new Vector2();
    waypoint.x = AnimalData.spawnPoints[waypointNumber].x;
    waypoint.y = AnimalData.spawnPoints[waypointNumber].y;

    waypoint.x += laneOffset;
    laneOffset += 4;
    if (laneOffset > 10) laneOffset = -10;

    body.setTransform(waypoint.x, waypoint.y, body.getAngle());
    int dir = random.nextInt(2);
    if (dir == 0) dir = -1;
    velX = dir * baseSpeed;
    velY = (waypoint.y < 0)? 1 * baseSpeed : -1 * baseSpeed;

    setVelocity(velX, velY);

  }

  public final void placeAt(float x, float y)
  {
    body.setTransform(x, y, body.getAngle());
  }

  boolean pickedUp; // when pick up animation is playing
  boolean flying; // when fly up animation is playing

  float threshold;
  CaptureListener captureListener;
  Filter passFilter, hiddenFilter;

  float deathTimer;
  boolean fleeing;
  boolean halted;
  float waitTimer;
  float maxWait;
  Vector2 waypoint;
  SpawnListener spawnListener;

  /**
   * In Box2D, fixtures sharing a negative groupIndex never collide with each other, and fixtures
   * sharing a positive one always collide; in both cases this overrides the category and mask
   * bits.
   */
  private Filter getPassFilter()
  {
    if (passFilter == null)
    {
      passFilter = new Filter();
      passFilter.categoryBits = 1;
      passFilter.maskBits = 1;
      passFilter.groupIndex = -1;
    }
    return passFilter;
  }

  Filter getHiddenFilter()
  {
    if (hiddenFilter == null)
    {
      hiddenFilter = new Filter();
      hiddenFilter.categoryBits = 1;
      hiddenFilter.maskBits = 1;
      hiddenFilter.groupIndex = -1;
    }
    return hiddenFilter;
  }

  Filter groundFilter;
  Filter fallFilter;
  Filter airFilter;

  protected Filter getGroundFilter()
  {
    if (groundFilter == null)
    {
      groundFilter = new Filter();
      groundFilter.categoryBits = 1;
      groundFilter.maskBits = 1;
      groundFilter.groupIndex = 1;
    }
    return groundFilter;
  }

  private Filter getFallFilter()
  {
    if (fallFilter == null)
    {
      fallFilter = new Filter();
      fallFilter.categoryBits = 1;
      fallFilter.maskBits = 2;
      fallFilter.groupIndex = -2;
    }
    return fallFilter;
  }

  protected Filter getAirFilter()
  {
    if (airFilter == null)
    {
      airFilter = new Filter();
      airFilter.categoryBits = 1;
      airFilter.maskBits = 2;
      airFilter.groupIndex = 1;
    }
    return airFilter;
  }

  final String animFear = "fear";
  final String animNorm = "norm";
  final String animPickedUp = "pickedup";
  final String animHit = "hit";
  final String animFly = "Fly";
  final String animDie = "die";
  final String animAttack = "attack";
  final String animHurt = "hurt";
  final String animOnDrug = "ondrug";

  protected float age = 0;
  float timer = 0;
  boolean stunned;
  /**
   * -1 means there is no deadline. Otherwise it is the age, scaled by fearFactor, after which act
   * steers toward target and updateFilters may kill the creature off screen.
   */
  float escapeTime = -1;
  /**
   * Applied only inside setVelocity, so velX and velY keep the unscaled speed.
   */
  private float speedFactor = 1;
  /**
   * setFeared sets this to 0.2, so an escapeTime of 10 takes effect at age 2.
   */
  private float fearFactor = 1;
  final short categoryBits = 0x0001;

  final short maskAir = 0x0002;
  final short maskGround = 0x0004;
  final short maskAll = 0x0006;
  final short maskUp = 0x0005;
  final short groupNone = -1;

  float velX = 0, velY = 0;
  boolean facingRight = false;


  boolean facingLeft;
  /**
   * Created once and re-added to the animation on every kill or recover.
   */
  AnimationListener dieCallback = new StopCallback(this);
  AnimationListener hitCallback = new ResumeCallback(this);

  public int points;
  public int bonus;

  @Override
  public void act(float deltaTime)
  {
    super.act(deltaTime);
    // age keeps advancing while dead or hidden because it is also the clock passed to the
    // animation player.
    age += deltaTime;
    if (dead || hidden) return;
    if (!caught && !halted)
    {
      timer += deltaTime;
      // A new heading is chosen after 3 seconds of free movement. Setting timer to 2 after a rest
      // makes the next choice come 1 second later.
      if (timer > 3)
      {
        timer = 0;
        if (fleeing)
        {
          // Fleeing: x keeps the side set by setFleeing, and y is +baseSpeed, 0 or -baseSpeed.
          velY = (1 - random.nextInt(3)) * baseSpeed;
          if (facingLeft) velX = -baseSpeed;
          else velX = baseSpeed;
          setVelocity(velX, velY);
          wander();
        } else if (feared || stunned || startled)
        {
          // Scared: both axes are plus or minus baseSpeed and never zero, so the creature always
          // moves diagonally.
          int xDir = random.nextInt(2);
          if (xDir == 0) xDir = -1;
          int yDir = random.nextInt(2);
          if (yDir == 0) yDir = -1;

          velX = xDir * baseSpeed;
          velY = yDir * baseSpeed;
          setVelocity(velX, velY);
          wander();
        } else
        {
          // Calm: each axis is -1, 0 or +1 times baseSpeed. Only when both are 0 (1 chance in 9)
          // does it rest, which makes the body static.
          int xDir = random.nextInt(3);
          int yDir = random.nextInt(3);
          velX = (1 - xDir) * baseSpeed;
          velY = (1 - yDir) * baseSpeed;
          setVelocity(velX, velY);

          if (velX == 0 && velY == 0)
          {
            rest();
            timer = 2;
          } else
          {
            wander();
          }
        }
      }
    }

    if (fleeing)
    {
      // A fleeing creature dies 5 seconds after setFleeing reset deathTimer.
      deathTimer += deltaTime;
      if (deathTimer >= 5) kill();
    } else if (escapeTime != -1 && getEscapeTime() <= age && alive)
    {
      // escape time reached: head for the target point
      if (!frozen)
      {
        Vector2 vel = body.getLinearVelocity();
        // When the body has nearly stopped, the target x is redrawn in [-23, 24] as 24 -
        // nextInt(48). freezeTarget turns this off.
        if (Math.abs(vel.x) < 1 && Math.abs(vel.y) < 1) target.x = 24 - random.nextInt(48);
      }

      Vector2 pos = body.getPosition();
      // Heads straight at the target until within 2 units. For example, a target directly above
      // gives rads = pi/2, so velX is 0 and velY is baseSpeed.
      if (GameUtils.distance(pos.x, target.x, pos.y, target.y) > 2)
      {
        Vector2 position = body.getPosition();
        float rads = (float) Math.atan2(target.y - position.y, target.x - position.x);
        velX = (float) Math.cos(rads) * baseSpeed;
        velY = (float) Math.sin(rads) * baseSpeed;
        setVelocity(velX, velY);
      }
      // Beyond |y| 11, or inside the central column |x| < 13, both fixtures get the pass filter.
      // Elsewhere the ground/air pair is restored.
      if ((pos.y > 11 || pos.y < -11) || (pos.x < 13 && pos.x > -13))
      {
        body.getFixtureList().get(0).setFilterData(getPassFilter());
        body.getFixtureList().get(1).setFilterData(getPassFilter());
      } else
      {
        body.getFixtureList().get(0).setFilterData(getGroundFilter());
        body.getFixtureList().get(1).setFilterData(getAirFilter());
      }
    }
  }

  protected Body body;
  float radius;

  public final void setCaptureListener(CaptureListener listener)
  {
    this.captureListener = listener;
  }

  public Creature(World world, int animalType, float radius, int stage, int index)
  {
    points = (int) AnimalStats.getStats(animalType)[2];
    bonus = (int) AnimalStats.getStats(animalType)[3];
    this.world = world;
    this.animalType = animalType;
    this.stage = stage;
    this.index = index;
    alive = true;
    baseSpeed = AnimalData.getScale(animalType);
    this.radius = radius;
    random = new Random();
    animation =
      new SkeletonPlayer(
        AnimalData.getAtlasPath(animalType),
        AnimalData.getFolder(animalType),
        AnimalData.getSpinePath(animalType));

    // Second skeleton, from AnimalData entry 10. It is drawn on top only while hasExtra is true,
    // which the constructor leaves false.
    extraAnimation =
      new SkeletonPlayer(
        AnimalData.getAtlasPath(10),
        AnimalData.getFolder(10),
        AnimalData.getSpinePath(10));

    hasExtra = false;
    dead = false;
    lastPosition = new Vector2();

    // Initial exit target: x in [-23, 0] and y randomly 36 or -36, beyond the visible y range of
    // plus or minus 16.
    target = new Vector2(-random.nextInt(24), random.nextInt(2) == 0 ? -36 : 36);

    // Fixture 0 is a unit circle and fixture 1 has the given radius. Every filter switch addresses
    // them by index 0 and 1, so this creation order must stay.
    CircleShape shape1 = new CircleShape();
    shape1.setRadius(1);

    BodyDef bodyDef = new BodyDef();
    // getX and getY are still 0 here, so the body starts at the origin until placeOnPath or
    // placeAt moves it.
    bodyDef.position.set(getX(), getY());
    bodyDef.type = BodyType.DynamicBody;
    FixtureDef fixtureDef1 = new FixtureDef();
    fixtureDef1.shape = shape1;
    fixtureDef1.density = 0;
    fixtureDef1.friction = 0.5f;
    fixtureDef1.restitution = 0f;
    fixtureDef1.filter.categoryBits = categoryBits;
    fixtureDef1.filter.groupIndex = groupNone;
    fixtureDef1.filter.maskBits = categoryBits;
    CircleShape shape2 = new CircleShape();
    shape2.setRadius(this.radius);
    FixtureDef fixtureDef2 = new FixtureDef();
    fixtureDef2.shape = shape2;
    fixtureDef2.density = 0;
    fixtureDef2.friction = 0.5f;
    fixtureDef2.restitution = 0f;
    fixtureDef2.filter.categoryBits = categoryBits;
    fixtureDef2.filter.groupIndex = groupNone;
    fixtureDef2.filter.maskBits = categoryBits;

    this.body = world.createBody(bodyDef);
    body.createFixture(fixtureDef1);
    body.createFixture(fixtureDef2);
    body.setFixedRotation(true);
    // Lets code holding only the body get back to this creature.
    body.setUserData(this);

    // velX is still 0 here, so facingRight always starts true.
    if (velX < 0) facingRight = false;
    else facingRight = true;

    stunned = false;
    wander();
    // Makes the first act pick a heading straight away, since any positive delta pushes timer past
    // 3.
    timer = 3;
  }

  public final void setMaxWait(float maxWait)
  {
    this.maxWait = maxWait;
  }

  /**
   * Raises waitTimer to within 0.1 s of maxWait and never lowers it. A settled caught creature
   * therefore drops about 0.1 s later.
   */
  public final void clampWait()
  {
    if (waitTimer < maxWait - 0.1f) waitTimer = maxWait - 0.1f;
  }

  public float baseSpeed;
  boolean marked;
  boolean settled;


  /**
   * True when a commanded axis has been zeroed by the physics. For example, velX is 3 but the
   * body's x velocity is 0 after hitting something.
   */
  protected final boolean isStuck()
  {
    if (velX != 0 && body.getLinearVelocity().x == 0) return true;
    if (velY != 0 && body.getLinearVelocity().y == 0) return true;
    return false;
  }

  @Override
  public void draw(SpriteBatch batch, float deltaTime)
  {
    act(deltaTime);

    // physics units to screen pixels
    Vector2 position = body.getPosition();
    // For example, body x 1.5 becomes 30 pixels.
    float x = position.x * 20;
    float y = position.y * 20;
    setPosition(x, y);

    if (!hidden)
    {
      if (flying)
      {
        Vector2 vel = body.getLinearVelocity();
        // A thrown creature lands once it crosses to x < 0, or once it has stopped anywhere left
        // of x = 13. Because launch set pickedUp, recover then plays the hit animation.
        if (position.x < 0 || (vel.x == 0 && vel.y == 0 && position.x < 13))
        {
          velX = 0;
          velY = 0;
          settled = false;
          timer = 0;
          body.getFixtureList().get(0).setFilterData(getGroundFilter());
          body.getFixtureList().get(1).setFilterData(getAirFilter());
          recover();
        }
        setVelocity(velX, velY);
      } else if (caught)
      {
        waitTimer += deltaTime;

        // settled is set by startFlight on release. The drop happens when maxWait seconds have
        // passed or the body has stopped; && binds tighter than ||, so either one ends it.
        if (settled && (waitTimer >= maxWait || body.getLinearVelocity().x == 0 && body.getLinearVelocity().y == 0))
        {
          velX = 0;
          velY = 0;
          settled = false;
          timer = 0;
          // A fleeing creature keeps its hidden filters.
          if (!fleeing)
          {
            body.getFixtureList().get(0).setFilterData(getGroundFilter());
            body.getFixtureList().get(1).setFilterData(getAirFilter());
          }
          setVelocity(velX, velY);
          recover();
        }
        updateFilters();
      } else
      {
        setVelocity(velX, velY);
        updateFacing();
        updateFilters();
      }

      animation.draw(batch, x, y, age, facingRight);
    }
    // Drawn even while the creature is hidden.
    if (hasExtra) extraAnimation.draw(batch, x, y, age, facingRight);
  }


  private void updateFacing()
  {
    // Facing changes only when |vx| > 2, so slow or vertical movement keeps the last facing.
    Vector2 vel = body.getLinearVelocity();
    if (Math.abs(vel.x) > 2)
    {
      if (vel.x < 0) facingRight = false;
      else facingRight = true;
    }
  }

  private float getEscapeTime()
  {
    return escapeTime * fearFactor;
  }

  /**
   * The play area is x in (-24, 24) and y in (-16, 16) world units, tested against the circle of
   * the given radius. A creature straddling an edge matches neither branch and keeps its filters.
   */
  private void updateFilters()
  {
    if (body.getFixtureList().size > 0)
    {
      Vector2 position = body.getPosition();
      if (position.x + radius <= -24 || position.x - radius >= 24 ||
        position.y + radius <= -16 || position.y - radius >= 16)
      {
        // out of bounds

        if ((fleeing || (escapeTime != -1 && getEscapeTime() <= age)) && !caught)
        {
          kill();
          setHidden(true);
        } else if (!fleeing)
        {

          // control animal to move towards play zone
          Vector2 position2 = body.getPosition();
          // For example, at (-30, 0) this gives rads = 0, so the creature moves in +x at
          // baseSpeed.
          float rads = (float) Math.atan2(0 - position2.y, 0 - position2.x);
          velX = (float) Math.cos(rads) * baseSpeed;
          velY = (float) Math.sin(rads) * baseSpeed;
          setVelocity(velX, velY);

          body.getFixtureList().get(0).setFilterData(getPassFilter());
          body.getFixtureList().get(1).setFilterData(getPassFilter());
        }
      } else if (position.x - radius > -24 && position.x + radius < 24 && position.y - radius > -16 &&
        position.y + radius < 16
        && (escapeTime == -1 || getEscapeTime() > age - 2 && !dead && !hidden))
      {
        if (fleeing)
        {
          body.getFixtureList().get(0).setFilterData(getHiddenFilter());
          body.getFixtureList().get(1).setFilterData(getHiddenFilter());
        } else if (caught)
        {
          body.getFixtureList().get(0).setFilterData(getFallFilter());
          body.getFixtureList().get(1).setFilterData(getFallFilter());
        } else
        {
          body.getFixtureList().get(0).setFilterData(getGroundFilter());
          body.getFixtureList().get(1).setFilterData(getAirFilter());
        }
      }
    }
  }

  public final boolean isHidden()
  {
    return hidden;
  }

  /**
   * Hiding is always allowed, but unhiding is refused once the creature is dead.
   */
  public final void setHidden(boolean hidden)
  {
    if (hidden || !dead) this.hidden = hidden;
  }

  public final boolean isCaught()
  {
    return caught;
  }

  /**
   * Records the grab point only on the first call, so checkPickup measures drag distance from
   * where the creature was grabbed. Clearing alive makes act skip the escape branch.
   */
  public void catchAnimal()
  {
    if (!caught) this.lastPosition.set(body.getPosition().x, body.getPosition().y);
    caught = true;
    alive = false;
    settled = false;
    flying = false;
    pickedUp = false;

    setBodyType(BodyType.DynamicBody);
    body.getFixtureList().get(0).setFilterData(getFallFilter());
    body.getFixtureList().get(1).setFilterData(getFallFilter());
    waitTimer = 0;

    GameUtils.vibrate(5);

    SoundManager.getInstance().playSound(SoundPaths.wolfPickupSound);
  }

  /**
   * Plays the picked-up animation once the creature is dragged 0.7 units from the grab point or
   * held over 0.5 s; waitTimer advances in draw while caught. This runs once per grab because
   * pickedUp stays set.
   */
  public final void checkPickup()
  {
    if (!pickedUp)
    {
      if (GameUtils.distance(lastPosition.x, body.getPosition().x, lastPosition.y, body.getPosition().y) >= 0.7f || waitTimer > 0.5f)
      {
        animation.play(animPickedUp, true, age, 0);
        pickedUp = true;
        updateFacing();
      }
    }
  }

  /**
   * Marks the creature settled so draw's drop check can run, and restarts waitTimer for the
   * maxWait countdown. The fly animation plays if the creature was already picked up or is
   * released faster than 2 units per second on either axis.
   */
  public final void startFlight()
  {
    settled = true;
    marked = false;
    waitTimer = 0;
    Vector2 vel = body.getLinearVelocity();
    if (pickedUp || Math.abs(vel.x) > 2 || Math.abs(vel.y) > 2)
    {
      if (!pickedUp) pickedUp = true;
      animation.play(animFly, true, age, 0);
      updateFacing();
    }
  }

  public final void setEscapeTime(float escapeTime)
  {
    this.escapeTime = escapeTime;
  }

  @Override
  public final int getKind()
  {
    return 1;
  }

  /**
   * Even with fleeing false, this resets deathTimer, applies hidden filters, clears startled and
   * sets velocity; only the capture callback depends on the flag.
   */
  public final void setFleeing(boolean fleeing, boolean facingLeft)
  {
    this.facingLeft = facingLeft;


    deathTimer = 0;

    body.getFixtureList().get(0).setFilterData(getHiddenFilter());
    body.getFixtureList().get(1).setFilterData(getHiddenFilter());
    setStartled(false);

    GameUtils.vibrate(10);

    this.fleeing = fleeing;
    if (captureListener != null && fleeing) captureListener.onCapture(this, facingLeft);

    // Pulls back toward y = 0 in proportion to distance. For example, y 4 gives velY -4, while x
    // runs at 5 toward the chosen side.
    velY = -body.getPosition().y;
    if (facingLeft) velX = -5;
    else velX = 5;

    setVelocity(velX, velY);

    animation.queueAnimation(animNorm, true, 0);
  }

  public final boolean isFleeing()
  {
    return fleeing;
  }

  public final Vector2 getPosition()
  {
    return body.getPosition();
  }

  /**
   * setHidden(false) must run before dead is set, because setHidden refuses to unhide a dead
   * creature. The deactivated body stops colliding, and StopCallback hides the creature when the
   * die animation ends.
   */
  public final void kill()
  {
    setHidden(false);
    animation.addListener(dieCallback, animDie);
    animation.play(animDie, false, age, 0);
    body.setActive(false);
    dead = true;
  }

  public final boolean canBeCaught()
  {
    return !fleeing && !caught && !hidden && !dead;
  }

  boolean startled;

  public void setStartled(boolean startled)
  {
    this.startled = startled;
  }

  /**
   * Ignored while caught. Otherwise it stops and rests, and zeroing timer puts off the next
   * heading by 3 seconds.
   */
  public final void resetMovement()
  {
    if (!caught)
    {
      timer = 0;
      velX = 0;
      velY = 0;
      setVelocity(velX, velY);
      rest();
    }
  }

  /**
   * For example, (2, 0) while feared becomes a body velocity of (4, 0).
   */
  public final void setVelocity(float velX, float velY)
  {
    this.velX = velX;
    this.velY = velY;
    body.setLinearVelocity(this.velX * speedFactor, this.velY * speedFactor);
  }

  public final boolean isAlive()
  {
    return !dead;
  }

  public final boolean isOnScreen()
  {
    Vector2 position = body.getPosition();
    return position.x - radius > -24
      && position.x + radius < 24 &&
      position.y - radius > -16 &&
      position.y + radius < 16;
  }

  public final boolean isSettled()
  {
    return settled;
  }

  /**
   * Box2D forbids changing a body's type during a world step, so the change is skipped while the
   * world is locked.
   */
  private void setBodyType(BodyType type)
  {
    if (!world.isLocked()) this.body.setType(type);
  }

  private void rest()
  {
    if (!startled && !feared && !stunned) animation.play("rest_repeated", true, age, 0);
    else animation.play("rest", true, age, 0);
    // A static body cannot be pushed while resting; wander and recover make it dynamic again.
    setBodyType(BodyType.StaticBody);
  }

  protected final void wander()
  {
    // The drug animation applies only on stage 2. Otherwise startled, feared or stunned creatures
    // play fear.
    if (drugged && stage == 2) animation.play(animOnDrug, true, age, 0);
    else if (startled || feared || stunned)
    {
      animation.play("fear", true, age, 0);
    } else
    {
      animation.play(animNorm, true, age, 0);
    }
    setBodyType(BodyType.DynamicBody);
  }

  /**
   * Ends a carry with the hit animation if the creature was picked up, or a rest otherwise. The
   * next heading follows after 1.5 s or 1 s respectively, and ResumeCallback then restores alive.
   */
  private void recover()
  {
    setBodyType(BodyType.DynamicBody);
    caught = false;
    flying = false;
    if (!pickedUp)
    {
      timer = 2;
      animation.play("rest_repeated", true, age, 0);
      animation.addListener(hitCallback, "rest_repeated");
    } else
    {
      timer = 1.5f;
      animation.play(animHit, false, age, 0);
      animation.addListener(hitCallback, animHit);
    }
    pickedUp = false;

    SoundManager.getInstance().playSound(SoundPaths.wolfDropSound);
  }

  @Override
  public void onEvent(Object source)
  {
  }

  @Override
  public final int getRoundedY()
  {
    return (int) getY();
  }

  @Override
  public final boolean isSelectable()
  {
    return !hidden || !dead;
  }

  /**
   * The first matching flag wins: caught 4, fleeing 8, dead 10, then 6 at or below threshold and 9
   * above. For example, a caught, dead creature reports 4; getPriority returns this value.
   */
  @Override
  public final int getState()
  {
    return caught ? 4 : fleeing ? 8 : dead ? 10 : getY() <= threshold ? 6 : 9;
  }

  boolean frozen;

  /**
   * Replays the movement animation only when the flag actually changes on a live, non-fleeing
   * creature. speedFactor is shared with setDrugged, so whichever is called last decides it; it
   * takes effect at the next setVelocity.
   */
  public final void setFeared(boolean fear)
  {
    if (this.feared != fear && !fleeing && alive && !dead)
    {
      wander();
    }

    this.feared = fear;

    if (fear)
    {
      speedFactor = 2;
      fearFactor = 0.2f;
    } else
    {
      speedFactor = 1;
      fearFactor = 1;
    }
  }

  public final void setDrugged(boolean drugged)
  {
    this.drugged = drugged;
    if (drugged) speedFactor = 2;
    else speedFactor = 1;
  }

  private World world;
  public int animalType;
  public int stage;
  public int index;
  public boolean alive;

  SkeletonPlayer animation, extraAnimation;
  boolean hasExtra;
  boolean dead;
  Vector2 lastPosition;
  private Vector2 target;
  boolean hidden;
  Random random;
  boolean caught;

  public final void setSpawnListener(SpawnListener listener)
  {
    spawnListener = listener;
  }

  public final void freezeTarget()
  {
    // Also stops act from redrawing target x when the creature stalls.
    frozen = true;
    target.x = 0;
    target.y = 0;
  }

  public final void setTargetY(float y)
  {
    target.x = 0;
    target.y = y;
  }

  public final Vector2 getTarget()
  {
    return target;
  }

  public final int getIndex()
  {
    return index;
  }

  /**
   * Puts the creature straight into the thrown state without a grab. draw's flying branch then
   * waits for it to land.
   */
  public final void launch()
  {
    flying = true;
    caught = true;
    alive = false;
    pickedUp = true;
    animation.play(animFly, false, age, 0);
    setBodyType(BodyType.DynamicBody);
    body.getFixtureList().get(0).setFilterData(getHiddenFilter());
    body.getFixtureList().get(1).setFilterData(getHiddenFilter());
  }

  // The collision slots of CollisionTarget: kind 1, contacts go to onEvent, sorted by state, then
  // by rounded y.
  @Override
  public void onCollide(Object other)
  {
    onEvent(other);
  }

  @Override
  public final int getPriority()
  {
    return getState();
  }

  @Override
  public final int getOrder()
  {
    return getRoundedY();
  }

  // The game screen (GameScreen) and the tutorial (GameScreen2) call these members under their own
  // names; each delegates to the member above.
  public final boolean isActive()
  {
    return isAlive();
  }

  public final boolean isLost()
  {
    return isFleeing();
  }

  public final boolean isFinished()
  {
    return isHidden();
  }

  public final boolean isEscaping()
  {
    return isSettled();
  }

  public final boolean isFenced()
  {
    return isCaught();
  }

  public final boolean isCaptured()
  {
    return isCaught();
  }

  public final boolean isLocked()
  {
    return isCaught();
  }

  public final void setFenced(boolean fenced, boolean left)
  {
    setFleeing(fenced, left);
  }

  public final void setInFence(boolean fenced, boolean left)
  {
    setFleeing(fenced, left);
  }

  public final void cancelEscape()
  {
    clampWait();
  }

  public final void onGrab()
  {
    catchAnimal();
  }

  public final void onDrag()
  {
    checkPickup();
  }

  public final void setThrowStrength(float strength)
  {
    setMaxWait(strength);
  }

  public final void onRelease()
  {
    startFlight();
  }

  public final int getId()
  {
    return getIndex();
  }

  public final void destroy()
  {
    kill();
  }

  public final void setExpire(float escapeTime)
  {
    setEscapeTime(escapeTime);
  }

  public final void setGate(int path)
  {
    placeOnPath(path);
  }

  public final void setSpeed(int path)
  {
    placeOnPath(path);
  }

  public final void setMagnet(boolean fear)
  {
    setFeared(fear);
  }

  public final void setFreeze(boolean drugged)
  {
    setDrugged(drugged);
  }

  /** A creature revealed from a masked animal reports its captures like the one it replaces. */
  public final void setSpawnListener(CaptureListener listener)
  {
    setCaptureListener(listener);
  }

  public final void setStartPosition(float x, float y)
  {
    placeAt(x, y);
  }

  public final void enter()
  {
    launch();
  }

  /** Where the creature was when it was last picked up. */
  public final Vector2 getStartPosition()
  {
    return lastPosition;
  }

  public final float getOffsetX()
  {
    return getPosition().x;
  }

  public final float getOffsetY()
  {
    return getPosition().y;
  }

  /** Sets the creature moving with its normal (or fear/drug) animation. */
  public final void start()
  {
    wander();
  }

  /** Moves the body sideways by dx world units. */
  public final void shift(float dx)
  {
    placeAt(body.getPosition().x + dx, body.getPosition().y);
  }

  // The online match (GameScreen4) calls these members under its own names; each delegates to the
  // member above.
  public final boolean isReturning()
  {
    return isSettled();
  }

  public final boolean isDead()
  {
    return isFleeing();
  }

  public final void enterZone()
  {
    clampWait();
  }

  public final boolean isEscaped()
  {
    return isHidden();
  }

  public final boolean isReady()
  {
    return isOnScreen();
  }

  public final boolean isDisabled()
  {
    return isCaught();
  }

  public final void startDrag()
  {
    catchAnimal();
  }

  public final void drag()
  {
    checkPickup();
  }

  public final void endDrag()
  {
    startFlight();
  }

  public final void activate()
  {
    launch();
  }

  public final void setCaptured(boolean captured, boolean left)
  {
    setFleeing(captured, left);
  }

  public final void setStatus(float escapeTime)
  {
    setEscapeTime(escapeTime);
  }

  public final void setMode(int path)
  {
    placeOnPath(path);
  }

  public final void setTypeOneEnabled(boolean fear)
  {
    setFeared(fear);
  }

  public final void setTypeTwoEnabled(boolean drugged)
  {
    setDrugged(drugged);
  }
}
