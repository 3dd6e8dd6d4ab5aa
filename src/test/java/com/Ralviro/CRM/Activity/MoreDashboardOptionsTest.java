/*
 * Drives the more-options grid as a manager and checks which screen each tile starts. The static
 * DbConnection.STR_FREE_USER is shared state the screen reads on a click. It starts empty, is set
 * to "FREE" to send the notification tile to FreePage, then is reset before the long sweep of
 * tiles. Finally the sync tile is confirmed in its dialog. After the completion toast, the local
 * TBL_PRODUCT_MASTER holds the synced products.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The more-options grid: shortcuts to their screens, free users to FreePage, and the sync with the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreDashboardOptionsTest {

    /**
     * The order matters: STR_FREE_USER is changed between clicks, and each click's started intent
     * is consumed before the next click.
     */
    @Test
    public void moreDashboardOptions() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // With an empty value the tiles open their own screens.
        DbConnection.STR_FREE_USER = "";
        MoreDashboardOptions more = Robolectric.buildActivity(MoreDashboardOptions.class).setup().get();
        // The title carries the registered user's name after "More Options - ".
        assertEquals("More Options - Ravi Mehta", more.getActionBar().getTitle().toString());

        more.findViewById(R.id.add_lead).performClick();
        Intent addLead = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), addLead.getComponent().getClassName());
        // Add lead is opened with an empty COMPANY extra.
        assertEquals("", addLead.getStringExtra("COMPANY"));
        more.findViewById(R.id.llFavourite).performClick();
        // The favourite tile is told apart by its calledFor extra, not by its class.
        assertEquals("Favourite", Host.nextStarted().getStringExtra("calledFor"));
        more.findViewById(R.id.llNotification).performClick();
        assertEquals(NotificationList.class.getName(), Host.nextStarted().getComponent().getClassName());
        // With "FREE" set, the same notification tile now starts FreePage instead of
        // NotificationList.
        DbConnection.STR_FREE_USER = "FREE";
        more.findViewById(R.id.llNotification).performClick();
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Reset so the sweep below checks the normal targets.
        DbConnection.STR_FREE_USER = "";
        // Arguments alternate view id and expected activity class. Different tiles can share a
        // target, as recent_lead and llFreqLeads both expect View_Recent_Lead.
        Host.tilesOpen(more.getWindow().getDecorView(), R.id.lladdInqiry, AddNewLeadForEnq.class, R.id.lladdlead, MyContactList.class,
                R.id.recent_lead, View_Recent_Lead.class, R.id.llFreqLeads, View_Recent_Lead.class, R.id.search_lead, SearchLead.class,
                R.id.view_reference, ReferenceList.class, R.id.mobile_call_log, CallLogDate.class, R.id.llshortcode, ShortCodeActivity.class,
                R.id.junior_appointment, JuniorMeetingList.class, R.id.online_users, CheckUserGPSLocation.class,
                R.id.competitor_analysis, CompetitorList.class, R.id.view_lead_stage, ViewLeadStage.class,
                R.id.llnearme, NearLeadLocation1.class, R.id.add_expense, ExpenseLeadSelect.class, R.id.my_funnels, MyFunnels.class,
                R.id.llSecurity, SalesJuniorSecurity.class, R.id.llColdCallInfo, ColdCallInfo.class, R.id.llColdCallBack, ColdCallDate.class,
                R.id.llAddCC, AddColdCall.class, R.id.llWhatsNew, WhatsNew.class, R.id.llvisibility, ViewLeadVisibility.class,
                R.id.llDsr, DSREmployeeList.class, R.id.llHidden, HiddenLeads.class, R.id.llmarkAttendence, MarkAttendence.class,
                R.id.llCheckList, CheckListTaskDate.class, R.id.llwhatsappsetting, WhatsappSetting.class,
                R.id.about_developer, AboutUs.class, R.id.llShowcase, ShowCaseList.class, R.id.llViewAttendence, ViewAttendence.class);

        // Sync: the company's products come into the local product table.
        more.findViewById(R.id.sync_product).performClick();
        // The sync tile first shows a confirmation, and nothing is synced until its positive
        // button is pressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Sync Data with Server", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sync finishes later; the toast marks its end, so the table is queried only after it
        // appears.
        Host.waitFor(() -> "Sync Complete".equals(ShadowToast.getTextOfLatestToast()));
        // A new DbConnection on the same application context reads the app's own local database.
        Cursor products = new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT PRODUCT_NAME, GROUP_NAME FROM TBL_PRODUCT_MASTER ORDER BY PRODUCT_ID", null);
        // Nine products arrive, and ordering by PRODUCT_ID makes the first row the lowest id, here
        // "Steel Rack" in group "Storage".
        assertEquals(9, products.getCount());
        assertTrue(products.moveToFirst());
        assertEquals("Steel Rack", products.getString(0));
        assertEquals("Storage", products.getString(1));
        // The cursor is closed once read.
        products.close();
    }
}
