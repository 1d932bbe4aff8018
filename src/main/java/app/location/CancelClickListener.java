package app.location;

import android.content.DialogInterface;

/**
 * Closes the "location is off" dialog without opening anything.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
