package com.tortalix.app.views.fragment;

import android.view.View;

import com.tortalix.app.R;

import f1.a_2;

import navigation.NavArgsHelper;

/**
 * Navigates along action_login_to_forgot. The nav controller is found from the stored anchor view,
 * not from the clicked view.
 */
public final class ForgotClickListener implements View.OnClickListener {
    public final View anchor;

    @Override
    public void onClick(View view) {

        NavArgsHelper.findNavController(this.anchor)
                .l(new a_2(R.id.action_login_to_forgot));
    }

    public ForgotClickListener(View anchor) {
        super();
        this.anchor = anchor;
    }
}
