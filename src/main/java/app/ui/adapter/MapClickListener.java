/*
 * Opens directions to one branch by starting a view intent on a maps URL whose destination is the
 * branch's lat,lng. The header's action view uses it.
 */
package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import model.Branch;

public final class MapClickListener implements View.OnClickListener {

    public final BranchAdapter adapter;
    public final Branch branch;

    public MapClickListener(BranchAdapter adapter, Branch branch) {
        this.adapter = adapter;
        this.branch = branch;
    }

    @Override
    public final void onClick(View v) {
        // Open directions to the branch
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse(new StringBuilder().append("http://maps.google.com/maps?daddr=").append(branch.lat).append(",")
                        .append(branch.lng).toString()));
        // The adapter's context comes from onCreateViewHolder, so it is set by the time any bound
        // view can be tapped.
        adapter.context.startActivity(intent);
    }
}
