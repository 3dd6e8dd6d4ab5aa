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

/** MainDashBoard's Source tab: a bar per lead source with the count of the user's leads from it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSourceChartTest {

    @Test
    public void fragmentSourceChart() {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
        Registered.as(Registered.MANAGER);
        MainDashBoard dash = MainDashBoardTest.startAsSplash();

        // Bar values, then the source names under them: 101, 107, 109, 151 and 152 from the website, 102 and
        // 104 from exhibitions, 105 and 108 by reference.
        String drawn = Host.drawnText(MainDashBoardTest.page(dash, 2).findViewById(R.id.chart1));
        assertTrue(drawn, drawn.contains("5.0\n2.0\n2.0\nWebsite\nExhibition\nReference\n"));
    }
}
