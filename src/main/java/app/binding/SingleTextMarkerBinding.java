/*
 * Binds a text item onto a single title line. The constructor maps three view slots, hands slot 1
 * to the parent as the title, clears tags and schedules a first rebind; setVariable stores the
 * item in the parent's mItem and sets bit 1, and executeBindings copies the item's text onto the
 * title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.TextItem;

import com.tortalix.app.R;

public final class SingleTextMarkerBinding extends SingleTextBinding {
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // The marker view is located by id into slot 2; it is not kept afterwards.
        viewIdMap.put(R.id.carbon_marker, 2);
    }
    /**
     * Starts at -1 so the binding counts as pending from the start; invalidateAll sets 2 and
     * setVariable ORs in 1.
     */
    public long dirtyFlags = -1;

    public SingleTextMarkerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private SingleTextMarkerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (carbon.widget.TextView) bindings[1]);
        title.setTag(null);
        carbon.widget.RelativeLayout carbonRelativeLayout0 = (carbon.widget.RelativeLayout) bindings[0];
        carbonRelativeLayout0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            this.mItem = (TextItem) variable;
            synchronized (this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(13);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock, so any bit set concurrently is kept for a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String value = null;
        app.util.TextItem item = this.mItem;

        // A null item leaves value null, so the title is cleared rather than keeping stale text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                value = item.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText(this.title, value);
        }
    }
}
