/*
 * Reloads the category main screen's home content by calling loadHome with true whenever a dialog
 * it is attached to is dismissed.
 */
package app.ui.adapter;

import android.content.DialogInterface;

import com.tortalix.app.views.activity.ActCategoryMain;

import listeners.ActivityHolder;

/**
 * Requires StoryAdapter.host to be an ActivityHolder holding an ActCategoryMain.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ActCategoryMain) ((ActivityHolder) StoryAdapter.host).target).viewModel.loadHome(true);
    }
}
