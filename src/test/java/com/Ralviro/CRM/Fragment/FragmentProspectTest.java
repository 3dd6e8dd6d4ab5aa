package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.Ralviro.CRM.Activity.MyLeads;
import com.Ralviro.CRM.Activity.MyLeadsTest;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    private static Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), MyLeads.class)
                .putExtra("prosCount", "2").putExtra("oppoCount", "0").putExtra("custCount", "0");
    }

    @Test
    public void prospects() {
        String shown = MyLeadsTest.starSearchAndOpen(start(), FragmentProspect.class, "Desai Textiles\n30\nNew Enquiry\nMr Kiran Desai",
                "103", "rahul", "Desai Textiles", "Gupta Exports", "106");
        assertFalse(shown, shown.contains("Lead Owner"));
    }

    /** "desai" is in both the company's and the contact's name: the lead shows once. */
    @Test
    public void aLeadShowsOnceInASearch() {
        assertEquals(1, MyLeadsTest.rowsFound(start(), FragmentProspect.class, "Desai Textiles", "desai"));
    }
}
