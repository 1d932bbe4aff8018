package app.ui.adapter;

import android.content.DialogInterface;

import com.tortalix.app.views.activity.ActCategoryMain;

import app.support.ActivityRef;

/**
 * Requires StoryAdapter.host to be an ActivityRef holding an ActCategoryMain.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ActCategoryMain) ((ActivityRef) StoryAdapter.host).target).viewModel.refresh(true);
    }
}
