/*
 * Opens the comments of a closed complaint on a tall screen so that both seeded rows are laid out.
 * Each row must show its comment cut short with an ellipsis, then its author and date. Tapping the
 * first row opens a dialog with the whole comment.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** ViewCommentsForClosedComplaints: the comments left on a closed complaint; a tap shows one in full. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class ViewCommentsForClosedComplaintsTest {

    @Test
    public void commentsOfTheClosedComplaint() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCommentsForClosedComplaints.class)
                .putExtra("ComplaintID", "904").putExtra("CompName", "Joshi Foods");
        ViewCommentsForClosedComplaints screen = Robolectric.buildActivity(ViewCommentsForClosedComplaints.class, intent).setup().get();
        // Comments arrive after setup, and the second comment appearing means the list has been
        // filled.
        Host.waitFor(() -> Host.visibleText(screen).contains("Customer confirmed the fix"));
        String text = Host.visibleText(screen);
        assertTrue(text, text.contains("Replaced the gauge with a new one and checked ...\nSunil Rao\n12/12/2026\n"
                + "Customer confirmed the fix ...\nRavi Mehta\n12/12/2026"));

        ListView comments = screen.findViewById(R.id.inquiryListDetailsLV);
        // getChildAt only reaches rows that are laid out, hence the h1024dp height set on the
        // class.
        comments.getChildAt(0).findViewById(R.id.inqLinear).performClick();
        // The latest dialog is the one that the row tap has just opened.
        Dialog full = ShadowDialog.getLatestDialog();
        // The dialog shows the full text that the row had cut short.
        assertEquals("Replaced the gauge with a new one and checked the readings against the master gauge",
                ((TextView) full.findViewById(R.id.descTVdialog)).getText().toString());
    }
}
