/*
 * Binds a DialogModel to a pin entry dialog with a title, an included header layout, an underlined
 * link, a timer text, a confirm button and a pin field. Model property changes become bits in
 * dirtyFlags through onFieldChange(), and setVariable() or invalidateAll() schedule
 * executeBindings(), which clears the bits under the lock and pushes only the values whose masks
 * hit. Data also flows back: a text watcher installed on full refresh copies the typed pin into
 * the model and raises property 9, which enables or dims the button. The header binding is
 * invalidated, given the lifecycle owner and executed alongside this one.
 */
package app.dialog;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.ViewDataBinding;

import carbon.widget.Button;
import carbon.widget.LinearLayout;

import com.dialog.plus.ui.PinEntryEditText;
import com.tortalix.app.R;

import me.grantland.widget.AutofitTextView;

import app.adapter.BindingAdapters;
import app.binding.DialogBindingBase;
import model.DialogModel;
import adapters.TextChangeWatcher;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PinDialogBindingImpl extends DialogBindingBase {
    /**
     * Seven views are mapped; the static block records that view 6 is an included
     * layout_dialog_header, so mapBindings places a binding for it in values[6].
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    // Writes the entered pin back into the model
    public InverseBindingListener pinTextListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = ((PinEntryEditText) PinDialogBindingImpl.this.codePin).getText().toString();
            DialogModel viewModel = (DialogModel) PinDialogBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.pinCode = text;
                // Id 9 is the one onFieldChange() maps to bit 0x10, which drives the pin text and the button
                // state.
                viewModel.notifyPropertyChanged(9);
            }
        }
    };
    /**
     * The constructor's invalidateAll() replaces this with 2048, the full-refresh bit.
     */
    public long dirtyFlags = -1L;

    static {
        includedLayouts.setIncludes(0, new String[]{"layout_dialog_header"}, new int[]{6}, new int[]{R.layout.layout_dialog_header});
    }

    public PinDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includedLayouts, null));
    }

    private PinDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] values) {
        super(bindingComponent, view,
                (AutofitTextView) values[1],
                (DialogHeaderBinding2) values[6],
                (carbon.widget.TextView) values[5],
                (Button) values[4],
                (TextView) values[3],
                (PinEntryEditText) values[2]);
        ((AutofitTextView) this.codeTitle).setTag(null);
        // setContainedBinding makes the header part of this binding; it is skipped when
        // mapBindings found no header.
        ViewDataBinding header = (DialogHeaderBinding2) this.header;
        if (header != null) {
            setContainedBinding(header);
        }
        ((LinearLayout) values[0]).setTag(null);
        this.codeLink.setTag(null);
        ((Button) this.codeButton).setTag(null);
        ((TextView) this.codeTimer).setTag(null);
        ((PinEntryEditText) this.codePin).setTag(null);
        // Lets the library find this binding again from the root view.
        view.setTag(R.id.dataBinding, this);
        // invalidateAll() sets bit 11 here and also resets the included header binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set by changes during this pass survive for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DialogModel viewModel = (DialogModel) this.viewModel;
        float buttonAlpha = 0.0F;
        int showLink;
        int accentColor;
        int remainingSeconds;
        int hasTimeLeft;
        boolean buttonVisible;
        boolean pinEmpty;
        String title;
        int buttonRippleColor;
        String pinCode;
        if ((0xffdL & dirtyFlags) != 0L) {
            // Properties 52, 59 and 60, a new model or a full refresh; showLink is 1 whenever any
            // of them is dirty, so the link is made visible on each such pass.
            long showLinkFlags = dirtyFlags & 0xc61L;
            if (showLinkFlags != 0L) {
                if (showLinkFlags != 0L) {
                    dirtyFlags |= 0x8000L;
                }
                showLink = 1;
            } else {
                showLink = 0;
            }
            if ((dirtyFlags & 0x881L) != 0L && viewModel != null) {
                accentColor = viewModel.accentColor;
            } else {
                accentColor = 0;
            }
            // Properties 52 and 61 read remainingSeconds. With property 52 dirty, bit 17 (0x20000)
            // marks time left and bit 16 (0x10000) time up. buttonVisible evaluates to false for
            // any remainingSeconds, so the button is hidden on these passes.
            if ((dirtyFlags & 0xa21L) != 0L) {
                if (viewModel != null) {
                    remainingSeconds = viewModel.remainingSeconds;
                } else {
                    remainingSeconds = 0;
                }
                long timeLeftFlags = dirtyFlags & 0x821L;
                if (timeLeftFlags != 0L) {
                    if (remainingSeconds > 0) {
                        hasTimeLeft = 1;
                    } else {
                        hasTimeLeft = 0;
                    }
                    if (timeLeftFlags != 0L) {
                        if (hasTimeLeft != 0) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
                } else {
                    hasTimeLeft = 0;
                }
                buttonVisible = remainingSeconds != 0 & false;
            } else {
                remainingSeconds = 0;
                buttonVisible = false;
                hasTimeLeft = 0;
            }
            // Properties 11 and 9: a null or empty pin dims the button to 0.5 alpha and disables
            // it, any entered character gives 1.0 and enables it. Example: pinCode "" gives 0.5
            // and disabled, "12" gives 1.0 and enabled.
            long pinFlags = dirtyFlags & 0x819L;
            if (pinFlags != 0L) {
                if (viewModel != null) {
                    pinCode = viewModel.pinCode;
                } else {
                    pinCode = null;
                }
                if ((pinCode != null ? pinCode.length() : 0) == 0) {
                    pinEmpty = true;
                } else {
                    pinEmpty = false;
                }
                if (pinFlags != 0L) {
                    dirtyFlags |= pinEmpty ? 8192L : 4096L;
                }
                buttonAlpha = pinEmpty ? 0.5F : 1.0F;
            } else {
                pinEmpty = false;
                pinCode = null;
            }
            title = (dirtyFlags & 0x805L) != 0L && viewModel != null ? viewModel.title : null;
            // The button ripple is -1, opaque white as an ARGB int, with a model and 0 without.
            buttonRippleColor = (dirtyFlags & 0x901L) != 0L && viewModel != null ? -1 : 0;
        } else {
            showLink = 0;
            accentColor = 0;
            buttonRippleColor = 0;
            remainingSeconds = 0;
            buttonVisible = false;
            pinEmpty = false;
            hasTimeLeft = 0;
            buttonAlpha = 0.0F;
            title = null;
            pinCode = null;
        }
        long hiddenFlags = dirtyFlags & 0x4000L;
        String timerText;
        boolean linkVisible;
        // With time left the timer shows the raw seconds, so 30 gives "30"; the link visibility
        // worked out here is always replaced below.
        if ((dirtyFlags & 0x24000L) != 0L) {
            if (viewModel != null) {
                remainingSeconds = viewModel.remainingSeconds;
            }
            timerText = (dirtyFlags & 0x20000L) != 0L ? "" + remainingSeconds : null;
            linkVisible = hiddenFlags != 0L ? remainingSeconds == 0 & false : false;
        } else {
            linkVisible = false;
            timerText = null;
        }
        long linkFlags = 0xc61L & dirtyFlags;
        if (linkFlags != 0L) {
            if (showLink != 0) {
                linkVisible = true;
            }
        } else {
            linkVisible = false;
        }
        long timerFlags = 0x821L & dirtyFlags;
        // When remainingSeconds is 0 or below, for example 0 or -1, the timer shows dialog_time_up
        // instead.
        if (timerFlags != 0L) {
            if (hasTimeLeft == 0) {
                timerText = ((TextView) this.codeTimer).getResources().getString(R.string.dialog_time_up);
            }
        } else {
            timerText = null;
        }
        if ((dirtyFlags & 0x805L) != 0L) {
            TextViewBindingAdapter.setText((AutofitTextView) this.codeTitle, title);
        }
        // Passes the model on to the included header binding.
        if ((0x801L & dirtyFlags) != 0L) {
            ((DialogHeaderBinding2) this.header).setDialog(viewModel);
        }
        // Full refresh only: underlines the link's current text over its whole length and installs
        // the pin text watcher.
        if ((0x800L & dirtyFlags) != 0L) {
            TextView link = this.codeLink;
            SpannableString underlined = new SpannableString(link.getText().toString());
            underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), 0);
            link.setText(underlined);
            PinEntryEditText pinEntry = (PinEntryEditText) this.codePin;
            InverseBindingListener listener = this.pinTextListener;
            TextWatcher textWatcher;
            if (listener == null) {
                textWatcher = null;
            } else {
                textWatcher = new TextChangeWatcher(listener);
            }
            // The previous watcher is kept in the R.id.textWatcher tag and removed before the new
            // one is added, so repeated full refreshes leave exactly one watcher on the field.
            Object previousTag = pinEntry.getTag(R.id.textWatcher);
            pinEntry.setTag(R.id.textWatcher, textWatcher);
            TextWatcher previousWatcher = (TextWatcher) previousTag;
            if (previousWatcher != null) {
                pinEntry.removeTextChangedListener(previousWatcher);
            }
            if (textWatcher != null) {
                pinEntry.addTextChangedListener(textWatcher);
            }
        }
        if ((dirtyFlags & 0x881L) != 0L) {
            BindingAdapters.setTextColor(this.codeLink, accentColor);
            BindingAdapters.setBackgroundColor((Button) this.codeButton, accentColor);
        }
        if (linkFlags != 0L) {
            BindingAdapters.setVisible(this.codeLink, linkVisible);
        }
        if ((dirtyFlags & 0x819L) != 0L) {
            // Alpha is set only on API 11 and up; the enabled state is set on every version.
            if (getBuildSdkInt() >= 11) {
                ((Button) this.codeButton).setAlpha(buttonAlpha);
            }
            ((Button) this.codeButton).setEnabled(!pinEmpty);
        }
        if ((dirtyFlags & 0x901L) != 0L) {
            BindingAdapters.setRippleColor((Button) this.codeButton, buttonRippleColor);
        }
        if ((0xa21L & dirtyFlags) != 0L) {
            BindingAdapters.setVisible((Button) this.codeButton, buttonVisible);
        }
        if (timerFlags != 0L) {
            TextViewBindingAdapter.setText((TextView) this.codeTimer, timerText);
        }
        if ((0x841L & dirtyFlags) != 0L) {
            // The timer is hidden whenever property 59, a new model or a full refresh is dirty,
            // whatever text it holds.
            BindingAdapters.setVisible((TextView) this.codeTimer, false);
        }
        if ((0x809L & dirtyFlags) != 0L) {
            // The code's length is the model's field 11 (0 without a model).
            int pinLength = viewModel != null ? viewModel.pinLength : 0;
            // Replaces an existing length filter or appends a new one
            TextView pinView = (PinEntryEditText) this.codePin;
            // Only the first LengthFilter is touched: it is replaced when its max differs from
            // pinLength, and a new one is appended when none exists. Example: filters [AllCaps]
            // with pinLength 4 become [AllCaps, LengthFilter(4)].
            InputFilter[] filters = pinView.getFilters();
            if (filters != null) {
                int index = 0;
                while (true) {
                    int found;
                    if (index < filters.length) {
                        InputFilter filter = filters[index];
                        if (!(filter instanceof InputFilter.LengthFilter)) {
                            index++;
                            continue;
                        }
                        if (((InputFilter.LengthFilter) filter).getMax() != pinLength) {
                            filters[index] = new InputFilter.LengthFilter(pinLength);
                        }
                        found = 1;
                    } else {
                        found = 0;
                    }
                    if (found == 0) {
                        int newLength = filters.length + 1;
                        InputFilter[] extended = new InputFilter[newLength];
                        System.arraycopy(filters, 0, extended, 0, filters.length);
                        extended[newLength - 1] = new InputFilter.LengthFilter(pinLength);
                        filters = extended;
                    }
                    break;
                }
            } else {
                // A null filter array becomes a single LengthFilter.
                filters = new InputFilter[]{new InputFilter.LengthFilter(pinLength)};
            }
            pinView.setFilters(filters);
            ((PinEntryEditText) this.codePin).setNumOfChars(pinLength);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text equals what it
        // already shows, so the round trip from typing to the watcher, the model and this rebind
        // stops here instead of repeating.
        if ((dirtyFlags & 0x811L) != 0L) {
            TextViewBindingAdapter.setText((PinEntryEditText) this.codePin, pinCode);
        }
        // Runs the header binding's own pending work after this binding's.
        executeBindingsOn((DialogHeaderBinding2) this.header);
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int propertyId) {
        boolean handled = false;
        if (index != 0) {
            // Index 1 accepts only property id 0, recorded as bit 1, which makes
            // hasPendingBindings() report pending work.
            if (index != 1) {
                return false;
            }
            if (propertyId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    handled = true;
                }
            }
            return handled;
        }
        // Model properties map to bits 0x1 through 0x400; id 0 sets bit 0, which every mask
        // includes, so it refreshes every binding.
        if (propertyId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
        } else if (propertyId == 10) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
        } else if (propertyId == 11) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
        } else if (propertyId == 9) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
        } else if (propertyId == 52) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
        } else if (propertyId == 59) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
        } else if (propertyId == 39) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
        } else if (propertyId == 40) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
        } else if (propertyId == 61) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
        } else {
            // Unrecognized ids return false without setting a bit.
            if (propertyId != 60) {
                return handled;
            }
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
        }
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included header counts too.
        if (((DialogHeaderBinding2) this.header).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2048 is bit 11, the full-refresh bit in every mask; the header is invalidated with
            // it so both refresh together.
            this.dirtyFlags = 2048L;
        }
        ((DialogHeaderBinding2) this.header).invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The header gets the same owner, so its observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ((DialogHeaderBinding2) this.header).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (33 == variableId) {
            DialogModel model = (DialogModel) variable;
            // Registers the model as local field 0, matching onFieldChange()'s index 0; bit 0 then
            // refreshes every model-driven binding.
            updateRegistration(0, model);
            this.viewModel = model;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(33);
            requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
