/*
 * Checks that the reminder screen's pager, built through CallBackListTest.open, places the today,
 * pending and upcoming fragments behind its tabs in that order.
 */
package com.Ralviro.CRM.Activity;

import com.Ralviro.CRM.Fragment.FragmentPendingCalls;
import com.Ralviro.CRM.Fragment.FragmentTodaysCall;
import com.Ralviro.CRM.Fragment.FragmentUpcomingCalls;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CallBackTabAdapter: CallBackList's pages in the order of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class CallBackTabAdapterTest {

    @Test
    public void callBackTabAdapter() {
        // open() builds the screen through setup(), so the server and the registered user must be
        // ready before it runs.
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.tabsTurnPages(CallBackListTest.open(), R.id.viewPager,
                FragmentTodaysCall.class, FragmentPendingCalls.class, FragmentUpcomingCalls.class);
    }
}
