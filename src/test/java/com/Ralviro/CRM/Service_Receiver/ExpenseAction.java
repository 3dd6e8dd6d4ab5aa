/*
 * Posts an expense notification under a fixed id, then broadcasts an explicit intent to the given
 * receiver. The intent carries the extras leavemode EX, leaveid and noti_id, so the receiver can
 * act on the expense and cancel that notification. shownNotifications counts what the notification
 * manager still shows, which lets tests check that cancel.
 */
package com.Ralviro.CRM.Service_Receiver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Test support: an expense notification with its action, fired as the user's tap would fire it. */
final class ExpenseAction {

    /**
     * The same id is used to post the notification and is sent as noti_id, so a receiver that
     * cancels by noti_id removes exactly this notification.
     */
    private static final int NOTI_ID = 7;

    private ExpenseAction() {
    }

    /** Shows the notification, then sends the action's broadcast for the expense. */
    static void send(Class<?> receiver, String expenseId) {
        Context app = RuntimeEnvironment.getApplication();
        Intent action = new Intent(app, receiver).putExtra("leavemode", "EX").putExtra("leaveid", expenseId)
                .putExtra("noti_id", NOTI_ID);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A channel is created before posting, because the builder names the channel "expense".
        manager.createNotificationChannel(new NotificationChannel("expense", "Expense", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(NOTI_ID, new Notification.Builder(app, "expense").setContentTitle("Expense approval")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        app.sendBroadcast(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int shownNotifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().size();
    }
}
