/*
 * Loads and lists the product lines of one record chosen on an earlier screen. onCreate reads the
 * record id, sets the title from DbConnection.strWhereFrom and starts DetailsAsync. Its background
 * step calls the matching web method and fills three parallel lists from the JSON reply.
 * onPostExecute turns the returned status word into an action: bind RecyclerAdapter over the
 * lists, close with a toast when there are no rows, show a toast when offline, or fall back to
 * MainDashBoard. Back, by button or key, leaves with a slide-right animation.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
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

/**
 * The product lines of one quotation, invoice or
 * linked product, whose id ViewQuotation passes as extra strQuoID. Like ViewQuotation it tells
 * the three apart by DbConnection.strWhereFrom. Each reply is a JSON array with the keys of
 * FunViewLinkProductDetails (PRODUCTNAME, QTY, PRIZE), shown as in ProductHistory.
 */
public class ViewQuotationDetails extends Activity {

    /**
     * JSON keys read from each array element. optString yields an empty string for a missing key,
     * so a row with a missing field shows a blank instead of failing.
     */
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String QTY = "QTY";
    private static final String PRIZE = "PRIZE";

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * The record id from the strQuoID extra, passed unchanged as the second argument of whichever
     * web call runs.
     */
    private String strQuoID = "";

    /**
     * Parallel lists: index i in each holds the fields of JSON element i. They are filled off the
     * UI thread and reach RecyclerAdapter only after a "true" result.
     */
    private ArrayList<String> arrayProductName = new ArrayList<>();
    private ArrayList<String> arrayProductQuantity = new ArrayList<>();
    private ArrayList<String> arrayProductCost = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_quotation_details);

        strQuoID = getIntent().getStringExtra("strQuoID");
        // Compared case-insensitively with string resources, and any other value gets the product
        // title. doInBackground repeats this test to choose the endpoint, so the title and the
        // data stay in step.
        if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
            getActionBar().setTitle("Quotation Details");
        } else if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))) {
            getActionBar().setTitle("Invoice Details");
        } else {
            getActionBar().setTitle("Product Details");
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        // The thread pool executor runs this alongside other AsyncTasks instead of queuing it
        // serially. No params are passed, so doInBackground ignores its argument.
        new DetailsAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Applied after finishing so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Returning true consumes the back key, so the animated exit in onBackPressed handles
            // it. Other keys keep their default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class DetailsAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Without a connection no request is made, and the task reports "nointernet".
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String strResult;
                    if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
                        strResult = oClsWeb.FunViewQuotationDetails(DbConnection.StrCompID, strQuoID);
                    } else if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))) {
                        strResult = oClsWeb.FunViewInvoiceDetails(DbConnection.StrCompID, strQuoID);
                    } else {
                        strResult = oClsWeb.FunViewLinkProductDetails(DbConnection.StrCompID, strQuoID);
                    }
                    // An empty reply counts as a failure and an exact "[]" as no rows. A null
                    // reply would throw here and land in the catch, which also returns "catch".
                    if (strResult.equalsIgnoreCase("")) {
                        return "catch";
                    } else if (strResult.equalsIgnoreCase("[]")) {
                        return "nodata";
                    }
                    JSONArray jsonArray = new JSONArray(strResult);
                    // For example, [{"PRODUCTNAME":"Pen","QTY":"2","PRIZE":"40"}] adds "Pen", "2"
                    // and "40" at index 0 of the three lists. If parsing fails midway, the lists
                    // keep partial rows, but the result is "catch", so no adapter is ever built
                    // over them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        arrayProductName.add(json.optString(PRODUCTNAME));
                        arrayProductQuantity.add(json.optString(QTY));
                        arrayProductCost.add(json.optString(PRIZE));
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
            // Runs on the UI thread, and the spinner is hidden whatever the outcome.
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")) {
                recyclerView.setAdapter(new RecyclerAdapter(getApplicationContext(), arrayProductName, arrayProductQuantity, arrayProductCost));
            } else if (result.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                // With no rows, the screen closes itself instead of showing an empty list.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                // The screen stays open with an empty list, and nothing retries the load.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                // The extra tells MainDashBoard it was reached after a failure. This screen
                // finishes before the dashboard starts.
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Holds references to the activity's three lists. The constructor replaces the empty lists
     * from the field initializers with them.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayProductName = new ArrayList<>();
        private ArrayList<String> arrayProductQuantity = new ArrayList<>();
        private ArrayList<String> arrayProductCost = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayProductName, ArrayList<String> arrayProductQuantity,
                               ArrayList<String> arrayProductCost) {
            this.context = context;
            this.arrayProductName = arrayProductName;
            this.arrayProductQuantity = arrayProductQuantity;
            this.arrayProductCost = arrayProductCost;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_view_quotation_details, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // One position indexes all three lists. They stay equal in length because each parsed
            // element adds one entry to each.
            holder.TxtNameList.setText(arrayProductName.get(position));
            holder.TxtQuantity.setText("Quantity : " + arrayProductQuantity.get(position));
            // The raw PRIZE string passes through DbConnection.FunUpdateAmount before it is shown.
            holder.TxtAmount.setText("Amount : " + DbConnection.FunUpdateAmount(arrayProductCost.get(position)));
        }

        @Override
        public int getItemCount() {
            return arrayProductName.size();
        }
    }

    /**
     * Finds the three row TextViews once, when the row is created, so binding only sets text.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView TxtQuantity, TxtNameList, TxtAmount;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            TxtNameList = (TextView) itemView.findViewById(R.id.TxtNameList);
            TxtQuantity = (TextView) itemView.findViewById(R.id.TxtQuantity);
            TxtAmount = (TextView) itemView.findViewById(R.id.TxtAmount);
        }
    }
}
