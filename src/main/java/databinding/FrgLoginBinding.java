/*
 * Holds typed references to the login screen's views. The constructor stores them unchanged, with
 * no lookup or null check. getRoot returns the outer RelativeLayout.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of frg_login: the phone field and its layout, and the sign-in, forgot-password,
 * help and new-account buttons.
 */
public final class FrgLoginBinding implements ViewBinding {
    /**
     * Outermost view, a RelativeLayout, returned by getRoot.
     */
    public final RelativeLayout root;
    /**
     * The editable field inside phoneLayout; text is read here, while errors go on the layout.
     */
    public final TextInputEditText phoneInput;
    /**
     * The four actions are LinearLayouts that take taps, not Button views.
     */
    public final LinearLayout doneButton;
    public final LinearLayout forgotPasswordButton;
    public final LinearLayout helpButton;
    public final LinearLayout newButton;
    public final TextInputLayout phoneLayout;

    public FrgLoginBinding(RelativeLayout root, TextInputEditText phoneInput, LinearLayout doneButton,
                                     LinearLayout forgotPasswordButton, LinearLayout helpButton, LinearLayout newButton,
                                     TextInputLayout phoneLayout) {
        // Only stores references, so the fields are only as valid as the views passed in.
        this.root = root;
        this.phoneInput = phoneInput;
        this.doneButton = doneButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.helpButton = helpButton;
        this.newButton = newButton;
        this.phoneLayout = phoneLayout;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
