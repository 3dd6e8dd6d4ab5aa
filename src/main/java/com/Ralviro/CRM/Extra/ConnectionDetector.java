package com.Ralviro.CRM.Extra;

import android.content.Context;

/**
 * The same connectivity check as
 * InternetConnection, held on an instance.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return InternetConnection.checkConnection(context);
    }
}
