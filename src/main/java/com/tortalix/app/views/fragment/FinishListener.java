/*
 * When the alert banner hides, finishes the activity that hosts the welcome fragment.
 */
package com.tortalix.app.views.fragment;

import alert.AlertBanner;

public final class FinishListener implements AlertBanner.OnHideListener {
    public final FrgWelcome owner;

    public FinishListener(FrgWelcome owner) {
        this.owner = owner;
    }

    @Override
    public final void onHide() {
        owner.getActivity().finish();
    }
}
