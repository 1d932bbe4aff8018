/*
 * Adapter for the notification list. Each DataItem row shows a title, a message and a formatted
 * date, and in delete mode also a remove button that starts a removal request through
 * RemoveNotificationClickListener. onCreateViewHolder checks six child views and throws an
 * exception naming the first one missing; onBindViewHolder fills the row and sets the delete
 * controls from showDelete.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import java.util.List;

import app.binding.NotificationRowBinding;
import app.model.DataItem;
import androidx.viewbinding.ViewBindings;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Static so RemoveNotificationClickListener can reach the hosting screen; it must be an
     * ActivityHolder whose target is the notification screen.
     */
    public static NotificationListener listener;
    public interface NotificationListener { }

    public List<DataItem> items;
    /**
     * Read only in onBindViewHolder, so rows already on screen keep their old state until the
     * adapter is notified after this flag changes.
     */
    public boolean showDelete = false;

    public NotificationAdapter(List items) {

        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public NotificationRowBinding binding;
        public NotificationViewHolder(NotificationRowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification, viewGroup, false);
        int missingId = R.id.ibRemove;
        ImageView removeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.ibRemove);
        if (removeButton != null) {
            missingId = R.id.layShow;
            LinearLayout showLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layShow);
            if (showLayout != null) {
                missingId = R.id.llCard;
                // The card layout must be present but is not kept in the binding.
                if (ViewBindings.findChildViewById(view, R.id.llCard) != null) {
                    missingId = R.id.tvMessage;
                    AppCompatTextView message = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
                    if (message != null) {
                        missingId = R.id.tvTime;
                        AppCompatTextView time = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTime);
                        if (time != null) {
                            missingId = R.id.tvTitle;
                            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                            if (title != null) {
                                NotificationRowBinding binding = new NotificationRowBinding((LinearLayout) view, removeButton, showLayout, message, time, title);
                                return new NotificationViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // missingId names the lookup that failed, e.g. R.id.tvTime when the message view exists
        // but the time view does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position)
    {

        DataItem notification = items.get(position);

        if (showDelete) {
            holder.binding.removeButton.setVisibility(View.VISIBLE);
            holder.binding.showLayout.setVisibility(View.VISIBLE);
            // A new listener is created on each bind so the tap removes the item now at this
            // position, not one from a recycled row.
            holder.binding.removeButton.setOnClickListener(new RemoveNotificationClickListener(notification));
        } else {
            // Any earlier remove listener stays attached, but the button is GONE and cannot be
            // tapped.
            holder.binding.removeButton.setVisibility(View.GONE);
            holder.binding.showLayout.setVisibility(View.GONE);
        }
        holder.binding.timeView.setText(APP.formatDate(notification.date));
        holder.binding.titleView.setText(notification.title);
        holder.binding.messageView.setText(notification.message);
    }
}
