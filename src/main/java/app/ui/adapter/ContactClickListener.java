/*
 * Opens another app for one branch, using the adapter's context, which onCreateViewHolder sets.
 * Action 0 starts a view intent on a maps URL with the branch's lat,lng as destination. Any other
 * value opens the dialer with the branch's phone number.
 */
package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import model.Branch;

public final class ContactClickListener implements View.OnClickListener {

    public final int action;
    public final BranchAdapter adapter;
    public final Branch branch;

    public ContactClickListener(BranchAdapter adapter, Branch branch, int action) {
        this.action = action;
        this.adapter = adapter;
        this.branch = branch;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Open directions to the branch
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(new StringBuilder().append("http://maps.google.com/maps?daddr=").append(branch.lat)
                                .append(",").append(branch.lng).toString()));
                adapter.context.startActivity(intent);
                break;
            }
            default: {
                // Open the dialer with the branch phone number
                Uri uri = Uri.parse("tel:" + branch.phone);
                // ACTION_DIAL only fills the number into the dialer without placing the call, so
                // no call-phone permission is involved.
                Intent intent = new Intent("android.intent.action.DIAL", uri);
                adapter.context.startActivity(intent);
                break;
            }
        }
    }
}
