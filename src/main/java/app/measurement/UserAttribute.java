package app.measurement;

/**
 * A user attribute: its name, value, where it came from and when.
 */
public final class UserAttribute {
    public final String name;
    public final Object value;
    public final String origin;
    public final long timestamp;

    public UserAttribute(String name, Object value, String origin, long timestamp) {
        this.name = name;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }
}
