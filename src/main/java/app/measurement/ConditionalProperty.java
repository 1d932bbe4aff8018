package app.measurement;

/**
 * A property of an app (id) that waits to be set: its name and value.
 */
public final class ConditionalProperty {
    public final String id;
    public final String name;
    public final Object value;

    public ConditionalProperty(String id, String name, Object value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
