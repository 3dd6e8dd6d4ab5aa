/*
 * Shows a searchable list of enquiry products fetched from a web service and lets the user pick
 * one before moving on to the enquiry form. onCreate wires the views, starts ProductAsync on the
 * thread pool, and sets up the search watcher and the Next button. ProductAsync parses the JSON
 * off the UI thread and, on success, swaps its lists into the activity's arrProductID and
 * arrProductName and installs an InquiryAdapter. The search watcher builds a fresh adapter over
 * filtered copies or over the full lists on each change. A row tap records the chosen ID in
 * strSelectedProductId, which Next passes to CustomAlertEnquiry. Selection state is split between
 * the activity (BlnFill, arrStatus, strSelectedProductId) and each adapter (lastCheckedPosition).
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryPage extends Activity {

    private ListView lvProduct;
    private RelativeLayout rlInquiry;
    private EditText search;
    private ProgressBar progressBar;
    private ImageView ivNodata;
    private EditText etRequirementdetails;

    // Declare Variables
    private Spinner spEnquiryStage;
    private Spinner spForecast;
    private EditText EdTxtDesc;
    private EditText EdTxtAmount;

    private Dialog dialog;
    ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * ID of the last tapped row. It is reset to the empty string whenever the search text changes,
     * so a product must be tapped again after filtering.
     */
    String strSelectedProductId = "";
    /**
     * Becomes true on the first row tap and is not reset in this class. From then on, getView
     * ignores arrStatus and draws only the adapter's lastCheckedPosition as selected.
     */
    private boolean BlnFill = false;
    String forecastValue;
    ActionBar actionBar;
    ListAdapter adapter;
    DbConnection oDbCon;

    /**
     * JSON keys read from each stage object in displayInquiryMasterProfile.
     */
    private static final String STAGE = "STAGE";
    private static final String ENQUIRYSTAGEID = "ENQUIRYSTAGEID";

    // Web Adapter Var
    private ArrayList<String> Inqiry = new ArrayList<String>();
    /**
     * Stage IDs kept at the same index as the stage names in Inqiry, so a spinner position picks
     * the matching ID.
     */
    private ArrayList<String> InqiryID = new ArrayList<String>();

    Button btnNext;

    /**
     * Full product list, with the ID and the name at the same index. ProductAsync.onPostExecute
     * replaces both lists together.
     */
    private ArrayList<String> arrProductName = new ArrayList<String>();
    private ArrayList<String> arrProductID = new ArrayList<String>();
    /**
     * One flag per row, shared by every InquiryAdapter. Each adapter constructor appends one false
     * per product, so it always has at least as many entries as the current list, and getView
     * indexes it by position.
     */
    private ArrayList<Boolean> arrStatus = new ArrayList<Boolean>();

    private Button btnSubmit;

    /**
     * Filtered subset built by the search watcher, again pairing ID and name by index.
     */
    private ArrayList<String> sortProductName = new ArrayList<String>();
    private ArrayList<String> sortProductID = new ArrayList<String>();
    private ArrayList<String> arrForecast = new ArrayList<String>();

    private String strAmount;
    private String strDescription;

    String[] arrForeValue = {"1", "2", "3", "4", "5", "6"};

    private double totalAmount;

    String strProductList = "";
    String strInquiryid = "";
    /**
     * True while a non-empty search filter is applied.
     */
    private Boolean isSorted = false;

    /**
     * Caller tag from the "commingfrom" extra. "quotationenquiry" relabels the Next button and
     * makes back finish this activity.
     */
    String strCommingFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_page);

        strCommingFrom = getIntent().getStringExtra("commingfrom");
        lvProduct = (ListView) findViewById(R.id.lvProductList);
        btnNext = (Button) findViewById(R.id.btnNext);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ivNodata = (ImageView) findViewById(R.id.imgnoData);
        rlInquiry = (RelativeLayout) findViewById(R.id.rlInquiry);

        search = (EditText) findViewById(R.id.search);

        // Case-insensitive match, so "QuotationEnquiry" also triggers the relabel.
        if (strCommingFrom.equalsIgnoreCase("quotationenquiry")) {
            btnNext.setText("Create Enquiry");
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                cs = cs.toString().toLowerCase();

                // Filtered lists are rebuilt from scratch on every change, and the earlier
                // selection is dropped because row positions no longer line up.
                sortProductName.clear();
                sortProductID.clear();
                strSelectedProductId = "";
                if (!cs.toString().isEmpty()) {
                    isSorted = true;
                    // Walks the full list by index so the ID at j stays paired with the name at j.
                    for (int j = 0; j < arrProductName.size(); j++) {
                        String sortText = arrProductName.get(j).toLowerCase();
                        if (sortText.contains(cs)) {
                            sortProductName.add(arrProductName.get(j));
                            sortProductID.add(arrProductID.get(j));
                        }
                    }
                    // A new adapter starts with lastCheckedPosition -1. Once BlnFill is true,
                    // every row is therefore drawn grey until the next tap.
                    InquiryAdapter adapter = new InquiryAdapter(getApplicationContext(), sortProductID, sortProductName);
                    lvProduct.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    isSorted = false;
                    // An empty query restores the full, unfiltered lists.
                    InquiryAdapter adapter = new InquiryAdapter(getApplicationContext(), arrProductID, arrProductName);
                    lvProduct.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        (new ProductAsync()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle("Select Product ");

        // Six forecast labels in one-month bands from 0 up to 6 months.
        arrForecast.add("0 - 1 months");
        arrForecast.add("1 - 2 months");
        arrForecast.add("2 - 3 months");
        arrForecast.add("3 - 4 months");
        arrForecast.add("4 - 5 months");
        arrForecast.add("5 - 6 months");

        // Next Button Click
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If no row was tapped since the list was last rebuilt, this is the empty string.
                strProductList = strSelectedProductId;

                // Open the enquiry form for the selected product
                Intent i = new Intent(getApplicationContext(),
                        CustomAlertEnquiry.class);
                i.putExtra("commingfrom", strCommingFrom);
                i.putExtra("selectedproductid", strProductList);
                // Calling finish() before startActivity removes this page from the back stack, so
                // going back from the form does not return here.
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    /**
     * For the back key when opened from a quotation enquiry, this finishes the activity with a
     * slide-right transition. For any other key, or back from another caller, it only sets the
     * transition. The key is then passed to the default handler, which for back leads to
     * onBackPressed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && strCommingFrom.equalsIgnoreCase("quotationenquiry")) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the product list over the network and returns one of four status strings: "true",
     * "nodata", "nointernet" or "catch". onPostExecute maps each one to a UI change.
     */
    private class ProductAsync extends AsyncTask<String, String, String> {
        // Filled off the UI thread, then handed to the activity's lists in onPostExecute.
        private ArrayList<String> arrProductID, arrProductName;

        @Override
        protected void onPreExecute() {
            // Shows a spinning, indeterminate progress bar while the request runs.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
        }

        @Override
        protected String doInBackground(String... params) {
            String str = "";
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // Requests the products for the company held in DbConnection.StrCompID. A
                    // response of "[]", "NA" or an empty string is reported as "nodata".
                    str = oClsWeb.FunGetEnquiryProduct(DbConnection.StrCompID);
                    if (!(str.equalsIgnoreCase("[]") || str.equalsIgnoreCase("NA") || str.equalsIgnoreCase(""))) {
                        // New lists are made only once data has arrived. The search reads the
                        // activity's lists, which stay as they are until onPostExecute.
                        arrProductID = new ArrayList<String>();
                        arrProductName = new ArrayList<String>();

                        // A malformed response throws JSONException, which the catch below reports
                        // as "catch".
                        JSONArray jsonarray = new JSONArray(str);
                        // looping through all products
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            // optString returns an empty string for a missing key, so a row is
                            // still added with a blank ID or name.
                            String productid = jsonobject.optString("EPRODUCTID");
                            String productname = jsonobject.optString("PRODUCTNAME");
                            arrProductID.add(productid);
                            arrProductName.add(productname);
                        }
                    } else {
                        return "nodata";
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
        protected void onPostExecute(String strResult) {
            progressBar.setVisibility(View.GONE);
            // A parse or network failure leaves this page and returns to the dashboard with the
            // "commingdash" extra set to "crash".
            if (strResult.equalsIgnoreCase("catch")) {
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else if (strResult.equalsIgnoreCase("nointernet")) {
                // Without a connection, only the progress bar is hidden. The list, search box and
                // Next button are left as they were.
                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
            } else if (strResult.equalsIgnoreCase("true")) {
                // The fresh lists are swapped in only here, on the UI thread, so the search
                // watcher never reads a half-filled list.
                InquiryPage.this.arrProductID = arrProductID;
                InquiryPage.this.arrProductName = arrProductName;
                InquiryAdapter adapter = new InquiryAdapter(getApplicationContext(), arrProductID, arrProductName);
                lvProduct.setAdapter(adapter);
                // Search and Next are shown only once products exist.
                search.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
            } else if (strResult.equalsIgnoreCase("nodata")) {
                // With no products, the list, search and Next are hidden, and the no-data image is
                // shown on a white background.
                lvProduct.setVisibility(View.INVISIBLE);
                search.setVisibility(View.INVISIBLE);
                btnNext.setVisibility(View.INVISIBLE);
                rlInquiry.setBackgroundColor(Color.WHITE);
                ivNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adapter over parallel ID and name lists. It draws one selectable row per product and keeps
     * at most one row marked as selected.
     */
    public class InquiryAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> arrProductName;
        ArrayList<String> arrProductID;
        ArrayList<String> arrProductAmt;
        LayoutInflater inflater;

        ArrayList<Boolean> arrListClicked = new ArrayList<Boolean>();
        /**
         * Position drawn as selected, where -1 means none. It belongs to one adapter, so building
         * a new adapter forgets it.
         */
        int lastCheckedPosition = -1;

        public InquiryAdapter(Context context, ArrayList<String> arrProductID, ArrayList<String> arrProductName) {
            this.context = context;
            this.arrProductName = arrProductName;
            this.arrProductID = arrProductID;

            // Appends one false per row to the activity-wide arrStatus, so getView can index it at
            // any position in this list.
            for (int i = 0; i < this.arrProductName.size(); i++) {
                arrStatus.add(false);
            }
        }

        @Override
        public int getCount() {
            return arrProductName.size();
        }

        @Override
        public Object getItem(int position) {
            return arrProductName.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0. The product ID is read from arrProductID by position
            // instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final InquiryHolder holder;
            // View-holder pattern: a recycled row reuses the child views it looked up before,
            // stored in its tag.
            if (convertView == null) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_add_inquiry, null);
                holder = new InquiryHolder();

                holder.imgApproveHeader = (ImageView) convertView.findViewById(R.id.imgApproveHeader);
                holder.imgUnApproveHeader = (ImageView) convertView.findViewById(R.id.imgUnApproveHeader);
                holder.TxtNameList = (TextView) convertView.findViewById(R.id.tvProdname);
                holder.listviewlinearlayout = (LinearLayout) convertView.findViewById(R.id.listviewlinearlayout);

                convertView.setTag(holder);
            } else {
                holder = (InquiryHolder) convertView.getTag();
            }

            holder.TxtNameList.setText(arrProductName.get(position));
            String strProductName = arrProductName.get(position);
            // ColorGenerator.MATERIAL derives the colour from the name, so a product keeps the
            // same selected colour across redraws.
            int color = ColorGenerator.MATERIAL.getColor(strProductName);

            // For Selected one
            final TextDrawable selectedDrawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(" ", color);
            // Unselected rows show a grey round badge with "X". Selected rows show a blank round
            // badge in the product's colour.
            TextDrawable grayDrawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound("X", Color.GRAY);

            // Until the first tap, row state comes from arrStatus. After that, every row except
            // lastCheckedPosition is greyed, and the tapped row is drawn as selected.
            if (!BlnFill) {
                if (arrStatus.get(position)) {
                    holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                    holder.imgApproveHeader.setImageDrawable(selectedDrawable);
                    lastCheckedPosition = position;
                } else {
                    holder.imgApproveHeader.setImageDrawable(grayDrawable);
                    holder.imgUnApproveHeader.setVisibility(View.GONE);
                }
            } else {
                if (lastCheckedPosition != position) {
                    holder.imgApproveHeader.setImageDrawable(grayDrawable);
                    holder.imgUnApproveHeader.setVisibility(View.GONE);
                } else {
                    holder.imgApproveHeader.setImageDrawable(selectedDrawable);
                    holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                }
            }

            // The listener is set again on every bind, so a recycled row always refers to its
            // current position and list.
            holder.listviewlinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Draws the tapped row as selected at once. The notifyDataSetChanged below
                        // then redraws all rows so the previous selection turns grey.
                        BlnFill = true;
                        holder.imgApproveHeader.setImageDrawable(selectedDrawable);
                        holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                    }

                    arrStatus.set(position, false);
                    // For example, tapping row 2 sets lastCheckedPosition to 2 and
                    // strSelectedProductId to the ID at index 2. On redraw, every other row goes
                    // grey. Tapping another row moves the single selection.
                    lastCheckedPosition = position;
                    notifyDataSetChanged();
                    strSelectedProductId = arrProductID.get(position);
                }
            });

            return convertView;
        }

        private class InquiryHolder {
            ImageView imgUnApproveHeader;
            ImageView imgApproveHeader;
            TextView TxtNameList;
            LinearLayout listviewlinearlayout;
        }
    }

    /**
     * Fetches enquiry stages with a blocking web call on the calling thread and binds their names
     * to spEnquiryStage. The IDs go into InqiryID at the same index as the names.
     */
    private void displayInquiryMasterProfile() {
        String json = oClsWeb.FunGetInquiryStageMaster(DbConnection.StrCompID);

        InqiryID.clear();
        Inqiry.clear();

        // An empty or "[]" response shows a toast and leaves both stage lists empty.
        if (!(json.equalsIgnoreCase("") || json.equalsIgnoreCase("[]"))) {
            try {
                JSONArray jsonarray = new JSONArray(json);

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    String strStageId = jsonobject.optString(ENQUIRYSTAGEID);
                    String strStageName = jsonobject.optString(STAGE);

                    InqiryID.add(strStageId);
                    Inqiry.add(strStageName);
                }
            } catch (JSONException e) {
                // On a parse error, the stages read before the failure are kept and still bound to
                // the spinner.
                e.printStackTrace();
            }
            ArrayAdapter<String> adapterid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Inqiry);
            adapterid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spEnquiryStage.setAdapter(adapterid);

            spEnquiryStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // arg2 is the selected position. It indexes InqiryID because both lists were
                    // filled in the same loop.
                    strInquiryid = InqiryID.get(arg2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }


            });
        } else {
            DbConnection.ToastMessage(getApplicationContext(), "Could not retrieve business profile");
        }
    }

    @Override
    public void onBackPressed() {
        // By default, super.onBackPressed finishes the activity. The slide-right transition is
        // then applied in both branches.
        super.onBackPressed();
        if (strCommingFrom.equalsIgnoreCase("quotationenquiry")) {
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } else {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }
    }
}
