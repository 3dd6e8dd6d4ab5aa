/*
 * Starts LogComplaint as the product screen does, with a product plus the ticked problems and
 * their turnaround times as two parallel lists. A submit with no problems and no text is refused
 * with a toast. With problems ticked and extra text added, the complaint is stored in the server's
 * COMPLAINT table for the lead in DbConnection.StrMyLeadID. It then appears in
 * EnquiryComplaintList.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** LogComplaint: the complaint with the ticked problems is logged for the lead and shows in its complaint list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class LogComplaintTest {

    /**
     * The varargs hold problems first and times second, split at the midpoint: open("A", "B",
     * "60", "240") gives problems [A, B] and times [60, 240]. An odd count puts the extra value in
     * the times list, and no arguments gives two empty lists.
     */
    private static LogComplaint open(String... problemsAndTimes) {
        ArrayList<String> problems = new ArrayList<>(Arrays.asList(problemsAndTimes).subList(0, problemsAndTimes.length / 2));
        ArrayList<String> times = new ArrayList<>(Arrays.asList(problemsAndTimes).subList(problemsAndTimes.length / 2, problemsAndTimes.length));
        // commingfrom prodessel and product 901 are fixed, so every screen here is for the same
        // product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogComplaint.class)
                .putExtra("commingfrom", "prodessel").putExtra("PRODUCTID", "901").putExtra("PRODUCTNAME", "Boiler B200")
                .putExtra("selecteddes", problems).putExtra("selectedtime", times);
        return Robolectric.buildActivity(LogComplaint.class, intent).setup().get();
    }

    @Test
    public void loggedComplaintShowsInTheLeadsList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "102";
        // With no arguments both lists are empty and no text is typed, so submit must show the
        // refusal toast.
        LogComplaint nothing = open();
        nothing.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please describe the complaint", ShadowToast.getTextOfLatestToast());

        LogComplaint screen = open("Boiler does not start", "Water leakage", "60", "240");
        // Each ticked problem is listed under the product name with its time in minutes.
        assertTrue(Host.visibleText(screen).contains("Boiler B200\nBoiler does not start (Turn Around Time : 60 min)\n"
                + "Water leakage (Turn Around Time : 240 min)"));
        ((EditText) screen.findViewById(R.id.edComplaint)).setText("Smoke from the chimney");
        screen.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Complaint logged successfully", ShadowToast.getTextOfLatestToast());
        // The stored description joins the ticked problems and then the typed text with ", ".
        // ESCTIME joins the times with #, giving 60#240.
        Map<String, String> complaint = CrmServer.tables().first("COMPLAINT", "DESCRIPTION",
                "Boiler does not start, Water leakage, Smoke from the chimney");
        assertEquals("102", complaint.get("LEADID"));
        // LOGBY is the registered manager's id, and HANDLEBY is empty for a new complaint.
        assertEquals("11", complaint.get("LOGBY"));
        assertEquals("", complaint.get("HANDLEBY"));
        assertEquals("60#240", complaint.get("ESCTIME"));

        EnquiryComplaintList list = Robolectric.buildActivity(EnquiryComplaintList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(list).contains("Film jams at the cutter"));
        // The list cuts the description to its first 30 characters and adds "...", so only that
        // start is compared. The date is read from the stored TRANSDATE so the check holds on any
        // day.
        assertTrue(Host.visibleText(list).contains("Boiler B200\n" + complaint.get("TRANSDATE") + "\nBoiler does not start, Water l..."));
    }
}
