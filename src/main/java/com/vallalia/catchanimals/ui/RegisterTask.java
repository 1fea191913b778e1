/*
 * Runnable that sends the username, password and email through sendRankingEntry, logging in first
 * when the client is not connected yet.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

final class RegisterTask
        implements Runnable {

    final RegisterClickListener owner;
    private final String username;
    private final String password;
    private final String email;

    RegisterTask(RegisterClickListener owner,
                 String username,
                 String password,
                 String email) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.email = email;
    }

    @Override
    public void run() {
        // Connect first if needed, then send the request only once connected
        if (!ServerClient.getInstance().isConnected()) {
            ServerClient.getInstance().sendSessionLogin();
        }
        // Checked again after the login attempt; if the client still is not connected, the values
        // are dropped with no retry and no error shown.
        if (ServerClient.getInstance().isConnected()) {
            ServerClient.getInstance().sendRankingEntry(this.username, this.password, this.email);
        }
    }
}
