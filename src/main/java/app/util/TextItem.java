package app.util;

/**
 * A one-line row's item: the marker-text row shows its title, the single-text row its text.
 */
public class TextItem {
    private final String title;
    private final String text;

    public TextItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
