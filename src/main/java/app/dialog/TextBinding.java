/*
 * Binds one string to a single TextView. setText, reached directly or through variable 53, stores
 * the string and sets bit 0x1. invalidateAll sets 0x2, and executeBindings applies the text when
 * either bit is set.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortalix.app.R;

import app.adapters.TextBindingAdapters;

public final class TextBinding extends TextBaseBinding {
    public long dirtyFlags;

    public TextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // All bits stay set until invalidateAll() below replaces them with 0x2.
        dirtyFlags = -1L;
        // One binding slot; the mapped TextView is at index 0.
        this.textView = (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0];
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String text;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Cleared under the lock, so a setText during the pass schedules another one.
            this.dirtyFlags = 0;
        }

        text = this.text;

        // 3 covers both the text bit and the invalidate bit, so the first pass applies the text
        // even if none was set.
        if ((dirtyFlags & 3L) != 0) {
            TextBindingAdapters.setText(this.textView, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (53 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setText(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        // Announces property 53 and schedules a pass that applies the text.
        notifyPropertyChanged(53);
        requestRebind();
    }

    public final TextView textView;
}
