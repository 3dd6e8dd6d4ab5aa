/*
 * Robolectric test that opens AdDetails for company 201 and waits for the image pager to show two
 * pages. It then taps Send and checks the AD_REQUEST table that CrmServer holds.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One advertiser: its images as pages, Send records the user's interest. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailsTest {

    @Test
    public void sendRecordsTheInterest() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        AdDetails screen = Robolectric.buildActivity(AdDetails.class, new Intent()
                .putExtra("strCompId", "201").putExtra("strCompName", "Sunrise Packaging")).setup().get();
        assertEquals("Sunrise Packaging", screen.getActionBar().getTitle());
        ViewPager pages = screen.findViewById(R.id.viewPager);
        // Polls until the screen has set an adapter, then expects two pages for this advertiser.
        Host.waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());

        screen.findViewById(R.id.btnSend).performClick();
        // The test waits for the success toast before reading the table, so the row check runs
        // after the screen reports success.
        Host.waitFor(() -> "Request Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> requests = CrmServer.tables().rows("AD_REQUEST");
        // There must be exactly one request row, carrying the advertiser id passed in and user id
        // 11 for the registered manager.
        assertEquals(1, requests.size());
        assertEquals("201", requests.get(0).get("ADVCOMPID"));
        assertEquals("11", requests.get(0).get("USERID"));
    }
}
