/*
 * Opens the complaint detail screen with the extras a list tap supplies and a lead id placed in
 * DbConnection.StrMyLeadID, then checks what the StrCaller extra changes. With Unattended the
 * screen shows the contact, complaint and product details with no amount, its phone and email
 * fields start dial and mail intents, and its button leads to assignment. With Closed it shows a
 * name and the formatted amount, and the same button opens the comments for that complaint.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** UnattendedComplaintDetails: one complaint from the list; unattended ones go on to be assigned, closed ones to their comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class UnattendedComplaintDetailsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /**
     * LeadID carries the complaint id, as the ComplaintID passed on later shows; the other
     * parameters fill the extras of the same names.
     */
    private static UnattendedComplaintDetails open(String id, String company, String person, String amount, String caller) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnattendedComplaintDetails.class)
                .putExtra("LeadID", id).putExtra("CompName", company).putExtra("PersonName", person)
                .putExtra("EXPAMOUNT", amount).putExtra("StrCaller", caller);
        return Robolectric.buildActivity(UnattendedComplaintDetails.class, intent).setup().get();
    }

    @Test
    public void unattendedComplaintGoesToAssignment() {
        // The static field is set before the activity is built; being static it keeps its value
        // between tests, so each test assigns its own.
        DbConnection.StrMyLeadID = "101";
        UnattendedComplaintDetails screen = open("901", "Shah Engineering", "Mr Anil Shah", "0", "Unattended");
        Host.waitFor(() -> Host.visibleText(screen).contains("Boiler B200"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Mr Anil Shah\n9811111101\nanil@shah-engineering.example\n"
                + "Boiler does not reach pressure\nBoiler B200\nBoilers\n08/12/2026\n"));
        // With amount 0 and caller Unattended, no Rs. amount may appear.
        assertFalse(text, text.contains("Rs."));

        screen.findViewById(R.id.tvcontactmobile).performClick();
        assertEquals("tel:9811111101", Host.nextStarted().getData().toString());
        // The call is logged in APP_CALL under LEADID 901, the complaint id, and only after the
        // dial, so it is polled for.
        Host.waitFor(() -> CrmServer.tables().first("APP_CALL", "LEADID", "901") != null);
        screen.findViewById(R.id.tvcontactemail).performClick();
        // The mail intent arrives wrapped in a chooser, so the real one is read from EXTRA_INTENT.
        Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Scheme and scheme-specific part are joined again so the whole mailto address is compared
        // at once.
        assertEquals("mailto:anil@shah-engineering.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());

        screen.findViewById(R.id.btnAssign).performClick();
        Intent next = Host.nextStarted();
        assertEquals(AssignComplaintToUser.class.getName(), next.getComponent().getClassName());
        assertEquals("901", next.getStringExtra("ComplaintID"));
        assertEquals("Shah Engineering", next.getStringExtra("CompName"));
    }

    @Test
    public void closedComplaintShowsItsAmountAndComments() {
        DbConnection.StrMyLeadID = "102";
        UnattendedComplaintDetails screen = open("904", "Joshi Foods", "Ms Neha Joshi", "1500", "Closed");
        Host.waitFor(() -> Host.visibleText(screen).contains("Pressure Gauge G1"));
        // The amount 1500 is expected as Rs. 1,500.00, with a thousands separator and two
        // decimals.
        assertTrue(Host.visibleText(screen).contains("Sunil Rao\nRs. 1,500.00\nView Comments"));

        // The same button id leads to a different screen for a closed complaint.
        screen.findViewById(R.id.btnAssign).performClick();
        Intent next = Host.nextStarted();
        assertEquals(ViewCommentsForClosedComplaints.class.getName(), next.getComponent().getClassName());
        assertEquals("904", next.getStringExtra("ComplaintID"));
    }
}
