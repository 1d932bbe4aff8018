package app.dialog2;

import android.app.Dialog;
import android.content.Context;

import com.tortalix.app.R;
import com.skyfishjy.library.RippleBackground;

public final class RippleProgressDialog extends Dialog
{
    public RippleProgressDialog(Context context)
    {
        // Configured but not shown here; the caller must call show().
        super(context, R.style.TransparentProgressDialog);

        setContentView(R.layout.dialog_my_progress);

        final RippleBackground rippleBackground=findViewById(R.id.ripple);
        // startRippleAnimation does nothing when the animation already runs, so it starts at
        // most once per RippleBackground.
        rippleBackground.startRippleAnimation();

        // Back cancels, but taps outside do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public final void show() {super.show();}
}
