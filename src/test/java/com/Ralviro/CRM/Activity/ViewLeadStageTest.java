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

/** ViewLeadStage: the lead stages with how many of the user's leads are at each. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ViewLeadStageTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void viewLeadStage() {
        ViewLeadStage screen = Robolectric.buildActivity(ViewLeadStage.class).setup().get();
        Host.waitForText(screen, "New Enquiry\nMember count: 3", "Contacted\nMember count: 0", "Demo Given\nMember count: 2",
                "Negotiation\nMember count: 1", "Order Won\nMember count: 2");
        ((EditText) screen.findViewById(R.id.search)).setText("demo");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Order Won") && Host.visibleText(screen).contains("Demo Given"));
        Host.tap(screen, "Demo Given");
        Intent next = Host.nextStarted();
        assertEquals(ViewStageDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("GROUPID"));
        assertEquals("Demo Given", next.getStringExtra("GROUPNAME"));
    }
}
