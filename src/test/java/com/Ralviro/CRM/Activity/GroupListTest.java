/*
 * Covers GroupList, which shows lead groups or lead sources according to its Caller extra, each
 * row with a count. A search narrows the rows, and a tap starts GroupLeadList with the row's id,
 * name and caller. The tests then start GroupLeadList from that same intent and check that it
 * lists as many leads as the count said. The last test returns after a search and checks that a
 * tap opens the row now under it.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** GroupList: the lead groups (or sources) with their counts, as the dashboard's task tab opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GroupListTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    private static GroupList open(String caller) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupList.class).putExtra("Caller", caller);
        return Robolectric.buildActivity(GroupList.class, start).setup().get();
    }

    @Test
    public void groupList() {
        GroupList screen = open("Group");
        Host.waitForText(screen, "Mumbai Dealers", "Textile Mills", "Festive Offers");
        // The member count is read before filtering, so it can later be compared with the next
        // screen's rows.
        int members = shownCount(screen, "Textile Mills\nMember count: ");
        ((EditText) screen.findViewById(R.id.search)).setText("tex");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Mumbai Dealers") && Host.visibleText(screen).contains("Textile Mills"));
        Host.tap(screen, "Textile Mills");
        Intent next = Host.nextStarted();
        assertEquals(GroupLeadList.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("GROUPID"));
        assertEquals("Textile Mills", next.getStringExtra("GROUPNAME"));
        assertEquals("Group", next.getStringExtra("Caller"));
        // The count shown on the group row must equal the number of rows GroupLeadList loads for
        // the same intent.
        assertEquals(members, rowsOf(next));
    }

    /** The number shown after the text. */
    static int shownCount(GroupList screen, String text) {
        // Pattern.quote keeps the label literal, and the digits right after it are captured; for a
        // label followed by 3 the method returns 3.
        Matcher count = Pattern.compile(Pattern.quote(text) + "(\\d+)").matcher(Host.visibleText(screen));
        // find fails the test when the label is not followed by digits.
        assertEquals(true, count.find());
        return Integer.parseInt(count.group(1));
    }

    /** How many leads GroupLeadList lists when started so. */
    private static int rowsOf(Intent next) {
        GroupLeadList leads = Robolectric.buildActivity(GroupLeadList.class, next).setup().get();
        RecyclerView list = leads.findViewById(R.id.recyclerView);
        // The adapter is absent or empty until the load finishes, so a group with no leads would
        // never satisfy this wait.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void leadSourcesCountTheirLeads() {
        GroupList screen = open("LeadSource");
        Host.waitForText(screen, "Website", "Exhibition", "Reference");
        int leads = shownCount(screen, "Reference\nLeads count: ");
        Host.tap(screen, "Reference");
        Intent next = Host.nextStarted();
        assertEquals("3", next.getStringExtra("GROUPID"));
        assertEquals("LeadSource", next.getStringExtra("Caller"));
        assertEquals(leads, rowsOf(next));
    }

    @Test
    public void afterASearchAndReturnARowOpensItsOwnGroup() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupList.class).putExtra("Caller", "Group");
        ActivityController<GroupList> controller = Robolectric.buildActivity(GroupList.class, start).setup();
        GroupList screen = controller.get();
        Host.waitForText(screen, "Mumbai Dealers", "Textile Mills", "Festive Offers");
        ((EditText) screen.findViewById(R.id.search)).setText("tex");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Mumbai Dealers") && Host.visibleText(screen).contains("Textile Mills"));
        Host.tap(screen, "Textile Mills");
        Host.nextStarted();

        // Returning through stop and restart reloads the list unfiltered, so a group hidden by the
        // earlier search can be tapped and must be the one started.
        controller.pause().stop().restart().start().resume();
        Host.waitForText(screen, "Festive Offers");
        Host.tap(screen, "Festive Offers");
        assertEquals("Festive Offers", Host.nextStarted().getStringExtra("GROUPNAME"));
    }
}
