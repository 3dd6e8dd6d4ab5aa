/*
 * Lists the user's completed checklist tasks for DbConnection.strSelectedTaskDate in a
 * RecyclerView. AsyncTaskCompleted fetches the JSON through DisplayData on a background thread. It
 * rebuilds the fragment's parallel lists, keeping only entries whose STATUS is "true", and binds a
 * new RecyclerAdapter that reads those same lists. A load starts from onResume and again each time
 * setUserVisibleHint reports the fragment visible after its views exist, so runs can overlap. A
 * missing connection finishes the activity, an empty result shows ivnodata, and an exception
 * returns to MainDashBoard.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckListTaskCompleted extends Fragment {
    ProgressBar progressBar;
    ClsWebConnection oClsWeb=new ClsWebConnection();
    private RecyclerView recyclerView;
    /**
     * These lists are parallel, with index i describing one task. All except arrayTaskID are
     * handed to RecyclerAdapter, which reads them in place.
     */
    private ArrayList<String> arrayTaskID = new ArrayList<String>();
    private ArrayList<String> arrayTaskCloseDate = new ArrayList<String>();
    private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
    private ArrayList<String> arrayTaskDate = new ArrayList<String>();
    private ArrayList<String> arrayTaskRemark = new ArrayList<String>();
    /**
     * STATUS is the key whose value decides whether an entry counts as completed.
     */
    private static final String STATUS = "STATUS";
    /**
     * ivnodata is shown, and rlfrah's background set to white, whenever there is nothing to list.
     */
    ImageView ivnodata;
    String strSelectedDate = "";
    RelativeLayout rlfrah;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_check_list_task_completed, container, false);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        ivnodata=(ImageView)view.findViewById(R.id.ivnodata);
        recyclerView = (RecyclerView) view.findViewById(R.id.pendingList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(),LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));
        rlfrah=(RelativeLayout)view.findViewById(R.id.rlfrah);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a fresh load on the shared thread pool.
        new AsyncTaskCompleted().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * DisplayData runs on the background thread and returns either the raw JSON text or one of
     * "NO_DATA", "NO_INTERNET" or "CATCH", which onPostExecute tells apart by comparison. Any
     * exception, including a detached fragment making getActivity() null, becomes "CATCH".
     */
    private String DisplayData(){
        try {
            if (InternetConnection.checkConnection(getActivity()
                    .getApplicationContext())) {
                String str = oClsWeb.FunGetMyChecklist(DbConnection.StrCompID, DbConnection.strUserID,DbConnection.strSelectedTaskDate);
                if (!str.equalsIgnoreCase("[]") && !str.equalsIgnoreCase("")) {
                    return str;
                } else {
                    return "NO_DATA";
                }

            } else {
                return "NO_INTERNET";
            }

        } catch (Exception e) {
            return "CATCH";
        }

    }
    // reload the list whenever the fragment becomes visible to the user.

    @Override
    public  void setUserVisibleHint(boolean isVisibleToUser){

        super.setUserVisibleHint(isVisibleToUser);


        // The null check skips calls that arrive before onCreateView has bound the views; onResume
        // then starts the load. The empty-state image is hidden before each reload.
        if(isVisibleToUser && ivnodata != null) {
            ivnodata.setVisibility(View.GONE);
            new AsyncTaskCompleted().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    private class AsyncTaskCompleted extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // The lists are cleared and the current adapter, which holds these same lists, is
            // notified, so old rows disappear while loading. arrayTaskID is cleared only in
            // onPostExecute.
            arrayTaskDesc.clear();
            arrayTaskCloseDate.clear();
            arrayTaskDate.clear();
            arrayTaskRemark.clear();
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }


        @Override
        protected String doInBackground(String... strings) {
            // Each run creates a new ClsWebConnection and stores it in the shared field that
            // DisplayData reads.
            oClsWeb = new ClsWebConnection();
            return DisplayData();
        }
        @Override
        protected void onPostExecute(String result) {
            // The progress bar is hidden before the attachment check, so it hides on every
            // outcome.
            progressBar.setVisibility(View.GONE);
            if (getActivity() == null) {
                return;
            }
            if(result.equalsIgnoreCase("NO_INTERNET")){
                // Without a connection, the whole activity is closed, not just this list.
                getActivity().finish();
                Toast.makeText(getActivity(),"Internet not connected",Toast.LENGTH_LONG).show();
            }
            else if(result.equalsIgnoreCase("NO_DATA")){
                ivnodata.setVisibility(View.VISIBLE);
                rlfrah.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else if(result.equalsIgnoreCase("CATCH")){
                // On an exception, MainDashBoard is opened with commingdash set to "crash", the
                // same signal CashPayment uses.
                Intent intent = new Intent(getActivity(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");
                getActivity().finish();
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_LONG).show();
            }
            else {
                if (getActivity() == null) {
                    Log.d("MPAndroidChart", "Activity context is null");

                } else {
                    try {
                        // Cleared again here because another task may have filled the lists since
                        // this task started; this keeps only this result's rows.
                        arrayTaskID.clear();
                        arrayTaskCloseDate.clear();
                        arrayTaskDesc.clear();
                        arrayTaskDate.clear();
                        arrayTaskRemark.clear();
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // The comparison ignores case, so "TRUE" is kept, while "false" or a
                            // missing key (which optString turns into "") is skipped.
                            String strStatus = jsonObject.optString(STATUS);
                            if(strStatus.equalsIgnoreCase("true"))
                            {

                                arrayTaskID.add(jsonObject.optString("TASKID"));
                                arrayTaskCloseDate.add(jsonObject.optString("CLOSEDATE"));
                                arrayTaskDesc.add(jsonObject.optString("DESCRIPTION"));
                                arrayTaskDate.add(jsonObject.optString("TASKDATE"));
                                arrayTaskRemark.add(jsonObject.optString("REMARK"));

                            }
                        }

                        // A new adapter is created on each load, but it reads the fragment's lists
                        // by reference, so later clears affect the rows it shows.
                        RecyclerAdapter cardAdapter = new RecyclerAdapter(getActivity(), arrayTaskCloseDate, arrayTaskDesc, arrayTaskDate, arrayTaskRemark);
                        recyclerView.setAdapter(cardAdapter);
                        // A reply made only of entries without STATUS "true" ends up here with
                        // zero rows and shows the same empty state as "NO_DATA".
                        if(recyclerView.getAdapter().getItemCount()==0){
                            ivnodata.setVisibility(View.VISIBLE);
                            rlfrah.setBackgroundColor(getResources().getColor(R.color.white));

                        }

                    }  catch (Exception e) {
                        e.printStackTrace();
                        // The shown adapter holds these same lists, now emptied or part-filled.
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        ivnodata.setVisibility(View.VISIBLE);
                        rlfrah.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                }

            }

        }


    }

    /**
     * RecyclerViewHolders caches the four text views of one rowcompletedcheckin row, and it
     * registers itself as the row's click listener.
     */
    public  class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_employeeName,txt_taskDate,txt_taskDescription,CompName;
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txt_employeeName=itemView.findViewById(R.id.txt_employeeName);
            txt_taskDate=itemView.findViewById(R.id.txt_taskDate);
            txt_taskDescription=itemView.findViewById(R.id.txt_taskDescription);
            CompName=itemView.findViewById(R.id.CompName);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * RecyclerAdapter keeps the constructor's lists rather than its field initialisers, so it
     * shares them with the fragment.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
        LayoutInflater inflater;
        private ArrayList<String> arrayTaskCloseDate = new ArrayList<String>();
        private ArrayList<String> arrayTaskDesc = new ArrayList<String>();
        private ArrayList<String> arrayTaskDate = new ArrayList<String>();
        private ArrayList<String> arrayTaskRemark = new ArrayList<String>();
        private Context context;

        public RecyclerAdapter(Context context, ArrayList<String> arrayTaskCloseDate, ArrayList<String> arrayTaskDesc ,ArrayList<String> arrayTaskDate ,ArrayList<String> arrayTaskRemark) {
            this.context = context;
            this.arrayTaskCloseDate=arrayTaskCloseDate;
            this.arrayTaskDesc=arrayTaskDesc;
            this.arrayTaskDate=arrayTaskDate;
            this.arrayTaskRemark=arrayTaskRemark;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rowcompletedcheckin, parent, false);
            RecyclerViewHolders holder = new RecyclerViewHolders(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
            // txt_employeeName shows the task description, CompName shows the close date,
            // txt_taskDate shows the assigned date and txt_taskDescription shows the remark.
            holder.txt_employeeName.setText(arrayTaskDesc.get(position));
            holder.CompName.setText("Completed on  : "+arrayTaskCloseDate.get(position));
            holder.txt_taskDate.setText("Assigned on : "+arrayTaskDate.get(position));
            holder.txt_taskDescription.setText("Remark : "+arrayTaskRemark.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes from the close-date list alone. This is enough because onPostExecute
            // adds to all four lists together, keeping them the same length.
            return arrayTaskCloseDate.size();
        }

    }
}
