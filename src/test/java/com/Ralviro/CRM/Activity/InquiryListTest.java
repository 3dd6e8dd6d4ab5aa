/*
 * Tests InquiryList, which lists one employee's pending enquiries or complaints, chosen by the
 * SELEMPID and SELEMPNAME extras. Tapping a row starts InquiryDetails with that record's id, names
 * and raw amount. The tap also sets DbConnection.StrMyLeadID to the record's lead. Launched with
 * no extras after an earlier open, the list must still show the previous employee's records, so
 * that employee carries over between launches.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.annotation.Config;

/** InquiryList: one employee's pending enquiries (or complaints); a tap opens the details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InquiryListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    private InquiryList open(String empId, String empName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InquiryList.class)
                .putExtra("SELEMPID", empId).putExtra("SELEMPNAME", empName);
        return Robolectric.buildActivity(InquiryList.class, intent).setup().get();
    }

    @Test
    public void pendingEnquiryOpensItsDetails() {
        DbConnection.boolInquiry = true;
        InquiryList screen = open("11", "Ravi Mehta");
        Host.waitFor(() -> Host.visibleText(screen).contains("Joshi Foods"));
        String text = Host.visibleText(screen);
        // Enquiry rows show company, person and the expected amount with Indian digit grouping.
        assertTrue(text, text.contains("Shah Engineering\nMr Anil Shah\nExp Rs. 2,50,000.00\n"
                + "Joshi Foods\nMs Neha Joshi\nExp Rs. 1,50,000.00"));
        // The action bar title is "Pending Inquiry for " followed by the employee name.
        assertEquals("Pending Inquiry for Ravi Mehta", screen.getActionBar().getTitle());

        // Position 1 is the Joshi Foods enquiry 902, on lead 102; its amount goes on raw as
        // 150000, not as the formatted text.
        shadowOf((ListView) screen.findViewById(R.id.inquiryListLV)).performItemClick(1);
        Intent next = Host.nextStarted();
        assertEquals(InquiryDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("902", next.getStringExtra("LeadID"));
        assertEquals("Joshi Foods", next.getStringExtra("CompName"));
        assertEquals("Ms Neha Joshi", next.getStringExtra("PersonName"));
        assertEquals("11", next.getStringExtra("SELEMPID"));
        assertEquals("Ravi Mehta", next.getStringExtra("SELEMPNAME"));
        assertEquals("150000", next.getStringExtra("EXPAMOUNT"));
        assertEquals("102", DbConnection.StrMyLeadID);
    }

    /** InquiryDetailList, having closed an enquiry, reopens the list with no extras: it shows the same employee's. */
    @Test
    public void reopenedWithoutExtrasKeepsTheEmployee() {
        DbConnection.boolInquiry = true;
        // This first open only sets the employee; its activity is not used again.
        open("11", "Ravi Mehta");
        InquiryList screen = Robolectric.buildActivity(InquiryList.class).setup().get();
        // A screen that finishes also ends the wait, so the test fails on the text check instead
        // of waiting on.
        Host.waitFor(() -> Host.visibleText(screen).contains("Joshi Foods") || screen.isFinishing());
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Shah Engineering\nMr Anil Shah"));
    }

    @Test
    public void pendingComplaintsShowWhoLoggedAndHandles() {
        DbConnection.boolInquiry = false;
        InquiryList screen = open("12", "Asha Patil");
        Host.waitFor(() -> Host.visibleText(screen).contains("Shah Engineering"));
        // Complaint rows add who logged the complaint and who handles it.
        assertTrue(Host.visibleText(screen).contains("Shah Engineering\nMr Anil Shah\nLogged By : Ravi Mehta\nHandled By : Asha Patil"));
    }
}
