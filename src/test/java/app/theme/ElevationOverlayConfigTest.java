/*
 * Builds ElevationOverlayConfig from themed contexts at xhdpi and checks each field it reads.
 * Under the dark MaterialComponents theme the overlay is on, its color comes from colorOnSurface,
 * and the surface color is 0xFF121212. The Light variant of the same theme turns the overlay off.
 * displayDensity follows the qualifier, and elevationDefault is a fixed static.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.color.MaterialColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void readsTheOverlayFromTheThemeAndTheDensity() {
        Context app = RuntimeEnvironment.getApplication();
        Context dark = new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents);
        ElevationOverlayConfig config = new ElevationOverlayConfig(dark);
        assertTrue(config.elevationOverlayEnabled);
        // The expected color is resolved through MaterialColors with a fallback of 1, so the check
        // follows whatever the theme defines instead of a fixed value.
        assertEquals(MaterialColors.getColor(dark, com.google.android.material.R.attr.colorOnSurface, 1), config.elevationOverlayColor);
        assertEquals(0xFF121212, config.surfaceColor);
        assertEquals(2f, config.displayDensity, 0f);
        // elevationDefault is static and does not depend on the context used to build the config.
        assertEquals(5, ElevationOverlayConfig.elevationDefault);

        Context light = new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light);
        assertFalse(new ElevationOverlayConfig(light).elevationOverlayEnabled);
    }
}
