package model;

/**
 * A story on the categories screen. status is "0" while the story is unseen.
 */
public final class StoryItem {
    public final String id;
    public final String title;
    public final String image;
    public final String status;

    public StoryItem(String id, String title, String image, String status) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.status = status;
    }
}
