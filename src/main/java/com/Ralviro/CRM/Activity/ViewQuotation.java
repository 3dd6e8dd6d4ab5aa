/*
 * Lists the quotations, invoices or linked products of the selected lead and lets the user open,
 * download or resend an entry. The shared DbConnection.strWhereFrom value picks which of these the
 * screen shows. Every onResume reloads the list on a background thread through ClsWebConnection,
 * parses the JSON reply with Gson and binds it through ViewQuotationAdapter. An empty "[]" reply
 * sends the user straight to the matching add form instead. Tapping a row that has a unique number
 * opens a dialog whose buttons run getPDFValueAsync or resendQuotation, and the download reads the
 * quotation id the click stored in strquoatationIdsend. Many static DbConnection fields are state
 * shared with the add screens and are reset before those screens open.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.Model.ViewQuotationModel;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ViewQuotation extends Activity {

    /**
     * Rows currently shown. DisplayData points this field at each newly parsed list, and the click
     * listener reads it, so a click indexes the same list the current adapter holds.
     */
    ArrayList<ViewQuotationModel> arrQuotations = new ArrayList<ViewQuotationModel>();
    private static final String TRANSDATE = "TRANSDATE";
    private static final String UNIQUENUMBER = "UNIQUENO";
    private static final String GRANDTOTAL = "GRANDTOTAL";
    private static final String QUOTATIONID = "QUOTATIONID";
    private ListView quotationList;
    DbConnection oDbCon;
    /**
     * Quotation id of the last row that opened the option dialog. getPDFValueAsync sends this id
     * to the server, not the unique number it is passed.
     */
    String strquoatationIdsend ="";
    /**
     * Built once when the class loads, as CRMFile/CRMFile under the external storage root. Only
     * createDir creates the folders on disk.
     */
    public  static File dir= new File(new File(Environment.getExternalStorageDirectory(), "CRMFile"), "CRMFile");
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Label of the dialog's download button. It is static, so every instance shares it, and
     * onCreate sets it to "Download" in every mode.
     */
    private static String strQuotation="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_quotation);

        StrictModeCheck.StrictModeApply();
        // The title depends on the mode. In any other mode, such as product, the title is left
        // unchanged.
        if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
            strQuotation = "Download";
            getActionBar().setTitle(DbConnection.strSelectedLeadName + " Quotations");
        }else if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))) {
            getActionBar().setTitle(DbConnection.strSelectedLeadName + " Invoices");
            strQuotation = "Download";
        }

        quotationList = (ListView) findViewById(R.id.quotationList);
        // This is set unconditionally after the branch, so the label is "Download" even in product
        // mode.
        strQuotation = "Download";

        oDbCon = new DbConnection(getApplicationContext());


        quotationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The literal text "null" marks an entry without a unique number. Such a row skips
                // the dialog and opens its details by quotation id.
                if (arrQuotations.get(position).getUniqueno().equalsIgnoreCase("null")){
                    Intent in = new Intent(ViewQuotation.this, ViewQuotationDetails.class);
                    in.putExtra("strQuoID", arrQuotations.get(position).getQuotationid());
                    startActivity(in);
                }else {
                    dialogForPDF(arrQuotations.get(position).getQuotationid(), arrQuotations.get(position).getUniqueno());
                    // It is stored after the dialog is built, which still works because show()
                    // does not block, and the download task reads this field only once a button is
                    // pressed.
                    strquoatationIdsend =arrQuotations.get(position).getQuotationid();
                }
            }
        });

    }

    /**
     * Builds the three-way choice for a numbered row. Details open by quotation id, while download
     * and resend both receive the unique number. Both tasks use the thread-pool executor, so they
     * run beside other AsyncTasks instead of queueing one after another.
     */
    private void dialogForPDF(final String strquotationId, final String strUniqueNo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose option");
        builder.setMessage("What would you like to do?");

        builder.setPositiveButton("View Details",new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Intent in = new Intent(ViewQuotation.this, ViewQuotationDetails.class);
                in.putExtra("strQuoID",strquotationId);
                startActivity(in);
            }
        });
        builder.setNegativeButton(strQuotation,new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                new getPDFValueAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUniqueNo);
            }
        });
        builder.setNeutralButton("Resend",new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                new resendQuotation().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUniqueNo);
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * On API 30 and above, this opens the system all-files-access settings screen while external
     * storage management is not granted, and it creates the folder only once access is granted.
     * Below API 30 it does nothing.
     */
    public  void askForPermissions(){
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent mIntent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(mIntent);
            } else {
                createDir();
            }
        }
    }
    public  void createDir(){

        // mkdirs also creates the parent CRMFile folder. Its boolean result is ignored.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate refreshes the list each time the screen returns
        // to the foreground, for example after an add form started from the menu closes.
        DisplayData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_quotation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // In product mode the add action opens CashInvoice. Otherwise the shared DbConnection
        // lists and totals left by an earlier quotation are cleared first, so QuotationAddition
        // starts from an empty form. Both branches set strAddQuotation to "0" and
        // strQuotationValue to "". Every menu id is reported as handled, because true is returned
        // whatever was tapped.
        if (id ==  R.id.addQuotation) {

            if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.product))){
                Intent in = new Intent(ViewQuotation.this, CashInvoice.class);
                DbConnection.strAddQuotation = "0";
                DbConnection.strQuotationValue = "";
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

            }else {
                Intent in = new Intent(ViewQuotation.this, QuotationAddition.class);
                DbConnection.arrCheckedProducts.clear();
                DbConnection.arrPrice.clear();
                DbConnection.arrQuantity.clear();
                DbConnection.arrRemark.clear();
                DbConnection.arrTaxAmount.clear();
                DbConnection.arrProductName.clear();
                DbConnection.arrPercentStatus.clear();
                DbConnection.arrTCStatus.clear();
                DbConnection.strTCQuotation = "";
                DbConnection.strTaxQuotation = "";
                DbConnection.arrTaxValue.clear();
                DbConnection.arrPercentStatus.clear();
                DbConnection.arrPercentCheck.clear();
                DbConnection.arrDiscount.clear();
                DbConnection.strtotalDiscount = 0.0;
                DbConnection.strQuotationValue = "";
                DbConnection.strAddQuotation = "0";
                DbConnection.strtotalAmount = 0.0;
                DbConnection.strTotalTax = 0.0;

                startActivity(in);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

        return true;
    }


    private void DisplayData() {

        // The list is fetched on a new thread and shown on the UI thread, where the old rows are
        // cleared only when the reply is handled.
        new Thread(new Runnable() {
            public void run() {
        final boolean connected = InternetConnection.checkConnection(getApplicationContext());
        String strFetched="";
            // When offline, strFetched stays "" but connected is false, so the UI step only clears
            // the list and shows no message.
            if (connected) {
                // A quotation mode calls FunViewQuotation and an invoice mode calls
                // FunViewInvoice. Any other mode falls through to FunViewLinkProduct, all with the
                // same user, company and lead ids.
                if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
                    strFetched = oClsWeb.FunViewQuotation(DbConnection.strUserID,DbConnection.StrCompID,DbConnection.StrMyLeadID);
                }else if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))) {
                    strFetched = oClsWeb.FunViewInvoice(DbConnection.strUserID,DbConnection.StrCompID,DbConnection.StrMyLeadID);

                }else{
                    strFetched = oClsWeb.FunViewLinkProduct(DbConnection.strUserID,DbConnection.StrCompID,DbConnection.StrMyLeadID);
                }
            }
        // The value is copied to a final local because the inner Runnable can capture only
        // effectively final variables.
        final String strResult = strFetched;
        runOnUiThread(new Runnable() {
            public void run() {
        // A reply that comes after the screen was left opens nothing.
        if (isFinishing()) return;
        try {
            // The old list is emptied and its adapter is notified at once, so the view never draws
            // rows that list no longer holds while a new adapter is built.
            arrQuotations.clear();
            if (quotationList.getAdapter() != null) ((BaseAdapter) quotationList.getAdapter()).notifyDataSetChanged();
            if (connected) {

                Log.d("strResult", strResult);
                // Only the exact text "[]" counts as empty. In that case the user is sent straight
                // to the add form, so an empty list is never shown. A failed call ("") shows the
                // error message and an empty list.
                if (strResult.equalsIgnoreCase("")) {
                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                    quotationList.setAdapter(new ViewQuotationAdapter(getApplicationContext(), arrQuotations));
                } else if (!strResult.equalsIgnoreCase("[]")) {

                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ViewQuotationModel>>(){}.getType();
                    // Gson returns a new list, so the field stops referring to the list the old
                    // adapter held, and the new adapter below is built on it. Malformed JSON
                    // throws into the catch below, which leaves the cleared list on screen.
                    arrQuotations = gson.fromJson(strResult, listType);

                    ViewQuotationAdapter lAdapterList = new ViewQuotationAdapter(getApplicationContext(), arrQuotations);
                    quotationList.setAdapter(lAdapterList);

                } else {
                    // The screen finishes before the add form starts, so going back from the form
                    // skips this empty list. Product mode opens CashInvoice. Other modes clear a
                    // wider set of shared lists than the menu path before opening
                    // QuotationAddition.
                    if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.product))){
                        Intent in = new Intent(ViewQuotation.this, CashInvoice.class);
                        DbConnection.strQuotationValue = "";
                        DbConnection.strAddQuotation = "0";
                        finish();
                        startActivity(in);

                    }else {
                    Intent in = new Intent(ViewQuotation.this, QuotationAddition.class);
                    DbConnection.arrQuantity.clear();
                    DbConnection.arrRemark.clear();
                    DbConnection.arrPrice.clear();
                    DbConnection.arrTaxID.clear();
                    DbConnection.arrTaxName.clear();
                    DbConnection.arrTaxPercent.clear();
                    DbConnection.arrTaxAmount.clear();
                        DbConnection.arrlistApprovedID.clear();
                        DbConnection.arrRupeeCheck.clear();
                        DbConnection.arrPercentCheck.clear();
                        DbConnection.arrayBoolChecked.clear();
                        DbConnection.arrTaxValue.clear();
                        DbConnection.arrCheckedProducts.clear();
                        DbConnection.arrSpinProductID.clear();
                        DbConnection.arrStatus.clear();
                        DbConnection.arrTaxStatus.clear();
                        DbConnection.arrPercentStatus.clear();
                        DbConnection.arrTCStatus.clear();
                        DbConnection.arrTaxAmount.clear();
                        DbConnection.arrProductName.clear();
                        DbConnection.strTCQuotation = "";
                        DbConnection.strTaxQuotation = "";
                        DbConnection.strQuotationValue = "";
                        DbConnection.strAddQuotation = "0";
                        DbConnection.strtotalAmount = 0.0;
                        DbConnection.strTotalTax = 0.0;

                    finish();
                    startActivity(in);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in this step, including a JSON parse error, is only logged.
            e.printStackTrace();
        }
            }
        });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the reverse of the slide animation used when the add forms open.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Routing the hardware back key here makes it go through onBackPressed and its animation.
        // Returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resends the document for a unique number and reports the outcome as a status word. The
     * number goes in the second argument for a quotation and in the third for an invoice. In any
     * other mode no call is made, strResult stays "" and onPostExecute shows nothing. The words
     * are "nointernet", "catch" for any exception, "nodata" for a "[]" reply, and otherwise the
     * server's text.
     */
    private class resendQuotation extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {


                    if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
                       strResult= oClsWeb.FunResendQuotation(DbConnection.StrCompID, params[0],"");
                    }else if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))){
                        strResult= oClsWeb.FunResendQuotation(DbConnection.StrCompID, "",params[0]);
                    }

                    if (strResult.equalsIgnoreCase("[]")){
                        strResult = "nodata";
                    }
                }else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                strResult="catch";
            }


            return  strResult;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only "true" counts as success, and any reply that matches no branch gives no
            // feedback. An exception sends the user to MainDashBoard with the "crash" extra and
            // closes this screen.
            if (result.equalsIgnoreCase("catch")) {

                DbConnection.ToastMessage(ViewQuotation.this.getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(ViewQuotation.this.getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                ViewQuotation.this.finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("nointernet")) {

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            }else if(result.equalsIgnoreCase("true")){
                DbConnection.ToastMessage(getApplicationContext(), "Quotation Resent successfully");
            }
            else if(result.equalsIgnoreCase("nodata")){
                // A "[]" reply also closes this screen.
                DbConnection.ToastMessage(getApplicationContext(), "No data available");
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Fetches a link to a copy of the document and opens it in a browser. The progress dialog is
     * indeterminate and cannot be cancelled, so the user waits until onPostExecute dismisses it.
     */
    private class getPDFValueAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String strQno ="";
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(ViewQuotation.this, "Please wait...", "Downloading...", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String strResult="";
            if (InternetConnection.checkConnection(getApplicationContext())) {

                // For a unique number with more than two slash-separated parts, strQno takes the
                // trimmed second part, so "A/ 15 /B" gives "15". A successful fetch later
                // overwrites it with the whole number.
                String[] outputStr = params[0].split("/");
                if (outputStr.length>2){
                    strQno = outputStr[1].trim();
                }

                // The request sends strquoatationIdsend, the id of the clicked row, as the third
                // argument for a quotation and as the fourth for an invoice. In any other mode no
                // call is made, and the empty result becomes "nodata".
                if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
                    strResult = oClsWeb.FunGetQuotationInvoiceCopy(DbConnection.StrCompID,
                            DbConnection.StrMyLeadID,strquoatationIdsend,"");
                }else if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))){
                    strResult = oClsWeb.FunGetQuotationInvoiceCopy(DbConnection.StrCompID,
                            DbConnection.StrMyLeadID,"",strquoatationIdsend);
                }

                // An empty reply and "NA" both count as no file.
                if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("NA")) {

                    strResult = "nodata";
                }else {
                    strQno= params[0];
                    return strResult;
                }
            } else {

                return "noInternet";
            }
            return strResult;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // Both failure cases close this screen after the toast. A link keeps the screen open.
            if (result.equalsIgnoreCase("nodata")) {
                DbConnection.ToastMessage(getApplicationContext(), "File Not Found.Please try again");
                finish();

            } else if (result.equalsIgnoreCase("noInternet")) {

                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
                finish();
            }else {
                // Open the returned document link in the default browser
                Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                        Intent.CATEGORY_APP_BROWSER);
                browserIntent.setData(Uri.parse(result));
                startActivity(browserIntent);
            }
        }
    }

    /**
     * Holds the list it is given by reference rather than a fresh one, so clearing that list
     * empties this adapter too. That is why DisplayData notifies it right after clearing.
     */
    private class ViewQuotationAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<ViewQuotationModel> arrQuotations = new ArrayList<ViewQuotationModel>();
        Context context;

        ViewQuotationAdapter(Context applicationContext, ArrayList<ViewQuotationModel> arrQuotations) {
            super();
            this.arrQuotations = arrQuotations;
            context = applicationContext;

        }

        @Override
        public int getCount() {
            return arrQuotations.size();

        }

        @Override
        public Object getItem(int i) {
            return arrQuotations.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0. The click listener works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewQuotationHolder holder = null;
            // A view is inflated only when the ListView has none to recycle. The holder stored as
            // its tag saves repeated findViewById calls on reused rows.
            if (view == null) {
                inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.view_quotation_list, null);

                holder = new ViewQuotationHolder();

                holder.uniqNum = (TextView) view.findViewById(R.id.uniqNum);
                holder.TxtDateList = (TextView) view.findViewById(R.id.TxtDateList);
                holder.TxtAmount = (TextView) view.findViewById(R.id.TxtAmount);
                holder.ImgViewQuotation = (ImageView) view.findViewById(R.id.ImgViewQuotation);

                view.setTag(holder);
            } else {
                holder = (ViewQuotationHolder) view.getTag();
            }

            holder.TxtDateList.setText(arrQuotations.get(position).getTransdate());
            Double grandTotal = Double.valueOf(arrQuotations.get(position).getGrandtotal());
            // The amount is the raw grandtotal text after the rupee label, with no number
            // formatting.
            holder.TxtAmount.setText(getResources().getString(R.string.Rupees) + " " + arrQuotations.get(position).getGrandtotal());
            // Here too, the literal "null" marks a row with no unique number, and its label is
            // hidden. A reused row that has a number shows its label again.
            if (arrQuotations.get(position).getUniqueno().equalsIgnoreCase("null")){
                holder.uniqNum.setVisibility(View.GONE);
            } else {
                holder.uniqNum.setVisibility(View.VISIBLE);
            }
            holder.uniqNum.setText("No : "+arrQuotations.get(position).getUniqueno());

            ColorGenerator generator = ColorGenerator.MATERIAL;
            // getColor picks a colour from the key's hash, so a position keeps the same colour
            // across scrolls and reuse. Position 0 gets key 1 and shows "1" in its badge.
            int color = generator.getColor(position + 1);
            // round badge showing the row number
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(String.valueOf(position+1), color);
            holder.ImgViewQuotation.setImageDrawable(drawable);

            return view;

        }

        /**
         * Caches one row's child views. Since rows are reused, getView sets every field's content
         * for each position it binds.
         */
        class ViewQuotationHolder {
            TextView TxtDateList;
            TextView TxtAmount;
            TextView uniqNum;
            ImageView ImgViewQuotation;
        }

    }

}
