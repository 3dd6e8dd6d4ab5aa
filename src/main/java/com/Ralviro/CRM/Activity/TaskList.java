/*
 * Shows a searchable list of project tasks loaded from a web service. When the "Mid" extra is
 * empty it loads all of the user's tasks; otherwise it loads the tasks of that milestone. Each
 * resume starts a background load that parses a JSON array into nine parallel string lists, where
 * index i of every list describes the same task, and then swaps them into the shown lists on the
 * UI thread. A text watcher copies the matching rows into a second set of parallel lists and sets
 * isSorted. Row clicks use isSorted to pick which set their position refers to, and open the task
 * details screen.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class TaskList extends Activity {

	DbConnection oDbCon;
	ClsWebConnection oClsWeb = new ClsWebConnection();
	private ProgressBar progressBar;
	private RecyclerView recyclerView;
	private AlertDialog alertDialog;
	/**
	 * Parallel lists of all loaded tasks, aligned by index and refilled only through replaceList,
	 * so they always keep equal lengths.
	 */
	private ArrayList<String> arrayTID = new ArrayList<String>();
	private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
	private ArrayList<String> arrayStart = new ArrayList<String>();
	private ArrayList<String> arrayEnd = new ArrayList<String>();
	private ArrayList<String> arrayEmpId = new ArrayList<String>();
	private ArrayList<String> arrayExpected = new ArrayList<String>();
	private ArrayList<String> arrayConsumed = new ArrayList<String>();
	private ArrayList<String> arrayprojectid = new ArrayList<String>();
	private ArrayList<String> arraymilestoneid = new ArrayList<String>();
	/**
	 * JSON keys read from each task object; optString yields "" for a missing key, so a row's
	 * fields are never null.
	 */
	private static final String TASKID = "PTASKID";
	private static final String TASK = "TASKDESC";
	private static final String STARTDATE = "STARTDATE";
	private static final String ENDDATE = "ENDDATE";
	private static final String EMPID = "EMPID";
	private static final String EXPECTED = "EXPECTEDTIME";
	private static final String CONSUMED = "CONSUMEDTIME";
	private static final String PROJECTID = "PROJECTID";
	private static final String MILESTONEID = "MILESTONEID";
	String strMId = "";
	private EditText search;
	/**
	 * Filtered copies built by the search watcher, aligned by index the same way as the full
	 * lists.
	 */
	private ArrayList<String> sortTID = new ArrayList<String>();
	private ArrayList<String> sortTaskDesc = new ArrayList<String>();
	private ArrayList<String> sortStart = new ArrayList<String>();
	private ArrayList<String> sortEnd = new ArrayList<String>();
	private ArrayList<String> sortEmpId = new ArrayList<String>();
	private ArrayList<String> sortExpected = new ArrayList<String>();
	private ArrayList<String> sortConsumed = new ArrayList<String>();
	private ArrayList<String> sortProjectId = new ArrayList<String>();
	private ArrayList<String> sortMileStoneId = new ArrayList<String>();
	/**
	 * True while the search text is non-empty; row clicks use it to decide whether a position
	 * indexes the filtered lists or the full ones.
	 */
	private Boolean isSorted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);

		// Relaxes the UI thread's StrictMode policy so blocking calls made on it are not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// An empty milestone id selects the all-tasks mode; any other value limits the screen to
		// that milestone.
		strMId = getIntent().getStringExtra("Mid");
		if (strMId.equalsIgnoreCase("")) {
			getActionBar().setTitle("My Projects Tasks");
		} else {
			getActionBar().setTitle(getIntent().getStringExtra("Milestone") + " - Tasks");
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
		search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Both the query and each description are lowercased, so matching is a
				// case-insensitive substring test: "REV" matches "Code review".
				String text = arg0.toString().toLowerCase();

				// Cleared on every keystroke, so each filter pass starts from the full lists
				// rather than narrowing the previous result.
				sortTID.clear();
				sortTaskDesc.clear();
				sortStart.clear();
				sortEnd.clear();
				sortEmpId.clear();
				sortExpected.clear();
				sortConsumed.clear();
				sortProjectId.clear();
				sortMileStoneId.clear();

				if (!text.isEmpty()) {
					isSorted = true;
					// Copies every field of a matching row in the same order, so filtered index k
					// in each sort list refers to the same task.
					for (int i = 0; i < arrayTaskDesc.size(); i++) {
						String taskDesc = arrayTaskDesc.get(i).toLowerCase();
						if (taskDesc.contains(text)) {
							sortTID.add(arrayTID.get(i));
							sortTaskDesc.add(arrayTaskDesc.get(i));
							sortStart.add(arrayStart.get(i));
							sortEnd.add(arrayEnd.get(i));
							sortEmpId.add(arrayEmpId.get(i));
							sortExpected.add(arrayExpected.get(i));
							sortConsumed.add(arrayConsumed.get(i));
							sortProjectId.add(arrayprojectid.get(i));
							sortMileStoneId.add(arraymilestoneid.get(i));
						}
					}
					recyclerView.setLayoutManager(new LinearLayoutManager(TaskList.this));

					RecyclerAdapter adap = new RecyclerAdapter(getApplicationContext(), sortTaskDesc, sortStart, sortEnd, sortExpected, sortConsumed, sortEmpId, arrayprojectid,
							arraymilestoneid);
					recyclerView.setAdapter(adap);
					adap.notifyDataSetChanged();
				} else {
					// Empty text shows the full lists again and clears the flag, so click
					// positions map back to the full lists.
					isSorted = false;

					recyclerView.setLayoutManager(new LinearLayoutManager(TaskList.this));

					RecyclerAdapter adaptor = new RecyclerAdapter(getApplicationContext(), arrayTaskDesc, arrayStart, arrayEnd, arrayExpected, arrayConsumed, arrayEmpId, arrayprojectid,
							arraymilestoneid);
					recyclerView.setAdapter(adaptor);
					adaptor.notifyDataSetChanged();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Consumes the back key by returning true, so the default back handling does not also run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The slide animation is applied after finish so the exit uses it.
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made on the details screen show up when the user
		// returns here.
		BackGroundAsync backGroundAsync = new BackGroundAsync();
		backGroundAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Fetches tasks off the UI thread and reports one of "true", "nodata", "nointernet" or "catch"
	 * to onPostExecute.
	 */
	private class BackGroundAsync extends AsyncTask<String, String, String> {

		/**
		 * Per-load buffers; a new instance starts empty, so their contents always come from a
		 * single response.
		 */
		private final ArrayList<String> loadTID = new ArrayList<String>();
		private final ArrayList<String> loadTaskDesc = new ArrayList<String>();
		private final ArrayList<String> loadStart = new ArrayList<String>();
		private final ArrayList<String> loadEnd = new ArrayList<String>();
		private final ArrayList<String> loadEmpId = new ArrayList<String>();
		private final ArrayList<String> loadExpected = new ArrayList<String>();
		private final ArrayList<String> loadConsumed = new ArrayList<String>();
		private final ArrayList<String> loadprojectid = new ArrayList<String>();
		private final ArrayList<String> loadmilestoneid = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... string) {

			try {
				// Rows are collected apart and replace the shown lists in onPostExecute, so a reload
				// never appends to the previous rows, even when the result is "nodata" or "nointernet".
				if (InternetConnection.checkConnection(getApplicationContext())) {
					// The all-tasks endpoint takes company and user ids; the milestone endpoint
					// also takes the milestone id from the intent.
					String strRespone = "";
					if (strMId.equalsIgnoreCase("")) {
						strRespone = oClsWeb.FunGetMyProjectTask(DbConnection.StrCompID, DbConnection.strUserID);
					} else {
						strRespone = oClsWeb.FunGetProjectTask(DbConnection.StrCompID, getIntent().getStringExtra("Mid"), DbConnection.strUserID);
					}

					// An empty body and an empty JSON array both mean "nodata"; the buffers stay
					// empty, so onPostExecute clears the shown list.
					if (strRespone.equalsIgnoreCase("")) {
						return "nodata";
					} else if (strRespone.equalsIgnoreCase("[]")) {
						return "nodata";
					} else {
						JSONArray jsonarr = new JSONArray(strRespone);
						// Each array element becomes one row, appended to all nine buffers at the
						// same index.
						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject json = jsonarr.getJSONObject(i);
							loadTID.add(json.optString(TASKID));
							loadTaskDesc.add(json.optString(TASK));
							loadStart.add(json.optString(STARTDATE));
							loadEnd.add(json.optString(ENDDATE));
							loadEmpId.add(json.optString(EMPID));
							loadExpected.add(json.optString(EXPECTED));
							loadConsumed.add(json.optString(CONSUMED));
							loadprojectid.add(json.optString(PROJECTID));
							loadmilestoneid.add(json.optString(MILESTONEID));
						}
						return "true";
					}
				} else {
					return "nointernet";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "catch";
			}
		}

		@Override
		protected void onPostExecute(String result) {

			// The swap runs before the result is checked, so every outcome replaces the old rows
			// and a reload never duplicates them.
			progressBar.setVisibility(View.GONE);
			replaceList(arrayTID, loadTID);
			replaceList(arrayTaskDesc, loadTaskDesc);
			replaceList(arrayStart, loadStart);
			replaceList(arrayEnd, loadEnd);
			replaceList(arrayEmpId, loadEmpId);
			replaceList(arrayExpected, loadExpected);
			replaceList(arrayConsumed, loadConsumed);
			replaceList(arrayprojectid, loadprojectid);
			replaceList(arraymilestoneid, loadmilestoneid);
			// Refreshes the adapter already attached, which reads the same list objects that
			// replaceList just refilled.
			if (recyclerView.getAdapter() != null) {
				recyclerView.getAdapter().notifyDataSetChanged();
			}
			// A thrown exception finishes this screen and opens the dashboard with the
			// "commingdash" extra set to "crash".
			if (result.equalsIgnoreCase("catch")) {
				DbConnection.ToastMessage(getApplicationContext(), getString(R.string.catch_statement));

				Intent int1 = new Intent(TaskList.this.getApplicationContext(), MainDashBoard.class);
				int1.putExtra("commingdash", "crash");
				finish();
				startActivity(int1);
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			} else if (result.equalsIgnoreCase("nointernet")) {
				DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_internet));
			} else if (result.equalsIgnoreCase("true")) {
				// A new adapter over the full lists; resetting isSorted keeps click positions
				// pointed at the lists this adapter shows.
				RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayTaskDesc, arrayStart, arrayEnd, arrayExpected, arrayConsumed, arrayEmpId, arrayprojectid,
						arraymilestoneid);
				recyclerView.setAdapter(adapter);
				isSorted = false;

			} else if (result.equalsIgnoreCase("nodata")) {
				DbConnection.ToastMessage(getApplicationContext(), "No data available");
				overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
			}

		}

	}

	/**
	 * Refills the target list in place instead of replacing it, so adapters holding a reference to
	 * it see the new contents.
	 */
	private void replaceList(ArrayList<String> target, ArrayList<String> source) {
		target.clear();
		target.addAll(source);
	}

	/**
	 * Binds one task row and handles its taps; the holder reads the activity's lists directly
	 * rather than the adapter's.
	 */
	public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView Task;
		public TextView start;
		public TextView end;
		public TextView expected;
		public TextView consumed;
		public RelativeLayout rlDate;

		public RecyclerViewHolder(View itemView) {
			super(itemView);
			// init listener
			itemView.setOnClickListener(this);

			// init views
			Task = (TextView) itemView.findViewById(R.id.tvTask);
			start = (TextView) itemView.findViewById(R.id.tvStart);
			end = (TextView) itemView.findViewById(R.id.tvEnd);
			expected = (TextView) itemView.findViewById(R.id.tvExpected);
			consumed = (TextView) itemView.findViewById(R.id.tvConsumed);
			rlDate = (RelativeLayout) itemView.findViewById(R.id.rlDate);

		}

		@Override
		public void onClick(View v) {

			// while filtered, positions refer to the filtered lists
			ArrayList<String> listTID = isSorted ? sortTID : arrayTID;
			// Each of these lists is indexed by the tapped row's layout position, which matches
			// the adapter's order only because both use the same set of lists.
			ArrayList<String> listTaskDesc = isSorted ? sortTaskDesc : arrayTaskDesc;
			ArrayList<String> listMilestoneId = isSorted ? sortMileStoneId : arraymilestoneid;
			ArrayList<String> listProjectId = isSorted ? sortProjectId : arrayprojectid;
			ArrayList<String> listEmpId = isSorted ? sortEmpId : arrayEmpId;
			ArrayList<String> listEnd = isSorted ? sortEnd : arrayEnd;
			Intent in = new Intent(TaskList.this.getApplicationContext(), TaskDetails.class);
			in.putExtra("Tid", listTID.get(getLayoutPosition()));
			in.putExtra("Task", listTaskDesc.get(getLayoutPosition()));
			// In milestone mode the screen's own milestone and project ids are forwarded; in
			// all-tasks mode each row carries its own ids.
			if (!strMId.equalsIgnoreCase("")) {
				in.putExtra("Mid", strMId);
				in.putExtra("Pid", getIntent().getStringExtra("Pid"));
			} else {
				in.putExtra("Mid", listMilestoneId.get(getLayoutPosition()));
				in.putExtra("Pid", listProjectId.get(getLayoutPosition()));
			}
			in.putExtra("EmpID", listEmpId.get(getLayoutPosition()));
			// A task counts as completed only when its end date is non-empty: ENDDATE "" sends
			// "Incompleted", while any date sends "Completed".
			String Status = "Incompleted";
			if (!listEnd.get(getLayoutPosition()).equalsIgnoreCase("")) {
				Status = "Completed";
			}
			in.putExtra("Status", Status);
			startActivity(in);
			overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

		}
	}

	/**
	 * Holds references to the lists passed in, not copies, so refilling those lists changes what
	 * it shows after a notify.
	 */
	private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

		private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
		private ArrayList<String> arrayStart = new ArrayList<String>();
		private ArrayList<String> arrayEnd = new ArrayList<String>();
		private ArrayList<String> arrayExpected = new ArrayList<String>();
		private ArrayList<String> arrayConsumed = new ArrayList<String>();
		private ArrayList<String> arrayEmpId = new ArrayList<String>();
		private ArrayList<String> arrayProjectId = new ArrayList<String>();
		private ArrayList<String> arrayMilestoneId = new ArrayList<String>();
		private Context context;
		LayoutInflater inflter;

		public RecyclerAdapter(Context context, ArrayList<String> arrayTaskDesc, ArrayList<String> arrayStart, ArrayList<String> arrayEnd, ArrayList<String> arrayExpected,
				ArrayList<String> arrayConsumed, ArrayList<String> arrayEmpId, ArrayList<String> arrayProjectId, ArrayList<String> arrayMilestoneId) {
			this.context = context;
			this.arrayTaskDesc = arrayTaskDesc;
			this.arrayStart = arrayStart;
			this.arrayEnd = arrayEnd;
			this.arrayExpected = arrayExpected;
			this.arrayConsumed = arrayConsumed;
			this.arrayEmpId = arrayEmpId;
			this.arrayProjectId = arrayProjectId;
			this.arrayMilestoneId = arrayMilestoneId;
			inflter = LayoutInflater.from(context);
		}

		@Override

		public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {

			View view = inflter.inflate(R.layout.row_project_task_list, parent, false);

			RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerViewHolder viewHolder, int i) {

			viewHolder.Task.setText(arrayTaskDesc.get(i));
			// A row with no start date hides the whole date block, including the end-date view
			// inside it.
			if (arrayStart.get(i).equalsIgnoreCase("")) {
				viewHolder.rlDate.setVisibility(View.GONE);
			} else {
				viewHolder.rlDate.setVisibility(View.VISIBLE);
			}
			String startDate = "Start Date : " + arrayStart.get(i);
			viewHolder.start.setText(startDate);
			if (!arrayEnd.get(i).equalsIgnoreCase("")) {
				String endDate = "End Date : " + arrayEnd.get(i);
				viewHolder.end.setText(endDate);
				viewHolder.end.setVisibility(View.VISIBLE);
			} else {
				viewHolder.end.setVisibility(View.GONE);
			}
			String expected = "Duration : " + arrayExpected.get(i);
			viewHolder.expected.setText(expected);
			// An empty consumed value is shown as zero hours instead of a blank label.
			if (arrayConsumed.get(i).equalsIgnoreCase("")) {
				viewHolder.consumed.setText("Consumed :  0.0 Hrs");
			} else {
				String consumed = "Consumed  : " + arrayConsumed.get(i);
				viewHolder.consumed.setText(consumed);
			}
		}

		@Override
		public int getItemCount() {
			// The count comes from the description list, so every other list given must be at
			// least as long to avoid an index error in binding.
			return arrayTaskDesc.size();
		}
	}

	/**
	 * Sends a close request for the task id in params[0]; a case-insensitive "True" reply triggers
	 * a fresh load of the list.
	 */
	private class CloseProjectTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return oClsWeb.FunCloseProjectTask(DbConnection.StrCompID, params[0]);
		}

		@Override
		protected void onPostExecute(String strResult) {
			if (strResult.equalsIgnoreCase("True")) {
				DbConnection.ToastMessage(getApplicationContext(), "Task Closed Successfully");
				BackGroundAsync backGroundAsync = new BackGroundAsync();
				backGroundAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				DbConnection.ToastMessage(getApplicationContext(), "Task Couldn't be Closed ,Try Again Later.");
			}
		}
	}

}
