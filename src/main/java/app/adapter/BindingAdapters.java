package app.adapter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * The binding adapters of the dialog library's layouts. Colours come as colour resource ids, except
 * ripple and tint colours, which are colour values.
 */
public final class BindingAdapters {
    /** What resolveColor returns for an id that names no colour. */
    public static final int NO_COLOR = -99;

    private BindingAdapters() {
    }

    public static boolean hasResource(int resId) {
        return resId != 0 && resId != -1;
    }

    public static int resolveColor(int colorRes, android.content.Context context) {
        try {
            return ContextCompat.getColor(context, colorRes);
        } catch (Resources.NotFoundException e) {
            return NO_COLOR;
        }
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setTextColor(TextView view, int colorRes) {
        if (hasResource(colorRes)) {
            int color = resolveColor(colorRes, view.getContext());
            if (color != NO_COLOR) {
                view.setTextColor(color);
            }
        }
    }

    public static void setBackgroundColor(View view, int colorRes) {
        if (hasResource(colorRes)) {
            int color = resolveColor(colorRes, view.getContext());
            if (color != NO_COLOR) {
                view.setBackgroundColor(color);
            }
        }
    }

    /** The header's background, a colour resource. */
    public static void setBackground(View view, int colorRes) {
        setBackgroundColor(view, colorRes);
    }

    public static void setBackgroundRes(View view, int drawableRes) {
        if (hasResource(drawableRes)) {
            view.setBackgroundResource(drawableRes);
        }
    }

    /** Puts a ripple of the given colour over the view's background; 0 leaves the view as it is. */
    public static void setRippleColor(View view, int color) {
        if (color == 0) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof RippleDrawable) {
            ((RippleDrawable) background).setColor(ColorStateList.valueOf(color));
        } else {
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(color), background, null));
        }
    }

    /** Tints the view's background; 0 leaves it untinted. */
    public static void setTintColor(View view, int color) {
        if (color != 0) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        }
    }

    /** The view's width: a size in pixels or MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
    public static void setLayoutSize(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width != width) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    public static void setMarginTop(View view, float margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(margin);
            view.setLayoutParams(params);
        }
    }

    public static void setMarginBottom(View view, float margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = Math.round(margin);
            view.setLayoutParams(params);
        }
    }
}
