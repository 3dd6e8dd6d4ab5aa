/*
 * Builds LoginUser with a login type and caller, fills the code and user name, and presses login
 * twice: first without a password, then with one. The first press is refused with a toast straight
 * away. The second is answered as invalid, and no user row is written to the device's local table.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login of a new device: an empty field is caught, the company's vendor code is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserTest {

    @Before
    public void setUp() {
        Host.serverUp();
    }

    @Test
    public void vendorCodeIsRefused() {
        LoginUser login = Robolectric.buildActivity(LoginUser.class,
                new Intent().putExtra("LOGINTYPE", "2").putExtra("CALLER", "EULA")).setup().get();
        ((EditText) login.findViewById(R.id.vendorCode)).setText("DEMO1001");
        ((EditText) login.findViewById(R.id.usernameed)).setText("manager");
        login.findViewById(R.id.loginbtn).performClick();
        // The toast is read right after the click without waiting, so the empty-field check runs
        // before any reply is needed.
        assertEquals("Incomplete data entered", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.passworded)).setText("manager123");
        login.findViewById(R.id.loginbtn).performClick();
        // The answer on the credentials arrives later, so this toast is polled for.
        Host.waitFor(() -> "Invalid credentials entered".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave TBL_USER_MASTER empty, which Host.localRows reports as 0.
        assertEquals(0, Host.localRows("TBL_USER_MASTER"));
    }
}
