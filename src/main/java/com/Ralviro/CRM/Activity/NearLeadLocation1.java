/*
 * Shows leads near the device's current position within a radius picked on a seek bar. onCreate
 * reads a GPS fix, falls back to the network provider, and closes the screen if neither gives one;
 * otherwise it starts a one-kilometre search. Each GetSearchLeadAsync sends the company ID, the
 * stored coordinate strings and strNearKm to the web service, parses the JSON reply into leads and
 * matching favourite flags, and installs a fresh adapter. Row taps copy the chosen lead into
 * DbConnection static fields before opening the detail or map screen. Star taps flip a flag and
 * report it through SendFavAsync, which reloads the list when the server answers "True".
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.Model.NearestLeadModel;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Service_Receiver.AppLocationServiceNew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearLeadLocation1 extends Activity {
    Toolbar toolbar;
    RecyclerView rvSearchLead;
    ArrayList<NearestLeadModel> arrLeadSearch = new ArrayList<>();
    ClsWebConnection oClsWeb;
    RelativeLayout rlback;
    ImageView ivnodata;
    AutoCompleteTextView autoCompleteTextView;
    private ArrayList<Boolean> arrListStatus = new ArrayList<Boolean>();
    /**
     * Radius in kilometres, sent as text. onCreate sets it to "1" and the seek bar sets it later.
     * Each search reads it when its background step runs, not when the task is created.
     */
    String  strNearKm="";
    /**
     * These strings are set only once, in onCreate, so every later search and the map button reuse
     * the first position even if latitude and longitude change afterwards.
     */
    String  strMyCurrentLat = "";
    String  strMyCurrentLong="";
    ProgressDialog progressDialog;
    SeekBar simpleSeekBar;
    ProgressBar progressBar;
    TextView tvselectedkm;
    String strPositionavailables = "";
    Location location;
    AppLocationServiceNew appLocationService;

    /**
     * Both coordinates start at 0.0, so without a location fix the strings built from them read
     * "0.0".
     */
    double latitude = 0.0;
    double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_lead_location1);

        rlback = (RelativeLayout) findViewById(R.id.rlback);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvSearchLead = (RecyclerView) findViewById(R.id.rvSearchLead);
        oClsWeb = new ClsWebConnection();
        ivnodata = (ImageView)findViewById(R.id.ivnodata);
        simpleSeekBar = (SeekBar)findViewById(R.id.simpleSeekBar); // initiate the seek bar
        progressBar = (ProgressBar)findViewById(R.id.progressBar); // initiate the progress bar
        tvselectedkm = (TextView) findViewById(R.id.tvselectedkm);

        // Starts as the bare user name; a successful load replaces it with the name plus the lead
        // count.
        getActionBar().setTitle(DbConnection.strUserName);
        // A grid with a span of 1 lays the rows out as a single vertical column.
        LinearLayoutManager layoutManager2 = new GridLayoutManager(this, 1);
        rvSearchLead.setLayoutManager(layoutManager2);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchLead.addItemDecoration(new
                VerticalSpaceItemDecoration(5));

        // GPS is tried first; the network provider is only asked when GPS gives no location.
        appLocationService = new AppLocationServiceNew(
                NearLeadLocation1.this);
        location = appLocationService
                .getLocation(LocationManager.GPS_PROVIDER);
        // Runs synchronously on the main thread, not through the handler. It fills latitude and
        // longitude from the GPS result, or tries the network provider when that result is null.
        m_Runnable.run();

        try {
            if (location != null) {
                latitude = location.getLatitude();
                Log.d("LATTTUDE", String.valueOf(latitude));
                longitude = location.getLongitude();
                Log.d("LONGITUDE", String.valueOf(longitude));
            } else {
                // Fallback when GPS returned null; if this also returns null the screen is closed
                // below.
                location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                if(location != null) {
                    latitude = location.getLatitude();

                    longitude = location.getLongitude();
                }else{
                    Toast.makeText(getApplicationContext(),"Please check your GPS setting.",Toast.LENGTH_SHORT).show();
                    // finish() does not return from onCreate, so the lines below still run. The
                    // coordinate strings become "0.0", but the null check further down skips the
                    // first search.
                    finish();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // String.valueOf on a double gives text such as "12.97", which the web call receives
        // unchanged.
        strMyCurrentLat = String.valueOf(latitude);
        strMyCurrentLong = String.valueOf(longitude);
        strNearKm = String.valueOf(1);
        // The label matches the starting radius of 1 before the seek bar is touched.
        tvselectedkm.setText("You have selected nearest "+ 1 +"KM Leads");
        // Only search when a fix exists, so no request goes out with the default coordinates.
        if(location!=null) {
            new GetSearchLeadAsync().execute();
        }

        simpleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last raw progress so the label can be updated once the drag ends.
            int progressChangedValue = 0;

            // Starts a fetch on every progress step, whether from the user or not, so dragging can
            // put several requests in flight. The last onPostExecute to run decides the list
            // shown. Progress 0 sends a radius of "1".
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
                // For example, progress 7 sends "7".
                strNearKm = String.valueOf(Math.max(1, progress));
                new GetSearchLeadAsync().execute();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                // The label changes only when the touch ends and shows the raw progress value, not
                // strNearKm.
                tvselectedkm.setText("You have selected nearest "+ progressChangedValue +"KM Leads");

            }
        });
    }
    Handler handler = new Handler();
    /**
     * Refreshes latitude and longitude from the current location, asking the network provider when
     * it is null. It does not touch the coordinate strings the searches use, and any exception is
     * only printed.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {

            try
            {

                if (location != null)
                {
                    latitude = location.getLatitude();
                    Log.d("LATTTUDE", String.valueOf(latitude));
                    longitude = location.getLongitude();
                    Log.d("LONGITUDE", String.valueOf(longitude));
                }

                else {
                    location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MoreDashboardOptions.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }

    /**
     * The Back key goes through onBackPressed and leaves this screen; other keys keep their
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds each row to the lead and the favourite flag at the same index. Both lists come from
     * one JSON array in GetSearchLeadAsync, so their lengths match; a shorter flag list would make
     * get(position) throw.
     */
    public class TodayVisitorRecyclerAdapter extends RecyclerView.Adapter<TodayVisitorRecyclerAdapter.TodayVisitorRecyclerViewHolder> {
        ArrayList<NearestLeadModel> arrSearchLead;
        Context context;
        LayoutInflater inflater;
        ArrayList<Boolean> arrListStatus;

        public TodayVisitorRecyclerAdapter(Context context, ArrayList<NearestLeadModel> arrSearchLead, ArrayList<Boolean> arrListStatus)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.arrSearchLead = arrSearchLead;
            this.arrListStatus = arrListStatus;
        }

        public class TodayVisitorRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public TextView LeadNameTv,LeadContcatPersonNameTv,LeadStageTv, LeadOwner;
            public RelativeLayout rlloc;
            public ImageView ivloc;
            public TextView LeadPointsTv;
            public ImageView ivFav;
            public RelativeLayout rlLead;
            RelativeLayout rlFav1 ;
            public TodayVisitorRecyclerViewHolder(View view) {
                super(view);
                // A tap anywhere on the row comes here unless a child view with its own listener,
                // such as rlLead, takes the tap.
                view.setOnClickListener(this);

                this.LeadNameTv = (TextView) view.findViewById(R.id.tvCompanyName);
                this.rlloc = (RelativeLayout) view.findViewById(R.id.rlloc);
                this.ivloc = (ImageView) view.findViewById(R.id.ivloc);
                this.LeadContcatPersonNameTv = (TextView) view.findViewById(R.id.tvLeadName);
                this.LeadOwner = (TextView) view.findViewById(R.id.tvLeadOwner);
                this.ivFav = (ImageView) view.findViewById(R.id.ivFav);
                this.rlLead = (RelativeLayout) view.findViewById(R.id.rlLead);
                this.rlFav1 = (RelativeLayout) view.findViewById(R.id.rlFav);
            }

            @Override
            public void onClick(View v) {


                // getLayoutPosition picks the row's current position. ID, name and company go into
                // static fields, which the detail screen reads instead of intent extras; this path
                // sends no "commingfrom" extra.
                DbConnection.StrMyLeadID = String.valueOf(arrSearchLead.get(getLayoutPosition()).getLeadid());
                DbConnection.strSelectedLeadName = String.valueOf(arrSearchLead.get(getLayoutPosition()).getLeadname());
                DbConnection.selCompName = String.valueOf(arrSearchLead.get(getLayoutPosition()).getCompany());
                Intent intent = new Intent(getApplicationContext(),My_Lead_Detail.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
        @Override
        public TodayVisitorRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {

            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.rowleads, parent, false);
            TodayVisitorRecyclerViewHolder myViewHolder = new TodayVisitorRecyclerViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final TodayVisitorRecyclerViewHolder holder, final int position) {
            holder.LeadNameTv.setText(arrSearchLead.get(position).getCompany());
            // A score that is not a numeric string is treated as 0. Colours: 0 black, 1 to 10
            // pink, above 10 red. A negative score sets no colour here.
            int score;
            try {
                score = Integer.parseInt(arrSearchLead.get(position).getScore());
            } catch (NumberFormatException e) {
                score = 0;
            }
            if (score == 0) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
            }
            if (score >= 1 && score <= 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
            }
            if (score > 10) {
                holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
            }
            holder.LeadContcatPersonNameTv.setText(arrSearchLead.get(position).getLeadname());
            holder.LeadOwner.setText("Lead Owner : " + arrSearchLead.get(position).getEmpname());
            // The favourite area is shown on every row.
            holder.rlFav1.setVisibility(View.VISIBLE);
            // The star mirrors the flag at the same index, so a rebound row shows the latest
            // toggled state.
            if (arrListStatus.get(position)) {
                holder.ivFav.setImageResource(R.drawable.starfav);
            } else {
                holder.ivFav.setImageResource(R.drawable.starnofav);
            }
            holder.rlFav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag in the list the adapter holds, so scrolling the row away and
                    // back keeps the new state before any reload.
                    arrListStatus.set(position, !arrListStatus.get(position));
                    if (arrListStatus.get(position)) {
                        holder.ivFav.setImageResource(R.drawable.starfav);
                    } else {
                        holder.ivFav.setImageResource(R.drawable.starnofav);
                    }
                    // Set before the task starts, because the task copies this static field when
                    // it is created rather than taking the ID as an argument.
                    DbConnection.StrMyLeadID = String.valueOf(arrSearchLead.get(position).getLeadid());
                    new SendFavAsync().execute(String.valueOf(arrListStatus.get(position)));
                }
            });
            holder.ivloc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map screen receives the device's stored coordinates, while the lead is
                    // identified only through the strSelectedLeadName static field. strMapCheck
                    // "1" and status "View" are set alongside.
                    Intent intent = new Intent(getApplicationContext(), MapsViewLocation.class);
                    DbConnection.strMapUserName = DbConnection.strUserName;
                    DbConnection.strSelectedLeadName = arrSearchLead.get(position).getLeadname();
                    DbConnection.strMapCheck = "1";
                    intent.putExtra("latitude", strMyCurrentLat);
                    intent.putExtra("longitude", strMyCurrentLong);
                    intent.putExtra("status", "View");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
            // Same toggle-and-report steps as the favourite area above, for taps that land on the
            // star image itself.
            holder.ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrListStatus.set(position, !arrListStatus.get(position));
                    if (arrListStatus.get(position)) {
                        holder.ivFav.setImageResource(R.drawable.starfav);
                    } else {
                        holder.ivFav.setImageResource(R.drawable.starnofav);
                    }
                    DbConnection.StrMyLeadID = String.valueOf(arrSearchLead.get(position).getLeadid());
                    new SendFavAsync().execute(String.valueOf(arrListStatus.get(position)));
                }
            });
            holder.rlLead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same fields as the whole-row tap, but here the intent also carries
                    // "commingfrom" = "searchlead".
                    DbConnection.StrMyLeadID = arrSearchLead.get(position).getLeadid().toString();
                    DbConnection.strSelectedLeadName = arrSearchLead.get(position).getLeadname().toString();
                    DbConnection.selCompName = arrSearchLead.get(position).getCompany().toString();
                    Intent i = new Intent(getApplicationContext(), My_Lead_Detail.class);
                    i.putExtra("commingfrom", "searchlead");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrSearchLead.size();
        }
    }

    /**
     * Reports a favourite toggle to the server. A reply of "True" triggers a full reload so the
     * stars follow the server's STATUS values; "False" or "noint" shows nothing and leaves the
     * local star as toggled.
     */
    private class SendFavAsync extends AsyncTask<String, String, String> {
        /**
         * Initialised when the task object is built on the main thread, so a later tap on another
         * row cannot change the lead this request sends.
         */
        private final String strLeadId = DbConnection.StrMyLeadID;

        protected String doInBackground(String... strings) {
            if (InternetConnection.checkConnection(getApplicationContext())) {

                String ref=oClsWeb.FungGetSetFavorite(DbConnection.StrCompID,DbConnection.strUserID,strLeadId);
                // Compared case-insensitively, so "true" or "TRUE" also count as success; any
                // other reply becomes "False".
                if (ref.equalsIgnoreCase("True"))
                {
                    return "True";
                }
                else
                {
                    return "False";
                }
            } else {
                return "noint";
            }

        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equalsIgnoreCase("True"))
            {
                new GetSearchLeadAsync().execute();
            }

        }
    }

    private class GetSearchLeadAsync extends AsyncTask<String, String, String> {
        // Each search keeps its own lists, so overlapping searches do not share them.
        ArrayList<NearestLeadModel> arrLeadSearch = new ArrayList<>();
        ArrayList<Boolean> arrListStatus = new ArrayList<Boolean>();

        protected void onPreExecute() {
            // Runs on the main thread before the request, so the spinner shows even when the check
            // below finds no connection.
            progressBar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // The radius is read now, on the worker thread, so a task started early in a
                    // drag may send a radius set later.
                    String str = oClsWeb.FunGetNearbyLead(DbConnection.StrCompID, strMyCurrentLat, strMyCurrentLong, strNearKm);
                    // Case-insensitive check: an empty body or an empty JSON array both mean no
                    // leads in range.
                    if (str.equalsIgnoreCase("[]") || str.equalsIgnoreCase("")) {
                        return "nodata";
                    } else {
                        // Gson builds an ArrayList for a List type, which is why the cast holds.
                        arrLeadSearch = (ArrayList<NearestLeadModel>) new Gson().fromJson(str, new TypeToken<List<NearestLeadModel>>() {
                        }.getType());

                        // favourite flags must line up with the freshly loaded leads
                        arrListStatus = new ArrayList<Boolean>();
                        // The same reply is parsed again with org.json just to read STATUS.
                        // optString gives "" for a missing key and parseBoolean accepts only
                        // "true" in any case, so "True" gives true while "1" or "" gives false.
                        JSONArray list = new JSONArray(str);
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = list.getJSONObject(i);
                            String strStatus = obj.optString("STATUS");
                            boolean b = Boolean.parseBoolean(strStatus);
                            arrListStatus.add(b);
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception, such as malformed JSON or a null reply, ends here; onPostExecute then
            // only hides the spinner.
            return "catch";

        }

        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {

                rlback.setBackgroundColor(getResources().getColor(R.color.background));
                // A new adapter is made on every successful load, pairing this task's own lead and
                // flag lists.
                TodayVisitorRecyclerAdapter adapter1 = new TodayVisitorRecyclerAdapter(NearLeadLocation1.this, arrLeadSearch,arrListStatus);
                rvSearchLead.setAdapter(adapter1);
                rvSearchLead.setVisibility(View.VISIBLE);
                ivnodata.setVisibility(View.GONE);
                // For example, three leads and user name "Asha" give the title "Asha ( Leads 3 )".
                getActionBar().setTitle(DbConnection.strUserName + " ( Leads " + adapter1.getItemCount() + " )");
            } else if (result.equalsIgnoreCase("nodata")) {
                // The no-data image replaces the list, and the background switches to white.
                rvSearchLead.setVisibility(View.GONE);
                ivnodata.setVisibility(View.VISIBLE);
                rlback.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (result.equalsIgnoreCase("nointernet")) {
                // Only this case shows a message; "catch" and any other result just leave the
                // previous list on screen.
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
            }

        }
    }

    }
