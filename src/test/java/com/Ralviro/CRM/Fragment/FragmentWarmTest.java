package com.Ralviro.CRM.Fragment;

import com.Ralviro.CRM.Activity.MyFunnelsTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentWarm: the WARM funnel tab of MyFunnels, searched and a lead opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentWarmTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void warmLeads() {
        MyFunnelsTest.searchAndOpen(FragmentWarm.class, R.id.searchedFunnelWarm, "Shah Engineering", "gupta", "Gupta Exports\n0\nNew Enquiry\nMr Rahul Gupta", "106");
    }
}
