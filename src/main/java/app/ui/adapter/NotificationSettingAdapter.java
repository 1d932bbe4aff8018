/*
 * Adapter for notification-setting rows, each a title and a SwitchButton that reflects the item's
 * status. The switch itself is not clickable. A tap on the row goes to MultiClickListener, which
 * asks the screen to update the setting and toggles the switch. For the row at selectedPosition,
 * bind does not reset the switch state, and its listener is cleared after a delay.
 */
package app.ui.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import app.cardbinding.CardRowBinding;
import app.model.NotificationSettingItem;
import app.tasks.DelayedBind;
import ui.ViewClickGuard;
import androidx.viewbinding.ViewBindings;

public class NotificationSettingAdapter extends RecyclerView.Adapter {

    public static NotificationSettingListener listener;
    public interface NotificationSettingListener { }

    public ArrayList items;
    /**
     * -1 matches no position, so by default every row takes its checked state from the item's
     * status.
     */
    public int selectedPosition = -1;


    public NotificationSettingAdapter(List items) {
        // A copy of the given list, so the caller's later changes do not reach the adapter.
        this.items = new ArrayList(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class NotificationSettingViewHolder extends RecyclerView.ViewHolder {
        public CardRowBinding binding;
        public NotificationSettingViewHolder(CardRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_setting, viewGroup, false);
        int missingId = R.id.sb;
        SwitchButton button = (SwitchButton) ViewBindings.findChildViewById(view, R.id.sb);
        if (button != null) {
            missingId = R.id.tvTitle;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (title != null) {
                CardRowBinding binding = new CardRowBinding((LinearLayout) view, button, title, 2);
                return new NotificationSettingViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationSettingViewHolder h = (NotificationSettingViewHolder) holder;
        NotificationSettingItem item = (NotificationSettingItem) items.get(position);

        ((AppCompatTextView) h.binding.titleView).setText(item.title);
        ((SwitchButton)h.binding.controlView).setOnCheckedChangeListener(null);
        ((SwitchButton)h.binding.controlView).setClickable(false);

        // The selected row keeps its current switch state. Every other row is set checked exactly
        // when status is "1", after its listener is cleared so the programmatic change fires no
        // listener left from a recycled row.
        if (selectedPosition == position) {
            // Handler() binds to the calling thread's Looper, here the main thread that runs
            // binding.
            new Handler().postDelayed(new ClearSwitchListenerTask(h), 250);
        } else {
            ((SwitchButton)h.binding.controlView).setOnCheckedChangeListener(null);
            ((SwitchButton)h.binding.controlView).setChecked(item.status.contentEquals("1"));
        }

        new Handler().postDelayed(new DelayedBind(h, position, item, 1), 1000);

        new ViewClickGuard(h.binding.getRoot());

        h.binding.getRoot().setOnClickListener(new MultiClickListener(position, item, h));
    }
}
