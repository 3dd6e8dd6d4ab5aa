/*
 * Tests the reminder screen's three-tab pager and provides static helpers that the per-tab tests
 * reuse. open builds the activity. tab moves the pager and waits until that page's fragment has
 * its view and its progress bar is gone. rows renders every list row of a page to text, and tapRow
 * and reschedule drive a row's dialog. Callers must have the server up and a user registered
 * before open, as setUp does here.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The call-back reminders in their Today, Pending and Upcoming tabs (and the helpers the tab tests share). */
@RunWith(RobolectricTestRunner.class)
public class CallBackListTest {

    /**
     * Runs before each test, so every screen is built against a running server with the manager
     * signed in.
     */
    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void callBackList() {
        CallBackList screen = open();
        ActionBar bar = screen.getActionBar();
        assertEquals("Reminder - Demo Traders", bar.getTitle());
        assertEquals(3, bar.getNavigationItemCount());
        assertEquals("Pending", bar.getTabAt(1).getText());

        // Pending lists the manager's own overdue call-backs. A junior's call-back must not show
        // up among them.
        String pending = rows(tab(screen, 1));
        assertTrue(pending, pending.contains("Mr Anil Shah\nShah Engineering\n9811111101\n10/12/2026 11:00 AM\nDiscuss the quote"));
        assertTrue(pending, pending.contains("Ms Neha Joshi"));
        assertFalse("the junior's call-back", pending.contains("Desai"));
        String upcoming = rows(tab(screen, 2));
        assertTrue(upcoming, upcoming.contains("Mr Vijay Kulkarni") && upcoming.contains("20/01/2040 3:00 PM"));
        // Today has no rows, so its no-data image is visible and rows() returns an empty string.
        View today = tab(screen, 0);
        assertEquals(View.VISIBLE, today.findViewById(R.id.img_noData).getVisibility());
        assertEquals("", rows(today));

        // The other-options menu item starts the employee dashboard tabs.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.m_otheroption));
        assertEquals(EmployeeDashTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** CallBackList as the dashboard starts it. */
    public static CallBackList open() {
        return Robolectric.buildActivity(CallBackList.class).setup().get();
    }

    /** Swipes to a tab (0 Today, 1 Pending, 2 Upcoming) and gives its view once its list has loaded. */
    public static View tab(CallBackList screen, int position) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(position);
        // The one-element array lets the lambda store the fragment it finds, since a lambda can
        // only capture effectively final locals.
        Fragment[] page = new Fragment[1];
        // Pages are looked up by the "android:switcher:<pagerId>:<position>" tag that a
        // FragmentPagerAdapter gives them. The wait ends only when the fragment exists, has a
        // view, and its progress bar is GONE.
        Host.waitFor(() -> (page[0] = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)) != null
                && page[0].getView() != null
                && page[0].getView().findViewById(R.id.progressBarcold).getVisibility() == View.GONE);
        return page[0].getView();
    }

    /** The rows a tab shows, all of them. */
    public static String rows(View tab) {
        ListView list = tab.findViewById(R.id.myLeadscold);
        StringBuilder text = new StringBuilder();
        // The loop stops at once for a hidden list or one without an adapter, so such a tab yields
        // "". Asking the adapter for each view renders rows that are scrolled off screen too.
        for (int i = 0; list.getVisibility() == View.VISIBLE && list.getAdapter() != null && i < list.getCount(); i++) {
            text.append(Host.visibleText(list.getAdapter().getView(i, null, list)));
        }
        return text.toString();
    }

    /** Taps a row of a tab's list. */
    public static void tapRow(View tab, int position) {
        Host.clickRow((ListView) tab.findViewById(R.id.myLeadscold), position);
        // Idling the main looper lets the dialog opened by the tap show before the caller presses
        // its buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row, picks "Reschedule" and gives the call-back details dialog. */
    public static Dialog reschedule(View tab, int position) {
        tapRow(tab, position);
        // The row's choice dialog puts Reschedule on its negative button. The dialog that button
        // opens then becomes the latest dialog.
        Host.press(AlertDialog.BUTTON_NEGATIVE);
        return ShadowDialog.getLatestDialog();
    }
}
