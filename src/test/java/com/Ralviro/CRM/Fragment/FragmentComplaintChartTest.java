package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MainDashBoard's Complaint tab: the complaints on the user's leads, unattended, attended and closed. */
@RunWith(RobolectricTestRunner.class)
public class FragmentComplaintChartTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
    }

    @Test
    public void fragmentComplaintChart() {
        Registered.as(Registered.MANAGER);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();

        // On the manager's leads: 901 and 902 unattended, 903 and 906 attended, 904 closed.
        String drawn = Host.drawnText(MainDashBoardTest.page(dash, 1).findViewById(R.id.chart1));
        assertTrue(drawn, drawn.contains("40.0 %\nUnattended\n40.0 %\nAttended\n20.0 %\nClosed\n"));
    }

    @Test
    public void noComplaintsDrawEqualSlices() {
        // The one complaint on the junior's leads (905, on 103) is gone.
        CrmServer.tables().rows("COMPLAINT").removeIf(c -> c.get("LEADID").equals("103"));
        Registered.as(Registered.JUNIOR);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();

        String drawn = Host.drawnText(MainDashBoardTest.page(dash, 1).findViewById(R.id.chart1));
        assertTrue(drawn, drawn.contains("33.3 %\nUnattended\n33.3 %\nAttended\n33.3 %\nClosed\n"));
    }
}
