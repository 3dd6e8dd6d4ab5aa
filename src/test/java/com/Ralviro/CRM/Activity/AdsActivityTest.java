/*
 * Loads the advertiser cards into a RecyclerView and checks that the same two entries were stored
 * locally in TBL_ADS. It then taps the second card and checks the AdDetails intent that tap
 * starts. The test waits for two cards before touching them, since they arrive after setup.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advertisers (FunGetAdvertiseMain, kept in TBL_ADS) as image cards: a tap opens that advertiser. */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @Test
    public void tapOpensTheAdvertiser() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        AdsActivity screen = Robolectric.buildActivity(AdsActivity.class).setup().get();
        RecyclerView cards = screen.findViewById(R.id.rvAds);
        Host.waitFor(() -> cards.getChildCount() == 2);
        assertEquals(2, Host.localRows("TBL_ADS"));
        // getChildAt(1) is the second laid-out card. The cast expects a BitmapDrawable, whose
        // bitmap must be non-null.
        ImageView image = cards.getChildAt(1).findViewById(R.id.ivImage);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        cards.getChildAt(1).performClick();
        Intent next = Host.nextStarted();
        assertEquals(AdDetails.class.getName(), next.getComponent().getClassName());
        // The extras carry the tapped advertiser's company id and company name.
        assertEquals("202", next.getStringExtra("strCompId"));
        assertEquals("Coastal Logistics", next.getStringExtra("strCompName"));
    }
}
