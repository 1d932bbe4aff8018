package app.measurement;

/**
 * Runnable that passes its stored delay back to the owner when run.
 */
public final class DelayedCall implements Runnable {
   public final AdCounter owner;
   public final long delayMillis;

   public DelayedCall(AdCounter owner, long delayMillis) {
      this.owner = owner;
      this.delayMillis = delayMillis;
   }

   @Override
   public final void run() {
      this.owner.onDelayElapsed(this.delayMillis);
   }
}
