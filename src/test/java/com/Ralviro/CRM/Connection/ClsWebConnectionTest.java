/*
 * Exercises ClsWebConnection against CrmServer, which is started and reset before each test.
 * FunServerAvailable must follow whether the server is running. The vendor lookup must answer
 * "INVALID" for "DEMO1001". User validation at the local address must answer "IV" for a wrong
 * password and a reply beginning "11," for the right one.
 */
package com.Ralviro.CRM.Connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SOAP client against the stand-in server, both endpoints. */
@RunWith(RobolectricTestRunner.class)
public class ClsWebConnectionTest {

    @Before
    public void serverUp() {
        CrmServer.start();
        CrmServer.reset();
    }

    @Test
    public void serverAvailableFollowsTheServer() {
        assertTrue(ClsWebConnection.FunServerAvailable());
        CrmServer.stop();
        // The finally block restarts the server even when the assertion fails, so later tests find
        // it running.
        try {
            assertFalse(ClsWebConnection.FunServerAvailable());
        } finally {
            CrmServer.start();
        }
    }

    @Test
    public void vendorCodeIsRefusedByTheCentralServer() {
        assertEquals("INVALID", new ClsWebConnection().FunGetVendoreDetail("DEMO1001"));
    }

    @Test
    public void localServerAnswersTheCompanysLogin() {
        ClsWebConnection.StrLocalIPAddress = "127.0.0.1";
        ClsWebConnection.StrLocalServiceName = "NA";
        ClsWebConnection web = new ClsWebConnection();
        assertEquals("IV", web.FunValidateUser("1", "manager", "wrong", ""));
        assertEquals("11,", web.FunValidateUser("1", "manager", "manager123", "").substring(0, 3));
    }
}
