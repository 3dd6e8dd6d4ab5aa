package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FragmentProspect: one employee's prospects, in MyLeads as EmployeeLeadInformation opens it for him. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentProspectTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strCalledForAllLeads = "EMPLOYEE";
        DbConnection.strEmpIDForLeads = Registered.JUNIOR;
    }

    @Test
    public void prospects() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyLeads.class)
                .putExtra("prosCount", "2").putExtra("oppoCount", "0").putExtra("custCount", "0");
        MyLeads screen = Robolectric.buildActivity(MyLeads.class, start).setup().get();
        View page = Host.page(screen, FragmentProspect.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Gupta Exports"));
        String shown = Host.visibleText(page);
        assertTrue(shown, shown.contains("Desai Textiles\n30\nNew Enquiry\nMr Kiran Desai\n"));
        assertFalse(shown, shown.contains("Lead Owner"));

        ListView list = page.findViewById(R.id.myLeads);
        list.getChildAt(0).findViewById(R.id.rlFav).performClick();
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("LEAD", "LEADID", "103").get("FAVOURITE")));

        ((EditText) page.findViewById(R.id.searched)).setText("rahul");
        Host.waitFor(() -> !Host.visibleText(page).contains("Desai Textiles") && Host.visibleText(page).contains("Gupta Exports"));
        Host.tap(screen, "Gupta Exports");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("106", DbConnection.StrMyLeadID);
    }
}
