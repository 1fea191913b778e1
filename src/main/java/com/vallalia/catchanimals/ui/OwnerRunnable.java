package com.vallalia.catchanimals.ui;

/**
 * Wrapped as a Runnable so the show call can be handed off and run later.
 */
final class OwnerRunnable implements Runnable {
   final AboutScreen owner;

   OwnerRunnable(AboutScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.scrollPane.show();
   }
}
