/*
 * Checks the near-lead list as a manager standing at a fixed position sees it. Leads 101 and 103
 * are given scores 0 and 7 on the server, the screen is started, and the test waits until both
 * rows show before comparing each row's company colour. Tapping the scored lead must then start
 * My_Lead_Detail and leave that lead's identity in DbConnection's statics. The company helper
 * finds a row by its text.
 */
package com.Ralviro.CRM.Model;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Activity.NearLeadLocation1;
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
import org.robolectric.annotation.Config;

/** NearestLeadModel: a nearby lead's row as NearLeadLocation1 shows it (company coloured by score) and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NearestLeadModelTest {

    @Test
    public void nearestLeadModel() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.deviceAt(19.0760, 72.8777);
        // Score 0 must leave the company black, while score 7 on lead 103 must give the pink
        // asserted below.
        CrmServer.tables().update("LEAD", Tables.row("SCORE", "0"), "LEADID", "101");
        CrmServer.tables().update("LEAD", Tables.row("SCORE", "7"), "LEADID", "103");
        NearLeadLocation1 screen = Robolectric.buildActivity(NearLeadLocation1.class).setup().get();
        // Each expected string is a row's company, contact and owner joined by newlines, so both
        // rows are on screen before any colour is read.
        Host.waitForText(screen, "Shah Engineering\nMr Anil Shah\nLead Owner : Ravi Mehta", "Desai Textiles\nMr Kiran Desai\nLead Owner : Asha Patil");
        assertEquals(Color.parseColor("#000000"), company(screen, "Shah Engineering").getCurrentTextColor());
        assertEquals(Color.parseColor("#E91E63"), company(screen, "Desai Textiles").getCurrentTextColor());

        Host.tap(screen, "Desai Textiles");
        Intent lead = Host.nextStarted();
        assertEquals(My_Lead_Detail.class.getName(), lead.getComponent().getClassName());
        // The extra must read "searchlead" under the key spelled "commingfrom".
        assertEquals("searchlead", lead.getStringExtra("commingfrom"));
        // The tapped row's id, company and contact must be left in DbConnection's statics.
        assertEquals("103", DbConnection.StrMyLeadID);
        assertEquals("Desai Textiles", DbConnection.selCompName);
        assertEquals("Mr Kiran Desai", DbConnection.strSelectedLeadName);
    }

    private static TextView company(NearLeadLocation1 screen, String name) {
        // Appending the newline ties the match to a row's whole first line, the company name, as
        // in the strings given to waitForText.
        return Host.row((RecyclerView) screen.findViewById(R.id.rvSearchLead), name + "\n").findViewById(R.id.tvCompanyName);
    }
}
