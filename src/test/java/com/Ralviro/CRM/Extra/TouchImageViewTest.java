/*
 * Drives TouchImageView inside ViewFullImage with synthetic MotionEvents and reads its image
 * matrix. A 100x100 bitmap and an identity matrix give a known start. A one-finger drag from
 * (50,50) to (80,70) must translate the image by (30,20). A two-finger pinch widened step by step
 * must leave the x scale at 5.
 */
package com.Ralviro.CRM.Extra;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.Ralviro.CRM.Activity.ViewFullImage;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen picture moves with one finger and zooms with two, no further than 5 times. */
@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    private static float[] values(TouchImageView image) {
        float[] v = new float[9];
        image.getImageMatrix().getValues(v);
        return v;
    }

    /**
     * Builds an event with one finger pointer for each (x, y) pair in xy, with ids 0, 1 and so on.
     * For example, four floats give two pointers.
     */
    private static MotionEvent event(int action, float... xy) {
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, pointers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragsAndPinchesThePicture() {
        ViewFullImage full = Robolectric.buildActivity(ViewFullImage.class).setup().get();
        TouchImageView image = full.findViewById(R.id.img_fullscreen);
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The identity matrix makes the translation read afterwards equal to the drag distance
        // alone.
        image.setImageMatrix(new Matrix());

        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 70));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 80, 70));
        assertEquals(30f, values(image)[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values(image)[Matrix.MTRANS_Y], 0.01f);

        // Puts pointer index 1 into the action's pointer-index bits, so the event means a second
        // finger going down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 100));
        image.dispatchTouchEvent(event(secondDown, 50, 100, 150, 100));
        // Forty moves widen the gap between the fingers from 100 to 900 pixels, a 9x spread. The
        // expected scale of 5 therefore shows the zoom cap and not the spread.
        for (int spread = 10; spread <= 400; spread += 10) {
            image.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50 - spread, 100, 150 + spread, 100));
        }
        assertEquals(5f, values(image)[Matrix.MSCALE_X], 0.01f);
    }
}
