/*
 * Fetches the logged-in user's notifications from the server once, when the screen is created, and
 * lists each one's text and date. AsyncNotification parses the JSON array on a worker thread into
 * two parallel lists. onPostExecute then hands those lists to RecyclerAdapter, which binds entry i
 * of each list to row i. An empty or "[]" reply shows the no-data image instead of the list. No
 * internet closes the screen, and any exception sends the user to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the notifications the server keeps for the logged-in user.
 */
public class NotificationList extends Activity {

    /**
     * Web client used on the worker thread to request the notifications.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * JSON keys of each element of the FunGetNotification array.
     */
    private static final String NOTIFICATION = "NOTIFICATION";
    private static final String TRANSDATE = "TRANSDATE";
    /**
     * Filled only in doInBackground and read by the adapter after onPostExecute. Both lists gain
     * one entry per array element, so their sizes match.
     */
    private ArrayList<String> arrNotification = new ArrayList<String>();
    private ArrayList<String> arrDate = new ArrayList<String>();
    private RecyclerView rvNotification;
    private ProgressBar progressBar;
    /**
     * Its background turns white when there is nothing to show.
     */
    private RelativeLayout rlNotification;
    private ImageView imgNoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        getActionBar().setTitle("Notifications");
        rvNotification = (RecyclerView) findViewById(R.id.rvNotification);
        rlNotification = (RelativeLayout) findViewById(R.id.rlNotification);
        progressBar = findViewById(R.id.progressBar);
        imgNoInfo = findViewById(R.id.img_noData);
        rvNotification.setLayoutManager(new LinearLayoutManager(NotificationList.this));
        rvNotification.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // The list is loaded only here, so it does not refresh until the activity is created
        // again.
        new AsyncNotification().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class AsyncNotification extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Uses the company and user ids that DbConnection holds for the current
                    // session.
                    String sData = oClsWeb.FunGetNotification(DbConnection.StrCompID, DbConnection.strUserID);

                    // Both blank and "[]" mean there are no notifications. Any other reply must
                    // parse as a JSON array, or the catch branch runs.
                    if ((!sData.equalsIgnoreCase("")) && (!sData.equalsIgnoreCase("[]"))) {
                        JSONArray json = new JSONArray(sData);
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject eventObject = json.getJSONObject(i);
                            // optString returns "" for a missing key, so an element without a key
                            // gives an empty cell instead of an exception.
                            arrNotification.add(eventObject.optString(NOTIFICATION));
                            arrDate.add(eventObject.optString(TRANSDATE));
                        }
                        return "true";
                    } else {
                        return "nodata";
                    }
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
            progressBar.setVisibility(View.GONE);
            // Parse or network errors end here: a toast, then this screen closes and the dashboard
            // opens marked "crash".
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
                Intent oIntent = new Intent(getApplicationContext(), MainDashBoard.class);
                oIntent.putExtra("commingdash", "crash");
                finish();
                startActivity(oIntent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("true")) {
                // The adapter receives these same list objects, not copies.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrNotification, arrDate);
                rvNotification.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                // Without internet the screen closes and returns to whatever opened it.
                finish();
            } else if (result.equalsIgnoreCase("nodata")) {
                // The no-data state hides the list and shows the placeholder image on a white
                // background.
                rlNotification.setBackgroundColor(getResources().getColor(R.color.white));
                rvNotification.setVisibility(View.GONE);
                imgNoInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The row count follows arrNotification, and arrDate is read at the same index, so both lists
     * must be the same length.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<NotificationList.RecyclerViewHolder> {
        private ArrayList<String> arrNotification, arrDate;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrNotification, ArrayList<String> arrDate) {
            this.arrNotification = arrNotification;
            this.arrDate = arrDate;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public NotificationList.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View row = inflater.inflate(R.layout.row_notification, parent, false);
            return new NotificationList.RecyclerViewHolder(row);
        }

        @Override
        public void onBindViewHolder(NotificationList.RecyclerViewHolder holder, int position) {
            holder.tvNotification.setText(arrNotification.get(position));
            holder.tvNotificationDate.setText(arrDate.get(position));
        }

        @Override
        public int getItemCount() {
            return arrNotification.size();
        }
    }

    /**
     * Holds the two text views of a row so that binding does not look them up again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNotification, tvNotificationDate;

        public RecyclerViewHolder(View view) {
            super(view);
            tvNotification = (TextView) view.findViewById(R.id.tvNotification);
            tvNotificationDate = (TextView) view.findViewById(R.id.tvNotificationDate);
        }
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after the default back handling finishes the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
