/*
 * Holds login session state in static fields and re-establishes the server login.
 */
package com.vallalia.catchanimals.assets;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.model.Account;
import com.vallalia.catchanimals.model.Setting;
import com.vallalia.catchanimals.dispatch.ServerClient;
import com.vallalia.network.model.PlayerProfile;

public final class Session2 {

    public static boolean loggedIn;
    public static PlayerProfile serverInfo;
    public static Account account;
    public static Setting settings;

    public static void reconnect() {
        // Nothing happens while the platform is offline.
        if ((GameApp.platform).isOnline()) {
            if (!ServerClient.getInstance().isConnected()) {
                ServerClient.getInstance().sendSessionLogin();
            }

            // Checked again because the session login above may have connected; the account login
            // needs a live connection and a non-null account.
            if (ServerClient.getInstance().isConnected()) {
                ServerClient.getInstance().sendAccountLogin(
                        Session2.account.username,
                        Session2.account.pass);
            }
        }
    }
}
