package model;

/**
 * An image shown in the image pager and shared from it.
 */
public final class GalleryImage {
    public final String url;

    public GalleryImage(String url) {
        this.url = url;
    }
}
