/*
 * Stand-in: the desktop launcher that takes the place of the phone's start-up. It opens the game
 * in an LWJGL window, points the game at the game server named by the settings below, and lets
 * the Escape key stand in for the phone's back key.
 */
package com.vallalia.catchanimals.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.dispatch.ServerAddress;
import com.vallalia.catchanimals.dispatch.ServerClient;

public final class DesktopLauncher {

    /** Settings: -Dserver.host (default 127.0.0.1), -Dserver.port (default 3004); or host and port as arguments. */
    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : System.getProperty("server.host", "127.0.0.1");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("server.port", 3004);
        ServerAddress server = new ServerAddress(host, "server");
        server.port = port;
        ServerClient.getInstance().server = server;
        GameApp.platform = new DesktopPlatform();
        // The KEN-pack purchases go to the billing stand-in, which answers every one unpaid.
        ServerClient.getInstance().setListener(new DesktopBilling());
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "Catch Animals";
        config.width = 960;
        config.height = 640;
        config.useGL20 = true;
        new LwjglApplication(new GameApp(), config).postRunnable(new BackKey());
    }

    /** Each frame: pressing or releasing Escape reaches the screen as the back key. */
    static final class BackKey implements Runnable {
        private boolean down;

        @Override
        public void run() {
            boolean pressed = Gdx.input.isKeyPressed(Keys.ESCAPE);
            InputProcessor processor = Gdx.input.getInputProcessor();
            if (pressed != this.down && processor != null) {
                if (pressed) {
                    processor.keyDown(Keys.BACK);
                } else {
                    processor.keyUp(Keys.BACK);
                }
            }
            this.down = pressed;
            Gdx.app.postRunnable(this);
        }
    }
}
