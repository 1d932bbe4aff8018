/*
 * Fills a list row from a photo item: a thumbnail image and three lines of text for title,
 * subtitle and caption. The text views live in the triple-text parent, which also holds the item
 * in mItem; this class adds the image view. The constructor resolves eight slots and requests a
 * first rebind, setVariable swaps the item and marks it dirty, and executeBindings applies all
 * four values whenever either dirty bit is set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.PhotoItem;

import com.tortalix.app.R;

public final class ListPageBinding extends TripleTextBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.carbon_marker, 5);
        viewIdMap.put(R.id.carbon_marker2, 6);
        viewIdMap.put(R.id.carbon_marker3, 7);
    }

    public final carbon.widget.ImageView iconView;
    public long dirtyFlags = -1;

    public ListPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private ListPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 3 and 2 become title, subtitle and caption in that order; slot 1 is the image
        // and slot 0 the root layout.
        super(bindingComponent, root, (carbon.widget.TextView) bindings[4], (carbon.widget.TextView) bindings[3], (carbon.widget.TextView) bindings[2]);
        title.setTag(null);
        subtitle.setTag(null);
        caption.setTag(null);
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
            // A non-null object that is not a PhotoItem throws ClassCastException here before any
            // flag is set.
            mItem = (PhotoItem) variable;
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
            // Taking the flags and zeroing them in one locked step means a rebind requested while
            // views are being written is not dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String value = null;
        PhotoItem item = mItem;
        String description = null;
        String titleText = null;
        Drawable image = null;

        // The item is read once into a local, so all four values come from the same item even if
        // mItem is replaced meanwhile; a null item clears every view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                image = item.getImage();
                value = item.getSubtitle();
                description = item.getCaption();
                titleText = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            app.adapters.TextBindingAdapters.setText(title, titleText);
            app.adapters.TextBindingAdapters.setText(subtitle, value);
            app.adapters.TextBindingAdapters.setText(caption, description);
            iconView.setImageDrawable(image);
        }
    }
}
