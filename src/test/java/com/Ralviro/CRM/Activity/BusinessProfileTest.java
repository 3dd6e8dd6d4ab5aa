/*
 * Tests the list that the lead's menus open for the support user with lead 104, each time with a
 * CHECK mode and parallel id and name lists. The open helper builds those lists from the company's
 * rows in a table, starts the screen and waits for every row. In BUSINESS mode a searched and
 * picked profile is mailed after a confirm dialog and stored in EMAIL. In GROUP mode the pick sets
 * the lead's group, and in SEQUENCE mode it adds a sequence member. One test checks that the
 * search still selects the right profile after the screen is stopped and restarted.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** BusinessProfile: the profile picked from the searched list is mailed to the current lead; a picked group or sequence takes the lead in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessProfileTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        Host.leadOpened("104");
    }

    @Test
    public void businessProfile() {
        // as SupportLeadActivity passes FunGetBusinessProfileName's profiles (more than four)
        BusinessProfile screen = open("BUSINESS", "BUSINESS_PROFILE", "BPID", "SUBJECT");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The title shows the number of passed profiles, five here.
        assertEquals("Business Profile List - 5", screen.getActionBar().getTitle());

        ((EditText) screen.findViewById(R.id.search)).setText("CAT");
        Host.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The confirm dialog names the chosen profile, which shows that the filtered row maps to
        // the right one.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to send the business profile Machinery catalogue?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive click posted before waiting for the screen to finish.
        ShadowLooper.idleMainLooper();
        Host.waitFor(screen::isFinishing);
        assertEquals("Business Profile sent", ShadowToast.getTextOfLatestToast());
        Map<String, String> mail = CrmServer.tables().first("EMAIL", "LEADID", "104");
        // BPID 2 is the searched profile's id and USERID 13 the registered user's; the message
        // starts with that profile's text.
        assertEquals("2", mail.get("BPID"));
        assertEquals("13", mail.get("USERID"));
        assertTrue(mail.get("MESSAGE").startsWith("Our full catalogue"));
    }

    @Test
    public void leadJoinsAGroupAndASequence() {
        // as the lead menu's "Link Group" and "Follow Up" pass the company's groups
        BusinessProfile groups = open("GROUP", "LEAD_GROUP", "GROUPID", "GROUPNAME");
        // Rows are clicked by name because their positions depend on the table's order.
        Host.clickRow((RecyclerView) groups.findViewById(R.id.recyclerView), "Festive Offers");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(groups::isFinishing);
        assertEquals("Group assigned", ShadowToast.getTextOfLatestToast());
        // Confirming sets the lead's GROUPID to 3, the picked group's id.
        assertEquals("3", CrmServer.tables().first("LEAD", "LEADID", "104").get("GROUPID"));

        BusinessProfile sequences = open("SEQUENCE", "SEQUENCE_GROUP", "GROUPID", "GROUPNAME");
        Host.clickRow((RecyclerView) sequences.findViewById(R.id.recyclerView), "Quarterly follow up");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(sequences::isFinishing);
        // Sequence mode adds a SEQUENCE_MEMBER row for the lead and group 2.
        assertNotNull(CrmServer.tables().first("SEQUENCE_MEMBER", "LEADID", "104", "GROUPID", "2"));
    }

    /** The list as the lead's menus open it, with the company's rows of the table; waits until all show. */
    private static BusinessProfile open(String check, String table, String idColumn, String nameColumn) {
        // The two lists stay aligned: index i of each comes from the same row.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Only company 1's rows are passed, as the lead's menus pass their company's rows.
        for (Map<String, String> row : CrmServer.tables().select(table, "COMPANYID", "1")) {
            ids.add(row.get(idColumn));
            names.add(row.get(nameColumn));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProfile.class)
                .putExtra("CHECK", check).putStringArrayListExtra("PROFILEID", ids)
                .putStringArrayListExtra("PROFILENAME", names);
        BusinessProfile screen = Robolectric.buildActivity(BusinessProfile.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // A child count equal to the list size means every row is bound before the test goes on.
        Host.waitFor(() -> list.getChildCount() == names.size());
        return screen;
    }

    @Test
    public void searchedProfileIsSentAfterTheUserComesBack() {
        BusinessProfile first = open("BUSINESS", "BUSINESS_PROFILE", "BPID", "SUBJECT");
        // A second screen is built from the first one's intent so that its controller can drive
        // the stop and restart.
        ActivityController<BusinessProfile> controller = Robolectric.buildActivity(BusinessProfile.class, first.getIntent()).setup();
        BusinessProfile screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ((EditText) screen.findViewById(R.id.search)).setText("CAT");
        Host.waitFor(() -> list.getChildCount() == 1);
        // the user leaves the screen a moment (a call, say) and comes back; the search is still typed
        controller.pause().stop().restart().start().resume();
        // Waits for the layout pass after the reload so the click by name finds a bound row.
        Host.waitFor(() -> !list.isLayoutRequested());
        Host.clickRow(list, "Machinery catalogue");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(screen::isFinishing);
        // The mail for lead 104 must carry BPID 2, the searched profile, not the row at that
        // position in the unfiltered list.
        assertEquals("2", CrmServer.tables().first("EMAIL", "LEADID", "104").get("BPID"));
    }
}
