/*
 * Starts MainDashBoard the way the splash screen does. Host.tabsTurnPages on view_pager then
 * checks that its four tabs show the lead, complaint and source charts and then Greetings.
 */
package com.Ralviro.CRM.Adapter;

import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Fragment.FragmentComplaintChart;
import com.Ralviro.CRM.Fragment.FragmentLeadChart;
import com.Ralviro.CRM.Fragment.FragmentSourceChart;
import com.Ralviro.CRM.Fragment.Greetings;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainDashBoard's pages follow its tabs: Lead, Complaint, Source, Greetings. */
@RunWith(RobolectricTestRunner.class)
public class MainDashboardAdapterTest {

    @Test
    public void mainDashboardAdapter() {
        Host.serverUp();
        // Unlike the other pager tests here, this one also brings up Firebase and media before the
        // dashboard starts.
        Host.firebaseUp();
        Host.mediaUp();
        Registered.as(Registered.MANAGER);
        Host.tabsTurnPages(MainDashBoardTest.startAsSplash(), R.id.view_pager,
                FragmentLeadChart.class, FragmentComplaintChart.class, FragmentSourceChart.class, Greetings.class);
    }
}
