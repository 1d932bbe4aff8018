/*
 * Checks that Glide picks up MyGlideModule and loads a GlideUrl through OkHttp. Glide logs the
 * AppGlideModule it discovers at debug level under its tag. The test therefore enables that level
 * before the first Glide.get, then scans the captured log for the exact message naming the module
 * class.
 */
package com.tortalix.app.util;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyGlideModuleTest {

    @Test
    public void glideFindsTheModuleAndLoadsUrlsThroughOkHttp() {
        Glide.tearDown();  // start Glide afresh even if an earlier test used it
        // This must come before Glide.get, because the module is discovered and logged while Glide
        // is being built.
        ShadowLog.setLoggable("Glide", Log.DEBUG);
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());

        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Glide"))
            found |= item.msg.equals("Discovered AppGlideModule from annotation: " + MyGlideModule.class.getName());
        assertTrue("Glide did not find MyGlideModule", found);
        // The first model loader registered for a GlideUrl is expected to be OkHttpUrlLoader,
        // ahead of any other HTTP loader.
        assertTrue(glide.getRegistry().getModelLoaders(new GlideUrl("https://shop.example/banner.png")).get(0) instanceof OkHttpUrlLoader);
    }
}
