/*
 * Tests the sales-funnel screen for lead 101. setUp starts the server, registers the manager and
 * sets the DbConnection statics that the screen reads for the lead and call. The screen loads its
 * questions from the server, tapping a row's image toggles that answer, and the send button
 * submits the ticked set and closes the screen. After that the FUNNEL_ANSWER table is checked.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FunnelAct: the sales-funnel questions of the current lead, ticked and sent, as the lead menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class FunnelActTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "101";
        // Cleared because statics outlive a single test, so a call id set elsewhere would
        // otherwise carry over.
        DbConnection.StrMyCallID = "";
    }

    @Test
    public void funnelQuestions() {
        FunnelAct screen = Robolectric.buildActivity(FunnelAct.class).setup().get();
        Host.waitForText(screen, "Is there a budget?", "Have we met the decision maker?", "Is there a time line?");
        ListView questions = screen.findViewById(R.id.funnelList);
        // Row 1 is the second question, unticked when loaded, so this tap ticks it.
        questions.getChildAt(1).findViewById(R.id.imgApproveHeader).performClick();
        // the question ticked before (the seed's answer) is crossed
        questions.getChildAt(0).findViewById(R.id.imgApproveHeader).performClick();
        screen.findViewById(R.id.sendfunList).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Data Sent Successfully", ShadowToast.getTextOfLatestToast());
        // Only question 2 remains stored, which shows that the taps toggled answers and that the
        // earlier answer was removed rather than kept.
        assertEquals(1, CrmServer.tables().select("FUNNEL_ANSWER", "LEADID", "101").size());
        assertEquals("2", CrmServer.tables().select("FUNNEL_ANSWER", "LEADID", "101").get(0).get("FUNNELID"));
    }

    /** Submit with no row tapped sends the answers the load showed ticked. */
    @Test
    public void submitKeepsTheGivenAnswers() {
        FunnelAct screen = Robolectric.buildActivity(FunnelAct.class).setup().get();
        Host.waitForText(screen, "Is there a budget?");
        screen.findViewById(R.id.sendfunList).performClick();
        Host.waitFor(screen::isFinishing);
        // The answer already ticked on load is sent back unchanged, and no duplicate row is
        // created.
        assertEquals(1, CrmServer.tables().select("FUNNEL_ANSWER", "LEADID", "101").size());
        assertEquals("1", CrmServer.tables().select("FUNNEL_ANSWER", "LEADID", "101").get(0).get("FUNNELID"));
    }
}
