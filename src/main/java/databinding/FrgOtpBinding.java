/*
 * A plain holder for the one-time-code screen: the constructor stores each view once in a final
 * field, and getRoot returns root as the ViewBinding contract requires, so the countdown and pin
 * field are reached directly through fields.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.iwgang.countdownview.CountdownView;

import com.alimuzaffar.lib.pin.PinEntryEditText;

/**
 * View binding of frg_otp: the code countdown, the pin field and the back button.
 */
public final class FrgOtpBinding implements ViewBinding {
    public final LinearLayout root;
    public final CountdownView countDownView;
    public final LinearLayout topLeft;
    public final PinEntryEditText pinEntry;

    /**
     * No null checks are made; a null argument stays null in its final field.
     */
    public FrgOtpBinding(LinearLayout root, CountdownView countDownView, LinearLayout topLeft,
                                   PinEntryEditText pinEntry) {
        this.root = root;
        this.countDownView = countDownView;
        this.topLeft = topLeft;
        this.pinEntry = pinEntry;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
