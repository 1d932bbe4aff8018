package app.action;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import alert.AlertBanner;
import app.ui.adapter.MainMenuAdapter;
import app.ui.adapter.SubcategoryAdapter;

import app.callbacks.ClickCallback;

/**
 * Holds the screen (or dialog) that a static adapter listener, a banner or a dialog's cancel
 * button reports back to. Adapter readers cast target back to the activity they put in.
 */
public final class DialogCancelAction implements SubcategoryAdapter.Host, MainMenuAdapter.MenuListener,
        AlertBanner.OnHideListener, ClickCallback {
    public final Object target;

    public DialogCancelAction(Object target) {
        this.target = target;
    }

    /**
     * A success banner has closed: the activity that showed it is done.
     */
    @Override
    public final void onHide() {
        ((Activity) target).finish();
    }

    /**
     * A dialog's cancel button. Given the dialog, it only closes it. Given the splash screen
     * (its connection error dialog), the hosting activity closes, since nothing can start without
     * the version check.
     */
    @Override
    public final void onClick() {
        if (target instanceof Dialog) {
            ((Dialog) target).dismiss();
        } else {
            ((Fragment) target).requireActivity().finish();
        }
    }
}
