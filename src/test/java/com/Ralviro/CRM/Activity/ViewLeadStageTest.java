/*
 * Lists the lead stages on a tall screen so that all six are laid out, and reads the member count
 * shown for one stage. It filters the list by typed text and opens that stage. The stage details
 * list must then hold as many leads as that count said.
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
        Host.waitForText(screen, "New Enquiry", "Contacted", "Demo Given", "Negotiation", "Order Won", "Repeat Order");
        // The count is read from the screen rather than fixed, so the last check compares two
        // views of the same server data.
        Matcher count = Pattern.compile("Demo Given\nMember count: (\\d+)").matcher(Host.visibleText(screen));
        assertEquals(true, count.find());
        ((EditText) screen.findViewById(R.id.search)).setText("demo");
        Host.waitFor(() -> !Host.visibleText(screen).contains("Order Won") && Host.visibleText(screen).contains("Demo Given"));
        Host.tap(screen, "Demo Given");
        Intent next = Host.nextStarted();
        assertEquals(ViewStageDetails.class.getName(), next.getComponent().getClassName());
        // The stage is passed on by its group id and name, which the details screen is then built
        // from.
        assertEquals("3", next.getStringExtra("GROUPID"));
        assertEquals("Demo Given", next.getStringExtra("GROUPNAME"));

        ViewStageDetails leads = Robolectric.buildActivity(ViewStageDetails.class, next).setup().get();
        Host.waitForText(leads, "Joshi Foods", "Rao Pharma");
        // group(1) is the digits captured after Member count, for example 2 when the row reads
        // Member count: 2.
        assertEquals(Integer.parseInt(count.group(1)), ((RecyclerView) leads.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
