package marker;

/**
 * Tells constructor overloads apart; only null is passed.
 */
public final class OverloadMarker {
    private OverloadMarker() {
    }
}
