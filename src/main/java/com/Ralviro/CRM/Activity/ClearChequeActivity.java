/*
 * Shows the received cheques fetched from a web service and lets the user mark one as cleared.
 * Each time the screen resumes, BackGroundAsync fetches a JSON array and parses it into five
 * parallel lists, one entry per cheque. On success it swaps those lists into the activity and
 * installs a new RecyclerAdapter. The search field's watcher filters the lists by company name
 * into the sort lists and rebuilds the adapter from whichever set applies. isSorted records which
 * set is on screen, so a tapped row's position is read against the matching transaction-id list.
 * Confirming the dialog sends the clear request, then runs the fetch again.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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

public class ClearChequeActivity extends Activity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * JSON keys read from each element of the cheque list. AMOUNT maps to the key exactly as
     * spelled here, so the constant must match the server's field name, not the Java name.
     */
    private static final String TRANSID = "TRANSID";
    private static final String COMPANY = "COMPANY";
    private static final String HEADER = "HEADER";
    private static final String AMOUNT = "AMOUNTRECIVE";
    private static final String CHEQUENO = "CHEQUENO";

    /**
     * Parallel lists: index i in each describes the same cheque, in the order the server returned
     * them. A successful fetch replaces all five together instead of editing them, which keeps
     * them the same length.
     */
    private ArrayList<String> arrayTRANSID = new ArrayList<>();
    private ArrayList<String> arrayCompany = new ArrayList<>();
    private ArrayList<String> arrayHeader = new ArrayList<>();
    private ArrayList<String> arrayAmount = new ArrayList<>();
    private ArrayList<String> arrayChequeNo = new ArrayList<>();

    /**
     * Filtered views of the parallel lists, rebuilt from scratch on every change to the search
     * text. Entries are added to all five at once, so they stay aligned with each other.
     */
    private ArrayList<String> sortTRANSID = new ArrayList<>();
    private ArrayList<String> sortCompany = new ArrayList<>();
    private ArrayList<String> sortHeader = new ArrayList<>();
    private ArrayList<String> sortAmount = new ArrayList<>();
    private ArrayList<String> sortChequeNo = new ArrayList<>();

    private SearchView.OnQueryTextListener queryTextListener;
    private EditText search ;
    private SearchView searchView = null;

    private ProgressBar progressBar;
    /**
     * True while the search text is non-empty. The row tap then reads transaction ids from
     * sortTRANSID instead of arrayTRANSID.
     */
    private Boolean isSorted=false ;
    private RecyclerView recyclerView;
    /**
     * Holds the most recent confirmation dialog; each row tap creates a new one and overwrites
     * this field.
     */
    AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cheque);

        // permitAll lifts every StrictMode thread check for the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getActionBar().setTitle("Received Cheques Details");
        search = (EditText)findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Lowercasing both the query and each company name makes the match
                // case-insensitive. For example, "ac" matches both "Acme" and "TRACK".
                String text = s.toString().toLowerCase();


                // Cleared on every keystroke so matches from the previous text don't pile up.
                sortTRANSID.clear();
                sortCompany.clear();
                sortHeader.clear();
                sortChequeNo.clear();
                sortAmount.clear();
                if(!text.isEmpty())
                {
                    isSorted=true ;

                    // Only the company name is matched. The other four values are copied along so
                    // each filtered row keeps its own transaction id, header, cheque number and
                    // amount.
                    for(int x=0;x<arrayCompany.size();x++)
                    {
                        if (arrayCompany.get(x).toLowerCase().contains(text)) {
                            sortTRANSID.add(arrayTRANSID.get(x));
                            sortCompany.add(arrayCompany.get(x));
                            sortHeader.add(arrayHeader.get(x));
                            sortChequeNo.add(arrayChequeNo.get(x));
                            sortAmount.add(arrayAmount.get(x));
                        }
                    }

                    // A fresh layout manager and adapter are installed on each keystroke instead
                    // of updating the current adapter's data.
                    recyclerView.setLayoutManager(new LinearLayoutManager(ClearChequeActivity.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),sortCompany,sortHeader,sortAmount,sortChequeNo);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // Empty text shows the full lists again, and taps go back to reading
                    // arrayTRANSID.
                    isSorted=false ;

                    recyclerView.setLayoutManager(new LinearLayoutManager(ClearChequeActivity.this));
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),arrayCompany,arrayHeader,arrayAmount,arrayChequeNo);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ClearChequeActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration belongs to the RecyclerView, so it still applies after adapters are
        // swapped later.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including first start, so the list is reloaded whenever the screen
        // comes back into view. The thread-pool executor lets it run alongside other AsyncTasks.
        new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner, non-static class, so onClick can reach the activity's lists, isSorted and the web
     * connection.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Cheque and chequeno are shown or hidden together, depending on whether the row has a
         * cheque number.
         */
        public TextView company, header,chequeno,Amount,Cheque;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            company = (TextView) itemView.findViewById(R.id.company_name);
            header = (TextView) itemView.findViewById(R.id.header);
            chequeno = (TextView) itemView.findViewById(R.id.chequeno);
            Amount = (TextView) itemView.findViewById(R.id.amount);
            Cheque = (TextView) itemView.findViewById(R.id.cheque);
        }

        @Override
        public void onClick(View v) {

            // the shown list is the filtered one while a search is active
            ArrayList<String> shownTRANSID = isSorted ? sortTRANSID : arrayTRANSID;
            // The layout position matches an index only in the list the current adapter was built
            // from, so the cheque is taken at the tap, before a reload can replace that adapter.
            final String strTransID = shownTRANSID.get(getLayoutPosition());
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ClearChequeActivity.this);

            // set dialog message
            alertDialogBuilder
                    .setMessage("Is this cheque got cleared?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The call runs on a new thread; after it the list is fetched again
                            // from the UI thread, and a successful fetch resets isSorted to false.
                            new Thread(new Runnable() {
                                public void run() {
                            oClsWeb.FunSetChequeClear(DbConnection.StrCompID,strTransID,DbConnection.strUserID);
                            // AsyncTask must be started from the UI thread, so the reload is
                            // posted back there once the clear call has returned.
                            runOnUiThread(new Runnable() {
                                public void run() {
                            new BackGroundAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });
                                }
                            }).start();

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                        }
                    });
            dialog = alertDialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * Adapter over four of the parallel lists. It keeps references to the caller's lists, not
     * copies; each fetch fills new lists, so the lists shown here are not changed afterwards.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    {
        private Context context;
        private ArrayList<String> arrayCompany = new ArrayList<>();
        private ArrayList<String> arrayHeader = new ArrayList<>();
        private ArrayList<String> arrayAmount = new ArrayList<>();
        private ArrayList<String> arrayChequeNo = new ArrayList<>();

        LayoutInflater inflater;

        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayCompany,ArrayList<String> arrayHeader, ArrayList<String> arrayAmount, ArrayList<String> arrayChequeNo) {
            this.context = applicationContext;
            this.arrayCompany = arrayCompany;
            this.arrayHeader = arrayHeader;
            this.arrayAmount = arrayAmount;
            this.arrayChequeNo = arrayChequeNo;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.outstanding_history_detail_list_cell, parent, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.company.setText(arrayCompany.get(position));
            holder.header.setText(arrayHeader.get(position));

            // An empty header hides its view so the row collapses. Visibility is set in both
            // branches because holders are recycled between rows.
            if(arrayHeader.get(position).equalsIgnoreCase(""))
                holder.header.setVisibility(View.GONE);
            else
                holder.header.setVisibility(View.VISIBLE);

            // The raw amount string is passed through DbConnection.FunUpdateAmount before the
            // label is added.
            holder.Amount.setText("Amount : "+DbConnection.FunUpdateAmount(arrayAmount.get(position)));

            // A cheque number of "NA", in any letter case, marks a row without a cheque: both
            // cheque views are hidden and the number text cleared. The else branch restores
            // visibility so a recycled holder from an "NA" row shows the next row's cheque.
            if(arrayChequeNo.get(position).equalsIgnoreCase("NA"))
            {
                holder.chequeno.setText("");
                holder.chequeno.setVisibility(View.GONE);
                holder.Cheque.setVisibility(View.GONE);
            }
            else
            {
                holder.Cheque.setVisibility(View.VISIBLE);
                holder.chequeno.setVisibility(View.VISIBLE);
                holder.Cheque.setText("Paid By Cheque");
                holder.chequeno.setText("Cheque No : "+arrayChequeNo.get(position));
            }

        }

        @Override
        public int getItemCount() {
            // The company list sets the row count. The other three lists have the same length
            // because every fetch and filter adds to all of them together.
            return arrayCompany.size();
        }
    }

    /**
     * doInBackground returns one of "true", "nodata", "nointernet" or "catch". onPostExecute
     * branches on that string, so the two methods must use the same literals.
     */
    private class BackGroundAsync extends AsyncTask<String, String, String>
    {
        // Filled off the UI thread, then handed to the activity's lists in onPostExecute.
        private ArrayList<String> arrayTRANSID, arrayCompany, arrayHeader, arrayAmount, arrayChequeNo;
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Without a connection the service is never called and the current rows stay as
                // they are.
                boolean isConnected = InternetConnection.checkConnection(getApplicationContext());

                if (isConnected) {
                    String strChequeList = oClsWeb.FunGetChequePaymentList(DbConnection.StrCompID,DbConnection.strUserID);

                    // An empty reply is handled like an exception ("catch"), while the literal
                    // "[]" means the server has no cheques ("nodata").
                    if(strChequeList.equalsIgnoreCase(""))
                        return "catch";
                    else if(strChequeList.equalsIgnoreCase("[]"))
                        return "nodata";
                    else
                    {
                        // Replaced only after the empty checks, so an empty or "[]" reply leaves
                        // the previous rows in place. New lists: the adapter on screen and the
                        // search keep reading the old ones until onPostExecute.
                        arrayTRANSID = new ArrayList<>();
                        arrayCompany = new ArrayList<>();
                        arrayHeader = new ArrayList<>();
                        arrayChequeNo = new ArrayList<>();
                        arrayAmount = new ArrayList<>();
                        // Malformed JSON throws here and returns "catch". optString gives "" for a
                        // missing key, so every element still adds one entry to each of the five
                        // lists.
                        JSONArray arr = new JSONArray(strChequeList);
                        for (int i = 0; i < arr.length(); i++)
                        {
                            JSONObject obj = arr.getJSONObject(i);
                            arrayTRANSID.add(obj.optString(TRANSID));
                            arrayCompany.add(obj.optString(COMPANY));
                            arrayHeader.add(obj.optString(HEADER));
                            arrayChequeNo.add(obj.optString(CHEQUENO));
                            arrayAmount.add(obj.optString(AMOUNT));
                        }
                        return "true";
                    }
                }
                else
                    return "nointernet";

            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden for every result before branching.
            progressBar.setVisibility(View.GONE);
            // On failure a toast is shown, this screen closes, and MainDashBoard opens with the
            // "commingdash" extra set to "crash".
            if (result.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                Intent i = new Intent(getApplicationContext(), MainDashBoard.class);
                i.putExtra("commingdash","crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
            else if (result.equalsIgnoreCase("nointernet")) {
                // Only a toast; the screen and its current rows stay.
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            }
            else if (result.equalsIgnoreCase("true")) {
                // The new adapter shows the unfiltered lists, so isSorted is reset to make taps
                // read arrayTRANSID.
                isSorted=false ;
                // The lists are swapped in before the adapter is built, so later taps and searches
                // index the same data that is on screen.
                ClearChequeActivity.this.arrayTRANSID = arrayTRANSID;
                ClearChequeActivity.this.arrayCompany = arrayCompany;
                ClearChequeActivity.this.arrayHeader = arrayHeader;
                ClearChequeActivity.this.arrayAmount = arrayAmount;
                ClearChequeActivity.this.arrayChequeNo = arrayChequeNo;
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(),arrayCompany,arrayHeader,arrayAmount,arrayChequeNo);
                recyclerView.setAdapter(adapter);

            }else if (result.equalsIgnoreCase("nodata")) {
                // No cheques left closes the screen, for example after the last one has been
                // marked cleared.
                DbConnection.ToastMessage(getApplicationContext(),"No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The slide animation replaces the default exit transition.
            finish();
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
