/*
 * Builds the activity with no intent, server or user, and checks that the content frame's first
 * child has the same class as a fresh inflation of its layout.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** FrequentLeads: started by nothing, it only shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class FrequentLeadsTest {

    @Test
    public void frequentLeads() {
        FrequentLeads screen = Robolectric.buildActivity(FrequentLeads.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Only the root view's class is compared, because the freshly inflated tree is a separate
        // object from the one on screen.
        assertEquals(screen.getLayoutInflater().inflate(R.layout.activity_frequent_leads, null).getClass(),
                content.getChildAt(0).getClass());
    }
}
