/*
 * Lets the user pick a product by narrowing a group spinner, then a category spinner, then an
 * optional name search, and opens ProductComplaintOptions for the tapped product. Each step calls
 * FunGetProductGroupWise for DbConnection.StrCompID and filters the same JSON array of product
 * rows on GROUPDESC, CATEGORYDESC and PRODUCTNAME. Selections flow one way: picking a group
 * rebuilds the categories, and picking a category or editing the search text rebuilds the product
 * list. The fields strGroupValue and strCategoryValue carry the current selections between these
 * steps, and the ID and name lists must stay index-aligned for the click handler.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateComplaint extends Activity {

	Context context = this;
	private EditText EdTxtQuantity, EdTxtAmount, searchProduct, EdTxtTax,
			edDiscount;
	private Button btnSubmit;
	private Dialog dialog;
	private Spinner spinnerCategory, spinnerGroup;
	/**
	 * Parallel lists: index i of arrSpinProductID, arrSpinProductName and, in the unsearched path,
	 * arrSpinProductAmount all describe the same product row.
	 */
	private ArrayList<String> arrSpinCategory, arrSpinProductID,
			arrSpinProductName, arrSpinProductAmount, arrSpinGroup;
	/**
	 * Current group and category; they start empty and are set only by the spinner listeners, so
	 * filters compare against empty text until a selection arrives.
	 */
	private String strCategoryValue = "", strGroupValue = "";
	private LinearLayout llDiscount;
	private ImageView imgper, imgRupee;
	DbConnection oDbCon;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	private ListView ProductSelectList;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_complaint);

		// Web calls below run on the main thread
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		getActionBar().setTitle("Select Product");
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

		// Groups are loaded before the adapter is built, because the ArrayAdapter shows whatever
		// arrSpinGroup holds at this point.
		DisplayGroupData();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				CreateComplaint.this, android.R.layout.simple_spinner_item,
				arrSpinGroup);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerGroup.setAdapter(adapter);
		spinnerGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting a group, including the spinner's first automatic selection, stores it
				// and rebuilds the category spinner, which in turn leads to a category selection
				// and a fresh product list.
				strGroupValue = arrSpinGroup.get(position);
				DisplayData();

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				strCategoryValue = arrSpinCategory.get(position);
				// The product list also uses the current search text, so a category change keeps
				// any filter already typed.
				ProductDisplay();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ProductSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getApplicationContext(),
						ProductComplaintOptions.class);
				// position indexes the name list shown by ProductSelectAdapter; the ID list is
				// filled in the same order, so the same index gives that product's ID.
				intent.putExtra("ProductID", arrSpinProductID.get(position));
				intent.putExtra("ProductName", arrSpinProductName.get(position));
				// This screen is finished before the options screen starts, so it is not left on
				// the back stack behind it.
				finish();
				startActivity(intent);

			}
		});

		searchProduct.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Runs on every keystroke and fetches the product data again each time.
				ProductDisplay();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Builds the distinct categories of the selected group: a row counts only if its GROUPDESC
	 * equals strGroupValue ignoring case, and each CATEGORYDESC is added once, in first-seen
	 * order. A new adapter is set each time, so the spinner starts again at its first category.
	 */
	private void DisplayData() {

		String strResult = oClsWeb
				.FunGetProductGroupWise(DbConnection.StrCompID);
		arrSpinCategory.clear();

		// An empty reply or an empty JSON array skips parsing and leaves an empty category
		// spinner; a parse error keeps the categories read before it.
		if (!strResult.equalsIgnoreCase("")
				&& !strResult.equalsIgnoreCase("[]")) {
			try {
				JSONArray jr = new JSONArray(strResult);
				for (int i = 0; i < jr.length(); i++) {
					JSONObject jb = jr.getJSONObject(i);
					if (strGroupValue.equalsIgnoreCase(jb
							.optString("GROUPDESC"))) {
						if (!arrSpinCategory.contains(jb
								.optString("CATEGORYDESC"))) {
							arrSpinCategory.add(jb.optString("CATEGORYDESC"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				CreateComplaint.this, android.R.layout.simple_spinner_item,
				arrSpinCategory);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.notifyDataSetChanged();
		spinnerCategory.setAdapter(adapter);

	}

	/**
	 * Collects each distinct GROUPDESC in first-seen order; arrSpinGroup is not cleared here, so a
	 * second call would only add groups not yet present.
	 */
	private void DisplayGroupData() {

		String strResult = oClsWeb
				.FunGetProductGroupWise(DbConnection.StrCompID);

		if (!strResult.equalsIgnoreCase("")
				&& !strResult.equalsIgnoreCase("[]")) {
			try {
				JSONArray jr = new JSONArray(strResult);
				for (int i = 0; i < jr.length(); i++) {
					JSONObject jb = jr.getJSONObject(i);
					if (!arrSpinGroup.contains(jb.optString("GROUPDESC"))) {
						arrSpinGroup.add(jb.optString("GROUPDESC"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Rebuilds the product list from scratch. With empty search text a row must match both the
	 * selected group and category ignoring case; otherwise its name must also contain the search
	 * text, case-insensitively. Names are deduplicated, so only the first row with a given name
	 * supplies the ID.
	 */
	private void ProductDisplay() {
		arrSpinProductID.clear();
		arrSpinProductName.clear();
		arrSpinProductAmount.clear();
		oDbCon.getReadableDatabase();
		String strResult = "";
		// matches("") is true only for an empty string, so even a single space takes the search
		// branch.
		if (searchProduct.getText().toString().matches("")) {

			strResult = oClsWeb
					.FunGetProductGroupWise(DbConnection.StrCompID);

			if (!strResult.equalsIgnoreCase("")
					&& !strResult.equalsIgnoreCase("[]")) {
				try {
					JSONArray jr = new JSONArray(strResult);
					for (int i = 0; i < jr.length(); i++) {
						JSONObject jb = jr.getJSONObject(i);
						if (strGroupValue.equalsIgnoreCase(jb
								.optString("GROUPDESC"))
								&& strCategoryValue.equalsIgnoreCase(jb
										.optString("CATEGORYDESC"))) {

								if (!arrSpinProductName.contains(jb
										.optString("PRODUCTNAME"))) {
								arrSpinProductID.add(jb.optString("PRODUCTID"));
								arrSpinProductName.add(jb
										.optString("PRODUCTNAME"));
								arrSpinProductAmount
										.add(jb.optString("AMOUNT"));
								}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else {

			strResult = oClsWeb
					.FunGetProductGroupWise(DbConnection.StrCompID);
			if (!strResult.equalsIgnoreCase("")
					&& !strResult.equalsIgnoreCase("[]")) {
				try {
					JSONArray jr = new JSONArray(strResult);
					for (int i = 0; i < jr.length(); i++) {
						JSONObject jb = jr.getJSONObject(i);
						// Besides exact matches, a row passes when the selected group and category
						// contain the row's values as substrings, e.g. a selected group "Water
						// Pumps" accepts a row with GROUPDESC "Pumps". Searching "val" then keeps
						// "Ball Valve", since both sides are lowercased.
						if (((strGroupValue.equalsIgnoreCase(jb
								.optString("GROUPDESC")) && strCategoryValue
								.equalsIgnoreCase(jb.optString("CATEGORYDESC")))
								|| (strGroupValue.contains(jb
										.optString("GROUPDESC")) && strCategoryValue
										.contains(jb.optString("CATEGORYDESC"))))
								&& jb.optString("PRODUCTNAME").toLowerCase()
										.contains(searchProduct.getText().toString().toLowerCase())) {

							if (!arrSpinProductName.contains(jb
									.optString("PRODUCTNAME"))) {
								arrSpinProductID.add(jb.optString("PRODUCTID"));
							arrSpinProductName.add(jb
									.optString("PRODUCTNAME"));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

		// The adapter wraps arrSpinProductName itself, so it shows the list just rebuilt above.
		ProductSelectAdapter mAdapter = new ProductSelectAdapter(
				getApplicationContext(), arrSpinProductName);
		ProductSelectList.setAdapter(mAdapter);
	}

	/**
	 * Shows each product name beside a round badge holding its first letter.
	 */
	private class ProductSelectAdapter extends BaseAdapter {

		LayoutInflater inflater;
		Context context;
		ArrayList<String> arrProductNameList;

		public ProductSelectAdapter(Context context,
				ArrayList<String> arrProductNameList) {
			this.context = context;
			this.arrProductNameList = arrProductNameList;
		}

		public int getCount() {
			return arrProductNameList.size();
		}

		public Object getItem(int position) {
			return arrProductNameList.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycles rows through the ProductHolder tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductHolder holder;
			if (convertView == null) {

				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.product_select_cell, null);
				holder = new ProductHolder();

				holder.productHeader = (ImageView) convertView
						.findViewById(R.id.productHeader);
				holder.ProductName = (TextView) convertView
						.findViewById(R.id.ProductName);

				convertView.setTag(holder);
			} else {
				holder = (ProductHolder) convertView.getTag();
			}

			holder.ProductName.setText(arrProductNameList.get(position));
			// ColorGenerator.MATERIAL derives the colour from the name, so the same product gets
			// the same badge colour on every bind.
			int color1 = ColorGenerator.MATERIAL.getColor(arrProductNameList
					.get(position));
			TextDrawable drawable1 = TextDrawable
					.builder()
					.beginConfig()
					.bold()
					.endConfig()
					.buildRound(
							arrProductNameList.get(position).substring(0, 1),
							color1);
			holder.productHeader.setImageDrawable(drawable1);

			return convertView;
		}

		public class ProductHolder {
			TextView ProductName;
			ImageView productHeader;

		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide-out animation for the backward transition once the activity is
		// finishing.
		overridePendingTransition(R.anim.slide_from_left,
				R.anim.slide_to_right);
	}
}
