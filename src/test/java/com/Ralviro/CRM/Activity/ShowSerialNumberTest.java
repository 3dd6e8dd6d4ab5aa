/*
 * Opens the serial-number screen the way a user reaches it, from LoginUser's options menu, and
 * checks that it shows the serial held in DbConnection.strSerial.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The serial code, opened from the login's menu: the one this login made for the device. */
@RunWith(RobolectricTestRunner.class)
public class ShowSerialNumberTest {

    @Test
    public void showsTheLoginsSerial() {
        // The login is opened with LOGINTYPE "2" and CALLER "EULA", the state in which this test
        // expects menuSerial to be on the menu.
        LoginUser login = Robolectric.buildActivity(LoginUser.class,
                new Intent().putExtra("LOGINTYPE", "2").putExtra("CALLER", "EULA")).setup().get();
        shadowOf(login).clickMenuItem(R.id.menuSerial);
        Intent next = Host.nextStarted();
        assertEquals(ShowSerialNumber.class.getName(), next.getComponent().getClassName());

        // The serial screen is built from the captured intent, so it receives exactly the extras
        // the login sent.
        ShowSerialNumber screen = Robolectric.buildActivity(ShowSerialNumber.class, next).setup().get();
        // The serial is all digits, 16 or 17 of them, so 1234567890123456 passes and any letter
        // fails.
        assertTrue(DbConnection.strSerial.matches("\\d{16,17}"));
        assertTrue(Host.visibleText(screen).contains(DbConnection.strSerial));
    }
}
