/*
 * Binds a dialog header by inflating a chosen layout into its container and giving that inner
 * binding the DialogModel under variable id 33. setVariable and setLayoutRes mark bits 1 and 2 in
 * mDirtyFlags, and invalidateAll marks bit 4. executeBindings rebuilds the whole header when any
 * of these bits is set. The model is registered in observed slot 0, so its property changes also
 * cause a rebuild.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import carbon.widget.RelativeLayout;

import com.tortalix.app.R;

import model.DialogModel;

public final class DialogHeaderBinding extends AbstractDialogHeaderBinding {
    public long mDirtyFlags;

    public DialogHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: slot 0 is the content view and slot 1 the container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private DialogHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[1],
                (LinearLayout) bindings[0]);
        // The -1 is replaced by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.contentView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Id 16 is passed to setLayoutRes, which marks its own dirty bit; a null Integer there
        // fails on unboxing.
        if (33 == variableId) {
            DialogModel dialogModel = (DialogModel) variable;
            updateRegistration(0, dialogModel);
            this.viewModel = dialogModel;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else if (16 == variableId) {
            Integer intValue = (Integer) variable;
            this.setLayoutRes(intValue);
        } else {
            return false;
        }
        return true;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DialogModel viewModel = this.viewModel;
        int layoutRes = this.layoutRes;
        // Inflates the chosen layout into the container and binds the dialog model to it.
        if ((7L & dirtyFlags) != 0L) {
            // Mask 7 is 1 + 2 + 4, so any model change, layout change or full invalidate removes
            // the old views and inflates again. For example, setLayoutRes alone gives 7 & 2 = 2.
            this.container.removeAllViews();
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.container.getContext()), layoutRes, this.container, true, null);
            // The inner binding receives the model under the same id 33 that this binding uses for
            // it.
            binding.setVariable(33, viewModel);
            // Running the inner bindings at once makes the new views show the model within this
            // pass.
            binding.executePendingBindings();
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // fieldId 0 means the whole model changed, which sets the model bit and leads to a
                // rebuild on the next pass.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                    return true;
                }

                return false;
        }

        return false;
    }

    @Override
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }
}
