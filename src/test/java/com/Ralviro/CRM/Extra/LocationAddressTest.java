/*
 * Runs LocationAddress.getAddressFromLocation with Geocoder replaced by the KnownPlace shadow,
 * which answers one two-line address. A Handler on the main looper copies each message it
 * receives. The test waits for the first message, then expects what 1 and an "address" string with
 * each line followed by a newline.
 */
package com.Ralviro.CRM.Extra;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Ralviro.CRM.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The address of a position reaches the caller's handler as what 1 with "address". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationAddressTest.KnownPlace.class)
public class LocationAddressTest {

    @Test
    public void postsTheAddressLinesToTheHandler() {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Message.obtain copies the message, because the looper recycles the original
                // after handleMessage returns.
                got.add(Message.obtain(message));
            }
        };
        LocationAddress.getAddressFromLocation(19.0760, 72.8777, RuntimeEnvironment.getApplication(), handler);
        // The test waits instead of asserting at once, because the address arrives through the
        // handler and not as a return value.
        Host.waitFor(() -> !got.isEmpty());
        assertEquals(1, got.get(0).what);
        assertEquals("4 Station Road\nThane 400601\n", got.get(0).getData().getString("address"));
    }

    /** The geocoder of the device: one address at the position. */
    @Implements(Geocoder.class)
    public static class KnownPlace {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ENGLISH);
            address.setAddressLine(0, "4 Station Road");
            address.setAddressLine(1, "Thane 400601");
            return Collections.singletonList(address);
        }
    }
}
