/*
 * Opens the complaint-options screen for product 901 as the manager on lead 102 and checks that
 * each standard problem is listed with its turnaround time. It ticks two of the three problems out
 * of order, then checks that Next passes LogComplaint the product and the ticked problems'
 * descriptions and times.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** ProductComplaintOptions: the user ticks the product's standard problems and goes on to log the complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class ProductComplaintOptionsTest {

    @Test
    public void tickedProblemsGoToTheComplaint() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The lead goes in through a static DbConnection field rather than the intent, set before
        // setup() runs the activity.
        DbConnection.StrMyLeadID = "102";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductComplaintOptions.class)
                .putExtra("ProductID", "901").putExtra("ProductName", "Boiler B200");
        ProductComplaintOptions screen = Robolectric.buildActivity(ProductComplaintOptions.class, intent).setup().get();
        // The third problem's text is the wait condition. The next check expects all three rows,
        // each followed by its turnaround time in minutes.
        Host.waitFor(() -> Host.visibleText(screen).contains("Water leakage"));
        assertTrue(Host.visibleText(screen).contains("Boiler does not start\nTurn Around Time : 60 min\n"
                + "Low steam pressure\nTurn Around Time : 120 min\nWater leakage\nTurn Around Time : 240 min"));

        RecyclerView problems = screen.findViewById(R.id.recyclerView);
        // Position 2 is ticked before position 0, yet the lists asserted below come in list order:
        // the first and third problems, with times 60 and 240.
        problems.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.funnellinear).performClick();
        problems.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.funnellinear).performClick();
        screen.findViewById(R.id.btnNext).performClick();

        Intent next = Host.nextStarted();
        assertEquals(LogComplaint.class.getName(), next.getComponent().getClassName());
        assertEquals("prodessel", next.getStringExtra("commingfrom"));
        assertEquals("901", next.getStringExtra("PRODUCTID"));
        assertEquals("Boiler B200", next.getStringExtra("PRODUCTNAME"));
        // selecteddes and selectedtime are parallel lists. Index 0 pairs the first problem with
        // 60, and index 1 pairs the third with 240.
        assertEquals(Arrays.asList("Boiler does not start", "Water leakage"), next.getSerializableExtra("selecteddes"));
        assertEquals(Arrays.asList("60", "240"), next.getSerializableExtra("selectedtime"));
    }
}
