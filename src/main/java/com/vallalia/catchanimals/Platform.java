/*
 * Lists the services the launcher supplies through GameApp.platform. The game only calls these
 * methods and never implements them. Each implementation decides what its network, link, message
 * and sign-in calls do on that device.
 */
package com.vallalia.catchanimals;

/**
 * What the device offers the game: network state, links, messages and the platform's own
 * sign-in.
 */
public interface Platform {

    boolean isNetworkAvailable();

    boolean hasNetwork();

    boolean isOnline();

    boolean isConnected();

    void showHelp();

    void exit();

    void showRules();

    void openUrl(String url);

    void showMessage(String message);

    /** Starts the platform's own sign-in; it ends with a token log-in on the game server. */
    void refresh();

    void logout();

    void openNetworkSettings();

    void copyToClipboard(String text);
}
