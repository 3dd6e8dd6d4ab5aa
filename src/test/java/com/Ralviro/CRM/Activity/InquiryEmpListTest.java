/*
 * Opens InquiryEmpList as a manager and checks one row per employee with pending records. Enquiry
 * mode shows a count and the expected amount; complaint mode shows only the count. Meera Iyer must
 * not appear in the enquiry list. Tapping a row starts InquiryList with that employee's id and
 * name.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** InquiryEmpList: the manager sees his and his juniors' pending enquiries (or complaints) and opens one employee's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class InquiryEmpListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void pendingEnquiriesPerEmployee() {
        DbConnection.boolInquiry = true;
        InquiryEmpList screen = Robolectric.buildActivity(InquiryEmpList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Asha Patil"));
        String text = Host.visibleText(screen);
        // Amounts here appear without digit grouping, as Exp Rs. 400000.00, unlike the grouped
        // form on InquiryList.
        assertTrue(text, text.contains("Ravi Mehta\nCount : 2\nExp Rs. 400000.00"));
        assertTrue(text, text.contains("Asha Patil\nCount : 1\nExp Rs. 480000.00"));
        assertFalse(text, text.contains("Meera Iyer"));

        // Row 1 is the second employee, Asha Patil, whose id 12 and name go on as extras.
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        Intent next = Host.nextStarted();
        assertEquals(InquiryList.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("SELEMPID"));
        assertEquals("Asha Patil", next.getStringExtra("SELEMPNAME"));
    }

    @Test
    public void pendingComplaintsShowNoAmount() {
        DbConnection.boolInquiry = false;
        InquiryEmpList screen = Robolectric.buildActivity(InquiryEmpList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Asha Patil"));
        String text = Host.visibleText(screen);
        // Rows keep the same order, Ravi Mehta first, and the Exp line is dropped for complaints.
        assertTrue(text, text.contains("Ravi Mehta\nCount : 1\nAsha Patil\nCount : 1\n"));
        assertFalse(text, text.contains("Exp Rs."));
    }
}
