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

/** FragmentHot: the HOT funnel tab of MyFunnels, searched and a lead opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentHotTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void hotLeads() {
        MyFunnelsTest.searchAndOpen(FragmentHot.class, R.id.searchedFunnel, "Nair Hotels", "rao", "Rao Pharma\n25\nDemo Given\nMr Deepak Rao", "108");
    }
}
