/*
 * Binds a drop-down row: an icon, a floating label on the input layout and the drop-down's
 * displayed text taken from the item's selected value. The constructor finds five views through
 * the slot array, hands the drop-down to the parent constructor, keeps the icon and input layout
 * itself and schedules a first rebind; labelView is later cast back to DropDown. setVariable
 * stores the item and sets bit 1; executeBindings reads label, selection and icon and writes them
 * to the three views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.DropDownItem;
import carbon.widget.DropDown;

import com.tortalix.app.R;

import java.io.Serializable;

public final class DropDownItemBinding extends TextBindingBase {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_marker, 4);
    }

    public long dirtyFlags = -1;
    public final carbon.widget.ImageView iconView;
    public final carbon.widget.InputLayout inputLayout;

    public DropDownItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private DropDownItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the drop-down, slot 1 the icon, slot 2 the input layout and slot 4 the marker
        // placed by viewIdMap; the marker is not kept.
        super(bindingComponent, root, (carbon.widget.DropDown) bindings[3]);
        ((DropDown) labelView).setTag(null);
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
            // The cast throws ClassCastException for any non-null object that is not a
            // DropDownItem; null is accepted and clears the row on the next pass.
            this.value = (DropDownItem) variable;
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
        java.lang.String value = null;
        java.lang.String label = null;
        DropDownItem item = (DropDownItem) this.value;
        android.graphics.drawable.Drawable icon = null;
        Serializable selection = null;

        // Example: a selection of Integer 3 is shown as "3". The selection is only known as
        // Serializable, so its text comes from its toString.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                label = item.getLabel();
                selection = item.getSelectedValue();
                icon = item.getIcon();
            }
            // This runs even when the item is null. A missing item or null selection therefore
            // leaves the text empty, while the icon and label are cleared.
            value = selection != null ? String.valueOf(selection) : null;
        }
        // The item's label goes to the input layout, while the drop-down itself shows the selected
        // value.
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText((DropDown) this.labelView, value);
            this.iconView.setImageDrawable(icon);
            this.inputLayout.setLabel(label);
        }
    }
}
