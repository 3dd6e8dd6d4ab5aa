/*
 * Draws one employee's route for today on a map once the map is ready. onCreate reads the employee
 * ID and name from the intent and asks for the map; onMapReady stores the map and starts
 * RoadMapAsync. The task's background step asks the server for today's positions and parses them
 * into two parallel lists of positions and times. Its post step then drops a marker per row and
 * one blue polyline through all rows in order, or shows a toast and closes the screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows the positions one employee logged today, as markers joined by a line in time order.
 */
public class GetRoadMap extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Assigned in onMapReady; RoadMapAsync is only started from there, so onPostExecute always
     * finds it set.
     */
    private GoogleMap mMap;
    private String strSelEmpID = "", strEmpName = "";
    /**
     * arrPosition and arrTime are parallel: index i of both comes from the same server row, so
     * they always have equal length.
     */
    private ArrayList<LatLng> arrPosition = new ArrayList<>();
    private ArrayList<String> arrTime = new ArrayList<>();
    private ProgressDialog progressDialog;
    private ClsWebConnection oClsWeb = new ClsWebConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_road_map);

        // EMPNAME is reused in the title, in every marker title and in the no-data toast.
        strSelEmpID = getIntent().getStringExtra("SELEMPID");
        strEmpName = getIntent().getStringExtra("EMPNAME");
        getActionBar().setTitle("Route of " + strEmpName);

        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady later on the main thread, which is what starts the data
        // load.
        map.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The positions are fetched once the map exists, so they can be drawn as soon as they come.
        new RoadMapAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class RoadMapAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user waits; onPostExecute dismisses it
            // first for every result.
            progressDialog = ProgressDialog.show(GetRoadMap.this, "", "Please wait...", true, false);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Today's date as zero-padded day, month and four-digit year separated by
                    // slashes, the form the position call receives.
                    String strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    String strResult = oClsWeb.FunGetUserPosition(DbConnection.StrCompID, strSelEmpID, strDate);
                    // An empty reply or "NA" both end as "nodata", which shows a toast and closes
                    // the screen.
                    if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("NA")) {
                        return "nodata";
                    }
                    // Rows are separated by '#' and fields by ',': latitude, longitude, time.
                    for (String strRow : strResult.split("#")) {
                        // For a reply "1.5,2.5,09:10#1.6,2.6,09:40" this yields two positions with
                        // times "09:10" and "09:40". A row with fewer than three fields or a
                        // non-numeric coordinate throws, and the whole load ends as "catch".
                        String[] arrRow = strRow.split(",");
                        arrPosition.add(new LatLng(Double.parseDouble(arrRow[0]), Double.parseDouble(arrRow[1])));
                        arrTime.add(arrRow[2]);
                    }
                    return "true";
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("true")) {
                // Removes any markers or lines already on the map before drawing.
                mMap.clear();
                PolylineOptions oRoute = new PolylineOptions().color(Color.BLUE).width(5);
                for (int i = 0; i < arrPosition.size(); i++) {
                    // Each point gets a marker (employee name, time as snippet) and is appended to
                    // the same polyline, so the line follows the row order of the reply.
                    mMap.addMarker(new MarkerOptions().position(arrPosition.get(i)).title(strEmpName).snippet("Time : " + arrTime.get(i)));
                    oRoute.add(arrPosition.get(i));
                }
                mMap.addPolyline(oRoute);
                // The camera ends on the latest position.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(arrPosition.get(arrPosition.size() - 1)));
                // The camera is first centred instantly, then zoom level 12 is animated on top of
                // that centre.
                mMap.animateCamera(CameraUpdateFactory.zoomTo(12));
            } else if (result.equalsIgnoreCase("nodata")) {
                Toast.makeText(getApplicationContext(), "No positions found today for " + strEmpName, Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Reached for "catch", i.e. a network or parse failure.
                Toast.makeText(getApplicationContext(), "Could not retrieve complete data", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: the screen closes with the slide-out animation and the
        // default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
