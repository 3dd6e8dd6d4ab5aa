package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The employee's tabbed dashboard: counts from FunDashboard, the more-options menu, Back by the call-backs. */
@RunWith(RobolectricTestRunner.class)
public class EmployeeDashTabsTest {

    /** Opened as MainDashBoard's main menu opens it (strDashtabPosition 0 there), a paying company's user. */
    public static EmployeeDashTabs startFromMainMenu(int tabPosition) {
        DbConnection.STR_FREE_USER = "";
        DbConnection.strDashtabPosition = tabPosition;
        EmployeeDashTabs tabs = Robolectric.buildActivity(EmployeeDashTabs.class,
                new Intent(RuntimeEnvironment.getApplication(), EmployeeDashTabs.class)).setup().get();
        ViewPager pager = tabs.findViewById(R.id.myLeadPager);
        Host.waitFor(() -> pager.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tabs;
    }

    /** Selects a tab as the user does and returns the view of its page, a fragment of the given class. */
    public static View tab(EmployeeDashTabs tabs, int position, Class<? extends Fragment> page) {
        tabs.getActionBar().selectTab(tabs.getActionBar().getTabAt(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(position, ((ViewPager) tabs.findViewById(R.id.myLeadPager)).getCurrentItem());
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void employeeDashTabs() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        EmployeeDashTabs tabs = startFromMainMenu(0);

        assertEquals("Demo Traders", tabs.getActionBar().getTitle().toString());
        // FunDashboard regrouped per tab: leads 0#1#2#13#3#25, expenses 4#5#6#11#17, ...
        assertEquals("2#2#2#4#9#3", DbConnection.strLead);
        assertEquals("0.00#0.00#0.00#920.00#490.00", DbConnection.strExpense);
        assertTrue(Host.visibleText(tabs).contains("Total\n9\n"));

        shadowOf(tabs).clickMenuItem(R.id.m_otheroption);
        assertEquals(MoreDashboardOptions.class.getName(), Host.nextStarted().getComponent().getClassName());
        // With no call-backs left open, back goes to the main dashboard.
        CrmServer.tables().update("CALLBACK", Tables.row("STATUS", "CLOSED"), "EMPID", Registered.MANAGER);
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = Host.nextStarted();
        assertEquals(MainDashBoard.class.getName(), back.getComponent().getClassName());
        assertEquals("Employeedash", back.getStringExtra("commingdash"));
    }
}
