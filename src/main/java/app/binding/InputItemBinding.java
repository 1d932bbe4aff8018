/*
 * Binds an input row whose edit field shows the item's text, with an icon beside it and a label on
 * the surrounding input layout. Construction maps five views, passes the edit field up as
 * labelView, keeps the icon and input layout, and calls invalidateAll so the first pass runs. A
 * later setVariable replaces the item, sets bit 1 and requests a rebind, and executeBindings
 * pushes label, text and icon to the views in one pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.InputItem;
import carbon.widget.EditText;

import com.tortalix.app.R;

public final class InputItemBinding extends TextBindingBase {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_marker, 4);
    }

    /**
     * Initialised to -1 so every bit reads dirty; the constructor's invalidateAll then sets it to
     * exactly 2.
     */
    public long dirtyFlags = -1;
    public final carbon.widget.ImageView iconView;
    public final carbon.widget.InputLayout inputLayout;

    public InputItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private InputItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 holds the edit field, 1 the icon, 2 the input layout; slot 4 receives the marker
        // by id through viewIdMap and is dropped.
        super(bindingComponent, root, (carbon.widget.EditText) bindings[3]);
        ((EditText) this.labelView).setTag(null);
        carbon.widget.RelativeLayout carbonRelativeLayout0 = (carbon.widget.RelativeLayout) bindings[0];
        carbonRelativeLayout0.setTag(null);
        this.iconView = (carbon.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.inputLayout = (carbon.widget.InputLayout) bindings[2];
        this.inputLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2 ;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
            this.value = (InputItem) variable;
            synchronized(this) {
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId ) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String value = null;
        java.lang.String label = null;
        InputItem item = (InputItem) this.value;
        android.graphics.drawable.Drawable icon = null;

        // Example: after setVariable on a fresh binding the flags are 2 | 1 = 3, and 3 & 0x3 is
        // non-zero, so the views are rewritten; a null item writes null to all three.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                label = item.getLabel();
                value = item.getText();
                icon = item.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText((EditText) this.labelView, value);
            this.iconView.setImageDrawable(icon);
            this.inputLayout.setLabel(label);
        }
    }
}
