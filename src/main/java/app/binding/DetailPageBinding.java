/*
 * Binds a photo item onto a detail page: an image plus title, subtitle and caption texts. The
 * constructor finds the views through an eight-slot array, passes the three text views up to the
 * triple-text parent, keeps the image view itself and schedules a first rebind. setVariable stores
 * the item and sets bit 1; executeBindings reads all four values from the item in one pass and
 * writes them out.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.PhotoItem;

import com.tortalix.app.R;

public final class DetailPageBinding extends TripleTextBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_marker, 5);
        viewIdMap.put(R.id.carbon_marker2, 6);
        viewIdMap.put(R.id.carbon_marker3, 7);
    }

    public final carbon.widget.ImageView iconView;
    public long dirtyFlags = -1;

    public DetailPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private DetailPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the title, slot 3 the subtitle and slot 2 the caption; slots 5 to 7 hold the
        // three markers from viewIdMap and are not kept.
        super(bindingComponent, root, (carbon.widget.TextView) bindings[4], (carbon.widget.TextView) bindings[3], (carbon.widget.TextView) bindings[2]);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.caption.setTag(null);
        carbon.widget.RelativeLayout carbonRelativeLayout0 = (carbon.widget.RelativeLayout) bindings[0];
        carbonRelativeLayout0.setTag(null);
        this.iconView = (carbon.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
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
            this.mItem = (PhotoItem) variable;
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
            // Snapshot and clear under the lock, so a setVariable arriving during the writes below
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String value = null;
        app.util.PhotoItem item = this.mItem;
        java.lang.String caption = null;
        java.lang.String titleText = null;
        android.graphics.drawable.Drawable image = null;

        // Mask 0x3 covers bit 1 from setVariable and bit 2 from invalidateAll; after setVariable
        // on a fresh binding the flags are 2 | 1 = 3, which passes. A null item leaves all four
        // values null, clearing the texts and the image.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                image = item.getImage();
                value = item.getSubtitle();
                caption = item.getCaption();
                titleText = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText(this.title, titleText);
            app.adapters.TextBindingAdapters.setText(this.subtitle, value);
            app.adapters.TextBindingAdapters.setText(this.caption, caption);
            this.iconView.setImageDrawable(image);
        }
    }
}
