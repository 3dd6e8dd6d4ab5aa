/*
 * Fetches a company's short codes with their counts from the web service each time the screen
 * resumes, and shows them as numbered rows that open a missed-call detail screen when tapped.
 * GetDataAsync builds three lists off the UI thread, one each for code, count and code id.
 * onPostExecute swaps them into the activity fields and attaches a fresh RecyclerAdapter. The
 * three lists are kept index-aligned: the adapter reads code and count, and a row click reads code
 * id and code at the same position. The background step reports its outcome as one of the strings
 * "true", "nointernet" or "catch", and onPostExecute branches on that.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortCodeActivity extends Activity {
    private RecyclerView recyclerView;
    private static final String SHORTCODE = "SHORTCODE";
    private static final String COUNT = "CNT";
    private static final String SCODEID = "SCODEID";
    private ArrayList<String> arrayCode = new ArrayList<>();
    private ArrayList<String> arrayCodeId = new ArrayList<>();
    private ArrayList<String> arrayCount = new ArrayList<>();
    private ProgressBar progressBar;
    static String strEmpName = "", strEmpID = "", strCalling = "";
    /**
     * One web client instance is shared by every fetch this activity starts.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_code);
        getActionBar().setTitle("Short Code Details");
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rvDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is started on every resume, so returning from the detail screen reloads the
        // list.
        GetDataAsync task = new GetDataAsync();
        // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class GetDataAsync extends AsyncTask<String, String, String> {
        /**
         * Each task fills its own lists, so a list still being filled is never seen by the
         * adapter; they reach the activity only on success.
         */
        private final ArrayList<String> newCode = new ArrayList<>();
        private final ArrayList<String> newCodeId = new ArrayList<>();
        private final ArrayList<String> newCount = new ArrayList<>();

        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        protected String doInBackground(String... args) {
            // This default is what gets returned when an exception is thrown and also when the
            // reply is "" or "[]". In both cases onPostExecute shows the error toast and leaves
            // for the dashboard.
            String strResponce = "catch";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String response = oClsWeb.FunGetShortCode(DbConnection.StrCompID);
                    if (!response.equalsIgnoreCase("[]") && !response.equalsIgnoreCase("")) {
                        // The shown lists are replaced only once a non-empty reply has arrived;
                        // otherwise the previous rows are kept.
                        JSONArray jArray = new JSONArray(response);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject c = jArray.getJSONObject(i);
                            // optString gives an empty value for a missing key instead of
                            // throwing, so all three lists grow by one per object and stay the
                            // same length.
                            newCode.add(c.optString(SHORTCODE));
                            newCount.add(c.optString(COUNT));
                            newCodeId.add(c.optString(SCODEID));
                        }
                        // Set only after every element parsed; a JSON error part way through jumps
                        // to the catch and leaves the result as "catch".
                        strResponce = "true";
                    }
                } else {
                    strResponce = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return strResponce;
        }

        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                // All three references are replaced together because the row click handler reads
                // arrayCodeId by the same position the adapter uses for arrayCode.
                arrayCode = newCode;
                arrayCount = newCount;
                arrayCodeId = newCodeId;
                RecyclerAdapter adapter = new RecyclerAdapter(ShortCodeActivity.this.getApplicationContext(), arrayCode, arrayCount);
                recyclerView.setAdapter(adapter);
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(ShortCodeActivity.this, getString(R.string.catch_statement));
                // The dashboard intent carries the extra commingdash=crash. This screen is
                // finished before the dashboard starts, so back navigation does not return here.
                Intent intent = new Intent(ShortCodeActivity.this.getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet"))
                DbConnection.ToastMessage(ShortCodeActivity.this, getString(R.string.no_internet));
        }
    }

    /**
     * Binds the code and count lists given to it. Its fields shadow the activity's lists of the
     * same names but hold the same references passed in onPostExecute.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        private ArrayList<String> arrayCode = new ArrayList<>();
        private ArrayList<String> arrayCount = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayCode, ArrayList<String> arrayCount) {
            this.context = context;
            this.arrayCode = arrayCode;
            this.arrayCount = arrayCount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.row_call_date, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tv_date.setText(arrayCode.get(position));
            holder.tv_count.setText(arrayCount.get(position));
            // The colour is chosen from the position, so a row gets the same colour each time it
            // is bound.
            int color = ColorGenerator.MATERIAL.getColor(position);
            // The badge shows the 1-based row number; position 0 is drawn as "1" in a bold round
            // badge.
            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(String.valueOf((position + 1)), color);
            holder.DateHeader.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the code list only, so the count list must be at least as
            // long for onBindViewHolder not to fail.
            return arrayCode.size();
        }
    }

    /**
     * Non-static inner class so the click handler can read the activity's current arrayCodeId and
     * arrayCode.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_count, tv_date;
        private ImageView DateHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            DateHeader = itemView.findViewById(R.id.DateHeader);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ShortCodeActivity.this.getApplicationContext(), MissedCallDetails.class);
            intent.putExtra("strCalling", "ShortCode");
            // getLayoutPosition indexes the activity lists, which match the rows because the
            // adapter was built from those same lists.
            intent.putExtra("SCode", arrayCodeId.get(getLayoutPosition()));
            intent.putExtra("SCodeName", arrayCode.get(getLayoutPosition()));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }
}
