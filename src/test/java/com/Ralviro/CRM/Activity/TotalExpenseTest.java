package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** TotalExpense: all my claims with their status, or only the pending ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2048dp")
public class TotalExpenseTest {

    @Test
    public void showsAllClaimsOrOnlyPendingOnes() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        String all = shown("ShowAllExpense");
        assertTrue(all, all.contains("Desai Textiles\nFuel\nApproved\n"));
        assertTrue(all, all.contains("General Expense\nFood\nDenied\n"));
        assertTrue(all, all.contains("General Expense\nFuel\nPending\n"));

        String pending = shown("PendingExpense");
        assertFalse(pending, pending.contains("Approved") || pending.contains("Denied"));
        assertTrue(pending, pending.contains("Desai Textiles\nFood\nPending\n"));
        assertTrue(pending, pending.contains("General Expense\nFuel\nPending\n"));
    }

    private static String shown(String commingfrom) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TotalExpense.class)
                .putExtra("commingfrom", commingfrom);
        TotalExpense screen = Robolectric.buildActivity(TotalExpense.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("General Expense"));
        return Host.visibleText(screen);
    }
}
