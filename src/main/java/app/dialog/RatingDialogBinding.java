/*
 * Binds a rating dialog, made up of a title, a RatingBar and header and action-button includes,
 * all driven by a DialogModel. The rating is two-way: executeBindings pushes the model's rating
 * onto the bar, and ratingListener writes bar changes back into the model and notifies property
 * 43. onChangeModel turns that notice into bit 0x10 and another pass. That pass finds the bar
 * already holding the value and leaves it alone, which ends the round trip. The buttons include is
 * kept in firstView and the header in secondView, and invalidateAll, hasPendingBindings and
 * setLifecycleOwner forward to both.
 */
package app.dialog;

import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import carbon.widget.LinearLayout;

import com.tortalix.app.R;

import model.DialogModel;

import app.adapter.BindingAdapters;

import me.grantland.widget.AutofitTextView;

import adapters.RatingChangeListener;

import app.adapters.TextBindingAdapters;

/**
 * Binds a rating dialog. Dirty bits: 0x1 model replaced, 0x2 header include, 0x4 buttons include,
 * 0x8 title field, 0x10 rating field, 0x20 set only by invalidateAll().
 */
public final class RatingDialogBinding extends DialogLayoutBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        // Five slots; the root at slot 0 includes the header at slot 3 and the action buttons at
        // slot 4.
        INCLUDES.setIncludes(0, new String[]{"layout_dialog_header", "layout_action_buttons"}, new int[]{3, 4}, new int[]{R.layout.layout_dialog_header, R.layout.layout_action_buttons});
    }

    // Writes the rating picked on the bar back into the model
    public InverseBindingListener ratingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // closeView holds the RatingBar; without a model the picked value is dropped.
            float value = ((RatingBar) closeView).getRating();
            DialogModel dialog = model;
            if (dialog != null) {
                dialog.rating = value;
                // This reaches onChangeModel with field 43, so the next pass compares the bar with
                // the value just written.
                dialog.notifyPropertyChanged(43);
            }
        }
    };
    /**
     * All bits are set until the constructor's invalidateAll() call replaces them with 0x20.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 1 is the title text and slot 2 the RatingBar, passed on as titleView and closeView.
     */
    private RatingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons include lands in firstView and the header include in secondView; the casts
        // in executeBindings() and hasPendingBindings() depend on this order.
        super(bindingComponent, root, (AbstractDialogButtonsBinding) bindings[4], (AutofitTextView) bindings[1], (DialogHeaderBinding2) bindings[3], (RatingBar) bindings[2]);
        ViewDataBinding buttonsBinding = (AbstractDialogButtonsBinding) this.firstView;
        if (buttonsBinding != null) {
            setContainedBinding(buttonsBinding);
        }
        titleView.setTag(null);
        ViewDataBinding headerBinding = (DialogHeaderBinding2) this.secondView;
        if (headerBinding != null) {
            setContainedBinding(headerBinding);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        closeView.setTag(null);
        // Lets DataBindingUtil find this binding from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public RatingDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, null));
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock, so changes made during the pass wait for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String titleText = null;
        float ratingVal = 0f;
        boolean visibility = false;

        DialogModel dialog = model;

        // 0x39 covers the model, title, rating and invalidate bits; the model is read only when
        // one of them is set.
        if ((dirtyFlags & 0x39L) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {
                if (dialog != null) {
                    titleText = dialog.title;
                }
                // The title shows only when it is non-null, so a null model hides it.
                visibility = titleText != null;
            }

            if ((dirtyFlags & 0x31L) != 0) {

                if (dialog != null) {
                    // Without a model, the bar is set to 0.
                    ratingVal = dialog.rating;
                }
            }
        }

        // 0x21 means the includes get the model only when it is replaced or everything is
        // invalidated; their own field changes are handled inside them.
        if ((dirtyFlags & 0x21L) != 0) {
            ((AbstractDialogButtonsBinding) firstView).setViewModel(dialog);
            ((DialogHeaderBinding2) secondView).setDialog(dialog);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Example: a title change sets 0x8, which matches 0x29 but not 0x31 or 0x21, so only
            // the title text and visibility change.
            TextBindingAdapters.setText(this.titleView, titleText);
            BindingAdapters.setVisible(this.titleView, visibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // only touch the bar when the rating actually differs
            RatingBar ratingBar = (RatingBar) closeView;
            if (ratingBar.getRating() != ratingVal) {
                ratingBar.setRating(ratingVal);
            }
        }
        // 0x20 is set only by invalidateAll(), so the listener is attached on the initial pass and not when
        // the model changes.
        if ((dirtyFlags & 32) != 0) {
            RatingBar ratingBar = (RatingBar) closeView;
            InverseBindingListener listener = this.ratingListener;
            // ratingListener is a public, non-final field; when it is null, the bar's listener is
            // removed.
            if (listener == null) {
                ratingBar.setOnRatingBarChangeListener(null);
            } else {
                // The bar listener is wrapped so that bar changes reach ratingListener.
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(listener));
            }
        }
        // Each include then applies its own pending bindings.
        executeBindingsOn((DialogHeaderBinding2) secondView);
        executeBindingsOn((AbstractDialogButtonsBinding) firstView);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending when this binding or either include has changes not yet applied.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (((DialogHeaderBinding2) secondView).hasPendingBindings()) {
            return true;
        }
        if (((AbstractDialogButtonsBinding) firstView).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable 33, the model, is accepted; other ids return false.
        if (33 == variableId) {
            updateRegistration(0, (DialogModel) variable);
            this.model = (DialogModel) variable;
            synchronized (this) {
                // Bit 0x1 is in every mask in executeBindings(), so a new model refreshes every view.
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces rather than ORs. Bit 0x20 alone still matches every mask in executeBindings(); for
            // example 0x20 & 0x29 is nonzero, so the title refreshes too.
            mDirtyFlags = 0x20L;
        }
        ((DialogHeaderBinding2) secondView).invalidateAll();
        ((AbstractDialogButtonsBinding) firstView).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model, 1 the header include and 2 the buttons include.
        switch (localFieldId) {
            case 0:
                return onChangeModel((DialogModel) object, fieldId);
            case 1:
                return onChangeHeader((DialogHeaderBinding2) object, fieldId);
            case 2:
                return onChangeButtons((AbstractDialogButtonsBinding) object, fieldId);
        }
        return false;
    }

    // field 10 is the title, 43 the rating
    private boolean onChangeModel(DialogModel model, int fieldId) {
        // Field id 0 means the whole model changed and counts as a new model.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x2 and 0x4 match none of executeBindings' masks; they only schedule a pass, in which
     * the includes run their own bindings.
     */
    private boolean onChangeHeader(DialogHeaderBinding2 header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtons(AbstractDialogButtonsBinding buttons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both includes follow the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        ((DialogHeaderBinding2) secondView).setLifecycleOwner(lifecycleOwner);
        ((AbstractDialogButtonsBinding) firstView).setLifecycleOwner(lifecycleOwner);
    }
}
