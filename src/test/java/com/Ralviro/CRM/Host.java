package com.Ralviro.CRM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.Ralviro.CRM.Connection.DbConnection;

import crmserver.CrmServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the stand-in server, the main looper with the app's worker threads, the screens reached. */
public final class Host {

    private Host() {
    }

    /** The stand-in server up, its tables as seeded. */
    public static void serverUp() {
        CrmServer.start();
        CrmServer.reset();
    }

    /**
     * Runs the main looper (its clock moving on, so delayed posts come due) while the app's
     * AsyncTasks and threads work, until done holds; fails after 20 s.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of every shown TextView (buttons and fields too) of the screen, one a line. */
    public static String visibleText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The statics that opening a lead (My_Lead_Detail) leaves for the lead's menus and tabs. */
    public static void leadOpened(String leadId) {
        Map<String, String> lead = CrmServer.tables().first("LEAD", "LEADID", leadId);
        DbConnection.StrMyLeadID = leadId;
        DbConnection.strSelectedLeadName = lead.get("COMPANYNAME");
        DbConnection.strLeadPerName = (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    /** A tab (fragment) shown alone in a plain FragmentActivity, as its pager would show it. */
    public static FragmentActivity hosted(Fragment tab) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }
}
