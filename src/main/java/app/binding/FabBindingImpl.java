/*
 * Binds an ItemViewModel to a button-and-label layout. setVariable stores the model and sets dirty
 * bit 1, and executeBindings later copies the model's enabled flag to both views and its title to
 * the label.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.model.ItemViewModel;

import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class FabBindingImpl extends FabBindingBase {

    public long mDirtyFlags;

    public FabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so the 3 slots hold only the tagged views: root layout 0, button 1
        // and label 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (carbon.widget.FloatingActionButton) bindings[1],
                (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.fabIcon.setTag(null);
        this.fabLabel.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isEnabled = false;
        CharSequence itemName = null;
        ItemViewModel viewModel = this.mViewModel;
        // Bit 1 (model set) and bit 2 (invalidateAll) share the mask 3, so flags of 1 or 2 both
        // refresh every view.
        if ((3L & dirtyFlags) != 0) {
            // A null model leaves isEnabled false and the name null, so both views are disabled
            // and the label gets null text.
            if (viewModel != null) {
                isEnabled = viewModel.enabled;
                itemName = viewModel.title;
            }
        }
        if ((3L & dirtyFlags) != 0) {
            this.fabIcon.setEnabled(isEnabled);
            this.fabLabel.setEnabled(isEnabled);
            TextBindingAdapters.setText(this.fabLabel, itemName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with 2; the rebind still covers everything because both
            // bits are in the mask.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id of the layout's bound variable
        if (13 == variableId) {
            this.mViewModel = (ItemViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(13);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
