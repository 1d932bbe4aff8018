/*
 * Writes an ItemViewModel's title into the label of a row layout. setVariable stores the model and
 * raises dirty bit 1, and invalidateAll raises bit 2. executeBindings, run later by the framework,
 * takes and clears the flags under the lock and rewrites the label if either bit was set.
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

public final class TitleItemBindingImpl extends ItemBindingBase {

    /**
     * The icon view, found by id, takes slot 2 of the 3-slot array; the root layout is slot 0 and
     * the label slot 1.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_itemIcon, 2);
    }

    public long mDirtyFlags;

    public TitleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clearing the flags inside the same lock that reads them keeps a model set meanwhile from
        // being dropped without a rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CharSequence itemName = null;
        ItemViewModel viewModel = this.mViewModel;
        // Example: setVariable leaves the flags at 1, and 1 & 3 = 1, so the title is read and
        // written; flags of 0 skip both steps.
        if ((3L & dirtyFlags) != 0L) {
            // A null model leaves itemName null, and the label receives null.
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
            // Overwrites a pending 1 with 2; the mask 3 still catches it, so the next pass
            // rewrites the label.
            this.mDirtyFlags = 2L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several changes
        // can be folded into one pass.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is registered.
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
