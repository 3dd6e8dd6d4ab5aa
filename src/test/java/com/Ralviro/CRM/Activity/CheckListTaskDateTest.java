/*
 * Starts the checklist-date screen as if it came from the dashboard and checks each date with its
 * pending-over-total count. It then taps a date and checks that ChcklistTaskTab opens with that
 * date stored in the shared static field.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CheckListTaskDate: the dates of the user's checklist with pending / total; a tap opens that date. */
@RunWith(RobolectricTestRunner.class)
public class CheckListTaskDateTest {

    @Test
    public void pickedDateOpensItsChecklist() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckListTaskDate.class).putExtra("commingfrom", "dash");
        CheckListTaskDate screen = Robolectric.buildActivity(CheckListTaskDate.class, intent).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("16/12/2026"));
        // Each count reads pending over total: two of four are still open on the first date, and
        // two of two on the second.
        assertTrue(Host.visibleText(screen).contains("14/12/2026\n2 / 4\n16/12/2026\n2 / 2"));

        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 1);
        assertEquals(ChcklistTaskTab.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The date is handed on through this static field, not an intent extra.
        // ChcklistTaskTabTest sets the same field before it opens that screen.
        assertEquals("16/12/2026", DbConnection.strSelectedTaskDate);
    }
}
