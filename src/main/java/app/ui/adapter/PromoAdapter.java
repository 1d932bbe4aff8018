/*
 * Adapter for a strip of promo options, each showing a title, with an indicator shown only on the
 * selected one. onCreateViewHolder sizes each cell to half the parent's width and full height.
 * onBindViewHolder sets the label, attaches an OptionClickListener built from this adapter, the
 * position and the item, and marks the row at selectedPosition as selected.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.R;

import java.util.List;

import app.model.MenuItem2;
import app.promo.OptionClickListener;
import app.promobinding.PromoRowBinding;
import androidx.viewbinding.ViewBindings;

public class PromoAdapter extends RecyclerView.Adapter {

    public static PromoListener listener;
    public interface PromoListener { }

    public List<MenuItem2> items;
    /**
     * Position of the highlighted option, set by the constructor; this adapter only reads it while
     * binding.
     */
    public int selectedPosition;
    public PromoAdapter(List items, int selectedPosition) {

        this.selectedPosition = selectedPosition;
        this.items = items;
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {
        public PromoRowBinding binding;
        public PromoViewHolder(PromoRowBinding binding, View v) {
            super(v);
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root's XML layout params are dropped and replaced
        // below.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_new_prom, null, false);
        int missingId = R.id.llIndicator;
        LinearLayout indicator = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llIndicator);
        if (indicator != null) {
            missingId = R.id.tv;
            AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv);
            if (label != null) {
                LinearLayout v = (LinearLayout) view;
                PromoRowBinding binding = new PromoRowBinding(v, indicator, label);
                // Each cell is half the parent's current width, e.g. a 1080 px parent gives 540 px
                // cells, so two fit across it.
                v.setLayoutParams(new ViewGroup.LayoutParams((int)(viewGroup.getWidth() * 0.5), ViewGroup.LayoutParams.MATCH_PARENT));
                return new PromoViewHolder(binding, v);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PromoViewHolder h = (PromoViewHolder) holder;
        MenuItem2 item = items.get(position);
        ((AppCompatTextView) h.binding.label).setText(item.title);

        h.binding.root.setOnClickListener(new OptionClickListener(this, position, item));

       // Both branches run because holders are recycled. INVISIBLE rather than GONE keeps the
       // indicator's space, so labels do not shift when the selection moves.
       if (selectedPosition == position) {
            h.binding.root.setSelected(true);
            h.binding.indicator.setVisibility(View.VISIBLE);
        } else {
            h.binding.root.setSelected(false);
            h.binding.indicator.setVisibility(View.INVISIBLE);
        }
    }



}
