/*
 * Opens a lead's My_Lead_Detail screen on tab 0. Host.tabsTurnPages on myLeadPager then checks
 * that its five tabs show the detail, SMS history, e-mail history, other employee and call history
 * pages in order.
 */
package com.Ralviro.CRM.Adapter;

import com.Ralviro.CRM.Fragment.CallHistory;
import com.Ralviro.CRM.Fragment.FragmentEmailHistory;
import com.Ralviro.CRM.Fragment.FragmentMyLeadDetail;
import com.Ralviro.CRM.Fragment.FragmentSMSHistory;
import com.Ralviro.CRM.Fragment.OtherEmployee;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My_Lead_Detail's pager: each action bar tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MyLeadPageAdapterTest {

    @Test
    public void eachTabShowsItsPage() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Sets the opened lead before OneLead.detailTab builds the detail screen.
        Host.leadOpened(OneLead.ID);
        Host.tabsTurnPages(OneLead.detailTab(0, "Purchase Head"), R.id.myLeadPager,
                FragmentMyLeadDetail.class, FragmentSMSHistory.class, FragmentEmailHistory.class, OtherEmployee.class,
                CallHistory.class);
    }
}
