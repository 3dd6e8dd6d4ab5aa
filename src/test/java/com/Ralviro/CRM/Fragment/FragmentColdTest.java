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

/** FragmentCold: the COLD funnel tab of MyFunnels, searched and a lead opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentColdTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void coldLeads() {
        MyFunnelsTest.searchAndOpen(FragmentCold.class, R.id.searchedcold, "Kulkarni Traders", "farah", "Shaikh Caterers\n5\nOrder Won\nMs Farah Shaikh", "109");
    }

    /** The tab left before its list arrives: the app goes on. */
    @Test
    public void leftBeforeTheListArrives() {
        FragmentCold tab = new FragmentCold();
        Host.tasksDone(() -> Host.hosted(tab).getSupportFragmentManager().beginTransaction().remove(tab).commitNow());
    }
}
