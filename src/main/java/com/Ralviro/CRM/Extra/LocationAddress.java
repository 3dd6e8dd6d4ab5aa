/*
 * Looks up the street address for a latitude and longitude off the main thread. The outcome goes
 * back through a Handler the caller supplies, so the caller reads it on that handler's thread.
 */
package com.Ralviro.CRM.Extra;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a position on a worker
 * thread. The handler gets what == 1 with the address text under "address", or what == 0 with no
 * data when no address was found.
 */
public class LocationAddress {
    private static final String TAG = "LocationAddress";

    public static void getAddressFromLocation(final double latitude, final double longitude, final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                try {
                    // Asks for at most one match; the geocoder call can block on the network,
                    // hence the separate thread.
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i)).append("\n");
                        }
                        result = sb.toString();
                    }
                } catch (IOException e) {
                    // A failed lookup leaves result null, so the handler still hears back, with
                    // what set to 0.
                    Log.e(TAG, "Unable to connect to Geocoder", e);
                } finally {
                    // Because this runs in finally, one message goes out whether the lookup found
                    // an address, found none, or threw an IOException.
                    Message message = Message.obtain();
                    message.setTarget(handler);
                    if (result != null) {
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", result);
                        message.setData(bundle);
                    } else {
                        message.what = 0;
                    }
                    message.sendToTarget();
                }
            }
        };
        thread.start();
    }
}
