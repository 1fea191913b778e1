/*
 * Runs the start-up, log-in, registration, profile, settings and exit flows of the game's real
 * screens with no window, against one server that the StandInRule keeps for the whole class. Each
 * test builds a new GameApp whose Platform is a recording proxy over DesktopPlatform, so network
 * availability can be switched and platform calls checked afterwards. A ReplyLog on the
 * MessageDispatcher collects the server's replies. Buttons are found by label key and fields by
 * hint, and until()/frames() run render-thread frames so that posted work and popup fades finish.
 */
package com.vallalia.catchanimals.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.HeadlessGdx;
import com.vallalia.catchanimals.Platform;
import com.vallalia.catchanimals.ReplyLog;
import com.vallalia.catchanimals.StandInRule;
import com.vallalia.catchanimals.UiProbe;
import com.vallalia.catchanimals.assets.FileStore;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.desktop.DesktopPlatform;
import com.vallalia.catchanimals.dispatch.MessageDispatcher;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.ui.AboutScreen;
import com.vallalia.catchanimals.ui.LoginMenu;
import com.vallalia.catchanimals.ui.ProfileDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The start-up, log-in, account and main-menu jobs, run from the game's own screens without a
 * window (HeadlessGdx) against the stand-in game server: buttons are pressed and fields typed the
 * way a player does, and the render thread's frames run in until().
 */
public class LoginJobsTest {

    /**
     * One server serves the whole class, and its port is handed to each test's session.
     */
    @ClassRule
    public static final StandInRule standIn = new StandInRule();

    private GameApp game;
    /**
     * The platform proxy reads this on every network query, so a test sets it before opening a
     * screen that checks the network.
     */
    private boolean online = true;
    /**
     * The list is concurrent, so calls the proxy records on other threads can be read while the
     * test asserts.
     */
    private final List<String> platformCalls = new CopyOnWriteArrayList<String>();
    private final ReplyLog replyLog = new ReplyLog();

    @Before
    public void start() throws Exception {
        HeadlessGdx.session("login-jobs", standIn.port);
        GameApp.platform = platform();
        // The listener is registered before the game is built, so replies to the game's first
        // requests are logged too.
        MessageDispatcher.getInstance().addListener(replyLog);
        game = new GameApp();
    }

    @After
    public void leave() {
        // MessageDispatcher is a single instance kept across tests, so this test's listener is
        // removed here; otherwise it would keep collecting replies.
        game.setScreen(null);
        MessageDispatcher.getInstance().removeListener(replyLog);
    }

    @Test(timeout = 30000)
    public void logoLoadsSettingsSoundsAndMusicThenOpensLogIn() throws Exception {
        // The saved file has music off. The assertion right after setScreen shows that LogoScreen
        // reads the file when it is shown, before any frame runs.
        Setting saved = new Setting();
        saved.isMusic = false;
        FileStore.save(saved, "setting");
        game.setScreen(new LogoScreen(game));
        assertFalse(Session2.settings.isMusic);
        until("the log-in menu", new Callable<Boolean>() {
            public Boolean call() {
                return game.getScreen() instanceof LoginScreen;
            }
        });
        // Twenty sound and music files are expected to be loaded by the time the log-in screen
        // opens.
        assertEquals(20, HeadlessGdx.audio.size());
        assertTrue(HeadlessGdx.audio.contains("music/login.ogg"));
        assertNotNull(button("guest"));
    }

    @Test(timeout = 30000)
    public void logInWithNameAndPasswordOpensMainMenuOnline() throws Exception {
        register("bob", "secret", "bob@example.com");
        game.setScreen(new LoginScreen(game, (byte) 0));
        // The first press of LOGIN opens the form, and each later press submits it.
        click(button("login"));
        // An empty name, and then an empty password, are refused on the client with the localized
        // messages before anything is sent.
        type("username", "");
        type("pass", "secret");
        click(button("login"));
        assertTrue(shows(Localization.get("notname")));
        type("username", "bob");
        type("pass", "");
        click(button("login"));
        assertTrue(shows(Localization.get("notpass")));
        type("pass", "wrong");
        click(button("login"));
        // A wrong password does reach the server; its failure text is shown and the log-in screen
        // stays open.
        until("the server's failure", shown("Wrong password"));
        assertTrue(game.getScreen() instanceof LoginScreen);
        type("pass", "secret");
        click(button("login"));
        untilMainMenu();
        assertTrue(Session2.loggedIn);
        assertEquals("bob", Session2.serverInfo.guestName);
        Account saved = (Account) FileStore.load("acc");
        assertEquals("bob", saved.username);
        // The saved account holds the md5 of the password, not the typed text.
        assertEquals(GameUtils.md5("secret"), saved.pass);
        assertFalse(saved.isGuest);
    }

