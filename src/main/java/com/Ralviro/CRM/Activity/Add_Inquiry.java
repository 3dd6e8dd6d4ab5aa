/*
 * Lets the user pick a product category, browse or search the products in it, and log an inquiry
 * with an amount for one of them. onCreate calls DisplayData, which fetches the company's
 * product-group JSON and fills the category spinner. Each spinner selection stores strSpinnerValue
 * and calls ProductDisplay. ProductDisplay fetches the same JSON again and rebuilds parallel
 * product ID and name lists, filtered by that category and by any search text. A tap on a product
 * opens a dialog whose submit button sends the inquiry through ClsWebConnection. ProductDisplay
 * depends on strSpinnerValue having been set by a spinner selection first.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.StrictModeCheck;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category list, the product ID list and the product name list are shared by the spinner, the
 * search box, the product list and the submit dialog. All of them refill or read these lists in
 * place.
 */
public class Add_Inquiry extends Activity {
    private Spinner spinnerCategory;
    private EditText searchProduct;
    private ListView ProductSelectList;
    private Dialog dialog;
    private EditText etRequirementdetails;
    private EditText EdTxtAmount;
    private Button btnSubmit;
    /**
     * This is the category currently selected in the spinner. ProductDisplay compares each row's
     * CATEGORYDESC against it, ignoring case.
     */
    private String strSpinnerValue;
    Context context = this;
    DbConnection oDbCon;
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Holds the distinct CATEGORYDESC values in the order they were first seen. A spinner position
     * indexes directly into this list.
     */
    private ArrayList<String> arrSpinCategory = new ArrayList<String>();
    /**
     * This list runs parallel to arrSpinProductName: index i of each describes the same product.
     * The list-click position is used to look up the ID here, so the two lists must always be
     * appended together.
     */
    private ArrayList<String> arrSpinProductID = new ArrayList<String>();
    private ArrayList<String> arrSpinProductName = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__inquiry);
        // A failure here is only logged, and setup continues.
        try{StrictModeCheck.StrictModeApply();}catch (Exception ex){ex.printStackTrace();}
        getActionBar().setTitle("Select Product");
        spinnerCategory=(Spinner)findViewById(R.id.spinnerCategory);
        ProductSelectList=(ListView)findViewById(R.id.ProductSelectList);
        searchProduct=(EditText)findViewById(R.id.searchProduct);
        oDbCon=new DbConnection(getApplicationContext());
        DisplayData();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrSpinCategory);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategory.setAdapter(dataAdapter);
        // A spinner reports a selection once its adapter has items, so the product list is filled
        // for the first category without any user action.
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strSpinnerValue=arrSpinCategory.get(position);
                ProductDisplay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The tapped position is captured by the submit listener below. It is later used to index
        // arrSpinProductID, which lines up with the displayed names.
        ProductSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog=new Dialog(context);
                dialog.setContentView(R.layout.custom_alert_inquiry);
                // The dialog is sized to fill the whole window.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
                dialog.setTitle("Enter Details");
                etRequirementdetails=(EditText)dialog.findViewById(R.id.etRequirementdetails);
                EdTxtAmount=(EditText)dialog.findViewById(R.id.EdTxtAmount);
                btnSubmit=(Button)dialog.findViewById(R.id.btnSubmit);
                dialog.show();
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the amount is required; the requirement details may be left empty.
                        if (EdTxtAmount.getText().toString().trim().length()==0){
                            Toast.makeText(getApplicationContext(),"Enter Complete Details",Toast.LENGTH_SHORT).show();
                        }else {
                            try{
                                // With no connection nothing happens: no message is shown and the
                                // dialog stays open.
                                if (InternetConnection.checkConnection(getApplicationContext())){
                                    // The company, user and lead IDs come from static DbConnection
                                    // fields. The product ID is the tapped row's entry, followed
                                    // by the amount text, the details text and two empty strings.
                                    String strResult=oClsWeb.FunLogEnquery(DbConnection.StrCompID,DbConnection.strUserID,DbConnection.StrMyLeadID,arrSpinProductID.get(position),EdTxtAmount.getText().toString(),etRequirementdetails.getText().toString(),"","");
                                    // Only a reply equal to "TRUE", in any case, counts as
                                    // success. The dialog is dismissed after either message.
                                    if (strResult.equalsIgnoreCase("TRUE")){
                                        Toast.makeText(getApplicationContext(),"Inquiry submitted successfully",Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(getApplicationContext(),"Could not submit inquiry. Try again later",Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            }catch (Exception e){e.printStackTrace();Toast.makeText(getApplicationContext(),"Could not submit inquiry. Try again later",Toast.LENGTH_SHORT).show();}

                        }
                    }
                });

            }
        });
        // Every edit re-runs ProductDisplay, which fetches the product JSON from the server again.
        searchProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ProductDisplay();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the product rows and keeps each distinct CATEGORYDESC in order. For example, rows
     * with categories A, B, A give [A, B]. An empty or "[]" reply leaves the spinner empty, and a
     * parse error keeps whatever was added before it.
     */
    private void DisplayData() {
        //region Gettting the Category From Server
        String strCategroryDisplay=oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);
        arrSpinCategory.clear();
        if (!strCategroryDisplay.equalsIgnoreCase("") && !strCategroryDisplay.equalsIgnoreCase("[]")){
            try {
                JSONArray jsonArray = new JSONArray(strCategroryDisplay);
                for (int i = 0; i < jsonArray.length(); i++) {                //Looping The Stringified JsonArray
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (!arrSpinCategory.contains(jsonObject.optString("CATEGORYDESC"))) {
                        arrSpinCategory.add(jsonObject.optString("CATEGORYDESC"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //endregion
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrSpinCategory);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dataAdapter.notifyDataSetChanged();
        spinnerCategory.setAdapter(dataAdapter);

    }


    /**
     * Both branches fetch the same data; when search text is present it also filters product names.
     */
    private void ProductDisplay() {
        // Both lists are cleared first, so an empty or failed fetch shows an empty product list.
        arrSpinProductID.clear();
        arrSpinProductName.clear();
        oDbCon.getReadableDatabase();
        String strProductDisplay="";
        // The search counts as empty only when the text is exactly empty. Text made only of spaces
        // still takes the filtering branch.
        if (searchProduct.getText().toString().matches("")){
        try {
            strProductDisplay=oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);

        }catch (Exception ex){
            // A failed fetch is treated the same as an empty reply.
            strProductDisplay="";
            ex.printStackTrace();
        }
        if (!strProductDisplay.equalsIgnoreCase("") &&  !strProductDisplay.equalsIgnoreCase("[]")){
            try {
                JSONArray jsonArray = new JSONArray(strProductDisplay);
                for (int i = 0; i < jsonArray.length(); i++) {                //Looping The Stringified JsonArray
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Without search text, every row in the selected category qualifies.
                    if (strSpinnerValue.equalsIgnoreCase(jsonObject.optString("CATEGORYDESC"))) {
                        // The ID and name are added together only for the first row with a given
                        // name, so the ID and name lists line up by index.
                        if (!arrSpinProductName.contains(jsonObject.optString("PRODUCTNAME"))){
                            arrSpinProductID.add(jsonObject.optString("PRODUCTID"));
                            arrSpinProductName.add(jsonObject.optString("PRODUCTNAME"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }else {
            // Filtering runs over a fresh fetch of the full product set, not over the list already
            // shown.
            strProductDisplay=oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);
            if (!strProductDisplay.equalsIgnoreCase("") &&  !strProductDisplay.equalsIgnoreCase("[]")){
                try {
                    JSONArray jsonArray = new JSONArray(strProductDisplay);
                    for (int i = 0; i < jsonArray.length(); i++) {                //Looping The Stringified JsonArray
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Rows must be in the selected category and have a product name containing
                        // the search text. The contains test is case-insensitive.
                        if (strSpinnerValue.equalsIgnoreCase(jsonObject.optString("CATEGORYDESC")) && jsonObject.optString("PRODUCTNAME").toLowerCase().contains(searchProduct.getText().toString().toLowerCase())) {
                            // For example, the search "pen" keeps "Pencil" and "PEN drive". If
                            // "Pencil" appears twice, only its first row's ID is kept.
                            if (!arrSpinProductName.contains(jsonObject.optString("PRODUCTNAME"))){
                                arrSpinProductID.add(jsonObject.optString("PRODUCTID"));
                                arrSpinProductName.add(jsonObject.optString("PRODUCTNAME"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new adapter is built on each rebuild. It wraps the same arrSpinProductName object that
        // was just refilled.
        ProductSelectAdapter productSelectAdapter=new ProductSelectAdapter(getApplicationContext(),arrSpinProductName);
        ProductSelectList.setAdapter(productSelectAdapter);
    }


    /**
     * Renders each product name as a row with a round badge showing the name's first letter.
     */
    private class ProductSelectAdapter extends BaseAdapter{
        Context context;
        LayoutInflater inflater;
        ArrayList<String> arrProductNameList;
        public ProductSelectAdapter(Context context,ArrayList<String> arrProductNameList) {
            this.context=context;
            this.arrProductNameList=arrProductNameList;
        }
        @Override
        public int getCount() {
            return arrProductNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrProductNameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0. The click handler relies on the position, not on this ID.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            ProductHolder productHolder;
            // This is the view-holder pattern: a row is inflated only when no recycled view is
            // offered, and its child views are cached in the tag for reuse.
            if (convertView==null){
                inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi=inflater.inflate(R.layout.product_select_cell, null);
                productHolder = new ProductHolder();
                productHolder.productHeader=(ImageView)vi.findViewById(R.id.productHeader);
                productHolder.ProductName=(TextView)vi.findViewById(R.id.ProductName);
                vi.setTag(productHolder);
            }else {
                productHolder=(ProductHolder)vi.getTag();
            }
            productHolder.ProductName.setText(arrProductNameList.get(position));
            // color derived from the product name
            int color1 = ColorGenerator.MATERIAL.getColor(arrProductNameList.get(position));
            // The badge shows the first character of the name, so an empty name would make
            // substring throw. Because the color is derived from the name, the same product keeps
            // the same color across rebuilds.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .bold()
                    .endConfig()
                    .buildRound(arrProductNameList.get(position).substring(0,1), color1);
            productHolder.productHeader.setImageDrawable(drawable);
            return vi;
        }
        /**
         * Caches a row's name text and badge image so recycled rows skip findViewById.
         */
        public class ProductHolder{
            TextView ProductName;
            ImageView productHeader;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and then sets a slide-out animation for the transition. Other
        // keys fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
