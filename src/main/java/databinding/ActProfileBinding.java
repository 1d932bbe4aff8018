/*
 * Holds typed references to the profile screen's views. The constructor stores each of its
 * fourteen arguments unchanged, with no lookup or null check. getRoot returns the outer
 * LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of act_profile: the photo and its upload button, the name, surname, e-mail and
 * phone fields, the birthday and gender rows, the password row and the title bar buttons.
 */
public final class ActProfileBinding implements ViewBinding {
    /**
     * Outermost view of the layout, returned by getRoot.
     */
    public final LinearLayout root;
    public final EditText etEmail;
    public final EditText etName;
    public final EditText etPhone;
    public final EditText etSurname;
    /**
     * Two image views: img for the picture and imgUpload for the control beside it.
     */
    public final ImageView img;
    public final ImageView imgUpload;
    /**
     * The birthday, gender and password rows are LinearLayouts, so they take taps as rows. tvBirth
     * and tvGender hold their texts.
     */
    public final LinearLayout llBirth;
    public final LinearLayout llGender;
    public final LinearLayout llPass;
    public final LinearLayout topLeft;
    /**
     * Second toolbar button opposite topLeft.
     */
    public final LinearLayout topRight;
    public final AppCompatTextView tvBirth;
    public final AppCompatTextView tvGender;

    public ActProfileBinding(LinearLayout root, EditText etEmail, EditText etName, EditText etPhone, EditText etSurname,
                             ImageView img, ImageView imgUpload, LinearLayout llBirth, LinearLayout llGender,
                             LinearLayout llPass, LinearLayout topLeft, LinearLayout topRight, AppCompatTextView tvBirth,
                             AppCompatTextView tvGender) {
        // Each argument is stored unchanged; a null passed in stays null.
        this.root = root;
        this.etEmail = etEmail;
        this.etName = etName;
        this.etPhone = etPhone;
        this.etSurname = etSurname;
        this.img = img;
        this.imgUpload = imgUpload;
        this.llBirth = llBirth;
        this.llGender = llGender;
        this.llPass = llPass;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.tvBirth = tvBirth;
        this.tvGender = tvGender;
    }

    @Override
    public View getRoot() {
        // Returns the stored root rather than looking it up again.
        return root;
    }
}
