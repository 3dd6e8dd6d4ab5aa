/*
 * Rebuilds the stage lists the lead menu passes to LeadStage. It fetches stage JSON through
 * ClsWebConnection for lead 102, splits each stage into parallel id, name and status lists, and
 * puts them in the start intent. The first test checks the stages shown, their text colours, a
 * search, and choosing a stage, which updates the lead row on the server and is then seen through
 * ViewStageDetails. The second checks that the search still filters after the screen is stopped
 * and restarted.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** LeadStage: a new stage for the current lead, picked from the list the lead menu hands over. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LeadStageTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // This is set to the same lead as the "102" passed to the stage query, so the lists and
        // the lead row the screen changes agree.
        DbConnection.StrMyLeadID = "102";
    }

    @Test
    public void leadStage() throws JSONException {
        // as the lead menu builds the extras
        JSONArray stages = new JSONArray(new ClsWebConnection().FunGetLeadCubeLeadStageName(DbConnection.StrCompID, "102"));
        // The three lists are filled in one loop, so a stage's id, name and status sit at the same
        // index in each.
        ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>(), status = new ArrayList<>();
        for (int i = 0; i < stages.length(); i++) {
            JSONObject stage = stages.getJSONObject(i);
            // optString gives "" for a missing key, so a stage without a field still keeps the
            // three lists the same length.
            ids.add(stage.optString("LEADSTAGEID"));
            names.add(stage.optString("LEADSTAGENAME"));
            status.add(stage.optString("STATUS"));
        }
        // CHECK is BUSINESS, and the lists go under PROFILEID, PROFILENAME and STATUS, the keys
        // the screen is started with here.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LeadStage.class).putExtra("CHECK", "BUSINESS")
                .putStringArrayListExtra("PROFILEID", ids).putStringArrayListExtra("PROFILENAME", names)
                .putStringArrayListExtra("STATUS", status);
        LeadStage screen = Robolectric.buildActivity(LeadStage.class, start).setup().get();
        Host.waitForText(screen, "New Enquiry", "Contacted", "Demo Given", "Negotiation", "Order Won", "Repeat Order");
        // 0xFF009688 is the text colour expected on row 2 and not on row 3, which is how the test
        // tells a reached stage from one not reached.
        int reached = 0xFF009688;
        assertEquals(reached, stageText(screen, 2).getCurrentTextColor());
        assertNotEquals(reached, stageText(screen, 3).getCurrentTextColor());

        ((EditText) screen.findViewById(R.id.search)).setText("order");
        // Matching ignores case, since "order" finds capitalised names. Negotiation drops out and
        // the order stages stay.
        Host.waitFor(() -> !Host.visibleText(screen).contains("Negotiation") && Host.visibleText(screen).contains("Order Won"));
        Host.tap(screen, "Order Won");
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming saves the stage and finishes the screen, and the toast is read only once
        // finishing is seen.
        Host.waitFor(screen::isFinishing);
        assertEquals("LeadStage Set Successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", "102");
        // Choosing the stage changes both LEADSTAGEID and the separate STAGE column, so each is
        // checked.
        assertEquals("5", lead.get("LEADSTAGEID"));
        assertEquals("2", lead.get("STAGE"));

        // ViewStageDetails, started with the chosen stage's id and name, must list the leads at
        // that stage, now including the one just moved.
        Intent stage = new Intent(RuntimeEnvironment.getApplication(), ViewStageDetails.class)
                .putExtra("GROUPID", "5").putExtra("GROUPNAME", "Order Won");
        ViewStageDetails details = Robolectric.buildActivity(ViewStageDetails.class, stage).setup().get();
        Host.waitForText(details, "Joshi Foods", "Kulkarni Traders", "Shaikh Caterers");
    }

    @Test
    public void searchSurvivesLeavingAndComingBack() throws JSONException {
        JSONArray stages = new JSONArray(new ClsWebConnection().FunGetLeadCubeLeadStageName(DbConnection.StrCompID, "102"));
        ArrayList<String> ids = new ArrayList<>(), names = new ArrayList<>(), status = new ArrayList<>();
        for (int i = 0; i < stages.length(); i++) {
            ids.add(stages.getJSONObject(i).optString("LEADSTAGEID"));
            names.add(stages.getJSONObject(i).optString("LEADSTAGENAME"));
            status.add(stages.getJSONObject(i).optString("STATUS"));
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LeadStage.class).putExtra("CHECK", "BUSINESS")
                .putStringArrayListExtra("PROFILEID", ids).putStringArrayListExtra("PROFILENAME", names)
                .putStringArrayListExtra("STATUS", status);
        // The controller is kept so the same activity can be paused, stopped and brought back.
        ActivityController<LeadStage> controller = Robolectric.buildActivity(LeadStage.class, start).setup();
        LeadStage screen = controller.get();
        ((EditText) screen.findViewById(R.id.search)).setText("order");
        // Returning runs the restart path on the same instance rather than a fresh create, and the
        // filter typed before must still apply afterwards.
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> !Host.visibleText(screen).contains("Negotiation") && Host.visibleText(screen).contains("Repeat Order"));
    }

    /**
     * Reads the stage name view in the row holder at a given adapter position.
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the call
     * then throws, so the rows read must fit on the screen.
     */
    private static TextView stageText(LeadStage screen, int position) {
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_business);
    }
}
