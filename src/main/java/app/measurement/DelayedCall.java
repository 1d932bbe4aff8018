package app.measurement;

/**
 * Runnable that sets all ad times of its owner to its time.
 */
public final class DelayedCall implements Runnable {
   public final AdCounter owner;
   public final long time;

   public DelayedCall(AdCounter owner, long time) {
      this.owner = owner;
      this.time = time;
   }

   @Override
   public final void run() {
      this.owner.restartTimes(this.time);
   }
}
