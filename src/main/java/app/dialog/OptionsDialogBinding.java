/*
 * Binds an options dialog whose icon button, header include and list of option rows follow a
 * DialogModel. setVariable stores the model (id 33) or a DialogCallback (id 8, kept in titleView),
 * and onFieldChange turns model property changes into dirty bits. executeBindings takes and clears
 * those bits under the lock and reads only the model fields their masks need. It then styles the
 * icon button, hands the model to the header and rebuilds the rows. The header binding lives in
 * actionButton, and invalidateAll, hasPendingBindings and setLifecycleOwner forward to it.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortalix.app.R;

import model.DialogCallback;
import model.DialogModel;

import app.adapter.BindingAdapters;
import bindings.OptionClickListener;

import java.util.List;

/**
 * Dirty bits: 0x1 model replaced, 0x2 header include, 0x4 callback (variable 8), 0x8 background
 * field, 0x10 field 35, 0x20 text colour field, 0x40 set only by invalidateAll().
 */
public final class OptionsDialogBinding extends DialogBaseBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Five binding slots; the view at slot 1 includes the header layout, whose binding lands
        // in slot 4.
        INCLUDES.setIncludes(1, new String[]{"layout_dialog_header"}, new int[]{4}, new int[]{R.layout.layout_dialog_header});
    }

    /**
     * All bits stay set until the constructor's invalidateAll() replaces them with 0x40.
     */
    public long dirtyFlags = -1L;

    public OptionsDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, null));
    }

    /**
     * Slots map as 3 button to iconView, 1 container to successView, 0 root and 4 header binding
     * to actionButton; slot 2 is the options container.
     */
    private OptionsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[3],
                (carbon.widget.LinearLayout) bindings[1],
                (RelativeLayout) bindings[0],
                (DialogHeaderBinding2) bindings[4]);

        this.iconView.setTag(null);
        this.successView.setTag(null);
        this.root.setTag(null);
        ViewDataBinding headerBinding = (DialogHeaderBinding2) this.actionButton;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }

        this.optionsContainer = (LinearLayout) bindings[2];
        this.optionsContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Taking and clearing the bits under the lock means a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final DialogModel dialog = this.model;
        // The callback set through variable 8 is kept in titleView.
        final DialogCallback listener = (DialogCallback) this.titleView;
        List options = null;
        int dialogButtonTextColor = 0;
        int tintColor = 0;
        int dialogIconBackgroundResource = 0;

        // 0x7d is every bit but the header's 0x2; the model is read only if one of them is set.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x45 includes the callback bit because the rows built below capture the listener.
            if ((dirtyFlags & 0x45L) != 0) {
                if (dialog != null) {
                    options = dialog.options;
                }
            }

            if ((dirtyFlags & 0x61L) != 0) {
                if (dialog != null) {
                    dialogButtonTextColor = dialog.textColor;
                }
            }

            if ((dirtyFlags & 0x49L) != 0) {
                if (dialog != null) {
                    dialogIconBackgroundResource = dialog.backgroundRes;
                }
            }

            if ((dirtyFlags & 0x51L) != 0) {
                if (dialog != null) {
                    // The tint is -1 whenever a model is present and 0 without one; a field 35
                    // change only makes it be applied again.
                    tintColor = -1;
                }
            }
        }

        // Example: a change to field 34 sets 0x8, which matches 0x49 only, so only the background
        // is applied again.
        if ((dirtyFlags & 0x49L) != 0) {
            BindingAdapters.setBackgroundRes(this.iconView, dialogIconBackgroundResource);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            BindingAdapters.setTintColor(this.iconView, tintColor);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setTextColor((Button) this.iconView, dialogButtonTextColor);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            ((DialogHeaderBinding2) this.actionButton).setDialog(dialog);
        }
        // With no options list, the existing rows are kept as they are.
        if ((dirtyFlags & 0x45L) != 0 && options != null) {
            // one inflated option row per entry, each reporting its index to the listener
            LinearLayout container = this.optionsContainer;
            // Cleared first, so a rebuild replaces the rows rather than appending to them.
            container.removeAllViews();
            for (int index = 0; index < options.size(); index++) {
                // Inflating with attach set adds each row to the container in list order.
                SingleButtonBinding option = (SingleButtonBinding) DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                        R.layout.layout_dialog_option, container, true, null);
                option.setText((String) options.get(index));
                option.button.setOnClickListener(new OptionClickListener(listener, option, index));
                // Applies the row's text now instead of on the next frame.
                option.executePendingBindings();
            }
        }
        // The header's own pending bindings run after this binding's views are set.
        executeBindingsOn((DialogHeaderBinding2) this.actionButton);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending when this binding or its header has changes not yet applied.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (((DialogHeaderBinding2) this.actionButton).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 alone matches every mask in executeBindings().
            this.dirtyFlags = 0x40L;
        }
        ((DialogHeaderBinding2) this.actionButton).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model and 1 is the header include.
        switch (localFieldId) {
            case 0:
                return onChangeModel((DialogModel) object, fieldId);
            case 1:
                return onChangeHeader((DialogHeaderBinding2) object, fieldId);
        }
        return false;
    }

    // field 34 is the background resource, 37 the text colour
    private boolean onChangeModel(DialogModel dialog, int fieldId) {
        // Field id 0 means the whole model changed and is treated like a new model.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The header bit 0x2 is in none of executeBindings' masks, so it only schedules a pass in
     * which the header's own bindings run.
     */
    private boolean onChangeHeader(DialogHeaderBinding2 header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The header follows the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        ((DialogHeaderBinding2) this.actionButton).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            // Starts observing the new model in slot 0 in place of the old one.
            updateRegistration(0, (DialogModel) variable);
            this.model = (DialogModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else if (8 == variableId) {
            // Example: a new callback sets 0x4, which matches 0x45, so the rows are rebuilt with
            // listeners for it.
            this.titleView = (DialogCallback) variable;
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            notifyPropertyChanged(8);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Holds the option rows; mapped from slot 2.
     */
    public final LinearLayout optionsContainer;
}
