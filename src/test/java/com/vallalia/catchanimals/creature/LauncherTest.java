/*
 * Builds real Box2D bodies in a World with downward gravity to check how a Launcher picks and
 * drops prey and how a Creature's escape time holds up. Both tests are skipped unless the JVM runs
 * on amd64 or x86_64. Each installs the headless Gdx on a temporary directory with fresh settings
 * and disposes the world at the end. The first test links a wolf (type 7) to prey and feeds it
 * contacts through onEvent; the second toggles a chicken's magnet and checks that its collision
 * group has not changed before its escape time.
 */
package com.vallalia.catchanimals.creature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.assets.AnimalData;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.model.Setting;

import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;

/**
 * A predator hunts one farm animal at a time: it keeps its prey until the prey is caught or hurt,
 * and a contact with the prey leaves it stunned. A farm animal that was feared heads out again at
 * its own escape time once the fear is over.
 */
public class LauncherTest {

    @Test
    public void aWolfKeepsItsPreyUntilItAttacksIt() throws Exception {
        // Assume skips the test, rather than failing it, on any other architecture.
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        HeadlessGdx.install(Files.createTempDirectory("launcher").toFile());
        Session2.settings = new Setting();
        World world = new World(new Vector2(0, -10f), true);
        Launcher wolf = new Launcher(world, 7, AnimalData.getWeight(7), 1);
        Creature chicken = new Creature(world, 1, AnimalData.getWeight(1), 1, 2);
        Creature pig = new Creature(world, 2, AnimalData.getWeight(2), 1, 3);
        wolf.placeAt(0, 0);
        chicken.placeAt(5, 0);
        pig.placeAt(-5, 0);

        // A distance of 5 is within the wolf's reach and 30 is beyond it.
        assertTrue(wolf.isInRange(5));
        assertFalse(wolf.isInRange(30));
        wolf.linkTarget(chicken);
        // A second linkTarget is ignored while the wolf already has a target.
        wolf.linkTarget(pig); // still hunting the chicken
        assertTrue(wolf.isLinkedTo(chicken.getIndex()));
        assertFalse(wolf.isLinkedTo(pig.getIndex()));

        wolf.onEvent(pig); // bumping into another animal does nothing
        assertFalse(pig.stunned);
        // Only contact with the linked prey stuns it, and that contact frees the wolf to take a
        // new target.
        wolf.onEvent(chicken);
        assertTrue(chicken.stunned);
        assertFalse(wolf.isLinkedTo(chicken.getIndex()));
        wolf.linkTarget(pig);
        assertTrue(wolf.isLinkedTo(pig.getIndex()));
        // Catching the prey also unlinks it from the wolf.
        pig.catchAnimal(); // the player picks the prey up
        assertFalse(wolf.isLinkedTo(pig.getIndex()));
        world.dispose();
    }

    @Test
    public void aFearThatIsOverLeavesTheEscapeTimeAsItWas() throws Exception {
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        HeadlessGdx.install(Files.createTempDirectory("launcher").toFile());
        Session2.settings = new Setting();
        World world = new World(new Vector2(0, -10f), true);
        Creature chicken = new Creature(world, 1, AnimalData.getWeight(1), 1, 2);
        chicken.placeAt(20, 0); // beside a pen, where an escaping animal is let onto the ground
        chicken.setEscapeTime(6);
        // The first fixture's collision group shows whether the animal has been let out; it is
        // recorded before the magnet is switched on and off.
        short before = chicken.body.getFixtureList().get(0).getFilterData().groupIndex;
        chicken.setMagnet(true);
        chicken.setMagnet(false);
        // Two seconds pass, which is short of the escape time of 6.
        chicken.act(2f);
        // still short of its escape time
        assertEquals(before, chicken.body.getFixtureList().get(0).getFilterData().groupIndex);
        world.dispose();
    }
}
