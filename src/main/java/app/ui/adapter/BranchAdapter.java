/*
 * Lists branches under a header row that shows a map and the currently selected branch, with
 * adapter positions one ahead of list indexes. Binding the header asks the activity's map fragment
 * for the map, and onMapReady then marks getItem(selectedBranch) and centres the camera on it. A
 * tap on a row goes to BranchClickListener, which changes selectedBranch, redraws the marker on
 * the stored map and refreshes the list so the header shows the new branch. The contact and map
 * listeners start intents through context, which is set only once onCreateViewHolder has run.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tortalix.app.R;

import java.util.List;

import binding.RowBinding;
import layouts.PromoCodeBinding;
import model.Branch;

/**
 * Position 0 is a header holding the map and the selected branch's details. Every later position
 * is a branch row. onMapReady receives the map and places the marker for the selected branch.
 */
public final class BranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMapReadyCallback {

    /**
     * BranchClickListener casts this to ActivityHolder to reach a LinearLayoutManager, so it has
     * to be set before any branch row is tapped.
     */
    public static BranchCallback callback;
    /**
     * Taken from the parent in onCreateViewHolder and used by the click listeners to start
     * activities; it stays null until the first view holder is created.
     */
    public Context context;
    /**
     * Null until onMapReady first runs; BranchClickListener checks for null and skips the marker
     * update in that case.
     */
    public GoogleMap map;
    public FragmentActivity activity;
    public List<Branch> branches;
    /**
     * Holds an adapter position, not a list index: 1 means branches.get(0). Row taps store only
     * row positions, and those start at 1 because the header is position 0.
     */
    public int selectedBranch;

    public interface BranchCallback {

    }

    public final class BranchItemViewHolder extends RecyclerView.ViewHolder {

        public PromoCodeBinding binding;

        public BranchItemViewHolder(PromoCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final class BranchHeadViewHolder extends RecyclerView.ViewHolder {

        public RowBinding binding;

        public BranchHeadViewHolder(RowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public BranchAdapter(FragmentActivity activity, List<Branch> branches) {
        this.activity = activity;
        this.branches = branches;
        // Starting at 1 selects the first branch. With an empty list getItemCount is 0, so the
        // header is never bound and this index is never read.
        this.selectedBranch = 1;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        // Kept so BranchClickListener can clear and redraw markers later without waiting for
        // another callback.
        this.map = map;

        //update markers
        final Branch item = getItem(selectedBranch);
        // Coordinates arrive as strings. If either fails to parse, the stack trace is printed and
        // no marker is added or camera move made. Example: lat "31.95" and lng "35.93" give a
        // marker titled with the branch name at (31.95, 35.93), with the camera centred there.
        try {
            double lat = Double.parseDouble(item.lat);
            double lng = Double.parseDouble(item.lng);

            MarkerOptions marker = new MarkerOptions();
            marker.position(new LatLng(lat, lng));
            marker.title(item.name);
            map.addMarker(marker);
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof BranchItemViewHolder) {
            final BranchItemViewHolder viewHolder = (BranchItemViewHolder) holder;
            // Row positions map to branches through getItem; for example, position 3 binds
            // branches.get(2).
            final Branch item = getItem(position);

            viewHolder.binding.name.setText(item.name);
            viewHolder.binding.distance.setText(item.distance);
            viewHolder.binding.address.setText(item.address);
            // Action 0 makes ContactClickListener open directions. The phone icon uses a different
            // listener.
            viewHolder.binding.imgPath.setOnClickListener(new ContactClickListener(this, item, 0));
            viewHolder.binding.imgPhone.setOnClickListener(new app.listeners.MultiClickListener(this, item, 1));
            // Captures this row's position, which the listener stores as selectedBranch when the
            // row is tapped.
            viewHolder.binding.getRoot().setOnClickListener(new BranchClickListener(this, position));

        } else if (holder instanceof BranchHeadViewHolder) {

            final BranchHeadViewHolder viewHolder = (BranchHeadViewHolder) holder;
            // The header shows the selected branch, not a branch at its own position, because
            // position 0 has no branch of its own.
            final Branch item = getItem(selectedBranch);

            // The fragment is looked up in the activity, not in the header view, so R.id.map must
            // already be in the activity's fragment manager when the header binds.
            final SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
            // Request the map now if it already exists, otherwise queue the callback
            // Every header bind registers this adapter again, so onMapReady can run more than once. Each
            // run adds a marker without clearing earlier ones.
            mapFragment.getMapAsync(this);

            viewHolder.binding.mainText.setText(item.name);
            viewHolder.binding.detailText.setText(item.address);
            viewHolder.binding.actionView.setOnClickListener(new MapClickListener(this, item));
            // Action 1 makes ContactClickListener open the dialer with this branch's phone number.
            viewHolder.binding.secondaryView.setOnClickListener(new ContactClickListener(this, item, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // missingId ends up naming the first required view that was not found, and the exception
        // below reports it by resource name. Trace: if tvDistance is absent, checkedId has just
        // been set to tvDistance and is copied into missingId. If only tvName is absent, nothing
        // reassigns missingId, so its starting value tvName is reported.
        int missingId = R.id.tvName;
        int checkedId = R.id.tvAddress;

        // Type 1 is every branch row. The only other type getItemViewType returns is 0, which
        // falls through to the header layout below.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_branch, parent, false);
            ImageView imgPath = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPath);
            if (imgPath != null) {
                ImageView imgPhone = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPhone);
                if (imgPhone != null) {
                    AppCompatTextView address = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAddress);
                    if (address != null) {
                        checkedId = R.id.tvDistance;
                        AppCompatTextView distance = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDistance);
                        if (distance != null) {
                            AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvName);
                            if (name != null) {
                                // The layout root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                LinearLayout root = (LinearLayout) view;
                                return new BranchItemViewHolder(
                                        new PromoCodeBinding(root, imgPath, imgPhone, address, distance, name, 3));
                            }
                        } else {
                            missingId = checkedId;
                        }
                    } else {
                        missingId = checkedId;
                    }
                } else {
                    missingId = R.id.imgPhone;
                }
            } else {
                missingId = R.id.imgPath;
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }

        // The header layout is checked for the same views as a row, except tvDistance.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_branch, parent, false);
        ImageView imgPath = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPath);
        if (imgPath != null) {
            ImageView imgPhone = (ImageView) ViewBindings.findChildViewById(view, R.id.imgPhone);
            if (imgPhone != null) {
                AppCompatTextView address = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAddress);
                if (address != null) {
                    AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvName);
                    if (name != null) {
                        LinearLayout root = (LinearLayout) view;
                        return new BranchHeadViewHolder(new RowBinding(root, imgPath, imgPhone, address, name));
                    }
                } else {
                    missingId = R.id.tvAddress;
                }
            } else {
                missingId = R.id.imgPhone;
            }
        } else {
            missingId = R.id.imgPath;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 0 for the header and 1 for every branch row, matching the branch taken in
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header; an empty branch list has neither rows nor header.
        if (branches.isEmpty()) return 0;
        return branches.size() + 1;
    }

    // Position 0 is the map header, so branches start at 1
    public final Branch getItem(int position) {
        return branches.get(position - 1);
    }
}
