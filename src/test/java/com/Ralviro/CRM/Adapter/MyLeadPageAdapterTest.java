package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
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
        Host.leadOpened(OneLead.ID);
        My_Lead_Detail detail = OneLead.detailTab(0, "Purchase Head");
        ViewPager pager = detail.findViewById(R.id.myLeadPager);
        Class<?>[] pages = {FragmentMyLeadDetail.class, FragmentSMSHistory.class, FragmentEmailHistory.class, OtherEmployee.class};
        assertEquals(pages.length, detail.getActionBar().getTabCount());
        for (int tab = pages.length - 1; tab >= 0; tab--) {
            detail.getActionBar().setSelectedNavigationItem(tab);
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(pages[tab], ((MyLeadPageAdapter) pager.getAdapter()).getItem(tab).getClass());
        }
    }
}
