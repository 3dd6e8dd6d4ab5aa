/*
 * Builds MyLeads for all leads with a manager registered. Host.tabsTurnPages on viewPager then
 * checks that its tabs show FragmentProspect, FragmentOpportunity and FragmentCustomer in that
 * order.
 */
package com.Ralviro.CRM.Adapter;

import com.Ralviro.CRM.Activity.MyLeads;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.FragmentCustomer;
import com.Ralviro.CRM.Fragment.FragmentOpportunity;
import com.Ralviro.CRM.Fragment.FragmentProspect;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MyLeadPager: MyLeads' pages in the order of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyLeadPagerTest {

    @Test
    public void myLeadPager() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // This static is set before buildActivity, so the screen is created with it already in
        // place.
        DbConnection.strCalledForAllLeads = "ALL LEADS";
        Host.tabsTurnPages(Robolectric.buildActivity(MyLeads.class).setup().get(), R.id.viewPager,
                FragmentProspect.class, FragmentOpportunity.class, FragmentCustomer.class);
    }
}
