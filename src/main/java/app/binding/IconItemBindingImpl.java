/*
 * Binds an ItemViewModel's title into the label of a row layout. setVariable stores the model and
 * sets dirty bit 1, and invalidateAll sets bit 2. executeBindings, run later by the framework,
 * clears the flags and writes the title when either bit was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.model.ItemViewModel;

import carbon.widget.LinearLayout;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class IconItemBindingImpl extends ItemBindingBase {

    /**
     * The icon view is found by id and takes slot 2 of the 3-slot array, after root layout 0 and
     * label 1.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_itemIcon, 2);
    }

    public long mDirtyFlags;

    public IconItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private IconItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.itemLabel.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step keeps a concurrent setVariable from
        // being cleared without a rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CharSequence itemName = null;
        ItemViewModel viewModel = this.mViewModel;
        // Example: flags of 2 from the constructor's invalidateAll give 2 & 3 = 2, so the first
        // pass writes the title.
        if ((3L & dirtyFlags) != 0L) {
            // A null model leaves itemName null, which is passed to the label as is.
            if (viewModel != null) {
                itemName = viewModel.title;
            }
        }
        if ((3L & dirtyFlags) != 0L) {
            TextBindingAdapters.setText(itemLabel, itemName);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is registered; only setVariable and
        // invalidateAll mark this binding dirty.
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
