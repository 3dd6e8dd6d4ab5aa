/*
 * Builds and submits a quotation or an invoice for the selected lead from lists that earlier
 * screens left in static fields of DbConnection. onCreate shows the totals, fills the GSTIN field
 * and sets today as the delivery date, which the date picker can change. Finish runs sendData on a
 * background thread. sendData creates the master record first, and sendDataToServer then posts
 * each approved tax and each selected product row under the returned id. Back returns to the terms
 * page.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Calendar;

public class FinalQuotationPage extends Activity {

	TextView tvTotalPCost, tvTax, tvTotalAmount;
	Button btnFinish;

	DbConnection oDbCon;

	private Button btnDateSubmit;
	private TextView tvDDate;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Each of these lists is replaced in onCreate by the matching static list of DbConnection, so
	 * the page reads the same list objects the earlier screens filled. The product lists are
	 * parallel by index, as are arrTaxID and arrTaxValue.
	 */
	ArrayList<String> arrTaxID = new ArrayList<String>();
	ArrayList<String> arrlistApprovedID = new ArrayList<String>();
	ArrayList<String> arrRupeeCheck = new ArrayList<String>();
	ArrayList<String> arrPercentCheck = new ArrayList<String>();
	ArrayList<String> arrTaxValue = new ArrayList<String>();
	ArrayList<String> arrCheckedProductID = new ArrayList<String>();
	ArrayList<String> arrQuantity = new ArrayList<String>();
	ArrayList<String> arrPrice = new ArrayList<String>();
	ArrayList<String> arrTaxAmount = new ArrayList<String>();
	ArrayList<String> arrDiscount = new ArrayList<String>();
	ArrayList<String> arrRemark = new ArrayList<String>();
	ArrayList<String> arrUnCheckedProductID = new ArrayList<String>();
	ArrayList<String> arrayBoolChecked = new ArrayList<String>();
	ArrayList<String> arrSpinProductID = new ArrayList<String>();
	ArrayList<Boolean> arrStatus = new ArrayList<Boolean>();
	String strDate = "";
	/**
	 * price is the net product cost (amount minus discount), and total is price plus tax, both set
	 * once in onCreate.
	 */
	Double total, price = 0.0, Discount = 0.0;

	private EditText dateSelect, edCCEmail, edApproveEmail, edGst;
	private Dialog dateDialog;
	private CheckBox cbGst;
	private String strQuotationID = "";

	/**
	 * Links showDialog to onCreateDialog, which builds the date picker for this id.
	 */
	static final int DATE_DIALOG_ID = 1;
	/**
	 * The picked delivery date; pMonth is zero-based like Calendar.MONTH, so January is 0.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	private boolean checkEmail;

	/**
	 * Stores the picked date and redraws tvDDate, whose text is what sendData submits as the
	 * delivery date.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * Sent to the server as the text "true" or "false"; each Finish click sets it again from the
	 * GST checkbox.
	 */
	private String strCheckBoxStatus = "true";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_quotation_page);

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Any strWhereFrom other than the quotation string gives the invoice title.
		if (DbConnection.strWhereFrom
				.equalsIgnoreCase(getString(R.string.quotation))) {
			getActionBar().setTitle(
					"Quotation for " + DbConnection.strSelectedLeadName);
		} else {
			getActionBar().setTitle(
					"Invoice for " + DbConnection.strSelectedLeadName);
		}

		oDbCon = new DbConnection(getApplicationContext());
		tvTotalPCost = (TextView) findViewById(R.id.tvTotalPCost);
		tvTax = (TextView) findViewById(R.id.tvTotalTax);
		tvTotalAmount = (TextView) findViewById(R.id.tvTotal);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		edCCEmail = (EditText) findViewById(R.id.edCCEmail);
		edApproveEmail = (EditText) findViewById(R.id.edApproveEmail);
		edGst = (EditText) findViewById(R.id.edGSTIN);
		cbGst = (CheckBox) findViewById(R.id.cbGST);
		tvDDate = (TextView) findViewById(R.id.tvDeliveryDate);

		arrTaxID = DbConnection.arrTaxID;
		arrlistApprovedID = DbConnection.arrlistApprovedID;
		arrRupeeCheck = DbConnection.arrRupeeCheck;
		arrPercentCheck = DbConnection.arrPercentCheck;
		arrayBoolChecked = DbConnection.arrayBoolChecked;
		arrCheckedProductID = DbConnection.arrCheckedProducts;
		arrQuantity = DbConnection.arrQuantity;
		arrPrice = DbConnection.arrPrice;
		arrTaxAmount = DbConnection.arrTaxAmount;
		arrDiscount = DbConnection.arrDiscount;
		arrTaxValue = DbConnection.arrTaxValue;
		arrSpinProductID = DbConnection.arrSpinProductID;
		arrStatus = DbConnection.arrStatus;
		arrRemark = DbConnection.arrRemark;

		// The net amount is kept on the page; DbConnection.strtotalAmount stays as it was, so
		// coming back here takes the discount off once.
		price = DbConnection.strtotalAmount
				- DbConnection.strtotalDiscount;
		// With an amount of 1000, a discount of 100 and a tax of 162, price is 900 and total is
		// 1062, shown as "900.00", "162.00" and "1062.00" before FunUpdateAmount formats them.
		String strTAmount = String.format("%.2f", price);
		tvTotalPCost.setText(DbConnection.FunUpdateAmount(strTAmount));

		String strTTax = String.format("%.2f", DbConnection.strTotalTax);
		tvTax.setText(DbConnection.FunUpdateAmount(strTTax));

		total = price + DbConnection.strTotalTax;
		String strTotal = String.format("%.2f", total);
		tvTotalAmount.setText(DbConnection.FunUpdateAmount(strTotal));

		// A GSTIN that came as the literal text "null" leaves the field empty, so the user can
		// type one.
		if (!DbConnection.strLeadGSTTin.equalsIgnoreCase("null")) {
			edGst.setText(DbConnection.strLeadGSTTin);
		}
		Log.d("GSt", DbConnection.strLeadGSTTin);

		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cbGst.isChecked()) {
					strCheckBoxStatus = "true";
				} else {
					strCheckBoxStatus = "false";
				}
				// The approve email is optional: an empty field submits at once, while a filled
				// one must pass validate. The CC email is not checked.
				if (edApproveEmail.getText().toString().length() > 0) {
					checkEmail = validate(edApproveEmail.getText().toString());
					if (!checkEmail) {
						DbConnection
								.ToastMessage(
										getApplicationContext(),
										"Please provide valid email address in Approve Email");
					} else {
						sendData();
					}
				} else {
					sendData();
				}
			}
		});
		tvDDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Today's date is the default delivery date and is shown before the picker is ever opened.
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	/**
	 * Shows a progress dialog that the user cannot cancel and does the network work on a new
	 * thread. Each UI change goes back through runOnUiThread, and every path ends by cancelling
	 * the dialog.
	 */
	private void sendData() {
		final ProgressDialog progress = ProgressDialog
				.show(FinalQuotationPage.this, "Please wait....",
						"Submitting data", true, false);
		// Shown when the submit fails, on the server's reply or on an exception.
		final Runnable couldNotSubmit = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(FinalQuotationPage.this, "Could not submit", Toast.LENGTH_SHORT).show();
				progress.cancel();
			}
		};
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Sent as displayed, in the day/month/year form that updateDateDisplay writes.
					String strDDate = tvDDate.getText().toString();

					boolean bInternetStatus = InternetConnection
							.checkConnection(getApplicationContext());
					if (bInternetStatus) {
						int i;
						// Joins arrayBoolChecked with commas, e.g. ["3","7"] gives "3,7". Because
						// the test is on an empty result, an empty first element is replaced by
						// the next one, so ["","7"] gives "7".
						String strCheckedProductID = "";
						if (arrayBoolChecked != null) {
							for (i = 0; i < arrayBoolChecked
									.size(); i++) {
								if (strCheckedProductID.equalsIgnoreCase("")) {
									strCheckedProductID = arrayBoolChecked
											.get(i);
								} else {
									strCheckedProductID = strCheckedProductID
											+ ","
											+ arrayBoolChecked.get(i);
								}
							}
						}
						// At least one product row must be marked true; otherwise nothing is sent
						// and "Could not submit" is shown.
						if (arrStatus.contains(true)) {
							if (DbConnection.strWhereFrom
									.equalsIgnoreCase(getString(R.string.quotation))) {
								// The returned id is kept in strQuotationID, which
								// sendDataToServer uses as the parent of every tax and product
								// row. The discount double goes as its string form, e.g. 100.0
								// becomes "100.0".
								strQuotationID = (oClsWeb
										.FunGenrateQuotationMaster(
												DbConnection.StrCompID,
												DbConnection.strUserID,
												DbConnection.StrMyLeadID, "0",
												"0", DbConnection.strtotalDiscount
														+ "", "0", strDDate,
												strCheckedProductID,
												edCCEmail.getText().toString(),
												edApproveEmail.getText()
														.toString(), edGst
														.getText().toString(),
												strCheckBoxStatus,
												DbConnection.strSelectedEnquiryId));

								// The master must exist before its details are posted. finish is
								// reached only if sendDataToServer returns without throwing, so a
								// failed row keeps the page open.
								sendDataToServer();
								finish();
							} else if (DbConnection.strWhereFrom
									.equalsIgnoreCase(getString(R.string.invoice))) {
								strQuotationID = (oClsWeb
										.FunGenrateInvoiceMaster(
												DbConnection.StrCompID,
												DbConnection.strUserID,
												DbConnection.StrMyLeadID, "0",
												"0", DbConnection.strtotalDiscount
														+ "", "0", strDDate,
												strCheckedProductID,
												edCCEmail.getText().toString(),
												edApproveEmail.getText()
														.toString(), edGst
														.getText().toString(),
												strCheckBoxStatus,
												DbConnection.strSelectedEnquiryId));

								sendDataToServer();
								finish();
							}
						} else {
							runOnUiThread(couldNotSubmit);

						}
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(FinalQuotationPage.this,
										"No Internet Connectivity. !!",
										Toast.LENGTH_SHORT).show();
							}
						});
					}
					// Reached after both successful branches, with no network, and when
					// strWhereFrom matches neither quotation nor invoice, in which case nothing is
					// sent.
					FinalQuotationPage.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progress.cancel();
						}
					});
				} catch (Exception e) {
					// Also catches the RuntimeException from sendDataToServer, so a failed detail
					// row skips finish and shows "Could not submit", which also cancels the
					// progress dialog.
					e.printStackTrace();
					Log.e("Ex in SubmitQuotation", e + "");
					runOnUiThread(couldNotSubmit);
				}
			}
		});
		thread.start();
	}

	/**
	 * Must run after the master call has set strQuotationID. It throws on any failure so that
	 * sendData can report it.
	 */
	private void sendDataToServer() {
		try {
			// Approved taxes: percent-based ones are sent with "TRUE", rupee-based ones with "FALSE"
			for (int i = 0; i < arrTaxID.size(); i++) {
				// A tax is sent only when its id is in arrlistApprovedID. Its value comes from
				// arrTaxValue at the tax's own index. For example, with taxes [A,B], approved [B]
				// and percent [B], one call sends B with arrTaxValue[1] and "TRUE".
				for (int j = 0; j < arrlistApprovedID.size(); j++) {
					if (arrlistApprovedID.get(j).equalsIgnoreCase(
							arrTaxID.get(i))) {
						for (int percentIndex = 0; percentIndex < arrPercentCheck.size(); percentIndex++) {
							if (arrPercentCheck.get(percentIndex)
									.equalsIgnoreCase(
											arrlistApprovedID.get(j))) {
								if (DbConnection.strWhereFrom
										.equalsIgnoreCase(getString(R.string.quotation))) {
									oClsWeb.FunGenrateQuotationDetailsTax(
											DbConnection.StrCompID,
											strQuotationID,
											arrlistApprovedID.get(j),
											arrTaxValue.get(i),
											DbConnection.strUserID, "TRUE");
								} else if (DbConnection.strWhereFrom
										.equalsIgnoreCase(getString(R.string.invoice))) {
									oClsWeb.FunGenrateInvoiceDetailsTax(
											DbConnection.StrCompID,
											strQuotationID,
											arrlistApprovedID.get(j),
											arrTaxValue.get(i),
											DbConnection.strUserID, "TRUE");
								} else {
									oClsWeb.FunGenrateLinkProductDetailsTax(
											DbConnection.StrCompID,
											strQuotationID,
											arrlistApprovedID.get(j),
											arrTaxValue.get(i),
											DbConnection.strUserID, "TRUE");
								}
								// Only the first match in each list is used, but an id present in
								// both the percent and rupee lists is sent twice, once with each
								// flag.
								break;
							}
						}
						for (int rupeeIndex = 0; rupeeIndex < arrRupeeCheck.size(); rupeeIndex++) {
							if (arrRupeeCheck.get(rupeeIndex).equalsIgnoreCase(
									arrlistApprovedID.get(j))) {
								if (DbConnection.strWhereFrom
										.equalsIgnoreCase(getString(R.string.quotation))) {
									oClsWeb.FunGenrateQuotationDetailsTax(
											DbConnection.StrCompID,
											strQuotationID,
											arrlistApprovedID.get(j),
											arrTaxValue.get(i),
											DbConnection.strUserID, "FALSE");
								} else if (DbConnection.strWhereFrom
										.equalsIgnoreCase(getString(R.string.invoice))) {
									oClsWeb.FunGenrateInvoiceDetailsTax(
											DbConnection.StrCompID,
											strQuotationID,
											arrlistApprovedID.get(j),
											arrTaxValue.get(i),
											DbConnection.strUserID, "FALSE");
								} else {
									oClsWeb.FunGenrateLinkProductDetailsTax(
											DbConnection.StrCompID,
											strQuotationID,
											arrlistApprovedID.get(j),
											arrTaxValue.get(i),
											DbConnection.strUserID, "FALSE");
								}
								break;
							}
						}

					}
				}
			}
			// arrStatus, arrQuantity, arrPrice, arrTaxAmount, arrDiscount and arrRemark must be at
			// least as long as arrSpinProductID. Only rows whose status is true are sent.
			for (int j = 0; j < arrSpinProductID.size(); j++) {
				if (arrStatus.get(j).equals(true)) {
					// ClsWebConnection turns a failed call into "", it does not throw.
					String strRowReply;
					if (DbConnection.strWhereFrom
							.equalsIgnoreCase(getString(R.string.quotation))) {
						strRowReply = oClsWeb.FunGenrateQuotationDetailsProduct(
								DbConnection.StrCompID, strQuotationID,
								arrSpinProductID.get(j), arrQuantity.get(j),
								arrPrice.get(j), DbConnection.strUserID,
								arrTaxAmount.get(j), arrDiscount.get(j),
								arrRemark.get(j));
					} else if (DbConnection.strWhereFrom
							.equalsIgnoreCase(getString(R.string.invoice))) {
						strRowReply = oClsWeb.FunGenrateInvoiceDetailsProduct(
								DbConnection.StrCompID, strQuotationID,
								arrSpinProductID.get(j), arrQuantity.get(j),
								arrPrice.get(j), DbConnection.strUserID,
								arrTaxAmount.get(j), arrDiscount.get(j),
								arrRemark.get(j));
					} else {
						strRowReply = oClsWeb.FunGenrateLinkProductDetailsProduct(
								DbConnection.StrCompID, strQuotationID,
								arrSpinProductID.get(j), arrQuantity.get(j),
								arrPrice.get(j), DbConnection.strUserID,
								arrTaxAmount.get(j), arrRemark.get(j));
					}
					// An empty reply stops the remaining rows and turns into the "Could not
					// submit" message through sendData's catch.
					if (strRowReply.equalsIgnoreCase("")) {
						throw new RuntimeException("Product row not saved");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Wraps the error so sendData's catch sees it and the page does not finish.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes the date without zero padding; day 5 with month index 2 shows as "5/3/" followed by
	 * the year.
	 */
	private void updateDateDisplay() {
		tvDDate.setText(new StringBuilder().append(pDay).append("/")
				.append(pMonth + 1).append("/").append(pYear));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
					pDay);
		}
		return null;
	}

	private void quotationAndInvoiceDialog() {
		dateDialog = new Dialog(FinalQuotationPage.this);
		dateDialog.setContentView(R.layout.quotation_date_dialog);
		dateDialog.setTitle("Select approx Delivery Date");
		btnDateSubmit = (Button) dateDialog.findViewById(R.id.btnDateSubmit);
		dateSelect = (EditText) dateDialog.findViewById(R.id.dateSelect);
		dateDialog.show();
		final Calendar c = Calendar.getInstance();
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
		dateSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		btnDateSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to TermsAndConditionPage with strTCQuotation set to "1".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(getApplicationContext(),
					TermsAndConditionPage.class);
			DbConnection.strTCQuotation = "1";
			startActivity(intent);
			overridePendingTransition(R.anim.slide_from_left,
					R.anim.slide_to_right);
					// Returning true consumes the key so the default back handling does not also
					// run; other keys go to the superclass.
					return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean validate(final String email) {
		boolean matchResult = false;
		if (email.trim().matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.+)+[a-zA-Z]+")) {
			matchResult = true;
		}
		return matchResult;
	}
}
