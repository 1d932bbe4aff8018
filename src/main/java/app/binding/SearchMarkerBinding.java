/*
 * Binds a marker view model to a layout holding a search text field, an icon and a marker view.
 * Setting the variable or invalidating sets bits in dirtyFlags and requests a rebind;
 * executeBindings takes and clears those bits under the lock, then pushes the model's label, hint
 * and icon to the views, or nulls when no model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.app.R;

import app.adapters.TextBindingAdapters;
import app.viewmodel.MarkerViewModel;

public final class SearchMarkerBinding extends TextBindingBase {
    /**
     * Maps the marker view's id to slot 3 of the four-slot array built by mapBindings.
     */
    public static final SparseIntArray SPARSE_IDS = new SparseIntArray();
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate; the initial -1 sets every bit
     * until the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;
    public final carbon.widget.ImageView markerIcon;

    static {
        SPARSE_IDS.put(R.id.carbon_marker, 3);
    }

    public SearchMarkerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, SPARSE_IDS));
    }

    private SearchMarkerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 2 is the search field, handed to the base class as its label view; slot 0 is the
        // root layout and slot 1 the icon.
        super(bindingComponent, view, (carbon.widget.SearchEditText) objects[2]);
        carbon.widget.TextMarker marker = (carbon.widget.TextMarker) objects[3];
        labelView.setTag(null);

        ((carbon.widget.RelativeLayout) objects[0]).setTag(null);

        markerIcon = (carbon.widget.ImageView) objects[1];
        markerIcon.setTag(null);

        // Stores this binding on the root view under the dataBinding tag so it can be looked up
        // from that view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MarkerViewModel viewModel = (MarkerViewModel) value;
        java.lang.String viewModelLabel = null;
        java.lang.String viewModelHint = null;
        android.graphics.drawable.Drawable viewModelIcon = null;

        // Either bit triggers a full refresh; for example, after only setVariable the flags are 1,
        // and 1 & 3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelLabel = viewModel.getLabel();
                viewModelHint = viewModel.getHint();
                viewModelIcon = viewModel.getIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ((carbon.widget.SearchEditText) labelView).setHint(viewModelHint);
            TextBindingAdapters.setText((carbon.widget.SearchEditText) this.labelView, viewModelLabel);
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
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the binding id of the view-model variable
        if (13 == variableId) {
            value = (MarkerViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(13);
            requestRebind();
        } else {
            // Any other variable id is ignored and reported as not set.
            variableSet = false;
        }
        return variableSet;
    }


}
