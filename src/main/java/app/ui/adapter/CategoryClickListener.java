/*
 * Opens the category screen for a tapped category. The extras are the host screen's title, the
 * category's title and id, and the tile's position.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.tortalix.app.views.activity.ActCategory;
import com.tortalix.app.views.activity.ActCategoryMain;

import listeners.ActivityHolder;
import app.model.MenuItem2;

public final class CategoryClickListener implements View.OnClickListener {
    public final MenuItem2 category;
    public final int position;

    public CategoryClickListener(MenuItem2 category, int position) {
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CategoryAdapter.Host listener = CategoryAdapter.host;

        String requestId = category.id, titleSub = category.title;

        // CategoryAdapter.host must be an ActivityHolder whose target is an ActCategoryMain, or
        // these casts throw.
        ActCategoryMain activity = (ActCategoryMain) ((ActivityHolder) listener).target;

        activity.startActivity(new Intent(activity.activity, ActCategory.class)
                .putExtra("title", activity.title)
                .putExtra("titleSub", titleSub)
                .putExtra("requestId", requestId)
                .putExtra("requestPos", position));
    }

}
