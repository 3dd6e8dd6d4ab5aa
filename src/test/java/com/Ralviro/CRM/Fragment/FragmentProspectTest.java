/*
 * Robolectric tests of FragmentProspect in MyLeads, showing one employee's leads. setUp registers
 * the manager and points DbConnection.strCalledForAllLeads at "EMPLOYEE" and strEmpIDForLeads at
 * the junior's id. start builds the intent each test launches MyLeads with. The tests cover the
 * shared star, search and open helper, a search word found twice in one lead, a star kept through
 * a search, and a search typed before the list loads.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FragmentProspect: one employee's prospects, in MyLeads as EmployeeLeadInformation opens it for him. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentProspectTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.strCalledForAllLeads = "EMPLOYEE";
        DbConnection.strEmpIDForLeads = Registered.JUNIOR;
    }

    /**
     * The counts go in as strings under prosCount "2", oppoCount "0" and custCount "0".
     */
    private static Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), MyLeads.class)
                .putExtra("prosCount", "2").putExtra("oppoCount", "0").putExtra("custCount", "0");
    }

    @Test
    public void prospects() {
        String shown = MyLeadsTest.starSearchAndOpen(start(), FragmentProspect.class, "Desai Textiles\n30\nNew Enquiry\nMr Kiran Desai",
                "103", "rahul", "Desai Textiles", "Gupta Exports", "106");
        // The helper returns the row text it saw, and for one employee's prospects that text must
        // carry no Lead Owner line, unlike the opportunity rows.
        assertFalse(shown, shown.contains("Lead Owner"));
    }

    /** "desai" is in both the company's and the contact's name: the lead shows once. */
    @Test
    public void aLeadShowsOnceInASearch() {
        // "desai" matches both Desai Textiles and its contact Mr Kiran Desai, yet rowsFound must
        // count exactly 1.
        assertEquals(1, MyLeadsTest.rowsFound(start(), FragmentProspect.class, "Desai Textiles", "desai"));
    }

    /** A lead starred, then searched: its row keeps the star. */
    @Test
    public void aStarStaysWhenSearched() {
        View page = Host.page(Robolectric.buildActivity(MyLeads.class, start()).setup().get(), FragmentProspect.class).getView();
        // The star is tapped only after the list has loaded, so the row exists.
        Host.waitFor(() -> Host.visibleText(page).contains("Desai Textiles"));
        ListView list = page.findViewById(R.id.myLeads);
        Host.row(list, "Desai Textiles").findViewById(R.id.rlFav).performClick();
        ((EditText) page.findViewById(R.id.searched)).setText("desai");
        // The wait ends only when the filter has dropped Gupta Exports and kept Desai Textiles, so
        // the star below is read from the filtered row.
        Host.waitFor(() -> !Host.visibleText(page).contains("Gupta Exports") && Host.visibleText(page).contains("Desai Textiles"));
        ImageView star = Host.row(list, "Desai Textiles").findViewById(R.id.ivFav);
        // The star icon must be built from R.drawable.starfav.
        assertEquals(R.drawable.starfav, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    /** A search typed before the list arrives: a row then shown opens its own lead. */
    @Test
    public void searchTypedBeforeTheListArrives() {
        // A one-element array lets the lambda store the activity, because captured locals must be
        // effectively final.
        MyLeads[] screen = new MyLeads[1];
        // Building the activity and typing "rahul" share one Host.tasksDone call, so the search is
        // set before the wait polls for the row.
        Host.tasksDone(() -> {
            screen[0] = Robolectric.buildActivity(MyLeads.class, start()).setup().get();
            ((EditText) Host.page(screen[0], FragmentProspect.class).getView().findViewById(R.id.searched)).setText("rahul");
        });
        Host.waitFor(() -> Host.visibleText(Host.page(screen[0], FragmentProspect.class).getView()).contains("Gupta Exports"));
        Host.tap(screen[0], "Gupta Exports");
        // Tapping Gupta Exports must store its own lead id, 106.
        assertEquals("106", DbConnection.StrMyLeadID);
    }
}
