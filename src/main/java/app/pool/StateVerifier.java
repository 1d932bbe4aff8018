package app.pool;

/**
 * The verifier a Poolable exposes. FactoryPools marks it released when the object goes back to the
 * pool and clears the mark when the object is handed out again.
 */
public abstract class StateVerifier {

    public static final class DefaultStateVerifier extends StateVerifier {
        public volatile boolean isReleased;
    }
}
