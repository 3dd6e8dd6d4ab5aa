package com.Ralviro.CRM.Extra;

import android.os.StrictMode;

/**
 * The thread policy the other screens set
 * inline, so that network work on the calling thread is not rejected.
 */
public class StrictModeCheck {

    public static void StrictModeApply() {
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }
}
