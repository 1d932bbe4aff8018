/*
 * The constructor fixes each view in a final field, and getRoot returns root for the ViewBinding
 * contract. etUser is the input and tilUsername its layout, so text is read from one and errors
 * are set on the other; llDone and topLeft are bare LinearLayouts whose clicks the owner wires.
 */
package fragmentbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of frg_forgot_pass: the e-mail field, its layout, the send button and the back
 * button.
 */
public final class FrgForgotPassBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextInputEditText etUser;
    public final LinearLayout llDone;
    public final TextInputLayout tilUsername;
    public final LinearLayout topLeft;

    public FrgForgotPassBinding(LinearLayout root, TextInputEditText etUser, LinearLayout llDone,
                                TextInputLayout tilUsername, LinearLayout topLeft) {
        this.root = root;
        this.etUser = etUser;
        this.llDone = llDone;
        this.tilUsername = tilUsername;
        this.topLeft = topLeft;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
