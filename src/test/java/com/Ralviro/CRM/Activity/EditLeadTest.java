/*
 * Exercises EditLead, which finds its lead through static DbConnection fields rather than intent
 * extras, loads that lead from the server and writes edits back to the LEAD table. Loading
 * finishes asynchronously, so each case first waits for the form or the progress bar to change
 * visibility. The cases cover a duplicate-mobile refusal, a country outside the default choice, a
 * stored "null" phone, and a failed load that closes the screen.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** EditLead: the current lead's address and contact, as the lead profile opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditLeadTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // EditLead reads the current lead from these statics, so they must be set before any
        // screen is built.
        DbConnection.StrMyLeadID = "101";
        DbConnection.strLeadPersonName = "Mr Anil Shah";
    }

    /**
     * The edit form turns visible only once the lead's data has arrived, so reading fields before
     * this wait would see blanks.
     */
    private static EditLead open() {
        EditLead screen = Robolectric.buildActivity(EditLead.class).setup().get();
        Host.waitFor(() -> screen.findViewById(R.id.linear_edit_lead).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static EditText field(EditLead screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void editLead() {
        EditLead screen = open();
        assertEquals("Mumbai", field(screen, R.id.lead_city).getText().toString());
        Spinner industry = screen.findViewById(R.id.indSpinner);
        assertEquals("Manufacturing", industry.getSelectedItem());
        assertEquals("India", ((Spinner) screen.findViewById(R.id.modelSpinner)).getSelectedItem());

        field(screen, R.id.lead_city).setText("Thane");
        field(screen, R.id.lead_mobileNo).setText("9811111102");
        // Position 1 in the industry and department spinners maps to Trading and Accounts, as the
        // saved LEAD row confirms below.
        industry.setSelection(1);
        ((Spinner) screen.findViewById(R.id.DepSpinner)).setSelection(1);
        field(screen, R.id.leadGST).setText("27ABCDE1234F1Z5");
        // Mobile 9811111102 is refused as a duplicate and the screen stays open, so the second
        // attempt reuses the same form.
        screen.findViewById(R.id.modelOk).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number or Email address already exists", ShadowToast.getTextOfLatestToast());

        field(screen, R.id.lead_mobileNo).setText("9811111199");
        screen.findViewById(R.id.modelOk).performClick();
        // A successful save finishes the activity, so isFinishing marks the end of the save round
        // trip.
        Host.waitFor(screen::isFinishing);
        assertEquals("Lead Address edited successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", "101");
        assertEquals("Thane", lead.get("CITY"));
        assertEquals("9811111199", lead.get("MOBILE"));
        assertEquals("Trading", lead.get("INDUSTRY"));
        assertEquals("Accounts", lead.get("DEPARTMENT"));

        // A freshly built screen reloads from the server, which proves that GST and both spinner
        // choices persisted, not just the table columns checked above.
        EditLead again = open();
        assertEquals("Thane", field(again, R.id.lead_city).getText().toString());
        assertEquals("27ABCDE1234F1Z5", field(again, R.id.leadGST).getText().toString());
        assertEquals("Trading", ((Spinner) again.findViewById(R.id.indSpinner)).getSelectedItem());
        assertTrue(((Spinner) again.findViewById(R.id.DepSpinner)).getSelectedItem().equals("Accounts"));
    }

    @Test
    public void keepsTheLeadsCountry() {
        // The country is changed on the server before opening, so the spinner must offer and
        // select Nepal, and saving must keep it rather than fall back to India.
        CrmServer.tables().first("LEAD", "LEADID", "101").put("COUNTRY", "Nepal");
        EditLead screen = open();
        assertEquals("Nepal", ((Spinner) screen.findViewById(R.id.modelSpinner)).getSelectedItem());
        field(screen, R.id.lead_city).setText("Kathmandu");
        screen.findViewById(R.id.modelOk).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Nepal", CrmServer.tables().first("LEAD", "LEADID", "101").get("COUNTRY"));
    }

    @Test
    public void aLeadWithoutPhoneIsNotSavedAsNull() {
        // The text "null" in PHONE must show as an empty field and be saved back as empty, never
        // as the word itself.
        CrmServer.tables().first("LEAD", "LEADID", "101").put("PHONE", "null");
        EditLead screen = open();
        assertEquals("", field(screen, R.id.phone).getText().toString());
        screen.findViewById(R.id.modelOk).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("", CrmServer.tables().first("LEAD", "LEADID", "101").get("PHONE"));
    }

    @Test
    public void aLeadWhoseAddressDidNotLoadClosesWithoutABlankForm() {
        // With the server stopped the load fails; the finally block restarts the server so later
        // cases are unaffected.
        CrmServer.stop();
        try {
            EditLead screen = Robolectric.buildActivity(EditLead.class).setup().get();
            // The progress bar going GONE ends the failed load, after which the screen must be
            // finishing with an error toast instead of showing an empty form.
            Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertTrue(screen.isFinishing());
            assertEquals("Something went wrong. Try again later", ShadowToast.getTextOfLatestToast());
        } finally {
            CrmServer.start();
        }
    }
}
