package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home dashboard: greetings of the day, the subscription notice, the update prompt, the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainDashBoardTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Host.firebaseUp();
        Host.mediaUp();
    }

    /** Starts the dashboard as SplashScreen does when the app's version is current. */
    public static MainDashBoard startAsSplash() {
        return startAsSplash("True");
    }

    /**
     * Starts the dashboard as SplashScreen does (it fetches the lead chart first, then passes
     * commingdash=splash and the version reply) and waits for its start-up fetch.
     */
    public static MainDashBoard startAsSplash(String versionReply) {
        DbConnection.strLeadChart = new ClsWebConnection().FunGetLeadChart(DbConnection.StrCompID, DbConnection.strUserID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainDashBoard.class)
                .putExtra("commingdash", "splash").putExtra("MESSAGE", versionReply);
        MainDashBoard dash;
        // On a device the first frame, which creates the options menu, comes long before the
        // server's answers: the stand-in holds them until then.
        synchronized (CrmServer.tables()) {
            dash = Robolectric.buildActivity(MainDashBoard.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Host.waitFor(() -> !dash.progressDialog.isShowing());
        return dash;
    }

    /** The view of the dashboard's page at position (FragmentPagerAdapter tags it with the pager id). */
    public static View page(MainDashBoard dash, int position) {
        return dash.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** A birth or wedding date (dd/MM/yyyy, in 1985) that falls daysAhead days from today. */
    public static void setOccasion(String leadId, String column, int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        day.set(Calendar.YEAR, 1985);
        CrmServer.tables().update("LEAD", Tables.row(column, new SimpleDateFormat("dd/MM/yyyy").format(day.getTime())),
                "LEADID", leadId);
    }

    @Test
    public void mainDashBoard() {
        setOccasion("101", "BIRTHDATE", 0);
        // No call-backs left open: the main menu goes straight to the tabs.
        CrmServer.tables().update("CALLBACK", Tables.row("STATUS", "CLOSED"), "EMPID", Registered.MANAGER);
        Registered.as(Registered.MANAGER);
        MainDashBoard dash = startAsSplash();

        assertTrue(shadowOf(dash).getOptionsMenu().findItem(R.id.greeting_menu).isVisible());
        assertNotEquals("Update App", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The push token is registered, empty: it would come from the Firebase servers.
        assertEquals("", CrmServer.tables().first("ANDROID_KEY", "EMPID", Registered.MANAGER).get("CLIENTKEY"));

        shadowOf(dash).clickMenuItem(R.id.greeting_menu);
        assertEquals(GreetingPage.class.getName(), Host.nextStarted().getComponent().getClassName());
        DbConnection.strDashtabPosition = 3;
        shadowOf(dash).clickMenuItem(R.id.main_menu);
        assertEquals(EmployeeDashTabs.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals(0, DbConnection.strDashtabPosition);
        assertTrue(dash.isFinishing());
    }

    @Test
    public void greetingsStayReachableOnASecondOpenTheSameDay() {
        setOccasion("101", "BIRTHDATE", 0);
        Registered.as(Registered.MANAGER);
        startAsSplash();
        MainDashBoard again = startAsSplash();
        assertTrue(shadowOf(again).getOptionsMenu().findItem(R.id.greeting_menu).isVisible());
        shadowOf(again).clickMenuItem(R.id.greeting_menu);
        assertEquals(GreetingPage.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutGreetingsTheExpiryNoticeShowsAndPendingCallBacksComeFirst() {
        Registered.as(Registered.JUNIOR);
        MainDashBoard dash = startAsSplash();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contact Administrator", shadowOf(notice).getTitle().toString());
        assertTrue(shadowOf(notice).getMessage().toString().contains("31/03/2027"));
        assertFalse(shadowOf(dash).getOptionsMenu().findItem(R.id.greeting_menu).isVisible());
        shadowOf(dash).clickMenuItem(R.id.main_menu);
        assertEquals(CallBackList.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anOtherVersionReplyPromptsForTheUpdate() {
        setOccasion("101", "BIRTHDATE", 0); // greetings today: no expiry notice over the prompt
        Registered.as(Registered.MANAGER);
        startAsSplash("A new version is available");

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update App", shadowOf(prompt).getTitle().toString());
        assertEquals("A new version is available", shadowOf(prompt).getMessage().toString());
        assertEquals("Later", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
