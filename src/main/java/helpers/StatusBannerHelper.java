package helpers;

import alert.AlertBanner;

/**
 * Fills a top banner that already has its title with a status message: the text, the status icon,
 * swipe-to-dismiss and how long it stays. The caller sets the colour and shows it.
 */
public final class StatusBannerHelper {

    public static void showStatus(AlertBanner banner, String message, int iconRes, long duration) {
        banner.setMessage(message);
        banner.setIcon(iconRes);
        banner.setDismissible();
        banner.setDuration(duration);
    }
}
