package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;

import com.Ralviro.CRM.Activity.MyLeadsTest;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        MyLeadsTest.starSearchAndOpen(null, FragmentCustomer.class, "Kulkarni Traders\n90\nOrder Won\nMr Vijay Kulkarni\nLead Owner : Ravi Mehta", "104", "farah", "Kulkarni Traders", "Shaikh Caterers", "109");
    }

    /** "kulkarni" is in both the company's and the contact's name: the lead shows once. */
    @Test
    public void aLeadShowsOnceInASearch() {
        assertEquals(1, MyLeadsTest.rowsFound(null, FragmentCustomer.class, "Kulkarni Traders", "kulkarni"));
    }
}
