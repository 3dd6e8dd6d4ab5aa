package com.Ralviro.CRM.Adapter;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Activity.LeadDirectory;
import com.Ralviro.CRM.Fragment.FragmentEmailDirectory;
import com.Ralviro.CRM.Fragment.FragmentMobileDirectory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LeadDirectory's pager: the Mobile tab shows the numbers page, the Email tab the e-mails page. */
@RunWith(RobolectricTestRunner.class)
public class LeadDirectoryAdapterTest {

    @Test
    public void eachTabShowsItsPage() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        LeadDirectory directory = OneLead.start(LeadDirectory.class, null, "Home");
        ViewPager pager = directory.findViewById(R.id.view_pager);
        assertEquals(2, directory.getActionBar().getTabCount());
        directory.getActionBar().setSelectedNavigationItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(FragmentEmailDirectory.class, ((LeadDirectoryAdapter) pager.getAdapter()).getItem(1).getClass());
        directory.getActionBar().setSelectedNavigationItem(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(FragmentMobileDirectory.class, ((LeadDirectoryAdapter) pager.getAdapter()).getItem(0).getClass());
    }
}
