/*
 * Drives the Mobile page of LeadDirectory for lead OneLead.ID through one test that walks, in
 * order, a refused add, an add, an edit, a delete, a refused delete and a dial. Each step relies
 * on the list the step before left: the edited number is the one later dialed. The act and submit
 * helpers share the list field and the latest dialog. Server effects are checked in the
 * EXTRA_NUMBER and APP_CALL tables through CrmServer.tables().
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Ralviro.CRM.Activity.LeadDirectory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mobile tab of the lead directory: add, edit, delete and dial the lead's extra numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FragmentMobileDirectoryTest {

    /**
     * Assigned in the test before act is first called.
     */
    private ViewGroup list;

    /** Taps a number, then one of its actions (llCall, llEdit, llDelete). */
    private void act(String number, int action) {
        Host.clickRow(list, number);
        Host.row(list, number).findViewById(action).performClick();
    }

    /** Fills the add/edit dialog and submits it. */
    private static void submit(String mobile, String description) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.etDesc)).setText(description);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void addsEditsDeletesAndDialsNumbers() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        LeadDirectory directory = OneLead.start(LeadDirectory.class, null, "Home");
        // No tab is selected first; the Mobile page is the one read straight after the directory
        // starts.
        list = Host.page(directory, FragmentMobileDirectory.class).getView().findViewById(R.id.recyclerView);
        Tables t = CrmServer.tables();

        Host.clickRow(list, "Add New Number");
        // A number without a description is refused with a toast; the dialog stays the latest one,
        // so the next submit refills it.
        submit("02222000199", "");
        assertEquals("Kindly enter all details", ShadowToast.getTextOfLatestToast());
        submit("02222000199", "Site office");
        Host.waitFor(() -> Host.visibleText(list).contains("02222000199\nSite office"));
        // The new row is looked up by lead, number and description, so all three must have reached
        // the server.
        assertNotNull(t.first("EXTRA_NUMBER", "LEADID", "101", "NUMBER", "02222000199", "DESCRIPTION", "Site office"));

        act("Office", R.id.llEdit);
        // The edit dialog opens filled with the Office row's current number.
        assertEquals("02222000101", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etMobile)).getText().toString());
        submit("02222000102", "Office");
        Host.waitFor(() -> Host.visibleText(list).contains("02222000102\nOffice"));
        // CALLID 1 is the Office row, so the edit changes that row instead of adding one.
        assertEquals("02222000102", t.first("EXTRA_NUMBER", "CALLID", "1").get("NUMBER"));

        act("Home", R.id.llDelete);
        Host.waitFor(() -> Host.visibleText(list).contains("Office") && !Host.visibleText(list).contains("Home"));
        // The deleted row is looked up by its description, as its id is not used here.
        assertNull(t.first("EXTRA_NUMBER", "LEADID", "101", "DESCRIPTION", "Home"));

        act("Personal Number", R.id.llDelete);
        // The Personal Number row refuses deletion with a toast, and its number 9811111101 stays
        // listed.
        assertEquals("Personal Number can't be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.visibleText(list).contains("9811111101"));

        act("02222000102", R.id.llCall);
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries a tel: URI for the edited number.
        assertEquals("tel:02222000102", dial.getDataString());
        // The call record, marked with OPTION "Mobile Directory", is checked with waitFor rather
        // than at once after the dial starts.
        Host.waitFor(() -> t.first("APP_CALL", "LEADID", "101", "NUMBER", "02222000102", "OPTION", "Mobile Directory") != null);
    }
}
