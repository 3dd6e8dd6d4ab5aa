/*
 * Makes appointment 501 due by giving it a 12:20 AM time with a 20 minute reminder, then starts
 * RemindMeService twice. The first start fetches reminders into the local TBL_ALARM_MASTER table,
 * leaving one row with ALARM_TIME 0000. The second start shows the notification, removes that row
 * and marks the appointment's ALARMSENT True on the server. Destroying the service must send a
 * broadcast whose action is the app's package name.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.Ralviro.CRM.Activity.SplashScreen;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** RemindMeService: each start fetches the user's meeting reminders; a later start shows one that is due; its end is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RemindMeServiceTest {

    @Test
    public void dueReminderIsShownOnce() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        // today's meeting at 12:20 AM with a 20 minute reminder is due whenever the test runs
        CrmServer.tables().update("APPOINTMENT", Tables.row("DUETIME", "12:20 AM", "REMIND", "20"), "LTID", "501");
        SQLiteDatabase db = new DbConnection(RuntimeEnvironment.getApplication()).getReadableDatabase();

        ServiceController<RemindMeService> service = Robolectric.buildService(RemindMeService.class).create();
        Host.tasksDone(() -> service.startCommand(0, 1)); // the fetch closes the service's database when it ends
        // 0000 is the reminder time worked out from the meeting: 12:20 AM is 00:20, and 20 minutes
        // earlier is 00:00.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "TBL_ALARM_MASTER", "ALARM_TIME = '0000'"));
        // This start runs after the fetch has finished, so it finds the stored row and shows it.
        service.startCommand(0, 2);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Product Demo with Mr Anil Shah of Shah Engineering at 12:20 AM",
                shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        // The last saved intent is the one that ends up on top after a tap, so tapping the
        // notification opens SplashScreen.
        assertEquals(SplashScreen.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        // The row is gone once the reminder is shown, which keeps a later start from showing it
        // again.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "TBL_ALARM_MASTER", "ALARM_TIME = '0000'"));
        assertEquals("True", CrmServer.tables().first("APPOINTMENT", "LTID", "501").get("ALARMSENT"));
        service.destroy();
        // Only the first broadcast the application sent is checked, so any broadcast sent earlier
        // in this test would be read instead and fail the check.
        assertEquals("com.Ralviro.CRM", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
