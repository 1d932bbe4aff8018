package app.model;

/**
 * A notification setting. status is "1" when the setting is on and "0" when it is off.
 */
public final class NotificationSettingItem {
    public final String id;
    public String status;
    public final String title;

    public NotificationSettingItem(String id, String status, String title) {
        this.id = id;
        this.status = status;
        this.title = title;
    }
}
