/*
 * Turns a DialogModel into the state of a two-button bar through the data binding dirty-bit cycle.
 * onFieldChange() and setViewModel record which model properties changed as bits in dirtyFlags,
 * and requestRebind() schedules a pass. executeBindings() takes and clears those bits under the
 * lock, derives helper bits on its local copy, then pushes only the values whose masks hit. Button
 * text, text and ripple colors, backgrounds, the negative button's visibility and the positive
 * button's text appearance follow the model, while the bar's geometry and stroke come from
 * resources on a full refresh.
 */
package app.dialog;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import carbon.widget.Button;
import carbon.widget.LinearLayout;

import com.tortalix.app.R;

import app.adapter.BindingAdapters;
import model.DialogModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a DialogModel to a two-button action bar: negative button, positive button, their
 * container and a divider. Bits 0..11 of dirtyFlags come from onFieldChange() and setViewModel, bit 12 (4096)
 * from invalidateAll(), and the higher bits are derived inside executeBindings() during a pass.
 */
public final class DialogButtonsBindingImpl extends AbstractDialogButtonsBinding {

    /**
     * Root view taken from values[0]; it receives the background, ripple, corner radius, stroke
     * and bottom margin.
     */
    public final LinearLayout buttonBar;
    /**
     * Only ever hidden, on passes where bit 0 or bit 12 is set.
     */
    public final View divider;
    // Each bit marks a model property whose bindings must be refreshed
    public long dirtyFlags = -1L;

