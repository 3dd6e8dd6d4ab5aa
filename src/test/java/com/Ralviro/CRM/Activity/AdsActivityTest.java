package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The advert cards stored on the device (TBL_ADS, Base64 images): a tap opens that advertiser. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void tapOpensTheAdvertiser() {
        SQLiteDatabase db = new DbConnection(RuntimeEnvironment.getApplication()).getWritableDatabase();
        String[][] ads = {{"201", "Sunrise Packaging"}, {"202", "Coastal Logistics"}};
        for (String[] ad : ads) {
            ContentValues row = new ContentValues();
            row.put("COMPID", ad[0]);
            row.put("PHOTO", PNG);
            row.put("COMPNAME", ad[1]);
            db.insert("TBL_ADS", null, row);
        }
        AdsActivity screen = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.rvAds);
        Host.waitFor(() -> cards.getChildCount() == 2);
        ImageView image = cards.getChildAt(1).findViewById(R.id.ivImage);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        cards.getChildAt(1).performClick();
        Intent next = Host.nextStarted();
        assertEquals(AdDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("strCompId"));
        assertEquals("Coastal Logistics", next.getStringExtra("strCompName"));
    }
}
