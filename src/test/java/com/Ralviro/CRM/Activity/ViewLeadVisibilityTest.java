package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** ViewLeadVisibility (and its VisibilityTabAdapter): others' public leads and those shared with the user. */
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
        Host.waitFor(() -> screen.getActionBar().getTabCount() == 2);
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView()).contains("Rao Pharma"));
        assertEquals("Public (" + rows(screen, FragmentVisiblePublic.class) + ")", screen.getActionBar().getTabAt(0).getText());
        assertEquals("Shared (" + rows(screen, FragmentVisibleShared.class) + ")", screen.getActionBar().getTabAt(1).getText());
        String open = Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView());
        assertTrue(open, open.contains("Nair Hotels\n8\n15/12/2026\nMs Priya Nair\nLead Owner : Ravi Mehta"));
        String shared = Host.visibleText(Host.page(screen, FragmentVisibleShared.class).getView());
        assertTrue(shared, shared.contains("Joshi Foods") && shared.contains("Shaikh Caterers"));
    }

    private static int rows(ViewLeadVisibility screen, Class<? extends androidx.fragment.app.Fragment> page) {
        return ((RecyclerView) Host.page(screen, page).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void listsArrivingAfterTheTabsAreBuiltStillShow() {
        DbConnection.jsonArrayPublic = null;
        DbConnection.jsonArrayShared = null;
        ViewLeadVisibility screen;
        synchronized (CrmServer.tables()) {
            // a slow server: the pages are laid out before the lists arrive
            screen = Robolectric.buildActivity(ViewLeadVisibility.class).setup().get();
        }
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentVisibleShared.class).getView()).contains("Joshi Foods"));
        assertTrue(Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView()).contains("Rao Pharma"));
    }
}
