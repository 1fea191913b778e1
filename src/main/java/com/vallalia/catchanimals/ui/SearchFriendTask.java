package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.dispatch.ServerClient;

/**
 * Background task that sends the entered search text to the server.
 */
final class SearchFriendTask implements Runnable
{
    final SearchScreen screen;
    /**
     * Fixed at construction. The task passes exactly this string to sendSetNickname.
     */
    private final String query;

    SearchFriendTask(final SearchScreen screen, final String query) {
        this.screen = screen;
        this.query = query;
    }
    
    @Override
    public final void run() {
        ServerClient.getInstance().sendSetNickname(query);
    }
}
