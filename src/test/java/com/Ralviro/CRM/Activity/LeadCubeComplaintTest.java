/*
 * Lists the support tickets for the manager's company, then logs a new one through the submit
 * dialog. The test waits for the list to load, then checks a closed and a handled ticket with
 * their dates and people, and that a ticket from outside the company is absent. The dialog refuses
 * "x" with a toast and accepts a longer text. The new ticket is then looked up in the fake
 * server's LEADCUBE_SUPPORT table and matched against the row shown.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LeadCubeComplaint: the company's tickets to the app vendor's support, and a new one logged. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class LeadCubeComplaintTest {

    @Test
    public void loggedTicketJoinsTheCompanysTickets() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        LeadCubeComplaint screen = Robolectric.buildActivity(LeadCubeComplaint.class).setup().get();
        // The list fills after setup returns, so the test polls the visible text for a handler's
        // name instead of reading it at once.
        Host.waitFor(() -> Host.visibleText(screen).contains("Kavita Shetty"));
        String text = Host.visibleText(screen);
        // A closed ticket shows a Closed By line and its closing date, and an open one a Handled
        // By line. The closed one is listed first here.
        assertTrue(text, text.contains("Reports page loads slowly\n01/12/2026\nLogged By : Ravi Mehta\nClosed By : Support Desk\n04/12/2026\n"
                + "Cannot export leads to a spreadsheet\n10/12/2026\nLogged By : Asha Patil\nHandled By : Kavita Shetty"));
        assertFalse(text, text.contains("Login fails on a new phone"));

        screen.findViewById(R.id.btnSubmit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText complaint = dialog.findViewById(R.id.ettaskdescription);
        complaint.setText("x");
        // The close button submits. Since "x" is rejected and the same dialog is used again, the
        // field is refilled and the button pressed a second time.
        dialog.findViewById(R.id.btnClose).performClick();
        assertEquals("Please enter complaint", ShadowToast.getTextOfLatestToast());
        complaint.setText("Call-back reminders arrive late");
        dialog.findViewById(R.id.btnClose).performClick();
        Host.waitFor(() -> Host.visibleText(screen).contains("Call-back reminders arrive late"));
        assertEquals("Complaint submitted successfully", ShadowToast.getTextOfLatestToast());
        // The row is found by its COMPLAINT text. The company name and logger come from the
        // manager's registration, since the dialog only takes the complaint.
        Map<String, String> ticket = CrmServer.tables().first("LEADCUBE_SUPPORT", "COMPLAINT", "Call-back reminders arrive late");
        assertEquals("Demo Traders", ticket.get("COMPANYNAME"));
        assertEquals("Ravi Mehta", ticket.get("LOGBY"));
        // The shown date is compared with the stored LDATE, so the check holds on any day the test
        // runs.
        assertTrue(Host.visibleText(screen).contains("Call-back reminders arrive late\n" + ticket.get("LDATE") + "\nLogged By : Ravi Mehta\n"));
    }
}
