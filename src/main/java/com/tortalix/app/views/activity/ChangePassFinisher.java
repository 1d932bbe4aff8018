/*
 * Banner hide listener that finishes its owner's activity when the banner is hidden.
 */
package com.tortalix.app.views.activity;

import alert.AlertBanner;

/**
 * Finishes the change-password screen when called back.
 */
public final class ChangePassFinisher implements AlertBanner.OnHideListener {

    public final ChangePassCallback owner;

    public ChangePassFinisher(ChangePassCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onHide() {
        owner.activity.finish();
    }
}
