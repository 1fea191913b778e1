/*
 * Worker loop for ResourceLoader. Under the queue's lock it exits once stopped, waits while the
 * queue is empty, or takes the head as current. It then marks busy and runs load outside the lock.
 */
package com.vallalia.catchanimals.dispatch;

final class ResourceWorker implements Runnable {
   final ResourceLoader owner;

   private ResourceWorker(ResourceLoader owner) {
      this.owner = owner;
   }

   ResourceWorker(ResourceLoader owner, byte tag) {
      this(owner);
   }

   @Override
   public final void run() {
      while(true) {
         // Cleared each pass so that request compares only with the entry in progress.
         this.owner.current = null;
         synchronized(this.owner.queue) {
            if(this.owner.stopped) {
               break;
            }

            if(this.owner.queue.isEmpty()) {
               try {
                  this.owner.queue.wait();
               } catch (InterruptedException e) {
                  ;
               }
               continue;
            }

            this.owner.current = this.owner.queue.remove(0);
         }

         if(this.owner.current != null) {
            this.owner.busy.set(true);
            this.owner.load(this.owner.current);
         }
      }

   }
}
