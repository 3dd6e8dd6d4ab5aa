/*
 * Opens the lead list of one group or lead source through an intent carrying the group id, the
 * name, and a Caller value that selects which kind of list is meant. Tests check the rows and the
 * search filter, check that tapping a row stores its lead id in DbConnection.StrMyLeadID before
 * starting My_Lead_Detail, and check that bulk SMS passes the group on. The 1600dp-tall screen
 * lets the RecyclerView lay out every row, so Host can read and tap them all.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** GroupLeadList: the leads of one group (or source) picked in GroupList. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GroupLeadListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /**
     * Builds the intent from the three extras and runs the full create, start and resume setup.
     */
    private static GroupLeadList open(String id, String name, String caller) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupLeadList.class)
                .putExtra("GROUPID", id).putExtra("GROUPNAME", name).putExtra("Caller", caller);
        return Robolectric.buildActivity(GroupLeadList.class, start).setup().get();
    }

    @Test
    public void groupLeadList() {
        GroupLeadList screen = open("2", "Textile Mills", "Group");
        // Each row shows company, date and contact on separate lines, in that order.
        Host.waitForText(screen, "Desai Textiles\n01/12/2026\nMr Kiran Desai", "Kulkarni Traders", "Gupta Exports\n01/12/2026\nMr Rahul Gupta");
        ((EditText) screen.findViewById(R.id.search)).setText("vijay");
        // The query matches only the contact line of the row that stays, so the filter must search
        // contact names as well as companies.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Gupta Exports") && Host.visibleText(screen).contains("Kulkarni Traders"));
        Host.tap(screen, "Kulkarni Traders");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Lead 104 is the one under the tapped row after filtering, so the filtered position maps
        // to the right lead.
        assertEquals("104", DbConnection.StrMyLeadID);

        screen.findViewById(R.id.btnSendBulkSms).performClick();
        Intent sms = Host.nextStarted();
        assertEquals(SendBulkSms.class.getName(), sms.getComponent().getClassName());
        assertEquals("2", sms.getStringExtra("GroupId"));
        assertEquals("Textile Mills", sms.getStringExtra("GroupName"));
    }

    @Test
    public void aSourceListsTheLeadsItBrought() {
        GroupLeadList screen = open("3", "Reference", "LeadSource");
        Host.waitForText(screen, "Nair Hotels", "Rao Pharma");
        // A lead that belongs to another source must not appear in this source's list.
        assertFalse(Host.visibleText(screen).contains("Joshi Foods"));
    }

    @Test
    public void afterASearchAndReturnARowOpensItsOwnLead() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupLeadList.class)
                .putExtra("GROUPID", "2").putExtra("GROUPNAME", "Textile Mills").putExtra("Caller", "Group");
        ActivityController<GroupLeadList> controller = Robolectric.buildActivity(GroupLeadList.class, start).setup();
        GroupLeadList screen = controller.get();
        Host.waitForText(screen, "Desai Textiles", "Kulkarni Traders", "Gupta Exports");
        ((EditText) screen.findViewById(R.id.search)).setText("vijay");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Gupta Exports") && Host.visibleText(screen).contains("Kulkarni Traders"));
        Host.tap(screen, "Kulkarni Traders");
        Host.nextStarted();

        // The full stop and restart cycle reloads the list, and the next tap must use the reloaded
        // rows rather than the positions of the earlier filtered set.
        controller.pause().stop().restart().start().resume();
        Host.waitForText(screen, "Kulkarni Traders");
        // Clearing the static first means the assertion can only pass if the second tap writes 104
        // itself.
        DbConnection.StrMyLeadID = "";
        Host.tap(screen, "Kulkarni Traders");
        Host.nextStarted();
        assertEquals("104", DbConnection.StrMyLeadID);
    }
}
