package com.tortalix.app.views.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog2.InfoDialog;

/**
 * The button of the splash screen's update or repair notice. The notice's fields are split on
 * "[-]": 0 the HTML body, 1 the button label, 2 "CLS" to only close, or an action whose target
 * link is field 3. The app cannot go on without a passed version check, so the activity finishes.
 */
public final class InfoDialogClickListener implements View.OnClickListener {
    public final FrgSplash fragment;
    public final String[] parts;
    public final InfoDialog dialog;

    public InfoDialogClickListener(FrgSplash fragment, String[] parts, InfoDialog dialog) {
        this.fragment = fragment;
        this.parts = parts;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (parts.length > 3 && !parts[2].contentEquals("CLS")) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[3])));
        }
        fragment.requireActivity().finish();
    }
}
