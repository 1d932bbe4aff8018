package model;

/**
 * A photo file attached to a feedback note.
 */
public final class AttachmentItem {
    public final String path;

    public AttachmentItem(String path) {
        this.path = path;
    }
}
