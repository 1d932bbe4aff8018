/*
 * Binds an IconViewModel's title and icon into a row with a text label and an image. setVariable
 * stores the model in the inherited mValue field and sets dirty bit 1, and executeBindings later
 * copies the title into the label and the icon into the image.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;
import app.model.IconViewModel;

import carbon.widget.ImageView;
import carbon.widget.RelativeLayout;
import carbon.widget.TextMarker;
import carbon.widget.TextView;

import com.tortalix.app.R;

public final class IconTextBindingImpl extends TextBindingBase {

    /**
     * The marker is found by id and placed in slot 3 of the 4-slot array, after root layout 0,
     * image 1 and label 2.
     */
    public static final SparseIntArray sViewsWithIds;

    // Views found by id, mapped to their index in the bindings array
    static {
        SparseIntArray viewIdSparseArray = new SparseIntArray();
        sViewsWithIds = viewIdSparseArray;
        viewIdSparseArray.put(R.id.carbon_marker, 3);
    }

    /**
     * Holds the image that receives the model's icon; the base class has no field for it, so it is
     * kept here.
     */
    public final ImageView mboundView2;

    public long mDirtyFlags;

    public IconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2]);
        TextMarker marker = (TextMarker) bindings[3];
        this.mDirtyFlags = -1;
        ((TextView) this.itemLabel).setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.mboundView2 = imageView;
        imageView.setTag(null);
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
        Drawable icon = null;
        String number = null;
        // mValue is declared Serializable in the base, so it is cast back to the IconViewModel
        // that setVariable stored there.
        IconViewModel value = (IconViewModel) this.mValue;
        if ((3L & dirtyFlags) != 0) {
            // With a null model both the text and the drawable stay null and are pushed to the
            // views as null.
            if (value != null) {
                icon = value.getIcon();
                number = value.getTitle();
            }
        }
        if ((3L & dirtyFlags) != 0) {
            TextBindingAdapters.setText((TextView) this.itemLabel, number);
            this.mboundView2.setImageDrawable(icon);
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
            // The model goes into a Serializable field, so IconViewModel must itself be
            // Serializable for this assignment to compile.
            this.mValue = (IconViewModel) variable;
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
