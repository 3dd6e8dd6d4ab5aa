package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.OneLead;
import com.Ralviro.CRM.R;

import crmserver.CrmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Profile tab: the lead's details; its stage changes on the server; Call lists the lead's numbers. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyLeadDetailTest {

    @Test
    public void profileShowsTheLeadChangesItsStageAndListsItsNumbers() {
        OneLead.chosen(OneLead.ID);
        My_Lead_Detail detail = OneLead.detailTab(0, "Purchase Head");
        String shown = Host.visibleText(detail);
        assertTrue(shown, shown.contains("anil@shah-engineering.example") && shown.contains("India, Maharashtra, Mumbai")
                && shown.contains("Pin code: 400001") && shown.contains("( 40 )"));

        TextView stage = detail.findViewById(R.id.tvStage);
        stage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(() -> stage.getText().toString().equals("Opportunity"));
        assertEquals("1", CrmServer.tables().first("LEAD", "LEADID", OneLead.ID).get("STAGE"));

        detail.findViewById(R.id.tvCall).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog numbers = ShadowDialog.getLatestDialog();
        RecyclerView list = numbers.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getChildCount() == 3);
        String rows = Host.visibleText(list);
        assertTrue(rows, rows.contains("9811111101\nPersonal Number") && rows.contains("02222000101\nOffice")
                && rows.contains("9822000101\nHome"));
    }
}
