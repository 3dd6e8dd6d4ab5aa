/*
 * Opens the expense-claim list for a junior user twice, with commingfrom set first to
 * ShowAllExpense and then to PendingExpense, and compares the visible rows: every status in the
 * first, only Pending in the second. The class runs on a 2048dp-high screen so the list lays out
 * more rows as views. The open helper returns each activity only after its list has loaded.
 * Tapping the receipt icon on one pending claim must start an intent for that claim's image
 * address.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TotalExpense: all my claims with their status, or only the pending ones; a claim's receipt opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2048dp")
public class TotalExpenseTest {

    @Test
    public void showsAllClaimsOrOnlyPendingOnes() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        String all = Host.visibleText(open("ShowAllExpense"));
        assertTrue(all, all.contains("Desai Textiles\nFuel\nApproved\n"));
        assertTrue(all, all.contains("General Expense\nFood\nDenied\n"));
        assertTrue(all, all.contains("General Expense\nFuel\nPending\n"));

        TotalExpense screen = open("PendingExpense");
        String pending = Host.visibleText(screen);
        // Neither of the other two statuses may appear on the pending screen.
        assertFalse(pending, pending.contains("Approved") || pending.contains("Denied"));
        assertTrue(pending, pending.contains("Desai Textiles\nFood\nPending\n"));
        assertTrue(pending, pending.contains("General Expense\nFuel\nPending\n"));

        // Host.row is given the row's leading text, so the click reaches that claim's receipt icon
        // whatever the row's position.
        Host.row((RecyclerView) screen.findViewById(R.id.recyclerView), "Desai Textiles\nFuel").findViewById(R.id.ivExpense).performClick();
        assertEquals("http://127.0.0.1/expense/3.jpg", Host.nextStarted().getDataString());
    }

    private static TotalExpense open(String commingfrom) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TotalExpense.class)
                .putExtra("commingfrom", commingfrom);
        TotalExpense screen = Robolectric.buildActivity(TotalExpense.class, start).setup().get();
        // Waiting for a row that both modes show means the caller gets a loaded list, not an empty
        // one still fetching.
        Host.waitFor(() -> Host.visibleText(screen).contains("General Expense"));
        return screen;
    }
}
