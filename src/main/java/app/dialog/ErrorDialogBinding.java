/*
 * Binds an error dialog layout to a DialogModel: the title text, a button label and the visibility
 * of a close image. Model change events and setVariable set bits in mDirtyFlags. executeBindings
 * takes and clears them and updates only the views whose masks match. Bit 0x1 covers the whole
 * model, 0x2 and 0x4 single fields, and 0x8 a full rebind.
 */
package app.dialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import app.adapter.BindingAdapters;
import model.DialogModel;
import app.adapters.TextBindingAdapters;

import carbon.widget.Button;
import carbon.widget.LinearLayout;

import com.tortalix.app.R;

import me.grantland.widget.AutofitTextView;

public final class ErrorDialogBinding extends DialogLayoutBinding {

    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    static {
        viewIds = new SparseIntArray();
        // This entry makes mapBindings put the view with id error_img into slot 4, where the
        // constructor reads it.
        viewIds.put(R.id.error_img, 4);
    }

    public ErrorDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ErrorDialogBinding.viewIds));
    }

    private ErrorDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order: 1 is the image whose visibility executeBindings() sets (held in buttonsTable), 2 the
        // title, 3 the button (held in header), 4 the error image and 0 the root.
        super(bindingComponent, view
                , (ImageView) bindings[1]
                , (Button) bindings[3]
                , (AutofitTextView) bindings[2]
                , (ImageView) bindings[4]
        );
        // All bits are set here until invalidateAll below narrows them to 0x8.
        mDirtyFlags = -1L;
        ((ImageView) this.buttonsTable).setTag(null);
        ((Button) this.header).setTag(null);
        this.titleView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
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
        DialogModel dialog = this.model;
        boolean cancelable = false;
        boolean hasButtonText = false;
        String buttonText = null;
        String dialogTitle = null;

        // Mask 11 (0x8, 0x2, 0x1) covers the title, 9 (0x8, 0x1) the close image, and 13 (0x8,
        // 0x4, 0x1) the button. A change with field id 41 sets 0x4, so only the button label is
        // recomputed.
        if ((dirtyFlags & 15) != 0) {

            if ((dirtyFlags & 11) != 0) {
                if (dialog != null)
                    dialogTitle = dialog.title;
            }
            if ((dirtyFlags & 9) != 0) {
                // Only a cancelable dialog shows its close image.
                cancelable = dialog != null && dialog.cancelable;
            }
            if ((dirtyFlags & 13) != 0) {
                if (dialog != null)
                    buttonText = dialog.positiveText;
                hasButtonText = buttonText != null;
                if ((dirtyFlags & 13) != 0) {
                    dirtyFlags |= hasButtonText ? 32L : 16L;
                }
            }
        }
        // When the model or its positiveText is null, the button falls back to the dialog_ok_text
        // string, read through the button's resources.
        if ((dirtyFlags & 13) != 0) {
            if (!hasButtonText) {
                buttonText = ((Button) this.header).getResources().getString(R.string.dialog_ok_text);
            }
        }

        if ((dirtyFlags & 9) != 0) {
            BindingAdapters.setVisible((ImageView) this.buttonsTable, cancelable);
        }
        if ((dirtyFlags & 13) != 0) {
            TextBindingAdapters.setText((Button) this.header, buttonText);
        }
        if ((dirtyFlags & 11) != 0) {
            TextBindingAdapters.setText(this.titleView, dialogTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in every mask, so a plain assignment refreshes all three views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observedModel, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeModel((DialogModel) observedModel, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModel(final DialogModel observedModel, int fieldId) {
        // Field id 0 marks the whole model, while 10 and 41 each mark a single view. Other ids
        // return false and mark nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
            case 10: {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
            case 41: {
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            DialogModel dialog = (DialogModel) variable;
            // Moves the slot 0 listener to the new model. Bit 0x1 then refreshes all three views
            // on the next pass.
            updateRegistration(0, dialog);
            this.model = dialog;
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

}
