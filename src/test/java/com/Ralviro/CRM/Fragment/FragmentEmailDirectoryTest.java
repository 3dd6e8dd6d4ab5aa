/*
 * Drives the Email page of LeadDirectory for lead OneLead.ID through one test that walks, in
 * order, a refused add, an add, an edit, a delete, a refused delete and a mail. Each step relies
 * on the list left by the step before: the edited address is the one later mailed. The act and
 * submit helpers share the list field and the most recently shown dialog. Server effects are
 * checked in the EXTRA_EMAIL table through CrmServer.tables().
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

/** The Email tab of the lead directory: add, edit, delete and mail the lead's extra e-mails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FragmentEmailDirectoryTest {

    /**
     * Assigned inside the test before act is first called; act reads it to find rows.
     */
    private ViewGroup list;

    /**
     * Taps the row, then clicks the given action view looked up inside that same row.
     */
    private void act(String email, int action) {
        Host.clickRow(list, email);
        Host.row(list, email).findViewById(action).performClick();
    }

    /**
     * Works on whichever dialog was shown last, so it must follow the click that opens the add or
     * edit dialog. The address goes into the etMobile field, the same field id the number dialog
     * uses.
     */
    private static void submit(String email, String description) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMobile)).setText(email);
        ((EditText) dialog.findViewById(R.id.etDesc)).setText(description);
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void addsEditsDeletesAndMailsAddresses() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        LeadDirectory directory = OneLead.start(LeadDirectory.class, null, "Home");
        // Navigation item 1 selects the Email page; Purchase desk is a row already on the server
        // for this lead.
        directory.getActionBar().setSelectedNavigationItem(1);
        Host.waitFor(() -> Host.visibleText(Host.page(directory, FragmentEmailDirectory.class).getView()).contains("Purchase desk"));
        list = Host.page(directory, FragmentEmailDirectory.class).getView().findViewById(R.id.recyclerView);
        Tables t = CrmServer.tables();

        Host.clickRow(list, "Add New Email");
        // An empty address with a description is refused with a toast, and the same dialog is
        // still the latest one, so the next submit refills it.
        submit("", "Accounts");
        assertEquals("Kindly enter all details", ShadowToast.getTextOfLatestToast());
        submit("accounts@shah-engineering.example", "Accounts");
        Host.waitFor(() -> Host.visibleText(list).contains("accounts@shah-engineering.example\nAccounts"));
        // t.first gives null when no row matches, which the later assertNull checks also rely on.
        assertNotNull(t.first("EXTRA_EMAIL", "LEADID", "101", "EMAIL", "accounts@shah-engineering.example"));

        act("Purchase desk", R.id.llEdit);
        submit("buying@shah-engineering.example", "Purchase desk");
        Host.waitFor(() -> Host.visibleText(list).contains("buying@shah-engineering.example"));
        // CALLID 1 is the Purchase desk row, so the edit updates it in place rather than adding a
        // row.
        assertEquals("buying@shah-engineering.example", t.first("EXTRA_EMAIL", "CALLID", "1").get("EMAIL"));

        act("anil.shah@mail.example", R.id.llDelete);
        Host.waitFor(() -> Host.visibleText(list).contains("Purchase desk") && !Host.visibleText(list).contains("anil.shah@mail.example"));
        assertNull(t.first("EXTRA_EMAIL", "CALLID", "2"));

        act("Personal EmailID", R.id.llDelete);
        // The Personal EmailID row refuses deletion with a toast instead of a server call.
        assertEquals("Personal Email can't be deleted", ShadowToast.getTextOfLatestToast());

        act("buying@shah-engineering.example", R.id.llCall);
        // The started intent wraps the mail intent in EXTRA_INTENT; its data's scheme-specific
        // part is the edited address.
        Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("buying@shah-engineering.example", mail.getData().getSchemeSpecificPart());
    }
}
