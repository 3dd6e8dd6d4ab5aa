/*
 * Lists the products collected for a cash invoice and submits the ones the user keeps to the
 * server. Each visit from ProductSelect can append one entry to the shared static string
 * DbConnection.strQuotationValue. onCreate splits that string into parallel lists indexed by row,
 * and the adapter flips arrCashInvoiceStatus per row to include or exclude it. Finish opens a
 * delivery-date dialog whose submit button runs sendData on a worker thread. sendData creates a
 * header record first, then sendDataToServer adds one detail record per included row under the
 * returned ID.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CashInvoice extends Activity{
	//Quotation ID
	private String strQuotationID,strProductID,strProductName,strAmount,strQuantity;
	private ListView lvProductList;
	private Button btnFinish;
	private AlertDialog.Builder alertBuilder;
	private Button btnAddProduct;
	private ArrayList<String> arrQuantity,arrPrice,arrProductName,arrSpinProductID ,
			arrName,arrCheckedProductID;
	private String [] ArrQuotationValue;
	ClsWebConnection oClsWeb=new ClsWebConnection();
	CashInvoiceAdapter adapter;
	DbConnection oDbCon;
	Context context=this;
	private ArrayList<Boolean> arrCashInvoiceStatus;
	private ArrayList<String> arrlistApprovedID,arrlistDeniedID,arrUnCheckedProductID;


	private ArrayList<String> arrRemark,arrTaxID,arrTaxAmount;
	private String strRemark="";

	//Date - Product Link Header
	private Button btnDateSubmit;
	private String strProductLinkHeader;
	private Dialog dateDialog;
	private EditText dateSelect,title_et;
	private Date selectedDate;
	///Date Picker
	static final int DATE_DIALOG_ID = 1;
	private int pYear;
	private int pMonth;
	private int pDay;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_invoice);

		//Setting heading on actionbar
		getActionBar().setTitle("Added Product List");
		// When strAddQuotation is "1", the product fields held in DbConnection are appended as one
		// entry of five comma-separated fields, with "#" between entries. After two additions the
		// string could read "7,Pen,2,40,#9,Ink,1,15,urgent".
		if(DbConnection.strAddQuotation.equalsIgnoreCase("1")){
			strQuantity=DbConnection.strQuoQuantity;
			strAmount=DbConnection.strQuoAmount;
			strProductID=DbConnection.strQuoProductID;
			strProductName=DbConnection.strQuoProductName;
			strRemark=DbConnection.strProdquotatinvoiceRemark;
			//Setting values in global constant for checking in onCreate method and displaying in Listview
			if(DbConnection.strQuotationValue.equalsIgnoreCase("")){
				DbConnection.strQuotationValue=strProductID+","+strProductName+","+strQuantity
						+","+strAmount+","+strRemark;
			}
			else{
				DbConnection.strQuotationValue=DbConnection.strQuotationValue+"#"+strProductID+","+strProductName+","+strQuantity
						+","+strAmount+","+strRemark;
			}
		}
		arrProductName=new ArrayList<>();
		arrQuantity=new ArrayList<>();
		arrPrice=new ArrayList<>();

		//Data for submiting.
		arrSpinProductID=new ArrayList<>();
		arrName=new ArrayList<>();
		arrCheckedProductID=new ArrayList<String>();
		arrCashInvoiceStatus=new ArrayList<>();

		//remark
		arrRemark=new ArrayList<String>();

		oDbCon=new DbConnection(getApplicationContext());
		lvProductList=(ListView)findViewById(R.id.lvProductList);
		btnFinish=(Button)findViewById(R.id.btnFinish);
		btnAddProduct=(Button)findViewById(R.id.btnAddProduct);
		// The whole list is rebuilt from the shared string each time, so rows persist across the
		// finish-and-restart trips to ProductSelect. An empty string leaves Finish disabled.
		if(!DbConnection.strQuotationValue.equalsIgnoreCase("")){
			btnFinish.setEnabled(true);
			try{
				ArrQuotationValue=DbConnection.strQuotationValue.split("#");
				for(String s:ArrQuotationValue){
					// The limit of -1 keeps trailing empty fields, so an empty remark still yields
					// five elements and s1[4] is "". With the default limit, "7,Pen,2,40," would
					// split into four elements, s1[4] would throw, and the catch below would leave
					// the list without an adapter.
					String s1[]=s.split(",", -1);
					arrSpinProductID.add(s1[0]);
					arrProductName.add(s1[1]);
					arrQuantity.add(s1[2]);
					arrPrice.add(s1[3]);
					arrCheckedProductID.add(s1[0]);//Checked IDs of Quotation
					arrRemark.add(s1[4]);
				}
				// The adapter holds these same list objects. Its constructor appends one true per
				// row to arrCashInvoiceStatus, so every row starts included, and index i in each
				// list refers to the same product.
				adapter=new CashInvoiceAdapter(getApplicationContext(), arrProductName, arrQuantity,
						arrPrice, arrRemark);
				adapter.notifyDataSetChanged();
				lvProductList.setAdapter(adapter);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		else{
			btnFinish.setEnabled(false);
		}
		btnFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				productLinkDialog();

			}
		});

		btnAddProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This screen finishes before ProductSelect starts, so the rows already added
				// survive only in the static DbConnection string.
				Intent intent=new Intent(CashInvoice.this,ProductSelect.class);
				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});
	}
	///Date Picker
	// updates the date in the TextView
	private void updateDateDisplay() {
		// Calendar months count from 0, hence pMonth + 1. Day 5 with month index 2 gives "5/3/"
		// followed by the year, which sendData later parses with the pattern dd/MM/yyyy.
		dateSelect.setText(new StringBuilder()
				.append(pDay).append("/").append(pMonth + 1).append("/")
				.append(pYear));
	}
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// The picked values are written back into dateSelect. sendData reads the date from that
		// text, not from these fields.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// The picker opens on the current pYear, pMonth and pDay. Activity.showDialog calls
			// onCreateDialog only the first time for this ID and reuses that dialog afterwards.
			return new DatePickerDialog(this, pDateSetListener, pYear,
					pMonth, pDay);
		}

		return null;
	}
	///Add Quotation click-----
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_add_quotation, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Does the same as the Add Product button. Any selected item is reported as handled by
		// returning true.
		if(item.getItemId() == R.id.mAddQuotation) {
			Intent intent=new Intent(this,ProductSelect.class);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
		}
		return true;
	}
	//Listening Backkey
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen without clearing strQuotationValue, so the collected rows are
		// still there on the next visit.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public class CashInvoiceAdapter extends BaseAdapter {


		Context  context;
		LayoutInflater inflater;
		ArrayList<String> arrProductName,arrProductQuantity,arrProductAmt,arrRemark;
		/**
		 * Holds one flag per row, true when the row is excluded; it always holds the inverse of
		 * that row's entry in arrCashInvoiceStatus.
		 */
		ArrayList<Boolean> arrListClicked=new ArrayList<>();
		public CashInvoiceAdapter(Context context, ArrayList<String> arrayProductName, ArrayList<String> arrayProductQuantity,
								   ArrayList<String> arrayProductAmt, ArrayList<String> arrRemark) {
			this.context=context;
			this.arrProductName=arrayProductName;
			this.arrProductQuantity=arrayProductQuantity;
			this.arrProductAmt=arrayProductAmt;
			this.arrRemark=arrRemark;

			for(int i=0;i<this.arrProductName.size();i++){
				arrListClicked.add(false);
				arrCashInvoiceStatus.add(true);
			}
		}
		@Override
		public int getCount() {
			return arrProductName.size();
		}
		@Override
		public Object getItem(int arg0) {
			return arrProductName.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final QuotationHolder holder;

			// Row views are recycled, and the holder caches the child lookups. Every field is
			// therefore set again below, because a reused view may still show another row's text
			// and state.
			if (convertView == null) {
				inflater = (LayoutInflater)CashInvoice.this.getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.add_quotation_cell, null);
				holder = new QuotationHolder();

				holder.imgApproveHeader=(ImageView)convertView.findViewById(R.id.imgApproveHeader);
				holder.imgUnApproveHeader=(ImageView)convertView.findViewById(R.id.imgUnApproveHeader);
				holder.TxtNameList = (TextView) convertView.findViewById(R.id.TxtNameList);
				holder.TxtQuantity = (TextView) convertView.findViewById(R.id.TxtQuantity);
				holder.TxtAmount = (TextView) convertView.findViewById(R.id.TxtAmount);
				holder.listviewlinearlayout=(LinearLayout) convertView.findViewById(R.id.listviewlinearlayout);
				holder.txtRemark=(TextView)convertView.findViewById(R.id.txtRemark);
				convertView.setTag(holder);
			} else{
				holder= (QuotationHolder) convertView.getTag();
			}
			holder.TxtQuantity.setText("Quantity : "+arrProductQuantity.get(position));
			holder.TxtNameList.setText(arrProductName.get(position));
			holder.TxtAmount.setText("Amount : "+arrProductAmt.get(position));
			if(!(arrRemark.get(position).equalsIgnoreCase(""))){
				holder.txtRemark.setText("Remark : "+arrRemark.get(position));
				holder.txtRemark.setVisibility(View.VISIBLE);
			}
			else{
				holder.txtRemark.setVisibility(View.GONE);
			}

			// The colour is derived from the product name, so rows with equal names get the same
			// colour.
			int color = ColorGenerator.MATERIAL.getColor(arrProductName.get(position));
			final TextDrawable drawable = TextDrawable.builder().beginConfig()
					.bold()
					.endConfig()
					.buildRound(" ", color);
			final TextDrawable drawableapp = TextDrawable.builder().beginConfig()
					.bold()
					.endConfig()
					.buildRound("X", Color.GRAY);
			holder.imgApproveHeader.setImageDrawable(drawable);
			holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
			// Appearance is restored from arrListClicked rather than from the reused view: grey
			// with "X" means the row is excluded.
			if (arrListClicked.get(position)){
				holder.imgApproveHeader.setImageDrawable(drawableapp);
				holder.imgUnApproveHeader.setVisibility(View.GONE);
				holder.listviewlinearlayout.setBackgroundColor(Color.argb(255,224,224, 224));
			}
			else {
				holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
				holder.imgApproveHeader.setImageDrawable(drawable);
				holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);
			}
			// A new listener is attached on each bind so it captures this position. Each tap flips
			// both flags together: the first tap excludes the row from submission, and a second
			// tap includes it again.
			holder.imgApproveHeader.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					arrListClicked.set(position, !arrListClicked.get(position));
					if (arrListClicked.get(position)) {
						holder.imgApproveHeader.setImageDrawable(drawableapp);
						holder.imgUnApproveHeader.setVisibility(View.GONE);
						arrCashInvoiceStatus.set(position, false);
						holder.listviewlinearlayout.setBackgroundColor(Color.argb(255,224,224, 224));
					} else {
						holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
						holder.imgApproveHeader.setImageDrawable(drawable);
						arrCashInvoiceStatus.set(position, true);
						holder.listviewlinearlayout.setBackgroundColor(Color.WHITE);

					}
				}
			});

			return convertView;
		}
		//Qoutation Holder Class . . .
		private class QuotationHolder {
			ImageView imgApproveHeader,imgUnApproveHeader;
			TextView TxtNameList,TxtQuantity,TxtAmount,txtRemark;
			LinearLayout listviewlinearlayout;
		}
	}

	/**
	 * A fresh dialog is built on each call, and the date fields are reset to today. The title
	 * field is hidden, yet its text is still read into strProductLinkHeader on submit.
	 */
	private void productLinkDialog() {
		dateDialog=new Dialog(this);
		dateDialog.setContentView(R.layout.productlink_date_dialog);
		dateDialog.setTitle("Select approx Delivery Date");
		btnDateSubmit=(Button)dateDialog.findViewById(R.id.btnDateSubmit);
		dateSelect=(EditText)dateDialog.findViewById(R.id.dateSelect);
		title_et=(EditText)dateDialog.findViewById(R.id.title_et);
		title_et.setVisibility(View.GONE);
		dateDialog.show();
		final Calendar pCal = Calendar.getInstance();
		pYear = pCal.get(Calendar.YEAR);
		pMonth = pCal.get(Calendar.MONTH);
		pDay = pCal.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();

		dateSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		btnDateSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				strProductLinkHeader=title_et.getText().toString();
				sendData();
				dateDialog.dismiss();
			}
		});
	}

	private void sendData(){
		// The progress dialog is indeterminate and cannot be cancelled by the user; it closes only
		// through the progress.cancel calls below.
		final ProgressDialog progress = ProgressDialog.show(this, "Please wait....", "Submitting data", true, false);
		// Shown when the submit fails, on the server's reply or on an exception.
		final Runnable couldNotSubmit = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CashInvoice.this, "Could not submit", Toast.LENGTH_SHORT).show();
				progress.cancel();
			}
		};
		// Network calls run off the UI thread, so every toast, dialog and progress change is
		// posted back with runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(InternetConnection.checkConnection(getApplicationContext())){
						String strSelectedDate=dateSelect.getText().toString();
						// The parsed Date is only logged. A parse failure is printed and ignored,
						// and the raw text is what gets sent. Single-digit day and month values
						// such as "5/3/" still parse with this pattern.
						SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
						try {
							selectedDate=sdf.parse(strSelectedDate);
							Log.d("Check Date", String.valueOf(selectedDate));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// If every row has been excluded, no request is made and couldNotSubmit
						// shows the failure toast.
						if(arrCashInvoiceStatus.contains(true)){
							strQuotationID=oClsWeb.FunGenrateLinkProductMaster(DbConnection.StrCompID,
									DbConnection.strUserID,DbConnection.StrMyLeadID,"0","0","0", "0",strSelectedDate,"");

							// On the reply "EXISTS", no detail rows are sent and the date dialog
							// reopens for another attempt.
							if(strQuotationID.equalsIgnoreCase("EXISTS")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										DbConnection.ToastMessage(getApplicationContext(),"Such Title already exists.Please enter another Title");
										progress.cancel();
										productLinkDialog();
									}
								});

							}
							else{

								// This also runs on the worker thread. If it throws, finish is
								// skipped and the outer catch shows couldNotSubmit.
								sendDataToServer();
								finish();
							}
						}
						else{
							runOnUiThread(couldNotSubmit);
						}
					}
					else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(CashInvoice.this, "No Internet Connectivity. !!", Toast.LENGTH_SHORT).show();
							}
						});
					}
					// Reached after each branch that does not throw, including no connectivity and
					// all rows excluded, so the progress dialog is always dismissed there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progress.cancel();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Ex in SubmitQuotation", String.valueOf(e));
					runOnUiThread(couldNotSubmit);
				}
			}
		}).start();
	}
	/**
	 * The loop keeps going after a failed row, so the remaining included rows are still sent, and
	 * a single exception at the end reports any failure. For example, with three included rows
	 * where the second returns "", rows one and three are saved and then the exception is thrown.
	 */
	private void sendDataToServer(){
		boolean failed=false;
		for(int i=0;i<arrSpinProductID.size();i++){
			if(arrCashInvoiceStatus.get(i).equals(true)){
				try {
					// ClsWebConnection turns a failed call into "", it does not throw.
					if(oClsWeb.FunGenrateLinkProductDetailsProduct(DbConnection.StrCompID,strQuotationID,arrSpinProductID.get(i),arrQuantity.get(i),
							arrPrice.get(i),DbConnection.strUserID,"0",arrRemark.get(i)).equalsIgnoreCase("")){
						failed=true;
					}

				} catch (Exception e) {
					e.printStackTrace();
					failed=true;
				}
			}
		}
		if(failed){
			throw new RuntimeException("Some product rows were not saved");
		}
	}
}
