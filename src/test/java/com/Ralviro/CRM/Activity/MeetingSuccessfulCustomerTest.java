/*
 * Checks that MeetingSuccessfulCustomer shows the logo stored in TBL_COMP_LOGO under its title and
 * finishes when Thank you is pressed.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MeetingSuccessfulCustomer: the thank-you screen shows the company logo kept at login and closes on Thank you. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSuccessfulCustomerTest {

    @Test
    public void showsTheCompanyLogoAndThanks() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×20 PNG is Base64-encoded into the LOGO column, the form in which login would keep
        // it.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues logo = new ContentValues();
        logo.put("LOGO", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        new DbConnection(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("TBL_COMP_LOGO", null, logo);

        MeetingSuccessfulCustomer screen = Robolectric.buildActivity(MeetingSuccessfulCustomer.class).setup().get();
        // The title is set on the platform action bar, so getActionBar is used here.
        assertEquals("Appointment acknowledgement", screen.getActionBar().getTitle());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.thankYouImage)).getDrawable();
        // A width of 40 shows that the stored bitmap itself was decoded into the image view.
        assertEquals(40, shown.getBitmap().getWidth());
        screen.findViewById(R.id.btnThankYou).performClick();
        assertTrue(screen.isFinishing());
    }
}
