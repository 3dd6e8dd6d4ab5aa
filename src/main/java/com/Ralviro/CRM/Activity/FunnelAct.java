/*
 * Shows the sales funnel questions for the lead and call held in DbConnection's static fields,
 * lets the user tick or untick each one, and posts the ticked question ids back to the server. On
 * every resume FunnelQuestionsAsync fetches the questions as JSON and fills parallel lists shared
 * by the activity and FunnelAdapter, with one entry per question at the same index. Taps in the
 * adapter rewrite the status list in place and rebuild arrAcceptIdList from it. The submit
 * button's SendTrans joins that list into a comma-separated string for the upload. Every submit
 * outcome and every failed load ends the activity with a toast.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class FunnelAct extends Activity {
	/**
	 * Raw response from the last question fetch; it is parsed only when it is neither empty nor
	 * "[]".
	 */
	public String strResult="";
	public ProgressBar progressBarFun;
	public FunnelAdapter adapter;
	/**
	 * JSON keys read from each question object; a missing key yields an empty string through
	 * optString.
	 */
	private static final String FUNNELID = "FUNNELID";
	private static final String QUESTION = "QUESTION";
	private static final String STATUS = "STATUS";
	/**
	 * Parallel lists: index i of funnelId, arrQuestion and arrStatus describes the same question,
	 * in server order. The true and false id lists hold the ids split by their initial STATUS.
	 */
	public ArrayList<String> funnelId;
	public ArrayList<String> arrQuestion;
	public ArrayList<String> arrtrueQuestionid;
	public ArrayList<String> arrfalseQuestionid;
	/**
	 * Ids of the currently ticked questions, in list order; this is exactly what SendTrans sends.
	 */
	public ArrayList<String> arrAcceptIdList;
	public ArrayList<String> arrStatus;
	Button submit;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	FunnelAdapter funnelAdapter;
	DbConnection oDbCon;
	private ListView funnelList;
	/**
	 * Kept so onResume can tell whether a load is still running and avoid starting a second one
	 * over the same lists.
	 */
	private FunnelQuestionsAsync loadTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funnel);

		getActionBar().setTitle("Funnel Questions");
		StrictModeCheck.StrictModeApply();


		funnelList=(ListView)findViewById(R.id.funnelList);
		progressBarFun = (ProgressBar)findViewById(R.id.progressBarfun);

		funnelId = new ArrayList<String>();
		arrQuestion = new ArrayList<String>();
		arrtrueQuestionid = new ArrayList<String>();
		arrfalseQuestionid = new ArrayList<String>();
		arrAcceptIdList = new ArrayList<String>();
		arrStatus = new ArrayList<String>();

		submit =(Button)findViewById(R.id.sendfunList);

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the thread pool executor rather than the serial default, so the submit does
				// not queue behind other AsyncTasks.
				SendTrans sendTrans=new FunnelAct.SendTrans();
				sendTrans.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});

	}

	private class SendTrans extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... strings) {
			String iStatus = "";
			try {
				if (InternetConnection.checkConnection(getApplicationContext())) {
					String strAcceptId="";
					// Joins the accepted ids with commas and no spaces: ids 3, 7 and 9 become
					// "3,7,9". An empty list sends an empty string.
					for (int i = 0; i <arrAcceptIdList.size(); i++) {

						if (strAcceptId.equalsIgnoreCase(""))
						{
							strAcceptId= arrAcceptIdList.get(i);
						}
						else
						{
							strAcceptId= strAcceptId+","+ arrAcceptIdList.get(i);
						}
					}

					// Sends the company, lead, call and user ids taken from DbConnection's static
					// state, together with the joined ids.
					String jsonResult = oClsWeb.FunSetSalesFunnelTrans(DbConnection.StrCompID,
							DbConnection.StrMyLeadID, DbConnection.StrMyCallID, strAcceptId,
							DbConnection.strUserID);
					// Maps the reply to a status: empty or "[]" gives nodata, the literal "false"
					// in any case gives false, and any other text counts as success.
					if (!jsonResult.equalsIgnoreCase("") && !jsonResult.equalsIgnoreCase("[]")) {
						if(jsonResult.equalsIgnoreCase("false")){
							iStatus="false";
						}else{
							iStatus="true";
						}
					}else{
						iStatus="nodata";
					}}else{
					iStatus="nointernet";
				}
			}
			catch (Exception e){
				e.printStackTrace();
				iStatus="catch";
			}
			return iStatus;
		}

		@Override
		protected void onPostExecute(String result){
			// Each status shows a toast and closes the screen; only "catch" also opens
			// MainDashBoard, passing commingdash=crash.
			if(result.equalsIgnoreCase("catch"))
			{
				Toast.makeText(FunnelAct.this,R.string.catch_statement, Toast.LENGTH_SHORT).show();
				Intent oInte=new Intent(getApplicationContext(),MainDashBoard.class);
				oInte.putExtra("commingdash", "crash");
				finish();
				startActivity(oInte);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}
			else if(result.equalsIgnoreCase("nointernet"))
			{
				Toast.makeText(FunnelAct.this,"NO INTERNET", Toast.LENGTH_SHORT).show();
				finish();
			}
			else if(result.equalsIgnoreCase("true"))
			{
				Toast.makeText(FunnelAct.this,"Data Sent Successfully", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
			}
			else if(result.equalsIgnoreCase("false"))
			{
				Toast.makeText(FunnelAct.this,R.string.catch_statement, Toast.LENGTH_SHORT).show();
				finish();
			}
			else if(result.equalsIgnoreCase("nodata"))
			{
				Toast.makeText(FunnelAct.this,"No Data Found", Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}
	//Loads the sales funnel questions for the current lead and call
		private class FunnelQuestionsAsync extends AsyncTask<String,String,String> {

			@Override
			protected void onPreExecute() {

				progressBarFun.setVisibility(View.VISIBLE);
				// Detaching the adapter before doInBackground clears the shared lists keeps the
				// ListView from reading them while they are emptied and refilled on another
				// thread.
				funnelList.setAdapter(null);

			}

			@Override
			protected String doInBackground(String... params) {
				String iStatus = "";
				try {
					// All lists are emptied first, so a reload on resume replaces the previous
					// questions rather than appending to them.
					funnelId.clear();
					arrQuestion.clear();
					arrStatus.clear();
					arrfalseQuestionid.clear();
					arrtrueQuestionid.clear();
					// The accepted list is cleared on every reload and refilled with the questions
					// already ticked; postProc rebuilds it on each tap.
					arrAcceptIdList.clear();
					if (InternetConnection.checkConnection(getApplicationContext())) {

						strResult	= oClsWeb.FunGetSalesFunnelMaster(DbConnection.StrCompID,
								DbConnection.StrMyLeadID, DbConnection.StrMyCallID);

						Log.d("strResult", strResult);
						try {
							if (!strResult.equalsIgnoreCase("[]") && !strResult.equalsIgnoreCase("")) {

								// A reply that is not a valid JSON array throws JSONException and
								// ends as "catch".
								JSONArray jsonarray = new JSONArray(strResult);
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray.getJSONObject(i);
									funnelId.add(jsonobject.optString(FUNNELID));
									arrQuestion.add(jsonobject.optString(QUESTION));
									arrStatus.add(jsonobject.optString(STATUS));
								}

								// Splits ids by initial STATUS and seeds the accepted list with
								// the TRUE ones, so a submit with no taps still sends the
								// preselected questions. Example: ids 1, 2, 3 with statuses TRUE,
								// FALSE, TRUE give true [1,3], false [2] and accepted [1,3].
								calculateTrueFalseArray();
								arrAcceptIdList.addAll(arrtrueQuestionid);

								iStatus="true";

							} else {

								iStatus="nodata";

							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
							iStatus="catch";
						}
						}else{
						iStatus="nointernet";	}}
				catch (Exception e){
					e.printStackTrace();
					iStatus="catch";
				}
				return iStatus;
			}


			@Override
			protected void onPostExecute(String result){

				// The progress bar is hidden for every outcome, before the status is examined.
				progressBarFun.setVisibility(View.GONE);
				if (result.equalsIgnoreCase("catch")) {

					DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));
					finish();

				} else if (result.equalsIgnoreCase("nointernet")) {

					DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
					finish();

				} else if (result.equalsIgnoreCase("nodata")) {

					Toast.makeText(FunnelAct.this,"No Data Found", Toast.LENGTH_SHORT).show();

					finish();

				} else if (result.equalsIgnoreCase("true")) {

					// The adapter stores references to the activity's lists, not copies, so taps
					// on a row change the same arrStatus that postProc reads and the next reload
					// clears.
					adapter=new FunnelAdapter(getApplicationContext(),funnelId,arrQuestion,arrStatus,arrtrueQuestionid,arrfalseQuestionid);
					funnelList.setAdapter(adapter);

				}

			}

		}

	/**
	 * Renders one row per funnel id and toggles a question's status when its approve image is
	 * tapped.
	 */
	private class FunnelAdapter extends BaseAdapter {

		Context context;

		LayoutInflater inflater;
		public ArrayList<String> funnelId;
		public ArrayList<String> arrQuestion;
		public ArrayList<String> arrtrueQuestionid;
		public ArrayList<String> arrfalseQuestionid;
		ArrayList<String> arrayListClicked;

		FunnelAdapter(Context context, ArrayList<String> funnelId, ArrayList<String> arrQuestion,  ArrayList<String> arrStatus, ArrayList<String> arrQuestiontrue, ArrayList<String> arrQuestionfalse) {

			this.context = context;
			this.funnelId = funnelId;
			this.arrQuestion = arrQuestion;
			this.arrStatusV = arrStatus;
			this.arrtrueQuestionid = arrQuestiontrue;
			this.arrfalseQuestionid = arrQuestionfalse;

		}

		@Override
		public int getCount() {

			// The row count comes from funnelId; the question and status lists are read at the
			// same positions, so they must be at least as long.
			return funnelId.size();
		}

		@Override
		public Object getItem(int position) {

			return funnelId.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0; a row's funnel id is reached through getItem instead.
			return 0;
		}
		/**
		 * The same list object as the activity's arrStatus, read and written by position.
		 */
		public ArrayList<String> arrStatusV;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			final FunnelHolder holder;
			// Inflates and caches the child views only for a new row. A recycled row reuses its
			// holder, so every branch below must reset the images, visibility and background, or
			// the previous row's look would remain.
			if (itemView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				itemView = inflater.inflate(R.layout.funnel_quotation_list,
						null);
				holder = new FunnelHolder();
				holder.tvQuestion = (TextView) itemView.findViewById(R.id.txtques);
				holder.imgApproveHeader = (ImageView) itemView.findViewById(R.id.imgApproveHeader);
				holder.imgUnApproveHeader = (ImageView) itemView.findViewById(R.id.imgUnApproveHeader);
				holder.listviewlinearlayout = (LinearLayout) itemView.findViewById(R.id.funnellinear);
				itemView.setTag(holder);
			} else {
				holder = (FunnelHolder) itemView.getTag();
			}
			holder.tvQuestion.setText(arrQuestion.get(position));
			// The color is derived from the question text, so identical questions get the same
			// circle color. The accepted icon is a blank colored circle and the rejected one a
			// gray X.
			int icolor = ColorGenerator.MATERIAL.getColor(arrQuestion.get(position));
			final TextDrawable drawableAccepted = TextDrawable.builder().beginConfig().bold().endConfig().buildRound(" ", icolor);
			final TextDrawable drawableRejected = TextDrawable.builder().beginConfig().bold().endConfig().buildRound("X", Color.GRAY);
			// Only "TRUE", in any case, counts as accepted; an empty or any other status is shown
			// as rejected.
			if (arrStatusV.get(position).equalsIgnoreCase("TRUE")) {
				holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
				holder.imgApproveHeader.setImageDrawable(drawableAccepted);
				holder.listviewlinearlayout.setBackground(FunnelAct.this.getResources().getDrawable(R.drawable.border_no_round));
			}
			else {
				holder.imgApproveHeader.setImageDrawable(drawableRejected);
				holder.imgUnApproveHeader.setVisibility(View.GONE);
				holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));
			}
			// A fresh listener is set on each bind, so the captured position and holder match the
			// row currently shown.
			holder.imgApproveHeader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (arrStatusV.get(position).equalsIgnoreCase("TRUE")) {
						// arrStatus here is the activity's list, the same object as arrStatusV, so
						// this write and the one in the other branch update one list.
						arrStatus.set(position, "FALSE");
						holder.imgApproveHeader.setImageDrawable(drawableRejected);
						holder.imgUnApproveHeader.setVisibility(View.GONE);
						holder.listviewlinearlayout.setBackgroundColor(Color.argb(255, 224, 224, 224));
						// postProc runs after the status change so that the accepted list reflects
						// it.
						postProc();
					} else {
						arrStatusV.set(position, "TRUE");
						holder.imgUnApproveHeader.setVisibility(View.VISIBLE);
						holder.imgApproveHeader.setImageDrawable(drawableAccepted);
						holder.listviewlinearlayout.setBackground(FunnelAct.this.getResources().getDrawable(R.drawable.border_no_round));
						postProc();
					}
				}
			});
			return itemView;
		}
		/**
		 * Rebuilds arrAcceptIdList from scratch by scanning every status in order. Example: ids 1,
		 * 2, 3 with statuses TRUE, FALSE, TRUE give [1,3]; tapping row 2 then makes it [1,2,3].
		 */
		private void postProc()
		{
			arrAcceptIdList.clear();
			for (int i = 0; i <funnelId.size(); i++) {
				if(arrStatusV.get(i).equalsIgnoreCase("TRUE")) {
					arrAcceptIdList.add(funnelId.get(i));
				}
			}

		}
		class FunnelHolder {

			TextView tvQuestion;
			ImageView imgApproveHeader, imgUnApproveHeader;
			LinearLayout listviewlinearlayout;
		}
	}
	/**
	 * Appends rather than resets, so it depends on doInBackground having cleared both lists just
	 * before. It walks arrQuestion's length, which matches funnelId and arrStatus because each
	 * JSON object adds one entry to all three.
	 */
	private void calculateTrueFalseArray()
	{
		for (int i = 0; i <arrQuestion.size(); i++) {
			if(arrStatus.get(i).equalsIgnoreCase("TRUE"))
			{
				arrtrueQuestionid.add(funnelId.get(i));
			}
			else
			{
				arrfalseQuestionid.add(funnelId.get(i));
			}
		}
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Reloads the questions on every resume, not only on first creation, unless an earlier
		// load is still running.
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			loadTask = new FunnelQuestionsAsync();
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key on its down event only, closing the screen with the slide-out
		// animation and consuming the event; other keys get the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
					overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


}
