package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.Ralviro.CRM.Activity.MyFunnels;
import com.Ralviro.CRM.Activity.My_Lead_Detail;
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
        MyFunnels screen = Robolectric.buildActivity(MyFunnels.class).setup().get();
        View page = Host.page(screen, FragmentWarm.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Shah Engineering"));
        assertTrue(Host.visibleText(page), Host.visibleText(page).contains("Gupta Exports\n0\nNew Enquiry\nMr Rahul Gupta"));

        ((EditText) page.findViewById(R.id.searchedFunnelWarm)).setText("gupta");
        Host.waitFor(() -> !Host.visibleText(page).contains("Shah Engineering") && Host.visibleText(page).contains("Gupta Exports"));
        Host.tap(screen, "Gupta Exports");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("106", DbConnection.StrMyLeadID);
        assertEquals("Gupta Exports", DbConnection.strSelectedLeadName);
    }
}
