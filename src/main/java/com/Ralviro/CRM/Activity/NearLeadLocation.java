/*
 * Shows the device's position and nearby leads as markers on a Google map, with the search radius
 * picked on a seek bar. onCreate gets a location (GPS first, then network) and starts a 1 km
 * fetch. GetNearLeadData fetches and parses leads off the main thread, then hands its lists to the
 * activity, sets strPositionavailables and asks the map fragment for the map again, so that
 * onMapReady redraws from that shared state. A Handler-posted runnable repeats the location read
 * and map request on a long delay until onDestroy removes it.
 */
package com.Ralviro.CRM.Activity;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationServiceNew;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearLeadLocation extends FragmentActivity implements OnMapReadyCallback {
    int aftersize, presize;
    SeekBar simpleSeekBar;
    TextView tvselectedkm;
    EditText search;
    String strNearKm = "";
    String strMyCurrentLat = "";
    String strMyCurrentLong = "";
    ProgressBar progressBar;
    double latitude;
    double longitude;
    LocationManager mLocationManager;
    AppLocationServiceNew appLocationService;
    private DbConnection oDbCon;
    ImageButton ibSearchLead;
    Location location;
    private GoogleMap mMap;
    private String strEmpName = "", strEmpPosition1 = "", strEmpPosition2 = "", strTime = "", strShowAllData = "", strCheck = "", strLocationcheck = "", strLatitude = "", strLongitude = "";
    private ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * The four lists are parallel, so index i in each refers to the same lead; onPostExecute
     * replaces all four together to keep them aligned.
     */
    private ArrayList<String> arrayCompanyname = new ArrayList<String>();
    private ArrayList<String> arrayLat = new ArrayList<String>();
    private ArrayList<String> arrayLong = new ArrayList<String>();
    private ArrayList<String> arrayStatus = new ArrayList<String>();

    /**
     * Set to "true" or "false" only in onPostExecute; it stays "" until the first fetch finishes,
     * so the first onMapReady draws only the current-location marker.
     */
    String strPositionavailables = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_lead_location);

        latitude = 0.0;
        oDbCon = new DbConnection(getApplicationContext());

        simpleSeekBar = (SeekBar) findViewById(R.id.simpleSeekBar); // initiate the Seek bar
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvselectedkm = (TextView) findViewById(R.id.tvselectedkm);
        getActionBar().hide();

        appLocationService = new AppLocationServiceNew(NearLeadLocation.this);
        location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
        // Runs the runnable once now, before the fallback below; if GPS gave null, the runnable
        // itself tries the network provider, and it also schedules its next run.
        m_Runnable.run();

        try {
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE", String.valueOf(latitude));
                longitude = location.getLongitude();
                Log.d("LONGITUDE", String.valueOf(longitude));

            } else {
                location = appLocationService
                        .getLocation(LocationManager.NETWORK_PROVIDER);

                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                } else {
                    // finish() does not return from onCreate, so the seek bar and map setup below
                    // still run; only the fetch is skipped, by the null check further down.
                    Toast.makeText(getApplicationContext(), "Please check your GPS setting.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The coordinates sent to the web service are fixed here; later updates to latitude and
        // longitude from the runnable do not change these strings.
        strMyCurrentLat = String.valueOf(latitude);
        strMyCurrentLong = String.valueOf(longitude);
        // Radius starts at 1 km to match the label. After that it follows the seek bar
        // progress, in km, and is never below 1.
        strNearKm = String.valueOf(1);
        tvselectedkm.setText("You have selected nearest 1KM Leads");

        if (location != null) {
            new GetNearLeadData().execute();
        }

        simpleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Kept only so that onStopTrackingTouch can label the raw progress once the thumb
                // is released.
                progressChangedValue = progress;


                strNearKm = String.valueOf(Math.max(1, progress));
                // Every progress step starts a new task, so several fetches can overlap; whichever
                // finishes last decides the lists and markers. For example, dragging from 0 to 3
                // sends radii "1", "1", "2", "3".
                new GetNearLeadData().execute();


            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The label uses raw progress, so releasing at 0 reads "0KM" while the request
                // used 1 km.
                tvselectedkm.setText("You have selected nearest " + progressChangedValue + "KM Leads");
            }

        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives through onMapReady, which also sets mMap; GetNearLeadData uses mMap when
        // it finishes.
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called for each getMapAsync request, so each call clears the map and draws the whole
        // marker set again.
        mMap = googleMap;
        mMap.clear();

        LatLng currentloc = new LatLng(latitude, longitude);

        Marker m = mMap.addMarker(new MarkerOptions()
                .position(currentloc).title("You are here"));


        // Lead markers are drawn only after a fetch that parsed at least one entry.
        if (strPositionavailables.equalsIgnoreCase("true")) {

            for (int i = 0; i < arrayCompanyname.size(); i++) {

                // Entries without a position are skipped. Each other POSITION value must parse as
                // a double, or Double.valueOf throws.
                if (arrayLat.get(i).isEmpty() || arrayLong.get(i).isEmpty()) {
                    continue;
                }
                Double leadLatitude = Double.valueOf(arrayLat.get(i));
                Double leadLongitude = Double.valueOf(arrayLong.get(i));
                m = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(leadLatitude, leadLongitude))
                        .title(arrayCompanyname.get(i)));

            }

            // m is the last lead marker added, or the "You are here" marker if every entry was
            // skipped, and that marker's info window is opened.
            m.showInfoWindow();
        }


        // Each redraw centres the camera on the current location at zoom 17, so after every fetch
        // the view returns there.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(currentloc));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(17));


    }

    /**
     * Each execute() uses a new instance whose lists belong to it alone until onPostExecute hands
     * them over on the main thread.
     */
    private class GetNearLeadData extends AsyncTask<String, String, String> {

        private final ArrayList<String> fetchedCompanyname = new ArrayList<String>();
        private final ArrayList<String> fetchedLat = new ArrayList<String>();
        private final ArrayList<String> fetchedLong = new ArrayList<String>();
        private final ArrayList<String> fetchedStatus = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // This task's lists start empty, so a failed or empty fetch leaves no old
                // markers.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The company id comes from the static DbConnection.StrCompID, and the radius
                    // is sent as a whole-kilometre string.
                    String response = oClsWeb.FunGetNearbyLead(DbConnection.StrCompID, strMyCurrentLat, strMyCurrentLong, strNearKm);

                    // A null response makes equalsIgnoreCase throw, and the catch below turns that
                    // into "catch".
                    if (response.equalsIgnoreCase("")) {

                        return "nodata";
                    } else {


                        // Both an empty body and an empty JSON array count as "nodata", which
                        // clears the lead markers.
                        if (response.equalsIgnoreCase("[]")) {

                            return "nodata";
                        } else {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject object = jsonArray.getJSONObject(i);

                                // optString gives "" for a missing key, and onMapReady relies on
                                // that to skip leads with no position; a missing COMPANY gives an
                                // empty title.
                                fetchedCompanyname.add(object.optString("COMPANY"));
                                fetchedLat.add(object.optString("POSITION1"));
                                fetchedLong.add(object.optString("POSITION2"));
                                fetchedStatus.add(object.optString("STATUS"));

                            }
                            return "true";
                        }
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when an exception was caught above, including a JSON parse failure.
            return "catch";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // The swap happens for every result, so after "nointernet" or "catch" the lists are
            // empty, even though the markers already drawn stay until the next redraw.
            arrayCompanyname = fetchedCompanyname;
            arrayLat = fetchedLat;
            arrayLong = fetchedLong;
            arrayStatus = fetchedStatus;
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(),
                        getString(R.string.catch_statement));

                // On "catch", this screen is closed and the dashboard is opened with the
                // "commingdash" extra set to "crash".
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));

            } else if (result.equalsIgnoreCase("true")) {
                strPositionavailables = "true";
                // Clears at once; the markers are drawn again when getMapAsync calls onMapReady.
                mMap.clear();
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(NearLeadLocation.this);
            } else if (result.equalsIgnoreCase("nodata")) {
                // With "false", onMapReady draws only the current-location marker.
                strPositionavailables = "false";
                mMap.clear();
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(NearLeadLocation.this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes with the slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending repeat so it does not keep requesting the map after the activity is
        // gone.
        handler.removeCallbacks(m_Runnable);
        super.onDestroy();
    }

    /**
     * Built with no Looper argument while the activity is being constructed, so the runnable runs
     * on that thread's looper.
     */
    Handler handler = new Handler();

    private final Runnable m_Runnable = new Runnable() {
        public void run() {

            try {

                // When a location is already held, its coordinates are read again; the network
                // provider is asked only while location is still null.
                if (location != null) {

                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));

                } else {
                    location = appLocationService
                            .getLocation(LocationManager.NETWORK_PROVIDER);

                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(NearLeadLocation.this);
                // Schedules the next run 995000 ms later, about 16.6 minutes; an exception thrown
                // before this line stops the repeats.
                handler.postDelayed(m_Runnable, 995000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

}
