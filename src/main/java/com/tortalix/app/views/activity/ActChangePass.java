/*
 * Lets the signed-in user change their password. onCreate styles the status bar, binds the three
 * input layouts and their fields, and wires the back button and llDone. A tap on llDone checks the
 * fields locally. Only when all three pass does it show loadingDialog and enqueue changePassword.
 * ChangePassCallback reads the public activity and loadingDialog fields to report the result.
 */
package com.tortalix.app.views.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import app.dialog2.RippleProgressDialog;
import app.listeners.ActionClickListener;
import ui.ViewClickGuard;

/**
 * Password change, opened from the profile with "title". The current password, the new one and
 * its repetition are checked on llDone; ChangePassCallback shows the outcome and, after a success
 * banner, ChangePassFinisher closes the screen.
 */
public class ActChangePass extends AppCompatActivity {
    /**
     * Set in onCreate, so it is null before then. It is handed to ChangePassCallback, which uses
     * it for banners and to close the screen.
     */
    public ActChangePass activity;
    /**
     * Shown just before the request goes out. ChangePassCallback dismisses it on both a response
     * and a failure.
     */
    public RippleProgressDialog loadingDialog;
    public TextInputLayout tilOldPass, tilPass, tilRePass;
    public TextInputEditText etOldPass, etPass, etRePass;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same light status bar with dark icons as the other activities in this package.
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String title = getIntent().getStringExtra("title");

        loadingDialog = new RippleProgressDialog(this);
        activity = this;

        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.act_change_pass);
        AppCompatTextView tvTitle = findViewById(R.id.tvTitle);
        LinearLayout topLeft = findViewById(R.id.topLeft);
        LinearLayout llDone = findViewById(R.id.llDone);
        tilOldPass = findViewById(R.id.tilOldPass);
        tilPass = findViewById(R.id.tilPass);
        tilRePass = findViewById(R.id.tilRePass);
        etOldPass = findViewById(R.id.etOldPass);
        etPass = findViewById(R.id.etPass);
        etRePass = findViewById(R.id.etRePass);

        tvTitle.setText(title);
        new ViewClickGuard(topLeft);
        topLeft.setOnClickListener(new ActionClickListener(this, 4));

        new ViewClickGuard(llDone);
        llDone.setOnClickListener(v -> {
            // Every field shows its error at once, as on the register form; the request goes out
            // only if all three pass.
            boolean valid = true;
            // Only the new password is kept. The repeat is read just for the match check, so an
            // empty new password with an empty repeat passes that check but still fails the empty
            // check.
            String oldPassword = etOldPass.getText().toString();
            String password = etPass.getText().toString();
            if (oldPassword.isEmpty()) {
                tilOldPass.setError(getString(R.string.s_current_password));
                valid = false;
            } else {
                // An empty string hides an error shown by an earlier tap.
                tilOldPass.setError("");
            }
            if (password.isEmpty()) {
                tilPass.setError(getString(R.string.s_password));
                valid = false;
            } else {
                tilPass.setError("");
            }
            // Compares the repeat with the new password. For example "abc" and "abd" set the
            // repeat error even though neither is empty.
            if (!password.contentEquals(etRePass.getText().toString())) {
                tilRePass.setError(getString(R.string.s_password_again));
                valid = false;
            } else {
                tilRePass.setError("");
            }
            if (valid) {
                loadingDialog.show();
                // All five arguments go through APP.encrypt, including the fixed "1" and "A".
                // APP.currentUser is dereferenced here, so it has to be set when the button is
                // tapped.
                APP.apiClient.service.changePassword(APP.encrypt(APP.currentUser.customerId), APP.encrypt(oldPassword),
                        APP.encrypt(password), APP.encrypt("1"), APP.encrypt("A"))
                        .enqueue(new ChangePassCallback(activity));
            }
        });
    }
}
