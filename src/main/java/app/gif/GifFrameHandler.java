/*
 * Delivers GIF drawable events on the main thread: what == -1 redraws the drawable, and any other
 * value is passed to onAnimationCompleted on each listener that GifListeners.of returns for it.
 */
package app.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifListeners;

import pl.droidsonroids.gif.GifDrawable;

public final class GifFrameHandler extends Handler
{
    public final Object drawableRef;

    public GifFrameHandler(GifDrawable drawable)
    {
        super(Looper.getMainLooper());
        // Held weakly so pending messages do not keep the drawable alive; once it is collected,
        // messages are ignored.
        this.drawableRef = new WeakReference<>(drawable);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        GifDrawable drawable = (GifDrawable)((WeakReference<?>) this.drawableRef).get();
        if (drawable != null)
        {
            // -1 asks for a redraw, anything else is passed on to the listeners
            if (msg.what == -1)
            {
                drawable.invalidateSelf();
            }
            else
            {
                Iterator iter = GifListeners.of(drawable).iterator();
                while (iter.hasNext())
                {
                    ((AnimationListener)iter.next()).onAnimationCompleted(msg.what);
                }
            }
        }
    }
}
