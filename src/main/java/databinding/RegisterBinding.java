/*
 * The constructor fixes every form view in a final field, and getRoot returns root for the
 * ViewBinding contract. Each input comes paired with a TextInputLayout (etName with tilName,
 * etMail with tilEmail and so on), so a caller reads text from one and sets an error on the other.
 */
package databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of frg_register: the name, surname, e-mail, phone and city fields with their
 * layouts, the send button and the back button.
 */
public final class RegisterBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * City is an AutoCompleteTextView rather than a TextInputEditText, so it can take an adapter
     * of suggestions.
     */
    public final AutoCompleteTextView etCity;
    public final TextInputEditText etMail;
    public final TextInputEditText etName;
    public final TextInputEditText etPhone;
    public final TextInputEditText etSurname;
    public final LinearLayout llDone;
    public final TextInputLayout tilCity;
    public final TextInputLayout tilEmail;
    public final TextInputLayout tilName;
    public final TextInputLayout tilPhone;
    public final TextInputLayout tilSurname;
    public final LinearLayout topLeft;

    /**
     * Four parameters share the TextInputEditText type and are assigned by position, so swapping
     * two of those arguments still compiles but binds the wrong views.
     */
    public RegisterBinding(LinearLayout root, AutoCompleteTextView etCity, TextInputEditText etMail,
                           TextInputEditText etName, TextInputEditText etPhone, TextInputEditText etSurname,
                           LinearLayout llDone, TextInputLayout tilCity, TextInputLayout tilEmail, TextInputLayout tilName,
                           TextInputLayout tilPhone, TextInputLayout tilSurname, LinearLayout topLeft) {
        this.root = root;
        this.etCity = etCity;
        this.etMail = etMail;
        this.etName = etName;
        this.etPhone = etPhone;
        this.etSurname = etSurname;
        this.llDone = llDone;
        this.tilCity = tilCity;
        this.tilEmail = tilEmail;
        this.tilName = tilName;
        this.tilPhone = tilPhone;
        this.tilSurname = tilSurname;
        this.topLeft = topLeft;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
