package app.measurement;

import android.os.Bundle;

/**
 * Follows the screen the app shows. Setting a screen keeps the one before it; with logNow a
 * screen view event ("_vs") is logged for it.
 */
public final class ScreenTracker extends BaseComponent {
    public ScreenInfo currentScreen;
    public ScreenInfo previousScreen;

    public ScreenTracker(AppMeasurementSdk host) {
        super(host);
    }

    public static void setCurrentScreen(ScreenTracker tracker, ScreenInfo screen, boolean logNow) {
        tracker.previousScreen = tracker.currentScreen;
        tracker.currentScreen = screen;
        if (logNow && screen != null) {
            Bundle params = new Bundle();
            params.putString("_sn", screen.screenName);
            params.putString("_sc", screen.screenClass);
            params.putLong("_si", screen.screenId);
            ((AppMeasurementSdk) tracker.host).analytics().logEvent("auto", "_vs", params);
        }
    }

    public final ServiceController serviceController() {
        return ((AppMeasurementSdk) host).serviceController();
    }
}
