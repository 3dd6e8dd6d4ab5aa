/*
 * The first test opens a lead as the manager, shows its fourth detail tab and taps two rows of the
 * colleague list. The second test only checks that removing the tab before its load finishes
 * throws nothing.
 */
package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.Add_New_Lead;
import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Other Employees tab: the lead's colleagues; a colleague opens in the detail, the first row adds one. */
@RunWith(RobolectricTestRunner.class)
public class OtherEmployeeTest {

    @Test
    public void listsColleaguesOpensOneAndAddsOne() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // Sets the lead statics for OneLead.ID that opening the lead would leave.
        Host.leadOpened(OneLead.ID);
        My_Lead_Detail detail = OneLead.detailTab(3, "Mr Rohan Shah");
        RecyclerView list = Host.page(detail, OtherEmployee.class).getView().findViewById(R.id.recyclerView);
        String rows = Host.visibleText(list);
        // The add row and a colleague with title and number must show, and one named person must
        // not.
        assertTrue(rows, rows.contains("Add New Employee") && rows.contains("Ms Priya Shah\nAccounts Manager\n9811111151")
                && !rows.contains("Mr Anil Shah"));

        Host.clickRow(list, "Add New Employee");
        Intent add = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), add.getComponent().getClassName());
        assertEquals("Shah Engineering", add.getStringExtra("COMPANY"));

        Host.clickRow(list, "Ms Priya Shah");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The colleague's id becomes the open lead id, and the old detail screen finishes rather
        // than staying under the new one.
        assertEquals("151", DbConnection.StrMyLeadID);
        assertTrue(detail.isFinishing());
    }

    /** The tab left before its colleagues arrive: the app goes on. */
    @Test
    public void leftBeforeTheColleaguesArrive() {
        OtherEmployee tab = new OtherEmployee();
        // The tab is hosted and removed while its AsyncTasks are held. They then run to the end
        // with no view left, and the test passes if none of this throws.
        Host.tasksDone(() -> Host.hosted(tab).getSupportFragmentManager().beginTransaction().remove(tab).commitNow());
    }
}
