/*
 * Click handler that navigates from the login destination to the forgot-password destination when
 * clicked.
 */
package com.tortalix.app.views.fragment;

import android.view.View;

import com.tortalix.app.R;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.Navigation;

public final class ForgotClickListener implements View.OnClickListener {
    public final View anchor;

    @Override
    public void onClick(View view) {

        // The clicked view is not used; the NavController comes from the anchor view given to the
        // constructor.
        Navigation.findNavController(this.anchor)
                .navigate(new ActionOnlyNavDirections(R.id.action_login_to_forgot));
    }

    public ForgotClickListener(View anchor) {
        super();
        this.anchor = anchor;
    }
}
