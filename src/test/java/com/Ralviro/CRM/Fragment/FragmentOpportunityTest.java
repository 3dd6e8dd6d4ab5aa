package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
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

/** FragmentOpportunity: the team's opportunities in MyLeads, with their owners and stars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentOpportunityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strCalledForAllLeads = "ALL LEADS";
    }

    @Test
    public void opportunities() {
        MyLeads screen = Robolectric.buildActivity(MyLeads.class).setup().get();
        View page = Host.page(screen, FragmentOpportunity.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Rao Pharma"));
        assertTrue(Host.visibleText(page).contains("Nair Hotels\n8\nNegotiation\nMs Priya Nair\nLead Owner : Ravi Mehta"));

        ((EditText) page.findViewById(R.id.searched)).setText("nair");
        Host.waitFor(() -> !Host.visibleText(page).contains("Rao Pharma") && Host.visibleText(page).contains("Nair Hotels"));
        ((ListView) page.findViewById(R.id.myLeads)).getChildAt(0).findViewById(R.id.rlFav).performClick();
        Host.waitFor(() -> "False".equals(CrmServer.tables().first("LEAD", "LEADID", "105").get("FAVOURITE")));

        Host.tap(screen, "Nair Hotels");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("105", DbConnection.StrMyLeadID);
    }
}
