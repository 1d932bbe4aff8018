package app.model;

/**
 * A named option with an id: a city, a branch to pick, or a feedback topic whose rating (whole
 * stars, 0 when unrated) is sent under its id.
 */
public final class City {
    public final String id;
    public final String name;
    public int rating = 0;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
