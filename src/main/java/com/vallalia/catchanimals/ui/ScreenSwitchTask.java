/*
 * Runnable that NextPageListener posts once the last prize has been shown; when it runs, it sets
 * the game's screen to a new AuctionScreen created with the argument 1.
 */
package com.vallalia.catchanimals.ui;

import com.vallalia.catchanimals.GameApp;
import com.vallalia.catchanimals.handlers.AuctionScreen;

final class ScreenSwitchTask implements Runnable
{
    final NextPageListener listener;
    private final GameApp game;

    ScreenSwitchTask(NextPageListener listener, GameApp game)
    {
        super();
        this.listener = listener;
        this.game = game;
    }

    @Override
    public final void run()
    {
        this.game.setScreen(new AuctionScreen(this.game, 1));
    }
}
