/*
 * Drives the new-lead screen under Robolectric, then reads the result back from the server tables
 * through CrmServer.tables() and from the search, lead-source and stage screens. setUp runs before
 * each test, so each test starts after Host.serverUp, the manager role and a fixed device
 * position. The first test fills the form, saves, checks the stored row and the WhatsApp intent
 * sent after the vCard prompt, and then looks for the lead in three lists. The second test checks
 * that a field cleared after a refused save does not let a later save through. The private
 * shadowOf helper reads whichever alert dialog was shown most recently.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Add_New_Lead: a new lead from the dashboard's menu, then found by search, its source and its stage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class Add_New_LeadTest {

    /**
     * These run in this order before each test, so the server, the role and the position are all
     * in place before either test builds its screen.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.deviceAt(19.0760, 72.8777);
    }

    @Test
    public void addNewLead() {
        // The COMPANY extra is passed empty, and the company name is typed into its field later.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Add_New_Lead.class).putExtra("COMPANY", "");
        Add_New_Lead screen = Robolectric.buildActivity(Add_New_Lead.class, start).setup().get();
        Spinner sources = screen.findViewById(R.id.leadsource);
        Spinner prefixes = screen.findViewById(R.id.spiInital);
        Spinner profiles = screen.findViewById(R.id.businessProfile);
        // The spinners fill only after setup. The test waits until sources and prefixes hold 3
        // entries each and profiles more than one, because setSelection(1) below would otherwise
        // pick from an empty or partial list.
        Host.waitFor(() -> sources.getCount() == 3 && prefixes.getCount() == 3 && profiles.getCount() > 1);

        // A save with every field empty must be refused with an "Invalid Data" alert, which the
        // positive button closes before the form is filled.
        screen.findViewById(R.id.savelead).performClick();
        assertEquals("Invalid Data", shadowOf().getTitle());
        Host.press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) screen.findViewById(R.id.firstname)).setText("Ann");
        ((EditText) screen.findViewById(R.id.lastname)).setText("Lee");
        ((EditText) screen.findViewById(R.id.companyname)).setText("Lee Packaging");
        ((EditText) screen.findViewById(R.id.mobilenumber)).setText("9833333301");
        ((EditText) screen.findViewById(R.id.email)).setText("ann@lee-packaging.example");
        // Index 1 in each spinner is what the saved row reflects. The prefix at index 1 goes
        // before the first name, so "Ann" is stored as "Ms Ann". Source and profile at index 1 are
        // both stored as id 2.
        prefixes.setSelection(1);
        sources.setSelection(1);
        profiles.setSelection(1);
        Host.waitFor(() -> true);
        screen.findViewById(R.id.savelead).performClick();
        // getTitle returns a CharSequence, so String.valueOf makes it a String that equals can
        // match. The "Send VCard" prompt appears only once the save has gone through, which is why
        // the row is read after this wait.
        Host.waitFor(() -> "Send VCard".equals(String.valueOf(shadowOf().getTitle())));

        Map<String, String> lead = CrmServer.tables().first("LEAD", "MOBILE", "9833333301");
        assertEquals("Ms Ann", lead.get("FIRSTNAME"));
        // No form field was given 11, so this checks an employee id the screen supplies itself.
        assertEquals("11", lead.get("EMPID"));
        assertEquals("2", lead.get("SOURCEID"));
        assertEquals("2", lead.get("BPID"));
        assertEquals("www.lee-packaging.example", lead.get("WEBSITE"));

        // Confirming the vCard prompt starts the WhatsApp intent and closes the screen. The
        // ten-digit mobile is sent with 91 put in front, and the message opens with the prefix,
        // first name and last name.
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent whatsapp = Host.nextStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        Uri uri = whatsapp.getData();
        assertEquals("919833333301", uri.getQueryParameter("phone"));
        assertTrue(uri.getQueryParameter("text"), uri.getQueryParameter("text").startsWith("Dear Ms Ann Lee,"));
        assertTrue(screen.isFinishing());

        // The search is typed in lower case yet still finds the capitalised names, and the result
        // shows the prefixed full name on its own line.
        SearchLead search = Robolectric.buildActivity(SearchLead.class).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("lee");
        search.findViewById(R.id.btnSearch).performClick();
        Host.waitFor(() -> Host.visibleText(search).contains("Lee Packaging"));
        assertTrue(Host.visibleText(search).contains("Ms Ann Lee\n"));

        // Group 2 is the source id stored above, so the new lead must be listed under that source
        // next to a seeded lead. The stage list for group 1 must also show it alongside a seeded
        // lead.
        Intent source = new Intent(RuntimeEnvironment.getApplication(), GroupLeadList.class)
                .putExtra("GROUPID", "2").putExtra("GROUPNAME", "Exhibition").putExtra("Caller", "LeadSource");
        Host.waitForText(Robolectric.buildActivity(GroupLeadList.class, source).setup().get(), "Lee Packaging", "Joshi Foods");
        Intent stage = new Intent(RuntimeEnvironment.getApplication(), ViewStageDetails.class)
                .putExtra("GROUPID", "1").putExtra("GROUPNAME", "New Enquiry");
        Host.waitForText(Robolectric.buildActivity(ViewStageDetails.class, stage).setup().get(), "Lee Packaging", "Shah Engineering");
    }

    /**
     * The email typed for the first, refused save is cleared before the second save. No mobile is
     * ever given, so the second save must also be refused, with the alert still showing.
     */
    @Test
    public void clearedContactIsRefusedAfterAnEarlierTry() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Add_New_Lead.class).putExtra("COMPANY", "");
        Add_New_Lead screen = Robolectric.buildActivity(Add_New_Lead.class, start).setup().get();
        Host.waitFor(() -> ((Spinner) screen.findViewById(R.id.leadsource)).getCount() == 3);
        ((EditText) screen.findViewById(R.id.email)).setText("ann@lee-packaging.example");
        screen.findViewById(R.id.savelead).performClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) screen.findViewById(R.id.email)).setText("");
        ((EditText) screen.findViewById(R.id.firstname)).setText("Ann");
        ((EditText) screen.findViewById(R.id.companyname)).setText("Lee Packaging");
        screen.findViewById(R.id.savelead).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Invalid Data", shadowOf().getTitle());
    }

    /**
     * Each call fetches the latest alert dialog at that moment, so every title checked belongs to
     * the dialog shown most recently.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf() {
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }
}
