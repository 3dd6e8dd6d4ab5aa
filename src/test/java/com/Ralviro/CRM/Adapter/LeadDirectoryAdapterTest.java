/*
 * Opens LeadDirectory for OneLead.ID with the server up and a manager registered.
 * Host.tabsTurnPages then checks that view_pager shows FragmentMobileDirectory for the first tab
 * and FragmentEmailDirectory for the second.
 */
package com.Ralviro.CRM.Adapter;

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
        // Sets the opened lead before OneLead.start builds the screen.
        Host.leadOpened(OneLead.ID);
        Host.tabsTurnPages(OneLead.start(LeadDirectory.class, null, "Home"), R.id.view_pager,
                FragmentMobileDirectory.class, FragmentEmailDirectory.class);
    }
}
