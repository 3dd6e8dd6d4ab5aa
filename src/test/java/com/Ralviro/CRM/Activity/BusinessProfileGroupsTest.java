/*
 * Tests the manager's profile-group picker. The first test passes empty profile lists, waits for
 * the two company groups, filters by a lower-case partial name, and checks that the tap starts the
 * profile list with that group's id and name. The second builds the screen with no extras,
 * filters, and goes away and back through a full stop and restart. It then checks that a tap on
 * the group's name in the still-filtered list gives the right id.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** BusinessProfileGroups: the company's profile groups, searched by name; a group opens its profiles. */
@RunWith(RobolectricTestRunner.class)
public class BusinessProfileGroupsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("102");
    }

    @Test
    public void businessProfileGroups() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessProfileGroups.class)
                .putExtra("CHECK", "BUSINESS").putStringArrayListExtra("PROFILEID", new ArrayList<>())
                .putStringArrayListExtra("PROFILENAME", new ArrayList<>())
                .putStringArrayListExtra("PROFILESTATUS", new ArrayList<>());
        BusinessProfileGroups screen = Robolectric.buildActivity(BusinessProfileGroups.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waiting on the child count rather than on text shows that both group rows are bound.
        Host.waitFor(() -> list.getChildCount() == 2);
        assertTrue(Host.visibleText(screen).contains("Machinery\nServices\n"));

        ((EditText) screen.findViewById(R.id.search)).setText("serv");
        // A lower-case "serv" leaves one group, so matching ignores case and takes part of a name.
        Host.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent next = Host.nextStarted();
        assertEquals(SendMultipleBusinessProfileList.class.getName(), next.getComponent().getClassName());
        // The filtered row at position 0 is the second group; its id 2 must come from the group,
        // not from the position.
        assertEquals("2", next.getStringExtra("GROUPID"));
        assertEquals("Services", next.getStringExtra("GROUPNAME"));
    }

    @Test
    public void searchStillPicksTheGroupAfterComingBack() {
        ActivityController<BusinessProfileGroups> controller = Robolectric.buildActivity(BusinessProfileGroups.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessProfileGroups.class)).setup();
        BusinessProfileGroups screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 2);
        ((EditText) screen.findViewById(R.id.search)).setText("serv");
        Host.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Even under the filter, the single visible row yields group 2's id.
        assertEquals("2", Host.nextStarted().getStringExtra("GROUPID"));

        // back from the group's profiles: the list reloads, the search is still typed
        controller.pause().stop().restart().start().resume();
        // After the reload, waits until the list is visible and laid out so the row can be found
        // by its text.
        Host.waitFor(() -> list.getVisibility() == View.VISIBLE && !list.isLayoutRequested());
        // Clicking by name rather than position checks that the reloaded row's data matches what
        // it shows.
        Host.clickRow(list, "Services");
        Intent next = Host.nextStarted();
        assertEquals("2", next.getStringExtra("GROUPID"));
        assertEquals("Services", next.getStringExtra("GROUPNAME"));
    }
}
