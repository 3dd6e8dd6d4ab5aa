package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.MyLeads;
import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentCustomer: the team's customers in MyLeads, with their owners and stars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentCustomerTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strCalledForAllLeads = "ALL LEADS";
    }

    @Test
    public void customers() {
        MyLeads screen = Robolectric.buildActivity(MyLeads.class).setup().get();
        View page = Host.page(screen, FragmentCustomer.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Shaikh Caterers"));
        assertTrue(Host.visibleText(page).contains("Kulkarni Traders\n90\nOrder Won\nMr Vijay Kulkarni\nLead Owner : Ravi Mehta"));

        ((ListView) page.findViewById(R.id.myLeads)).getChildAt(0).findViewById(R.id.rlFav).performClick();
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("LEAD", "LEADID", "104").get("FAVOURITE")));
        Host.tap(screen, "Shaikh Caterers");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("109", DbConnection.StrMyLeadID);
    }
}
