package model;

/**
 * A call-center message. type "2" marks a message the user sent; date is formatted by
 * APP.formatDate.
 */
public final class CallItem {
    public final String type;
    public final String date;
    public final String text;

    public CallItem(String type, String date, String text) {
        this.type = type;
        this.date = date;
        this.text = text;
    }
}
