/*
 * Builds ChcklistTaskTab as the junior employee for one selected task date. It checks that moving
 * the pager to page 1 selects the Completed tab and moves the user-visible hint from the pending
 * fragment to the completed one.
 */
package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.ChcklistTaskTab;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.CheckListTaskCompleted;
import com.Ralviro.CRM.Fragment.CheckListTaskPending;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CheckListTaskTabAdapter: ChcklistTaskTab's pages in the order of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class CheckListTaskTabAdapterTest {

    @Test
    public void swipingToTheSecondPageSelectsTheCompletedTab() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
        // The task date is a shared static set before the build, so the tab screen opens with that
        // day selected.
        DbConnection.strSelectedTaskDate = "14/12/2026";
        ChcklistTaskTab screen = Robolectric.buildActivity(ChcklistTaskTab.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertTrue(Host.page(screen, CheckListTaskPending.class).getUserVisibleHint());

        pager.setCurrentItem(1);
        assertEquals("Completed", screen.getActionBar().getSelectedTab().getText());
        // Checking that the pending page lost its hint shows that visibility is handed over rather
        // than set on both pages.
        assertFalse(Host.page(screen, CheckListTaskPending.class).getUserVisibleHint());
        assertTrue(Host.page(screen, CheckListTaskCompleted.class).getUserVisibleHint());
    }
}
