/*
 * Base for host components that are initialized once: the constructor counts the component on the
 * host, initialize reports to the host unless the subclass defers, and checkInitialized guards
 * later use.
 */
package app.measurement;

public abstract class InitializableComponent extends BaseComponent {
   public boolean initialized;

   public InitializableComponent(MeasurementHost base) {
      // Each component increments the host's componentCount when it is constructed.
      super(base);
      this.host.componentCount++;
   }

   public final void initialize() {
      if (this.initialized) {
         throw new IllegalStateException("Can't initialize twice");
      } else if (!this.defersInitialization()) {
         this.host.onInitialized();
         this.initialized = true;
      }
   }

   public abstract boolean defersInitialization();

   public final void checkInitialized() {
      if (!this.initialized) {
         throw new IllegalStateException("Not initialized");
      }
   }

}
