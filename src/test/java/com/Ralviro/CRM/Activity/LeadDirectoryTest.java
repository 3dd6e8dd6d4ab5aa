/*
 * Opens the lead directory the way the lead menu does, reads the phone-number page, then switches
 * the action bar to its second item to read the e-mail page. Each page is found by its fragment
 * class through Host.page. The e-mail page is waited for because its content arrives after the
 * switch.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.Ralviro.CRM.Fragment.FragmentEmailDirectory;
import com.Ralviro.CRM.Fragment.FragmentMobileDirectory;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lead directory as the lead menu opens it: the lead's numbers, and on the Email tab its e-mails. */
@RunWith(RobolectricTestRunner.class)
public class LeadDirectoryTest {

    @Test
    public void showsTheLeadsNumbersThenItsEmails() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Host.leadOpened runs before OneLead.start, so the directory is started with that lead
        // already chosen.
        Host.leadOpened(OneLead.ID);
        LeadDirectory directory = OneLead.start(LeadDirectory.class, null, "Home");
        // Each number is shown with its description on the next line, next to the add entry.
        String numbers = Host.visibleText(Host.page(directory, FragmentMobileDirectory.class).getView());
        assertTrue(numbers, numbers.contains("Add New Number") && numbers.contains("9811111101\nPersonal Number")
                && numbers.contains("02222000101\nOffice") && numbers.contains("9822000101\nHome"));

        // Selecting navigation item 1 must also move the view pager, which the last assertion
        // confirms.
        directory.getActionBar().setSelectedNavigationItem(1);
        Host.waitFor(() -> Host.visibleText(Host.page(directory, FragmentEmailDirectory.class).getView()).contains("Purchase desk"));
        View emails = Host.page(directory, FragmentEmailDirectory.class).getView();
        String shown = Host.visibleText(emails);
        assertTrue(shown, shown.contains("Add New Email") && shown.contains("anil@shah-engineering.example\nPersonal EmailID")
                && shown.contains("anil.shah@mail.example\nPersonal"));
        assertTrue(((androidx.viewpager.widget.ViewPager) directory.findViewById(R.id.view_pager)).getCurrentItem() == 1);
    }
}
