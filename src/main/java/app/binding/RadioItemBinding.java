/*
 * Binds a radio-button row whose label shows the bound value's string form. The constructor fills
 * a four-slot view array and passes marker, radio button and text view to the shared parent's
 * marker-first constructor, then requests a first rebind. setVariable accepts any object under id
 * 13, and executeBindings writes its text; the radio button's checked state is not set here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.app.R;

public final class RadioItemBinding extends CompoundItemBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_radioButton, 2);
        viewIdMap.put(R.id.carbon_marker, 3);
    }

    public long dirtyFlags = -1;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // viewIdMap places the radio button in slot 2 and the marker in slot 3; slot 1 is the
        // label and slot 0 the root layout.
        super(bindingComponent, root, (carbon.widget.TextMarker) bindings[3], (carbon.widget.RadioButton) bindings[2], (carbon.widget.TextView) bindings[1]);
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
            // Stored without a cast, so any object, including null, is accepted.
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
        java.lang.Object value = this.value;

        if ((dirtyFlags & 0x3L) != 0) {
            // String.valueOf on an Object turns a null value into the text "null"; Boolean.TRUE,
            // for example, shows as "true".
            text = String.valueOf(value);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText(this.label, text);
        }
    }
}
