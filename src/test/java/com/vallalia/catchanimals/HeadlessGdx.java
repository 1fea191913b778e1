/*
 * Replaces libGDX's global Gdx fields with reflection proxies so game code runs in a test JVM
 * without a window, and drives the render thread by hand. session() is the entry point: it waits
 * out the old connection, calls install() and resets game statics; tests then loop with until() or
 * runPosted(). posted, audio and exits are static, shared by every test and cleared by each
 * install().
 */
package com.vallalia.catchanimals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.vallalia.catchanimals.assets.Counters;
import com.vallalia.catchanimals.assets.GameUtils;
import com.vallalia.catchanimals.assets.Localization;
import com.vallalia.catchanimals.assets.Session2;
import com.vallalia.catchanimals.desktop.DesktopPlatform;
import com.vallalia.catchanimals.dispatch.MobileClient;
import com.vallalia.catchanimals.dispatch.NetConstants;
import com.vallalia.catchanimals.dispatch.ServerAddress;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.catchanimals.model.Setting;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test support: libGDX without a window. Files are the desktop's (internal files from the
 * classpath) with the external storage moved to a folder of the test's; GL, input and audio do
 * nothing; the application queues what is posted to the render thread so a test can run it.
 */
public final class HeadlessGdx {

    /** Runnables posted with Gdx.app.postRunnable, in order. */
    public static final List<Runnable> posted = new CopyOnWriteArrayList<Runnable>();

    /** Internal paths of the sounds and musics created through Gdx.audio. */
    public static final List<String> audio = new CopyOnWriteArrayList<String>();

    /** Calls of Gdx.app.exit. */
    public static int exits;

    private HeadlessGdx() {
    }

    /**
     * A new test session against the stand-in server on this port: the last connection closed
     * (its receive loop ends by disconnecting the client once more, so its end is waited out), the
     * stand-ins installed over a fresh storage folder, the values GameApp.create and the
     * desktop launcher set, and no player logged in yet. Returns the storage folder.
     */
    public static File session(String name, int port) throws Exception {
        // Must come before install, so the old receive loop's final disconnect cannot hit the
        // connection this session opens.
        disconnect();
        // A new temp directory per session keeps one test's saved files away from the next; name
        // is its prefix.
        File storage = java.nio.file.Files.createTempDirectory(name).toFile();
        install(storage);
        // The port is set after construction and the address placed on the ServerClient singleton,
        // so every later connect goes to the test server.
        ServerAddress address = new ServerAddress("127.0.0.1", "server");
        address.port = port;
        ServerClient.getInstance().server = address;
        NetConstants.sessionToken = "test-session";
        NetConstants.clientVersion = "1.1.0";
        Localization.loadStrings();
        // Both counters get 960, the same width the Graphics proxy reports.
        Counters.value = 960;
        Counters.screenWidth = 960;
        GameApp.platform = new DesktopPlatform();
        // These resets undo whatever an earlier test left in the shared Session2 and GameUtils
        // statics.
        Session2.loggedIn = false;
        Session2.serverInfo = null;
        Session2.settings = new Setting();
        GameUtils.currentDialog = null;
        return storage;
    }

