/*
 * Shows the selected lead on a map at the device's current position and sends that position to the
 * server as the lead's location. Coordinates come from AppLocationService, GPS first and then
 * network. m_Runnable rereads them and requests the map every 5 seconds, and each onMapReady call
 * redraws one marker at latitude and longitude. The submit button sends the coordinates on a
 * worker thread, then shows the server's answer in a toast on the UI thread and finishes.
 */
package com.Ralviro.CRM.Activity;

import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsSetLocation extends FragmentActivity implements OnMapReadyCallback {
    AppLocationService appLocationService;
    Location location;
    /**
     * Both coordinates start at 0, so the marker sits at 0,0 until a fix is read.
     */
    double latitude = 0;
    double longitude;
    private ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Created on the main thread while the activity is built, so m_Runnable also runs on the main
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_set_location);
        getActionBar().setTitle(DbConnection.strSelectedLeadName);
        appLocationService = new AppLocationService(MapsSetLocation.this);
        location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
        // Runs the refresh once right away, which also schedules the repeats every 5 seconds.
        m_Runnable.run();
        try {
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE", String.valueOf(latitude));
                longitude = location.getLongitude();
                Log.d("LONGITUDE", String.valueOf(longitude));

            } else {
                // Falls back to the network provider when GPS has no fix, and shows a toast only
                // when neither provider has one.
                location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your GPS setting.", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called for this request and again for each refresh request.
        mapFragment.getMapAsync(this);
        Button btnSubmit = (Button) findViewById(R.id.btnSetMapLocation);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-cancelable, so the button cannot be tapped again while the position is being
                // sent.
                final ProgressDialog dialog = ProgressDialog
                        .show(MapsSetLocation.this, "Please wait",
                                "Sending your current location", true, false);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With no location nothing is sent, and the dialog is simply closed
                            // below.
                            if (location != null) {
                                // Coordinates are sent as decimal strings; for example,
                                // String.valueOf(12.5) gives "12.5".
                                String strResult = oClsWeb.FunSetLeadPosition(DbConnection.StrCompID, DbConnection.StrMyLeadID, String.valueOf(latitude), String.valueOf(longitude), DbConnection.strUserID);
                                if (strResult.equalsIgnoreCase("True")) {
                                    // Toasts and finish() must run on the UI thread, not on this
                                    // worker thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "Location set successfully", Toast.LENGTH_SHORT).show();
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "Location not set, try again later", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    });

                                }
                            }
                            dialog.cancel();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            dialog.cancel();
                        }
                    }
                }).start();
            }
        });
    }

    // Refreshes the coordinates and the map every 5 seconds
    private final Runnable m_Runnable = new Runnable() {
        // Once location is non-null it is not fetched again, so each run rereads the same Location
        // object.
        public void run()
        {

            try{
                if (location != null) {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));

                } else {
                    location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(MapsSetLocation.this);
                // The repost sits inside the try, so an exception thrown earlier in the run ends
                // the 5-second refresh loop.
                handler.postDelayed(m_Runnable, 5000);

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Clearing first keeps a single marker on the map across refreshes.
        googleMap.clear();
        LatLng currentPosition = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(currentPosition).title("Set location of " + DbConnection.strSelectedLeadName));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(currentPosition));
        // Moves to the marker instantly, then animates to zoom level 17.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17.0f));
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the refresh loop from running after the activity is
        // destroyed.
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }
}