    @Test(timeout = 30000)
    public void guestOpensMainMenu() throws Exception {
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button("guest"));
        untilMainMenu();
        assertTrue(Session2.loggedIn);
        assertTrue(Session2.account.isGuest);
        assertTrue(Session2.serverInfo.guestName.startsWith("guest"));
    }

    @Test(timeout = 30000)
    public void savedCredentialsWithoutNetworkOpenMainMenuOffline() throws Exception {
        saveCredentials("carl", "secret");
        // With the network reported missing, saved credentials still open the menu: the player is
        // not logged in and not connected, but the name is shown.
        online = false;
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button("login"));
        untilMainMenu();
        assertFalse(Session2.loggedIn);
        assertEquals("carl", Session2.serverInfo.guestName);
        // Offline, coinButton's text is the account name.
        assertEquals("carl", ((MainMenuScreen) game.getScreen()).coinButton.getText().toString());
        assertFalse(ServerClient.isConnected());
    }

    @Test(timeout = 30000)
    public void registerChecksTheFormAndLogsIn() throws Exception {
        game.setScreen(new LoginScreen(game, (byte) 0));
        // The first REGISTRY opens the form. The second submits it empty and is stopped at the
        // missing name.
        click(button("registry"));
        click(button("registry"));
        assertTrue(shows(Localization.get("notname")));
        type("username", "Dora");
        type("pass", "secret");
        // The repeated password differs from the first, so the submission is refused locally.
        type("repass", "secrte");
        type("email", "dora@example.com");
        click(button("registry"));
        assertTrue(shows(Localization.get("passnotmatch")));
        type("repass", "secret");
        click(button("registry"));
        untilMainMenu();
        assertTrue(Session2.loggedIn);
        // The name comes back in lower case, so "Dora" is read as "dora".
        assertEquals("dora", Session2.serverInfo.guestName);
    }

    @Test(timeout = 30000)
    public void forgottenPasswordShowsTheMessage() throws Exception {
        register("erin", "secret", "erin@example.com");
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button("login"));
        click(button("forgot"));
        type("email", "erin@example.com");
        click(button("send"));
        until("the forgotten-password message", shown(Localization.get("forgetmess")));
        // The reply to the forgotten-password request carries extra = 1.
        assertEquals(1, replyLog.find(10011, 199).extra);
    }

    @Test(timeout = 30000)
    public void platformSignInOpensMainMenu() throws Exception {
        game.setScreen(new LoginScreen(game, (byte) 0));
        Button signIn = null;
        // The sign-in button is a LoginMenu button without text; the loop keeps the last one it
        // finds.
        for (Button b : UiProbe.all(stage().getRoot(), Button.class)) {
            if (!(b instanceof TextButton) && b.getParent() instanceof LoginMenu) {
                signIn = b;
            }
        }
        click(signIn);
        untilMainMenu();
        // The platform's refresh call is recorded during sign-in.
        assertTrue(platformCalls.contains("refresh"));
        assertTrue(Session2.loggedIn);
        assertTrue(Session2.serverInfo.guestName.startsWith("player"));
    }

    @Test(timeout = 40000)
    public void profileIsSavedShownAgainAndPasswordAndEmailChanged() throws Exception {
        register("fay", "secret", "fay@example.com");
        logInWithSavedCredentials("fay", "secret");
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        click(menu.profileButton);
        assertEquals("fay@example.com", field("email").getText());
        type("fullname", "Fay Example");
        type("phone", "555 0100");
        click(genderButton());
        // The gender toggle is flipped before saving, so the saved profile differs from the
        // default.
        click(button("save"));
        until("the profile toast", shown(Localization.get("changeprofilesuccess")));
        assertEquals(Boolean.TRUE, replyLog.find(13001, 92).result);

        click(menu.profileButton);
        assertEquals("Fay Example", field("fullname").getText());
        assertEquals("555 0100", field("phone").getText());
        // Reopening the dialog shows the saved name and phone, with the toggle unchecked.
        assertFalse(genderButton().isChecked());
        click(button("changepass"));
        // OK with nothing typed is refused for the missing password.
        click(button("ok"));
        assertTrue(shows(Localization.get("notpass")));
        type("pass", "secret");
        type("newpass", "better");
        type("repass", "bettr");
        // More than one popup now has an OK button; lastButton picks the one on the newest popup.
        click(lastButton("ok"));
        assertTrue(shows(Localization.get("passnotmatch")));
        type("repass", "better");
        click(lastButton("ok"));
        until("the password toast", shown(Localization.get("changepasssuccess")));
        // A successful change also rewrites the saved account with the new hash.
        assertEquals(GameUtils.md5("better"), ((Account) FileStore.load("acc")).pass);
        // These frames let the toast fade out before the next popup is used.
        frames(40);

        type("email", "fay@new.example");
        click(button("save"));
        // Saving a changed e-mail first asks for the password in a popup.
        type("pass", "better");
        click(lastButton("ok"));
        until("the e-mail change", new Callable<Boolean>() {
            public Boolean call() {
                return replyLog.find(13001, 98) != null;
            }
        });
        assertEquals(Boolean.TRUE, replyLog.find(13001, 98).result);

        // a new start of the game: the server's profile reply fills the dialog
        frames(40);
        // With serverInfo dropped, the next dialog can only be filled from the server's profile
        // reply.
        Session2.serverInfo = null;
        logInWithSavedCredentials("fay", "better");
        click(((MainMenuScreen) game.getScreen()).profileButton);
        assertEquals("Fay Example", field("fullname").getText());
        assertEquals("555 0100", field("phone").getText());
        assertEquals("fay@new.example", field("email").getText());

        // another account in the same window: its own phone, which it has none of
        register("gwen", "secret", "gwen@example.com");
        logInWithSavedCredentials("gwen", "secret");
        click(((MainMenuScreen) game.getScreen()).profileButton);
        // The second account sees an empty phone, not the value kept from the first account.
        assertEquals("", field("phone").getText());
    }

    @Test(timeout = 30000)
    public void logOutReturnsToLogInWithCredentialsBlanked() throws Exception {
        register("gus", "secret", "gus@example.com");
        logInWithSavedCredentials("gus", "secret");
        click(((MainMenuScreen) game.getScreen()).logoutButton);
        // OK confirms the logout prompt.
        click(button("ok"));
        until("the log-in screen", new Callable<Boolean>() {
            public Boolean call() {
                return game.getScreen() instanceof LoginScreen;
            }
        });
        Account saved = (Account) FileStore.load("acc");
        // Logging out keeps the account file but blanks its name and password.
        assertEquals("", saved.username);
        assertEquals("", saved.pass);
        assertTrue(platformCalls.contains("logout"));
        assertNotNull(button("login"));
    }

    @Test(timeout = 30000)
    public void settingTogglesAreSavedAndReadOnTheNextStart() throws Exception {
        online = false;
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button("guest"));
        untilMainMenu();
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        // Each toggle click flips one setting, and the later restart shows that it was saved.
        click(menu.musicButton);
        click(menu.vibrateButton);
        assertFalse(Session2.settings.isMusic);
        click(menu.logoutButton);
        click(button("ok"));
        until("the log-in screen", new Callable<Boolean>() {
            public Boolean call() {
                return game.getScreen() instanceof LoginScreen;
            }
        });
        // A fresh in-memory Setting proves that the values asserted next come from the file
        // LogoScreen reads.
        Session2.settings = new Setting();
        game.setScreen(new LogoScreen(game));
        assertFalse(Session2.settings.isMusic);
        assertFalse(Session2.settings.isVibrate);
        assertTrue(Session2.settings.isSound);
    }

    @Test(timeout = 30000)
    public void aboutOpensTheWebsite() throws Exception {
        game.setScreen(new LoginScreen(game, (byte) 0));
        // Every button carrying AboutButtonListener is clicked, which opens one about screen.
        for (Button b : UiProbe.all(stage().getRoot(), Button.class)) {
            for (EventListener l : b.getListeners()) {
                if (l instanceof AboutButtonListener) {
                    click(b);
                }
            }
        }
        List<AboutScreen> about = UiProbe.all(stage().getRoot(), AboutScreen.class);
        assertEquals(1, about.size());
        for (Button b : UiProbe.all(about.get(0), Button.class)) {
            for (EventListener l : b.getListeners()) {
                // The listener is matched by its simple class name because its class is not
                // referenced here.
                if (l.getClass().getSimpleName().equals("WebsiteLinkListener")) {
                    click(b);
                }
            }
        }
        // The platform records openUrl together with its first argument, the address.
        assertTrue(platformCalls.contains("openUrl http://studio.example"));
    }

    @Test(timeout = 30000)
    public void backAsksAndOkEndsTheProgram() throws Exception {
        game.setScreen(new LoginScreen(game, (byte) 0));
        // BACK is handled, so keyDown returns true, and the game asks before leaving.
        assertTrue(((LoginScreen) game.getScreen()).keyDown(Keys.BACK));
        assertTrue(shows(Localization.get("exitcontent")));
        // HeadlessGdx counts exit requests; there are none until OK is pressed.
        assertEquals(0, HeadlessGdx.exits);
        click(button("ok"));
        assertEquals(1, HeadlessGdx.exits);
    }

    // ------------------------------------------------------------------ helpers

    /** The desktop platform, with the network switched by online and every call noted. */
    private Platform platform() {
        final Platform desktop = new DesktopPlatform();
        return HeadlessGdx.proxy(Platform.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                // Each call is noted as its method name and, when it has arguments, its first
                // argument.
                platformCalls.add(m.getName() + (a == null ? "" : " " + a[0]));
                // Any of these three method names is answered from online; every other call is
                // forwarded reflectively to the DesktopPlatform.
                if (m.getName().matches("isNetworkAvailable|hasNetwork|isOnline")) {
                    return online;
                }
                return m.invoke(desktop, a);
            }
        });
    }

    /** An account on the server, made the way RegisterTask makes it. */
    private void register(String name, String password, String email) throws Exception {
        // When the client has no connection, a session login is made first.
        if (!ServerClient.isConnected()) {
            assertTrue(ServerClient.getInstance().sendSessionLogin());
        }
        ServerClient.sendRankingEntry(name, password, email);
        until("the registration", new Callable<Boolean>() {
            public Boolean call() {
                // The test waits for the registration reply, then clears the log so later find
                // calls see only the test's own replies.
                return replyLog.find(10011, 39) != null;
            }
        });
        replyLog.replies.clear();
    }

    /** Credentials saved by an earlier log-in; LOGIN on the menu then logs in at once. */
    private void saveCredentials(String name, String password) throws Exception {
        Account account = new Account();
        account.username = name;
        // The password is stored as its md5 hash, the same form a successful log-in saves.
        account.pass = GameUtils.md5(password);
        FileStore.save(account, "acc");
    }

    private void logInWithSavedCredentials(String name, String password) throws Exception {
        saveCredentials(name, password);
        game.setScreen(new LoginScreen(game, (byte) 0));
        click(button("login"));
        untilMainMenu();
    }

    private void untilMainMenu() throws Exception {
        until("the main menu", new Callable<Boolean>() {
            public Boolean call() {
                return game.getScreen() instanceof MainMenuScreen;
            }
        });
    }

    /** Frames of the render thread (posted tasks, then a render) until the condition holds. */
    private void until(String what, Callable<Boolean> condition) throws Exception {
        // Fails after 15 s if the condition never holds.
        HeadlessGdx.until(game, what, condition, 15000);
    }

    /** Frames enough for the popups' 0.4 s fades to end. */
    private void frames(int count) {
        // Posted tasks run before each render, the order the render thread uses.
        for (int i = 0; i < count; i++) {
            HeadlessGdx.runPosted();
            game.render();
        }
    }

    private Callable<Boolean> shown(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shows(text);
            }
        };
    }

    private Stage stage() {
        // Every screen these tests read is a GameScreen3 with a stage; any other screen fails the
        // cast.
        return ((GameScreen3) game.getScreen()).stage;
    }

    /** Presses a button as a tap does: its checked state flips and its listeners hear of it. */
    private static void click(Button button) {
        assertNotNull(button);
        // In scene2d, setChecked fires a ChangeEvent to the button's listeners when the state
        // changes, and that is how the press reaches the screen's code.
        button.setChecked(!button.isChecked());
    }

    private TextButton button(String key) {
        List<TextButton> found = buttons(key);
        // Returns null when no button has the key; click then fails on assertNotNull.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The newest such button: the one on the popup opened last. */
    private TextButton lastButton(String key) {
        return UiProbe.button(stage().getRoot(), key);
    }

    private List<TextButton> buttons(String key) {
        return UiProbe.buttons(stage().getRoot(), key);
    }

    /** Types into the newest field whose hint is the given text. */
    private void type(String hintKey, String text) {
        field(hintKey).setText(text);
    }

    /** The newest field whose hint is the given text. */
    private TextField field(String hintKey) {
        TextField field = null;
        // Later fields in the traversal replace earlier ones, so the last match, which is on the
        // newest popup, is kept.
        for (TextField f : UiProbe.all(stage().getRoot(), TextField.class)) {
            if (Localization.get(hintKey).equals(f.getMessageText())) {
                field = f;
            }
        }
        // Fails with the hint key in the message when no such field exists.
        assertNotNull("no field " + hintKey, field);
        return field;
    }

    /** The male/female toggle of the newest profile dialog: its one plain button with no listener of its own. */
    private Button genderButton() {
        List<ProfileDialog> dialogs = UiProbe.all(stage().getRoot(), ProfileDialog.class);
        for (Button b : UiProbe.all(dialogs.get(dialogs.size() - 1), Button.class)) {
            // Only a plain Button with exactly one listener qualifies; null is returned when none
            // does.
            if (b.getClass() == Button.class && b.getListeners().size == 1) {
                return b;
            }
        }
        return null;
    }

    private boolean shows(String text) {
        return UiProbe.shows(stage().getRoot(), text);
    }
}
