/*
 * Opens the short-code screen, waits for the codes from the server and checks each code with its
 * hit count. Tapping the first code starts MissedCallDetails in short-code mode with that code's
 * id. That screen, built from the same intent, must list the senders under a title naming the
 * code.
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

/** The company's short codes with their hit counts; a code opens the people who sent it. */
@RunWith(RobolectricTestRunner.class)
public class ShortCodeActivityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void shortCodeActivity() {
        ShortCodeActivity screen = Robolectric.buildActivity(ShortCodeActivity.class).setup().get();
        // Waiting for the second code means the whole list has loaded before it is read.
        Host.waitFor(() -> Host.visibleText(screen).contains("PRICE"));
        // Each code is followed on the next line by its count: DEMO 2, PRICE 1.
        assertTrue(Host.visibleText(screen).contains("DEMO\n2\nPRICE\n1"));

        ((RecyclerView) screen.findViewById(R.id.rvDetails)).getChildAt(0).performClick();
        Intent next = Host.nextStarted();
        assertEquals(MissedCallDetails.class.getName(), next.getComponent().getClassName());
        // The strCalling extra selects short-code mode, and SCode carries the code's id, "1",
        // rather than its text.
        assertEquals("ShortCode", next.getStringExtra("strCalling"));
        assertEquals("1", next.getStringExtra("SCode"));

        MissedCallDetails senders = Robolectric.buildActivity(MissedCallDetails.class, next).setup().get();
        // The senders load asynchronously, so the test waits for a number from the list.
        Host.waitFor(() -> Host.visibleText(senders).contains("9844400001"));
        assertEquals("Short Code Details - DEMO", senders.getActionBar().getTitle());
        assertTrue(Host.visibleText(senders).contains("Mr Anil Shah\n9811111101\n14/12/2026  10:00 AM\nShah Engineering"));
    }
}
