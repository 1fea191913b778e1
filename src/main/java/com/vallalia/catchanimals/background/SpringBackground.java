/*
 * Builds the spring scene. It has a background image, looping wind and cloud animations, six
 * animated decorations in the shared collision list, and eight thin kinematic Box2D bodies, two
 * crossed strips at each corner, whose user data is that corner's decoration. The bodies only take
 * part in contacts with fixtures in category 1. Drawing goes background image, then wind in the
 * middle pass, then clouds in front. dispose removes the decorations and destroys every body, and
 * it needs the world to be unlocked.
 */
package com.vallalia.catchanimals.background;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.vallalia.animation.SkeletonPlayer;
import com.vallalia.catchanimals.creature.CollisionTarget;
import com.vallalia.progress.TextureCache;

import java.util.ArrayList;

public final class SpringBackground extends Background {

    final String bgPath = "ingame/bgspring/background.png";
    Sprite bgSprite;

    final String atlasPath = "ingame/bgspring/decoration.atlas";
    final String basePath = "ingame/bgspring/";
    final String bush1Path = basePath + "bush_1.scml";
    final String bush2Path = basePath + "bush_2.scml";
    final String cloudsPath = basePath + "clouds.scml";
    final String flowerWindPath = basePath + "flower_wind.scml";
    final String leftBottomPath = basePath + "left_bottom.scml";
    final String leftTopPath = basePath + "left_top.scml";
    final String rightBottomPath = basePath + "rignt_bottom.scml";
    final String rightTopPath = basePath + "rignt_top.scml";
    final String woodPath = basePath + "wood.scml";
    final Vector2 bushOffset = new Vector2(13.4f, -2.1f);
    final Vector2 flowerOffset = new Vector2(-14.5f, -6.5f);
    final Vector2 woodOffset = new Vector2(18.8f, -5.6f);
    SkeletonPlayer windAnimation;
    SkeletonPlayer cloudAnimation;
    Decoration leftBottomDecor;
    Decoration leftTopDecor;
    Decoration rightBottomDecor;
    Decoration rightTopDecor;
    Decoration bushDecor;
    Decoration woodDecor;
    Body leftBottomBodyA, leftTopBody, rightBottomBody, rightTopBody, leftBottomWallBody, leftTopWallBody, rightBottomWallBody, rightTopWallBody;
    World world;
    ArrayList<CollisionTarget> entities;

