/*
 * Tests the visibility screen, which shows others' leads in a Public tab and a Shared tab, each
 * titled with its row count. The first test checks both titles against each page's adapter count
 * and some sample rows. searchStarAndOpen is a public helper that filters a tab, stars the first
 * result and opens it. The last test holds the server tables' monitor during setup, so the lists
 * come after the pages are built.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Fragment.FragmentVisiblePublic;
import com.Ralviro.CRM.Fragment.FragmentVisibleShared;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ViewLeadVisibility: others' public leads and those shared with the user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ViewLeadVisibilityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
    }

    @Test
    public void viewLeadVisibility() {
        ViewLeadVisibility screen = Robolectric.buildActivity(ViewLeadVisibility.class).setup().get();
        // The tabs may not exist right after setup, so the test waits for both before reading
        // their titles.
        Host.waitFor(() -> screen.getActionBar().getTabCount() == 2);
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView()).contains("Rao Pharma"));
        // Each tab title embeds its page's adapter count, so three public rows give Public (3).
        assertEquals("Public (" + rows(screen, FragmentVisiblePublic.class) + ")", screen.getActionBar().getTabAt(0).getText());
        assertEquals("Shared (" + rows(screen, FragmentVisibleShared.class) + ")", screen.getActionBar().getTabAt(1).getText());
        String open = Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView());
        // A public row reads name, a number, date, contact and owner, one per line.
        assertTrue(open, open.contains("Nair Hotels\n8\n15/12/2026\nMs Priya Nair\nLead Owner : Ravi Mehta"));
        String shared = Host.visibleText(Host.page(screen, FragmentVisibleShared.class).getView());
        assertTrue(shared, shared.contains("Joshi Foods") && shared.contains("Shaikh Caterers"));
    }

    /** In the tab, the text finds the lead pick (hiding other); its star is tapped, then it opens. */
    public static void searchStarAndOpen(Class<? extends Fragment> tab, String other, String text, String pick, String id) {
        ViewLeadVisibility screen = Robolectric.buildActivity(ViewLeadVisibility.class).setup().get();
        // Waits until the picked lead shows in the tab, then checks that the other lead is present
        // before filtering.
        Host.waitFor(() -> Host.visibleText(Host.page(screen, tab).getView()).contains(pick));
        View page = Host.page(screen, tab).getView();
        assertTrue(Host.visibleText(page).contains(other));
        ((EditText) page.findViewById(R.id.searched)).setText(text);
        // The filter must hide other and keep pick, which proves the search text reached this
        // page.
        Host.waitFor(() -> !Host.visibleText(page).contains(other) && Host.visibleText(page).contains(pick));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // After filtering, the picked lead sits at adapter position 0, and its star view is
        // tapped.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlFav).performClick();
        // The star is saved on the server as FAVOURITE True for that lead id, which the test polls
        // for.
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("LEAD", "LEADID", id).get("FAVOURITE")));

        Host.tap(screen, pick);
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Opening the lead stores its id in the static DbConnection.StrMyLeadID and finishes the
        // visibility screen.
        assertEquals(id, DbConnection.StrMyLeadID);
        assertTrue(screen.isFinishing());
    }

    private static int rows(ViewLeadVisibility screen, Class<? extends Fragment> page) {
        return ((RecyclerView) Host.page(screen, page).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void listsArrivingAfterTheTabsAreBuiltStillShow() {
        // Clearing both static lists ensures the pages start with no data left from earlier tests.
        DbConnection.jsonArrayPublic = null;
        DbConnection.jsonArrayShared = null;
        ViewLeadVisibility screen;
        // The monitor is released once setup returns, and the pages must then pick up lists that
        // arrive later.
        synchronized (CrmServer.tables()) {
            // a slow server: the pages are laid out before the lists arrive
            screen = Robolectric.buildActivity(ViewLeadVisibility.class).setup().get();
        }
        // Both pages must fill in even though their data came after layout.
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentVisibleShared.class).getView()).contains("Joshi Foods"));
        assertTrue(Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView()).contains("Rao Pharma"));
    }
}
