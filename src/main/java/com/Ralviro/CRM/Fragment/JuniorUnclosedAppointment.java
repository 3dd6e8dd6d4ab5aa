/*
 * Shows a junior's unclosed appointments as a list and opens a detail screen for the tapped one.
 * Each time the fragment resumes, an AsyncTask fetches a JSON array through the web connection and
 * fills twelve parallel string lists off the main thread. On success it swaps those lists into the
 * fragment's fields and sets a fresh adapter that shows four of them. A row tap reads the
 * fragment's lists at that row's position, puts three values into static fields on DbConnection
 * and passes the rest as intent extras. Index i of every list describes the same appointment, so
 * the lists must always be filled and replaced together.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.JuniorAppointmentDetail;
import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorUnclosedAppointment extends Fragment {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * These lists start empty and are replaced whole by onPostExecute on "true" or "nodata". Row
     * taps index them by layout position.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListTaskId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadDay = new ArrayList<>();
    private ArrayList<String> arrListLeadDate = new ArrayList<>();
    private ArrayList<String> arrListLeadReason = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String> arrListLeadCreator = new ArrayList<>();
    private ArrayList<String> arrListLeadEmail = new ArrayList<>();
    private ArrayList<String> arrListLeadTime = new ArrayList<>();
    private ArrayList<String> arrListLeadDesc = new ArrayList<>();
    private ArrayList<String> arrListLeadFullNote = new ArrayList<>();

    /**
     * One web client, kept by the fragment, is used by every fetch this fragment starts.
     */
    private ClsWebConnection oClsWeb = new ClsWebConnection();

    /**
     * Field names in the server's JSON. doInBackground reads each appointment's values by these
     * keys with optString, which gives an empty string when a key is absent.
     */
    private final static String REMINDME = "REMINDME";
    private final static String NOTE = "NOTE";
    private final static String SUBJECT = "SUBJECT";


    private final static String DUEDATE = "DUEDATE";
    private final static String DUETIME = "DUETIME";

    private final static String LTID = "LTID";
    private final static String DAY = "DAY";
    private final static String LEADID = "LEADID";
    private final static String NAME = "NAME";
    private final static String EMP = "EMP";

    private final static String COMPANY = "COMPANY";
    private final static String EMAIL = "EMAIL";
    private final static String TRANSATIONDATE = "TRANSATIONDATE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junior_unclosed_appointment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        // The decoration is added here because this runs once per created view. Calling
        // addItemDecoration again on each resume would stack the spacing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        VerticalSpaceItemDecoration verticalSpaceItemDecoration = new VerticalSpaceItemDecoration(5);
        recyclerView.addItemDecoration(verticalSpaceItemDecoration);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning from the detail screen reloads the list.
        // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of queuing on the
        // default serial executor.
        new unClosedAppointmentAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The holder is a non-static inner class so that onClick can read the fragment's lists and
     * call getActivity and startActivity.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date_time, tv_empname;
        TextView tvCompanyName, tv_desc;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvCompanyName = itemView.findViewById(R.id.tvCompanyName);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_empname = itemView.findViewById(R.id.tv_empname);
        }

        /**
         * getLayoutPosition indexes the fragment's lists. After a load, those are the same list
         * objects the adapter was built from, so each position matches the row that was tapped.
         */
        public void onClick(View view) {

            Intent intent = new Intent(getActivity(), JuniorAppointmentDetail.class);
            intent.putExtra("WHERE", "UNCLOSED");
            // The lead id, task id and lead name go into static fields on DbConnection rather than
            // extras. The detail screen has to read them from there, and they keep these values
            // after the user returns.
            DbConnection.StrMyLeadID = arrListLeadId.get(getLayoutPosition());
            DbConnection.StrTaskId= arrListTaskId.get(getLayoutPosition());
            DbConnection.strSelectedLeadName = arrListLeadName.get(getLayoutPosition());
            intent.putExtra("day", arrListLeadDay.get(getLayoutPosition()));
            intent.putExtra("date", arrListLeadDate.get(getLayoutPosition()));
            intent.putExtra("time", arrListLeadTime.get(getLayoutPosition()));
            intent.putExtra("reason", arrListLeadReason.get(getLayoutPosition()));
            // The "desc" extra carries the full note, not the shortened text shown in the row.
            intent.putExtra("desc", arrListLeadFullNote.get(getLayoutPosition()));
            intent.putExtra("owner", arrListLeadOwner.get(getLayoutPosition()));
            intent.putExtra("creator", arrListLeadCreator.get(getLayoutPosition()));
            intent.putExtra("email", arrListLeadEmail.get(getLayoutPosition()));
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }
    }

    /**
     * The adapter holds only the four lists it displays. Taps read all twelve from the fragment
     * instead.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        LayoutInflater inflater;
        private Context context;
        private ArrayList<String> arrListLeadName = new ArrayList<String>();
        private ArrayList<String> arrListLeadTime = new ArrayList<String>();
        private ArrayList<String> arrListLeadDesc = new ArrayList<String>();
        private ArrayList<String> arrListEmpName = new ArrayList<String>();

        public RecyclerAdapter(Context context, ArrayList<String> arrListLeadNames, ArrayList<String> arrListLeadTimes, ArrayList<String> arrListLeadDescs, ArrayList<String> arrListEmpNames) {
            this.context = context;
            // The adapter keeps the same list objects it is given, not copies. A later fetch
            // fills new lists and sets a new adapter.
            this.arrListLeadName = arrListLeadNames;
            this.arrListLeadTime = arrListLeadTimes;
            this.arrListLeadDesc = arrListLeadDescs;
            this.arrListEmpName = arrListEmpNames;
            try {
                this.inflater = LayoutInflater.from(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.junior_appointment_cell, parent, false);
            RecyclerViewHolder recylerCell = new RecyclerViewHolder(view);
            return recylerCell;
        }


        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Positions come from RecyclerView and stay below getItemCount. All four lists have
            // the same length, so each get is in range.
            holder.tvCompanyName.setText(arrListLeadName.get(position));
            holder.tv_date_time.setText(arrListLeadTime.get(position));
            holder.tv_desc.setText(arrListLeadDesc.get(position));
            holder.tv_empname.setText(arrListEmpName.get(position));

        }

        @Override
        public int getItemCount() {
            // Any of the four lists would give the same count, because each pass of the parse loop
            // adds exactly one entry to every list.
            return (this.arrListEmpName.size());
        }
    }

    /**
     * Loads the unclosed appointments off the main thread into the task's own parallel lists, then
     * hands them to the fragment and binds them on the UI thread. The result string picks the
     * outcome: "true", "nodata", "nointernet" or "catch".
     */
    private class unClosedAppointmentAsync extends AsyncTask<String, String, String> {
        /**
         * Holds the raw response text from the server.
         */
        String strResult = "";
        /**
         * The task builds its own lists on the background thread. The UI reads the fragment's
         * lists, which are untouched until onPostExecute, so taps during a load still see the
         * previous data.
         */
        private ArrayList<String> arrListLeadId = new ArrayList<>();
        private ArrayList<String> arrListTaskId = new ArrayList<>();
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadDay = new ArrayList<>();
        private ArrayList<String> arrListLeadDate = new ArrayList<>();
        private ArrayList<String> arrListLeadReason = new ArrayList<>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<>();
        private ArrayList<String> arrListLeadCreator = new ArrayList<>();
        private ArrayList<String> arrListLeadEmail = new ArrayList<>();
        private ArrayList<String> arrListLeadTime = new ArrayList<>();
        private ArrayList<String> arrListLeadDesc = new ArrayList<>();
        private ArrayList<String> arrListLeadFullNote = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // INVISIBLE hides the list while it loads but keeps its layout space.
            recyclerView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Without a connection the server is never called, and the result is "nointernet".
                if (InternetConnection.checkConnection(getActivity().getApplicationContext())) {
                    // "ALL LEADS", in any letter case, fetches by the logged-in user id. Any other
                    // value fetches by strEmpIDForMeeting.
                    if (DbConnection.meetingFor.equalsIgnoreCase("ALL LEADS")) {
                        strResult = oClsWeb.FunGetJRUnclosedTask(DbConnection.StrCompID, DbConnection.strUserID);
                    } else {
                        strResult = oClsWeb.FunGetJRUnclosedTask(DbConnection.StrCompID, DbConnection.strEmpIDForMeeting);

                    }
                    // An empty response is handled like an exception, as "catch".
                    if (strResult.equalsIgnoreCase("")) {
                        return "catch";
                    } else {
                        // On "[]" the task's lists stay empty and are shown as no rows.
                        if (strResult.equalsIgnoreCase("[]")) {
                            return "nodata";
                        } else {
                            // A response that is not a JSON array makes this constructor throw.
                            // That lands in the catch below as "catch".
                            final JSONArray jRMain = new JSONArray(strResult);

                            for (int i = 0; i < jRMain.length(); i++) {
                                JSONObject jObj = jRMain.getJSONObject(i);

                                arrListLeadName.add(jObj.optString(COMPANY));
                                arrListLeadTime.add(jObj.optString(DUETIME));
                                arrListTaskId.add(jObj.optString(LTID));
                                arrListLeadDay.add(jObj.optString(DAY));
                                arrListLeadDate.add(jObj.optString(DUEDATE));
                                arrListLeadReason.add(jObj.optString(SUBJECT));
                                arrListLeadFullNote.add(jObj.optString(NOTE));
                                // The note is read a second time into desc so that only the row
                                // text gets shortened.
                                String desc = jObj.optString(NOTE);
                                arrListLeadId.add(jObj.optString(LEADID));
                                arrListLeadOwner.add(jObj.optString(NAME));
                                arrListLeadEmail.add(jObj.optString(EMAIL));
                                // replace removes every occurrence of "Owner :", so "Owner :X"
                                // becomes "X". This cleaned value is what the adapter shows as the
                                // employee name.
                                arrListLeadCreator.add(jObj.optString(EMP).replace("Owner :", ""));

                                // Only the list text is shortened, to 35 characters plus " ...".
                                // For example, a 50-character note shows as 39 characters. The
                                // full note stays in arrListLeadFullNote for the detail screen.
                                if (desc.length() > 35) {
                                    desc = desc.substring(0, 35);
                                    arrListLeadDesc.add(desc + " ...");
                                } else {
                                    arrListLeadDesc.add(desc);

                                }
                            }
                            return "true";
                        }
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                // Any exception from the fetch or the parse gives "catch". Lists left partly
                // filled are dropped, because onPostExecute adopts them only on "true" or
                // "nodata".
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String StrResult) {
            // The loader is hidden and the list shown for every result, including failures.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (StrResult.equalsIgnoreCase("true") || StrResult.equalsIgnoreCase("nodata")) {
                // Only references are swapped here, so the fragment's fields and the new adapter
                // share the same list objects. That keeps tap positions matched to rows. On
                // "nodata" the lists are empty and the list shows no rows.
                JuniorUnclosedAppointment.this.arrListLeadId = arrListLeadId;
                JuniorUnclosedAppointment.this.arrListTaskId = arrListTaskId;
                JuniorUnclosedAppointment.this.arrListLeadName = arrListLeadName;
                JuniorUnclosedAppointment.this.arrListLeadDay = arrListLeadDay;
                JuniorUnclosedAppointment.this.arrListLeadDate = arrListLeadDate;
                JuniorUnclosedAppointment.this.arrListLeadReason = arrListLeadReason;
                JuniorUnclosedAppointment.this.arrListLeadOwner = arrListLeadOwner;
                JuniorUnclosedAppointment.this.arrListLeadCreator = arrListLeadCreator;
                JuniorUnclosedAppointment.this.arrListLeadEmail = arrListLeadEmail;
                JuniorUnclosedAppointment.this.arrListLeadTime = arrListLeadTime;
                JuniorUnclosedAppointment.this.arrListLeadDesc = arrListLeadDesc;
                JuniorUnclosedAppointment.this.arrListLeadFullNote = arrListLeadFullNote;

                final FragmentActivity c = getActivity();
                // The adapter is set only while the fragment is attached to an activity. If it is
                // detached, the new lists are still adopted, but the view keeps its old adapter.
                if (isAdded() && c != null) {
                    RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), arrListLeadName, arrListLeadTime, arrListLeadDesc, arrListLeadCreator);
                    recyclerView.setAdapter(adapter);
                }
            } else if (StrResult.equalsIgnoreCase("nointernet")) {
                // On "nointernet" only a toast is shown. The list keeps whatever adapter it
                // already had.
                if (getActivity() == null) return;
                DbConnection.ToastMessage(getActivity(), getString(R.string.no_internet));
            } else if (StrResult.equalsIgnoreCase("catch")) {
                if (getActivity() == null) return;
                // On "catch" the host activity is finished and the dashboard opened with
                // "commingdash" set to "crash", after a toast.
                DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                Intent i = new Intent(getActivity(), MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                getActivity().finish();
                startActivity(i);
                // The slide runs in the reverse direction from the one used when opening the
                // detail screen.
                getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }
}
