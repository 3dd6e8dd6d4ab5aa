/*
 * Builds the cold-call dates screen as the manager and checks that the dates are listed older
 * first. Tapping the second date must start ColdCallInfo with that date in the datecheck extra.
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

/** The dates of the user's open cold calls; a date opens its contacts. */
@RunWith(RobolectricTestRunner.class)
public class ColdCallDateTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void coldCallDate() {
        ColdCallDate screen = Robolectric.buildActivity(ColdCallDate.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("16/12/2026"));
        // With both dates on adjacent lines, this also checks their order, older first.
        assertTrue(Host.visibleText(screen).contains("14/12/2026\n16/12/2026"));

        ((RecyclerView) screen.findViewById(R.id.rvCCDate)).getChildAt(1).performClick();
        Intent next = Host.nextStarted();
        assertEquals(ColdCallInfo.class.getName(), next.getComponent().getClassName());
        // The date is passed on as shown, in day/month/year form.
        assertEquals("16/12/2026", next.getStringExtra("datecheck"));
    }
}
