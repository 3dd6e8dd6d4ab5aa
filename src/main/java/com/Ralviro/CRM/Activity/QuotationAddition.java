/*
 * Shows the line items collected for a quotation or invoice, lets the user include or exclude each
 * one, and passes the included ones on to TaxActivity. Items arrive through static fields on
 * DbConnection. When strAddQuotation is "1", the product fields held there are appended to the
 * shared strQuotationValue string, which is then split into parallel lists with one entry per
 * item. When it is "3", lists saved by an earlier pass are reused instead. QuotationAdapter draws
 * those lists and keeps arrStatus in step with taps, and Next copies the lists back to
 * DbConnection and sums a total before finishing.
 */
package com.Ralviro.CRM.Activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class QuotationAddition extends Activity {
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Parallel lists: index i in each one refers to the same item, so entries must be added and
	 * read in the same order.
	 */
	private ArrayList<String> arrProductName, arrQuantity, arrPrice, arrTaxAmount, arrDiscount, arrSpinProductID, arrCheckedProductID, arrRemark;
	/**
	 * True means the item is included; QuotationAdapter's constructor fills it to one entry per
	 * displayed item.
	 */
	private ArrayList<Boolean> arrStatus;
	private ListView addQuotationList;
	DbConnection oDbCon;
	Button btnAddProduct, btnNext;
	private String strQuantity = "", strAmount = "", strProductID = "", strProductName = "", strRemark, strTaxAmount = "", strDiscount ="", ArrQuotationValue[];
	QuotationAdapter adapter;
	ActionBar actionBar;
	/**
	 * Sum built by the Next handler; it starts at zero because the activity finishes after a click
	 * that passes the check.
	 */
	private double totalAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quotation_addition);
		// On API levels above 9, replaces the thread policy with one that permits every operation
		// on this thread.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		 }

		arrProductName = new ArrayList<String>();
		arrQuantity = new ArrayList<String>();
		arrPrice = new ArrayList<String>();
		arrSpinProductID = new ArrayList<String>();
		arrTaxAmount = new ArrayList<String>();
		arrStatus = new ArrayList<Boolean>();
		arrCheckedProductID = new ArrayList<String>();
		arrDiscount = new ArrayList<String>();
		arrRemark = new ArrayList<String>();

		oDbCon = new DbConnection(getApplicationContext());
		addQuotationList = (ListView) findViewById(R.id.addQuotationList);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnAddProduct = (Button) findViewById(R.id.btnAddProduct);

		// If strWhereFrom matches neither string, the action bar keeps its default title.
		if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))) {
			getActionBar().setTitle("Added Quotation Items");
		} else if (DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))) {
			getActionBar().setTitle("Added Invoice Items");
		}

		// Items are kept as '#'-separated records of comma-separated fields
		if (savedInstanceState == null && DbConnection.strAddQuotation.equalsIgnoreCase("1")) {
			// Only on a fresh launch; strQuotationValue is static, so a recreated activity would
			// otherwise append the same product a second time.
			strQuantity = DbConnection.strQuoQuantity;
			strAmount = DbConnection.strQuoAmount;
			strProductID = DbConnection.strQuoProductID;
			strProductName = DbConnection.strQuoProductName;
			strTaxAmount = DbConnection.strQuoTax;
			strDiscount = DbConnection.strQuoDiscount;
			strRemark = DbConnection.strProdquotatinvoiceRemark;
			// The first record starts the string and later ones are joined with '#'. Fields are
			// id, name, quantity, amount, tax, discount and remark, e.g.
			// "P1,Pen,2,100,18,10/Rupees,NA".
			if (DbConnection.strQuotationValue.equalsIgnoreCase("")) {

				DbConnection.strQuotationValue = strProductID + "," + strProductName + "," + strQuantity
						+ "," + strAmount + "," + strTaxAmount + "," + strDiscount +"," + strRemark;

			} else {

				DbConnection.strQuotationValue = DbConnection.strQuotationValue + "#" + strProductID + ","
						+ strProductName + "," + strQuantity + "," + strAmount + "," + strTaxAmount + "," + strDiscount + "," + strRemark;
			}
		}

		Log.d("strQuotationValue", DbConnection.strQuotationValue);

		if (DbConnection.strAddQuotation.equalsIgnoreCase("2")) {

		}

		// Each record needs seven comma-separated fields. A shorter one throws
		// ArrayIndexOutOfBoundsException, which is caught below, leaving the lists partly filled
		// and no adapter set.
		if (!DbConnection.strQuotationValue.equalsIgnoreCase("")) {
			btnNext.setEnabled(true);
			try {
				 ArrQuotationValue = DbConnection.strQuotationValue.split("#");
				 for (String quotationValue : ArrQuotationValue) {

				 String[] value = quotationValue.split(",");

				 // The product id goes into both arrSpinProductID and arrCheckedProductID.
				 arrSpinProductID.add(value[0]);
				 arrProductName.add(value[1]);
				 arrQuantity.add(value[2]);
				 arrPrice.add(value[3]);
				 arrTaxAmount.add(value[4]);
				 arrDiscount.add(value[5]);
				 arrCheckedProductID.add(value[0]);
				 arrRemark.add(value[6]);

				 }
				// Building the adapter also pads arrStatus with true, so every parsed item starts
				// out included.
				adapter = new QuotationAdapter(getApplicationContext(),	arrProductName, arrQuantity, arrPrice, arrRemark);
				adapter.notifyDataSetChanged();
				addQuotationList.setAdapter(adapter);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// With nothing stored, Next stays disabled until a product is added.
			btnNext.setEnabled(false);
		}

		// Mode "3" reuses the lists stored by an earlier Next click, including arrStatus, so
		// earlier include and exclude choices survive. Plain assignment means these fields and
		// DbConnection share the same list objects.
		if (DbConnection.strAddQuotation.equalsIgnoreCase("3")) {
			btnNext.setEnabled(true);

			arrProductName = DbConnection.arrProductName;
			arrQuantity = DbConnection.arrQuantity;
			arrPrice = DbConnection.arrPrice;
			arrStatus = DbConnection.arrStatus;
			arrRemark = DbConnection.arrRemark;

			adapter = new QuotationAdapter(getApplicationContext(), arrProductName, arrQuantity, arrPrice, arrRemark);
			adapter.notifyDataSetChanged();
			addQuotationList.setAdapter(adapter);

		}

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Needs at least one included item. arrStatus is empty when no adapter was built,
				// and that case also ends in the toast.
				if (arrStatus.contains(true)) {
					Intent oInt = new Intent(getApplicationContext(), TaxActivity.class);
					DbConnection.arrPrice = arrPrice;
					DbConnection.arrQuantity = arrQuantity;
					DbConnection.arrTaxAmount = arrTaxAmount;
					DbConnection.arrDiscount = arrDiscount;
					DbConnection.arrProductName = arrProductName;
					DbConnection.arrCheckedProducts = arrCheckedProductID;
					DbConnection.arrSpinProductID = arrSpinProductID;
					DbConnection.arrStatus = arrStatus;
					DbConnection.arrRemark =  arrRemark;

					// Only included items count. Example with quantity 2, price 100 and tax 18:
					// discount "10/Rupees" gives 200 - 10 = 190, plus 34.2 tax, for 224.2.
					// Discount "10" with any other unit takes 10% off, giving 180 plus 32.4, for
					// 212.4.
					for (int i = 0; i < arrSpinProductID.size(); i++) {
						if (arrStatus.get(i).equals(true)) {
							// Discount is stored as "value/unit", so index 1 holds the unit and
							// index 0 the number.
							String[] discountValues = arrDiscount.get(i).split("/");
							double TotalAmt, Discount, TaxVal;
							if (discountValues[1].equalsIgnoreCase("Rupees")) {
								TotalAmt = (Double.parseDouble(arrQuantity.get(i))) * (Double.parseDouble(arrPrice.get(i)));
								Discount = (Double.parseDouble(discountValues[0]));
							} else {
								TotalAmt = (Double.parseDouble(arrQuantity.get(i))) * (Double.parseDouble(arrPrice.get(i)));
								Discount = (Double.parseDouble(discountValues[0])) * TotalAmt * 0.01;
							}
							TotalAmt = TotalAmt - Discount;
							TaxVal = Double.parseDouble(arrTaxAmount.get(i)) * TotalAmt * 0.01;
							totalAmount += (TotalAmt + TaxVal);
							Log.d("totalAmount", " " + totalAmount);
						}
					}
					DbConnection.strtotalAmount = totalAmount;
					// This loop checks every product, including excluded ones. Any positive
					// discount clears strTotalDisStatus for this document.
					DbConnection.strTotalDisStatus = true;
					for (String eachDiscount : DbConnection.arrDiscount) {
						Double Discount = Double.parseDouble(eachDiscount.split("/")[0]);
						if (Discount > 0) {
							DbConnection.strTotalDisStatus = false;
							break;
						}
					}

					// Finishing first removes this screen from the back stack, so backing out of
					// TaxActivity does not return here.
					finish();
					startActivity(oInt);
					overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
				} else {
					DbConnection.ToastMessage(getApplicationContext(), "Please select at least one product");
				}
			}

		});

		btnAddProduct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves for product selection. When a product is added, this screen is expected
				// to be rebuilt from the shared strQuotationValue.
				Intent intent = new Intent(QuotationAddition.this, ProductSelect.class);
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_quotation, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int ID = item.getItemId();
		// Any other menu item is ignored, but true is still returned, marking the event as
		// handled.
		if (ID == R.id.mAddQuotation) {
			Intent intent = new Intent(QuotationAddition.this, ProductSelect.class);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the reverse slide, without copying any toggles made here into
		// DbConnection.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds the parallel item lists to rows and turns taps on a row's image into include or
	 * exclude changes in the outer arrStatus.
	 */
	public class QuotationAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList<String> arrProductName, arrProductQuantity, arrProductAmt, arrRemark;
		/**
		 * The inverse of arrStatus: true means the row is shown as excluded.
		 */
		ArrayList<Boolean> arrListClicked = new ArrayList<Boolean>();

		public QuotationAdapter(Context context, ArrayList<String> productName, ArrayList<String> productQuantity,
				ArrayList<String> productAmt, ArrayList<String> remark) {
			this.context = context;
			arrProductName = productName;
			arrProductQuantity = productQuantity;
			arrProductAmt = productAmt;
			arrRemark = remark;
			for (int i = 0; i < arrProductName.size(); i++) {
				// Items appended since the last pass have no status yet and are added as included.
				// Existing entries, as in mode "3", are kept as they are.
				if (i >= arrStatus.size()) {
					arrStatus.add(true);
				}
				arrListClicked.add(!arrStatus.get(i));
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
			// Every row reports id 0, so callers cannot tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final QuotationHolder holder;

			if (convertView == null) {

				inflater = (LayoutInflater) QuotationAddition.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated without a parent, so the cell uses default layout parameters rather
				// than those of the ListView.
				convertView = inflater.inflate(R.layout.add_quotation_cell, null);
				holder = new QuotationHolder();

				holder.imgApproveHeader = (ImageView) convertView.findViewById(R.id.imgApproveHeader);
				holder.imgUnApproveHeader = (ImageView) convertView.findViewById(R.id.imgUnApproveHeader);
				holder.TxtNameList = (TextView) convertView.findViewById(R.id.TxtNameList);
				holder.TxtQuantity = (TextView) convertView.findViewById(R.id.TxtQuantity);
				holder.TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
				holder.listviewlinearlayout = (LinearLayout) convertView.findViewById(R.id.listviewlinearlayout);
				holder.txtRemark =(TextView) convertView.findViewById(R.id.txtRemark);

				convertView.setTag(holder);

			} else {
				holder = (QuotationHolder) convertView.getTag();
			}

			holder.TxtQuantity.setText("Quantity : " + arrProductQuantity.get(position));
			holder.TxtNameList.setText(arrProductName.get(position));
			holder.TxtAmount.setText("Amount : " + arrProductAmt.get(position));
			
			// "NA" marks an item without a remark, and the remark line is hidden for it.
			if(!arrRemark.get(position).equalsIgnoreCase("NA"))
			{
				holder.txtRemark.setVisibility(View.VISIBLE);
				holder.txtRemark.setText("Remark : " + arrRemark.get(position));
			}else {
				holder.txtRemark.setVisibility(View.GONE);
			}
			
			// The colour comes from the product name, so items with the same name get the same
			// circle colour.
			int color = ColorGenerator.MATERIAL.getColor(arrProductName.get(position));
			final TextDrawable drawable = TextDrawable.builder().beginConfig().bold().endConfig()
					.buildRound(" ", color);
			final TextDrawable imgDrawable = TextDrawable.builder().beginConfig().bold().endConfig()
					.buildRound("X", Color.GRAY);

			// Mode "3" reads DbConnection.arrStatus directly. In that mode it is the same list as
			// arrStatus, so taps below change what is drawn here.
			if (DbConnection.strAddQuotation.equalsIgnoreCase("3")) {
				if (DbConnection.arrStatus.get(position).equals(false)) {
					holder.imgApproveHeader.setImageDrawable(imgDrawable);
					holder.imgUnApproveHeader.setVisibility(View.GONE);
					holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));

				} else {
					holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
					holder.imgApproveHeader.setImageDrawable(drawable);
					holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);
				}

			} else {

				// Views are recycled, so every branch must reset both images and the background.
				holder.imgApproveHeader.setImageDrawable(drawable);
				holder.imgUnApproveHeader.setVisibility(View.VISIBLE);

				if (arrListClicked.get(position)) {
					holder.imgApproveHeader.setImageDrawable(imgDrawable);
					holder.imgUnApproveHeader.setVisibility(View.GONE);
					holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));

				} else {
					holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
					holder.imgApproveHeader.setImageDrawable(drawable);
					holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);
				}
			}

			// A new listener is attached on each bind and captures this position. Flipping both
			// arrListClicked and arrStatus lets Next see the change at once, without rebuilding
			// the adapter.
			holder.imgApproveHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					arrListClicked.set(position, !arrListClicked.get(position));
					if (arrListClicked.get(position)) {
						holder.imgApproveHeader.setImageDrawable(imgDrawable);
						holder.imgUnApproveHeader.setVisibility(View.GONE);
						arrStatus.set(position, false);
						holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));
					} else {
						holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
						holder.imgApproveHeader.setImageDrawable(drawable);
						arrStatus.set(position, true);
						holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);
					}
				}


			});
			
			return convertView;
		}

		/**
		 * Caches each cell's child views on the view's tag, so recycled rows skip the findViewById
		 * lookups.
		 */
		private class QuotationHolder {
			ImageView imgApproveHeader, imgUnApproveHeader;
			TextView TxtNameList, TxtQuantity, TxtAmount, txtRemark;
			LinearLayout listviewlinearlayout;
		}
	}
}
