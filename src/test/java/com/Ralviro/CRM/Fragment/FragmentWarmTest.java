package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.Ralviro.CRM.Activity.MyFunnels;
import com.Ralviro.CRM.Activity.MyFunnelsTest;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** A search typed before the list arrives: a row then shown opens its own lead. */
    @Test
    public void searchTypedBeforeTheListArrives() {
        MyFunnels[] screen = new MyFunnels[1];
        Host.tasksDone(() -> {
            screen[0] = Robolectric.buildActivity(MyFunnels.class).setup().get();
            ((EditText) Host.page(screen[0], FragmentWarm.class).getView().findViewById(R.id.searchedFunnelWarm)).setText("gupta");
        });
        Host.waitFor(() -> Host.visibleText(Host.page(screen[0], FragmentWarm.class).getView()).contains("Gupta Exports"));
        Host.tap(screen[0], "Gupta Exports");
        assertEquals("106", DbConnection.StrMyLeadID);
    }

    /** The tab left before its list arrives: the app goes on. */
    @Test
    public void leftBeforeTheListArrives() {
        FragmentWarm tab = new FragmentWarm();
        Host.tasksDone(() -> Host.hosted(tab).getSupportFragmentManager().beginTransaction().remove(tab).commitNow());
    }
}
