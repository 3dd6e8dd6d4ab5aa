/*
 * Encodes a 160 by 80 blue PNG as Base64 and passes it in the IMAGE extra. It checks that the
 * activity decodes the picture at full width, hides the action bar, and scales the touch view so
 * the picture fills its width.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.Ralviro.CRM.Extra.TouchImageView;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Base64 picture (extra IMAGE) shown full screen, without the action bar, fitted to the screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewFullImageTest {

    @Test
    public void showsThePictureFittedFullScreen() {
        Bitmap picture = Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewFullImage.class)
                .putExtra("IMAGE", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

        ViewFullImage full = Robolectric.buildActivity(ViewFullImage.class, open).setup().get();
        TouchImageView image = full.findViewById(R.id.img_fullscreen);
        // The drawable's bitmap is the decoded picture, so its width and one pixel's colour show
        // that the bytes arrived intact.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
        assertFalse(full.getActionBar().isShowing());
        float[] fit = new float[9];
        image.getImageMatrix().getValues(fit);
        // MSCALE_X is the image matrix's horizontal scale, and fitted to width it equals the view
        // width over 160, so a 480-pixel view gives 3.
        assertEquals(image.getWidth() / 160f, fit[Matrix.MSCALE_X], 0.01f);
    }
}
