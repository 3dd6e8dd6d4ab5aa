/*
 * Fetches the expense entries for one expense ID and date from a web call and shows them as rows
 * in a list. onCreate reads the ID and date from the launching intent, builds the title from the
 * shared lead name, and then calls DisplayData directly, not from a background task. DisplayData
 * parses the JSON array into five parallel string lists and hands them to ExpenseAdapter. If there
 * is no connection, or the response is "NA" or "[]", or the JSON cannot be parsed, it shows a
 * short message and closes the screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewExpenseDetails extends Activity {
	
	/**
	 * Both values come from intent extras in onCreate. The date appears in the title, and both are
	 * sent to the web call; a missing extra arrives as null.
	 */
	String strExpGetID = "", strExpDate="";
	
	/**
	 * JSON keys read from each response object. optString gives "" for a missing key, so a row is
	 * still added with blank text.
	 */
	private static final String COMPANY = "COMPANY";
	private static final String DESCRIPTION = "DESCRIPTION";
	private static final String ACTUAL_AMOUNT = "ACTUAL_AMOUNT";
	private static final String EXPENSEAMOUNT = "EXPENSEAMOUNT";
	private static final String STATUS = "STATUS";
	
	/**
	 * Parallel lists where index i in each list describes the same expense entry. DisplayData adds
	 * to all five for every object, so their sizes stay equal, which the adapter relies on.
	 */
	private ArrayList<String> arrayListExpenseName = new ArrayList<String>();
	private ArrayList<String> arrayListExpenseType = new ArrayList<String>();
	private ArrayList<String> arrayListExpenseLimit = new ArrayList<String>();
	private ArrayList<String> arrayListExpenseUsed = new ArrayList<String>();
	private ArrayList<String> arrayListExpenseStatus = new ArrayList<String>();
	ClsWebConnection oClsWeb = new ClsWebConnection();
	private ListView LVexpDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_expense_details);
		
		strExpGetID = getIntent().getStringExtra("strExpGetID");
		strExpDate = getIntent().getStringExtra("arrayListDateSelect");
		
		// With no selected lead the title becomes generic; for example, a null lead name and date
		// D give "General expense  ( D )".
		if(DbConnection.strSelectedLeadName!=null){
			getActionBar().setTitle(DbConnection.strSelectedLeadName+"  ( "+strExpDate+" )");
		}else{
			getActionBar().setTitle("General expense  ( "+strExpDate+" )");
		}
		
		LVexpDetails = (ListView)findViewById(R.id.LVexpDetails);
		
		DisplayData();
	}

	private void DisplayData(){
		// Clearing first keeps a repeated call from appending a second copy of every entry.
		arrayListExpenseName.clear();
		arrayListExpenseType.clear();
		arrayListExpenseLimit.clear();
		arrayListExpenseUsed.clear();
		arrayListExpenseStatus.clear();
		
		if(InternetConnection.checkConnection(getApplicationContext())){
			String strResponse = oClsWeb.FunGetExpenseLeadList3(DbConnection.StrCompID, DbConnection.strUserID, strExpGetID,strExpDate);
			// Both "NA" and an empty array count as no data, compared without regard to case.
			if(!strResponse.equalsIgnoreCase("NA") && !strResponse.equalsIgnoreCase("[]")){
				try {
					 JSONArray jsonExpenses = new JSONArray(strResponse);
					
					// Each element must be a JSON object, or getJSONObject throws. The catch below
					// then discards the partly built rows and closes the screen.
					for (int i = 0; i < jsonExpenses.length(); i++) {
						JSONObject obj = jsonExpenses.getJSONObject(i);

						arrayListExpenseName.add(obj.optString(COMPANY));
						arrayListExpenseType.add(obj.optString(DESCRIPTION));
						arrayListExpenseLimit.add(obj.optString(ACTUAL_AMOUNT));
						arrayListExpenseUsed.add(obj.optString(EXPENSEAMOUNT));
						arrayListExpenseStatus.add(obj.optString(STATUS));
					}

					// The adapter is built only after every object is parsed, and it keeps these
					// same list objects rather than copies.
					ExpenseAdapter adapter = new ExpenseAdapter(getApplicationContext(), arrayListExpenseName, arrayListExpenseType, arrayListExpenseLimit, arrayListExpenseUsed, arrayListExpenseStatus);
					LVexpDetails.setAdapter(adapter);
						
				} catch (JSONException e) {
					e.printStackTrace();
					// The toast uses the application context, so it stays on screen after finish
					// closes the activity.
					Toast.makeText(getApplicationContext(),"No Data found", Toast.LENGTH_SHORT).show();
					finish();
				}
			}else{
				Toast.makeText(getApplicationContext(),"No Data found", Toast.LENGTH_SHORT).show();
				finish();
			}
		}else{
			Toast.makeText(getApplicationContext(),"No Internet available", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	
	/**
	 * Binds the five parallel lists to expense_details_cell rows, recycling row views through
	 * ExpenseHolder.
	 */
	private class ExpenseAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		Context context;
		ArrayList<String> arrExpName;
		ArrayList<String> arrExpType;
		ArrayList<String> arrExpLimit;
		ArrayList<String> arrExpUsed;
		private ArrayList<String> arrayListExpenseStatus = new ArrayList<String>();

		public ExpenseAdapter(Context context, ArrayList<String> arrExpName, ArrayList<String> arrExpType, ArrayList<String> arrExpLimit, ArrayList<String> arrExpUsed, ArrayList<String> arrayListExpenseStatus) {
			this.context = context;
			this.arrExpName = arrExpName;
			this.arrExpType = arrExpType;
			this.arrExpLimit = arrExpLimit;
			this.arrExpUsed = arrExpUsed;
			this.arrayListExpenseStatus = arrayListExpenseStatus;
		}

		@Override
		public int getCount() {
			// The count comes from the name list alone, so the other four lists must be at least
			// as long.
			return arrExpName.size();
		}

		@Override
		public Object getItem(int position) {
			return arrExpName.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the list cannot tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ExpenseHolder oExHolder = null;

			// A row is inflated and its five TextViews looked up only once. Recycled rows reuse
			// the holder stored in the view tag.
			if (convertView == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expense_details_cell, null);

				oExHolder = new ExpenseHolder();
				
				oExHolder.expName = (TextView) convertView.findViewById(R.id.expName);
				oExHolder.expType = (TextView) convertView.findViewById(R.id.expType);
				oExHolder.expLimit = (TextView) convertView.findViewById(R.id.expLimit);
				oExHolder.expConsumed = (TextView) convertView.findViewById(R.id.expConsumed);
				oExHolder.expstatus = (TextView) convertView.findViewById(R.id.expstatus);

				convertView.setTag(oExHolder);
			} else {

				oExHolder = (ExpenseHolder) convertView.getTag();
			}
			
			oExHolder.expName.setText(arrExpName.get(position));
			oExHolder.expType.setText(arrExpType.get(position));
			// The currency symbol comes from a string resource. For example, a limit of "500"
			// shows as "Limit : " plus that symbol, a space and "500".
			oExHolder.expLimit.setText("Limit : "+context.getResources().getString(R.string.Rs)+" "+arrExpLimit.get(position));
			oExHolder.expConsumed.setText("Consumed : "+context.getResources().getString(R.string.Rs)+" "+arrExpUsed.get(position));
			
			// "True" in any case maps to Approved in blue, and "False" to Denied in red. Anything
			// else, including the "" from a missing key, shows Pending in black. The colour is set
			// in every branch because a recycled row keeps its previous colour.
			if(arrayListExpenseStatus.get(position).equalsIgnoreCase("True")){
				oExHolder.expstatus.setText("Approved");
				oExHolder.expstatus.setTextColor(getResources().getColor(R.color.blue));
			}else if(arrayListExpenseStatus.get(position).equalsIgnoreCase("False")){
				oExHolder.expstatus.setText("Denied");
				oExHolder.expstatus.setTextColor(getResources().getColor(R.color.red));
			}else{
				oExHolder.expstatus.setText("Pending");
				oExHolder.expstatus.setTextColor(getResources().getColor(R.color.black));
			}
			
			
			return convertView;
		}
		private class ExpenseHolder{
			TextView expName, expType, expLimit, expConsumed, expstatus;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with the left slide animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true after finish stops the default back handling, so the closing
			// animation set here is the one used.
			finish();
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
