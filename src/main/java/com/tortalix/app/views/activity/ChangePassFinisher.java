package com.tortalix.app.views.activity;

import ha.g_2;

/**
 * Finishes the change-password screen when called back.
 */
public final class ChangePassFinisher implements g_2 {

    public final ChangePassCallback owner;

    public ChangePassFinisher(ChangePassCallback owner) {
        this.owner = owner;
    }

    /**
     * Finishes owner.activity on every call; owner must be non-null.
     */
    @Override
    public final void b() {
        owner.activity.finish();
    }
}
