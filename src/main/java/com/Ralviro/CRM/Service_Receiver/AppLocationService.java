package com.Ralviro.CRM.Service_Receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Built with new AppLocationService(activity)
 * on a screen; getLocation(provider) asks that provider for updates and returns its last known
 * fix, or null. Callers also pass the instance to Toast.makeText, so it wraps the activity.
 */
public class AppLocationService extends Service implements LocationListener {

    private static final long MIN_DISTANCE_FOR_UPDATE = 10;
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 2;

    protected LocationManager locationManager;
    Location location;

    public AppLocationService(Context context) {
        // Never started by the system, so it takes the caller as its base context.
        attachBaseContext(context);
        locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        // The screens poll getLocation for fresh fixes, so updates run until the screen is
        // destroyed and stop there.
        if (context instanceof Activity) {
            final Activity screen = (Activity) context;
            screen.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == screen) {
                        locationManager.removeUpdates(AppLocationService.this);
                        screen.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    public Location getLocation(String provider) {
        if (locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            location = locationManager.getLastKnownLocation(provider);
            return location;
        }
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
