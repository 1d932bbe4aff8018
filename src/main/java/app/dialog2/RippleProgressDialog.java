package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tortalix.app.R;
import com.skyfishjy.library.RippleBackground;

public final class RippleProgressDialog extends Dialog
{
    public RippleProgressDialog(Context context)
    {
        // Configured but not shown here; the caller must call show().
        super(context, R.style.TransparentProgressDialog);

        setContentView(R.layout.dialog_my_progress);

        final RippleBackground rippleBackground=(RippleBackground)findViewById(R.id.ripple);
        // Guarded by s and set to true afterwards, so this block runs at most once per
        // RippleBackground.
        if (!rippleBackground.s)
        {
            for (RippleBackground.a_2 rippleView : rippleBackground.w)
            {
                rippleView.setVisibility(View.VISIBLE);
            }

            rippleBackground.t.start();
            rippleBackground.s = true;
        }

        // Back cancels, but taps outside do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public final void show() {super.show();}
}
