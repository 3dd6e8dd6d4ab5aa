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
        MyFunnels screen = Robolectric.buildActivity(MyFunnels.class).setup().get();
        View page = Host.page(screen, FragmentCold.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Kulkarni Traders"));
        assertTrue(Host.visibleText(page), Host.visibleText(page).contains("Shaikh Caterers\n5\nOrder Won\nMs Farah Shaikh"));

        ((EditText) page.findViewById(R.id.searchedcold)).setText("farah");
        Host.waitFor(() -> !Host.visibleText(page).contains("Kulkarni Traders") && Host.visibleText(page).contains("Shaikh Caterers"));
        Host.tap(screen, "Shaikh Caterers");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("109", DbConnection.StrMyLeadID);
        assertEquals("Shaikh Caterers", DbConnection.strSelectedLeadName);
    }
}
