package com.Ralviro.CRM;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;

import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Test support for the screens of one lead (area D): the lead chosen as the lead lists choose it
 * (DbConnection.StrMyLeadID and strSelectedLeadName, no extras), rows clicked as a user taps them.
 */
public final class OneLead {
    /** Seeded lead 101, Mr Anil Shah of Shah Engineering, with extra numbers, notes, addresses... */
    public static final String ID = "101";

    private OneLead() {
    }

    /** Behind the licence as the manager, with the lead chosen. */
    public static void chosen(String leadId) {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", leadId);
        DbConnection.StrMyLeadID = leadId;
        DbConnection.strSelectedLeadName = lead.get("COMPANYNAME");
    }

    /** Starts a screen as the menus do (no extras) and waits until it shows the text. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent, String shown) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Host.waitFor(() -> Host.visibleText(activity).contains(shown));
        return activity;
    }

    /** The lead's detail opened as the lead lists open it, on one of its tabs (0 Profile .. 3 Other Employees). */
    public static My_Lead_Detail detailTab(int tab, String shown) {
        My_Lead_Detail detail = Robolectric.buildActivity(My_Lead_Detail.class).setup().get();
        detail.getActionBar().setSelectedNavigationItem(tab);
        Host.waitFor(() -> Host.visibleText(detail).contains(shown));
        return detail;
    }

    /** Taps the row of a list (RecyclerView or ListView) whose text contains the words. */
    public static void tapRow(ViewGroup list, String words) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row).contains(words)) {
                if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    int position = adapterView.getPositionForView(row);
                    adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
                } else if (list instanceof RecyclerView) {
                    row.performClick();
                }
                return;
            }
        }
        throw new AssertionError("no row with " + words + " in " + text(list));
    }

    /** The text of the view's TextViews, one a line. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
