/*
 * Starts Advertisement with the extras SplashScreen passes, then checks which screen it routes to
 * next. The two start helpers differ only in the user type, id and name; the image URL and vendor
 * code are fixed. Each test changes server data or the user type before starting, and
 * Host.nextStarted yields the screen the routing chose.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advert after the start: after 4 s the version check routes the employee on. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
    }

    /** Started as SplashScreen starts it after FunGetAds named an advert. */
    private static void start() {
        // The no-argument start uses the EMPLOYEE type with user id 11.
        start("EMPLOYEE", "11", "Ravi Mehta");
    }

    private static void start(String userType, String userId, String userName) {
        Robolectric.buildActivity(Advertisement.class, new Intent()
                .putExtra("IMAGEURL", "http://127.0.0.1/ads/splash-1.png").putExtra("USERTYPE", userType)
                .putExtra("USERID", userId).putExtra("USERNAME", userName).putExtra("VENDORCODE", "DEMO1001")).setup();
    }

    @Test
    public void birthdaysTomorrowGoToTheirList() {
        // 86,400,000 ms is one day, so the day and month are tomorrow's. The year 1980 is appended
        // to make a full birth date for lead 101.
        String tomorrow = new java.text.SimpleDateFormat("dd/MM/").format(new java.util.Date(System.currentTimeMillis() + 86_400_000L));
        CrmServer.tables().update("LEAD", crmserver.Tables.row("BIRTHDATE", tomorrow + "1980"), "LEADID", "101");
        start();
        assertEquals(TommorowBirthday.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSupportUserGoesToTheSupportDashboard() {
        // A SUPPORT user type goes to its own dashboard, and the user id from the extras also
        // lands in the static DbConnection.strUserID.
        start("SUPPORT", "13", "Sunil Rao");
        assertEquals(SupportMainDashboard.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("13", com.Ralviro.CRM.Connection.DbConnection.strUserID);
    }

    @Test
    public void currentVersionGoesToTheDashboard() {
        start();
        Intent next = Host.nextStarted();
        assertEquals(MainDashBoard.class.getName(), next.getComponent().getClassName());
        // The dashboard is told where it was opened from and is given MESSAGE "True".
        assertEquals("adverti", next.getStringExtra("commingdash"));
        assertEquals("True", next.getStringExtra("MESSAGE"));
    }

    @Test
    public void versionBelowTheMinimumGoesToUpdateApp() {
        // The first APP_VERSION row is changed in place, raising the minimum version to 2.0 so
        // that the running version falls below it.
        CrmServer.tables().rows("APP_VERSION").get(0).put("MINVERSION", "2.0");
        start();
        assertEquals(UpdateApp.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
