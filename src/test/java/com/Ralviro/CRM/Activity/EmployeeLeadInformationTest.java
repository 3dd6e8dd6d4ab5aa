/*
 * Checks EmployeeLeadInformation, which lists the manager's team with each employee's lead counts
 * per stage, plus an ALL LEADS row for the whole team. Tapping a row starts MyLeads and passes the
 * choice both as count extras and as static DbConnection fields. Expected counts are computed from
 * the server's LEAD table, so the assertions follow the seeded data.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** EmployeeLeadInformation: the manager's juniors with their lead counts per type, one opened in MyLeads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EmployeeLeadInformationTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /**
     * Counts the junior's leads at one STAGE and returns the count as text. Stages 0, 1 and 2 line
     * up with the prosCount, oppoCount and custCount extras.
     */
    private static String leads(String stage) {
        return String.valueOf(CrmServer.tables().select("LEAD", "EMPID", Registered.JUNIOR, "STAGE", stage).size());
    }

    @Test
    public void employeeLeadInformation() {
        EmployeeLeadInformation screen = Robolectric.buildActivity(EmployeeLeadInformation.class).setup().get();
        // A row reads the name, then the three stage counts in stage order.
        Host.waitForText(screen, "Asha Patil\n" + leads("0") + "\n" + leads("1") + "\n" + leads("2"));
        ((EditText) screen.findViewById(R.id.edSearch)).setText("asha");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Meera Iyer") && Host.visibleText(screen).contains("Asha Patil"));
        Host.tap(screen, "Asha Patil");
        Intent next = Host.nextStarted();
        assertEquals(MyLeads.class.getName(), next.getComponent().getClassName());
        assertEquals(leads("0"), next.getStringExtra("prosCount"));
        assertEquals(leads("1"), next.getStringExtra("oppoCount"));
        assertEquals(leads("2"), next.getStringExtra("custCount"));
        // MyLeads is steered by these statics as well as the extras, so both are asserted.
        assertEquals("EMPLOYEE", DbConnection.strCalledForAllLeads);
        assertEquals(Registered.JUNIOR, DbConnection.strEmpIDForLeads);
    }

    @Test
    public void allLeadsRowOpensMyLeadsInAllLeadsMode() {
        // Hiding lead 103 must remove it from both the team totals and Asha's own counts.
        CrmServer.tables().update("LEAD", Tables.row("HIDDEN", "True"), "LEADID", "103");
        EmployeeLeadInformation screen = Robolectric.buildActivity(EmployeeLeadInformation.class).setup().get();
        // the rows the lead lists show: the team's, and Asha's, without the hidden Desai Textiles
        Host.waitForText(screen, "ALL LEADS\n5\n4\n2", "Asha Patil\n2\n1\n0");
        Host.tap(screen, "ALL LEADS");
        Intent next = Host.nextStarted();
        assertEquals(MyLeads.class.getName(), next.getComponent().getClassName());
        assertEquals("ALL LEADS", DbConnection.strCalledForAllLeads);
        // The ALL LEADS row carries no per-stage extras; its mode travels only in
        // strCalledForAllLeads.
        assertNull(next.getStringExtra("prosCount"));
    }

    @Test
    public void afterASearchAndReturnARowOpensItsOwnEmployee() {
        ActivityController<EmployeeLeadInformation> controller = Robolectric.buildActivity(EmployeeLeadInformation.class).setup();
        EmployeeLeadInformation screen = controller.get();
        Host.waitForText(screen, "Meera Iyer");
        ((EditText) screen.findViewById(R.id.edSearch)).setText("asha");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Meera Iyer") && Host.visibleText(screen).contains("Asha Patil"));
        Host.tap(screen, "Asha Patil");
        Host.nextStarted();

        // After leaving and returning, the full list is back, and a tapped row must resolve to the
        // employee it shows rather than to a position in the earlier filtered list; Meera Iyer
        // must give id 71.
        controller.pause().stop().restart().start().resume();
        Host.waitForText(screen, "Meera Iyer");
        Host.tap(screen, "Meera Iyer");
        Host.nextStarted();
        assertEquals("71", DbConnection.strEmpIDForLeads);
    }
}
