package com.Ralviro.CRM.Fragment;

import com.Ralviro.CRM.Activity.MyLeadsTest;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        MyLeadsTest.starSearchAndOpen(null, FragmentOpportunity.class, "Nair Hotels\n8\nNegotiation\nMs Priya Nair\nLead Owner : Ravi Mehta", "105", "nair", "Rao Pharma", "Nair Hotels", "105");
    }
}
