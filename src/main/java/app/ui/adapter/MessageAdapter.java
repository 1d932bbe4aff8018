/*
 * Shows messages in two layouts chosen by each item's type field: "2" gets the right-side layout
 * and any other value the left-side one. getItemViewType maps the type to 1 or 0, and
 * onCreateViewHolder inflates and checks the matching layout. onBindViewHolder then writes the
 * text and formatted date into whichever holder came back. updateMessages rewrites the held list
 * in place and rebinds everything, so the list given to the constructor must be mutable and is
 * changed by it.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import java.util.List;

import binding.LeftMessageBinding;
import binding.RowBinding;
import model.CallItem;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the caller passed in; updateMessages clears and refills it rather than
     * replacing it.
     */
    public List<CallItem> messages;

    public final class SentMessageViewHolder extends RecyclerView.ViewHolder {

        public RowBinding binding;

        public SentMessageViewHolder(RowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public final class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

        public LeftMessageBinding binding;

        public ReceivedMessageViewHolder(LeftMessageBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public MessageAdapter(List<CallItem> messages) {
        this.messages = messages;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Starts at text so that, when every other view is found, a missing text view is the one
        // reported.
        int missingId = R.id.text;

        // Type 1 comes only from messages whose type is "2".
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_right, parent, false);
            TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.date);
            if (date != null) {
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.img);
                if (image != null) {
                    LinearLayout lay = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lay);
                    if (lay != null) {
                        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                        if (text != null) {
                            LinearLayout root = (LinearLayout) view;
                            final RowBinding binding = new RowBinding(root, date, image, lay, text);
                            return new SentMessageViewHolder(binding);
                        }
                    } else {
                        missingId = R.id.lay;
                    }
                } else {
                    missingId = R.id.img;
                }
            } else {
                missingId = R.id.date;
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messages_left, parent, false);
        TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.date);
        if (date != null) {
            // The left layout must contain img, but LeftMessageBinding is built without it.
            if (ViewBindings.findChildViewById(view, R.id.img) != null) {
                LinearLayout lay = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lay);
                if (lay != null) {
                    TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                    if (text != null) {
                        LinearLayout root = (LinearLayout) view;
                        final LeftMessageBinding binding = new LeftMessageBinding(root, date, lay, text);
                        return new ReceivedMessageViewHolder(binding);
                    }
                } else {
                    missingId = R.id.lay;
                }
            } else {
                missingId = R.id.img;
            }
        } else {
            missingId = R.id.date;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: type "2" gives 1 and the item_messages_right layout; "1" or "3" gives 0 and the
        // left one.
        return messages.get(position).type.contentEquals("2") ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof SentMessageViewHolder) {
            final SentMessageViewHolder messageHolder = (SentMessageViewHolder) holder;
            final CallItem message = messages.get(position);
            // The formatted date goes into secondaryView, cast to TextView for setText. Both
            // branches set the date VISIBLE on every bind, so the date shows regardless of the
            // visibility the layout or an earlier bind left.
            messageHolder.binding.mainText.setText(message.text);
            ((TextView) messageHolder.binding.secondaryView).setText(APP.formatDate(message.date));
            ((TextView) messageHolder.binding.secondaryView).setVisibility(View.VISIBLE);

        } else if (holder instanceof ReceivedMessageViewHolder) {
            final ReceivedMessageViewHolder messageHolder = (ReceivedMessageViewHolder) holder;
            final CallItem message = messages.get(position);
            messageHolder.binding.text.setText(message.text);
            messageHolder.binding.date.setText(APP.formatDate(message.date));
            messageHolder.binding.date.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so no other method reads messages while it is null.
        return messages == null ? 0 : messages.size();
    }

    // Replaces the list, keeping the first message unless told to drop it
    public final void updateMessages(List<CallItem> messages, boolean dropFirst) {
        // On an empty list nothing is kept, whatever dropFirst is. Example: with old [A,B,C] and new
        // [D,E], dropFirst false gives [A,D,E] and dropFirst true gives [D,E].
        if (this.messages.size() > 0) {
            // The first message is read before clear(), since clear empties the same list it came
            // from.
            CallItem first = this.messages.get(0);
            this.messages.clear();
            if (!dropFirst) this.messages.add(first);
        }
        this.messages.addAll(messages);

        // Any position may have changed, so all rows are rebound rather than a range.
        notifyDataSetChanged();
    }
}
