/*
 * Shows the device's current position on a map and lets the user send it to the server as the
 * company's business location. A position is read from the gps provider, falling back to the
 * network provider, once in onCreate. A self-posting runnable reads it again every five seconds
 * and asks the map to redraw its marker. The send button posts the latest latitude and longitude
 * from a worker thread, then opens the dashboard with an extra telling whether the update worked.
 * The repeating runnable is removed in onDestroy.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

public class SetCompanyLocation extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Both start at 0.0, so until a fix arrives the map marker sits at latitude 0, longitude 0.
     */
    double latitude = 0, longitude;
    /**
     * Last known fix. It is shared between the main-thread runnable and the send thread, which
     * sends only when it is non-null.
     */
    Location location;
    /**
     * Created with the activity on the main thread, so posted runnables run there.
     */
    Handler handler = new Handler();
    private ClsWebConnection oClsWeb = new ClsWebConnection();
    AppLocationService appLocationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_company_location);
        ActionBar actionBar = getActionBar();
        actionBar.setTitle("Set Company Location");
        appLocationService = new AppLocationService(SetCompanyLocation.this);
        location = appLocationService.getLocation("gps");
        // Runs the first tick at once, and that tick posts the next one 5 seconds later. Field
        // initialisers assign m_Runnable during construction, so it is not null here.
        m_Runnable.run();

        try {
            // Repeats the provider fallback of the first tick. A toast appears only when neither
            // provider gives a fix.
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
                } else {
                    Toast.makeText(getApplicationContext(), "Please check your GPS setting.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called once the map is ready and draws the marker at the coordinates held
        // at that moment.
        mapFragment.getMapAsync(SetCompanyLocation.this);

        final Button setLocationBtn = (Button) findViewById(R.id.btnSetMapLocation);
        setLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user cannot cancel this dialog; it is dismissed after the request finishes.
                final ProgressDialog dialog = ProgressDialog.show(
                        SetCompanyLocation.this, "Please wait",
                        "Sending your current location", true, false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // With no fix, nothing is sent and the dialog is only dismissed below, so
                        // the user stays on this screen.
                        if (location != null) {
                            // Blocking call, kept off the main thread. The coordinates go as
                            // decimal text; for example, 12.97 becomes "12.97". A null reply would
                            // throw on the comparison below.
                            String result = oClsWeb.FunSetBusinessPosition(
                                    DbConnection.StrCompID,
                                    String.valueOf(latitude),
                                    String.valueOf(longitude));
                            if (result.equalsIgnoreCase("true")) {
                                // The toast, the dialog and the activity switch are handed back to
                                // the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),
                                                "Location set successfully",
                                                Toast.LENGTH_SHORT).show();
                                        dialog.cancel();
                                        finish();
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                MainDashBoard.class);
                                        // The dashboard receives "setcompany" on success and
                                        // "setcompanyloc" on failure.
                                        intent.putExtra("commingdash",
                                                "setcompany");
                                        finish();
                                        startActivity(intent);
                                        overridePendingTransition(
                                                R.anim.slide_from_right,
                                                R.anim.slide_to_left);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),
                                                "Location not set, try again later",
                                                Toast.LENGTH_SHORT).show();
                                        // This path leaves the dialog to the cancel that follows
                                        // the if block.
                                        finish();
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                MainDashBoard.class);
                                        intent.putExtra("commingdash",
                                                "setcompanyloc");
                                        finish();
                                        startActivity(intent);
                                        overridePendingTransition(
                                                R.anim.slide_from_right,
                                                R.anim.slide_to_left);


                                    }
                                });

                            }
                        }
                        // Reached after either reply, and also when there was no fix.
                        dialog.cancel();
                    }

                }).start();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the five-second loop so it no longer polls location or touches the map after the
        // activity is gone.
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Each tick asks for the latest fix, gps first and then the network provider, and
                // keeps the previous one if neither returns a fix.
                Location fresh = appLocationService.getLocation("gps");
                if (fresh == null) {
                    fresh = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (fresh != null) {
                    location = fresh;
                }
                // location is null here only when neither provider has ever given a fix. The next
                // branch tries the network provider once more; if that also fails, the coordinates
                // keep their earlier values.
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
                // Each tick asks the map again, so onMapReady redraws the marker at the newest
                // coordinates.
                mapFragment.getMapAsync(SetCompanyLocation.this);
                // Reposts itself to run 5000 ms later. An exception earlier in the tick skips this
                // line, and the loop ends there.
                SetCompanyLocation.this.handler.postDelayed(SetCompanyLocation.this.m_Runnable, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap gmap) {
        // Clearing first leaves a single marker, since this runs again on every tick.
        gmap.clear();
        LatLng location = new LatLng(latitude, longitude);
        gmap.addMarker(new MarkerOptions().position(location)
                .title("Set location of " + DbConnection.strSelectedLeadName));
        gmap.moveCamera(CameraUpdateFactory.newLatLng(location));
        // Animates to zoom level 17 after the camera has been centred on the marker.
        gmap.animateCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_lead, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the m_otheroption item leads to the dashboard; every item, handled or not, returns
        // true.
        if (item.getItemId() == R.id.m_otheroption) {
            Intent intent = new Intent(getApplicationContext(),
                    MainDashBoard.class);
            intent.putExtra("commingdash", "setcompanyloc");
            finish();
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right,
                    R.anim.slide_to_left);
        }
        return true;
    }
}
