/*
 * Starts the cold-call contacts screen for one date and checks the heading count and each
 * contact's card. Tapping a mobile number must open the dialer and log a call on the server.
 * Tapping the rest of a row must start ColdCallingDetails with the contact's fields in a bundle.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One date's cold-call contacts: a mobile is logged and dialled, a row opens the contact. */
@RunWith(RobolectricTestRunner.class)
public class ColdCallInfoTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void coldCallInfo() {
        ColdCallInfo screen = Robolectric.buildActivity(ColdCallInfo.class,
                new Intent().putExtra("datecheck", "14/12/2026")).setup().get();
        // Seeing the second contact's name means both cards are bound.
        Host.waitFor(() -> Host.visibleText(screen).contains("Nair Exports"));
        String shown = Host.visibleText(screen);
        // The heading repeats the date and the contact count, and the double space is part of the
        // displayed text.
        assertTrue(shown, shown.contains("14/12/2026\nCold calling contact is  2"));
        assertTrue(shown, shown.contains("Verma Plastics\nRahul Verma\nMobile\nCity : Thane"));
        assertTrue(shown, shown.contains("Nair Exports\nPriya Nair\nMobile\nCity : Kochi"));

        RecyclerView contacts = screen.findViewById(R.id.rvColdCInfo);
        // A tap on the mobile field opens the dialer, not the details screen.
        contacts.getChildAt(0).findViewById(R.id.tvMobile).performClick();
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number arrives as a tel: URI without a country prefix.
        assertEquals("tel:9855500001", dial.getDataString());
        // The call is recorded on the server as a side effect, so the test waits for the APP_CALL
        // row under the cold-calling option instead of checking at once.
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "LEADID", "1", "OPTION", "Cold Calling") != null);

        contacts.getChildAt(1).performClick();
        // The details get the contact's fields in a bundle under the lower-case "bundle" key.
        Intent details = Host.nextStarted();
        assertEquals(ColdCallingDetails.class.getName(), details.getComponent().getClassName());
        Bundle contact = details.getBundleExtra("bundle");
        assertEquals("2", contact.getString("CALLID"));
        assertEquals("Priya Nair", contact.getString("PERSONNAME"));
        assertEquals("9855500002", contact.getString("MOBILE"));
        assertEquals("Kochi", contact.getString("CITY"));
    }
}
