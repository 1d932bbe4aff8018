/*
 * Shows a bitmap in an ImageView that the user can pinch to zoom and drag to pan, all driven by
 * one shared Matrix. onMeasure fits the bitmap to the view, centers it and resets the zoom to 1.
 * It also records the fitted content size and margins, which the other methods use as bounds.
 * Every touch event goes first to a ScaleGestureDetector, whose ScaleListener scales the matrix
 * and clamps currentZoom. The touch listener then pans by the finger delta and keeps the
 * translation inside the overflow range. A release close to the down point counts as a click.
 */
package com.tortalix.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ZoomableImageView extends ImageView {
   /**
    * One transform shared by onMeasure, the touch listener and ScaleListener; each changes it in
    * place and applies it with setImageMatrix.
    */
   public Matrix matrix;
      /**
       * Scratch buffer that getValues fills, so the current translation can be read from MTRANS_X
       * and MTRANS_Y.
       */
      public float[] matrixValues;
   
       public float minZoom, maxZoom;
   
       /**
        * Zoom relative to the fitted size from onMeasure, where 1 means the whole image just fits;
        * ScaleListener keeps it between minZoom and maxZoom.
        */
       public float currentZoom;
   
       public ScaleGestureDetector scaleDetector;
   
       /**
        * Holds NONE, DRAG or ZOOM, the constants at the end of the class.
        */
       public int touchMode;
   
       /**
        * lastTouch is the reference point for each move delta; downPoint keeps the position of the
        * latest down event for tap detection on release.
        */
       public PointF lastTouch, downPoint;
      
    /**
     * contentWidth and contentHeight are the fitted image size at zoom 1, offsetX and offsetY are
     * the centering margins, and maxOffsetX and maxOffsetY are how far the scaled content
     * overflows the view, so each translation is kept between minus that amount and 0.
     */
    public float viewHeight,
               viewWidth, offsetX, offsetY, imageWidth, imageHeight,
               maxOffsetX, maxOffsetY, contentWidth, contentHeight;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        matrix = new Matrix();
        touchMode = NONE;
        lastTouch = new PointF();
        downPoint = new PointF();
        minZoom = 1f;
        maxZoom = 4f;
        currentZoom = 1f;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new View.OnTouchListener() {

             public final boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector sees each event first, so onScaleBegin can set touchMode to ZOOM
                // before the switch below reads it.
                scaleDetector.onTouchEvent(motionEvent);
                matrix.getValues(matrixValues);
                 float x = matrixValues[Matrix.MTRANS_X];
                 float y = matrixValues[Matrix.MTRANS_Y];
                PointF curr = new PointF(motionEvent.getX(), motionEvent.getY());
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        downPoint.set(lastTouch);
                        touchMode = DRAG;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        downPoint.set(lastTouch);

                        touchMode = ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A one-finger drag at minimum zoom does nothing; during a pinch, the
                        // first pointer's movement still pans.
                        if ((touchMode == ZOOM) || (touchMode == DRAG && currentZoom > minZoom)) {
                            float deltaX = curr.x - lastTouch.x;
                            float deltaY = curr.y - lastTouch.y;
                            float fixTransX = 0f;
                            float fixTransY = 0f;

                            // The rounded scaled size decides which axes may pan: narrower than
                            // the view allows vertical panning only, shorter allows horizontal
                            // panning only, and otherwise both axes pan.
                            float scaleWidth = Math.round(contentWidth * currentZoom);
                            float scaleHeight = Math.round(contentHeight * currentZoom);
                            // Pan only along the axis that overflows the view, clamped to the image bounds
                            if (scaleWidth < viewWidth) {
                                fixTransY = deltaY;
                                float next = y + deltaY;
                                // Clamp example: with y at -100, deltaY of -50 and maxOffsetY of
                                // 120, next is -150, which is below -120, so fixTransY becomes -20
                                // and y lands exactly on -120.
                                if (next > 0) {
                                    fixTransY = -y;
                                } else if (next < -maxOffsetY) {
                                    fixTransY = -(y + maxOffsetY);
                                }
                            } else if (scaleHeight < viewHeight) {
                                fixTransX = deltaX;
                                float next = x + deltaX;
                                if (next > 0) {
                                    fixTransX = -x;
                                } else if (next < -maxOffsetX) {
                                    fixTransX = -(x + maxOffsetX);
                                }
                            } else {
                                fixTransX = deltaX;
                                fixTransY = deltaY;
                                float next = x + deltaX;
                                if (next > 0) {
                                    fixTransX = -x;
                                } else if (next < -maxOffsetX) {
                                    fixTransX = -(x + maxOffsetX);
                                }

                                next = y + deltaY;
                                if (next > 0) {
                                    fixTransY = -y;
                                } else if (next < -maxOffsetY) {
                                    fixTransY = -(y + maxOffsetY);
                                }
                            }
                            matrix.postTranslate(fixTransX, fixTransY);
                            // This runs only when a pan is applied, so movement made while panning
                            // is skipped is counted in the next applied delta.
                            lastTouch.set(curr.x, curr.y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchMode = NONE;
                        // The int cast truncates, so the release counts as a tap only if it is
                        // less than 3 px from the down point on both axes; for example, 2.9 passes
                        // and 3.0 does not.
                        int xDiff = (int) Math.abs(curr.x - downPoint.x);
                        int yDiff = (int) Math.abs(curr.y - downPoint.y);
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = NONE;
                        break;
                }

                setImageMatrix(matrix);
                invalidate();
                // Returning true consumes every event, so the view receives the whole gesture, and
                // clicks come only from the performClick above.
                return true;
            }
        });

    }

    /**
     * Fits the bitmap into the measured size with one uniform scale and centers it. It resets zoom
     * and pan, so each new measure discards the user's zoom. setImageBitmap must run first,
     * because with imageWidth or imageHeight still 0 the division gives infinity or NaN. Example:
     * a 1080x1920 view and a 500x1000 image give scale min(2.16, 1.92) = 1.92, offsetX 60, offsetY
     * 0, contentWidth 960 and contentHeight 1920.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        float scaleX = (viewWidth / imageWidth);
        float scaleY = (viewHeight / imageHeight);
        float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        currentZoom = 1;

        float redundantYSpace = viewHeight - (scale * imageHeight);
        float redundantXSpace = viewWidth - (scale * imageWidth);
        offsetY = redundantYSpace / 2;
        offsetX = redundantXSpace / 2;
        matrix.postTranslate(offsetX, offsetY);
        contentWidth = (viewWidth - 2 * offsetX);
        contentHeight = (viewHeight - 2 * offsetY);
        // This equals contentWidth * currentZoom - viewWidth. With the example above it is -120 at
        // zoom 1, and 840 at zoom 2, where 1920 px of content overflows a 1080 px view.
        maxOffsetX = (viewWidth * currentZoom - viewWidth) - offsetX * 2 * currentZoom;
        maxOffsetY = (viewHeight * currentZoom - viewHeight) - offsetY * 2 * currentZoom;
        setImageMatrix(matrix);
    }

    /**
     * There is no check against minZoom; a zoom already above the new limit is pulled down on the
     * next onScale call.
     */
    public void setMaxZoom(float x) {
        maxZoom = x;
    }


    /**
     * Returning true from both callbacks makes the detector report each scale factor relative to
     * the previous event, so currentZoom can be multiplied step by step.
     */
    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
         public final boolean onScaleBegin(ScaleGestureDetector g) {
            touchMode = ZOOM;
            return true;
        }


         public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float mScaleFactor = scaleGestureDetector.getScaleFactor();
            float origScale = currentZoom;
            currentZoom *= mScaleFactor;
            // Clamp example: at zoom 3.5, a factor of 1.3 would give 4.55, so zoom becomes 4 and
            // the factor becomes 4 / 3.5 ≈ 1.143, which keeps the matrix scale in step with
            // currentZoom.
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                mScaleFactor = maxZoom / origScale;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                mScaleFactor = minZoom / origScale;
            }
            maxOffsetX = viewWidth * currentZoom - viewWidth - offsetX * 2 * currentZoom;
            maxOffsetY = viewHeight * currentZoom - viewHeight - offsetY * 2 * currentZoom;

            float fixTransX;
            float fixTransY;
            // While the content still fits on either axis, scaling is centered on the view so the
            // fitting axis stays centered; once the content overflows both axes, scaling follows
            // the pinch focus.
            if (contentWidth * currentZoom <= viewWidth || contentHeight * currentZoom <= viewHeight) {
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2, viewHeight / 2);
                // Only shrinking can open a gap at an edge, so the translation is clamped again
                // only when the factor is below 1.
                if (mScaleFactor < 1) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    if (mScaleFactor < 1) {
                        float scaleWidth = (float) Math.round(contentWidth * currentZoom);
                        // Only the overflowing axis is corrected: a fitting width clamps the
                        // vertical translation, and otherwise the horizontal one is clamped.
                        if (scaleWidth < viewWidth) {
                            fixTransY = 0f;
                            if (y < -maxOffsetY) {
                                fixTransY = -(y + maxOffsetY);
                            } else if (y > 0) {
                                fixTransY = -y;
                            }
                            matrix.postTranslate(0f, fixTransY);
                        } else {
                            fixTransX = 0f;
                            if (x < -maxOffsetX) {
                                fixTransX = -(x + maxOffsetX);
                            } else if (x > 0) {
                                fixTransX = -x;
                            }
                            matrix.postTranslate(fixTransX, 0f);
                        }
                    }
                }
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                matrix.getValues(matrixValues);
                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];
                // Both axes overflow here, so each translation is pulled back into its range from
                // minus the overflow to 0.
                if (mScaleFactor < 1) {
                    if (x < -maxOffsetX) {
                        matrix.postTranslate(-(x + maxOffsetX), 0f);
                    } else if (x > 0) {
                        matrix.postTranslate(-x, 0f);
                    }
                    if (y < -maxOffsetY) {
                        matrix.postTranslate(0f, -(y + maxOffsetY));
                    } else if (y > 0) {
                        matrix.postTranslate(0f, -y);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Records the bitmap's pixel size for onMeasure; a null bitmap throws NullPointerException at
     * getWidth after the superclass call.
     */
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    /**
     * Values for touchMode.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
}
