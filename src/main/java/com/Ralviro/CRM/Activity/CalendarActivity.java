/*
 * Shows a month calendar for the employee named by the launching intent's EmpID and EmpName
 * extras, highlights the days the web service reports activity on, and lists the entries of a
 * tapped day. GetMonthDataAsync fetches the active day numbers of a month and hands them to a
 * BookingDecorator through the shared setDays set. GetDetailsForDayAsync fetches a day's rows into
 * arrTaskID, arrDetails and arrTaskCount, which RecyclerAdapter and RecyclerViewHolder read by row
 * position. The tapped day, month and year are kept in strDate, strMonth and strYear so a row
 * click can pass them to DSRDetails. Both tasks change these shared fields only in onPostExecute,
 * on the UI thread.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import org.apache.commons.lang3.StringUtils;

public class CalendarActivity extends Activity{
    MaterialCalendarView calendarView;
    private TextView tvDate;
    /**
     * Day, zero-based month and year of the last tapped date, as strings; set in onDateSelected
     * and forwarded by the row click handler.
     */
    public String strYear, strMonth, strDate;
    private ClsWebConnection oClsWeb;
    /**
     * One-based month of the tapped date, used only to build the string parsed for the header
     * text.
     */
    private int displayMonth;
    int month, year;
    /**
     * arrDetails, arrTaskID and arrTaskCount are parallel lists, so entry i of each describes the
     * same row; they must be cleared and refilled together or row clicks read the wrong task id.
     */
    ArrayList<String> arrDetails = new ArrayList<>();
    ArrayList<String> arrTaskID = new ArrayList<>();
    ArrayList<String> arrTaskCount = new ArrayList<>();
    /**
     * Shared by every BookingDecorator added to the calendar, so changing its contents changes
     * which days all of them match.
     */
    HashSet<CalendarDay> setDays = new HashSet<>();
    ArrayList<String> arrDates = new ArrayList<>();
    String strEmpID = "", strEmpName = "";
    final Calendar calendar = Calendar.getInstance();
    RecyclerView rvDetails;
    ProgressBar progressBar;
    /**
     * Latest day request; a day task whose reply arrives after another has replaced it here, or
     * after a month change has set this to null, ignores that reply.
     */
    GetDetailsForDayAsync dayTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        oClsWeb = new ClsWebConnection();

        calendarView = (MaterialCalendarView)findViewById(R.id.calendarView);
        tvDate = (TextView)findViewById(R.id.tvDate);

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention the listeners below read from
        // CalendarDay.getMonth(), which is why one is added before display.
        month = calendar.get(Calendar.MONTH);

        strEmpID = getIntent().getStringExtra("EmpID");
        strEmpName = getIntent().getStringExtra("EmpName");

        getActionBar().setTitle("DSR Report - " + strEmpName);

        rvDetails = (RecyclerView)findViewById(R.id.rvDetails);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        final int currentapiVersion = Build.VERSION.SDK_INT;

        // The thread-pool executor lets the month request and a later day request run side by side
        // instead of queueing behind each other.
        if (currentapiVersion >= 11){
            GetMonthDataAsync monthTask = new GetMonthDataAsync();
            monthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(month), String.valueOf(year));
        }
        else{
            new GetMonthDataAsync().execute(String.valueOf(month), String.valueOf(year));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvDetails.setLayoutManager(layoutManager);

        rvDetails.addItemDecoration(new VerticalSpaceItemDecoration(5));

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                final int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion >= 11){
                    // The new task is stored in dayTask before it can finish, so a reply from an
                    // earlier, slower tap is dropped in onPostExecute.
                    dayTask = new GetDetailsForDayAsync();
                    dayTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(date.getDay()), String.valueOf( date.getMonth()), String.valueOf(date.getYear()));
                }
                else{
                    dayTask = new GetDetailsForDayAsync();
                    dayTask.execute(String.valueOf(date.getDay()), String.valueOf( date.getMonth()), String.valueOf(date.getYear()));
                }

                strDate = String.valueOf(date.getDay());
                strMonth = String.valueOf(date.getMonth());
                strYear = String.valueOf(date.getYear());

                // Example: getMonth() of 2 gives displayMonth 3, which leftPad turns into "03"
                // between the year and the day in the yyyyMMdd input.
                displayMonth = Integer.parseInt(strMonth) + 1;

                SimpleDateFormat dateFormatInput = new SimpleDateFormat("yyyyMMdd");
                Date convertedDate = null;
                try {
                    convertedDate = dateFormatInput.parse(strYear + StringUtils.leftPad(String.valueOf(displayMonth), 2, "0") + strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat dateFormatOutput = new SimpleDateFormat("MMM dd yyyy");
                String strDateOutput = dateFormatOutput.format(convertedDate);

                tvDate.setBackgroundColor(Color.WHITE);
                tvDate.setText("DSR - " + strDateOutput);
                tvDate.setVisibility(View.VISIBLE);
            }
        });

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Switching months hides the date header, requests that month's highlights and
                // empties the list; setting dayTask to null makes any pending day reply be
                // ignored.
                tvDate.setVisibility(View.GONE);
                new GetMonthDataAsync().execute(String.valueOf(date.getMonth()), String.valueOf( date.getYear()));

                dayTask = null;
                arrDetails.clear();arrTaskCount.clear();

                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrDetails, arrTaskCount);
                rvDetails.setAdapter(adapter);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Clicking a row opens DSRDetails with a Bundle under the key "Bundle" holding the employee,
     * the selected date parts, and the task id and details at the row's layout position in the
     * parallel lists.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvCount;

        public RecyclerViewHolder(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);

            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvCount = (TextView)itemView.findViewById(R.id.tvCount);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getApplicationContext(), DSRDetails.class);
            Bundle bundle = new Bundle();
            bundle.putString("EmpName", strEmpName);
            bundle.putString("EmpId", strEmpID);
            bundle.putString("Date", strDate);
            bundle.putString("Month", strMonth);
            bundle.putString("Year", strYear);
            bundle.putString("TaskId", arrTaskID.get(getLayoutPosition()));
            bundle.putString("Details", arrDetails.get(getLayoutPosition()));

            intent.putExtra("Bundle", bundle);

            startActivity(intent);

            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * The constructor keeps the given lists themselves, not copies, so the item count follows
     * arrDetails and each count is read from arrayListCount at the same position.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>{
        private Context context;
        private ArrayList<String> arrayListDetails = new ArrayList<>();
        private ArrayList<String> arrayListCount = new ArrayList<>();
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrayListDetails, ArrayList<String> arrayListCount)
        {
            this.context = context;
            this.arrayListDetails = arrayListDetails;
            this.arrayListCount = arrayListCount;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = inflater.inflate(R.layout.row_dsr_cell, parent, false);
            RecyclerViewHolder holder = new RecyclerViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position)
        {
            holder.tvName.setText(arrayListDetails.get(position));
            holder.tvCount.setText(arrayListCount.get(position));
        }

        @Override
        public int getItemCount()
        {
            return arrayListDetails.size();
        }


    }

    /**
     * Paints the calenderdrawable background behind each day found in the held set, which is
     * checked at decoration time rather than when the decorator is built.
     */
    private class BookingDecorator implements DayViewDecorator {

        private HashSet<CalendarDay> mCalendarDayCollection;

        public BookingDecorator(HashSet<CalendarDay> calendarDayCollection) {
            mCalendarDayCollection = calendarDayCollection;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return mCalendarDayCollection.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.calenderdrawable));
        }
    }

    /**
     * Takes the month as strings[0] and the year as strings[1], and reports "TRUE", "nodata",
     * "nointernet" or "CATCH" to onPostExecute.
     */
    public class GetMonthDataAsync extends AsyncTask<String, String, String>{
        private HashSet<CalendarDay> newDays = new HashSet<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())){
                    // The reply is read as comma-separated day numbers of the requested month;
                    // "[]" or an empty string means no active days.
                    String result = oClsWeb.FunGetActiveDate(DbConnection.StrCompID, strEmpID, strings[0],strings[1]);

                    if (result.equalsIgnoreCase("[]")){
                        return "nodata";
                    }
                    else if (result.equalsIgnoreCase("")){
                        return "nodata";
                    }
                    else{

                        // The days are collected into a task-local set. setDays, which any decorator
                        // already added shares, is replaced on the UI thread.
                        newDays.clear();
                        // Example: a reply of "3,14,27" yields three CalendarDay values built as
                        // year, month, day; a non-numeric entry throws NumberFormatException,
                        // which the catch turns into "CATCH".
                        String[] strDates = result.split(",");
                        for (int k=0; k < strDates.length; k++){
                            newDays.add(CalendarDay.from(Integer.parseInt(strings[1]),Integer.parseInt(strings[0]),Integer.parseInt(strDates[k])));
                        }
                    }
                }
                else{
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }

            return "TRUE";
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            if (result.equalsIgnoreCase("true")){
                setDays.clear();
                setDays.addAll(newDays);
                // A decorator is added on every successful load, but all share setDays, so the
                // clear and addAll above decide the marked days for each of them.
                calendarView.addDecorator(new BookingDecorator(setDays));
            }
            else if(result.equalsIgnoreCase("nointernet")){
                Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
            }
            else if (result.equalsIgnoreCase("CATCH")){
                Toast.makeText(getApplicationContext(), "Something went wrong.Please try again.", Toast.LENGTH_SHORT).show();

                // A failed month load leaves this screen for MainDashBoard, tagging the intent
                // with "commingdash" set to "crash".
                Intent iMain = new Intent(CalendarActivity.this.getApplicationContext(), MainDashBoard.class);
                iMain.putExtra("commingdash", "crash");
                finish();
                startActivity(iMain);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if(result.equalsIgnoreCase("nodata")){
                Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the day, zero-based month and year as strings[0], strings[1] and strings[2], with the
     * same result strings as the month task.
     */
    public class GetDetailsForDayAsync extends AsyncTask<String, String, String>{
        private ArrayList<String> newDetails = new ArrayList<>();
        private ArrayList<String> newTaskID = new ArrayList<>();
        private ArrayList<String> newTaskCount = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetActiveDateList(DbConnection.StrCompID, strEmpID, strings[0],strings[1], strings[2]);

                    if (result.equalsIgnoreCase("[]")){
                        return "nodata";
                    }
                    else if (result.equalsIgnoreCase("")){
                        return "nodata";
                    }
                    else{

                        // Three task-local lists are filled together so their indexes stay aligned
                        // with the new reply. The shared lists are replaced on the UI thread.

                        // rows separated by '#', columns: task id, details, count
                        String[] strRows = result.split("#");

                        // Example: "T1,Visit,2#T2,Call,0" keeps only the T1 row, since rows whose
                        // count column is "0" are skipped; a row with fewer than three columns
                        // throws and becomes "CATCH".
                        for(int k=0; k < strRows.length; k++){
                            String[] strCols = strRows[k].split(",");
                            if(!strCols[2].equalsIgnoreCase("0")){
                                newTaskID.add(strCols[0]);
                                newDetails.add(strCols[1]);
                                newTaskCount.add(strCols[2]);
                            }


                        }

                    }
                }
                else{
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "CATCH";
            }

            return "TRUE";
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress bar is hidden even for an ignored reply, before the staleness check
            // returns.
            progressBar.setVisibility(View.GONE);
            if (this != dayTask){
                return;
            }
            if (result.equalsIgnoreCase("true")){
                arrDetails.clear();arrTaskID.clear();arrTaskCount.clear();
                arrDetails.addAll(newDetails);arrTaskID.addAll(newTaskID);arrTaskCount.addAll(newTaskCount);
                RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrDetails, arrTaskCount);
                rvDetails.setAdapter(adapter);
            }
            else if(result.equalsIgnoreCase("nointernet")){
                Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
            }
            else if (result.equalsIgnoreCase("catch")){
                Toast.makeText(getApplicationContext(), "Something went wrong.Please try again.", Toast.LENGTH_SHORT).show();
            }
            else if(result.equalsIgnoreCase("nodata")){
                // An empty day clears the previous day's rows so they are not left on screen under
                // the new date.
                arrDetails.clear();arrTaskID.clear();arrTaskCount.clear();
                rvDetails.setAdapter(new RecyclerAdapter(getApplicationContext(), arrDetails, arrTaskCount));
                Toast.makeText(getApplicationContext(), "No data found.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
