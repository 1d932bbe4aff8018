/*
 * Shows one, two or three number pickers, the dividers between them, a confirm button label and an
 * included header, all driven by one DialogModel. setVariable and model change events set bits in
 * mDirtyFlags. executeBindings takes the bits, sets visibility and text, passes the model to the
 * header binding and runs the header in the same pass. Bit 0x1 covers the whole model, 0x4 one
 * model field, 0x2 the header and 0x8 a full rebind.
 */
package app.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding;

import app.adapter.BindingAdapters;
import model.DialogModel;
import app.adapters.TextBindingAdapters;

import carbon.widget.Button;
import carbon.widget.LinearLayout;

import com.tortalix.app.R;

public final class PickerDialogBindingImpl extends PickerDialogBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public long mDirtyFlags;
    public final View divider1;
    public final View divider2;

    static {
        // There are nine slots, and the view in slot 1 includes the header layout, whose binding
        // lands in slot 8. The rest are 0 the root, 2, 4 and 6 the left, middle and right pickers,
        // 3 and 5 the dividers, and 7 the button.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1, new String[]{"layout_dialog_header"},
                new int[]{8}, new int[]{R.layout.layout_dialog_header}
        );
    }

    public PickerDialogBindingImpl(DataBindingComponent bindingComponent,
                                   View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 9, PickerDialogBindingImpl.includedLayouts, null));
    }

    private PickerDialogBindingImpl(DataBindingComponent bindingComponent,
                                    View view, Object[] bindings) {
        super(bindingComponent, view
                , (Button) bindings[7]
                , (NumberPicker) bindings[2]
                , (LinearLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (DialogHeaderBinding2) bindings[8]
                , (NumberPicker) bindings[4]
                , (NumberPicker) bindings[6]);
        mDirtyFlags = -1L;
        this.confirmButton.setTag(null);
        this.leftPicker.setTag(null);
        this.buttonsLayout.setTag(null);
        this.contentLayout.setTag(null);
        // The header is registered as a child so its rebind requests go through this binding.
        ViewDataBinding headerBinding = this.headerBinding;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        this.divider1 = (View) bindings[3];
        this.divider1.setTag(null);
        this.divider2 = (View) bindings[5];
        this.divider2.setTag(null);
        this.middlePicker.setTag(null);
        this.rightPicker.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogModel dialog = this.dialog;
        boolean leftVisible = false;
        boolean divider2Visible = false;
        boolean divider1Visible = false;
        String buttonText = null;
        boolean hasButtonText = false;
        boolean rightVisible = false;
        boolean middleVisible = false;
        boolean middleRight = false;

        // Mask 9 (0x8, 0x1) covers pickers, dividers and header, and mask 13 adds 0x4 for the
        // button label. A change with field id 41 sets 0x4, so only the label is recomputed.
        if ((dirtyFlags & 13) != 0) {

            if ((dirtyFlags & 9) != 0) {
                // With no model every picker and divider flag stays false, so all of them are
                // hidden.
                if (dialog != null) {
                    // The left picker shows in three of the model's arrangements: left only, all
                    // pickers and left-middle.
                    leftVisible = dialog.isLeftOnly() || dialog.isAllPickers() || dialog.isLeftMiddle();
                    middleRight = dialog.isMiddleRight();
                    divider1Visible = dialog.isLeftMiddle();
                    middleVisible = dialog.isMiddleVisible();
                    rightVisible = dialog.isRightVisible();

                    divider2Visible = dialog.isAllPickers();
                }
                // divider1Visible must read divider2Visible while it still holds isAllPickers, because
                // the next line reuses it for the second divider. For example, with all pickers
                // both dividers show, and with middle-right only just the second one shows.
                divider1Visible = divider1Visible | divider2Visible;

                // For left-middle, divider1Visible is already true and divider2Visible stays
                // false, so only the first divider shows.
                divider2Visible = divider2Visible | middleRight;
            }
            // The label is read whenever either mask matches. A null model or a null positiveText
            // falls back to the dialog_ok_text string below.
            if (dialog != null)
                buttonText = dialog.positiveText;
            hasButtonText = buttonText != null;
            if ((dirtyFlags & 13) != 0) {
                dirtyFlags |= hasButtonText ? 32L : 16L;
            }
        }
        if ((dirtyFlags & 13) != 0) {
            if (!hasButtonText) {
                buttonText = this.confirmButton.getResources().getString(R.string.dialog_ok_text);
            }
        }

        if ((dirtyFlags & 13) != 0) {
            TextBindingAdapters.setText(this.confirmButton, buttonText);
        }
        if ((dirtyFlags & 9) != 0) {
            BindingAdapters.setVisible(this.leftPicker, leftVisible);

            // Handing the model to the header here sets its pending bit, and executeBindingsOn
            // below applies it in this same pass.
            this.headerBinding.setDialog(dialog);
            BindingAdapters.setVisible(this.divider1, divider1Visible);
            BindingAdapters.setVisible(this.divider2, divider2Visible);
            BindingAdapters.setVisible(this.middlePicker, middleVisible);
            BindingAdapters.setVisible(this.rightPicker, rightVisible);
        }
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the header counts as pending for this binding too.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, and the header is invalidated as well, so both redraw fully on
            // the next pass.
            mDirtyFlags = 0x8L;
        }

        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        // The header observes with the same lifecycle owner as this binding.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            DialogModel dialog = (DialogModel) variable;
            // Swaps the slot 0 listener to the new model so its field events reach onChangeDialog.
            updateRegistration(0, dialog);
            this.dialog = dialog;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeDialog((DialogModel) observable, fieldId);
            }
            case 1: {
                return onChangeHeader((DialogHeaderBinding2) observable, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeDialog(DialogModel dialog, int fieldId) {

        // Field id 0 refreshes everything through 0x1, and field id 41 only the button label
        // through 0x4. Other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x2 is in neither mask of executeBindings(). It only makes hasPendingBindings() report pending work.
     */
    private boolean onChangeHeader(DialogHeaderBinding2 header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
