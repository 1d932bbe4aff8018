/*
 * Keeps the dialog header views in step with a DialogModel. setDialog or a change event from the
 * observed model sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits, then applies only the updates whose mask holds a set bit. Bit 0x1 covers the
 * whole model, 0x2 to 0x10 cover single fields and 0x20 a full rebind. Enclosing bindings feed the
 * model in through setDialog.
 */
package app.dialog;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import app.adapter.BindingAdapters;
import model.DialogModel;
import app.adapters.TextBindingAdapters;

import carbon.widget.RelativeLayout;

import com.tortalix.app.R;

public final class DialogHeaderBindingImpl extends DialogHeaderBinding2 {

    public long mDirtyFlags;
    public final RelativeLayout rootLayout;

    public DialogHeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills three slots by layout index: 0 is the root, 1 the title and 2 the
        // icon.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private DialogHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        mDirtyFlags = -1L;
        // Clearing the plain view tags drops the layout markers mapBindings read. The keyed
        // R.id.dataBinding tag set afterwards is separate and links the root view to this binding.
        this.icon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step keeps any bit set during this pass for
        // the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogModel dialog = this.dialog;
        boolean visible = false;
        int textColor = 0;
        int backgroundColorRes = 0;
        int layoutSize = 0;
        boolean iconVisible = false;
        String title = null;

        // Each inner mask joins 0x1, 0x20 and one field bit. For example, field id 21 sets only
        // 0x2, which matches mask 35 alone, so just the background is reread and reapplied.
        if ((dirtyFlags & 63) != 0) {

            if ((dirtyFlags & 35) != 0) {
                if (dialog != null)
                    backgroundColorRes = dialog.headerBackground;
            }
            if ((dirtyFlags & 41) != 0) {
                if (dialog != null)
                    title = dialog.headerTitle;

                // The header root is shown only when headerTitle is non-null. With no model the
                // title is null and the header is hidden.
                visible = title != null;
            }
            if ((dirtyFlags & 37) != 0) {
                if (dialog != null)
                    layoutSize = -1;

            }
            if ((dirtyFlags & 49) != 0) {
                if (dialog != null)
                    textColor = dialog.headerColor;
            }
            if ((dirtyFlags & 33) != 0) {
                iconVisible = true;
            }
        }


        if ((dirtyFlags & 49) != 0) {
            ImageView icon = this.icon;
            // The icon is tinted with the header colour only when hasResource accepts it and
            // resolveColor gives something other than NO_COLOR. The title colour is set in either
            // case.
            if (BindingAdapters.hasResource(textColor)) {
                int color = BindingAdapters.resolveColor(textColor, icon.getContext());
                // -99 means the color resource could not be resolved
                if (color != BindingAdapters.NO_COLOR) {
                    icon.setColorFilter(color);
                } else {
                    Log.e("DialogPlus !!!", "ResourcesNotFoundException to setBackgroundColor");
                }
            }
            BindingAdapters.setTextColor(this.title, textColor);
        }
        if ((dirtyFlags & 33) != 0) {
            BindingAdapters.setVisible(this.icon, iconVisible);
        }
        if ((dirtyFlags & 35) != 0) {
            BindingAdapters.setBackground(this.rootLayout, backgroundColorRes);

        }
        if ((dirtyFlags & 37) != 0) {
            BindingAdapters.setLayoutSize(this.rootLayout, layoutSize);

        }
        if ((dirtyFlags & 41) != 0) {
            BindingAdapters.setVisible(this.rootLayout, visible);
            TextBindingAdapters.setText(this.title, title);
        }
        // Mask 32 holds only the full-rebind bit, so the title is selected after construction or
        // invalidateAll, not on model changes.
        if ((dirtyFlags & 32) != 0) {
            this.title.setSelected(true);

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
            // Assigning instead of OR-ing is enough because 0x20 is in every mask of
            // executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeDialog((DialogModel) observable, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeDialog(DialogModel dialog, int fieldId) {
        // Field id 0 sets 0x1, the bit setDialog uses, so every view refreshes. An id not listed
        // returns false and marks nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setDialog((DialogModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setDialog(DialogModel dialog) {
        // Moves the slot 0 change listener from the old model to the new one, so later events from
        // the new model reach onFieldChange.
        updateRegistration(0, dialog);
        this.dialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

}
