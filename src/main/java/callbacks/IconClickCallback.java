package callbacks;

import app.callbacks.ClickCallback;

/**
 * The icon callback of the app's PrettyDialogs. The icon is only decoration, so a tap on it does
 * nothing; one shared INSTANCE serves every dialog.
 */
public final class IconClickCallback implements ClickCallback {
    public static final IconClickCallback INSTANCE = new IconClickCallback();

    @Override
    public final void onClick() {
    }
}
