/*
 * Collects enquiry details for the current lead and submits them with FunLogEnquery. The forecast
 * spinner maps its six labels to codes, the stage spinner is filled from FunGetInquiryStageMaster
 * on a background thread, and both listeners write the chosen codes into forecastValue and
 * strInquiryid, which the submit handler reads. The product list arrives in the selectedproductid
 * extra, and the commingfrom extra decides where to go after success. Network calls run on worker
 * threads, and UI work returns to the main thread through runOnUiThread.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class CustomAlertEnquiry extends Activity {
	
	EditText EdTxtAmount,etRequirementdetails;
	Button btnSubmit;
	Spinner spForecast,spEnquiryStage;
	/**
	 * forecastValue stays empty until the forecast spinner reports a selection.
	 */
	String strCommingFrom="", strProductList="", forecastValue = "";
	/**
	 * arrForeValue is index-aligned with arrForecast: position 0, "0 - 1 months", sends "1", and
	 * position 5 sends "6". strInquiryid stays empty until a stage is selected.
	 */
	String strInquiryid="";String[] arrForeValue = { "1", "2", "3", "4", "5", "6"};
	private static final String STAGE = "STAGE",  ENQUIRYSTAGEID= "ENQUIRYSTAGEID";
	private ArrayList<String> arrForecast = new ArrayList<String>();
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * Parallel lists of stage names and stage IDs, filled together by displayInquiryMasterProfile.
	 */
	private ArrayList<String> Inqiry = new ArrayList<String>();
	private ArrayList<String> InqiryID = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_alert_enquiry);
		getActionBar().setTitle("Enter enquiry details");
		
		etRequirementdetails=(EditText) findViewById(R.id.etRequirementdetails);
		EdTxtAmount=(EditText) findViewById(R.id.EdTxtAmount);
		btnSubmit=(Button) findViewById(R.id.btnSubmit);
		
		spForecast=(Spinner) findViewById(R.id.spForecast);
		spEnquiryStage=(Spinner) findViewById(R.id.spEnquiryStage);

		strCommingFrom=getIntent().getStringExtra("commingfrom");
		strProductList=getIntent().getStringExtra("selectedproductid");
		
		arrForecast.add("0 - 1 months");
		arrForecast.add("1 - 2 months");
		arrForecast.add("2 - 3 months");
		arrForecast.add("3 - 4 months");
		arrForecast.add("4 - 5 months");
		arrForecast.add("5 - 6 months");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				CustomAlertEnquiry.this,
				android.R.layout.simple_spinner_item, arrForecast);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spForecast.setAdapter(adapter);
		// The stage request starts here and completes asynchronously, so the stage spinner can
		// still be empty while the form is in use.
		displayInquiryMasterProfile();
		
		spForecast.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				forecastValue=arrForeValue[position];

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("static-access")
			public void onClick(View v) {
				
				// Only the amount is required, and whitespace-only input counts as empty;
				// requirement details may be blank.
				if (EdTxtAmount.getText().toString().trim().length() == 0)
					Toast.makeText(getApplicationContext(),"Please Enter Amount",Toast.LENGTH_SHORT).show();
				else{
				
				// Without a connection the click ends here with no message.
				if(InternetConnection.checkConnection(getApplicationContext())){
					
					// The enquiry is sent on a new thread; its reply is handled on the UI thread.
					final String strAmount=EdTxtAmount.getText().toString(), strRequirement=etRequirementdetails.getText().toString();
					new Thread(new Runnable() {
						public void run() {
					// Sends the company, user and lead IDs from DbConnection with the form values;
					// forecastValue and strInquiryid are read at this moment, so they reflect the
					// selections made before submit.
					final String strResult=oClsWeb.FunLogEnquery(DbConnection.StrCompID,DbConnection.strUserID,DbConnection.StrMyLeadID,strProductList,strAmount,strRequirement,forecastValue,strInquiryid);
					runOnUiThread(new Runnable() {
						public void run() {
					// Only the reply "TRUE", ignoring case, counts as success; any other reply
					// shows the retry message and keeps the form open.
					if(strResult.equalsIgnoreCase("TRUE")){
						
						// Both quotation origins reopen QuotationEnquiry; any other origin just
						// closes this screen and returns to the previous one.
						if(strCommingFrom.equalsIgnoreCase("quotationenquiry")){
						
							Toast.makeText(getApplicationContext(), "Inquiry submitted successfully",Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
							finish();
							startActivity(intent);
							overridePendingTransition(R.anim.slide_from_left,
									R.anim.slide_to_right);
							
						}else if(strCommingFrom.equalsIgnoreCase("quotatioenquirylist")){
							
								Toast.makeText(getApplicationContext(), "Inquiry submitted successfully",Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
								finish();
								startActivity(intent);
								overridePendingTransition(R.anim.slide_from_left,
										R.anim.slide_to_right);
							
						}else{
							Toast.makeText(getApplicationContext(), "Inquiry submitted successfully",Toast.LENGTH_SHORT).show();
							finish();
							overridePendingTransition(R.anim.slide_from_left,
									R.anim.slide_to_right);
						}
					}else{
						Toast.makeText(getApplicationContext(), "Could not submit inquiry. Try again later",Toast.LENGTH_SHORT).show();
					}
						}
					});
						}
					}).start();
				}
			}
				
			}
		});
		
	}
	/**
	 * Loads the enquiry stages on a new thread and fills the spinner on the UI thread. IDs and
	 * names are added in the same loop, so their indexes match.
	 */
	private void displayInquiryMasterProfile() {
		new Thread(new Runnable() {
			public void run() {
		final String strStageResult = oClsWeb.FunGetInquiryStageMaster(DbConnection.StrCompID);
		runOnUiThread(new Runnable() {
			public void run() {
		InqiryID.clear();
		Inqiry.clear();
		// An empty reply or an empty JSON array leaves the stage spinner without an adapter and
		// shows a toast instead.
		if (!strStageResult.equalsIgnoreCase("")
				&& !strStageResult.equalsIgnoreCase("[]")) {
			try {
				JSONArray jr = new JSONArray(strStageResult);
				for (int i = 0; i < jr.length(); i++) {
					JSONObject jb = jr.getJSONObject(i);
					InqiryID.add(jb.optString(ENQUIRYSTAGEID));
					Inqiry.add(jb.optString(STAGE));
				}

			} catch (JSONException e) {
			    e.printStackTrace();
			}
			// If parsing fails partway, the adapter still shows the stages read before the error.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					CustomAlertEnquiry.this,
					android.R.layout.simple_spinner_item, Inqiry);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spEnquiryStage.setAdapter(adapter);
			
			// The listener is attached only after the lists are filled, so position always indexes
			// a loaded stage ID.
			spEnquiryStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
						
					strInquiryid=InqiryID.get(position);
					
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		} else {
			DbConnection.ToastMessage(getApplicationContext(),
					"Could not retrieve business profile");
		}
			}
		});
			}
		}).start();
	}

}
