/*
 * Checks that MyFunnels shows the team's leads split into HOT, WARM and COLD tabs, each title
 * carrying its list's row count. The tall screen qualifier lets the lists lay out more rows at
 * once for the visible-text checks. The public static searchAndOpen is not used by this class's
 * own test. It builds the screen, filters one tab by its search field, taps the found lead, and
 * checks that My_Lead_Detail starts with the lead's id and name left in DbConnection's static
 * fields.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.FragmentCold;
import com.Ralviro.CRM.Fragment.FragmentHot;
import com.Ralviro.CRM.Fragment.FragmentWarm;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MyFunnels: the team's leads by funnel temperature in three tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyFunnelsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void myFunnels() {
        MyFunnels screen = Robolectric.buildActivity(MyFunnels.class).setup().get();
        ActionBar bar = screen.getActionBar();
        // Only the cold tab's text is waited for; the hot and warm counts and texts below are read
        // straight after it.
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentCold.class).getView()).contains("Shaikh Caterers"));
        // Each title is the label plus the adapter count of that tab's list; with two rows the
        // first tab reads "HOT (2)".
        assertEquals("HOT (" + rows(screen, FragmentHot.class, R.id.myFunnels) + ")", bar.getTabAt(0).getText());
        assertEquals("WARM (" + rows(screen, FragmentWarm.class, R.id.myLeadswarm) + ")", bar.getTabAt(1).getText());
        assertEquals("COLD (" + rows(screen, FragmentCold.class, R.id.myLeadscold) + ")", bar.getTabAt(2).getText());
        String hot = Host.visibleText(Host.page(screen, FragmentHot.class).getView());
        assertTrue(hot, hot.contains("Nair Hotels") && hot.contains("Rao Pharma"));
        String warm = Host.visibleText(Host.page(screen, FragmentWarm.class).getView());
        assertTrue(warm, warm.contains("Shah Engineering") && warm.contains("Gupta Exports"));
        assertTrue(Host.visibleText(Host.page(screen, FragmentCold.class).getView()).contains("Kulkarni Traders"));
    }

    /** In the funnel tab, the lead pick (its row shown so) is found by the text, which hides other; it opens. */
    public static void searchAndOpen(Class<? extends Fragment> tab, int search, String other, String text, String row, String id) {
        MyFunnels screen = Robolectric.buildActivity(MyFunnels.class).setup().get();
        View page = Host.page(screen, tab).getView();
        // The lead's name is the text before the row's first newline. The row must contain a
        // newline, or indexOf gives -1 and substring throws.
        String pick = row.substring(0, row.indexOf('\n'));
        // Both the other lead and the full row must be shown before the search, so that the hiding
        // is seen to come from the filter.
        Host.waitFor(() -> Host.visibleText(page).contains(other) && Host.visibleText(page).contains(row));
        ((EditText) page.findViewById(search)).setText(text);
        // The search succeeds only when the other lead is gone and the pick is still there.
        Host.waitFor(() -> !Host.visibleText(page).contains(other) && Host.visibleText(page).contains(pick));
        // The tap is made by the lead's name on the whole screen, not on a list position.
        Host.tap(screen, pick);
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The opened lead is checked through the static fields, not through intent extras.
        assertEquals(id, DbConnection.StrMyLeadID);
        assertEquals(pick, DbConnection.strSelectedLeadName);
    }

    /**
     * Counts the adapter's rows, so rows not laid out on screen are counted too.
     */
    private static int rows(MyFunnels screen, Class<? extends Fragment> page, int list) {
        return ((ListView) Host.page(screen, page).getView().findViewById(list)).getAdapter().getCount();
    }
}
