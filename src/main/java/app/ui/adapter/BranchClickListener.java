/*
 * Handles a tap on a branch row. It stores the row's position as the adapter's selected branch
 * and, when the map is ready, replaces the marker with one for that branch. It then posts a
 * delayed action on the list's layout manager and rebinds the list so the header shows the new
 * selection.
 */
package app.ui.adapter;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.ui.listeners.DelayedAction;
import listeners.ActivityHolder;
import model.Branch;

public final class BranchClickListener implements View.OnClickListener {

    public final BranchAdapter adapter;
    public final int position;

    public BranchClickListener(BranchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Set first so that getItem below and the later header rebind both read the new branch.
        adapter.selectedBranch = position;
        GoogleMap map = adapter.map;
        // Without Google Play services the map never gets ready; the header and list still follow.
        if (map != null) {
            // Remove the previous marker
            map.clear();

            Branch item = adapter.getItem(adapter.selectedBranch);
            try {
                double lat = Double.parseDouble(item.lat);
                double lng = Double.parseDouble(item.lng);

                MarkerOptions marker = new MarkerOptions();
                marker.position(new LatLng(lat, lng));
                marker.title(item.name);
                map.addMarker(marker);
                adapter.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // BranchAdapter.callback must be an ActivityHolder whose target is a LinearLayoutManager,
        // or this cast throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((ActivityHolder) BranchAdapter.callback).target;
        new Handler().postDelayed(new DelayedAction(linearLayoutManager, 3), 250L);

        // Rebinds every row, including the header, which reads selectedBranch to show this
        // branch's name and address.
        adapter.notifyDataSetChanged();
    }
}
