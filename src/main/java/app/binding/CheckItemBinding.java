/*
 * Binds a check-box row whose label shows any object's string form. The constructor fills a
 * four-slot view array, hands the check box, marker and text view to the shared parent, and
 * requests a first rebind; setVariable stores the value and sets bit 1, and executeBindings writes
 * the text. The check box's checked state is not touched here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.app.R;

public final class CheckItemBinding extends CompoundItemBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_checkBox, 2);
        viewIdMap.put(R.id.carbon_marker, 3);
    }

    public long dirtyFlags = -1;

    public CheckItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here viewIdMap puts the check box in slot 2 and the marker in slot 3, with the text view
        // in slot 1, so this call uses the parent constructor ordered check box, marker, text
        // view.
        super(bindingComponent, root, (carbon.widget.CheckBox) bindings[2], (carbon.widget.TextMarker) bindings[3], (carbon.widget.TextView) bindings[1]);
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
            this.value = variable;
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
        String text = null;
        Object value = this.value;

        if ((dirtyFlags & 0x3L) != 0) {
            // Because value is typed Object, a null value becomes the string "null" rather than an
            // empty label; the Integer 7, for example, becomes "7".
            text = String.valueOf(value);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText(label, text);
        }
    }
}
