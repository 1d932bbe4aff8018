/*
 * Binds a text view model to a layout holding a text view, an icon and a marker view. setVariable
 * and invalidateAll set dirty bits and request a rebind; executeBindings swaps the bits to zero
 * under the lock and, if any were set, writes the model's label and icon to the views, using null
 * for both when no model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.app.R;

import app.adapters.TextBindingAdapters;
import app.viewmodel.TextViewModel;

public final class TextMarkerBinding extends TextBindingBase {
    public static final SparseIntArray SPARSE_IDS = new SparseIntArray();
    /**
     * Bit 1 is set by setVariable and bit 2 by invalidateAll; the initial -1 is overwritten with 2
     * when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1;
    public final carbon.widget.ImageView markerIcon;

    static {
        // The marker view is found by id into slot 3; the other slots hold the root layout, the
        // icon and the text view.
        SPARSE_IDS.put(R.id.carbon_marker, 3);
    }

    public TextMarkerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, SPARSE_IDS));
    }

    private TextMarkerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, (carbon.widget.TextView) objects[2]);
        carbon.widget.TextMarker marker = (carbon.widget.TextMarker) objects[3];
        labelView.setTag(null);

        ((carbon.widget.RelativeLayout) objects[0]).setTag(null);

        markerIcon = (carbon.widget.ImageView) objects[1];
        markerIcon.setTag(null);

        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and requests the first bind, which writes a null label and icon
        // if no model has been set yet.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the same lock as the setters, so bits set after this point
        // trigger another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        TextViewModel viewModel = (TextViewModel) value;
        java.lang.String viewModelLabel = null;
        android.graphics.drawable.Drawable viewModelIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelLabel = viewModel.getLabel();
                viewModelIcon = viewModel.getIcon();
            }
        }
        // Any dirty bit rewrites both label and icon; there is no per-field update.
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapters.setText((carbon.widget.TextView) this.labelView, viewModelLabel);
            markerIcon.setImageDrawable(viewModelIcon);
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int deviceId, Object object, int fieldId) {
        // No observable fields are registered, so only setVariable or invalidateAll dirty this
        // binding.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the binding id of the view-model variable
        if (13 == variableId) {
            value = (TextViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(13);
            requestRebind();
        } else {
            // Other variable ids leave the binding untouched and return false.
            variableSet = false;
        }
        return variableSet;
    }


}
