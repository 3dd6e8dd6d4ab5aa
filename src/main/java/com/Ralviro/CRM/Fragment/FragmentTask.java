/*
 * Shows lead and task counts as dashboard tiles and turns taps on each tile into navigation to the
 * matching screen. onCreateView inflates the layout and attaches a click listener to every tile,
 * then fills the counts from a '#'-separated string and a task count, both kept as static fields
 * on DbConnection. The listeners read the count views when tapped, not when they are created, so
 * they act on the values filled in at the end of onCreateView. Several listeners write the static
 * DbConnection tab fields before starting the next activity.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.AddMyCalenderTask;
import com.Ralviro.CRM.Activity.EmployeeLeadInformation;
import com.Ralviro.CRM.Activity.GroupList;
import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Activity.MainDashBoard;
import com.Ralviro.CRM.Activity.MyCalenderTaskList;
import com.Ralviro.CRM.Activity.SearchLead;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

public class FragmentTask extends Fragment {

    /**
     * Kept as fields rather than locals so the anonymous click listeners can read each tile's
     * current count text when it is tapped.
     */
    TextView todayTextView, upcommingTextView, openTextView, totalTextView, groupTV, tvLeadSource, tvMyCalenderCount;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one has to
     * stay even though it does nothing.
     */
    public FragmentTask() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment_task, container, false);
        LinearLayout today = (LinearLayout) v.findViewById(R.id.today);
        LinearLayout upcomming = (LinearLayout) v.findViewById(R.id.upcmming);
        LinearLayout open = (LinearLayout) v.findViewById(R.id.open);
        LinearLayout total = (LinearLayout) v.findViewById(R.id.total);

        LinearLayout group = (LinearLayout) v.findViewById(R.id.group_ll);
        LinearLayout leadSource = (LinearLayout) v.findViewById(R.id.leadsource);
        LinearLayout llMyCalender = (LinearLayout) v.findViewById(R.id.llMyCalender);

        todayTextView = (TextView) v.findViewById(R.id.todaytv);
        upcommingTextView = (TextView) v.findViewById(R.id.upcommingtv);
        openTextView = (TextView) v.findViewById(R.id.opentv);
        totalTextView = (TextView) v.findViewById(R.id.totaltv);
        groupTV = (TextView) v.findViewById(R.id.groupTV);
        this.tvLeadSource = (TextView) v.findViewById(R.id.tvLeadSource);
        tvMyCalenderCount = (TextView) v.findViewById(R.id.tvMyCalenderCount);
        llMyCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is compared as text, so only the exact string "0" counts as empty; an
                // empty or non-numeric value still opens the task list.
                if(!tvMyCalenderCount.getText().toString().equalsIgnoreCase("0")) {

                    Intent in = new Intent(getActivity().getApplicationContext(), MyCalenderTaskList.class);
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }else {
                    // With no tasks there is nothing to list, so the tap opens the screen for
                    // adding a task instead.
                    Intent in = new Intent(getActivity().getApplicationContext(), AddMyCalenderTask.class);
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            }
        });

        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // A nonzero count for today opens Lead; a zero count falls through to SearchLead, so
             // the user is never sent to an empty list.
             if(!todayTextView.getText().toString().equalsIgnoreCase("0")) {

                // tabPosition picks which tab Lead is given: 0 for today, 1 for upcoming and 2 for
                // open, set by the three matching tiles.
                DbConnection.tabPosition=0;
                 DbConnection.strDashtabPosition=0;
                Intent in = new Intent(getActivity().getApplicationContext(), Lead.class);
                // All three counts are passed as the unparsed strings shown on screen, whichever
                // tile was tapped.
                in.putExtra("Todays", todayTextView.getText().toString());
                in.putExtra("Upcoming", upcommingTextView.getText().toString());
                in.putExtra("Unclosed", openTextView.getText().toString());
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }else{
                 Intent in = new Intent(getActivity().getApplicationContext(), SearchLead.class);
                 startActivity(in);
                 getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

             }
            }
        });
        upcomming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!upcommingTextView.getText().toString().equalsIgnoreCase("0")) {

                DbConnection.tabPosition=1;
                    DbConnection.strDashtabPosition=0;
                Intent in = new Intent(getActivity().getApplicationContext(), Lead.class);
                in.putExtra("Todays", todayTextView.getText().toString());
                in.putExtra("Upcoming", upcommingTextView.getText().toString());
                in.putExtra("Unclosed", openTextView.getText().toString());
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
                else{
                    Intent in = new Intent(getActivity().getApplicationContext(), SearchLead.class);
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Unlike the today and upcoming tiles, there is no else branch here, so a tap on an
               // open count of "0" does nothing.
               if(!openTextView.getText().toString().equalsIgnoreCase("0")) {

                DbConnection.tabPosition=2;
                 DbConnection.strDashtabPosition=0;
                Intent in = new Intent(getActivity().getApplicationContext(), Lead.class);
                in.putExtra("Todays", todayTextView.getText().toString());
                in.putExtra("Upcoming", upcommingTextView.getText().toString());
                in.putExtra("Unclosed", openTextView.getText().toString());
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
            }
        });

        // The total tile has no count check and opens EmployeeLeadInformation on every tap.
        total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbConnection.strDashtabPosition=0;
                Intent in = new Intent(getActivity().getApplicationContext(), EmployeeLeadInformation.class);
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               if(!groupTV.getText().toString().equalsIgnoreCase("0")) {

                DbConnection.strDashtabPosition=0;
                 Intent in = new Intent(getActivity().getApplicationContext(), GroupList.class);
                 // Both this tile and the lead source tile open GroupList; the "Caller" extra
                 // ("Group" or "LeadSource") is the only thing that tells them apart.
                 in.putExtra("Caller", "Group");
                 startActivity(in);
                 getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
            }
        });
        leadSource.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

              if(!tvLeadSource.getText().toString().equalsIgnoreCase("0")) {

                DbConnection.strDashtabPosition=0;
                Intent in = new Intent(getActivity().getApplicationContext(), GroupList.class);
                in.putExtra("Caller", "LeadSource");
                startActivity(in);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
            }
        });


        // For example "3#5#2#4#10#1" yields today 3, upcoming 5, open 2, group 4, total 10 and
        // lead source 1; note that the fourth field fills the group view and the fifth fills the
        // total view.
        String str[] = DbConnection.strLead.split("#");
        // String.split drops trailing empty fields, so "3#5##" gives only two elements; any index
        // past the end throws, and the setText calls made before that point stay applied.
        try {
            todayTextView.setText(str[0]);
            upcommingTextView.setText(str[1]);
            openTextView.setText(str[2]);
            groupTV.setText(str[3]);
            totalTextView.setText(str[4]);
            this.tvLeadSource.setText(str[5]);
            // The calendar count comes from its own field, not from the split lead string.
            tvMyCalenderCount.setText(DbConnection.strMyselfTask);

        } catch (Exception e) {
            // Any failure while filling the counts is logged and treated as missing dashboard
            // data.
            Log.d("Exception", e.toString());

            // Control goes back to MainDashBoard with "commingdash" set to "crash", and the host
            // activity is finished so this screen does not stay on the back stack.
            Intent ik = new Intent(getActivity(), MainDashBoard.class);
            ik.putExtra("commingdash", "crash");
            getActivity().finish();
            startActivity(ik);
            // The slide animations run in the reverse direction from the forward navigations
            // above, so the move back to the dashboard looks like going back.
            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        }

        // The view is returned even after the recovery branch has started MainDashBoard.
        return v;
    }

}
