package com.vallalia.catchanimals.handlers;

final class LogoSwitchRunnable implements Runnable {
    LogoSwitchRunnable(LogoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // Passes (byte) 0, while StartGameRunnable uses the one-argument LoginScreen constructor.
        screen.game.setScreen(new LoginScreen(screen.game, (byte) 0));
    }

    final LogoScreen screen;
}
