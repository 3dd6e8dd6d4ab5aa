/*
 * Fetches a list of greetings from the web service and shows them in a RecyclerView; each greeting
 * has a company, person, mobile number, greeting type and date. DisplayDataAsync fills five
 * parallel fragment-level lists on a worker thread. RecyclerAdapter receives four of these lists
 * by reference, while the view holder reads the contact-number list straight from the fragment by
 * row position. Tapping a row opens the dialler for that number and logs the call to the server
 * through CallDialAsync. An empty result swaps the list for a no-data image, and a failure
 * restarts the dashboard.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Greetings extends Fragment {

    /**
     * JSON keys read from each element of the greetings response.
     */
    private static final String COMPANY = "COMPANY";
    private static final String PERSON_NAME = "PERSON_NAME";
    private static final String MOBILE = "MOBILE";
    private static final String GREETINGS = "GREETINGS";
    private static final String GDATE = "GDATE";
    /**
     * Tag value applied to the fetch thread's network traffic statistics.
     */
    private static final int THREAD_ID = 10000;
    private RecyclerView recyclerView;
    private RelativeLayout flScreen;
    private ImageView ivNodata;
    /**
     * Parallel lists filled by DisplayDataAsync, where index i in each is one greeting. The
     * contact numbers stay in the fragment and are used only on click.
     */
    private ArrayList<String> arrayCompName = new ArrayList<String>();
    private ArrayList<String> arrayCustName = new ArrayList<String>();
    private ArrayList<String> arrayGreeting = new ArrayList<String>();
    private ArrayList<String> arrayContactNumber = new ArrayList<String>();
    private ArrayList<String> arrayGDate = new ArrayList<String>();
    /**
     * Sent with every call log and reset to empty before each dial from this screen.
     */
    String strLeadID = "";
    /**
     * Holds the number of the most recently tapped row.
     */
    String strContactNo = "";
    ClsWebConnection oClsWeb = new ClsWebConnection();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greetings, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        flScreen = view.findViewById(R.id.flScreen);
        ivNodata = view.findViewById(R.id.img_noData);

        // On the serial executor a load started by a re-created view waits for the one before it.
        new DisplayDataAsync().execute();

        // The thread policy applies only to the calling UI thread, not to the worker thread that
        // DisplayDataAsync fetches on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return view;
    }

    private class DisplayDataAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Tags this worker thread, which does the fetch.
            TrafficStats.setThreadStatsTag(THREAD_ID);
            // Cleared on the worker thread before the fetch, so rows from an earlier load are
            // dropped even if this one fails.
            arrayCompName.clear();
            arrayCustName.clear();
            arrayContactNumber.clear();
            arrayGreeting.clear();
            arrayGDate.clear();
            try {
                String StrLeadData = oClsWeb.FunGreetingList(DbConnection.StrCompID,
                        DbConnection.strUserID);
                // An empty array and an empty string both lead to the no-data screen.
                if (StrLeadData.equalsIgnoreCase("[]")) {
                    return "nodata";
                } else if (StrLeadData.equalsIgnoreCase("")) {
                    return "nodata";
                } else {
                    JSONArray jsonLead = new JSONArray(StrLeadData);
                    for (int i = 0; i < jsonLead.length(); i++) {
                        JSONObject JsonLeadData = jsonLead.getJSONObject(i);
                        // optString gives "" for a missing key, so each element adds one entry to
                        // every list and the indexes stay aligned.
                        arrayCompName.add(JsonLeadData.optString(COMPANY));
                        arrayCustName.add(JsonLeadData.optString(PERSON_NAME));
                        arrayContactNumber.add(JsonLeadData.optString(MOBILE));
                        arrayGreeting.add(JsonLeadData.optString(GREETINGS));
                        arrayGDate.add(JsonLeadData.optString(GDATE));
                    }
                    return "true";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Once the fragment is detached, no UI work is done.
            if (getActivity() != null) {
                if (result.equalsIgnoreCase("true")) {
                    // The adapter shares these list objects rather than copies, so it sees what
                    // the task wrote.
                    RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getActivity(), arrayCompName, arrayCustName, arrayGreeting, arrayGDate);
                    recyclerView.setAdapter(recyclerAdapter);
                } else if (result.equalsIgnoreCase("nointernet")) {
                    Toast.makeText(getActivity(), "Internet not connected", Toast.LENGTH_SHORT).show();
                } else if (result.equalsIgnoreCase("nodata")) {
                    // With no data, the list is hidden and the placeholder image is shown on a
                    // white background.
                    flScreen.setBackgroundColor(getResources().getColor(R.color.white));
                    recyclerView.setVisibility(View.GONE);
                    ivNodata.setVisibility(View.VISIBLE);
                } else if (result.equalsIgnoreCase("catch")) {
                    // Finishes the hosting activity and starts the dashboard with a "crash" extra.
                    Intent in = new Intent(getActivity(), MainDashBoard.class);
                    in.putExtra("commingdash", "crash");
                    getActivity().finish();
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            }
        }
    }

    /**
     * Binds the four display lists by position. The row count comes from the company list.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrayCompName = new ArrayList<String>();
        private ArrayList<String> arrayCustName = new ArrayList<String>();
        private ArrayList<String> arrayGreeting = new ArrayList<String>();
        private ArrayList<String> arrayGDate = new ArrayList<String>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayCompName, ArrayList<String> arrayCustName, ArrayList<String> arrayGreeting, ArrayList<String> arrayGDate) {
            this.context = context;
            this.arrayCompName = arrayCompName;
            this.arrayCustName = arrayCustName;
            this.arrayGreeting = arrayGreeting;
            this.arrayGDate = arrayGDate;
            try {
                // Created once here and reused for every row in onCreateViewHolder.
                inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.greeting_cell, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            holder.comp_name.setText(arrayCompName.get(position));
            holder.cust_name.setText(arrayCustName.get(position));
            holder.greeting.setText(arrayGreeting.get(position));
            // The greeting type "ANNIVERSARY", matched in any case, gets one colour and every
            // other type gets the second, so each recycled row is recoloured.
            if (arrayGreeting.get(position).equalsIgnoreCase("ANNIVERSARY")) {
                holder.greeting.setTextColor(Color.parseColor("#FFE91E63"));
            } else {
                holder.greeting.setTextColor(Color.parseColor("#FF33691E"));
            }

            // Each bind shows the date and hides the edit and call views, so a recycled view never
            // displays them on this screen.
            holder.gdate.setText("Date : " + arrayGDate.get(position));
            holder.gdate.setVisibility(View.VISIBLE);
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvCall.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return arrayCompName.size();
        }
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView comp_name, cust_name, greeting, tgvCall, gdate, tvEdit, tvCall;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            comp_name = (TextView) view.findViewById(R.id.comp_name);
            cust_name = (TextView) view.findViewById(R.id.cust_name);
            greeting = (TextView) view.findViewById(R.id.greeting);
            gdate = (TextView) view.findViewById(R.id.gdate);
            tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            tvCall = (TextView) view.findViewById(R.id.tvCall);
        }

        @Override
        public void onClick(View view) {

            // The lead id is cleared and the number stored, then the call log starts in the
            // background, and the dialler opens at once without waiting for the log.
            strLeadID = "";
            // getLayoutPosition indexes the fragment's contact list, which runs parallel to the
            // adapter's lists.
            strContactNo = arrayContactNumber.get(getLayoutPosition());
            new CallDialAsync().execute(arrayContactNumber.get(getLayoutPosition()));
            Intent callintent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + arrayContactNumber.get(getLayoutPosition())
                    .replace("+91", "").replace("+", "")));
            startActivity(callintent);
        }
    }


    /**
     * Records the dial with the server, with "Greetings" as the source. The number is passed to
     * execute(), so each call is logged for its own row; strLeadID is read when it runs.
     */
    private class CallDialAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            // Uses its own ClsWebConnection instance instead of the fragment's.
            ClsWebConnection oClsWeb = new ClsWebConnection();

            try {
                // strings[0] is the number passed to execute(). Any server reply other than "true"
                // returns "false".
                String Leadcuberesult = oClsWeb.FunLeadCubeAppCall(DbConnection.StrCompID, DbConnection.strUserID, strLeadID, strings[0], "Greetings");
                if (Leadcuberesult.equalsIgnoreCase("true")) {
                    return "true";
                } else {
                    return "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {

            }
        }
    }


}