    public DialogButtonsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree and returns the 4 tagged views, indexed as the
        // private constructor reads them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private DialogButtonsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] values) {
        // values[1] and values[3] become negativeButton and positiveButton in the base class; each
        // view's tag is cleared so the layout's binding tags don't stay on it.
        super(bindingComponent, view, (Button) values[1], (Button) values[3]);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.buttonBar = (LinearLayout) values[0];
        this.buttonBar.setTag(null);
        this.divider = (View) values[2];
        this.divider.setTag(null);
        // Storing this binding under R.id.dataBinding lets the data binding library find it again
        // from the root view.
        view.setTag(R.id.dataBinding, this);
        // invalidateAll() sets the full-refresh bit, so the first executeBindings() pass applies every binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking the bits and zeroing the field in one locked step means a change arriving during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DialogModel viewModel = this.viewModel;
        // Bit 30, set when the default positive label is the OK string; bit 29 (536870912) marks
        // the other string.
        long okTextFlag = 1073741824L;
        boolean useOkText = true;
        int hasPositiveText;
        String positiveText;
        boolean singleButton;
        float negativeMargin;
        int positiveRippleColor;
        float negativeStrokeWidth;
        float negativeCornerRadius;
        int positiveTextColor;
        float positiveElevation;
        float negativeElevation;
        int accentColor;
        float positiveWeight;
        float barCornerRadius;
        float negativeWeight;
        int negativeTextColor;
        boolean negativeVisible;
        float positiveMargin;
        float barStrokeWidth;
        int negativeRippleColor;
        int barStrokeColor;
        float barBottomMargin;
        // 0x1fff covers bits 0..12, every bit onFieldChange(), setViewModel and invalidateAll() can set. When none is set,
        // every value below keeps its zero default.
        if ((0x1fffL & dirtyFlags) != 0L) {
            // Bits 0, 7, 8 and 12 are a new model, properties 54 and 41, or a full refresh. Bit 34
            // (0x400000000) records that the model's own text is used, bit 33 (0x200000000) that a
            // default string must be looked up further down.
            long positiveTextDirty = dirtyFlags & 0x1181L;
            if (positiveTextDirty != 0L) {
                if (viewModel != null) {
                    positiveText = viewModel.positiveText;
                } else {
                    positiveText = null;
                }
                if (positiveText != null) {
                    hasPositiveText = 1;
                } else {
                    hasPositiveText = 0;
                }
                if (positiveTextDirty != 0L) {
                    if (hasPositiveText != 0) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            } else {
                positiveText = null;
                hasPositiveText = 0;
            }
            // Both ripple colors are -1, opaque white as an ARGB int, whenever a model is present;
            // without a model they are 0.
            if ((dirtyFlags & 0x1011L) != 0L && viewModel != null) {
                negativeRippleColor = -1;
            } else {
                negativeRippleColor = 0;
            }
            // Property 37 (bit 6) drives the negative button's text color.
            if ((dirtyFlags & 0x1041L) != 0L && viewModel != null) {
                negativeTextColor = viewModel.negativeTextColor;
            } else {
                negativeTextColor = 0;
            }
            long negativeTextDirty = dirtyFlags & 0x1021L;
            if (negativeTextDirty != 0L && negativeTextDirty != 0L) {
                dirtyFlags |= 0x2000000000L;
            }
            // Property 39 (bit 9): the model's accentColor becomes the positive button's
            // background.
            if ((dirtyFlags & 0x1201L) != 0L && viewModel != null) {
                accentColor = viewModel.accentColor;
            } else {
                accentColor = 0;
            }
            // Property 42 (bit 11) drives the positive button's text color.
            if ((dirtyFlags & 0x1801L) != 0L && viewModel != null) {
                positiveTextColor = viewModel.positiveTextColor;
            } else {
                positiveTextColor = 0;
            }
            // A model of type 2 shows only the positive button; a null model counts as two
            // buttons. Bit 40 (0x10000000000) later selects the message style and bit 39
            // (0x8000000000) the positive style.
            if ((dirtyFlags & 0x1081L) != 0L) {
                if (viewModel != null && viewModel.type == 2) {
                    singleButton = true;
                } else {
                    singleButton = false;
                }
                if ((dirtyFlags & 0x200000000L) != 0L) {
                    dirtyFlags |= singleButton ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x1081L) != 0L) {
                    if (singleButton) {
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
                negativeVisible = !singleButton;
            } else {
                singleButton = false;
                negativeVisible = false;
            }
            if ((dirtyFlags & 0x1401L) != 0L && viewModel != null) {
                positiveRippleColor = -1;
            } else {
                positiveRippleColor = 0;
            }
            // Bits 0 to 4 and 12 cover the static layout values and the background and bar ripple
            // inputs. Bit 45 (0x200000000000) is set when properties 17 or 34 changed and bit 47
            // (0x800000000000) when 38 or 35 did, so the reads that depend on them run only then.
            if ((dirtyFlags & 0x101fL) != 0L) {
                if ((dirtyFlags & 0x1001L) != 0L) {
                    dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L | 0x800000L | 0x2000000L | 0x8000000L
                            | 0x80000000L | 0x800000000L | 0x20000000000L | 0x80000000000L;
                }
                if ((dirtyFlags & 0x1007L) != 0L) {
                    dirtyFlags |= 0x200000000000L;
                }
                if ((dirtyFlags & 0x1019L) != 0L) {
                    dirtyFlags |= 0x800000000000L;
                }
                // Layout values come from resources and fixed weights only on a new model or full
                // refresh; the positive button gets weight 1.1 against 0.9 for the negative, so it
                // takes the larger share of the bar's spare width.
                if ((dirtyFlags & 0x1001L) != 0L) {
                    barBottomMargin = buttonBar.getResources().getDimension(R.dimen.dialog_action_buttons_bottom_margin);
                    barStrokeWidth = buttonBar.getResources().getDimension(R.dimen.dialog_negative_button_stroke);
                    negativeMargin = this.negativeButton.getResources().getDimension(R.dimen.dialog_zero);
                    positiveMargin = this.positiveButton.getResources().getDimension(R.dimen.dialog_zero);
                    barStrokeColor = buttonBar.getContext().getColor(R.color.dialogActionButtonsStrokeColor);
                    negativeElevation = this.negativeButton.getResources().getDimension(R.dimen.dialog_zero);
                    positiveElevation = this.positiveButton.getResources().getDimension(R.dimen.dialog_zero);
                    negativeStrokeWidth = this.negativeButton.getResources().getDimension(R.dimen.dialog_zero);
                    negativeCornerRadius = this.negativeButton.getResources().getDimension(R.dimen.dialog_zero);
                    barCornerRadius = buttonBar.getResources().getDimension(R.dimen.dialog_action_button_corner);
                    positiveWeight = 1.1F;
                    negativeWeight = 0.9F;
                } else {
                    barBottomMargin = 0.0F;
                    positiveWeight = 0.0F;
                    negativeMargin = 0.0F;
                    negativeStrokeWidth = 0.0F;
                    barCornerRadius = 0.0F;
                    negativeCornerRadius = 0.0F;
                    negativeElevation = 0.0F;
                    barStrokeColor = 0;
                    barStrokeWidth = 0.0F;
                    positiveElevation = 0.0F;
                    positiveMargin = 0.0F;
                    negativeWeight = 0.0F;
                }
            } else {
                barBottomMargin = 0.0F;
                barStrokeWidth = 0.0F;
                positiveWeight = 0.0F;
                negativeMargin = 0.0F;
                negativeStrokeWidth = 0.0F;
                positiveMargin = 0.0F;
                barCornerRadius = 0.0F;
                negativeCornerRadius = 0.0F;
                negativeElevation = 0.0F;
                barStrokeColor = 0;
                positiveElevation = 0.0F;
                negativeWeight = 0.0F;
            }
        } else {
            positiveText = null;
            barBottomMargin = 0.0F;
            negativeWeight = 0.0F;
            barStrokeWidth = 0.0F;
            positiveWeight = 0.0F;
            positiveElevation = 0.0F;
            negativeMargin = 0.0F;
            negativeStrokeWidth = 0.0F;
            positiveMargin = 0.0F;
            barCornerRadius = 0.0F;
            negativeCornerRadius = 0.0F;
            negativeElevation = 0.0F;
            barStrokeColor = 0;
            hasPositiveText = 0;
            negativeRippleColor = 0;
            singleButton = false;
            positiveTextColor = 0;
            accentColor = 0;
            negativeVisible = false;
            negativeTextColor = 0;
            positiveRippleColor = 0;
        }
        // A change to properties 38 or 35 arrives through bit 47; with a model the ripple color is
        // forced to -1, and the bar reuses it below.
        if ((dirtyFlags & 0x800000000000L) != 0L && viewModel != null) {
            negativeRippleColor = -1;
        }
        int backgroundColor;
        // The model's backgroundColor is read only when bit 45 was derived, and one value serves
        // both the negative button and the bar.
        if ((dirtyFlags & 0x200000000000L) != 0L && viewModel != null) {
            backgroundColor = viewModel.backgroundColor;
        } else {
            backgroundColor = 0;
        }
        long defaultTextFlags = dirtyFlags & 0x200000000L;
        String defaultPositiveText;
        // Picks the fallback positive label used when the model has no positiveText:
        // dialog_ok_text for type 2, dialog_positive_text otherwise. Example: type 2 with
        // positiveText null gives the OK string, type 1 the positive string.
        if (defaultTextFlags != 0L) {
            if (viewModel != null) {
                if (viewModel.type != 2) {
                    useOkText = false;
                }
            } else {
                // Without a model the type can't be read, so the choice falls back to
                // singleButton, which is false in that case.
                useOkText = singleButton;
            }
            if (defaultTextFlags != 0L) {
                dirtyFlags |= !useOkText ? 536870912L : okTextFlag;
            }
            if ((dirtyFlags & 0x1081L) != 0L) {
                if (useOkText) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            defaultPositiveText = this.positiveButton.getResources().getString(useOkText ? R.string.dialog_ok_text : R.string.dialog_positive_text);
        } else {
            defaultPositiveText = null;
            useOkText = singleButton;
        }
        // The negative label always comes from dialog_negative_text, reloaded on property 36, a
        // new model or a full refresh.
        long negativeTextFlags = dirtyFlags & 0x1021L;
        String negativeText;
        if (negativeTextFlags != 0L) {
            negativeText = this.negativeButton.getResources().getString(R.string.dialog_negative_text);
        } else {
            negativeText = null;
        }
        long positiveTextFlags = dirtyFlags & 0x1181L;
        // The masked value is never negative, so this is 1 when the positive text must be pushed
        // and 0 otherwise; the model's text wins over the default string whenever it is non-null.
        int positiveTextChanged = positiveTextFlags < 0L ? -1 : positiveTextFlags == 0L ? 0 : 1;
        String positiveButtonText = positiveTextChanged != 0 ? hasPositiveText != 0 ? positiveText : defaultPositiveText : null;
        long backgroundFlags = dirtyFlags & 0x1007L;
        if (backgroundFlags == 0L) {
            backgroundColor = 0;
        }
        long barRippleFlags = dirtyFlags & 0x1019L;
        int barRippleColor = barRippleFlags != 0L ? negativeRippleColor : 0;
        long typeFlags = dirtyFlags & 0x1081L;
        // Type 2 applies dialog_message_button_style and any other type
        // dialog_positive_button_style; the bit tested in each branch comes from the same type
        // check, so the style always follows the model's type.
        int positiveTextAppearance = typeFlags != 0L
                ? !useOkText ? (dirtyFlags & 0x8000000000L) != 0L ? R.style.dialog_positive_button_style : 0
                : (dirtyFlags & 0x10000000000L) != 0L ? R.style.dialog_message_button_style : 0 : 0;
        if (negativeTextFlags != 0L) {
            TextViewBindingAdapter.setText(this.negativeButton, negativeText);
        }
        if (backgroundFlags != 0L) {
            BindingAdapters.setBackgroundColor(this.negativeButton, backgroundColor);
            BindingAdapters.setBackgroundColor(buttonBar, backgroundColor);
        }
        if ((0x1011L & dirtyFlags) != 0L) {
            BindingAdapters.setRippleColor(this.negativeButton, negativeRippleColor);
        }
        // Static layout pass: corner radii, elevations, stroke and margins from resources, weights
        // written into LinearLayout params, and the divider hidden.
        if ((dirtyFlags & 0x1001L) != 0L) {
            this.negativeButton.setCornerRadius(negativeCornerRadius);
            this.negativeButton.setElevation(negativeElevation);
            View negativeView = this.negativeButton;
            // The weight is only written when the parent supplied LinearLayout params;
            // setLayoutParams() is called again after the change so the parent lays the view out
            // anew.
            if (negativeView.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) negativeView.getLayoutParams();
                layoutParams.weight = negativeWeight;
                negativeView.setLayoutParams(layoutParams);
            }
            BindingAdapters.setMarginTop(this.negativeButton, negativeMargin);
            BindingAdapters.setMarginBottom(this.negativeButton, negativeMargin);
            this.negativeButton.setStrokeWidth(negativeStrokeWidth);
            this.positiveButton.setElevation(positiveElevation);
            View positiveView = this.positiveButton;
            if (positiveView.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
                android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) positiveView.getLayoutParams();
                layoutParams.weight = positiveWeight;
                positiveView.setLayoutParams(layoutParams);
            }
            BindingAdapters.setMarginTop(this.positiveButton, positiveMargin);
            BindingAdapters.setMarginBottom(this.positiveButton, positiveMargin);
            buttonBar.setCornerRadius(barCornerRadius);
            BindingAdapters.setMarginBottom(buttonBar, barBottomMargin);
            buttonBar.setStroke(barStrokeColor);
            buttonBar.setStrokeWidth(barStrokeWidth);
            BindingAdapters.setVisible(divider, false);
        }
        if ((0x1041L & dirtyFlags) != 0L) {
            BindingAdapters.setTextColor(this.negativeButton, negativeTextColor);
        }
        // negativeVisible is the inverse of singleButton, so a type 2 model hides the negative
        // button.
        if (typeFlags != 0L) {
            BindingAdapters.setVisible(this.negativeButton, negativeVisible);
            this.positiveButton.setTextAppearance(positiveTextAppearance);
        }
        if (positiveTextChanged != 0) {
            TextViewBindingAdapter.setText(this.positiveButton, positiveButtonText);
        }
        if ((dirtyFlags & 0x1201L) != 0L) {
            BindingAdapters.setBackgroundColor(this.positiveButton, accentColor);
        }
        if ((dirtyFlags & 0x1401L) != 0L) {
            BindingAdapters.setRippleColor(this.positiveButton, positiveRippleColor);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            BindingAdapters.setTextColor(this.positiveButton, positiveTextColor);
        }
        // The bar gets the same ripple as the negative button: -1 with a model, 0 without.
        if (barRippleFlags != 0L) {
            BindingAdapters.setRippleColor(buttonBar, barRippleColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Derived bits only ever land on executeBindings()'s local copy, so the field holds
            // just the recorded change bits.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4096 is bit 12, which every mask in executeBindings() includes.
            this.dirtyFlags = 4096L;
        }
        // Schedules executeBindings() instead of running it inline.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int propertyId) {
        boolean handled = false;
        // Index 0 is the registration made for the model in setViewModel; any other index is not
        // handled.
        if (index != 0) {
            return false;
        }
        // Each known property id maps to one bit, from 1 (bit 0) to 2048 (bit 11); id 0 sets bit
        // 0, which every mask includes, so it refreshes every binding.
        if (propertyId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
        } else if (propertyId == 17) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
        } else if (propertyId == 34) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
        } else if (propertyId == 38) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
        } else if (propertyId == 35) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
        } else if (propertyId == 36) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
        } else if (propertyId == 37) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
        } else if (propertyId == 54) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
        } else if (propertyId == 41) {
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }
        } else if (propertyId == 39) {
            synchronized (this) {
                this.dirtyFlags |= 512L;
            }
        } else if (propertyId == 40) {
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }
        } else {
            if (propertyId != 42) {
                // Unknown ids return false and leave the bits untouched.
                return handled;
            }
            synchronized (this) {
                this.dirtyFlags |= 2048L;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 33 is accepted, the same id passed to notifyPropertyChanged() in setViewModel.
        if (33 != variableId) {
            return false;
        }
        setViewModel((DialogModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(DialogModel viewModel) {
        // Registers the model as local field 0, so its property notifications reach
        // onFieldChange() with index 0; passing null drops the earlier registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0 is in every mask in executeBindings(), so replacing the model re-reads every field.
            this.dirtyFlags |= 1L;
        }
        // Tells observers of this binding that variable 33 changed.
        notifyPropertyChanged(33);
        requestRebind();
    }
}
