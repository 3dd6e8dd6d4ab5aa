/*
 * Opens VisibilityShared for lead 102, clicks the approve icon on the first two employee rows and
 * applies. The result is checked on the server: the lead's visibility becomes SHARED, a LEAD_SHARE
 * row exists for the support employee, and none exists for the junior employee.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** VisibilityShared: the employees the current lead is shared with, from the lead menu's visibility dialog. */
@RunWith(RobolectricTestRunner.class)
public class VisibilitySharedTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // No Intent extras are passed; the lead id and name are placed in the shared statics
        // before the screen is built.
        DbConnection.StrMyLeadID = "102";
        DbConnection.strSelectedLeadName = "Joshi Foods";
    }

    @Test
    public void visibilityShared() {
        VisibilityShared screen = Robolectric.buildActivity(VisibilityShared.class).setup().get();
        Host.waitForText(screen, "Asha Patil", "Sunil Rao");
        ListView employees = screen.findViewById(R.id.lvEmployees);
        employees.getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        employees.getChildAt(1).findViewById(R.id.imgApproveHeader).performClick();
        screen.findViewById(R.id.btnApply).performClick();
        // Applying finishes the screen, so the test waits for that before reading the toast and
        // tables.
        Host.waitFor(screen::isFinishing);
        assertEquals("Lead Visibility successfully set to Shared", ShadowToast.getTextOfLatestToast());
        assertEquals("SHARED", CrmServer.tables().first("LEAD", "LEADID", "102").get("VISIBILITY"));
        assertNotNull(CrmServer.tables().first("LEAD_SHARE", "LEADID", "102", "EMPID", Registered.SUPPORT));
        assertNull(CrmServer.tables().first("LEAD_SHARE", "LEADID", "102", "EMPID", Registered.JUNIOR));
    }
}
