// Stand-in for the view helper the compiled Carbon code calls (viewsupport.ViewSupport.Animations, not
// served under that name): it passes the call on to androidx ViewCompat.
package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewSupport {

    public static final class Animations {

        /** Redraws the view on the next animation frame. */
        public static void postInvalidateOnAnimation(View view) {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }
}
