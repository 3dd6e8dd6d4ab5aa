/*
 * Starts ViewNotableActivity for the opened lead and reads the text of every row in its list. One
 * row is checked in full display order: date, time, type, notes, author and created date. Another
 * is checked by type, notes and author only. The add menu item must then start
 * Add_Notable_Activity.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lead's notable activities with their type, notes, author and times; the menu adds one. */
@RunWith(RobolectricTestRunner.class)
public class ViewNotableActivityTest {

    @Test
    public void listsActivitiesAndAddsOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened(OneLead.ID);
        ViewNotableActivity activities = OneLead.start(ViewNotableActivity.class, null, "Saw the plant layout");
        String rows = Host.visibleText((ViewGroup) activities.findViewById(R.id.viewActivitylistView));
        // The expected time has an unpadded minute field, so the assertion pins that exact
        // formatting as well as the field order.
        assertTrue(rows, rows.contains("3/12/2026\n11:0:00 AM\nMeeting\nDiscussed pump sizes\nRavi Mehta\n03/12/2026")
                && rows.contains("Site Visit\nSaw the plant layout\nAsha Patil"));

        shadowOf(activities).clickMenuItem(R.id.mAddNotableActivity);
        assertEquals(Add_Notable_Activity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
