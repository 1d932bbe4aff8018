package helpers;

import alert.AlertBanner;

/**
 * Fills a top banner that already has its title with a status message: the text, the status icon,
 * swipe-to-dismiss and how long it stays. The caller sets the colour and shows it.
 */
public final class StatusBannerHelper {

    public static void applyMessage(AlertBanner banner, String message, int iconRes, long duration) {
        banner.setText(message);
        banner.setIcon(iconRes);
        banner.enableSwipeToDismiss();
        banner.setDuration(duration);
    }
}
