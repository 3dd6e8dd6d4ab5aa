/*
 * Drives the registration-key screen against a local server. An empty search raises a toast, and a
 * seeded mobile number fills in the company and key. Login then passes caller, key and mobile on
 * to LoginUser. The second test puts a comma in the company name and checks that name and key
 * still show on separate lines and that Login sends the same key.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The registration key: a mobile number finds its company and key, Login carries them on. */
@RunWith(RobolectricTestRunner.class)
public class VendorCodeActivityTest {

    @Before
    public void setUp() {
        // The search results come from this server, so it is started before each test builds the
        // screen.
        Host.serverUp();
    }

    @Test
    public void mobileFindsTheCompanyAndItsKey() {
        VendorCodeActivity screen = Robolectric.buildActivity(VendorCodeActivity.class).setup().get();
        screen.findViewById(R.id.btnSearch).performClick();
        // With the search field empty, the click shows this toast asking for a number.
        assertEquals("Please enter Mobile Number to get Registration key.", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search)).setText("9800000012");
        screen.findViewById(R.id.btnSearch).performClick();
        // The lookup answers later than the click, so the test polls the screen text until the key
        // appears before reading it.
        Host.waitFor(() -> Host.visibleText(screen).contains("DEMO1001"));
        assertTrue(Host.visibleText(screen).contains("Demo Traders"));

        screen.findViewById(R.id.btnLogin).performClick();
        Intent next = Host.nextStarted();
        assertEquals(LoginUser.class.getName(), next.getComponent().getClassName());
        assertEquals("VENDORCODE", next.getStringExtra("CALLER"));
        assertEquals("DEMO1001", next.getStringExtra("RKEY"));
        assertEquals("9800000012", next.getStringExtra("MOBILE"));
    }

    @Test
    public void companyNameWithACommaKeepsItsKey() {
        // Changes company 1's name in the server table before the screen is built, so the search
        // returns the altered row.
        CrmServer.tables().update("COMPANY", Tables.row("COMPANYNAME", "Demo Traders, Pune"), "COMPANYID", "1");
        VendorCodeActivity screen = Robolectric.buildActivity(VendorCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.search)).setText("9800000012");
        screen.findViewById(R.id.btnSearch).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Demo Traders"));
        // The name and the key must each end in a newline, which shows that the comma did not
        // split the name into another line.
        assertTrue(Host.visibleText(screen), Host.visibleText(screen).contains("Demo Traders, Pune\nDEMO1001\n"));

        screen.findViewById(R.id.btnLogin).performClick();
        assertEquals("DEMO1001", Host.nextStarted().getStringExtra("RKEY"));
    }
}
