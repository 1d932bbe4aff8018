package app.model;

/**
 * A row of five columns: a menu tile, a side-menu entry, a category, a product or a product size.
 * action holds the screen a tile or side-menu entry opens; value is the number shown with the
 * item, a tile's badge count or a size's price.
 */
public final class MenuItem2 {
    public final String id;
    public final String title;
    public final String imageUrl;
    public final String action;
    public final String value;

    public MenuItem2(String id, String title, String imageUrl, String action, String value) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.action = action;
        this.value = value;
    }
}
