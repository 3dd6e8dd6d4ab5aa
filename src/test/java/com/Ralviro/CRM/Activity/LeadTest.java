/*
 * Builds the Lead tab screen through Appointments.leadTabs for tile 2. It checks the action bar
 * title, the three tab labels with their counts, and that the pager starts on tab 2 and follows a
 * tab selection.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Appointments;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lead: my appointments in three tabs titled with the dashboard's counts, opened on the tile's tab. */
@RunWith(RobolectricTestRunner.class)
public class LeadTest {

    @Test
    public void tabsCarryTheCountsAndOpenOnTheTappedTile() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The argument is the tapped tile's tab, so the pager must start at index 2.
        Lead screen = Appointments.leadTabs(2);

        ActionBar bar = screen.getActionBar();
        assertEquals("Demo Traders", bar.getTitle());
        assertEquals("Today's (2)", bar.getTabAt(0).getText());
        assertEquals("UpComing (2)", bar.getTabAt(1).getText());
        assertEquals("UnClosed (2)", bar.getTabAt(2).getText());
        ViewPager pager = screen.findViewById(R.id.pager1);
        assertEquals(2, pager.getCurrentItem());

        // Selecting tab 0 on the action bar moves the pager to match, so the two stay in step.
        bar.selectTab(bar.getTabAt(0));
        assertEquals(0, pager.getCurrentItem());
    }
}
