package app.measurement;

/**
 * A property of an app (id) that waits to be set: its name and value.
 */
public final class PendingEvent {
    public final String id;
    public final String name;
    public final Object value;

    public PendingEvent(String id, String name, Object value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
