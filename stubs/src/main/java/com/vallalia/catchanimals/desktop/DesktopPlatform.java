/*
 * Stand-in: the phone platform on the desktop. A desktop has a network unless it is started with
 * -Doffline=true (the phone without a data connection); links and messages are printed, and the
 * platform's own sign-in hands a fixed desktop token to the game server.
 */
package com.vallalia.catchanimals.desktop;

import com.badlogic.gdx.Gdx;
import com.vallalia.catchanimals.Platform;
import com.vallalia.catchanimals.dispatch.ServerClient;

public final class DesktopPlatform implements Platform {

    @Override
    public boolean isNetworkAvailable() {
        return !Boolean.getBoolean("offline");
    }

    @Override
    public boolean hasNetwork() {
        return isNetworkAvailable();
    }

    @Override
    public boolean isOnline() {
        return isNetworkAvailable();
    }

    @Override
    public boolean isConnected() {
        return ServerClient.isConnected();
    }

    @Override
    public void showHelp() {
        System.out.println("help");
    }

    @Override
    public void exit() {
        Gdx.app.exit();
    }

    @Override
    public void showRules() {
        System.out.println("rules");
    }

    @Override
    public void openUrl(String url) {
        System.out.println("open " + url);
    }

    @Override
    public void showMessage(String message) {
        System.out.println(message);
    }

    /** Signs in with the desktop's token on a background thread, as the phone's sign-in would. */
    @Override
    public void refresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerClient client = ServerClient.getInstance();
                if (!ServerClient.isConnected()) {
                    client.sendSessionLogin();
                }
                client.sendHeartbeat("desktop-" + System.getProperty("user.name"));
            }
        }).start();
    }

    @Override
    public void logout() {
        System.out.println("logout");
    }

    @Override
    public void openNetworkSettings() {
        System.out.println("network settings");
    }

    @Override
    public void copyToClipboard(String text) {
        Gdx.app.getClipboard().setContents(text);
    }
}
