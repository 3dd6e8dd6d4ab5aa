package com.Ralviro.CRM.Extra;

import android.content.Context;
import android.content.Intent;

/**
 * Resets the launcher icon's badge count with
 * the badge broadcast that launchers supporting counts listen for.
 */
public class BadgeUtils {

    public static void clearBadge(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
