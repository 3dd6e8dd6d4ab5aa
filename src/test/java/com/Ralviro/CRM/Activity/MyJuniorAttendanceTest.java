/*
 * Opens MyJuniorAttendance as a manager, waits for the three juniors, taps the third, and checks
 * that ViewAttendence starts with that junior's id and name and with "junior" as its commingfrom
 * extra.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking a junior to see his attendance. */
@RunWith(RobolectricTestRunner.class)
public class MyJuniorAttendanceTest {

    @Test
    public void listsMyTeamAndOpensTheJuniorsAttendance() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        MyJuniorAttendance screen = Robolectric.buildActivity(MyJuniorAttendance.class).setup().get();
        RecyclerView team = screen.findViewById(R.id.recyclerView);
        // The adapter is null until the list is set up, so both the null check and the count of
        // exactly 3 are needed before clicking.
        Host.waitFor(() -> team.getAdapter() != null && team.getAdapter().getItemCount() == 3);
        // Position 2 is the third junior, Meera Iyer, as the extras below confirm.
        Host.clickRow(team, 2);
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Asha Patil") && shown.contains("Meera Iyer"));

        Intent next = Host.nextStarted();
        assertEquals(ViewAttendence.class.getName(), next.getComponent().getClassName());
        assertEquals("junior", next.getStringExtra("commingfrom"));
        // The junior's id travels as the string "71".
        assertEquals("71", next.getStringExtra("juniorid"));
        assertEquals("Meera Iyer", next.getStringExtra("juniorname"));
    }
}
