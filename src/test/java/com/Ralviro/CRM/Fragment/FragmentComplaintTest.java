/*
 * Checks the ACTIVITY tab (index 1) of EmployeeDashTabs for the manager. It checks the enquiry,
 * complaint and quotation counts from the seeded tables, then each tile's destination and the
 * extras or statics the tiles set. The second test turns the COMMERCIAL mode off on the server.
 * The complaint tile must then show the no-rights toast and start nothing, and for a free user the
 * inquiry tile must open FreePage.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Ralviro.CRM.Activity.EmployeeDashTabs;
import com.Ralviro.CRM.Activity.EmployeeDashTabsTest;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.InquiryEmpList;
import com.Ralviro.CRM.Activity.QuotationLeadCompantList;
import com.Ralviro.CRM.Activity.UnattendedComplaintList;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** EmployeeDashTabs' ACTIVITY tab: enquiries, complaints and quotations of the user's team. */
@RunWith(RobolectricTestRunner.class)
public class FragmentComplaintTest {

    @Before
    public void setUp() {
        // Only the server is started here; each test signs in itself, after any table change it
        // makes.
        Host.serverUp();
    }

    @Test
    public void fragmentComplaint() {
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(0);
        View page = EmployeeDashTabsTest.tab(tabs, 1, FragmentComplaint.class);

        // Open enquiries 901, 902 and 903 (880000) of the manager and his junior; complaints 901
        // and 902 unattended; quotations 701, 703 and 705.
        String shown = Host.visibleText(tabs);
        // The enquiry tile shows the count and the summed value on separate lines: three open
        // enquiries worth "Rs. 880000.00".
        assertTrue(shown, shown.contains("\n3\nRs. 880000.00\n"));
        assertEquals("2", ((android.widget.TextView) page.findViewById(R.id.tvUnattended)).getText().toString());
        assertEquals("3", ((android.widget.TextView) page.findViewById(R.id.tvquotation)).getText().toString());

        page.findViewById(R.id.inquiry).performClick();
        assertEquals(InquiryEmpList.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The inquiry tile sets DbConnection.boolInquiry to true and records this tab's index, 1,
        // before opening InquiryEmpList.
        assertTrue(DbConnection.boolInquiry);
        assertEquals(1, DbConnection.strDashtabPosition);
        page.findViewById(R.id.llUnattendedComplaint).performClick();
        Intent unattended = Host.nextStarted();
        assertEquals(UnattendedComplaintList.class.getName(), unattended.getComponent().getClassName());
        // Both complaint tiles open UnattendedComplaintList, told apart only by the "Called"
        // extra: "Unattended" here, "Closed" below.
        assertEquals("Unattended", unattended.getStringExtra("Called"));
        page.findViewById(R.id.llClosedComplaint).performClick();
        assertEquals("Closed", Host.nextStarted().getStringExtra("Called"));
        // The complaint tile also opens InquiryEmpList but leaves boolInquiry false. That flag is
        // what tells the two entries apart.
        Host.tilesOpen(page, R.id.llMyquotation, QuotationLeadCompantList.class, R.id.complaint, InquiryEmpList.class);
        assertFalse(DbConnection.boolInquiry);
    }

    @Test
    public void freeUsersAndCompaniesWithoutCommercialModeAreKeptOut() {
        // Setting STATUS to "FALSE" on the COMMERCIAL mode row happens before sign-in, so the
        // screen sees the company without commercial mode.
        CrmServer.tables().update("MODE", Tables.row("STATUS", "FALSE"), "MODE", "COMMERCIAL");
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = EmployeeDashTabsTest.startFromMainMenu(1);
        View page = EmployeeDashTabsTest.tab(tabs, 1, FragmentComplaint.class);

        page.findViewById(R.id.complaint).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_rights), ShadowToast.getTextOfLatestToast());
        // The refused tile must start no activity at all, not only show the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        DbConnection.STR_FREE_USER = "FREE";
        page.findViewById(R.id.inquiry).performClick();
        // With the free-user flag set, the inquiry tile opens FreePage instead of InquiryEmpList.
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
