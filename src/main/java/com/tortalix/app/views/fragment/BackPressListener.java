/*
 * When the alert banner hides, performs a back press on the activity hosting the owning fragment.
 */
package com.tortalix.app.views.fragment;

import alert.AlertBanner;

public final class BackPressListener implements AlertBanner.OnHideListener {
    public final FrgForgotPass owner;

    public BackPressListener(FrgForgotPass owner) {
        this.owner = owner;
    }

    @Override
    public final void onHide() {
        owner.getActivity().onBackPressed();
    }
}
