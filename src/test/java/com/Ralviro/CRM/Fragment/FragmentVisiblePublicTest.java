/*
 * Robolectric tests of FragmentVisiblePublic inside ViewLeadVisibility, registered as the junior
 * and run under a 1600dp-high screen qualifier. One test gives
 * ViewLeadVisibilityTest.searchStarAndOpen two lead names, a search word and the expected lead id.
 * The other stars Rao Pharma in the RecyclerView, searches "rao", and checks that the filtered row
 * still shows the star drawable.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.ViewLeadVisibility;
import com.Ralviro.CRM.Activity.ViewLeadVisibilityTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentVisiblePublic: the public tab of ViewLeadVisibility, searched, starred and a lead opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentVisiblePublicTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
    }

    @Test
    public void publicLeads() {
        ViewLeadVisibilityTest.searchStarAndOpen(FragmentVisiblePublic.class, "Nair Hotels", "deepak", "Rao Pharma", "108");
    }

    /** A lead starred, then searched: its row keeps the star. */
    @Test
    public void aStarStaysWhenSearched() {
        ViewLeadVisibility screen = Robolectric.buildActivity(ViewLeadVisibility.class).setup().get();
        // The test waits until Rao Pharma is shown, so the row exists before it is starred.
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentVisiblePublic.class).getView()).contains("Rao Pharma"));
        View page = Host.page(screen, FragmentVisiblePublic.class).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The star is tapped before the search, so the later check shows whether the filter keeps
        // it.
        Host.row(list, "Rao Pharma").findViewById(R.id.rlFav).performClick();
        ((EditText) page.findViewById(R.id.searched)).setText("rao");
        // The wait ends only when Nair Hotels is filtered out and Rao Pharma remains, so the star
        // is read from the filtered row.
        Host.waitFor(() -> !Host.visibleText(page).contains("Nair Hotels") && Host.visibleText(page).contains("Rao Pharma"));
        ImageView star = Host.row(list, "Rao Pharma").findViewById(R.id.ivFav);
        // The star icon must come from R.drawable.starfav.
        assertEquals(R.drawable.starfav, shadowOf(star.getDrawable()).getCreatedFromResId());
    }
}
