package pl.droidsonroids.gif;

import java.util.Collection;

/**
 * android-gif-drawable keeps a drawable's animation listeners in a package-private field; this
 * hands them to app.gif.GifFrameHandler, the library's invalidation handler kept in the app.
 */
public final class GifListeners {
    public static Collection<AnimationListener> of(GifDrawable drawable) {
        return drawable.mListeners;
    }
}
