/*
 * Two tests open the lead detail screen through OneLead.start after Host.leadOpened selects the
 * lead, one as a manager and one as a support user. They differ in which options-menu item is
 * usable. The manager test waits for the screen to fill the shared DbConnection.StrLeadPosition
 * field, then checks every extra the action-menu intent carries. Static fields like that one are
 * shared between screens, so a test resets any it waits on.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One lead in five tabs; its menu opens the lead's action menu with the lead's contact. */
@RunWith(RobolectricTestRunner.class)
public class My_Lead_DetailTest {

    @Test
    public void showsTheLeadAndOpensItsActionMenu() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        // Cleared first so the wait below succeeds only once this screen has written the lead's
        // position, not because of a value left by an earlier run.
        DbConnection.StrLeadPosition = "";
        My_Lead_Detail detail = OneLead.start(My_Lead_Detail.class, null, "Mr Anil Shah");
        String shown = Host.visibleText(detail);
        // Passing shown as the message prints the whole screen text when any of the three fields
        // is missing.
        assertTrue(shown, shown.contains("Shah Engineering") && shown.contains("Purchase Head") && shown.contains("Prospect"));
        Host.waitFor(() -> DbConnection.StrLeadPosition.equals("19.0800,72.8800"));

        shadowOf(detail).clickMenuItem(R.id.action_my_lead_menu);
        // The intent read here is the one this click started; its extras carry the lead's company,
        // contact, status and the lead and company ids.
        Intent menu = Host.nextStarted();
        assertEquals(TestingMyLeadMenu.class.getName(), menu.getComponent().getClassName());
        assertEquals("Shah Engineering", menu.getStringExtra("name"));
        assertEquals("Mr Anil Shah", menu.getStringExtra("fullName"));
        assertEquals("Mr", menu.getStringExtra("firstName"));
        assertEquals("anil@shah-engineering.example", menu.getStringExtra("email"));
        assertEquals("9811111101", menu.getStringExtra("mobile"));
        assertEquals("12 Market Road", menu.getStringExtra("address"));
        assertEquals("true", menu.getStringExtra("status"));
        assertEquals("101", menu.getStringExtra("StrMyLeadID"));
        assertEquals("1", menu.getStringExtra("StrCompID"));
    }

    @Test
    public void aSupportUsersItemOpensTheLeadsSupportActions() {
        Host.serverUp();
        Registered.as(Registered.SUPPORT);
        Host.leadOpened(OneLead.ID);
        My_Lead_Detail detail = OneLead.start(My_Lead_Detail.class, null, "Mr Anil Shah");
        // For a support user the lead-menu item exists but is hidden, and the location item opens
        // the support actions instead.
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.action_my_lead_menu).isVisible());
        shadowOf(detail).clickMenuItem(R.id.getlocation);
        assertEquals(SupportLeadActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
