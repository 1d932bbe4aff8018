/*
 * Handles two kinds of list tap, chosen by mode. Mode 0 opens the product list for a tapped
 * subcategory. Any other mode toggles the expanded row of a FaqAdapter.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.tortalix.app.views.activity.ActCategory;
import com.tortalix.app.views.activity.ActProduct;

import app.action.DialogCancelAction;
import app.model.MenuItem2;

public final class SelectionClickListener implements View.OnClickListener {
    public final Object target;
    public final int position, mode;

    public SelectionClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MenuItem2 item = (MenuItem2) target;
                SubcategoryAdapter.Host listener = SubcategoryAdapter.host;

                String requestId = item.id;

                // SubcategoryAdapter.host must be a DialogCancelAction whose target is the
                // ActCategory screen, or these casts throw.
                ActCategory activity = (ActCategory) ((DialogCancelAction) listener).target;

                // The category's title, id and position are passed on unchanged. The tapped
                // subcategory's id and position are added as segmentId and segmentPos.
                Intent intent = new Intent(activity.activity, ActProduct.class)
                        .putExtra("title", activity.title)
                        .putExtra("requestId", activity.requestId)
                        .putExtra("requestPos", activity.requestPos)
                        .putExtra("segmentId", requestId)
                        .putExtra("segmentPos", position);

                activity.startActivity(intent);
                break;
            default:
                // Toggles the expanded item; tapping the open one collapses it
                FaqAdapter faqAdapter = (FaqAdapter) target;
                // With row 2 open, tapping row 2 sets -1 and tapping row 5 sets 5.
                faqAdapter.selected = faqAdapter.selected == position ? -1 : position;
                // The whole list is redrawn because both the old and the new expanded row change.
                faqAdapter.notifyDataSetChanged();
                break;
        }
    }

}
