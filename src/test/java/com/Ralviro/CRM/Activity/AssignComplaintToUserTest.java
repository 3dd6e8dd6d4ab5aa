/*
 * Runs the manager's complaint-assignment screen for one complaint. The employee list loads, a
 * search narrows it to one row, and tapping that row assigns the complaint and finishes the
 * screen. The server row and a freshly built unattended list then confirm that the complaint has
 * left the unattended ones while another complaint remains.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** AssignComplaintToUser: the manager finds an employee by name and hands the unattended complaint over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class AssignComplaintToUserTest {

    @Test
    public void assignedComplaintLeavesTheUnattendedList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // The screen reads the complaint id and company name from these extras; the name is what
        // the unattended list is later checked for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignComplaintToUser.class)
                .putExtra("ComplaintID", "901").putExtra("CompName", "Shah Engineering");
        AssignComplaintToUser screen = Robolectric.buildActivity(AssignComplaintToUser.class, intent).setup().get();
        Host.waitFor(() -> Host.visibleText(screen).contains("Meera Iyer"));
        // All four employees must be listed, in this order, before the search is typed.
        assertTrue(Host.visibleText(screen).contains("Ravi Mehta\nAsha Patil\nSunil Rao\nMeera Iyer"));

        ((EditText) screen.findViewById(R.id.search)).setText("ASHA");
        // An upper-case search still filters, so matching ignores case; the wait ends once the
        // first employee drops out.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Ravi Mehta"));
        Host.clickRow((RecyclerView) screen.findViewById(R.id.recyclerView), 0);
        Host.waitFor(screen::isFinishing);
        assertEquals("Complaint Assigned Successfully", ShadowToast.getTextOfLatestToast());
        // HANDLEBY takes the id of the picked employee, 12.
        assertEquals("12", CrmServer.tables().first("COMPLAINT", "COMPLAINTID", "901").get("HANDLEBY"));

        Intent unattended = new Intent(RuntimeEnvironment.getApplication(), UnattendedComplaintList.class).putExtra("Called", "Unattended");
        UnattendedComplaintList list = Robolectric.buildActivity(UnattendedComplaintList.class, unattended).setup().get();
        // Waits for a different unattended complaint so the list has surely loaded; otherwise the
        // absence check below could pass on an empty list.
        Host.waitFor(() -> Host.visibleText(list).contains("Kulkarni Traders"));
        assertFalse(Host.visibleText(list).contains("Shah Engineering"));
    }
}
