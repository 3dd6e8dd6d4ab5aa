/*
 * Covers a manager reviewing one junior's claims on EmployeeExpenseList, which is opened with
 * EMPID and EMPNAME extras. Approving a claim sends a WhatsApp link intent and sets STATUS "True".
 * Denying a claim opens a remark dialog whose text goes to REMARKS, with STATUS "False". Each
 * decision drops the row from the list, and the junior's TotalExpense view then reflects the
 * outcomes. The h2048dp height lets every claim row be laid out, so the visible-text checks can
 * see all of them.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** EmployeeExpenseList: the manager approves one claim and denies another with a reason; the junior sees both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2048dp")
public class EmployeeExpenseListTest {

    @Test
    public void approvesAndDeniesClaims() {
        EmployeeExpenseList screen = openAshasClaims();
        String shown = Host.visibleText(screen);
        // Each row renders category, date and amount on adjacent lines, so the newline-joined text
        // pins their order.
        assertTrue(shown, shown.contains("Food\n10/12/2026\nRs. 180"));
        assertTrue(shown, shown.contains("Lunch with buyer\nDesai Textiles"));
        assertTrue(shown, shown.contains("Fuel\n13/12/2026\nRs. 250"));

        RecyclerView list = screen.findViewById(R.id.employeeExpenseList);
        // Row 0 is Lunch with buyer (EXPID 2) at first; once it is approved and removed, row 0
        // becomes the Second visit claim (EXPID 3), which is then denied.
        Host.clickRow(list, 0);
        Host.press(AlertDialog.BUTTON_POSITIVE);
        Intent whatsapp = Host.nextStarted();
        // The approval notice leaves the app as a WhatsApp send link carrying a phone number and
        // prefilled text.
        assertTrue(whatsapp.getData().toString().startsWith("https://api.whatsapp.com/send?phone=919800000012&text="));
        Host.waitFor(() -> !Host.visibleText(screen).contains("Lunch with buyer"));
        assertEquals("True", expense("2").get("STATUS"));

        Host.clickRow(list, 0);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.etRemark)).setText("No bill for the second visit");
        remark.findViewById(R.id.btnClose).performClick();
        // The denial reaches the server asynchronously, so the table is polled rather than read at
        // once.
        Host.waitFor(() -> "False".equals(expense("3").get("STATUS")));
        assertEquals("No bill for the second visit", expense("3").get("REMARKS"));
        Host.waitFor(() -> !Host.visibleText(screen).contains("Second visit"));

        Registered.as(Registered.JUNIOR);
        Intent all = new Intent(RuntimeEnvironment.getApplication(), TotalExpense.class)
                .putExtra("commingfrom", "ShowAllExpense");
        TotalExpense claims = Robolectric.buildActivity(TotalExpense.class, all).setup().get();
        Host.waitFor(() -> Host.visibleText(claims).contains("Desai Textiles"));
        String status = Host.visibleText(claims);
        // The junior sees the approved Food claim as Approved, and no Desai Textiles Fuel claim
        // may still read Pending.
        assertTrue(status, status.contains("Desai Textiles\nFood\nApproved\n"));
        assertFalse(status, status.contains("Desai Textiles\nFuel\nPending\n"));
    }

    @Test
    public void aDenialWithoutReasonSendsNoEarlierReason() {
        EmployeeExpenseList screen = openAshasClaims();
        RecyclerView list = screen.findViewById(R.id.employeeExpenseList);
        deny(list, "Lunch with buyer", "No bill");
        Host.waitFor(() -> "False".equals(expense("2").get("STATUS")));
        Host.waitFor(() -> !Host.visibleText(screen).contains("Lunch with buyer"));

        // The next row must be laid out again after the denied one leaves the list, because deny
        // picks the row by its text.
        Host.waitForText(screen, "Office run");
        deny(list, "Office run", "");
        Host.waitFor(() -> "False".equals(expense("5").get("STATUS")));
        assertEquals("", expense("5").get("REMARKS"));
        Host.waitFor(() -> !Host.visibleText(screen).contains("Office run"));
    }

    @Test
    public void theAttachmentOpensInTheBrowser() {
        EmployeeExpenseList screen = openAshasClaims();
        // The image inside the Second visit row opens the attachment, whose URL ends in the
        // claim's EXPID, 3.jpg.
        Host.row(screen.findViewById(R.id.employeeExpenseList), "Second visit").findViewById(R.id.ivExpense).performClick();
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/expense/3.jpg", view.getDataString());
    }

    private static EmployeeExpenseList openAshasClaims() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EmployeeExpenseList.class)
                .putExtra("EMPID", "12").putExtra("EMPNAME", "Asha Patil");
        EmployeeExpenseList screen = Robolectric.buildActivity(EmployeeExpenseList.class, start).setup().get();
        // The Office run row appearing marks the claims as loaded, and every later click depends
        // on that.
        Host.waitFor(() -> Host.visibleText(screen).contains("Office run"));
        return screen;
    }

    /**
     * Shared denial path: click the row by its text, choose the negative button, type the reason,
     * then press btnClose, which submits the remark.
     */
    private static void deny(RecyclerView list, String claim, String reason) {
        Host.clickRow(list, claim);
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.etRemark)).setText(reason);
        remark.findViewById(R.id.btnClose).performClick();
    }

    /**
     * Reads the server's EXPENSE row by EXPID afresh on each call, so polling sees the latest
     * state.
     */
    private static Map<String, String> expense(String id) {
        return CrmServer.tables().first("EXPENSE", "EXPID", id);
    }
}
