/*
 * Shows the current user's expenses in a list that is fetched from the server each time the screen
 * resumes. The caller's "commingfrom" extra sets the title. When it is "PendingExpense", it also
 * limits the rows to expenses whose status is neither "True" nor "False". A background task calls
 * the web connection with the company and user IDs, parses the JSON array into six parallel string
 * lists, and returns a short result code. The UI-thread step then either attaches a new adapter
 * over those lists or shows a message and closes the screen. The adapter reads row i from index i
 * of every list and reads the shared mode string to choose the status label.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class TotalExpense extends Activity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Mode passed in by the caller. It is set in onCreate and read both by the background task's
     * filter and by the adapter's status labelling, so it must be set before either of them runs.
     */
    String strCommingFrom = "";

    /**
     * Keys read from each expense object in the server's JSON array. A missing key reads as an
     * empty string through optString.
     */
    private static final String COMPANY = "COMPANY";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String EXPDATE = "EXPDATE";
    private static final String EXPENSEAMOUNT = "EXPENSEAMOUNT";
    private static final String STATUS = "STATUS";
    private static final String EXPENSEPATH = "EXPENSE_PATH";

    /**
     * Parallel lists: entry i of each list describes the same expense. This holds because every
     * branch that adds to one list adds to all six in the same loop pass.
     */
    private ArrayList<String> arrayListCompany = new ArrayList<String>();
    private ArrayList<String> arrayListExpenseType = new ArrayList<String>();
    private ArrayList<String> arrayListExpenseDate = new ArrayList<String>();
    private ArrayList<String> arrayListExpenseUsed = new ArrayList<String>();
    private ArrayList<String> arrayListExpenseStatus = new ArrayList<String>();
    private ArrayList<String> arrayListPath = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_expense);

        strCommingFrom = getIntent().getStringExtra("commingfrom");
        // A mode other than these three names leaves the action bar title unchanged.
        if(strCommingFrom.equalsIgnoreCase("PendingExpense")){
            getActionBar().setTitle("Pending Expense");
        }else if(strCommingFrom.equalsIgnoreCase("ShowAllExpense")){
            getActionBar().setTitle("Total Expense");
        }else if(strCommingFrom.equalsIgnoreCase("GeneralExpense")){
            getActionBar().setTitle("General Expense");
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // This runs on every resume, so coming back to this screen, for instance from the
            // browser opened by a receipt tap, fetches the list again and replaces the adapter.
            new AsyncTotalExpense().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AsyncTotalExpense().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so it closes the screen with the slide
        // animation. Returning true stops the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches and parses off the UI thread, then reports one of the codes "true", "nodata",
     * "nointernet" or "catch" to onPostExecute, which decides what the screen does next.
     */
    private class AsyncTotalExpense extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... data) {
            try {
                // Without a connection no request is made and the lists keep their previous
                // contents.
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult = oClsWeb.FunGetExpenseStatus(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty string and "[]" both mean the server has no expenses. The lists are
                    // only replaced once there is data to replace them with.
                    if (!strResult.equalsIgnoreCase("") && !strResult.equalsIgnoreCase("[]")) {
                        arrayListCompany = new ArrayList<String>();
                        arrayListExpenseType = new ArrayList<String>();
                        arrayListExpenseUsed = new ArrayList<String>();
                        arrayListExpenseStatus = new ArrayList<String>();
                        arrayListExpenseDate = new ArrayList<String>();
                        arrayListPath = new ArrayList<String>();

                        // A parse failure or a non-object element throws here and ends in the
                        // "catch" result.
                        JSONArray ja = new JSONArray(strResult);
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            if(strCommingFrom.equalsIgnoreCase("PendingExpense")){
                                // Pending mode keeps only rows whose status is neither "True" nor
                                // "False", with case ignored. For example, statuses "True", "" and
                                // "false" keep only the middle row. If no row qualifies, the
                                // result is still "true" and the list shows zero rows with no
                                // message.
                                if(!jo.optString(STATUS).equalsIgnoreCase("True") && !jo.optString(STATUS).equalsIgnoreCase("False")) {
                                    arrayListExpenseStatus.add(jo.optString(STATUS));
                                    arrayListCompany.add(jo.optString(COMPANY));
                                    arrayListExpenseType.add(jo.optString(DESCRIPTION));
                                    arrayListExpenseDate.add(jo.optString(EXPDATE));
                                    arrayListExpenseUsed.add(jo.optString(EXPENSEAMOUNT));
                                    arrayListPath.add(jo.optString(EXPENSEPATH));
                                }
                            }else{
                                arrayListCompany.add(jo.optString(COMPANY));
                                arrayListExpenseType.add(jo.optString(DESCRIPTION));
                                arrayListExpenseDate.add(jo.optString(EXPDATE));
                                arrayListExpenseUsed.add(jo.optString(EXPENSEAMOUNT));
                                arrayListExpenseStatus.add(jo.optString(STATUS));
                                arrayListPath.add(jo.optString(EXPENSEPATH));
                            }
                        }
                        return "true";
                    } else {
                        return "nodata";
                    }
                }
                return "nointernet";
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }


        @Override
        protected void onPostExecute(String strResult) {
            // The bar is hidden before any branch runs, since most branches finish the screen.
            progressBar.setVisibility(View.GONE);

            if (strResult.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if(strResult.equalsIgnoreCase("true")) {
                // A fresh adapter is built on every successful fetch, over the list objects just
                // filled in the background.
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),arrayListCompany,arrayListExpenseType,arrayListExpenseUsed,
                        arrayListExpenseStatus,arrayListExpenseDate,arrayListPath);
                recyclerView.setAdapter(adapter);
            } else if(strResult.equalsIgnoreCase("catch")){
                // Any exception during the fetch finishes this screen and opens the dashboard with
                // "commingdash" set to "crash".
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if(strResult.equalsIgnoreCase("nodata")){
                Toast.makeText(getApplicationContext(), "No data available", Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else{
                Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Holds the six views of one total_expense_cell row. They are looked up once when the holder
     * is created, so binding does not search the layout again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView ex_comp_name;
        public TextView expType;
        public TextView expstatus;
        public TextView expConsumed;
        public TextView expDate;
        public ImageView ivExpense;

        public RecyclerViewHolder(View view) {
            super(view);
            ex_comp_name = (TextView) view.findViewById(R.id.ex_comp_name);
            expType = (TextView) view.findViewById(R.id.expType);
            expstatus = (TextView) view.findViewById(R.id.expstatus);
            expConsumed = (TextView) view.findViewById(R.id.expConsumed);
            expDate = (TextView) view.findViewById(R.id.expDate);
            ivExpense = (ImageView) view.findViewById(R.id.ivExpense);
        }
    }

    /**
     * Binds row i from index i of the six lists it is given. The status label also depends on the
     * activity's mode string.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayListCompany = new ArrayList<String>();
        private ArrayList<String> arrayListExpenseType = new ArrayList<String>();
        private ArrayList<String> arrayListExpenseUsed = new ArrayList<String>();
        private ArrayList<String> arrayListExpenseStatus = new ArrayList<String>();
        private ArrayList<String> arrayListExpenseDate = new ArrayList<String>();
        private ArrayList<String> arrayListPath = new ArrayList<String>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayListCompany, ArrayList<String> arrayListType, ArrayList<String> arrayListUsed, ArrayList<String> arrayListStatus,
                               ArrayList<String> arrayListDate, ArrayList<String> arrayListPath) {
            this.context = context;
            // The adapter keeps references to the activity's own lists, not copies. Each fetch
            // fills new list objects, so the lists shown here are not changed afterwards.
            this.arrayListCompany = arrayListCompany;
            this.arrayListExpenseType = arrayListType;
            this.arrayListExpenseUsed = arrayListUsed;
            this.arrayListExpenseStatus = arrayListStatus;
            this.arrayListExpenseDate = arrayListDate;
            this.arrayListPath = arrayListPath;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            final View view = inflater.inflate(R.layout.total_expense_cell, parent, false);
            final RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder viewHolder, final int position) {
            viewHolder.ex_comp_name.setText(arrayListCompany.get(position));
            viewHolder.expType.setText(arrayListExpenseType.get(position));
            // The method call binds before +, so " ".concat(amount) runs first. An amount of "250"
            // gives "Consumed ", then the Rs string, then " 250".
            viewHolder.expConsumed.setText("Consumed "+context.getResources().getString(R.string.Rs)+" ".concat (arrayListExpenseUsed.get(position)));
            viewHolder.expDate.setText(arrayListExpenseDate.get(position));
            // In pending mode every row is labelled Pending without checking its status, which
            // matches the fetch filter. Otherwise "True" and "False", case ignored, map to
            // Approved in blue and Denied in red, and any other status value maps to Pending in
            // black.
            if(strCommingFrom.equalsIgnoreCase("PendingExpense")){
                viewHolder.expstatus.setText("Pending");
                viewHolder.expstatus.setTextColor(getResources().getColor(R.color.black));
            } else if(arrayListExpenseStatus.get(position).equalsIgnoreCase("True")) {
                viewHolder.expstatus.setText("Approved");
                viewHolder.expstatus.setTextColor(getResources().getColor(R.color.blue));
            } else if(arrayListExpenseStatus.get(position).equalsIgnoreCase("False")) {
                viewHolder.expstatus.setText("Denied");
                viewHolder.expstatus.setTextColor(getResources().getColor(R.color.red));
            } else {
                viewHolder.expstatus.setText("Pending");
                viewHolder.expstatus.setTextColor(getResources().getColor(R.color.black));
            }

            // Both branches set visibility because holders are reused across rows, so an icon
            // hidden for an earlier row would otherwise stay hidden. The text "null" and an empty
            // path both count as no attachment.
            if (arrayListPath.get(position).equalsIgnoreCase("null") || arrayListPath.get(position).equalsIgnoreCase("")) {
                viewHolder.ivExpense.setVisibility(View.GONE);
            } else {
                viewHolder.ivExpense.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind so a reused holder opens the path belonging to
            // the row it currently shows.
            viewHolder.ivExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = arrayListPath.get(position);
                    // Builds an intent that launches the device's browser app category, with the
                    // stored path parsed as its data URI.
                    Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                            Intent.CATEGORY_APP_BROWSER);
                    intent.setData(Uri.parse(path));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count comes from the company list alone, so every other list must be at least
            // this long.
            return arrayListCompany.size();
        }
    }
}
