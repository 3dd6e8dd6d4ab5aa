/*
 * Tests the list of nearby leads, with the device placed at one fixed position by setUp before
 * each test. The first test reads the list and widens the radius with the seek bar. It then
 * toggles one lead's favourite flag and opens the map from a row. The second test checks which
 * keys leave the screen. The tall-screen qualifier gives the RecyclerView room to lay out more
 * rows as child views, which the favourite loop walks.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** NearLeadLocation1: the company's leads within the chosen radius of the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NearLeadLocation1Test {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Every distance is measured from this point: Nair Hotels lies outside the starting radius
        // but inside the radius set by progress 10.
        Host.deviceAt(19.0760, 72.8777);
    }

    @Test
    public void nearbyLeads() {
        NearLeadLocation1 screen = Robolectric.buildActivity(NearLeadLocation1.class).setup().get();
        Host.waitForText(screen, "Shah Engineering\nMr Anil Shah\nLead Owner : Ravi Mehta", "Desai Textiles\nMr Kiran Desai\nLead Owner : Asha Patil");
        RecyclerView list = screen.findViewById(R.id.rvSearchLead);
        // The title embeds the adapter's current count, so it is compared with the count read at
        // that moment rather than with a fixed number; it is checked again after the radius
        // changes.
        assertEquals("Ravi Mehta ( Leads " + list.getAdapter().getItemCount() + " )", screen.getActionBar().getTitle());
        assertFalse(Host.visibleText(screen).contains("Nair Hotels"));

        ((SeekBar) screen.findViewById(R.id.simpleSeekBar)).setProgress(10);
        // Progress 10 widens the radius enough to bring Nair Hotels in, while Rao Pharma stays
        // outside it.
        Host.waitForText(screen, "Nair Hotels\nMs Priya Nair\nLead Owner : Ravi Mehta");
        assertEquals("Ravi Mehta ( Leads " + list.getAdapter().getItemCount() + " )", screen.getActionBar().getTitle());
        assertFalse(Host.visibleText(screen).contains("Rao Pharma"));

        // The favourite control is clicked on whichever child shows Nair Hotels, because its
        // position depends on the list order.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.visibleText(list.getChildAt(i)).startsWith("Nair Hotels\n")) {
                list.getChildAt(i).findViewById(R.id.rlFav).performClick();
            }
        }
        // The click is confirmed on the server, where lead 105's FAVOURITE becomes the string
        // "False".
        Host.waitFor(() -> "False".equals(CrmServer.tables().first("LEAD", "LEADID", "105").get("FAVOURITE")));

        // Looked up by adapter position rather than child index, so this is the first lead in the
        // data even if rows were recycled.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivloc).performClick();
        Intent map = Host.nextStarted();
        assertEquals(MapsViewLocation.class.getName(), map.getComponent().getClassName());
        assertEquals("19.076", map.getStringExtra("latitude"));
        assertEquals("View", map.getStringExtra("status"));
    }

    @Test
    public void onlyBackLeavesAndOpensTheMoreOptionsOnce() {
        NearLeadLocation1 screen = Robolectric.buildActivity(NearLeadLocation1.class).setup().get();
        Host.waitForText(screen, "Shah Engineering\nMr Anil Shah\nLead Owner : Ravi Mehta");
        // A volume key must not close the screen; only back does.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(screen.isFinishing());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back starts MoreDashboardOptions, and the null that follows shows that one press started
        // it exactly once.
        assertEquals(MoreDashboardOptions.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
