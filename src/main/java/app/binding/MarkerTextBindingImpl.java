/*
 * Binds a TextItem's title into the title view of a row with a text marker. setVariable stores the
 * item in mItem and sets dirty bit 1, invalidateAll sets bit 2, and executeBindings writes the
 * title when either bit is set. The flags are read and changed only under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.util.TextItem;

import carbon.widget.RelativeLayout;
import carbon.widget.TextMarker;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class MarkerTextBindingImpl extends SingleTextBinding {

    /**
     * The marker is found by id and takes slot 2 of the 3-slot array; the root layout is slot 0
     * and the title is slot 1.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_marker, 2);
    }

    public long mDirtyFlags;

    public MarkerTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MarkerTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        TextMarker marker = (TextMarker) bindings[2];
        this.mDirtyFlags = -1;
        this.title.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags together means bits set after this point trigger
        // another pass rather than being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String itemTitle = null;
        TextItem item = this.mItem;
        if ((3L & dirtyFlags) != 0) {
            // A null item leaves itemTitle null, which still reaches the title view.
            if (item != null) {
                itemTitle = item.getTitle();
            }
        }
        // Example: after the constructor's invalidateAll the flags are 2, and 2 & 3 = 2, so the
        // first pass writes the title.
        if ((3L & dirtyFlags) != 0) {
            TextBindingAdapters.setText(this.title, itemTitle);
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
        // Returns false because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id of the layout's bound variable
        if (13 == variableId) {
            this.mItem = (TextItem) variable;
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
