package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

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
        Host.waitForText(screen, "Mumbai Dealers\nMember count: 4", "Textile Mills\nMember count: 3", "Festive Offers\nMember count: 1");
        ((EditText) screen.findViewById(R.id.search)).setText("tex");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Mumbai Dealers") && Host.visibleText(screen).contains("Textile Mills"));
        Host.tap(screen, "Textile Mills");
        Intent next = Host.nextStarted();
        assertEquals(GroupLeadList.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("GROUPID"));
        assertEquals("Textile Mills", next.getStringExtra("GROUPNAME"));
        assertEquals("Group", next.getStringExtra("Caller"));
    }

    @Test
    public void leadSourcesCountTheirLeads() {
        GroupList screen = open("LeadSource");
        Host.waitForText(screen, "Website\nLeads count: 3", "Exhibition\nLeads count: 3", "Reference\nLeads count: 2");
        Host.tap(screen, "Reference");
        Intent next = Host.nextStarted();
        assertEquals("3", next.getStringExtra("GROUPID"));
        assertEquals("LeadSource", next.getStringExtra("Caller"));
    }
}
