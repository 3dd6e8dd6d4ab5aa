/*
 * Builds a dashboard tab of six tiles, each showing a project or task count and opening a related
 * screen when tapped. Click handlers are attached first; the counts are then split out of one
 * '#'-separated static string in DbConnection and written into the tiles. The handlers read a
 * shared free-user flag and a TASK rights check. They write static DbConnection fields that the
 * next screen can read, such as the tab position, complaint id and task caller. Some tiles do
 * nothing when their count reads zero.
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

import com.Ralviro.CRM.Activity.AssignTaskTabs;
import com.Ralviro.CRM.Activity.AssignedTaskList;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.MyTaskList;
import com.Ralviro.CRM.Activity.ProjectDetails;
import com.Ralviro.CRM.Activity.TaskList;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;

public class FragmentProject extends Fragment {
    /**
     * These are fields rather than locals because the click handlers read the project,
     * project-task and AMC texts when tapped, after the split below has filled them.
     */
    TextView TV_pendingTask,TV_assignedTask,tvProject,tvProjectTask,tvAmcTask,tvJuniorTask;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_project, container, false);
        LinearLayout llProject = (LinearLayout) view.findViewById(R.id.llProject);
        LinearLayout LL_pendingTask = (LinearLayout) view.findViewById(R.id.LL_pendingTask);
        LinearLayout LL_AssignedTask = (LinearLayout) view.findViewById(R.id.LL_AssignedTask);
        LinearLayout llProjectTask = (LinearLayout) view.findViewById(R.id.llProjectTask);
        LinearLayout llAmcTask = (LinearLayout) view.findViewById(R.id.llAmcTask);
        LinearLayout llJuniorTask = (LinearLayout) view.findViewById(R.id.llJuniorTask);

        tvProject=(TextView) view.findViewById(R.id.tvProject);
        TV_pendingTask=(TextView) view.findViewById(R.id.TV_pendingTask);
        TV_assignedTask=(TextView)view.findViewById(R.id.TV_assignedTask);
        tvProjectTask=(TextView) view.findViewById(R.id.tvProjectTask);
        tvAmcTask=(TextView) view.findViewById(R.id.tvAmcTask);
        tvJuniorTask=(TextView) view.findViewById(R.id.tvJuniorTask);

        // Free users always go to FreePage, whatever the count. For other users only the first
        // character is checked, so "0" and "05" block the launch but "10" opens ProjectDetails.
        llProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if (!tvProject.getText().toString().substring(0, 1).equalsIgnoreCase("0")) {
                        Intent openNextActivity = new Intent(getActivity().getApplicationContext(), ProjectDetails.class);
                        startActivity(openNextActivity);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        // Every launch from this fragment except the FreePage branches records tab
                        // position 3 in the shared static field.
                        DbConnection.strDashtabPosition = 3;
                    }
                } else {
                    Intent openMainActivity = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(openMainActivity);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // The pending-task tile is gated by the TASK rights value, not by its count. Without
        // rights it shows the no_rights toast and opens nothing.
        LL_pendingTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getActivity().getApplicationContext(), "TASK")) {
                    DbConnection.strDashtabPosition = 3;
                    Intent openNextActivity = new Intent(getActivity().getApplicationContext(), AssignedTaskList.class);
                    startActivity(openNextActivity);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getActivity().getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        // Opens AssignTaskTabs with an empty task caller, while the junior tile below opens the
        // same activity with "Junior". The caller value is the only difference between the two.
        LL_AssignedTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getModeValueFromDatabase(getActivity().getApplicationContext(), "TASK")) {
                    Intent openNextActivity = new Intent(getActivity().getApplicationContext(), AssignTaskTabs.class);
                    startActivity(openNextActivity);
                    // These statics are set after startActivity but still inside this click
                    // handler. The new activity is created only after the handler returns, so it
                    // sees the cleared complaint id and the caller value.
                    DbConnection.strComplaintID = "";
                    DbConnection.strDashtabPosition = 3;
                    DbConnection.strTaskCaller = "";
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getActivity().getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });


        llAmcTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Unlike the project tile, the whole text is compared to "0", so "00" would
                    // still launch MyTaskList. This tile has no free-user or rights check.
                    if (!tvAmcTask.getText().toString().equalsIgnoreCase("0")) {
                        Intent openNextActivity = new Intent(getActivity().getApplicationContext(), MyTaskList.class);
                        startActivity(openNextActivity);
                        DbConnection.strDashtabPosition = 3;
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                    }

            }
        });


        llProjectTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if (!tvProjectTask.getText().toString().equalsIgnoreCase("0")) {
                        Intent openNextActivity = new Intent(getActivity().getApplicationContext(), TaskList.class);
                        // An empty "Mid" extra is sent, so TaskList receives the key with no
                        // value.
                        openNextActivity.putExtra("Mid", "");
                        startActivity(openNextActivity);
                        DbConnection.strDashtabPosition = 3;
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                } else {
                    Intent openMainActivity = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(openMainActivity);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llJuniorTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rights gate as the assigned tile. Tapping without rights gives the
                // no_rights toast.
                if (Utils.getModeValueFromDatabase(getActivity().getApplicationContext(), "TASK")) {
                    Intent openNextActivity = new Intent(getActivity().getApplicationContext(), AssignTaskTabs.class);
                    startActivity(openNextActivity);
                    DbConnection.strComplaintID = "";
                    DbConnection.strDashtabPosition = 3;
                    DbConnection.strTaskCaller = "Junior";
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    DbConnection.ToastMessage(getActivity().getApplicationContext(), getString(R.string.no_rights));
                }

            }

        });

        // strProject holds the dashboard counts separated by '#'
        try {
            // The indexes map as 0 pending, 1 assigned, 2 project, 3 project task, 4 AMC and 5
            // junior. For example, "4#2#0#7#1#3" puts 0 on the project tile, so tapping it does
            // nothing. String.split drops trailing empty parts, so "4#2#0#7#1#" yields only five.
            String arrProjectCounts[] = DbConnection.strProject.split("#");
            // With fewer than six parts, the tiles before the missing index keep their new values.
            // The access at the missing index throws, and the remaining tiles keep their layout
            // text.
            TV_pendingTask.setText(arrProjectCounts[0]);
            TV_assignedTask.setText(arrProjectCounts[1]);
            tvProject.setText(arrProjectCounts[2]);
            tvProjectTask.setText(arrProjectCounts[3]);
            tvAmcTask.setText(arrProjectCounts[4]);
            tvJuniorTask.setText(arrProjectCounts[5]);
        }catch (Exception e){
            Log.d("Exception",e.toString());
        }




        // The view was inflated with attachToRoot false, so the fragment framework attaches it to
        // the container.
        return view;
    }

}
