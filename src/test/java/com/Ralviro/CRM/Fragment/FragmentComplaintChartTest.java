package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertTrue;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.MainDashBoardTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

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

        // On the manager's leads: 1101, 1104 and 1105 unattended, 1102 attended, 1103 closed.
        String drawn = Host.drawnText(MainDashBoardTest.page(dash, 1).findViewById(R.id.chart1));
        assertTrue(drawn, drawn.contains("60.0 %\nUnattended\n20.0 %\nAttended\n20.0 %\nClosed\n"));
    }

    @Test
    public void noComplaintsDrawEqualSlices() {
        Registered.as(Registered.JUNIOR);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();

        String drawn = Host.drawnText(MainDashBoardTest.page(dash, 1).findViewById(R.id.chart1));
        assertTrue(drawn, drawn.contains("33.3 %\nUnattended\n33.3 %\nAttended\n33.3 %\nClosed\n"));
    }
}
