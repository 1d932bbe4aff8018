package events;

/**
 * An event handed to the handlers subscribed to its type.
 */
public final class AppEvent {
    public final Class<?> type;
    public final Object payload;

    public AppEvent(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
