package app.ui.adapter;

import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.maps.model.LatLng;
import com.tortalix.app.views.activity.ActBranch;

import callbacks.ActivityHolder;
import model.Branch;
import util.ImageLoader;

/**
 * Tapping a branch row redraws the marker and camera for that branch, then refreshes the list.
 */
public final class BranchClickListener implements View.OnClickListener {

    public final BranchAdapter adapter;
    public final int position;

    public BranchClickListener(BranchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // This is an adapter position. getItem subtracts 1 for the map header, so position 1 is
        // the first branch.
        adapter.selectedBranch = position;
        o5.i0_2 map = adapter.map;
        // Remove the previous marker
        try {
            ((r5.b_2) map.a).clear();
        } catch (RemoteException e) {
            throw new s5.c_2(e);
        }

        Branch item = adapter.getItem(adapter.selectedBranch);
        // lat and lng are strings. If either fails to parse, the old marker is already cleared and
        // the camera stays where it was; the error is only printed.
        try {
            double lat = Double.parseDouble(item.lat);
            double lng = Double.parseDouble(item.lng);

            o5.i0_2 currentMap = adapter.map;
            s5.b_2 marker = new s5.b_2();
            marker.j = new LatLng(lat, lng);
            marker.k = item.name;
            currentMap.e(marker);
            adapter.map.f(ImageLoader.cameraUpdate(new LatLng(lat, lng)));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // BranchAdapter.callback must be an ActivityHolder whose layoutManager is a
        // LinearLayoutManager.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((ActivityHolder) BranchAdapter.callback).layoutManager;
        int none = ActBranch.NONE;
        // Runs against that layout manager 250 ms after the click, after the refresh below has
        // been requested.
        new Handler().postDelayed(new androidx.activity.h_2(linearLayoutManager, 3), 250L);

        adapter.notifyDataSetChanged();
    }
}
