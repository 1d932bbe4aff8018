/*
 * Binds a label string to a single button. setText stores the string and sets bit 0x2,
 * invalidateAll sets the full-rebind bit 0x4, and executeBindings copies the string onto the
 * button when either bit is present. No observable is registered, so change events never mark
 * anything.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapters;

import com.tortalix.app.R;

public final class SingleButtonBindingImpl extends SingleButtonBinding {

    public long mDirtyFlags;

    public SingleButtonBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings is asked for one slot. Slot 0 holds the button, which is passed straight to
        // the base constructor.
        super(bindingComponent, view
                , (Button) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]
        );
        mDirtyFlags = -1L;
        this.button.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = this.text;

        // Mask 6 is 0x2 and 0x4, so both setText and a full rebind apply the label.
        if ((dirtyFlags & 6) != 0) {
            TextBindingAdapters.setText(this.button, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return false;
            }
        }
        return false;
    }

    /**
     * Id 50 routes to setText. Ids 25 and 50 return true, and any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            Boolean value = (Boolean) variable;
        } else if (50 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        requestRebind();
    }

}
