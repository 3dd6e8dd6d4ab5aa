/*
 * Opens the expense details for one date and expense id as a junior, with the lead name set in the
 * static DbConnection field. It checks that each line shows type, limit, amount spent and status
 * in that order.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ViewExpenseDetails: one date's expense lines for a lead with limit, amount spent and status. */
@RunWith(RobolectricTestRunner.class)
public class ViewExpenseDetailsTest {

    @Test
    public void showsTheDaysLinesWithTheirStatus() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        DbConnection.strSelectedLeadName = "Desai Textiles";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ViewExpenseDetails.class)
                .putExtra("arrayListDateSelect", "10/12/2026").putExtra("strExpGetID", "103");
        ViewExpenseDetails screen = Robolectric.buildActivity(ViewExpenseDetails.class, start).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Food"));
        String shown = Host.visibleText(screen);
        // (?s) lets .* span newlines, so other text may sit between fields while the order of the
        // two lines and their values stays fixed.
        assertTrue(shown, shown.matches("(?s).*Fuel\n.*500\n.*450\nApproved\n.*Food\n.*200\n.*180\nPending\n.*"));
    }
}
