/*
 * Checks that the manager's team screen lists three juniors in order from the server. Tapping the
 * second row must start the menu-rights screen with that junior's id and name as string extras.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SalesJuniorSecurity: the manager's team; picking a junior opens that junior's menu rights. */
@RunWith(RobolectricTestRunner.class)
public class SalesJuniorSecurityTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void salesJuniorSecurity() {
        SalesJuniorSecurity screen = Robolectric.buildActivity(SalesJuniorSecurity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalesJuniorSecurity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously. Waiting for exactly three children also shows that no extra
        // rows were added.
        Host.waitFor(() -> list.getChildCount() == 3);
        // The names must appear in this order, one per line.
        assertTrue(Host.visibleText(screen).contains("Ravi Mehta\nAsha Patil\nMeera Iyer\n"));

        // Index 1 is the second row, so the extras must carry that row's id "12" and its name, not
        // those of the first row.
        list.getChildAt(1).performClick();
        Intent next = Host.nextStarted();
        assertEquals(SetHideIconforSecurity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("juniorid"));
        assertEquals("Asha Patil", next.getStringExtra("juniorname"));
    }
}
