/*
 * Checks, under Robolectric, the screen that lists the dates of the support user's uploaded call
 * log. The server and user are set up first, the dates must show newest first, and tapping the top
 * row must start the per-day call screen with that row's date in the "datecheck" extra.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dates of the support user's uploaded call log; a date opens that day's calls. */
@RunWith(RobolectricTestRunner.class)
public class AndroidCallDateTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
    }

    @Test
    public void androidCallDate() {
        AndroidCallDate screen = Robolectric.buildActivity(AndroidCallDate.class).setup().get();
        // The later date is expected first, so the wait targets the earlier one, the last row,
        // before the order is checked.
        Host.waitFor(() -> Host.visibleText(screen).contains("14/12/2026"));
        assertTrue(Host.visibleText(screen).contains("16/12/2026\n14/12/2026"));

        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Row 0 holds the newest date, so the started screen must receive that same date as its
        // extra.
        Intent next = Host.nextStarted();
        assertEquals(Android_call.class.getName(), next.getComponent().getClassName());
        assertEquals("16/12/2026", next.getStringExtra("datecheck"));
    }
}
