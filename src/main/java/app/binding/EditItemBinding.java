/*
 * Binds an editable text row: an icon, a label on the input layout and the item's current text in
 * the edit field. The constructor resolves five views through the slot array, hands the edit field
 * to the parent as labelView, keeps the icon and input layout and schedules a first rebind.
 * setVariable stores the item and sets bit 1; executeBindings copies label, text and icon from the
 * item onto the views. Text typed by the user is not read back here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.EditItem;
import carbon.widget.EditText;

import com.tortalix.app.R;

public final class EditItemBinding extends TextBindingBase {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_marker, 4);
    }

    public long dirtyFlags = -1;
    public final carbon.widget.ImageView iconView;
    public final carbon.widget.InputLayout inputLayout;

    public EditItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private EditItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the edit field, slots 1 and 2 the icon and input layout, slot 4 the marker
        // from viewIdMap.
        super(bindingComponent, root, (carbon.widget.EditText) bindings[3]);
        ((EditText) labelView).setTag(null);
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
            // Only variable id 13 is handled; any other id returns false and leaves the binding
            // unchanged.
            this.value = (EditItem) variable;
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
            // Snapshot and reset in one locked step, so bits set during the writes below survive
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String value = null;
        java.lang.String label = null;
        EditItem item = (EditItem) this.value;
        android.graphics.drawable.Drawable icon = null;

        // With a null item, label, text and icon stay null, so this pass empties the field and
        // removes the icon and label.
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
