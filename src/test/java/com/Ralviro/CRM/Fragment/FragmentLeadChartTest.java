package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainDashBoard's Lead tab: the user's leads by stage, from the lead chart the splash fetched. */
@RunWith(RobolectricTestRunner.class)
public class FragmentLeadChartTest {

    @Test
    public void fragmentLeadChart() {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
        Registered.as(Registered.MANAGER);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();

        // The manager's leads: 101, 107, 151 and 152 prospects, 102, 105 and 108 opportunities, 104 and 109 customers.
        String drawn = Host.drawnText(MainDashBoardTest.page(dash, 0).findViewById(R.id.chart1));
        assertTrue(drawn, drawn.contains("44.4 %\nProspect\n33.3 %\nOpportunity\n22.2 %\nCustomer\n"));
    }
}
