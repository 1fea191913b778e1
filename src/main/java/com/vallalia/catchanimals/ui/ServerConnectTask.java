/*
 * Runnable for the login menu whose run only calls Session2.reconnect, on whichever thread
 * executes it.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.assets.Session2;

final class ServerConnectTask implements Runnable
{
    final LoginMenu owner;

    ServerConnectTask(LoginMenu owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Session2.reconnect();
    }
}
