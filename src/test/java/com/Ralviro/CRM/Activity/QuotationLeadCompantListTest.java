/*
 * Lists, as the manager, the leads that have quotations, each showing the contact with its
 * company, and leaves out another lead. A search narrows the list, and tapping a row's lead area
 * stores that lead's ID, name and the QUOTATION mode in DbConnection before opening
 * QuotationEnquiry. The second test leaves and comes back: the reloaded list shows the other lead
 * again, and a tap on it stores ID 101.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;
import com.Ralviro.CRM.Connection.DbConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** QuotationLeadCompantList: the user's leads with quotations, searched; a tap opens the lead's enquiries. */
@RunWith(RobolectricTestRunner.class)
public class QuotationLeadCompantListTest {

    @Test
    public void leadsWithQuotationsSearchedAndOneOpened() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        QuotationLeadCompantList screen = Robolectric.buildActivity(QuotationLeadCompantList.class).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Joshi Foods"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Mr Anil Shah\nShah Engineering\n"));
        assertTrue(text, text.contains("Ms Neha Joshi\nJoshi Foods\n"));
        // This lead is left out of the list before any search is typed.
        assertFalse(text, text.contains("Desai Textiles"));

        ((EditText) screen.findViewById(R.id.search)).setText("joshi");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Shah Engineering"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The view holder for position 0 can be absent just after filtering, so it is waited for
        // before the click.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The click goes to the row's rlLead view, not to the row's item view itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlLead).performClick();
        assertEquals(QuotationEnquiry.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("102", DbConnection.StrMyLeadID);
        assertEquals("Ms Neha Joshi", DbConnection.strSelectedLeadName);
        // These are the same three static fields that QuotationEnquiryTest sets before opening
        // that screen.
        assertEquals("QUOTATION", DbConnection.strWhereFrom);
    }

    @Test
    public void afterASearchAndReturnARowOpensItsOwnLead() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        ActivityController<QuotationLeadCompantList> controller = Robolectric.buildActivity(QuotationLeadCompantList.class).setup();
        QuotationLeadCompantList screen = controller.get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Joshi Foods"));
        ((EditText) screen.findViewById(R.id.search)).setText("joshi");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Both conditions are checked on the list itself: the match is shown and the other lead is
        // gone.
        Host.waitFor(() -> Host.visibleText(list).contains("Joshi Foods") && !Host.visibleText(list).contains("Shah Engineering"));
        Host.clickRow(list, "Joshi Foods");
        Host.nextStarted();
        controller.pause().stop().restart().start().resume();
        // The reload must have ended and the other lead must be shown again before it is clicked
        // by its text.
        Host.waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE
                && Host.visibleText(list).contains("Shah Engineering"));
        Host.clickRow(list, "Shah Engineering");
        Host.nextStarted();
        // The lead tapped after returning is stored as 101, so the click follows the reloaded row
        // it shows.
        assertEquals("101", DbConnection.StrMyLeadID);
    }
}
