/*
 * Binds a success dialog. The icon's visibility follows the model's cancelable flag, the title
 * follows its title, and the action button shows its positive text or a default string. The model
 * arrives as variable 33, and onChangeModel maps its title and action-label changes to dirty bits
 * that executeBindings reads and clears. There are no includes, so every pending change lives in
 * this binding's own bits.
 */
package app.dialog;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import carbon.widget.Button;

import com.tortalix.app.R;

import model.DialogModel;

import app.adapter.BindingAdapters;

import me.grantland.widget.AutofitTextView;

import app.adapters.TextBindingAdapters;

/**
 * Dirty bits: 0x1 model replaced, 0x2 title field, 0x4 action label field, 0x8 set only by invalidateAll().
 */
public final class SuccessDialogBinding extends DialogBaseBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // successImg has no binding expression and is found by id into slot 4, which is passed on
        // as successView.
        VIEW_IDS.put(R.id.successImg, 4);
    }

    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 0x8.
     */
    public long dirtyFlags = -1L;

    public SuccessDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    /**
     * Slots map as 1 icon, 3 action button, 2 title, 0 root and 4 success image.
     */
    private SuccessDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (Button) bindings[3],
                (AutofitTextView) bindings[2],
                (RelativeLayout) bindings[0],
                (ImageView) bindings[4]);


        this.iconView.setTag(null);
        ((Button) this.actionButton).setTag(null);
        ((AutofitTextView) this.titleView).setTag(null);
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Bits are taken and cleared under the lock before any view is touched.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final DialogModel dialog = this.model;
        String dialogActionLabel = null;
        String dialogTitle = null;
        boolean dialogButtonTextIsNotNull = false;

        String dialogButtonText = null;

        boolean iconVisible = false;
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xb is the model, title and invalidate bits.
            if ((dirtyFlags & 0xbL) != 0) {
                if (dialog != null) {
                    dialogTitle = dialog.title;
                }
            }

            // Cancelable has no field bit, so visibility changes only when the model is replaced
            // or everything is invalidated; a null model hides the icon.
            iconVisible = (dirtyFlags & 0x9L) != 0 && dialog != null && dialog.cancelable;
            // 0xd is the model, action label and invalidate bits.
            if ((dirtyFlags & 0xdL) != 0) {
                if (dialog != null) {
                    dialogActionLabel = dialog.positiveText;
                }
                dialogButtonTextIsNotNull = dialogActionLabel != null;
                if ((dirtyFlags & 0xd) != 0) {
                    if (dialogButtonTextIsNotNull) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }
            }
        }

        // Example: a positiveText of "Done" sets the flag true and the label to "Done"; a null
        // model leaves the flag false, so the default string from the button's resources is shown.
        if ((dirtyFlags & 0xdL) != 0) {
            // without an action label the button falls back to the default OK text
            dialogButtonText = dialogButtonTextIsNotNull ? dialogActionLabel
                    : ((Button) this.actionButton).getResources().getString(R.string.dialog_ok_text);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setVisible(this.iconView, iconVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextBindingAdapters.setText((Button) this.actionButton, dialogButtonText);
        }
        // Example: a title change sets only 0x2, so 0xb matches and the title updates while the
        // icon and button stay as they are.
        if ((dirtyFlags & 0xbL) != 0) {
            TextBindingAdapters.setText((AutofitTextView) this.titleView, dialogTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // With no includes, only this binding's bits count.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone matches every mask in executeBindings().
            dirtyFlags = 0x8L;
        }
        // Schedules a pass that refreshes every view.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is observed.
        switch (localFieldId) {
            case 0:
                return onChangeModel((DialogModel) object, fieldId);
        }
        return false;
    }

    // field 10 is the title, 41 the action label
    private boolean onChangeModel(DialogModel dialog, int fieldId) {
        // Field id 0 stands for a change to the whole model, so it is marked like a replaced
        // model.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            // Observes the new model in slot 0 and marks it as replaced.
            updateRegistration(0, (DialogModel) variable);
            this.model = (DialogModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
