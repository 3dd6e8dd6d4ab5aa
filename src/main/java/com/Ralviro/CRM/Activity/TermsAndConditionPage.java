/*
 * Shows the terms and conditions for a quotation or invoice as a checkable list and passes the
 * user's choices on to FinalQuotationPage. onCreate reads DbConnection.strWhereFrom to pick the
 * type. GetTermsAndCondition then fetches the terms for DbConnection.StrCompID off the UI thread
 * and parses them into parallel ID and description lists, and on success installs
 * TermsConditionAdapter. The adapter seeds arrTCStatus (a checked flag per row) and
 * arrayBoolChecked (IDs of checked terms), and row taps keep the two in step. Next publishes both
 * lists through DbConnection static fields, while Back returns to TaxActivity.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermsAndConditionPage extends Activity {
	SQLiteDatabase db;
	/**
	 * Index i here and in arrayTCDesc comes from the same JSON element, so the two lists must stay
	 * the same length.
	 */
	private ArrayList<String> arrayTCID = new ArrayList<String>();
	private ArrayList<String> arrayTCDesc = new ArrayList<String>();
	boolean boolResponse;
	RecyclerView rvTerms;
	Button btnNext;
	DbConnection oDbCon;
	/**
	 * Holds TCID values of checked terms in the order they were checked, not row order.
	 */
	private ArrayList<String> arrayBoolChecked = new ArrayList<String>();
	/**
	 * Holds one checked flag per row, indexed like arrayTCDesc.
	 */
	private ArrayList<Boolean> arrTCStatus = new ArrayList<Boolean>();
	ClsWebConnection oClsWeb = new ClsWebConnection();
	String strMode ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_and_condition_page);
		getActionBar().setTitle("Terms And Conditions");
		oDbCon=new DbConnection(getApplicationContext());
		rvTerms = (RecyclerView)findViewById(R.id.recyclerView);
		btnNext = (Button)findViewById(R.id.btnNext);
		rvTerms.setLayoutManager(new LinearLayoutManager(this));
		rvTerms.addItemDecoration(new VerticalSpaceItemDecoration(5));

		// If strWhereFrom matches neither string, nothing is fetched, the list stays empty, and
		// Next passes on empty lists.
		if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.quotation))){
			boolResponse=getTermsCondition(getString(R.string.quotation));
		}
		else if(DbConnection.strWhereFrom.equalsIgnoreCase(getString(R.string.invoice))){
			boolResponse=getTermsCondition(getString(R.string.invoice));
		}

		if(Build.VERSION.SDK_INT <= 19){
			rvTerms.setNestedScrollingEnabled(false);
		}
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent oIntent = new Intent(getApplicationContext(),FinalQuotationPage.class);
				// These assign list references, so the next screen reads these same list objects.
				DbConnection.arrayBoolChecked = arrayBoolChecked;
				DbConnection.arrTCStatus = arrTCStatus;
				finish();
				startActivity(oIntent);
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
			}
		});

	}
	/**
	 * Maps the resource string to the fixed "QUOTATION" or "INVOICE" argument, so any other type
	 * is sent as INVOICE. It returns true as soon as the task is queued, so the result says
	 * nothing about whether the fetch worked.
	 */
	private boolean getTermsCondition(String strType){
		if(strType.equalsIgnoreCase(getString(R.string.quotation))){
			new GetTermsAndCondition().execute("QUOTATION");
		}
		else{
			new GetTermsAndCondition().execute("INVOICE");
		}
		return true;
	}
	/**
	 * Back sends the user to TaxActivity with strTaxQuotation set to "1", not to the previous
	 * screen in the stack.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent oIntent = new Intent(getApplicationContext(),TaxActivity.class);
			DbConnection.strTaxQuotation="1";
			startActivity(oIntent);
			overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * doInBackground returns one of "true", "false", "nointernet" or "catch". onPostExecute
	 * ignores "false", so an empty reply leaves the list blank without a message.
	 */
	private class GetTermsAndCondition extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... arrPara) {
			try{
				if(InternetConnection.checkConnection(getApplicationContext())){
					String strResponse = oClsWeb.FunGetTermsConditions(DbConnection.StrCompID,arrPara[0]);
					// An empty reply or "[]" means no terms, and the lists are not cleared in this
					// branch.
					if(strResponse.equalsIgnoreCase("[]") || strResponse.equalsIgnoreCase("")){
						return "false";
					}
					else{
						arrayTCID.clear();
						arrayTCDesc.clear();

						JSONArray jsonArray = new JSONArray(strResponse);
						for (int a = 0; a < jsonArray.length(); a++) {
							JSONObject oJsonObject = jsonArray.getJSONObject(a);
							// optString yields an empty string for a missing key, so every element
							// adds exactly one entry to each list and the lists stay aligned.
							arrayTCID.add(oJsonObject.optString("TCID"));
							arrayTCDesc.add(oJsonObject.optString("TC_DESC"));
						}
						return "true";
					}
				}
				else{
					return "nointernet";
				}
			}catch (Exception e){
				return "catch";
			}
		}

		@Override
		protected void onPostExecute(String strResponse) {
			if(strResponse.equalsIgnoreCase("true")){
				TermsConditionAdapter oAdapter = new TermsConditionAdapter(getApplicationContext(),arrayTCDesc);
				rvTerms.setAdapter(oAdapter);

			}else if(strResponse.equalsIgnoreCase("nointernet")){
				DbConnection.ToastMessage(getApplicationContext(),"Internet not connected");
			}
			else if(strResponse.equalsIgnoreCase("catch")){
				Intent oIntent = new Intent(getApplicationContext(),MainDashBoard.class);
				oIntent.putExtra("commingdash","crash");
				finish();
				startActivity(oIntent);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			}
		}
	}

	private class TermsConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		LayoutInflater inflater;
		private ArrayList<String> arrayTCDesc= new ArrayList<String>();
		private Context context;
		/**
		 * For each description index i, the status is DbConnection.arrTCStatus.get(i) when
		 * strTCQuotation is "1", else true. For example, three fresh terms give [true, true, true]
		 * and all three IDs checked. Saved status must hold at least as many entries as there are
		 * terms.
		 */
		public TermsConditionAdapter(Context context,ArrayList<String> arrayTCDesc) {
			this.context = context;
			this.arrayTCDesc = arrayTCDesc;
			setHasStableIds(true);
			inflater = LayoutInflater.from(context);
			for(int i=0;i < arrayTCDesc.size();i++){
				if (DbConnection.strTCQuotation.equalsIgnoreCase("1")) {
					arrTCStatus.add(DbConnection.arrTCStatus.get(i));
				}
				else{
					arrTCStatus.add(true);
				}
				if(arrTCStatus.get(i)){
					arrayBoolChecked.add(arrayTCID.get(i));
				}
			}


		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final ItemViewHolder oViewHolder = (ItemViewHolder) holder;
			// Rows are not recycled, so each holder keeps the listener bound to its own position.
			oViewHolder.setIsRecyclable(false);
			oViewHolder.check_text.setText(arrayTCDesc.get(position));
			// The box follows the current status; checked IDs are collected once in the constructor.
			oViewHolder.checkBox.setChecked(arrTCStatus.get(position));
			oViewHolder.linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap flips the row. Unchecking clears the flag, removes the first matching
					// ID and greys the row. Checking appends the ID and turns the row white.
					if (oViewHolder.checkBox.isChecked()) {
						oViewHolder.checkBox.setChecked(false);
						arrTCStatus.set(position,false);
						
						arrayBoolChecked.remove(arrayTCID.get(position));
						
						oViewHolder.linear.setBackgroundColor(Color.argb(255, 224, 224, 224));
					} else {
						oViewHolder.checkBox.setChecked(true);
						arrayBoolChecked.add(arrayTCID.get(position));
						arrTCStatus.set(position,true);
						
						oViewHolder.linear.setBackgroundColor(Color.WHITE);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return arrayTCDesc.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.terms_condition_row, parent, false);
			ItemViewHolder viewHolder = new ItemViewHolder(v);
			return viewHolder;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each position gets its own view type, so a holder from the pool can only be reused for
		 * the same row.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		public class ItemViewHolder extends RecyclerView.ViewHolder {
			public CheckBox checkBox;
			public TextView check_text;
			public LinearLayout linear;
			public ItemViewHolder(View itemView) {
				super(itemView);
				linear = (LinearLayout) itemView.findViewById(R.id.linear);
				check_text = (TextView) itemView.findViewById(R.id.check_text);
				checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
			}
		}
	}
}
