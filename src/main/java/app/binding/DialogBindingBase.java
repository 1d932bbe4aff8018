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

/**
 * Holds the dialog's bound views. Each view field is final and set once by whichever constructor
 * runs. The fields are typed loosely so that both layout variants can fill them.
 */
public abstract class DialogBindingBase extends ViewDataBinding {

    /**
     * This is untyped here. DialogBindingImpl casts it to DetailViewModel, so any other type
     * throws ClassCastException when the bindings run.
     */
    public Object mViewModel;

    public final TextView centerLabel;

    public final View centerLine;

    public final View rightLine;

    public final View rootView;

    public final android.widget.TextView rootViewTitle;

    public final Object rootViewX;

    public DialogBindingBase(DataBindingComponent bindingComponent, View root, TextView centerLabel,
                             TextMarker centerLine, TextMarker leftLine, TextMarker rightLine,
                             TextView rootView, TextView rootViewTitle) {
        // Zero observed local fields, so no field-change callbacks reach this variant.
        super(bindingComponent, root, 0);
        this.centerLabel = centerLabel;
        this.centerLine = centerLine;
        this.rightLine = leftLine;
        this.rootView = rightLine;
        this.rootViewTitle = rootView;
        this.rootViewX = rootViewTitle;
    }

    // Layout variant with two observed local fields
    public DialogBindingBase(Object bindingComponent, View root, AutofitTextView rootViewTitle,
                             DialogHeaderBinding2 rootViewX, TextView centerLabel, Button centerLine,
                             android.widget.TextView rightLine, PinEntryEditText rootView) {
        super(bindingComponent, root, 2);
        this.rootViewTitle = rootViewTitle;
        this.rootViewX = rootViewX;
        this.centerLabel = centerLabel;
        this.centerLine = centerLine;
        this.rightLine = rightLine;
        this.rootView = rootView;
        this.labelView = rootViewTitle;
        this.valueView = rootViewX;
        this.titleView = centerLabel;
        this.firstView = centerLine;
        this.secondView = rightLine;
        this.thirdView = rootView;
    }

    /**
     * The second variant's views and model under the names PinDialogBindingImpl uses: the title
     * label, the header include, the link text, the button, the timer text and the pin field.
     */
    public Object labelView;

    public Object valueView;

    public TextView titleView;

    public Object firstView;

    public Object secondView;

    public Object thirdView;

    public Object viewModel;
}
