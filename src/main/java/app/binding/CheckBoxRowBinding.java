/*
 * Binds one checkable row: the constructor locates the row's views through a slot array, stores
 * them in the shared compound-item fields and requests a first rebind. A caller hands in the item
 * with setVariable, which sets a dirty bit and schedules a rebind; executeBindings later copies
 * the item's checked state and label onto the check box and text view. The dirtyFlags field is
 * swapped under this object's lock, so a set made while a rebind is writing views is kept for the
 * next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.CheckableItem;
import carbon.widget.CheckBox;

import com.tortalix.app.R;

public final class CheckBoxRowBinding extends CompoundItemBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_marker, 3);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows it to exactly 2.
     */
    public long dirtyFlags = -1;

    public CheckBoxRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private CheckBoxRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the check box, slot 2 the label and slot 3 the marker that viewIdMap placed
        // there; this order selects the parent constructor taking check box, text view, then
        // marker.
        super(bindingComponent, root, (carbon.widget.CheckBox) bindings[1], (carbon.widget.TextView) bindings[2], (carbon.widget.TextMarker) bindings[3]);
        ((CheckBox) control).setTag(null);
        label.setTag(null);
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
            this.value = (CheckableItem) variable;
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = false;
        java.lang.String text = null;
        CheckableItem item = (CheckableItem) this.value;

        // A null item leaves checked false and text null, so the row is unchecked and its label
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                checked = item.isChecked();
                text = item.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ((CheckBox) control).setChecked(checked);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText(label, text);
        }
    }
}
