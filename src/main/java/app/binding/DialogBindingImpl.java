/*
 * Binds a DetailViewModel to a dialog layout. setVariable stores the model and marks it dirty, and
 * executeBindings, run later by the data binding framework, copies the model's title, subtitle,
 * label and image into four views. mDirtyFlags is the state the two share, and it is read and
 * written only under the object's lock.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.model.DetailViewModel;

import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;
import carbon.widget.TextMarker;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class DialogBindingImpl extends DialogBindingBase {

    /**
     * The three marker views are found by id into slots 5, 6 and 7 of the 8-slot array and cast to
     * TextMarker in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_marker, 5);
        sViewsWithIds.put(R.id.carbon_marker2, 6);
        sViewsWithIds.put(R.id.carbon_marker3, 7);
    }

    public final ImageView mboundView1;

    public long mDirtyFlags;

    public DialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 8 slots: root layout 0, image 1, title 2, subtitle 3, label 4, and
        // markers 5 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[4], (TextMarker) bindings[5],
                (TextMarker) bindings[6], (TextMarker) bindings[7], (TextView) bindings[3],
                (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.label.setTag(null);
        this.subtitle.setTag(null);
        ((TextView) this.title).setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.mboundView1 = imageView;
        imageView.setTag(null);
        // Tagging the root with this binding lets the framework hand back this same binding for
        // the view instead of creating another.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setVariable that runs after this
        // point sets new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String labelText = null;
        String subtitleText = null;
        DetailViewModel viewModel = (DetailViewModel) this.mViewModel;
        String titleText = null;
        Drawable image = null;
        // Example: after setVariable the flags are 1, and 1 & 3 is 1; after invalidateAll they are
        // 2, and 2 & 3 is 2. Either way all four views are rewritten.
        final long dirty = dirtyFlags & 3L;
        if (dirty != 0) {
            // With no model every value stays null, so null text and a null drawable are pushed to
            // the views.
            if (viewModel != null) {
                subtitleText = viewModel.getSubtitle();
                titleText = viewModel.getTitle();
                labelText = viewModel.getLabel();
                image = viewModel.getImage();
            }
        }
        if (dirty != 0) {
            TextBindingAdapters.setText(this.label, labelText);
            TextBindingAdapters.setText(this.subtitle, subtitleText);
            TextBindingAdapters.setText((TextView) this.title, titleText);
            this.mboundView1.setImageDrawable(image);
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
            // Assigns rather than ORs, so a pending 1 is replaced by 2, which the mask 3 in
            // executeBindings still treats as dirty.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id of the layout's bound variable
        if (13 == variableId) {
            this.mViewModel = (DetailViewModel) variable;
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
