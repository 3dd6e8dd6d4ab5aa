/*
 * Displays one attendance location on a map. The activity reads latitude, longitude, a status
 * label and an employee name from its launching intent, titles the action bar with them, and then
 * requests the map asynchronously. Once the map is ready, one marker is placed at the coordinates
 * and the camera zooms in on it. The back key closes the screen with a slide animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ViewAttendenceGPSLocation extends FragmentActivity implements OnMapReadyCallback
{

    private DbConnection oDbCon;
    private GoogleMap mMap;
    private String strEmpName = "";
    private String strCheckinchecout = "";
    private String strEmpPosition2 = "";
    private String strTime = "";
    private String strShowAllData = "";
    private String strCheck = "";
    private String strLatitude = "";
    private String strLongitude = "";

    private ClsWebConnection oClsWeb = new ClsWebConnection();
    String empName ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_view_location);

        oDbCon = new DbConnection(getApplicationContext());

        // Both coordinate extras must be numeric strings, because onMapReady parses them; a
        // missing or malformed value makes parseDouble throw there.
        strLatitude = getIntent().getStringExtra("latitude");
        strLongitude = getIntent().getStringExtra("longitude");
        strCheckinchecout = getIntent().getStringExtra("status");
        empName = getIntent().getStringExtra("strEmpName");

        strCheck ="IND";

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008B8B")));
            // With a status of "Checkin" the title reads "Checkin Location of " followed by the
            // name; a null extra appears as the text "null".
            actionBar.setTitle(strCheckinchecout+ " Location of "+empName);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later on the main thread, so the intent fields read above are
        // already set when it parses them.
        mapFragment.getMapAsync(this);
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Clearing first leaves this marker as the only one on the map.
        googleMap.clear();
        LatLng location = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
        googleMap.addMarker(new MarkerOptions().position(location).title(strCheckinchecout));
        // The camera is centred without animation first, and then only the zoom is animated, to
        // level 17, so the marker stays in the centre.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            // Returning true consumes the back key, so the default back handling does not also run
            // after finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
