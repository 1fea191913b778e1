/*
 * Runnable that, only while the platform reports being online, makes sure the shared server client
 * is connected and then sends the client version constant to the server; offline it does nothing.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.dispatch.NetConstants;
import com.vallalia.catchanimals.dispatch.ServerClient;

final class AdCheckTask implements Runnable
{
    final LoginMenu owner;

    AdCheckTask(LoginMenu owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (GameApp.platform.isOnline())
        {
            ServerClient.getInstance();
            // Connects only when not already connected; the second check below skips the send if
            // that connect attempt did not succeed.
            if (!ServerClient.isConnected())
                ServerClient.getInstance().connect();
            ServerClient.getInstance();
            if (ServerClient.isConnected())
            {
                ServerClient.getInstance();
                ServerClient.send(NetConstants.clientVersion);
            }
        }
    }
}
