package com.Ralviro.CRM;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.JuniorAppointmentTabs;
import com.Ralviro.CRM.Activity.Lead;
import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Test support for appointments: the lead a screen works on, the stand-in's rows, lists and dialogs. */
public final class Appointments {

    private Appointments() {
    }

    /** The statics My_Lead_Detail leaves for the lead's menu screens (seeded lead 101: Shah Engineering, Mr Anil Shah). */
    public static void leadOpened() {
        Host.leadOpened("101");
        DbConnection.strcommingt = "";
    }

    /** Lead (the appointment tabs) as the dashboard's tile opens it, on tab 0 (today), 1 (upcoming) or 2 (unclosed). */
    public static Lead leadTabs(int tab) {
        DbConnection.tabPosition = tab;
        return Robolectric.buildActivity(Lead.class, new Intent().putExtra("Todays", "2")
                .putExtra("Upcoming", "2").putExtra("Unclosed", "2")).setup().get();
    }

    /** Opens the tab, taps the row of its list and returns the intent of the detail screen it starts. */
    public static Intent tappedInTab(int tab, int listId, int row) {
        Host.clickRow((ListView) leadTabs(tab).findViewById(listId), row);
        return Host.nextStarted();
    }

    /** JuniorAppointmentTabs as JuniorMeetingList opens it: for all the team's leads (empName null) or one junior. */
    public static JuniorAppointmentTabs juniorTabs(String empId, String empName, int tab) {
        DbConnection.tabPosition = tab;
        DbConnection.meetingFor = empName == null ? "ALL LEADS" : "EMPLOYEE";
        DbConnection.strEmpIDForMeeting = empId;
        Intent intent = new Intent();
        if (empName != null) {
            intent.putExtra("EName", empName);
        }
        JuniorAppointmentTabs screen = Robolectric.buildActivity(JuniorAppointmentTabs.class, intent).setup().get();
        Host.waitFor(() -> screen.getActionBar().getTabCount() == 4);
        return screen;
    }

    /** The list of one of JuniorAppointmentTabs' pages. */
    public static RecyclerView juniorList(JuniorAppointmentTabs screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Taps the row of one of JuniorAppointmentTabs' pages and returns the intent of the detail screen it starts. */
    public static Intent tappedInJuniorTab(int tab, Class<? extends Fragment> page, int row) {
        Host.clickRow(juniorList(juniorTabs(null, null, tab), page), row);
        return Host.nextStarted();
    }

    /** The stand-in's APPOINTMENT row with this LTID. */
    public static Map<String, String> appointment(String ltid) {
        return CrmServer.tables().first("APPOINTMENT", "LTID", ltid);
    }

    /** The stand-in's ASSIGNED_TASK row with this TASKID. */
    public static Map<String, String> task(String taskId) {
        return CrmServer.tables().first("ASSIGNED_TASK", "TASKID", taskId);
    }

    /** The text of every row the list (ListView or RecyclerView) holds, bound through its adapter; waits for rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String rows(View list) {
        StringBuilder text = new StringBuilder();
        if (list instanceof ListView) {
            ListView l = (ListView) list;
            Host.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                texts(l.getAdapter().getView(i, null, l), text);
            }
        } else {
            RecyclerView r = (RecyclerView) list;
            Host.waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() > 0);
            RecyclerView.Adapter a = r.getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = a.createViewHolder(r, a.getItemViewType(i));
                a.bindViewHolder(holder, i);
                texts(holder.itemView, text);
            }
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Picks an item of a spinner (or other adapter view) and lets its listener run. */
    public static void pick(AdapterView<?> view, int position) {
        view.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        view.getOnItemSelectedListener().onItemSelected(view, view.getSelectedView(), position, position);
    }

    /** Types the text into the latest AlertDialog's field and presses the button. */
    public static void answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        firstField(dialog.getWindow().getDecorView()).setText(text);
        press(dialog, button);
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the dialog's button and lets its handler run. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog built from a layout (Dialog.setContentView). */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
