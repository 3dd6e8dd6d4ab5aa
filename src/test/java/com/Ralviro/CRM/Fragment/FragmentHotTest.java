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
        MyFunnels screen = Robolectric.buildActivity(MyFunnels.class).setup().get();
        View page = Host.page(screen, FragmentHot.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Nair Hotels"));
        assertTrue(Host.visibleText(page), Host.visibleText(page).contains("Rao Pharma\n25\nDemo Given\nMr Deepak Rao"));

        ((EditText) page.findViewById(R.id.searchedFunnel)).setText("rao");
        Host.waitFor(() -> !Host.visibleText(page).contains("Nair Hotels") && Host.visibleText(page).contains("Rao Pharma"));
        Host.tap(screen, "Rao Pharma");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("108", DbConnection.StrMyLeadID);
        assertEquals("Rao Pharma", DbConnection.strSelectedLeadName);
    }
}
