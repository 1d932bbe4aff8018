// Stand-in for the PrettyDialog library (libs.mjn.prettydialog, not served here): a dialog on a
// rounded white card with a tinted icon, a title, a message and a column of coloured buttons, each
// reporting its tap to an app.callbacks.ClickCallback. The callbacks dismiss the dialog themselves.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.callbacks.ClickCallback;

/**
 * Every setter in this stub returns void, while the library's setters (setTitle, setMessage,
 * setTitleColor, setIcon, addButton, setTypeface, setAnimationEnabled) return the dialog so that
 * calls can be chained. The callbacks here are app.callbacks.ClickCallback rather than the
 * library's own PrettyDialogCallback.
 */
public class PrettyDialog extends Dialog {

    private final LinearLayout card;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttons;
    private Typeface typeface;
    private boolean animationEnabled;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(dp(20), dp(20), dp(20), dp(20));
        card.setBackground(rounded(Color.WHITE));

        iconView = new ImageView(context);
        iconView.setVisibility(ImageView.GONE);
        card.addView(iconView, new LinearLayout.LayoutParams(dp(56), dp(56)));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(0, dp(12), 0, dp(4));
        card.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, 0, 0, dp(12));
        card.addView(messageView);

        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        card.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(context);
        root.setPadding(dp(24), dp(24), dp(24), dp(24));
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** When enabled the card grows into place each time the dialog is shown. */
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTitleColor(int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Sets the typeface of the title, the message and every button, added before or after. */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        titleView.setTypeface(typeface);
        messageView.setTypeface(typeface);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            ((TextView) buttons.getChildAt(i)).setTypeface(typeface);
        }
    }

    /** Shows the icon tinted with the colour resource; a tap on it goes to the callback. */
    public void setIcon(int iconRes, int tintRes, ClickCallback callback) {
        iconView.setImageResource(iconRes);
        iconView.setColorFilter(ContextCompat.getColor(getContext(), tintRes));
        iconView.setVisibility(ImageView.VISIBLE);
        iconView.setOnClickListener(v -> callback.onClick());
    }

    /** Adds a button below the ones added before; text and background are colour resources. */
    public void addButton(String text, int textColorRes, int backgroundColorRes, ClickCallback callback) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        button.setBackground(rounded(ContextCompat.getColor(getContext(), backgroundColorRes)));
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        if (typeface != null) {
            button.setTypeface(typeface);
        }
        button.setOnClickListener(v -> callback.onClick());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        buttons.addView(button, params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (animationEnabled) {
            card.setScaleX(0.8f);
            card.setScaleY(0.8f);
            card.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
