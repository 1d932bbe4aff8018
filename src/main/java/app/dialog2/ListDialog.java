/*
 * Shows a titled list in a full-screen dialog built from the dialog_my_list layout, checking each
 * required child before wrapping them in a ListBinding. The constructor attaches the adapter,
 * which is given an ActivityHolder for this dialog, and shows the dialog itself. selectItem
 * records the chosen City and dismisses; dismissDialog closes without touching selectedItem.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.tortalix.app.R;

import ui.ViewClickGuard;

import app.ui.adapter.CityAdapter;

import app.listeners.ActionClickListener;

import listeners.ActivityHolder;

import bindings.ListBinding;

import app.model.City;

import androidx.viewbinding.ViewBindings;

public final class ListDialog extends Dialog
{
    public ListBinding binding;
    public Context context;

    /**
     * Null until selectItem runs; the chosen City stays here after the dialog closes.
     */
    public City selectedItem;

    public ListDialog(Context context, String title, RecyclerView.Adapter<?> adapter)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.context = context;
        getWindow().setBackgroundDrawableResource(R.color.black);
        View view = getLayoutInflater().inflate(R.layout.dialog_my_list, null, false);

        // Each required child is looked up in turn; the first missing id ends up in the exception.
        int missingId = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(view, R.id.card);
        if (card != null)
        {
            missingId = R.id.imgClose;
            ImageView imgClose = (ImageView) ViewBindings.findChildViewById(view, R.id.imgClose);
            if (imgClose != null)
            {
                missingId = R.id.rv;
                RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
                if (rv != null)
                {
                    missingId = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (tvTitle != null)
                    {
                        RelativeLayout root = (RelativeLayout) view;
                        this.binding = new ListBinding(root, card, imgClose, rv, tvTitle);
                        setContentView(root);

                        binding.tvTitle.setText(title);

                        new ViewClickGuard(binding.imgClose);
                        binding.imgClose.setOnClickListener(new ActionClickListener(this, 2));

                        // The adapter must be a CityAdapter: it is cast and given an
                        // ActivityHolder wrapping this dialog before being attached, so any other
                        // adapter type throws ClassCastException after the content view is already
                        // set.
                        binding.rv.setLayoutManager(new LinearLayoutManager(this.context));
                        binding.rv.addItemDecoration(new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL));
                        ((CityAdapter)adapter).host = new ActivityHolder(this);
                        binding.rv.setAdapter(adapter);
                        // Shown right away, so the list is visible as soon as the dialog is
                        // constructed.
                        show();
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void show() {super.show();}

    @Override
    public final void dismiss() {super.dismiss();}

    public static void selectItem(ListDialog dialog, City item) {
        // The item is stored before dismiss() so it is already in place when the dismissal is
        // handled.
        dialog.selectedItem = item;
        dialog.dismiss();
    }

    public static void dismissDialog(ListDialog dialog) {
        dialog.dismiss();
    }
}
