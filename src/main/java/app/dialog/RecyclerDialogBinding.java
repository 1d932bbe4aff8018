/*
 * Binds a dialog made of an included header, a list and a text input to a DialogModel. setVariable
 * and model change events set bits in mDirtyFlags. executeBindings hands the model to the header,
 * shows or hides the input, sets up the list on a full rebind and then runs the header in the same
 * pass. Bit 0x1 covers the model, 0x2 the header and 0x4 a full rebind.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SpacingItemDecoration;
import app.adapter.BindingAdapters;
import app.binding.CompoundItemBinding;
import model.DialogModel;

import carbon.widget.EditText;
import carbon.widget.LinearLayout;

import com.tortalix.app.R;

public final class RecyclerDialogBinding extends CompoundItemBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public long mDirtyFlags;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // There are four slots. The root in slot 0 includes the header layout into slot 3, with
        // the text input in slot 1 and the list in slot 2.
        includedLayouts.setIncludes(0, new String[]{"layout_dialog_header"},
                new int[]{3}, new int[]{R.layout.layout_dialog_header}
        );
    }

    public RecyclerDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 4, RecyclerDialogBinding.includedLayouts, null));
    }

    private RecyclerDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view
                , (DialogHeaderBinding2) bindings[3]
                , (RecyclerView) bindings[2]
                , (EditText) bindings[1]
        );
        mDirtyFlags = -1L;
        // The header is registered as a child binding so its rebind requests go through this one.
        ViewDataBinding control = (DialogHeaderBinding2) this.control;
        if (control != null) {
            setContainedBinding(control);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        this.content.setTag(null);
        ((EditText) this.value).setTag(null);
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
        // The dialog field comes from the base class, so it is cast to DialogModel here.
        DialogModel dialog = (DialogModel) this.dialog;
        boolean inputVisible = false;

        // Mask 5 is 0x4 and 0x1, so both a new model and a full rebind refresh the header's model
        // and the input visibility. With no model the input is hidden.
        if ((dirtyFlags & 5) != 0) {
            if (dialog != null)
                inputVisible = dialog.inputVisible;
        }

        if ((dirtyFlags & 5) != 0) {
            ((DialogHeaderBinding2) this.control).setDialog(dialog);
            BindingAdapters.setVisible((EditText) this.value, inputVisible);
        }
        // Only the full-rebind bit reaches this block. The spacing decoration and layout manager
        // are applied on invalidateAll(), not each time the dialog is replaced.
        if ((dirtyFlags & 4) != 0) {
            RecyclerView recyclerView = (RecyclerView) this.content;
            Context context = recyclerView.getContext();
            recyclerView.addItemDecoration(new SpacingItemDecoration(context));
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        }
        // Runs the header's pending work, including the model just handed to it, in the same pass.
        executeBindingsOn((DialogHeaderBinding2) this.control);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the header counts as pending for this binding.
        if (((DialogHeaderBinding2) this.control).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Pending bits are replaced with 0x4, which is in both masks. The next executeBindings() then redoes
            // the list setup as well as the model views.
            mDirtyFlags = 0x4L;
        }

        ((DialogHeaderBinding2) this.control).invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the header binding after the base class.
        super.setLifecycleOwner(lifecycleOwner);

        ((DialogHeaderBinding2) this.control).setLifecycleOwner(lifecycleOwner);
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
        // Slot 0 is the model and slot 1 the header binding. Other slots return false.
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

    private boolean onChangeDialog(DialogModel observedDialog, int fieldId) {
        // Only field id 0 is handled, and it maps to 0x1. A change event for any other field
        // returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x2 is tested by no mask in executeBindings(). It only makes hasPendingBindings() report pending work.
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
