package app.model;

/**
 * A notification. id is what a removal sends; date is formatted by APP.formatDate.
 */
public final class DataItem {
    public final String id;
    public final String title;
    public final String message;
    public final String date;

    public DataItem(String id, String title, String message, String date) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.date = date;
    }
}
