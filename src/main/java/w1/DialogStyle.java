package w1;

import app.callbacks.ClickCallback;

/**
 * The icon callback of the app's PrettyDialogs. The icon is only decoration, so a tap on it does
 * nothing; one shared INSTANCE serves every dialog.
 */
public final class DialogStyle implements ClickCallback {
    public static final DialogStyle INSTANCE = new DialogStyle();

    @Override
    public final void onClick() {
    }
}
