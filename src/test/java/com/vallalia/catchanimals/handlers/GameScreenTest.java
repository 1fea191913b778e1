/*
 * Plays one level of GameScreen with no window, stepping its render loop at 60 frames a second and
 * feeding it pointer and key events directly. The setup installs HeadlessGdx and fills the static
 * session with an offline, logged-out player before it builds and shows the screen. frames() is
 * the clock every test shares, and sx/sy turn world points into the pointer coordinates the
 * screen's touch methods take. The tests then read the screen's own fields and ArcadeManager's
 * board and level to check the outcome.
 */
package com.vallalia.catchanimals.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.Platform;
import com.vallalia.catchanimals.arcade.ArcadeManager;
import com.vallalia.catchanimals.arcade.PlayerTrainingRecord;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.creature.Creature;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.ui.ResultDialog;
import com.vallalia.network.model.PlayerProfile;
import com.vallalia.progress.ProgressManager;

import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * A level on the game screen itself, without a window: the timeline brings animals in, one is
 * dragged with the pointer into the player's pen, the round pauses and resumes, and runs out.
 */
public class GameScreenTest {

    GameApp game;
    GameScreen screen;

    @Before
    public void offline() throws Exception {
        // On any other processor architecture the tests are skipped, not failed.
        Assume.assumeTrue(System.getProperty("os.arch").matches("amd64|x86_64"));
        HeadlessGdx.install(Files.createTempDirectory("game-screen").toFile());
        Localization.loadStrings();
        Counters.value = 960;
        Counters.screenWidth = 960;
        // Every Platform method that returns boolean answers false and every other method answers
        // null, so the screen runs with no platform behind it.
        GameApp.platform = HeadlessGdx.proxy(Platform.class, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        Session2.loggedIn = false;
        Session2.settings = new Setting();
        Session2.serverInfo = new PlayerProfile();
        Session2.serverInfo.id = 5;
        Session2.account = new Account();
        ProgressManager.trainingRecord = new PlayerTrainingRecord();
        game = new GameApp();
        // levelId is static, so it is set before the screen is constructed.
        GameScreen.levelId = 1;
        screen = new GameScreen(game);
        game.setScreen(screen);
    }

    void frames(float seconds) {
        // Each pass advances one 1/60 s step and then runs the tasks posted during that render, so
        // frames(1f) is about sixty renders; float summation can add or drop one.
        for (float t = 0; t < seconds; t += 1 / 60f) {
            screen.render(1 / 60f);
            HeadlessGdx.runPosted();
        }
    }

    /** The pointer position of a point of the 48 by 32 world on the 960 by 640 screen. */
    static int sx(float x) {
        // The world's 48 units span 960 pixels at 20 pixels each, with x = -24 at the left edge.
        // For example, x = -19 gives 5 * 20 = 100.
        return Math.round((x + 24) * 20);
    }

    static int sy(float y) {
        // Screen y grows downward, so world y = 16 is row 0 and y = 0 is row 16 * 20 = 320.
        return Math.round((16 - y) * 20);
    }

    @Test
    public void anAnimalDraggedIntoThePlayersPenScores() {
        frames(4.5f); // the timeline's first second is processed four seconds behind
        assertFalse(screen.animals.isEmpty());
        Creature animal = screen.animals.get(0);
        frames(2f); // it walks onto the field
        // The position is read after the walk, so the touch lands where the animal now stands.
        Vector2 at = animal.getPosition().cpy();
        screen.touchDown(sx(at.x), sy(at.y), 0, 0);
        assertTrue(animal.isCaught());
        for (int i = 1; i <= 20; i++) {
            // Step i moves i/20 of the way from the catch point to the pen at (-19, 0). With at.x
            // = 5 and i = 10, x is 5 + (-24) * 10 / 20 = -7. Each step is followed by 0.05 s of
            // frames so the animal follows the pointer.
            screen.touchDragged(sx(at.x + (-19 - at.x) * i / 20), sy(at.y + (0 - at.y) * i / 20), 0);
            frames(0.05f);
        }
        screen.touchUp(sx(-19), sy(0), 0, 0);
        frames(2f);
        assertTrue(animal.isFleeing());
        // One animal delivered to the pen is expected to be worth 3 coins on the player board.
        assertEquals(3, ArcadeManager.getInstance().getPlayerBoard().getCoins());
    }

    @Test
    public void theBackKeyPausesAndNextResumes() {
        frames(5f);
        screen.keyDown(Keys.BACK);
        assertTrue(screen.paused);
        float time = screen.gameTime;
        frames(1f);
        // A delta of exactly zero shows that the clock is frozen while paused, not merely slower.
        assertEquals(time, screen.gameTime, 0f);
        ResultDialog dialog = null;
        for (Actor a : screen.stage.getActors()) if (a instanceof ResultDialog) dialog = (ResultDialog) a;
        assertNotNull(dialog);
        Table buttons = null;
        for (Actor a : dialog.getChildren()) if (a instanceof Table) buttons = (Table) a;
        // The third child of the dialog's button table is taken as Next; reordering the dialog's
        // buttons changes which button is pressed.
        Button next = (Button) buttons.getChildren().get(2);
        // The change event is fired straight at the button, which is what its ChangeListener hears
        // from a tap.
        next.fire(new ChangeListener.ChangeEvent());
        assertFalse(screen.paused);
        frames(1f);
        assertTrue(screen.gameTime > time);
    }

    @Test
    public void backOnThePauseDialogResumes() {
        frames(5f);
        screen.keyDown(Keys.BACK);
        frames(0.5f);
        // This second BACK arrives while the pause dialog is open, and it must resume the round
        // and remove the dialog.
        screen.keyDown(Keys.BACK);
        assertFalse(screen.paused);
        float time = screen.gameTime;
        frames(1f);
        assertTrue(screen.gameTime > time);
        for (Actor a : screen.stage.getActors()) assertFalse(a instanceof ResultDialog);
    }

    @Test
    public void theRoundRunsOutIntoTheResultWindow() {
        // totalTime plus 5.5 s covers the timeline's four-second delay and leaves a margin for the
        // round to close.
        frames(ArcadeManager.getInstance().getCurrentLevel().totalTime + 5.5f);
        assertFalse(ArcadeManager.getInstance().isRunning());
        assertNotNull(screen.resultScreen);
        assertEquals(screen.stage, screen.resultScreen.getStage());
    }
}
