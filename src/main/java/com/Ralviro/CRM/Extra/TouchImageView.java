/*
 * Shows a picture fitted and centred in the view, then lets the user drag it with one finger and
 * pinch it between 1x and 5x of that fit. All changes go through one Matrix field: onSizeChanged
 * resets it, onTouchEvent translates it, and the inner ScaleListener scales it. Each touch event
 * then pushes the matrix to the view. saveScale holds the zoom relative to the fitted size.
 */
package com.Ralviro.CRM.Extra;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture, then
 * zooms with two fingers (1x to 5x) and drags with one, through the image matrix.
 */
public class TouchImageView extends ImageView {

    /**
     * A press sets DRAG, a pinch switches to ZOOM, and lifting a finger returns to NONE; moves
     * only pan while the mode is DRAG.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private Matrix matrix = new Matrix();
    private int mode = NONE;
    private PointF last = new PointF();
    private float saveScale = 1f;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    // Fits the picture into the view, centred, whenever the view gets its size.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        // With no picture, or one with no intrinsic size, there is nothing to fit, so the matrix
        // stays as it was.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, w, h);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        saveScale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so its onScaleBegin can set mode to ZOOM
        // before the move case below runs.
        mScaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Continues from the matrix in use, which the screen may also have set.
                matrix.set(getImageMatrix());
                last.set(curr);
                mode = DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Pans by the finger's offset since the last event. For example, a move from
                    // (100, 200) to (130, 190) shifts the picture 30 right and 10 up.
                    matrix.postTranslate(curr.x - last.x, curr.y - last.y);
                    last.set(curr);
                }
                break;

            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture; the remaining finger will not drag until a
            // fresh ACTION_DOWN sets DRAG again.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }

        setImageMatrix(matrix);
        invalidate();
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float origScale = saveScale;
            // Clamps the running zoom, then turns the clamped value back into the step actually
            // applied. At 4x, a factor of 1.5 would reach 6x, so saveScale becomes 5 and the
            // matrix scales by 5/4 = 1.25 around the pinch centre.
            saveScale = Math.max(MIN_SCALE, Math.min(saveScale * scaleFactor, MAX_SCALE));
            scaleFactor = saveScale / origScale;
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
