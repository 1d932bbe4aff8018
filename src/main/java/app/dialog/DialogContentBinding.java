/*
 * Binds a dialog body: it inflates a caller-chosen layout into the container, gives that inner
 * binding an extra object under a caller-chosen variable id, and passes the DialogModel to the
 * included header. setVariable marks bits in mDirtyFlags (1 model, 4 layout, 8 extra, 16 index),
 * and invalidateAll marks bit 32 and also invalidates the header. executeBindings consumes the
 * bits and rebuilds only what they cover. The container is then tagged with the inner content
 * binding, or with its first child if inflating fails.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortalix.app.R;

import model.DialogModel;

public final class DialogContentBinding extends AbstractDialogContentBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * The initial -1 is replaced by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        // Four binding slots, matching the count passed to mapBindings.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // The header layout is included under view 1 and mapped to bindings slot 3, cast below to
        // DialogHeaderBinding2.
        INCLUDES.setIncludes(1, new String[]{"layout_dialog_header"}, new int[]{3}, new int[]{R.layout.layout_dialog_header});
    }


    public DialogContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, null));
    }

    private DialogContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order from mapBindings: 0 outer layout, 1 footer, 2 content container, 3 included
        // header binding.
        super(bindingComponent, root, (LinearLayout) bindings[2],
                (carbon.widget.LinearLayout) bindings[1],
                (RelativeLayout) bindings[0],
                (DialogHeaderBinding2) bindings[3]);
        this.container.setTag(null);
        this.footer.setTag(null);
        this.contentLayout.setTag(null);
        ViewDataBinding header = this.headerBinding;
        if (header != null) {
            // Links the included header binding back to this binding.
            setContainedBinding(header);
        }
        // Stores this binding on the root view under the dataBinding id.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock means bits set meanwhile wait for the next pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DialogModel dialogModel = this.dialogModel;
        int localLayoutRes = this.layoutRes;
        Object localExtra = this.extra;
        int localIndex = this.index;
        // Mask 33 keeps the model bit 1 and the invalidate bit 32. After setVariable(33, model)
        // the flags are 1, so 33 & 1 = 1 and the header receives the model.
        long headerDirty = 33L & dirtyFlags;
        // Inflates the content layout and binds the extra object under the given variable id.
        if ((dirtyFlags & 60L) != 0L) {
            LinearLayout container = this.container;
            // Mask 60 is 4 + 8 + 16 + 32, so a change to layout, extra or index, or a full
            // invalidate, rebuilds the content; a model change alone (bit 1) does not. Old views
            // go first so that only the new layout remains.
            container.removeAllViews();
            try {
                // Inflating with attach set to true adds the new view straight into the container.
                ViewDataBinding newContent = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), localLayoutRes, container, true, null);
                // The extra is bound under the id held in index, so callers must pass a variable
                // id that the inflated layout declares.
                newContent.setVariable(localIndex, localExtra);
                container.setTag(newContent);
            } catch (Exception exception) {
                // If inflating or binding throws, the container is tagged with its first child
                // instead, which is null when nothing was added.
                container.setTag(container.getChildAt(0));
            }
        }
        if (headerDirty != 0L) {
            this.headerBinding.setDialog(dialogModel);
        }
        // The header's own pending bindings run on every pass, whether or not bit 1 or 32 was set
        // here.
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included header counts too, so a pending header alone makes this
        // binding report pending.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 lies in both mask 33 and mask 60, so the next pass refreshes both header and
            // content. The header keeps its own flags, so it is invalidated separately.
            this.mDirtyFlags = 32L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the registered DialogModel; fieldId 0 signals a change to the whole object
        // and marks the model bit so the header is rebound.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 33, 12, 58 and 57 select the model, layout resource, extra and index; any other id
        // returns false. Registering the model in slot 0 routes its property changes through
        // onFieldChange.
        if (33 == variableId) {
            DialogModel dialogModel = (DialogModel) variable;
            updateRegistration(0, dialogModel);
            this.dialogModel = dialogModel;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(33);
            requestRebind();
        } else if (12 == variableId) {
            // A null Integer here fails on unboxing; the same holds for the index below.
            int intRes = (Integer) variable;
            this.layoutRes = intRes;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(12);
            requestRebind();
        } else if (58 == variableId) {
            this.extra = variable;
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(58);
            requestRebind();

        } else if (57 == variableId) {
            int indexRes = (Integer) variable;
            this.index = indexRes;
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            notifyPropertyChanged(57);
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included header gets the same lifecycle owner, so both bindings observe with one
        // lifecycle.
        this.headerBinding.setLifecycleOwner(owner);
    }
}
