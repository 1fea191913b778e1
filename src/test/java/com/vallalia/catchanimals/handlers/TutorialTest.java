/*
 * Plays the tutorial screen GameScreen2 with no window, calling render and the posted runnables by
 * hand. It sets fresh session objects, a width of 960, and a platform proxy that answers false or
 * null. pen waits for each phase's creature and drags it to a pen in twenty steps. After phase
 * four the bot's frost pauses the tutorial until a card is selected. Ten more seconds must then
 * show exactly one win window and save the "tutorial done" flag in the session and in FileStore.
 */
package com.vallalia.catchanimals.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.Platform;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.arcade.PlayerTrainingRecord;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.creature.Animal;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.ui.WinResultWindow;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.progress.ProgressManager;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

/**
 * The tutorial on its own screen: four guided pens (a chicken, a wolf, an egg that hatches into a
 * peacock, one that hatches into a lion), the bot's frost cured with the card, then the win window
 * and the saved "tutorial done" flag.
 */
public class TutorialTest {

    GameScreen2 screen;

    /**
     * Advances in steps of 1/60 s and runs the posted runnables after each one. frames(1/60f) runs
     * exactly one frame, since t becomes 1/60 and the loop stops; frames(0.5f) runs about 30.
     */
    void frames(float seconds) {
        for (float t = 0; t < seconds; t += 1 / 60f) {
            screen.render(1 / 60f);
            HeadlessGdx.runPosted();
        }
    }

    /** Waits for the phase's creature (eggs hatch first) and drags it into the given pen. */
    void pen(int phase, float toX, float toY) {
        Creature creature = null;
        // Allows up to 900 frames, about 15 s. Creatures of class Animal, fleeing ones and those
        // off screen are skipped, and the last match in the list wins.
        for (int i = 0; i < 900 && creature == null; i++) {
            frames(1 / 60f);
            for (Creature c : screen.animals)
                if (!(c instanceof Animal) && !c.isFleeing() && c.isOnScreen()) creature = c;
        }
        assertNotNull("phase " + phase, creature);
        assertEquals(phase, screen.phase);
        // cpy keeps the starting point fixed even if the creature's own vector moves during the
        // drag.
        Vector2 at = creature.getPosition().cpy();
        screen.touchDown(GameScreenTest.sx(at.x), GameScreenTest.sy(at.y), 0, 0);
        // Twenty steps of 0.05 s make a one-second drag. Step 10 is halfway: from x 0 to -19 it
        // touches -9.5.
        for (int i = 1; i <= 20; i++) {
            screen.touchDragged(GameScreenTest.sx(at.x + (toX - at.x) * i / 20), GameScreenTest.sy(at.y + (toY - at.y) * i / 20), 0);
            frames(0.05f);
        }
        screen.touchUp(GameScreenTest.sx(toX), GameScreenTest.sy(toY), 0, 0);
        frames(0.5f);
        // A creature that has been penned flees, and the tutorial prompt must be off again.
        assertTrue("phase " + phase, creature.isFleeing());
        assertFalse(screen.tutorialActive);
    }

    @Test
    public void theGuidedStepsLeadToTheWinWindowAndTheFlagIsSaved() throws Exception {
        // Runs only on amd64 or x86_64 and is skipped, not failed, elsewhere.
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        HeadlessGdx.install(Files.createTempDirectory("tutorial").toFile());
        Localization.loadStrings();
        Counters.value = 960;
        Counters.screenWidth = 960;
        // Platform methods that return boolean answer false; all others return null.
        GameApp.platform = HeadlessGdx.proxy(Platform.class, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        Session2.loggedIn = false;
        Session2.settings = new Setting();
        Session2.serverInfo = new PlayerProfile();
        Session2.account = new Account();
        ProgressManager.trainingRecord = new PlayerTrainingRecord();
        GameApp game = new GameApp();
        screen = new GameScreen2(game);
        game.setScreen(screen);

        pen(1, -19, 0);
        pen(2, 19, 1);
        pen(3, -19, 0);
        assertEquals(13, screen.score);
        pen(4, 19, 1);
        frames(4f);
        assertEquals(5, screen.phase); // the bot's frost hit the player
        assertTrue(screen.tutorialActive);
        assertTrue(screen.fadeImage.isVisible());
        // The first arcade card's uid, cast to int, is what onSelect takes.
        int card = (int) ArcadeManager.getInstance().getCards().get(0).getUid();
        screen.itemListener.onSelect(card); // the card is tapped
        assertFalse(screen.tutorialActive);
        assertFalse(screen.fadeImage.isVisible());

        frames(10f);
        List<Actor> windows = new ArrayList<Actor>();
        for (Actor a : screen.stage.getActors()) if (a instanceof WinResultWindow) windows.add(a);
        assertEquals(1, windows.size());
        assertTrue(Session2.settings.shouldNotShowTutorial);
        // The flag must also be read back from the "setting" entry in FileStore, not only from the
        // session.
        assertTrue(((Setting) FileStore.load("setting")).shouldNotShowTutorial);
        assertEquals(null, ProgressManager.trainingRecord.findRecord(100));
    }
}
