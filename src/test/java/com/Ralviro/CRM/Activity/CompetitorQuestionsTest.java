/*
 * Opens the questions screen for one competitor and answers some questions through each row's
 * dialog. Answers stay on the device until submit sends them to the server. A row shows its tick
 * only once the list has been reloaded, so ticked checks the row count before it looks at the
 * checkbox. Submitting posts one server row per answered question, finishes the screen and empties
 * the device table TBL_COMPETITOR_ANALYSIS.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** CompetitorQuestions: ratings and remarks kept on the device, then submitted to the server. */
@RunWith(RobolectricTestRunner.class)
public class CompetitorQuestionsTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    @Test
    public void competitorQuestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitorQuestions.class)
                .putExtra("COMPETITORID", "2").putExtra("COMPETITORNAME", "Bharat Tools");
        CompetitorQuestions screen = Robolectric.buildActivity(CompetitorQuestions.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The competitor has three questions, one row each.
        Host.waitFor(() -> list.getChildCount() == 3);
        assertTrue(Host.visibleText(screen).contains("Price\nService\nDelivery\n"));

        // Saving with an empty remark leaves the dialog showing, with the full question text as
        // its description.
        Dialog answer = answer(list, 0, 3f, "");
        assertTrue(answer.isShowing());
        assertEquals("How do their prices compare with ours?",
                ((TextView) answer.findViewById(R.id.tv_ques_desc)).getText().toString());
        // Answering the same row again with a remark is accepted; the half-star rating reaches the
        // server unchanged, as "3.5".
        answer(list, 0, 3.5f, "A little cheaper");
        Host.waitFor(() -> ticked(list, 0));
        answer(list, 2, 4f, "Two days faster");
        Host.waitFor(() -> ticked(list, 2));
        // Row 1 was skipped, so it stays unticked while rows 0 and 2 are ticked.
        assertTrue(ticked(list, 0));
        assertFalse(ticked(list, 1));

        screen.findViewById(R.id.btnSubmitData).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("Data submitted successfully", ShadowToast.getTextOfLatestToast());
        // Only the two answered questions are sent. Index 0 is the first row's answer and index 1
        // the third row's, with QUESTIONID "3".
        List<Map<String, String>> answers = CrmServer.tables().select("COMPETITOR_ANSWER", "COMPETITORID", "2");
        assertEquals(2, answers.size());
        assertEquals("3.5", answers.get(0).get("RATING"));
        assertEquals("A little cheaper", answers.get(0).get("REMARK"));
        assertEquals("3", answers.get(1).get("QUESTIONID"));
        // Once submit succeeds, the device table that held the unsent answers is left with no
        // rows.
        assertEquals(0, DatabaseUtils.queryNumEntries(new DbConnection(RuntimeEnvironment.getApplication())
                .getReadableDatabase(), "TBL_COMPETITOR_ANALYSIS"));
    }

    /** Once the list is reloaded: whether the row shows its answer mark. */
    private static boolean ticked(RecyclerView list, int row) {
        return list.getChildCount() == 3 && list.getChildAt(row).findViewById(R.id.checkbox).getVisibility() == View.VISIBLE;
    }

    /**
     * Taps the row, fills the dialog's rating bar and remark, and presses save. It returns the
     * dialog so the caller can check whether it closed.
     */
    private static Dialog answer(RecyclerView list, int row, float stars, String remark) {
        list.getChildAt(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.et_desc)).setText(remark);
        dialog.findViewById(R.id.btnSave).performClick();
        return dialog;
    }
}
