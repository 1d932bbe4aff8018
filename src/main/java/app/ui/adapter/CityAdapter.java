/*
 * Lists cities as text rows. Tapping a row sends the city to ActionClickListener with action 0,
 * which selects it in the list dialog reached through the static host.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.R;

import app.common.CityBinding;
import app.model.City;

import java.util.List;

public final class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {
    public List<City> items;
    /**
     * Static and shared by every instance. ActionClickListener action 0 casts it to an
     * ActivityHolder that holds the ListDialog.
     */
    public static Host host;

    public CityAdapter(List<City> items) {
        this.items = items;
    }

    public interface Host {
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        // The row is bound by hand. If the tv child is absent, a NullPointerException names the
        // missing id.
        AppCompatTextView tv = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv);
        if (tv == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv));
            throw new NullPointerException(message);
        }
        // The root of item_city must be a LinearLayout for this cast to succeed.
        LinearLayout layout = (LinearLayout) view;
        CityBinding binding = new CityBinding(layout, tv, 6);
        return new CityViewHolder(binding);
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {

        public CityBinding binding;

        public CityViewHolder(CityBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        City city = items.get(position);

        ((AppCompatTextView) holder.binding.tv).setText(city.name);

        // Action 0 ties this row to the city-selection branch of ActionClickListener.
        holder.binding.getRoot().setOnClickListener(new ActionClickListener(city, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
