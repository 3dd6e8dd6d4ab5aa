/*
 * Loads the manager's dashboard against server data in which today's appointments are closed. It
 * checks each count tile and the enquiry amount, then checks where each tile leads. The amount
 * text is the signal that loading is done, and the other tiles are read after it. A tile with
 * nothing to show raises a toast and starts nothing; the others start their screen, some also
 * setting static fields on DbConnection. The enquiry tile finishes the dashboard. Host.tilesOpen
 * then checks the remaining tile-to-screen pairs, after which boolInquiry is expected to be
 * cleared.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The manager's count dashboard (nothing starts it): tiles from FunDashboard, each opening its list. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Test
    public void dashBoard() {
        Host.serverUp();
        // Today's appointments 501 and 502 are closed.
        CrmServer.tables().update("APPOINTMENT", Tables.row("STATUS", "CLOSE"), "EMPID", Registered.MANAGER, "DUEDATE", "+0");
        Registered.as(Registered.MANAGER);
        // Built after the update and the registration, because setup() starts loading the counts
        // straight away.
        DashBoard dash = Robolectric.buildActivity(DashBoard.class).setup().get();
        TextView inquiryAmount = dash.findViewById(R.id.inq_amt);
        // An empty amount means the counts have not arrived yet, so this text is the one waited
        // on.
        Host.waitFor(() -> inquiryAmount.getText().length() > 0);

        // The manager's open appointments: 503 and 504 coming, 505 and 506 past; his 9 leads;
        // open enquiries 901, 902 and 903 of his team.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.dashLinear).getVisibility());
        // Closing today's two appointments brings the today tile down to 0.
        assertEquals("0", ((TextView) dash.findViewById(R.id.todaytv)).getText().toString());
        assertEquals("2", ((TextView) dash.findViewById(R.id.upcommingtv)).getText().toString());
        assertEquals("2", ((TextView) dash.findViewById(R.id.opentv)).getText().toString());
        assertEquals("9", ((TextView) dash.findViewById(R.id.totaltv)).getText().toString());
        // Indian grouping: 880000 is shown as "Rs. 8,80,000.00".
        assertEquals("Rs. 8,80,000.00", inquiryAmount.getText().toString());

        dash.findViewById(R.id.today).performClick();
        // With a zero count the today tile only shows a toast, so the next started activity is
        // null.
        assertEquals("No Today's Task available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dash.findViewById(R.id.open).performClick();
        assertEquals(Lead.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The open tile starts Lead on tab 2 through the static tabPosition.
        assertEquals(2, DbConnection.tabPosition);
        dash.findViewById(R.id.inquiry).performClick();
        assertEquals(InquiryEmpList.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(DbConnection.boolInquiry);
        // The enquiry tile also finishes the dashboard, but its views can still be clicked for the
        // remaining tiles.
        assertTrue(dash.isFinishing());
        // Tile ids paired with the activity each should start; the complaint tile shares its
        // screen with the enquiry tile, and the unattended and closed complaint tiles share one
        // list.
        Host.tilesOpen(dash.getWindow().getDecorView(), R.id.upcmming, Lead.class, R.id.total, EmployeeLeadInformation.class,
                R.id.expense, TotalExpense.class, R.id.complaint, InquiryEmpList.class,
                R.id.expenseListLinerLayout, ExpenseApprovalEmployeeList.class, R.id.payment, AllPaymentList.class,
                R.id.LL_pendingTask, AssignedTaskList.class, R.id.LL_AssignedTask, AssignTaskTabs.class, R.id.group_ll, GroupList.class,
                R.id.llOutstandingApprove, OutstandingEmployeeList.class, R.id.llPettyCash, PettyCashList.class,
                R.id.llBankBalance, BankBalanceDetails.class, R.id.llProject, ProjectDetails.class,
                R.id.llUnattendedComplaint, UnattendedComplaintList.class, R.id.llClosedComplaint, UnattendedComplaintList.class,
                R.id.new_task, TakePayment.class);
        // Nothing else in this test touches boolInquiry, so a tile visited in tilesOpen clears the
        // flag that the enquiry tile set.
        assertFalse(DbConnection.boolInquiry);
    }
}