    public SpringBackground(World _world, ArrayList<CollisionTarget> _entities) {
        world = _world;
        entities = _entities;

        bgSprite = new Sprite(TextureCache.getInstance().getRegion(bgPath));
        bgSprite.setPosition(-480.0f, -320.0f);

        // Both looping animations share the decoration atlas and are drawn at the origin with the
        // inherited clock.
        windAnimation = new SkeletonPlayer(atlasPath, basePath, flowerWindPath);
        windAnimation.play("wind", true, elapsedTime, 0.0f);

        cloudAnimation = new SkeletonPlayer(atlasPath, basePath, cloudsPath);
        cloudAnimation.play("fly", true, elapsedTime, 0.0f);

        // The four corner decorations are all placed at (0, 0) on layer 5 with z order 0; each one
        // becomes the user data of the two bodies at its corner.
        leftBottomDecor = new Decoration(atlasPath, basePath, leftBottomPath, 0.0f, 0.0f, 5, 0);
        leftTopDecor = new Decoration(atlasPath, basePath, leftTopPath, 0.0f, 0.0f, 5, 0);
        rightBottomDecor = new Decoration(atlasPath, basePath, rightBottomPath, 0.0f, 0.0f, 5, 0);
        rightTopDecor = new Decoration(atlasPath, basePath, rightTopPath, 0.0f, 0.0f, 5, 0);
        // Offsets are scaled by 20: the flower offset gives (-290, -130) for the bush_2 decoration
        // and the wood offset gives (376, -112). Each z order is the truncated y, -130 and -112,
        // and both decorations sit on layer 7.
        bushDecor = new Decoration(atlasPath, basePath, bush2Path, flowerOffset.x * 20.0f, flowerOffset.y * 20.0f, 7, (int)(flowerOffset.y * 20.0f));
        woodDecor = new Decoration(atlasPath, basePath, woodPath, woodOffset.x * 20.0f, woodOffset.y * 20.0f, 7,  (int)(woodOffset.y * 20.0f));

        entities.add(leftBottomDecor);
        entities.add(leftTopDecor);
        entities.add(rightBottomDecor);
        entities.add(rightTopDecor);
        entities.add(bushDecor);
        entities.add(woodDecor);

        PolygonShape horizontalShape = new PolygonShape();
        // setAsBox takes half extents, so this strip is 14 units wide and 0.02 tall, centred on
        // its body; the vertical shape below is the same strip turned upright.
        horizontalShape.setAsBox(7.0f, 0.01f);

        PolygonShape verticalShape = new PolygonShape();
        verticalShape.setAsBox(0.01f, 7.0f);

        BodyDef bodyDef = new BodyDef();
        // One BodyDef and one FixtureDef serve all eight bodies, because Box2D copies them in
        // createBody and createFixture; only the position, and later the shape, has to change
        // before each call.
        bodyDef.position.set(-24.0f, -16.0f);
        // Kinematic bodies are not moved by forces or by contacts with dynamic bodies.
        bodyDef.type = BodyDef.BodyType.KinematicBody;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = horizontalShape;
        // Category 2 with mask 1 lets these fixtures touch only fixtures whose category has bit 1
        // and whose mask has bit 2. The shared positive group index would make two of them always
        // collide, but kinematic bodies never collide with each other.
        fixtureDef.filter.categoryBits = 2;
        fixtureDef.filter.groupIndex = 2;
        fixtureDef.filter.maskBits = 1;

        leftBottomBodyA = world.createBody(bodyDef);
        leftBottomBodyA.createFixture(fixtureDef);
        leftBottomBodyA.setFixedRotation(true);
        // The user data is how a contact with this strip can be traced back to the corner
        // decoration.
        leftBottomBodyA.setUserData(leftBottomDecor);

        bodyDef.position.set(-24.0f, 16.0f);
        leftTopBody = world.createBody(bodyDef);
        leftTopBody.createFixture(fixtureDef);
        leftTopBody.setFixedRotation(true);
        leftTopBody.setUserData(leftTopDecor);

        bodyDef.position.set(24.0f, -16.0f);
        rightBottomBody = world.createBody(bodyDef);
        rightBottomBody.createFixture(fixtureDef);
        rightBottomBody.setFixedRotation(true);
        rightBottomBody.setUserData(rightBottomDecor);

        bodyDef.position.set(24.0f, 16.0f);
        rightTopBody = world.createBody(bodyDef);
        rightTopBody.createFixture(fixtureDef);
        rightTopBody.setFixedRotation(true);
        rightTopBody.setUserData(rightTopDecor);

        // The same four corners now get vertical strips, so each corner ends up with a cross of
        // two bodies that share one decoration.
        fixtureDef.shape = verticalShape;
        bodyDef.position.set(-24.0f, -16.0f);
        leftBottomWallBody = world.createBody(bodyDef);
        leftBottomWallBody.createFixture(fixtureDef);
        leftBottomWallBody.setFixedRotation(true);
        leftBottomWallBody.setUserData(leftBottomDecor);

        bodyDef.position.set(-24.0f, 16.0f);
        leftTopWallBody = world.createBody(bodyDef);
        leftTopWallBody.createFixture(fixtureDef);
        leftTopWallBody.setFixedRotation(true);
        leftTopWallBody.setUserData(leftTopDecor);

        bodyDef.position.set(24.0f, -16.0f);
        rightBottomWallBody = world.createBody(bodyDef);
        rightBottomWallBody.createFixture(fixtureDef);
        rightBottomWallBody.setFixedRotation(true);
        rightBottomWallBody.setUserData(rightBottomDecor);

        bodyDef.position.set(24.0f, 16.0f);
        rightTopWallBody = world.createBody(bodyDef);
        rightTopWallBody.createFixture(fixtureDef);
        rightTopWallBody.setFixedRotation(true);
        rightTopWallBody.setUserData(rightTopDecor);
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
    }

    @Override
    public final void drawBackground(SpriteBatch batch) {
        bgSprite.draw(batch);
    }

    @Override
    public final void drawForeground(SpriteBatch batch) {
        // The wind animation is the only thing drawn in the middle pass.
        windAnimation.draw(batch, 0.0f, 0.0f, elapsedTime, false);
    }

    @Override
    public final void drawEffects(SpriteBatch batch, float deltaTime) {
        cloudAnimation.draw(batch, 0.0f, 0.0f, elapsedTime, false);
    }

    @Override
    public final void dispose() {
        entities.remove(leftBottomDecor);
        entities.remove(leftTopDecor);
        entities.remove(rightBottomDecor);
        entities.remove(rightTopDecor);
        entities.remove(woodDecor);
        entities.remove(bushDecor);

        // Box2D rejects destroyBody while the world is locked, so dispose must run outside
        // World.step and its contact callbacks.
        world.destroyBody(leftBottomBodyA);
        world.destroyBody(leftBottomWallBody);
        world.destroyBody(rightTopBody);
        world.destroyBody(rightTopWallBody);
        world.destroyBody(leftTopBody);
        world.destroyBody(leftTopWallBody);
        world.destroyBody(rightBottomBody);
        world.destroyBody(rightBottomWallBody);

        entities = null;
        world = null;
    }
}
