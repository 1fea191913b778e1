/*
 * Runnable that calls Session2.reconnect on whatever thread executes it.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.Session2;

final class ClientStartTask
        implements Runnable {

    final RegisterForm owner;

    ClientStartTask(RegisterForm owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Session2.reconnect();
    }
}
