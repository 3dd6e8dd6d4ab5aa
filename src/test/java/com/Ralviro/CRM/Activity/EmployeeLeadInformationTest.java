package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** EmployeeLeadInformation: the manager's team with lead counts per type, one opened in MyLeads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class EmployeeLeadInformationTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void employeeLeadInformation() {
        EmployeeLeadInformation screen = Robolectric.buildActivity(EmployeeLeadInformation.class).setup().get();
        Host.waitForText(screen, "All Leads\n3\n3\n2", "Asha Patil\n2\n0\n0");
        ((EditText) screen.findViewById(R.id.edSearch)).setText("asha");
        Host.waitFor(() -> !Host.visibleText(screen).contains("All Leads") && Host.visibleText(screen).contains("Asha Patil"));
        Host.tap(screen, "Asha Patil");
        Intent next = Host.nextStarted();
        assertEquals(MyLeads.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("prosCount"));
        assertEquals("0", next.getStringExtra("oppoCount"));
        assertEquals("0", next.getStringExtra("custCount"));
        assertEquals("EMPLOYEE", DbConnection.strCalledForAllLeads);
        assertEquals("12", DbConnection.strEmpIDForLeads);

        ((EditText) screen.findViewById(R.id.edSearch)).setText("");
        Host.waitForText(screen, "All Leads\n3\n3\n2");
        Host.tap(screen, "All Leads");
        assertEquals(MyLeads.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("ALL LEADS", DbConnection.strCalledForAllLeads);
    }
}
