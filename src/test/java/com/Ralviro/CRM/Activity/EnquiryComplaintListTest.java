/*
 * Tests EnquiryComplaintList, which loads complaints for the lead in DbConnection.StrMyLeadID and
 * shows the product, date and description of each. For a lead with complaints, the list stays open
 * and the Create Ticket menu item starts CreateComplaint on top of it. For a lead with none, the
 * screen starts CreateComplaint and finishes itself. The h1024dp height keeps both rows visible.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** EnquiryComplaintList: the complaints of the lead open from its menu; a new ticket starts CreateComplaint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class EnquiryComplaintListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void leadsComplaintsAndANewTicket() {
        DbConnection.StrMyLeadID = "101";
        EnquiryComplaintList screen = Robolectric.buildActivity(EnquiryComplaintList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Steam Valve V2"));
        String text = Host.visibleText(screen);
        // The lead's two complaints appear in this order, and "Gauge reading stuck" must be absent
        // from this lead's list.
        assertTrue(text, text.contains("Boiler B200\n08/12/2026\nBoiler does not reach pressure\n"
                + "Steam Valve V2\n11/12/2026\nValve leaks at the flange"));
        assertFalse(text, text.contains("Gauge reading stuck"));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.mCreateTicket));
        assertEquals(CreateComplaint.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Creating a ticket from the menu leaves the list open underneath.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leadWithoutComplaintsGoesStraightToANewOne() {
        // Lead 701 has no complaints; the redirect has already happened by the time setup returns,
        // with no wait needed.
        DbConnection.StrMyLeadID = "701";
        EnquiryComplaintList screen = Robolectric.buildActivity(EnquiryComplaintList.class).setup().get();
        assertEquals(CreateComplaint.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aComplaintWithoutProductNameIsListed() {
        DbConnection.StrMyLeadID = "101";
        // Blanking the product name must not hide the complaint; its description still lists
        // alongside the other row.
        CrmServer.tables().update("COMPLAINT", Tables.row("PRODUCTNAME", ""), "PRODUCTNAME", "Steam Valve V2");
        EnquiryComplaintList screen = Robolectric.buildActivity(EnquiryComplaintList.class).setup().get();
        Host.waitForText(screen, "Valve leaks at the flange", "Boiler B200");
    }
}
