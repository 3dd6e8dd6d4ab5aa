/*
 * Shows the company's tax master as a list in which the user switches each tax on or off, chooses
 * percent or fixed amount, and edits its value, next to an optional overall discount field. Rows
 * come from the server through TaxAsync, or, when DbConnection.strTaxQuotation is "1", from lists
 * saved earlier in static DbConnection fields. Parallel lists indexed by row position hold IDs,
 * names, typed values and two status flags, and TaxAdapter's tap handlers and text watchers write
 * into them. Next runs calculateTax to store the total in DbConnection.strTotalTax, publishes the
 * lists and the discount to DbConnection, starts a terms-and-conditions fetch and opens the next
 * page chosen by DbConnection.strWhereFrom. Back returns to QuotationAddition.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaxActivity extends Activity {

    private Button btnNext;
    private ListView taxListView;
    DbConnection oDbCon;
    private ProgressBar progressBar;
    private ImageView ivNodata,imgheader;
    private LinearLayout llDiscount;
    private RelativeLayout rlTax;
    private EditText etDiscount;
    SQLiteDatabase db;
    /**
     * Web client used by both background tasks to fetch the tax master and the terms for
     * DbConnection.StrCompID.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Text of each row's value as last typed, at the same index as arrTaxID. calculateTax parses
     * these strings.
     */
    private ArrayList<String> arrTaxValue = new ArrayList<>();
    /**
     * Tax IDs of rows in percent mode. TaxAsync seeds it with every ID, and the percent/Rs tap
     * moves an ID between this list and arrRupeeCheck.
     */
    private ArrayList<String> arrPercentCheck = new ArrayList<>();
    private ArrayList<String> arrRupeeCheck = new ArrayList<>();


    /**
     * arrName, arrPercent and arrTaxID are parallel: index i names, prices and identifies the same
     * tax, in server order.
     */
    private ArrayList<String> arrName = new ArrayList<>();
    private ArrayList<String> arrPercent = new ArrayList<>();
    private ArrayList<String> arrTaxID = new ArrayList<>();
    private ArrayList<String> arrTaxAmount = new ArrayList<>();
    /**
     * IDs of taxes currently applied, seeded with every ID. The on/off tap moves an ID between
     * this list and arrlistDeniedID.
     */
    private ArrayList<String> arrlistApprovedID = new ArrayList<>();
    private ArrayList<String> arrlistDeniedID = new ArrayList<>();
    /**
     * Per-row flags: arrTaxStatus true means the tax is applied, and arrTaxPercentStatus true
     * means the value is a fixed amount rather than a percent.
     */
    private ArrayList<Boolean> arrTaxStatus = new ArrayList<>();
    private ArrayList<Boolean> arrTaxPercentStatus = new ArrayList<>();
    /**
     * Terms-and-conditions IDs and texts filled by GetTermsAndCondition, at matching indexes.
     */
    private ArrayList<String> arrayTCID = new ArrayList<>();
    private ArrayList<String> arrayTCDesc = new ArrayList<>();

    /**
     * JSON keys read from each element of the tax master response.
     */
    private static final String TAXNAME = "TAXNAME";
    private static final String TAXPERCENT = "TAXPERCENT";
    private static final String TAXID = "TAXID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax);

        oDbCon = new DbConnection(getApplicationContext());
        getActionBar().setTitle("Select Tax / Discount ");
        taxListView = (ListView) findViewById(R.id.lvTax);
        btnNext = (Button) findViewById(R.id.btnNext);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        ivNodata = (ImageView) findViewById(R.id.imgnoData);
        rlTax = (RelativeLayout)findViewById(R.id.activity_tax);
        etDiscount = (EditText)findViewById(R.id.etDis);
        imgheader = (ImageView)findViewById(R.id.imgHeader);
        llDiscount = (LinearLayout)findViewById(R.id.discount);

        // ColorGenerator picks the color from the key's hash, so the "D" badge has the same color
        // on every visit.
        int color = ColorGenerator.MATERIAL.getColor("Discount");
        TextDrawable textDrawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound("D", color);
        imgheader.setImageDrawable(textDrawable);
        if(DbConnection.strTotalDisStatus){
            llDiscount.setVisibility(View.VISIBLE);
        }
        else{
            llDiscount.setVisibility(View.GONE);
        }

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first so that DbConnection.strTotalTax matches the current toggles and
                // typed values before the next page opens. A tax value that is not a number keeps
                // the screen open with a toast.
                try {
                    calculateTax();
                } catch (NumberFormatException e) {
                    DbConnection.ToastMessage(getApplicationContext(), "Enter correct Tax");
                    return;
                }
                // These assignments share the list objects rather than copying them, so
                // DbConnection and the restore branch below see the same lists. Names and master
                // percents were published earlier, in TaxAsync.onPostExecute.
                DbConnection.arrTaxID = arrTaxID;
                DbConnection.arrlistApprovedID = arrlistApprovedID;
                DbConnection.arrRupeeCheck = arrRupeeCheck;
                DbConnection.arrPercentCheck = arrPercentCheck;
                DbConnection.arrTaxStatus = arrTaxStatus;
                DbConnection.arrPercentStatus = arrTaxPercentStatus;
                DbConnection.arrTaxValue = arrTaxValue;
                // An empty discount field counts as 0.0. Any other text must parse as a double, or
                // the screen stays open with a toast.
                if(etDiscount.getText().toString().equalsIgnoreCase("")){
                    DbConnection.strtotalDiscount = 0.0;
                }
                else{
                    try {
                        DbConnection.strtotalDiscount = Double.parseDouble(etDiscount.getText().toString());
                    } catch (NumberFormatException e) {
                        DbConnection.ToastMessage(getApplicationContext(), "Enter correct Discount");
                        return;
                    }
                }


               // A strWhereFrom that matches neither resource leaves the screen open, with the
               // lists and discount already published.
               if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))){
                   // getTermsCondition returns true without waiting for its fetch, so this test
                   // does not depend on whether terms exist.
                   if(getTermsCondition(getString(R.string.quotation))){
                       Intent intent = new Intent(getApplicationContext(),TermsAndConditionPage.class);
                       finish();
                       startActivity(intent);
                       overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                   }else{
                       Intent intent = new Intent(getApplicationContext(),FinalQuotationPage.class);
                       finish();
                       startActivity(intent);
                       overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                   }
               }else if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))){
                   if(getTermsCondition(getString(R.string.invoice))){
                       Intent intent = new Intent(getApplicationContext(),TermsAndConditionPage.class);
                       finish();
                       startActivity(intent);
                       overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                   }else{
                       Intent intent = new Intent(getApplicationContext(),FinalQuotationPage.class);
                       finish();
                       startActivity(intent);
                       overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                   }
               }

            }
        });



        // Restore path: no network call. The lists saved in DbConnection are reused as they are,
        // so taps and typing here change the saved copies directly.
        if(DbConnection.strTaxQuotation.equalsIgnoreCase("1"))
        {
            arrTaxID = DbConnection.arrTaxID;
            arrlistApprovedID = DbConnection.arrlistApprovedID;
            arrRupeeCheck = DbConnection.arrRupeeCheck;
            arrPercentCheck = DbConnection.arrPercentCheck;
            arrPercent = DbConnection.arrTaxPercent;
            arrName  = DbConnection.arrTaxName;
            arrTaxStatus = DbConnection.arrTaxStatus;
            arrTaxValue = DbConnection.arrTaxValue;
            arrTaxPercentStatus = DbConnection.arrPercentStatus;

            if (arrName.isEmpty()) {
                taxListView.setVisibility(View.INVISIBLE);
                rlTax.setBackgroundColor(Color.WHITE);
                ivNodata.setVisibility(View.VISIBLE);

            } else {
                ivNodata.setVisibility(View.INVISIBLE);
                TaxAdapter adapter = new TaxAdapter(this.getApplicationContext(),arrName,arrPercent);
                taxListView.setAdapter(adapter);
            }


        }
        else{

            // On newer platforms execute() runs AsyncTasks one after another, so the thread pool
            // is named to let this load run alongside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new TaxAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new TaxAsync().execute();
            }
        }

    }

    /**
     * Starts a GetTermsAndCondition fetch for "QUOTATION" when str matches the quotation resource
     * and for "INVOICE" otherwise, then returns true at once. The fetch finishes later, after the
     * caller has moved on.
     */
    private boolean getTermsCondition(String str) {
        if (str.equalsIgnoreCase(getString(R.string.quotation))) {


            GetTermsAndCondition getTermsAndCondition = new GetTermsAndCondition();
            getTermsAndCondition.execute(new String[]{"QUOTATION"});
        } else {
            GetTermsAndCondition getTermsAndCondition = new GetTermsAndCondition();
            getTermsAndCondition.execute(new String[]{"INVOICE"});
        }
        return true;
    }


    @Override
    protected void onResume() {
      super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Leaves for QuotationAddition with strAddQuotation set to "3".
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            Intent intent = new Intent(getApplicationContext(),QuotationAddition.class);
            DbConnection.strAddQuotation = "3";
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            // Returning true stops the framework from also running its default Back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the tax master off the main thread. doInBackground returns "true", "nodata",
     * "nointernet" or "catch", and onPostExecute picks the screen state from that code.
     */
    private class TaxAsync extends AsyncTask<String,String,String> {

       @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String result = "";
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    // The connection check above decides before the request is made, so an offline
                    // device never calls the web client.
                    String  response = oClsWeb.FunGetTaxMaster(DbConnection.StrCompID);
                    // "[]", "NA" and an empty body all count as no data and leave the lists
                    // untouched.
                    if (!response.equalsIgnoreCase("[]") && !response.equalsIgnoreCase("NA") && !response.equalsIgnoreCase("")) {

                        // These lists are emptied before the refill so that a second load does not
                        // append the taxes again.
                        arrTaxID.clear();
                        arrName.clear();
                        arrPercent.clear();
                        arrlistApprovedID.clear();
                        arrPercentCheck.clear();
                        JSONArray jArray = new JSONArray(response);
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject jObject = jArray.getJSONObject(i);
                            arrTaxID.add(jObject.optString(TAXID));
                            arrName.add(jObject.optString(TAXNAME));
                            arrPercent.add(jObject.optString(TAXPERCENT));
                            // Each tax starts applied and in percent mode, matching the true/false
                            // flags the adapter appends for new rows.
                            arrlistApprovedID.add(jObject.optString(TAXID));
                            arrPercentCheck.add(jObject.optString(TAXID));
                        }

                        result = "true";

                    } else {
                        result = "nodata";

                    }

                } else {
                    result = "nointernet";

                }

                return result;

            } catch (Exception e) {
                    e.printStackTrace();
                    return "catch";
            }



        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            // "catch" closes this screen and opens MainDashBoard with "commingdash" set to
            // "crash", then shows the generic error toast.
            if(result.equalsIgnoreCase("catch")){
                Intent intent = new Intent(getApplicationContext(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
            }
            else if (result.equalsIgnoreCase("nointernet")) {

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));

            } else if (result.equalsIgnoreCase("true")) {
                TaxAdapter adapter = new TaxAdapter(getApplicationContext(), arrName, arrPercent);
                taxListView.setAdapter(adapter);

                // Each editable value starts as the master percent, so "18" from the server
                // appears as "18" in the row. The adapter was attached just above, but rows are
                // bound on a later layout pass, so getView finds this list filled.
                arrTaxValue.clear();
                for(int i =0;i<arrPercent.size();i++){
                    arrTaxValue.add(arrPercent.get(i));
                }
                // Names and percents are published here and not on Next, so that a later restore
                // has them.
                DbConnection.arrTaxValue = arrTaxValue;
                DbConnection.arrTaxName = arrName;
                DbConnection.arrTaxPercent = arrPercent;
                Log.d("arrTaxValue",String.valueOf(arrTaxID.size()));

            } else if (result.equalsIgnoreCase("nodata")) {

                // An empty master hides the list and shows the no-data image on a white
                // background.
                taxListView.setVisibility(View.INVISIBLE);
                rlTax.setBackgroundColor(Color.WHITE);
                ivNodata.setVisibility(View.VISIBLE);

            }


        }

    }



    /**
     * Binds one row per tax. arrListClicked true means the tax is switched off and shows the grey
     * "X", and arrImgClicked true means fixed-amount mode and shows "Rs". Taps update these flags
     * and the activity's lists together.
     */
    private class TaxAdapter extends BaseAdapter {

        LayoutInflater inflater;

        ArrayList<String> listTaxName = new ArrayList<>();
        ArrayList<String> listTaxPercent = new ArrayList<>();
        Context context;
        ArrayList<Boolean> arrListClicked = new ArrayList<>();
        ArrayList<Boolean> arrImgClicked = new ArrayList<>();

        /**
         * The adapter keeps the lists it is given, so rows read the activity's current names and
         * percents rather than copies.
         */
        public TaxAdapter(Context context,ArrayList<String> listTaxName,ArrayList<String> listTaxPercent) {

            this.context = context;
            this.listTaxName = listTaxName;
            this.listTaxPercent = listTaxPercent;

            // Each construction appends one entry per row to the activity's arrTaxStatus (true,
            // tax applied) and arrTaxPercentStatus (false, percent mode). It never clears them
            // first, so every new adapter makes both lists longer. A row that already has a
            // status (restored, or a rebuilt list) starts its click flags from it, so the first
            // tap toggles what the row shows.
            Boolean flag = false;
            for(int i=0;i<this.listTaxName.size();i++)
            {
                arrListClicked.add(i < arrTaxStatus.size() ? !arrTaxStatus.get(i) : flag);
                arrImgClicked.add(i < arrTaxPercentStatus.size() ? arrTaxPercentStatus.get(i) : flag);
                arrTaxStatus.add(true);
                arrTaxPercentStatus.add(false);

            }

        }

        @Override
        public int getCount() {
            // Row count follows the names list, which also bounds the indexes used into
            // arrTaxValue and the status lists.
            return listTaxName.size();
        }

        @Override
        public Object getItem(int position) {
            return listTaxName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are recycled, so the holder cached in the view's tag supplies its children
            // without a fresh lookup.
            final ViewHolder holder;

            if (convertView == null) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.tax_cell, null);
                holder = new ViewHolder();
                holder.imgApproveHeader = (ImageView)convertView.findViewById(R.id.imgApproveHeader);
                holder.imgUnApproveHeader = (ImageView)convertView.findViewById(R.id.imgUnApproveHeader);
                holder.txtTaxname = (TextView)convertView.findViewById(R.id.txtTaxname);
                holder.taxPercent = (EditText)convertView.findViewById(R.id.taxPercent);
                holder.listviewlinearlayout = (LinearLayout)convertView.findViewById(R.id.listviewlinearlayout);
                holder.imgPercentCheck = (ImageView)convertView.findViewById(R.id.imgPercentCheck);
                holder.imgRupeeCheck = (ImageView)convertView.findViewById(R.id.imgRupeeCheck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

                holder.txtTaxname.setText(listTaxName.get(position));
                // The watcher of the row this view showed before goes first, so setting the text
                // writes into no row's value. The text is the value last typed for this row,
                // which starts as the master percent.
                holder.taxPercent.removeTextChangedListener(holder.watcher);
                holder.taxPercent.setText(arrTaxValue.get(position));
                Log.d("taxPercent",listTaxPercent.get(position));
                Log.d("arrTaxValueset",arrTaxValue.get(position));

                // Every keystroke stores the field's whole current text at this row's index, so
                // calculateTax sees edits even for rows scrolled off screen. The holder keeps the
                // watcher so the next bind can detach it.
                holder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        arrTaxValue.set(position,s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.taxPercent.addTextChangedListener(holder.watcher);

                // The color comes from the tax name's hash, so a tax keeps its color across binds
                // and visits.
                int color = ColorGenerator.MATERIAL.getColor(listTaxName.get(position));
                TextDrawable textDrawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(" ", color);
                // The grey "X" marks a tax switched off, and the "Rs" rectangle marks fixed-amount
                // mode.
                TextDrawable textDrawableX = TextDrawable.builder().beginConfig().bold().endConfig().buildRound("X", Color.GRAY);

                TextDrawable textDrawablePercent = TextDrawable.builder().beginConfig().bold().endConfig().buildRect(" ", color);
                TextDrawable textDrawableRupee = TextDrawable.builder().beginConfig().bold().endConfig().buildRect("Rs", color);

                    // When state is restored, the saved DbConnection status lists decide each
                    // row's look. Otherwise the adapter's own click flags do, and those start from
                    // the row's status, or as false (applied, percent) on a fresh list.
                    if(DbConnection.strTaxQuotation.equalsIgnoreCase("1"))
                    {
                        // In the restore branch DbConnection.arrTaxStatus is the same list as
                        // arrTaxStatus, so a tap that changed a row's status shows again when the
                        // row is rebound.
                        if(DbConnection.arrTaxStatus.get(position).equals(false)){
                            holder.imgApproveHeader.setImageDrawable(textDrawableX);
                            holder.imgUnApproveHeader.setVisibility(View.GONE);
                            holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));
                        }
                        else{
                            holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                            holder.imgApproveHeader.setImageDrawable(textDrawable);
                            holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);

                        }

                        // true selects the "Rs" badge and hides the rupee image, and false shows
                        // the percent badge with the rupee image.
                        if(DbConnection.arrPercentStatus.get(position)){
                            holder.imgPercentCheck.setImageDrawable(textDrawableRupee);
                            holder.imgRupeeCheck.setVisibility(View.GONE);

                        }
                        else {
                            holder.imgPercentCheck.setImageDrawable(textDrawablePercent);
                            holder.imgRupeeCheck.setVisibility(View.VISIBLE);

                        }

                    }

                else{
                    // The applied look is set first and then replaced by the row's click flag. On
                    // a fresh list every flag is false, so each row starts applied and in percent
                    // mode.
                    holder.imgApproveHeader.setImageDrawable(textDrawable);
                    holder.imgUnApproveHeader.setVisibility(View.VISIBLE);

                    if(arrListClicked.get(position)){
                        holder.imgApproveHeader.setImageDrawable(textDrawableX);
                        holder.imgUnApproveHeader.setVisibility(View.GONE);

                    }
                    else{
                        holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                        holder.imgApproveHeader.setImageDrawable(textDrawable);

                    }
                    holder.imgPercentCheck.setImageDrawable(textDrawablePercent);
                    holder.imgRupeeCheck.setVisibility(View.VISIBLE);

                    if(arrImgClicked.get(position)){
                        holder.imgPercentCheck.setImageDrawable(textDrawableRupee);
                        holder.imgRupeeCheck.setVisibility(View.GONE);

                    }
                    else {
                        holder.imgPercentCheck.setImageDrawable(textDrawablePercent);
                        holder.imgRupeeCheck.setVisibility(View.VISIBLE);

                    }
                }


            // A new listener is attached on each bind so that it captures this row's position and
            // holder, not those of the row the view showed before.
            holder.imgApproveHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The flag is flipped first, and the branch below follows the new value:
                        // true means the tax has just been switched off.
                        arrListClicked.set(position,!arrListClicked.get(position));
                        if(arrListClicked.get(position)){

                            holder.imgApproveHeader.setImageDrawable(textDrawableX);
                            holder.imgUnApproveHeader.setVisibility(View.GONE);
                            // remove with a String picks List.remove(Object), which drops the
                            // first equal ID and does nothing if the ID is absent.
                            arrlistApprovedID.remove(arrTaxID.get(position));
                            arrlistDeniedID.add(arrTaxID.get(position));
                            // calculateTax reads this flag, so an off row adds nothing to the
                            // total.
                            arrTaxStatus.set(position,false);
                            holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));
                        }
                        else{
                            holder.imgApproveHeader.setImageDrawable(textDrawable);
                            holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                            arrlistApprovedID.add(arrTaxID.get(position));
                            arrlistDeniedID.remove(arrTaxID.get(position));
                            arrTaxStatus.set(position,true);
                            holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.imgPercentCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // true after the flip means fixed-amount mode. The ID moves from
                        // arrPercentCheck to arrRupeeCheck, and arrTaxPercentStatus is set to
                        // match.
                        arrImgClicked.set(position,!arrImgClicked.get(position));
                        if(arrImgClicked.get(position)){

                            holder.imgPercentCheck.setImageDrawable(textDrawableRupee);
                            holder.imgRupeeCheck.setVisibility(View.GONE);
                            arrPercentCheck.remove(arrTaxID.get(position));
                            arrRupeeCheck.add(arrTaxID.get(position));
                            arrTaxPercentStatus.set(position,true);

                        }
                        else{
                            holder.imgPercentCheck.setImageDrawable(textDrawablePercent);
                            holder.imgRupeeCheck.setVisibility(View.VISIBLE);
                            arrPercentCheck.add(arrTaxID.get(position));
                            arrRupeeCheck.remove(arrTaxID.get(position));
                            arrTaxPercentStatus.set(position,false);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches one row's views and its current text watcher. The holder is stored with setTag,
         * so a recycled view brings it back.
         */
        private class ViewHolder {
            ImageView imgApproveHeader,imgPercentCheck,imgUnApproveHeader,imgRupeeCheck;
            TextView txtTaxname;
            EditText taxPercent;
            TextWatcher watcher;
            LinearLayout listviewlinearlayout;

        }
    }

    /**
     * Same page choice as the end of the Next handler, but it does not recalculate tax or publish
     * the lists. If strWhereFrom matches neither resource, nothing happens.
     */
    public void checkForTermsAndConditions() {
        if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))){
            if(getTermsCondition(getString(R.string.quotation))){
                Intent intent = new Intent(getApplicationContext(),TermsAndConditionPage.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }else{
                Intent intent = new Intent(getApplicationContext(),FinalQuotationPage.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
        }else if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))){
            if(getTermsCondition(getString(R.string.invoice))){
                Intent intent = new Intent(getApplicationContext(),TermsAndConditionPage.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }else{
                Intent intent = new Intent(getApplicationContext(),FinalQuotationPage.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
        }
    }
    /**
     * Sums the tax over all rows and stores it in DbConnection.strTotalTax. Only rows whose
     * arrTaxStatus is true and whose arrTaxValue is non-empty count. A percent row adds
     * totalAmount * value / 100 and a fixed row adds the value itself. With a total of 1000, a
     * percent row "18" and a fixed row "50", the result is 180 + 50 = 230. Text that is not a
     * number makes Double.parseDouble throw out of this method, and the Next button then keeps
     * the screen open.
     */
    public void calculateTax(){

        // strtotalAmount is unboxed in the percent branch, so a null total throws
        // NullPointerException there. A list with only fixed rows never reads it.
        Double totalAmount = DbConnection.strtotalAmount;
        Double taxAmount  = 0.0;
        Double tempAmount  = 0.0;
        // The loop runs over the tax IDs. The status lists can be longer, because each new adapter
        // appends to them, but only their first entries, one per tax, are read.
        for(int i =0;i<arrTaxID.size();i++){
            if(arrTaxStatus.get(i) && arrTaxValue.get(i).length()>0){
                if(!arrTaxPercentStatus.get(i)){
                    // Percent mode: the value is scaled by 0.01 and applied to the total, so "5"
                    // on 2000 adds 100.
                    tempAmount = totalAmount*(Double.parseDouble(arrTaxValue.get(i))*0.01);
                    Log.d("tax",arrTaxValue.get(i));
                    Log.d("tempAmount"," "+tempAmount);
                }
                else{
                    tempAmount = Double.parseDouble(arrTaxValue.get(i));
                    Log.d("tax",arrTaxValue.get(i));
                    Log.d("tempAmount"," "+tempAmount);

                }
                taxAmount = taxAmount+tempAmount;
                Log.d("taxAmount",""+taxAmount );
            }
        }
        DbConnection.strTotalTax =taxAmount;
    }

    /**
     * Fetches the terms for the type given in params[0] and fills arrayTCID and arrayTCDesc. It
     * returns "true", "false" for an empty or "[]" body, "nointernet" or "catch".
     */
    private class GetTermsAndCondition extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                String response = "";
                if (InternetConnection.checkConnection(getApplicationContext())) {

                    response = oClsWeb.FunGetTermsConditions(DbConnection.StrCompID,params[0]);
                    // "NA" is not filtered here. It goes to the JSON parser, whose exception turns
                    // into "catch".
                    if (response.equalsIgnoreCase("[]") || response.equalsIgnoreCase("")) {
                        response = "false";
                    } else {
                        arrayTCID.clear();
                        arrayTCDesc.clear();
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            arrayTCID.add(jsonObject.optString("TCID"));
                            arrayTCDesc.add(jsonObject.optString("TC_DESC"));
                        }
                        response = "true";
                    }
                } else {
                    response = "nointernet";
                }
                return response;
            } catch (Exception ex) {
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String s) {

            // On "true" the tax list is rebound with a new adapter and made visible. A "false"
            // result changes nothing.
            if (s.equalsIgnoreCase("true")) {
                TaxAdapter adapter = new TaxAdapter(getApplicationContext(),arrName,arrPercent);
                taxListView.setAdapter(adapter);
                taxListView.setVisibility(View.VISIBLE);

            } else if(s.equalsIgnoreCase("nointernet")){
                DbConnection.ToastMessage(getApplicationContext(), "Internet not connected");
            } else if(s.equalsIgnoreCase("catch")){
                // "catch" goes to MainDashBoard with the "crash" extra like TaxAsync does, but
                // shows no toast.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }

        }
    }
}
