package com.Ralviro.CRM.Service_Receiver;

import android.content.Context;

/**
 * The same as AppLocationService, for the
 * near-lead screens. getLocation(provider) asks that provider for updates and returns its last
 * known fix, or null.
 */
public class AppLocationServiceNew extends AppLocationService {

    public AppLocationServiceNew(Context context) {
        super(context);
    }
}
