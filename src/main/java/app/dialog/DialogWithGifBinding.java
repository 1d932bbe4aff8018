/*
 * Binds one DialogModel to a dialog layout made of an included header, an included action-button
 * layout, a title text and a GIF image. setVariable or model change events set bits in
 * mDirtyFlags. executeBindings takes the bits, updates its own views, hands the model to both
 * included bindings and then runs their pending work in the same pass. Bit 0x1 covers the whole
 * model, 0x8 a single model field, 0x2 and 0x4 the children and 0x10 a full rebind. invalidateAll,
 * hasPendingBindings and setLifecycleOwner reach the two children as well.
 */
package app.dialog;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding;

import app.adapter.BindingAdapters;
import app.adapters.TextBindingAdapters;
import model.DialogModel;

import carbon.widget.LinearLayout;

import com.tortalix.app.R;

import me.grantland.widget.AutofitTextView;

import pl.droidsonroids.gif.GifImageView;

public final class DialogWithGifBinding extends DialogLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public long mDirtyFlags;

    static {
        // There are five binding slots. The root at index 0 includes the header layout into slot 3
        // and the buttons layout into slot 4, so mapBindings places those child bindings there.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[]{"layout_dialog_header", "layout_action_buttons"},
                new int[]{3, 4},
                new int[]{R.layout.layout_dialog_header, R.layout.layout_action_buttons}
        );
    }

    public DialogWithGifBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, DialogWithGifBinding.includedLayouts, null));
    }

    private DialogWithGifBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (AbstractDialogButtonsBinding) bindings[4]
                , (AutofitTextView) bindings[2]
                , (DialogHeaderBinding2) bindings[3]
                , (GifImageView) bindings[1]
        );
        // This sets every bit. The invalidateAll() call at the end replaces them with the single full-rebind
        // bit.
        mDirtyFlags = -1L;
        // Registers the included binding as a child of this one, so its rebind requests are passed
        // up to this binding.
        ViewDataBinding buttonsTable = (AbstractDialogButtonsBinding) this.buttonsTable;
        if (buttonsTable != null) {
            setContainedBinding(buttonsTable);
        }
        this.titleView.setTag(null);
        ViewDataBinding header = (DialogHeaderBinding2) this.header;
        if (header != null) {
            setContainedBinding(header);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        this.closeView.setTag(null);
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

        DialogModel dialog = this.model;
        boolean gifVisible = false;
        int gifId = 0;
        String title = null;
        boolean titleVisible = false;

        // Mask 25 is 0x10, 0x8 and 0x1, and mask 17 is 0x10 and 0x1. A change with field id 10
        // sets 0x8, so only the title text and its visibility are reread. The children and the GIF
        // wait for 0x1 or 0x10.
        if ((dirtyFlags & 25) != 0) {
            if ((dirtyFlags & 17) != 0) {
                if (dialog != null)
                    gifId = -1;

                gifVisible = gifId != -1;

            }

            if (dialog != null)
                title = dialog.title;

            // The title view is shown only when the model has a non-null title.
            titleVisible = title != null;
        }


        // The model is handed to both children before executeBindingsOn below, so their own
        // pending bits are set in time to be applied in this same pass.
        if ((dirtyFlags & 17) != 0) {
            ((AbstractDialogButtonsBinding) this.buttonsTable).setViewModel(dialog);
            ((DialogHeaderBinding2) this.header).setDialog(dialog);
            GifImageView gifView = (GifImageView) this.closeView;
            // The image resource is set only when hasResource accepts gifId. Visibility is applied
            // either way.
            if (BindingAdapters.hasResource(gifId)) {
                gifView.setImageResource(gifId);
            }
            BindingAdapters.setVisible(this.closeView, gifVisible);
        }

        if ((dirtyFlags & 25) != 0) {
            TextBindingAdapters.setText(this.titleView, title);
            BindingAdapters.setVisible(this.titleView, titleVisible);
        }
        // The children run after this binding's own views, whether or not a mask matched in this
        // pass.
        executeBindingsOn((DialogHeaderBinding2) this.header);
        executeBindingsOn((AbstractDialogButtonsBinding) this.buttonsTable);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // A child with pending work makes the whole binding pending even when its own flags are
        // zero.
        if (((DialogHeaderBinding2) this.header).hasPendingBindings()) {
            return true;
        }
        if (((AbstractDialogButtonsBinding) this.buttonsTable).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. Earlier bits can be dropped because 0x10 lies in
            // both masks of executeBindings() and re-applies everything.
            mDirtyFlags = 0x10L;
        }
        ((DialogHeaderBinding2) this.header).invalidateAll();
        ((AbstractDialogButtonsBinding) this.buttonsTable).invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both children after the base class, so all three observe with
        // the same owner.
        super.setLifecycleOwner(lifecycleOwner);

        ((DialogHeaderBinding2) this.header).setLifecycleOwner(lifecycleOwner);
        ((AbstractDialogButtonsBinding) this.buttonsTable).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            DialogModel dialog = (DialogModel) variable;
            // Swaps the slot 0 listener to the new model so its field events reach onChangeModel.
            updateRegistration(0, dialog);
            this.model = dialog;
            synchronized (this) {
                // 0x1 is in both masks of executeBindings(), so a new model refreshes every view.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Dispatches by registration slot: 0 is the model, 1 the header binding and 2 the buttons
        // binding. Other slots return false.
        switch (localFieldId) {
            case 0: {
                return onChangeModel((DialogModel) observable, fieldId);
            }
            case 1: {
                return onChangeHeader((DialogHeaderBinding2) observable, fieldId);
            }
            case 2: {
                return onChangeButtonsTable((AbstractDialogButtonsBinding) observable, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeModel(DialogModel dialog, int fieldId) {
        // Field id 0 marks the whole model with 0x1, and field id 10 marks only 0x8. Any other id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x2 and 0x4 are tested by neither mask in executeBindings(). They only make hasPendingBindings() report pending work.
     */
    private boolean onChangeHeader(DialogHeaderBinding2 header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeButtonsTable(AbstractDialogButtonsBinding buttons, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

}
