/*
 * Drives ZoomableImageView with synthetic multi-touch events and reads back its image matrix. A
 * 500x500 bitmap laid out in a 1000x800 view is fitted at scale 1.6. A two-finger spread then
 * doubles the zoom, and a one-finger drag pans the image until it meets its edge. touch builds one
 * MotionEvent from pointers given as x, y pairs and dispatches it. matrix copies the nine matrix
 * values out for the assertions.
 */
package com.tortalix.app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomableImageViewTest {

    final ZoomableImageView view = new ZoomableImageView(RuntimeEnvironment.getApplication(), null);
    /**
     * Every event in a test shares this one down time; each event takes the current uptime as its
     * event time.
     */
    final long down = SystemClock.uptimeMillis();

    void touch(int action, float... xy) {
        // Pointers come as x, y pairs, so four floats give two pointers, and their ids run 0, 1 in
        // the order given.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The trailing arguments give no meta or button state, a precision of 1 in x and y, device
        // 0, no edge flags, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    float[] matrix() {
        float[] values = new float[9];
        new Matrix(view.getImageMatrix()).getValues(values);
        return values;
    }

    @Test
    public void fitsThenPinchZoomsAndPansWithinTheImage() {
        view.setImageBitmap(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 800);
        assertEquals(1.6f, matrix()[Matrix.MSCALE_X], 1e-4f);  // fit: min(1000/500, 800/500)
        // The scaled width is 500 × 1.6 = 800, leaving 200 spare pixels across, split into 100 on
        // each side; vertically the image fills the 800 px exactly, so MTRANS_Y is 0.
        assertEquals(100f, matrix()[Matrix.MTRANS_X], 1e-3f);  // centred across

        touch(MotionEvent.ACTION_DOWN, 400, 400);
        // Pointer index 1 goes into the action's pointer-index bits, marking the second finger as
        // the one that went down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 400, 600, 400);
        // The first spread starts the gesture; the fingers then go from 250 to 500 px apart.
        for (int half : new int[] {125, 190, 250}) touch(MotionEvent.ACTION_MOVE, 500 - half, 400, 500 + half, 400);
        // The second finger lifts first, again flagged by pointer index 1, and ACTION_UP then ends
        // the gesture with the last finger.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 400, 750, 400);
        touch(MotionEvent.ACTION_UP, 250, 400);
        // The fingers go from 250 to 500 px apart, which doubles the span, so the zoom is about 2;
        // the 0.05 tolerance allows for where the gesture detector takes its starting span.
        assertEquals(2f, view.currentZoom, 0.05f);
        // The total scale is the fit scale times the zoom: 1.6 × 2 = 3.2.
        assertEquals(1.6f * view.currentZoom, matrix()[Matrix.MSCALE_X], 1e-3f);

        float[] before = matrix();
        touch(MotionEvent.ACTION_DOWN, 500, 400);
        touch(MotionEvent.ACTION_MOVE, 450, 380);
        // A drag of 50 px left and 20 px up moves the translation by exactly those amounts.
        assertEquals(before[Matrix.MTRANS_X] - 50, matrix()[Matrix.MTRANS_X], 1e-3f);
        assertEquals(before[Matrix.MTRANS_Y] - 20, matrix()[Matrix.MTRANS_Y], 1e-3f);
        touch(MotionEvent.ACTION_MOVE, 5450, 5380);  // far past the edge: stops at the image's corner
        // At scale 3.2 the image is 1600 px square, so a translation of 0 on both axes puts its
        // top-left corner at the view's top-left, the limit for a drag to the right and down.
        assertEquals(0f, matrix()[Matrix.MTRANS_X], 1e-3f);
        assertEquals(0f, matrix()[Matrix.MTRANS_Y], 1e-3f);
        touch(MotionEvent.ACTION_UP, 5450, 5380);
    }
}
