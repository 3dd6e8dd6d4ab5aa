/*
 * Lets the user pick a product by group, category and search text, then enter quantity, amount,
 * tax, discount and a remark in a dialog before moving to the cash invoice or the quotation
 * screen. Every refresh calls the same web method for the company in DbConnection.StrCompID and
 * filters the returned JSON array of product records on the device. DisplayGroupData fills the
 * groups once in onCreate, a group choice runs DisplayData for its categories, and a category
 * choice or a change of search text runs ProductDisplay for the product list. Each fetch runs on
 * its own thread and touches the lists and views only inside runOnUiThread. The dialog's result,
 * and the choice of which screen to open, pass through static fields of DbConnection rather than
 * Intent extras.
 */
package com.Ralviro.CRM.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductSelect extends Activity {
	Context context=this;
	DbConnection oDbCon;
	ClsWebConnection oClsWeb;
	/**
	 * arrSpinProductID, arrSpinProductName and arrSpinProductAmount are parallel: index i in each
	 * describes the same product and matches row i of the list, so the item click reads all three
	 * by the row position. ProductDisplay clears and refills them together.
	 */
	private ArrayList<String> arrSpinGroup,arrSpinCategory, arrSpinProductID, arrSpinProductName, arrSpinProductAmount;
	private Spinner spinnerGroup,spinnerCategory;
	/**
	 * The group and category currently picked in the spinners; the filters compare each record's
	 * GROUPDESC and CATEGORYDESC against them.
	 */
	private String strCategoryValue = "",strGroupValue = "";
	private EditText EdTxtQuantity,EdTxtAmount,EdTxtTax,edDiscount,searchProduct;
	private ListView ProductSelectList;
	private Button btnSubmit;
	private Dialog dialog;
	private LinearLayout llDiscount;
	private ImageView imgRupee, imgper;
	/**
	 * true means the discount is in Rupees and false means Percent; strDiscountUnit holds the
	 * matching word that is appended to the discount on submit.
	 */
	boolean flag = true;
	private String strDiscountUnit = "Rupees";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_select);
		if (Build.VERSION.SDK_INT > 9) {
            // permitAll lifts every StrictMode thread check for the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
		}
		getActionBar().setTitle("Select Product");
		oClsWeb = new ClsWebConnection();
		arrSpinCategory = new ArrayList<String>();
		arrSpinProductID = new ArrayList<String>();
		arrSpinProductName = new ArrayList<String>();
		arrSpinProductAmount = new ArrayList<String>();
		arrSpinGroup = new ArrayList<String>();
		spinnerGroup = (Spinner) findViewById(R.id.spinnerGroup);
		spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
		ProductSelectList = (ListView) findViewById(R.id.ProductSelectList);
		searchProduct = (EditText) findViewById(R.id.searchProduct);
		oDbCon = new DbConnection(getApplicationContext());
		// DisplayGroupData only starts a thread, so arrSpinGroup is still empty when the adapter
		// below is built on it. Its UI-thread part is posted to the main thread and cannot run
		// before onCreate returns, so spinnerGroup already has this adapter when that part fills
		// the same list and calls notifyDataSetChanged.
		DisplayGroupData();
		ArrayAdapter<String> GroupAdapter = new ArrayAdapter<String>(
				ProductSelect.this, android.R.layout.simple_spinner_item, arrSpinGroup );
		GroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerGroup.setAdapter(GroupAdapter);
		spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// position indexes arrSpinGroup because that list backs the spinner's adapter; the
				// new group then rebuilds the category list.
				strGroupValue=  arrSpinGroup.get(position);
				DisplayData();
			}
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
		spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// arrSpinCategory is the list behind the adapter set in DisplayData, so position
				// maps straight into it.
				strCategoryValue=  arrSpinCategory.get(position);
				ProductDisplay();
			}
			public void onNothingSelected(AdapterView<?> arg0) {	
			}
		});
		ProductSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				// A new dialog is built on each tap, and the fields for its EditTexts, images and
				// button are pointed at the new dialog's views each time.
				dialog = new Dialog(context);
				dialog.setContentView(R.layout.custom_alert_add_quotation);
				dialog.setTitle("Product");
				TextView tvProductName = (TextView)dialog.findViewById(R.id.tvProductName);
				EdTxtQuantity = (EditText)dialog.findViewById(R.id.EdTxtQuantity);
				EdTxtAmount = (EditText)dialog.findViewById(R.id.EdTxtAmount);
				EdTxtTax = (EditText)dialog.findViewById(R.id.EdTxtTax);
				edDiscount = (EditText)dialog.findViewById(R.id.etDiscount);
				llDiscount = (LinearLayout) dialog.findViewById(R.id.llDiscount);
				imgper = (ImageView) dialog.findViewById(R.id.imgPercentCheck);
				imgRupee = (ImageView) dialog.findViewById(R.id.imgRupeeCheck);
				btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);
				final EditText edRemark = (EditText)dialog.findViewById(R.id.edRemark);
				ColorGenerator generator = ColorGenerator.MATERIAL;
				
				tvProductName.setText(arrSpinProductName.get(position));
				// The colour comes from the product name, so the same name gets the same colour
				// here and in the list badge drawn by ProductSelectAdapter.
				int color = generator.getColor(arrSpinProductName.get(position));
				final TextDrawable textPercent = TextDrawable.builder().beginConfig().bold().endConfig().buildRect(" ", color);
				final TextDrawable textRupee = TextDrawable.builder().beginConfig().bold().endConfig().buildRect("Rs", color);
				
				//Check image set up for first time
				flag = true;
				strDiscountUnit = "Rupees";
				// In Rupees mode imgper shows the "Rs" rectangle and imgRupee is hidden; each tap
				// below swaps both images and the unit word.
				imgper.setImageDrawable(textRupee);
        		imgRupee.setVisibility(View.GONE);
        		
				//Rupees and Percentage click function
        		imgper.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// flag and strDiscountUnit are fields, reset to Rupees each time a dialog opens.
						flag = !flag;
		        		// Starting from Rupees, one tap gives Percent and a second tap gives
		        		// Rupees again.
		        		if (flag) {
		        		   imgper.setImageDrawable(textRupee);
		        		   imgRupee.setVisibility(View.GONE);
		        		   strDiscountUnit = "Rupees";
		        		} else {
		        		   imgper.setImageDrawable(textPercent);
		        		   imgRupee.setVisibility(View.VISIBLE);
		        		   strDiscountUnit = "Percent";
		        		}
						
					}
        			
        		});
				// The server price is filled in as a default only when the record had a non-empty
				// AMOUNT; the user can still change it.
				if(!arrSpinProductAmount.get(position).equalsIgnoreCase(""))
				{
					EdTxtAmount.setText(arrSpinProductAmount.get(position));
				}
				
				// In the product flow (strWhereFrom equals the product string) the tax and
				// discount inputs are hidden, and submit does not require tax there.
				if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.product))){
					EdTxtTax.setVisibility(View.GONE);
					llDiscount.setVisibility(View.GONE);
				}
				dialog.show();
				btnSubmit.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View arg0) {
						// Quantity and amount are required in both flows; text made only of spaces
						// counts as empty because of trim.
						if((EdTxtQuantity.getText().toString().trim().length()==0) || (EdTxtAmount.getText().toString().trim().length() == 0))
						{
							Toast.makeText(getApplicationContext(), "Enter Complete Details", Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Tax is required only outside the product flow. For example, when
							// strWhereFrom is not the product string and the tax box is blank, the
							// toast in the else branch is shown and nothing is stored.
							if((DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.product)))||(EdTxtTax.getText().toString().trim().length() != 0)){
								Intent oInt;
								if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.product))){
									oInt = new Intent(ProductSelect.this, CashInvoice.class);
								}else{
									oInt = new Intent(ProductSelect.this, QuotationAddition.class);
								}
									// Marks a submit with "1", while onKeyDown sets "2" for a back
									// press.
									DbConnection.strAddQuotation = "1";
									// The ID and name are taken from the parallel lists at the
									// tapped position, while amount, quantity and tax are taken as
									// typed.
									DbConnection.strQuoProductID = arrSpinProductID.get(position);
									DbConnection.strQuoProductName = arrSpinProductName.get(position);
									DbConnection.strQuoAmount = EdTxtAmount.getText().toString();
									DbConnection.strQuoQuantity = EdTxtQuantity.getText().toString();
									DbConnection.strQuoTax = EdTxtTax.getText().toString();
									// An empty remark is stored as "NA".
									if(edRemark.getText().toString().equalsIgnoreCase("")){
										DbConnection.strProdquotatinvoiceRemark = "NA";
									}else{
										DbConnection.strProdquotatinvoiceRemark = edRemark.getText().toString();
									}
									// The discount is stored as value/unit. For example, 10 typed
									// in Percent mode gives "10/Percent", and an empty box in
									// Rupees mode gives "0/Rupees".
									if(edDiscount.getText().toString().equalsIgnoreCase("")){
										DbConnection.strQuoDiscount = "0/" + strDiscountUnit;
									}else{
										DbConnection.strQuoDiscount = edDiscount.getText().toString() + "/" +strDiscountUnit;
									}
									Log.d("strQuoTax",DbConnection.strQuoTax);
									// This activity is finished and the chosen screen is started;
									// the dialog is dismissed afterwards.
									finish();
									startActivity(oInt);
									dialog.dismiss();
							}else{
								Toast.makeText(getApplicationContext(), "Enter Complete Details", Toast.LENGTH_SHORT).show();
							}
						}						
					}
				});
			}
		});
		searchProduct.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Each change of the search text reruns ProductDisplay, which starts a fresh fetch
				// and rebuilds the list.
				ProductDisplay();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	private void DisplayData() {
		// The products are fetched on a new thread. The list of categories is rebuilt on the UI
		// thread from the server data for the group selected by then.
		new Thread(new Runnable() {
			public void run() {
		final String strProductData = oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);
		runOnUiThread(new Runnable() {
			public void run() {
		// The list is cleared before filtering. A group with no records, or a response of empty
		// text or "[]", therefore leaves the category spinner empty.
		arrSpinCategory.clear();
		if ((!strProductData.equalsIgnoreCase(""))&&(!strProductData.equalsIgnoreCase("[]"))) {
			try {
				JSONArray	oJsnArray = new JSONArray(strProductData);
				for (int i = 0; i < oJsnArray.length(); i++) {
					JSONObject oJsonObject = oJsnArray.getJSONObject(i);
					// Only records of the selected group count, and each CATEGORYDESC is added
					// once even when many products share it. For example, records in that group
					// with categories X, Y, X give X, Y.
					if(strGroupValue.equalsIgnoreCase(oJsonObject.optString("GROUPDESC")))
					{
						if(!arrSpinCategory.contains(oJsonObject.optString("CATEGORYDESC"))){
							arrSpinCategory.add(oJsonObject.optString("CATEGORYDESC"));
						}
					}
				}	
			} catch (JSONException e) {
				// If a record fails to parse, the loop stops there and keeps the categories added
				// before the failure.
				e.printStackTrace();
			}
		}
		
		ArrayAdapter<String> ProCat = new ArrayAdapter<String>(
				ProductSelect.this, android.R.layout.simple_spinner_item, arrSpinCategory );
		ProCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ProCat.notifyDataSetChanged();
		// A new adapter over arrSpinCategory replaces the old one on every group change.
		spinnerCategory.setAdapter(ProCat);
			}
		});
			}
		}).start();
	}
	private void DisplayGroupData() {
		// The groups are fetched on a new thread and filled in on the UI thread, where the group
		// spinner set in onCreate is told of them.
		new Thread(new Runnable() {
			public void run() {
		final String strProductData = oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);
		runOnUiThread(new Runnable() {
			public void run() {
		// arrSpinGroup is not cleared here; the contains check keeps each GROUPDESC once, in the
		// order it is first seen.
		if ((!strProductData.equalsIgnoreCase(""))&&(!strProductData.equalsIgnoreCase("[]"))) {
			try {
				JSONArray	oJsnArray = new JSONArray(strProductData);
				for (int i = 0; i < oJsnArray.length(); i++) {
					JSONObject oJsonObject = oJsnArray.getJSONObject(i);
					if(!arrSpinGroup.contains(oJsonObject.optString("GROUPDESC"))){
						arrSpinGroup.add(oJsonObject.optString("GROUPDESC"));
					}
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		((BaseAdapter) spinnerGroup.getAdapter()).notifyDataSetChanged();
			}
		});
			}
		}).start();
	}
	/**
	 * Clears and refills the product ID, name and amount lists for the current group and category,
	 * then sets a new list adapter. The products are fetched on a new thread, and the lists are
	 * filled on the UI thread for the group, category and search text of that moment.
	 */
	private void ProductDisplay() {
		new Thread(new Runnable() {
			public void run() {
		final String strFetched = oClsWeb.FunGetProductGroupWise(DbConnection.StrCompID);
		runOnUiThread(new Runnable() {
			public void run() {
		arrSpinProductID.clear();
		arrSpinProductName.clear();
		arrSpinProductAmount.clear();
		oDbCon.getReadableDatabase();
		// matches("") is true only for an empty search box. In that case a product must match the
		// selected group and category exactly, ignoring case.
		if(searchProduct.getText().toString().matches(""))
		{	
			String strProductData = strFetched;
			if ((!strProductData.equalsIgnoreCase(""))&&(!strProductData.equalsIgnoreCase("[]"))) {
				try {
					JSONArray	oJsnArray = new JSONArray(strProductData);
					for (int i = 0; i < oJsnArray.length(); i++) {
						JSONObject oJsonObject = oJsnArray.getJSONObject(i);
						if((strGroupValue.equalsIgnoreCase(oJsonObject.optString("GROUPDESC")))&&(strCategoryValue.equalsIgnoreCase(oJsonObject.optString("CATEGORYDESC"))))
						{
							// Products are keyed by name. A later record with the same PRODUCTNAME
							// is skipped whole, so its ID and amount are not added and the three
							// lists stay aligned.
							if(!arrSpinProductName.contains(oJsonObject.optString("PRODUCTNAME"))){
								arrSpinProductID.add(oJsonObject.optString("PRODUCTID"));
							arrSpinProductName.add(oJsonObject.optString("PRODUCTNAME"));
							arrSpinProductAmount.add(oJsonObject.optString("AMOUNT"));
							}
						}
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			ProductSelectAdapter PSA = new ProductSelectAdapter(getApplicationContext(), arrSpinProductName);
			ProductSelectList.setAdapter(PSA);
		}
		else 
		{
			String strProductData = strFetched;
			if ((!strProductData.equalsIgnoreCase(""))&&(!strProductData.equalsIgnoreCase("[]"))) {
				try {
					JSONArray	oJsnArray = new JSONArray(strProductData);
					for (int i = 0; i < oJsnArray.length(); i++) {
						JSONObject oJsonObject = oJsnArray.getJSONObject(i);
						// With search text, a record passes when its name contains the text,
						// ignoring case. Its group and category must also either equal the
						// selected ones, ignoring case, or appear inside the selected values as
						// written. For example, "pen" matches "Ball Pen" in the selected category.
						if((((strGroupValue.equalsIgnoreCase(oJsonObject.optString("GROUPDESC")))&&(strCategoryValue.equalsIgnoreCase(oJsonObject.optString("CATEGORYDESC"))))||((strGroupValue.contains(oJsonObject.optString("GROUPDESC")))&&(strCategoryValue.contains(oJsonObject.optString("CATEGORYDESC")))))&&(oJsonObject.optString("PRODUCTNAME").toLowerCase().contains(searchProduct.getText().toString().toLowerCase())))
						{
							if(!arrSpinProductName.contains(oJsonObject.optString("PRODUCTNAME"))){
								arrSpinProductID.add(oJsonObject.optString("PRODUCTID"));
							arrSpinProductName.add(oJsonObject.optString("PRODUCTNAME"));
							arrSpinProductAmount.add(oJsonObject.optString("AMOUNT"));
							}
						}
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// The adapter is given arrSpinProductName itself, so row positions match indexes in the ID
		// and amount lists.
		ProductSelectAdapter PSA = new ProductSelectAdapter(getApplicationContext(), arrSpinProductName);
		ProductSelectList.setAdapter(PSA);
			}
		});
			}
		}).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled. It opens the same screen that submit would open, sets
		// strAddQuotation to "2", and returns true so the default back handling does not run;
		// other keys go to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN)	{
		    switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		    	Intent oInt;
		    	if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.product))){
		    		oInt = new Intent(ProductSelect.this, CashInvoice.class);
		    	}else{
		    		oInt = new Intent(ProductSelect.this, QuotationAddition.class);
		    	}
				DbConnection.strAddQuotation = "2";
				finish();
				startActivity(oInt);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
		        return true;
		    }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Draws each product name with a round badge made from its first character. It reads the list
	 * it was given at construction, which is the activity's name list.
	 */
	private class ProductSelectAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		ArrayList<String> arrProductNameList;
		public ProductSelectAdapter(Context context,ArrayList<String> arrProductNameList) {
			this.context = context;
			this.arrProductNameList = arrProductNameList;
		}
		@Override
		public int getCount() {
			return arrProductNameList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return arrProductNameList.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			// Every row reports ID 0; the click listener uses the position argument instead.
			return 0;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ProductHolder holder;	
			// Rows are inflated once and then reused; the holder stored as the tag saves the
			// findViewById lookups on reuse.
			if (convertView == null) {
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.product_select_cell, null);
				holder = new ProductHolder();
				holder.productHeader = (ImageView) convertView.findViewById(R.id.productHeader);
				holder.ProductName = (TextView) convertView.findViewById(R.id.ProductName);
				convertView.setTag(holder);
				
			}else{
				holder = (ProductHolder) convertView.getTag();
			}	
			holder.ProductName.setText(arrProductNameList.get(position));
			ColorGenerator generator = ColorGenerator.MATERIAL;
			int color = generator.getColor(arrProductNameList.get(position));
            // The badge shows the first character of the name on a colour derived from the name.
            TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(arrProductNameList.get(position).substring(0,1), color);         
            holder.productHeader.setImageDrawable(drawable);
			return convertView;
		}
		public class ProductHolder{	
			ImageView productHeader;
			TextView ProductName;
		}
	}

}