    /** The desktop platform, with every call noted in calls as its name and first argument. */
    public static Platform recordingPlatform(final List<String> calls) {
        // Calls are noted, then forwarded to a real DesktopPlatform, so behaviour stays that of
        // the desktop.
        final Platform desktop = new DesktopPlatform();
        return proxy(Platform.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                // Only the first argument is kept: foo(x, y) is noted as "foo x", and a call with
                // no arguments as just its name.
                calls.add(m.getName() + (a == null ? "" : " " + a[0]));
                // Exceptions from the desktop method come back wrapped in
                // InvocationTargetException, since this is a reflective call.
                return m.invoke(desktop, a);
            }
        });
    }

    /**
     * Closes the last connection and waits out its receive loop, which ends by disconnecting the
     * client once more: a connection opened before that would be closed under the next test.
     */
    public static void disconnect() throws InterruptedException {
        MobileClient.getInstance().disconnect();
        // Polls every 20 ms with no time limit, so a receive loop that never ends hangs the test.
        while (receiving()) {
            Thread.sleep(20);
        }
    }

    /** Whether a receive loop still runs: it would disconnect the next connection when it ends. */
    private static boolean receiving() {
        // Any live thread with a frame from a class whose name ends in .ReceiveLoop counts,
        // whatever its package.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith(".ReceiveLoop")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Installs the stand-ins; FileStore then saves under storage. Safe to call again. */
    public static void install(final File storage) {
        GdxNativesLoader.load();
        // Clearing the shared logs here means a test sees only the posts, sounds and exits of its
        // own session.
        posted.clear();
        audio.clear();
        exits = 0;
        final LwjglFiles files = new LwjglFiles();
        Gdx.files = proxy(Files.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                // Only the external storage path is redirected, with a trailing slash; every other
                // Files call goes to the real LwjglFiles.
                if (m.getName().equals("getExternalStoragePath")) {
                    return storage.getAbsolutePath() + "/";
                }
                return m.invoke(files, a);
            }
        });
        // One proxy implements both GL11 and GL20 and answers every call through Answer; it is
        // installed as gl, gl10 and gl11, with gl20 left null.
        Object gl = Proxy.newProxyInstance(HeadlessGdx.class.getClassLoader(), new Class<?>[]{GL11.class, GL20.class},
                new Answer());
        Gdx.gl = (GL11) gl;
        Gdx.gl10 = (GL11) gl;
        Gdx.gl11 = (GL11) gl;
        Gdx.gl20 = null;
        // the game runs with GL20, which takes textures of any size
        Texture.setEnforcePotImages(false);
        // Graphics reports a 960 by 640 screen and a steady 1/60 s frame; its GL getters return
        // the same GL proxy, and all else falls to Answer.
        Gdx.graphics = proxy(Graphics.class, new Answer() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                String n = m.getName();
                if (n.equals("getWidth")) return 960;
                if (n.equals("getHeight")) return 640;
                if (n.equals("getDeltaTime")) return 1f / 60f;
                if (n.equals("getGL10") || n.equals("getGL11") || n.equals("getGLCommon")) return Gdx.gl;
                return super.invoke(p, m, a);
            }
        });
        // Application queues posted Runnables instead of running them, counts exit() calls,
        // reports Desktop and prints log and error as tag: message.
        Gdx.app = proxy(Application.class, new Answer() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                String n = m.getName();
                if (n.equals("postRunnable")) {
                    posted.add((Runnable) a[0]);
                    return null;
                }
                if (n.equals("exit")) {
                    exits++;
                    return null;
                }
                if (n.equals("getType")) return Application.ApplicationType.Desktop;
                // Only the tag and message are printed; a throwable argument is dropped.
                if (n.equals("log") || n.equals("error")) {
                    System.out.println(a[0] + ": " + a[1]);
                    return null;
                }
                return super.invoke(p, m, a);
            }
        });
        Gdx.input = proxy(Input.class, new Answer());
        // Audio notes the path of each new sound or music, then lets Answer return a proxy, since
        // Sound and Music are interfaces.
        Gdx.audio = proxy(Audio.class, new Answer() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                if (m.getName().equals("newSound") || m.getName().equals("newMusic")) {
                    audio.add(((FileHandle) a[0]).path());
                }
                return super.invoke(p, m, a);
            }
        });
    }

    /** Frames of the render thread (posted tasks, then a render of the game) until the condition holds. */
    public static void until(com.badlogic.gdx.Game game, String what, java.util.concurrent.Callable<Boolean> condition,
            long millis) throws Exception {
        // The limit is checked only between frames, so a slow frame can overrun millis before the
        // test fails with "no " plus what.
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                org.junit.Assert.fail("no " + what);
            }
            // Each pass is one frame: posted tasks first, then game.render(), then a 5 ms pause
            // that gives other threads time.
            runPosted();
            game.render();
            Thread.sleep(5);
        }
    }

    /** Runs and forgets what was posted so far, as the next frames of the render thread would. */
    public static void runPosted() {
        // Tasks posted while one runs are appended and run in the same call, so a chain of posts
        // is fully drained.
        while (!posted.isEmpty()) {
            posted.remove(0).run();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // The unchecked cast holds because the proxy implements exactly type.
        return (T) Proxy.newProxyInstance(HeadlessGdx.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** Answers every call with nothing: zero, false, null, or another such stand-in for an interface. */
    static class Answer implements InvocationHandler {
        @Override
        public Object invoke(Object p, Method m, Object[] a) throws Throwable {
            Class<?> r = m.getReturnType();
            // equals is identity and hashCode the identity hash, so these proxies work as map
            // keys.
            if (m.getName().equals("equals")) return p == a[0];
            if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            if (m.getName().equals("toString")) return "headless " + m.getDeclaringClass().getSimpleName();
            // Primitive returns get their zero so unboxing never meets null; void and class types
            // get null.
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == short.class) return (short) 0;
            if (r == byte.class) return (byte) 0;
            if (r == char.class) return (char) 0;
            // Interface returns get a fresh Answer proxy, so chained calls such as getX().getY()
            // do not throw.
            if (r.isInterface()) return proxy(r, new Answer());
            return null;
        }
    }
}
