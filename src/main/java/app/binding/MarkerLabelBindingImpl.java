/*
 * Binds a plain String into the label of a row that also contains a text marker. setVariable
 * stores the string in the inherited mValue field and sets dirty bit 1, and executeBindings later
 * writes it to the label.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;

import carbon.widget.RelativeLayout;
import carbon.widget.TextMarker;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class MarkerLabelBindingImpl extends TextBindingBase {

    /**
     * Puts the marker, found by id, in slot 2 of the 3-slot array, after root layout 0 and label
     * 1.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_marker, 2);
    }

    public long mDirtyFlags;

    public MarkerLabelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MarkerLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        TextMarker marker = (TextMarker) bindings[2];
        this.mDirtyFlags = -1;
        ((TextView) this.itemLabel).setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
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
        // mValue is typed Serializable, so the String stored by setVariable is cast back; it may
        // be null and is passed on unchanged.
        String value = (String) this.mValue;
        // Example: flags of 1 after setVariable give 1 & 3 = 1 and the label is rewritten; flags
        // of 0 skip the write.
        if ((3L & dirtyFlags) != 0) {
            TextBindingAdapters.setText((TextView) this.itemLabel, value);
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
            // Replaces a pending 1 with 2; either bit passes the mask 3, so the next pass still
            // writes the label.
            this.mDirtyFlags = 2L;
        }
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
            this.mValue = (String) variable;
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
