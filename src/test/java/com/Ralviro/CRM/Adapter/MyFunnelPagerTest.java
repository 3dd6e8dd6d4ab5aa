/*
 * Builds MyFunnels with a manager registered. Host.tabsTurnPages then checks that the viewPagerf
 * pager shows FragmentHot, FragmentWarm and FragmentCold for its tabs, in that order.
 */
package com.Ralviro.CRM.Adapter;

import com.Ralviro.CRM.Activity.MyFunnels;
import com.Ralviro.CRM.Fragment.FragmentCold;
import com.Ralviro.CRM.Fragment.FragmentHot;
import com.Ralviro.CRM.Fragment.FragmentWarm;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MyFunnelPager: MyFunnels's pages in the order of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyFunnelPagerTest {

    @Test
    public void myFunnelPager() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The fragment classes are listed in tab order, so reordering them changes what the test
        // expects.
        Host.tabsTurnPages(Robolectric.buildActivity(MyFunnels.class).setup().get(), R.id.viewPagerf,
                FragmentHot.class, FragmentWarm.class, FragmentCold.class);
    }
}
