/*
 * Lists the products tied to one record, identified by the "UNIQUE" intent extra, with each
 * product's quantity and formatted amount. Every onResume starts a new ProductSync on the thread
 * pool. The task shows the progress bar, fetches a JSON array through the web layer, and fills
 * three parallel lists of quantity, name and price that it owns. On success onPostExecute hands
 * those lists to a fresh RecyclerAdapter; an empty reply or any exception sends the user to
 * MainDashBoard, and no connection only shows a message.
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

public class ProductHistory extends Activity {
    /**
     * Keys read from each JSON entry; "PRIZE" holds the price that is shown as the amount.
     */
    private static final String PRIZE = "PRIZE";
    private static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String QTY = "QTY";
    ClsWebConnection oClsWeb = new ClsWebConnection();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Overwritten in onCreate from the "UNIQUE" extra and sent with every fetch; it is null if the
     * extra is absent.
     */
    private String strUniqueNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_history);
        // Any exception while building the product title falls back to a fixed title.
        try {
            getActionBar().setTitle("Products of " + DbConnection.strProductName);
        } catch (Exception e) {
            e.printStackTrace();
            getActionBar().setTitle("Products History");
        }
        strUniqueNo = getIntent().getStringExtra("UNIQUE");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
    }

    @Override
    protected void onResume() {
        // Fetching in onResume reloads the list each time the screen returns to the foreground,
        // and a successful load replaces the adapter.
        super.onResume();
        ProductSync productSync = new ProductSync();
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        productSync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        // onBackPressed already finishes and sets the transition.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class ProductSync extends AsyncTask<String, String, String> {
        // Each task fills its own lists and hands them to its adapter.
        private final ArrayList<String> arrayProductQuantity = new ArrayList<>();
        private final ArrayList<String> arrayProductName = new ArrayList<>();
        private final ArrayList<String> arrayProductCost = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; onPostExecute hides the bar again for
            // every result.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // With no connection the task returns "nointernet" before any web call.
                if(InternetConnection.checkConnection(getApplicationContext())){

                    String revResponse = oClsWeb.FunViewLinkProductDetails(DbConnection.StrCompID, strUniqueNo);
                    // An empty or "[]" reply is treated like an exception: "catch", which leaves
                    // this screen.
                    if (!revResponse.equalsIgnoreCase("") && !revResponse.equalsIgnoreCase("[]")) {

                        // These are this task's own lists, so a list shown by the adapter is never
                        // changed here.

                            JSONArray jsonArray = new JSONArray(revResponse);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // optString yields "" for a missing key, so each entry adds
                                // exactly one value to all three lists and keeps them
                                // index-aligned. Example: {"PRODUCTNAME":"Pump","QTY":"2"} adds
                                // "2", "Pump" and "" at the same index.
                                JSONObject json = jsonArray.getJSONObject(i);
                                arrayProductQuantity.add(json.optString(QTY));
                                arrayProductName.add(json.optString(PRODUCTNAME));
                                arrayProductCost.add(json.optString(PRIZE));
                            }
                            return "true";

                    } else {
                        return "catch";
                    }
                }  else {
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
            if (result.equalsIgnoreCase("true")) {
                // The adapter holds this task's lists, which are not changed after this point.
                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(getApplicationContext(), arrayProductQuantity, arrayProductName, arrayProductCost);
                recyclerView.setAdapter(recyclerAdapter);
            } else if (result.equalsIgnoreCase("catch")) {
                // On "catch" the screen finishes and MainDashBoard starts with the "crash" extra.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            } else if (result.equalsIgnoreCase("nointernet")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;
        private ArrayList<String> arrayProductQuantity = new ArrayList<>();
        private ArrayList<String> arrayProductName = new ArrayList<>();
        private ArrayList<String> arrayProductCost = new ArrayList<>();

        public RecyclerAdapter(final Context context, final ArrayList<String> arrayProductQuantity, final ArrayList<String> arrayProductName, final ArrayList<String> arrayProductCost) {
            this.context = context;
            this.arrayProductQuantity = arrayProductQuantity;
            this.arrayProductName = arrayProductName;
            this.arrayProductCost = arrayProductCost;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = inflater.inflate(R.layout.row_product_history, parent, false);
            return new RecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            holder.TxtNameList.setText(arrayProductName.get(position));
            holder.TxtQuantity.setText("Quantity : " + arrayProductQuantity.get(position));
            // The raw price text is formatted by DbConnection.FunUpdateAmount before it is shown.
            holder.TxtAmount.setText("Amount : " + DbConnection.FunUpdateAmount(arrayProductCost.get(position)));
        }

        @Override
        public int getItemCount() {
            // The row count follows the name list; the three lists have the same length because
            // doInBackground adds to each once per entry.
            return arrayProductName.size();
        }
    }

    /**
     * Looks up the three row text views once per inflated row, so binding only sets their text.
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
