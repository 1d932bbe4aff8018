// Stand-in for the top-banner library that the code names AlertBanner (not served by any registry
// here): a coloured banner with icon, title and text laid over the top of the activity's
// content, hidden after a set time or by a swipe, then reporting to its on-hide listener.
package alert;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class AlertBanner {

    /** Called once when a shown banner goes away, whether by its time running out or by a swipe. */
    public interface OnHideListener {
        void onHide();
    }

    // The banner on screen now; showing another one hides it first.
    private static AlertBanner current;

    private final Activity activity;
    private final LinearLayout view;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = this::hide;
    private long duration = 3000L;
    private OnHideListener onHideListener;

    private AlertBanner(Activity activity) {
        this.activity = activity;
        int pad = dp(16);
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setClickable(true);

        iconView = new ImageView(activity);
        iconView.setVisibility(View.GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        iconParams.setMarginEnd(pad);
        view.addView(iconView, iconParams);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView = new TextView(activity);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(titleView);
        texts.addView(textView);
        view.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static AlertBanner create(Activity activity) {
        return new AlertBanner(activity);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence text) {
        textView.setText(text);
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    /** A horizontal drag of more than a third of the banner's width hides it at once. */
    public void setDismissible() {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setTranslationX(event.getRawX() - downX);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                            hide();
                        } else {
                            v.animate().translationX(0).start();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public void setDuration(long millis) {
        duration = millis;
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    /** Lays the banner over the top of the window's decor view, below the status bar. */
    public void show() {
        if (current != null) {
            current.hide();
        }
        current = this;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decor);
        int statusBar = insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        view.setPadding(view.getPaddingLeft(), view.getPaddingBottom() + statusBar, view.getPaddingRight(), view.getPaddingBottom());
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        handler.postDelayed(hideTask, duration);
    }

    /** Removes the banner if it is still shown and then calls the on-hide listener. */
    private void hide() {
        handler.removeCallbacks(hideTask);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(view);
        if (current == this) {
            current = null;
        }
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
