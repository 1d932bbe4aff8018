/*
 * Holds the views and model of two dialog layouts for data binding, so the subclass that binds a
 * layout can reach its views through fields. The first constructor takes a label, three text
 * markers, a subtitle and a title, and tells ViewDataBinding that no local fields are observed;
 * DialogBindingImpl uses it. The second passes two observed local fields and stores each view
 * twice: once in the shared fields and once under its own name.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.DialogHeaderBinding2;

import carbon.widget.Button;
import carbon.widget.TextMarker;
import carbon.widget.TextView;

import com.dialog.plus.ui.PinEntryEditText;

import me.grantland.widget.AutofitTextView;

public abstract class DialogBindingBase extends ViewDataBinding {

    /**
     * DialogBindingImpl.setVariable stores a DetailViewModel here, and executeBindings casts it
     * back before reading it.
     */
    public Object mViewModel;

    public final TextView label;

    public final View marker;

    public final View marker2;

    public final View marker3;

    public final android.widget.TextView subtitle;

    public final Object title;

    public DialogBindingBase(DataBindingComponent bindingComponent, View root, TextView label,
                             TextMarker marker, TextMarker marker2, TextMarker marker3,
                             TextView subtitle, TextView title) {
        super(bindingComponent, root, 0);
        this.label = label;
        this.marker = marker;
        this.marker2 = marker2;
        this.marker3 = marker3;
        this.subtitle = subtitle;
        this.title = title;
    }

    // Layout variant with two observed local fields
    public DialogBindingBase(Object bindingComponent, View root, AutofitTextView codeTitle,
                             DialogHeaderBinding2 header, TextView codeLink, Button codeButton,
                             android.widget.TextView codeTimer, PinEntryEditText codePin) {
        super(bindingComponent, root, 2);
        // Java requires each final field to be assigned in every constructor, so the second
        // variant's views fill the shared fields as well: codeTitle becomes subtitle, header
        // becomes title, codeLink becomes label and codePin becomes marker3.
        this.subtitle = codeTitle;
        this.title = header;
        this.label = codeLink;
        this.marker = codeButton;
        this.marker2 = codeTimer;
        this.marker3 = codePin;
        this.codeTitle = codeTitle;
        this.header = header;
        this.codeLink = codeLink;
        this.codeButton = codeButton;
        this.codeTimer = codeTimer;
        this.codePin = codePin;
    }

    /**
     * The second variant's views and model under the names PinDialogBindingImpl uses: the title
     * label, the header include, the link text, the button, the timer text and the pin field.
     */
    public Object codeTitle;

    public Object header;

    public TextView codeLink;

    public Object codeButton;

    public Object codeTimer;

    public Object codePin;

    public Object viewModel;
}
