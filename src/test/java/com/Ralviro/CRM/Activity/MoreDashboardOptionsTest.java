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

    @Test
    public void moreDashboardOptions() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.STR_FREE_USER = "";
        MoreDashboardOptions more = Robolectric.buildActivity(MoreDashboardOptions.class).setup().get();
        assertEquals("More Options - Ravi Mehta", more.getActionBar().getTitle().toString());

        more.findViewById(R.id.add_lead).performClick();
        Intent addLead = Host.nextStarted();
        assertEquals(Add_New_Lead.class.getName(), addLead.getComponent().getClassName());
        assertEquals("", addLead.getStringExtra("COMPANY"));
        more.findViewById(R.id.llFavourite).performClick();
        assertEquals("Favourite", Host.nextStarted().getStringExtra("calledFor"));
        more.findViewById(R.id.llNotification).performClick();
        assertEquals(NotificationList.class.getName(), Host.nextStarted().getComponent().getClassName());
        DbConnection.STR_FREE_USER = "FREE";
        more.findViewById(R.id.llNotification).performClick();
        assertEquals(FreePage.class.getName(), Host.nextStarted().getComponent().getClassName());

        // Sync: the company's products come into the local product table.
        more.findViewById(R.id.sync_product).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Sync Data with Server", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "Sync Complete".equals(ShadowToast.getTextOfLatestToast()));
        Cursor products = new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT PRODUCT_NAME, GROUP_NAME FROM TBL_PRODUCT_MASTER ORDER BY PRODUCT_ID", null);
        assertEquals(9, products.getCount());
        assertTrue(products.moveToFirst());
        assertEquals("Steel Rack", products.getString(0));
        assertEquals("Storage", products.getString(1));
        products.close();
    }
}
