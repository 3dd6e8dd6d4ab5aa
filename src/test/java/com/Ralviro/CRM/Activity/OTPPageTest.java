package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The OTP that resets the device key. The stand-in never sends one (FunSendOTP refuses), so the
 * screen starts as LoginUser would start it after a sent OTP; re-binding the key is refused too.
 */
@RunWith(RobolectricTestRunner.class)
public class OTPPageTest {

    @Before
    public void setUp() {
        Host.serverUp();
    }

    @Test
    public void rightOtpStillLeavesTheDeviceUnbound() {
        // what LoginUser left: the company's server, the new serial, the OTP it sent
        DbConnection.StrCompID = "1";
        ClsWebConnection.StrLocalIPAddress = "127.0.0.1";
        ClsWebConnection.StrLocalServiceName = "NA";
        DbConnection.strSerial = "2026121702300512";
        DbConnection.strLoginOTP = "4711";
        OTPPage page = Robolectric.buildActivity(OTPPage.class, new Intent().putExtra("loginName", "manager")
                .putExtra("Password", "manager123").putExtra("Mobile", "9800000011")
                .putExtra("vendorcode", "DEMO1001")).setup().get();
        assertTrue(Host.visibleText(page).contains("OTP has been sent to 9800000011"));

        EditText otp = page.findViewById(R.id.etOTP);
        page.findViewById(R.id.btnVerify).performClick();
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());
        otp.setText("1234");
        page.findViewById(R.id.btnVerify).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        otp.setText("4711");
        page.findViewById(R.id.btnVerify).performClick();
        Host.waitFor(() -> "Contact your Administrator".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Host.localRows("TBL_USER_MASTER"));
    }
}
