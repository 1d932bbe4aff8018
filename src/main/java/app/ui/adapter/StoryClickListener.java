/*
 * Opens a StoryDialog over the adapter's full story list, starting at the tapped position.
 * DismissListener is attached so that closing the dialog reloads the home content.
 */
package app.ui.adapter;

import android.view.View;

import app.dialog2.StoryDialog;

public final class StoryClickListener implements View.OnClickListener {
    public final StoryAdapter adapter;
    public final int position;

    public StoryClickListener(StoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick (View v) {
        StoryDialog dialog = new StoryDialog(adapter.activity, adapter.items, position);
        dialog.setOnDismissListener(new DismissListener());
        dialog.show();
    }
}
