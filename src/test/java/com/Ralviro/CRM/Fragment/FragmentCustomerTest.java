/*
 * Checks the customer list FragmentCustomer shows inside MyLeads, under Robolectric, against the
 * server Host.serverUp starts, with the manager registered before every test. Tests either hand
 * expected rows, searches and lead ids to MyLeadsTest helpers or build MyLeads themselves. They
 * type into the searched field, then check the rows shown, the lead id a tap leaves in
 * DbConnection.StrMyLeadID, or the star a row draws.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.Ralviro.CRM.Activity.MyLeads;
import com.Ralviro.CRM.Activity.MyLeadsTest;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentCustomer: the team's customers in MyLeads, with their owners and stars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentCustomerTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Set in setUp so the value is in place before any test builds MyLeads.
        DbConnection.strCalledForAllLeads = "ALL LEADS";
    }

    @Test
    public void customers() {
        // The expected row text ends with the lead owner line, so a row drawn without its owner
        // would not match.
        MyLeadsTest.starSearchAndOpen(null, FragmentCustomer.class, "Kulkarni Traders\n90\nOrder Won\nMr Vijay Kulkarni\nLead Owner : Ravi Mehta", "104", "farah", "Kulkarni Traders", "Shaikh Caterers", "109");
    }

    /** "kulkarni" is in both the company's and the contact's name: the lead shows once. */
    @Test
    public void aLeadShowsOnceInASearch() {
        // Searching "kulkarni" matches the lead on two of its fields; a count of 1 means the lead
        // is not added once per matching field.
        assertEquals(1, MyLeadsTest.rowsFound(null, FragmentCustomer.class, "Kulkarni Traders", "kulkarni"));
    }

    /** A search typed before the list arrives: a row then shown opens its own lead. */
    @Test
    public void searchTypedBeforeTheListArrives() {
        // A one-element array, because the lambda below may only capture effectively final locals
        // yet must hand the built activity back out.
        MyLeads[] screen = new MyLeads[1];
        // Building the screen and typing the search run in one block, so the text is already in
        // the field before the wait below looks for rows.
        Host.tasksDone(() -> {
            screen[0] = Robolectric.buildActivity(MyLeads.class).setup().get();
            ((EditText) Host.page(screen[0], FragmentCustomer.class).getView().findViewById(R.id.searched)).setText("farah");
        });
        Host.waitFor(() -> Host.visibleText(Host.page(screen[0], FragmentCustomer.class).getView()).contains("Shaikh Caterers"));
        Host.tap(screen[0], "Shaikh Caterers");
        // Tapping the filtered Shaikh Caterers row must leave 109 as the opened lead, not the id
        // of another row.
        assertEquals("109", DbConnection.StrMyLeadID);
    }

    /** A lead starred, then searched: its row keeps the star. */
    @Test
    public void aStarStaysWhenSearched() {
        View page = Host.page(Robolectric.buildActivity(MyLeads.class).setup().get(), FragmentCustomer.class).getView();
        Host.waitFor(() -> Host.visibleText(page).contains("Shaikh Caterers"));
        ListView list = page.findViewById(R.id.myLeads);
        // Clicking the row's rlFav area stars Shaikh Caterers before any search is typed.
        Host.row(list, "Shaikh Caterers").findViewById(R.id.rlFav).performClick();
        ((EditText) page.findViewById(R.id.searched)).setText("shaikh");
        // Both conditions are awaited: Kulkarni Traders gone shows the filter has run, and Shaikh
        // Caterers still present shows its row survived it.
        Host.waitFor(() -> !Host.visibleText(page).contains("Kulkarni Traders") && Host.visibleText(page).contains("Shaikh Caterers"));
        ImageView star = Host.row(list, "Shaikh Caterers").findViewById(R.id.ivFav);
        // The star is compared by the resource id its drawable was created from, read through the
        // Robolectric shadow.
        assertEquals(R.drawable.starfav, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
