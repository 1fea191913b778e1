/*
 * Starts the automatic scroll of the AboutScreen's scrollPane when run, by calling its show().
 */
package com.vallalia.catchanimals.ui;

/**
 * Wrapped as a Runnable so the show call can be handed off and run later.
 */
final class StartScrollRunnable implements Runnable {
   final AboutScreen owner;

   StartScrollRunnable(AboutScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.scrollPane.show();
   }
}
