/*
 * Runs Session2.reconnect on the background thread that LoginButtonListener starts once both
 * fields are filled.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.Session2;

final class LoginTask implements Runnable {
    final LoginPanel panel;

    LoginTask(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        Session2.reconnect();
    }
}
