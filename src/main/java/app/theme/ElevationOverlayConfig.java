/*
 * Reads elevation-overlay theme attributes and the screen density from a Context once, at
 * construction, and keeps them as immutable values.
 */
package app.theme;

import android.content.Context;
import android.util.TypedValue;

import com.tortalix.app.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayConfig {
    /**
     * Rounds to 5.
     */
    public static final int elevationDefault = (int) Math.round(5.1000000000000005D);
    public final float displayDensity;
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationAccentColor;
    public final int surfaceColor;

    public ElevationOverlayConfig(final Context context) {
        TypedValue value = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // True only when the attribute resolves, has boolean type and is nonzero; a missing
        // attribute gives false.
        boolean enabled = (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0);
        // Each color falls back to 0 when the theme does not define its attribute.
        int overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // The display-metrics scale factor that converts dp to pixels.
        float density = context.getResources().getDisplayMetrics().density;

        elevationOverlayEnabled = enabled;
        elevationOverlayColor = overlayColor;
        elevationAccentColor = accentColor;
        surfaceColor = surface;
        displayDensity = density;
    }
}
