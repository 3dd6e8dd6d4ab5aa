package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Fragment.FragmentCold;
import com.Ralviro.CRM.Fragment.FragmentHot;
import com.Ralviro.CRM.Fragment.FragmentWarm;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MyFunnels (and its MyFunnelPager): the team's leads by funnel temperature in three tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyFunnelsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void myFunnels() {
        MyFunnels screen = Robolectric.buildActivity(MyFunnels.class).setup().get();
        ActionBar bar = screen.getActionBar();
        assertEquals("HOT (2)", bar.getTabAt(0).getText());
        assertEquals("WARM (2)", bar.getTabAt(1).getText());
        assertEquals("COLD (2)", bar.getTabAt(2).getText());

        Host.waitFor(() -> Host.visibleText(Host.fragment(screen, FragmentCold.class).getView()).contains("Shaikh Caterers"));
        String hot = Host.visibleText(Host.fragment(screen, FragmentHot.class).getView());
        assertTrue(hot, hot.contains("Nair Hotels") && hot.contains("Rao Pharma"));
        String warm = Host.visibleText(Host.fragment(screen, FragmentWarm.class).getView());
        assertTrue(warm, warm.contains("Shah Engineering") && warm.contains("Gupta Exports"));
        assertTrue(Host.visibleText(Host.fragment(screen, FragmentCold.class).getView()).contains("Kulkarni Traders"));

        bar.selectTab(bar.getTabAt(1));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPagerf)).getCurrentItem());
    }
}
