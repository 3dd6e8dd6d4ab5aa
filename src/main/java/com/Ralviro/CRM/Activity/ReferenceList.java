/*
 * Fetches the references recorded for the current company and user, shows them in a scrolling
 * list, and lets a tapped reference be turned into a new lead. referenceAsync does the network
 * call and JSON parsing off the main thread. It fills ten parallel activity-level lists, where
 * index i of every list describes the same reference. onPostExecute then builds a RecyclerAdapter
 * over six of those lists. RecyclerViewHolder reads four other lists by row position when a row is
 * confirmed for conversion. doInBackground hands a status word ("true", "nodata", "nointernet" or
 * "catch") to onPostExecute, which decides between showing the list, a toast, closing the screen
 * or returning to the dashboard.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class ReferenceList extends Activity {
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView recyclerView;
    /**
     * Parallel lists filled only by referenceAsync.doInBackground, one entry per JSON object, so
     * they always grow together and a row position indexes the same reference in each.
     */
    private ArrayList<String> arrayFirstName = new ArrayList<>();
    private ArrayList<String> arrayLastName = new ArrayList<>();
    private ArrayList<String> arrayMobileNumber = new ArrayList<>();
    private ArrayList<String> arrayDesignation = new ArrayList<>();
    private ArrayList<String> arrayCompany = new ArrayList<>();
    private ArrayList<String> arrayEmail = new ArrayList<>();
    private ArrayList<String> arrayReferredbyName = new ArrayList<>();
    private ArrayList<String> arrayReferredbyLastName = new ArrayList<>();
    private ArrayList<String> arrayReferenceDate = new ArrayList<>();
    private ArrayList<String> arrayReferredCompany = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_list);

        ActionBar bar = getActionBar();
        bar.setTitle("Reference list");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // The task starts after progressBar and recyclerView are looked up, because onPreExecute
        // and onPostExecute use them. THREAD_POOL_EXECUTOR runs it alongside other AsyncTasks
        // instead of queuing it behind them on the serial default executor.
        new referenceAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * An inner, non-static class so that clicks can read the activity's parallel lists and start
     * activities through the enclosing ReferenceList.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView refName, ref_date, referred_by, comp_name;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            refName = (TextView) itemView.findViewById(R.id.refName);
            ref_date = (TextView) itemView.findViewById(R.id.ref_date);
            referred_by = (TextView) itemView.findViewById(R.id.referred_by);
            comp_name = (TextView) itemView.findViewById(R.id.comp_name);
        }

        @Override
        public void onClick(View view) {
            // The tap only opens a YES/NO confirmation. Choosing NO closes the dialog and changes
            // nothing.
            AlertDialog.Builder alert = new AlertDialog.Builder(ReferenceList.this);
            alert.setMessage("Would you like to add this reference as Lead?");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent iIntent = new Intent(getApplicationContext(), Add_New_Lead.class);
                    // getLayoutPosition is the row's index in the adapter, which is the same index
                    // into these lists because the adapter displays the same list objects in
                    // order. Mobile, email, designation and company are read from lists that the
                    // adapter never holds.
                    iIntent.putExtra("FIRSTNAME", arrayFirstName.get(getLayoutPosition()));
                    iIntent.putExtra("LASTNAME", arrayLastName.get(getLayoutPosition()));
                    iIntent.putExtra("MOBILE", arrayMobileNumber.get(getLayoutPosition()));
                    iIntent.putExtra("EMAIL", arrayEmail.get(getLayoutPosition()));
                    iIntent.putExtra("DESIGNATION", arrayDesignation.get(getLayoutPosition()));
                    iIntent.putExtra("COMPANY", arrayCompany.get(getLayoutPosition()));
                    // Finishing before starting Add_New_Lead removes this list from the back
                    // stack, so leaving the lead screen does not return here.
                    finish();
                    startActivity(iIntent);
                }
            });
            alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // No action
                }
            });
            alert.create().show();
        }
    }

    /**
     * These initializers are immediately replaced by the constructor with the activity's own list
     * objects. They shadow the activity fields of the same names, but refer to the same data.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private ArrayList<String> arrayFirstName = new ArrayList<>();
        private ArrayList<String> arrayLastName = new ArrayList<>();
        private ArrayList<String> arrayReferredbyName = new ArrayList<>();
        private ArrayList<String> arrayReferredbyLastName = new ArrayList<>();
        private ArrayList<String> arrayReferenceDate = new ArrayList<>();
        private ArrayList<String> arrayReferredCompany = new ArrayList<>();

        LayoutInflater inflater;
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayFirstName, ArrayList<String> ArrayLastName, ArrayList<String> ArrayReferredbyName, ArrayList<String> ArrayReferredbyLastName, ArrayList<String> ArrayReferenceDate, ArrayList<String> ArrayReferredCompany) {
            this.context = context;
            this.arrayFirstName = arrayFirstName;
            this.arrayLastName = ArrayLastName;
            this.arrayReferredbyName = ArrayReferredbyName;
            this.arrayReferredbyLastName = ArrayReferredbyLastName;
            this.arrayReferenceDate = ArrayReferenceDate;
            this.arrayReferredCompany = ArrayReferredCompany;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.reference_list_row, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Any exception while binding, such as a missing index, is only printed. The row then
            // keeps whatever text it already had, possibly from an item it showed earlier.
            try {
                // A last name equal to the text "null" in any case is omitted. For example, first
                // name "Sam" with last name "null" shows "Sam" rather than "Sam null". The same
                // rule applies to the referrer's name below.
                if (arrayLastName.get(position).equalsIgnoreCase("null")) {
                    holder.refName.setText(arrayFirstName.get(position));
                } else {
                    holder.refName.setText(arrayFirstName.get(position) + " " + arrayLastName.get(position));
                }
                holder.ref_date.setText(arrayReferenceDate.get(position));
                if (arrayReferredbyLastName.get(position).equalsIgnoreCase("null")) {
                    holder.referred_by.setText("Referred by " + arrayReferredbyName.get(position));
                } else {
                    holder.referred_by.setText("Referred by " + arrayReferredbyName.get(position) + " " + arrayReferredbyLastName.get(position));
                }
                holder.comp_name.setText(arrayReferredCompany.get(position));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from one list only, which works because doInBackground adds exactly
            // one entry to every list per JSON object.
            return arrayReferredCompany.size();
        }
    }

    private class referenceAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The empty default is returned unchanged only if no branch assigns a status, which
            // none of the paths below allow.
            String status = "";
            try {
                // The connectivity check runs first, so no request is made when offline and the
                // result is "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetReferenceList(DbConnection.StrCompID, DbConnection.strUserID);
                    // An empty string or "[]" means there is nothing to show. Any other response
                    // is cleared and reparsed, so running the task again does not append
                    // duplicates.
                    if (!result.equalsIgnoreCase("") && !result.equalsIgnoreCase("[]")) {
                        arrayFirstName.clear();
                        arrayLastName.clear();
                        arrayCompany.clear();
                        arrayEmail.clear();
                        arrayMobileNumber.clear();
                        arrayDesignation.clear();
                        arrayReferredbyName.clear();
                        arrayReferredbyLastName.clear();
                        arrayReferenceDate.clear();
                        arrayReferredCompany.clear();

                        // Malformed text makes the JSONArray constructor throw, which the catch
                        // turns into "catch". By that point the lists have already been cleared.
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // optString returns "" for a missing key, so every list still gets an
                            // entry for each object and stays aligned. The referring company key
                            // contains a space: "LEAD COMPANY".
                            arrayFirstName.add(jsonObject.optString("REF_FIRSTNAME"));
                            arrayLastName.add(jsonObject.optString("REF_LASTNAME"));
                            arrayCompany.add(jsonObject.optString("COMPANY"));
                            arrayEmail.add(jsonObject.optString("EMAILID"));
                            arrayMobileNumber.add(jsonObject.optString("NUMBER"));
                            arrayDesignation.add(jsonObject.optString("DESIGNATION"));
                            arrayReferredbyName.add(jsonObject.optString("LED_FIRSTNAME"));
                            arrayReferredbyLastName.add(jsonObject.optString("LED_LASTNAME"));
                            arrayReferenceDate.add(jsonObject.optString("TRANSDATE"));
                            arrayReferredCompany.add(jsonObject.optString("LEAD COMPANY"));
                        }
                        status = "true";
                    } else {
                        status = "nodata";
                    }
                } else {
                    status = "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "catch";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String response) {
            progressBar.setVisibility(View.GONE);
            // The adapter is built only on success, and it wraps the lists directly without
            // copying them.
            if (response.equalsIgnoreCase("true")) {
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayFirstName, arrayLastName, arrayReferredbyName, arrayReferredbyLastName, arrayReferenceDate, arrayReferredCompany);
                recyclerView.setAdapter(adapter);
            } else if (response.equalsIgnoreCase("nointernet")) {
                // Without a connection the screen stays open with an empty list. When the server
                // reports no data, the screen is closed after the toast.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (response.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
            } else if (response.equalsIgnoreCase("catch")) {
                // A failure shows a message and replaces this screen with MainDashBoard, passing
                // "commingdash" = "crash", then applies the left-to-right slide animation.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity. overridePendingTransition then swaps
        // in the slide-back animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so that it gets the same slide animation.
        // Returning true stops the default handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
