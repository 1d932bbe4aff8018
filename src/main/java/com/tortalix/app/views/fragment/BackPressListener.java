package com.tortalix.app.views.fragment;

import app.alert.EventParcel;

public final class BackPressListener implements EventParcel {
    public final FrgForgotPass owner;

    public BackPressListener(FrgForgotPass owner) {
        this.owner = owner;
    }

    @Override
    public final void onHide() {
        // When the banner hides, this acts as a back press on the owner's activity.
        owner.h().onBackPressed();
    }
}
