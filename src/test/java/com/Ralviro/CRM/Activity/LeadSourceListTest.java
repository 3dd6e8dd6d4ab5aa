/*
 * Builds LeadSourceList with no extras and checks only that its content view is the
 * activity_lead_source_list layout.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LeadSourceList: started by nothing, it only shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class LeadSourceListTest {

    @Test
    public void leadSourceList() {
        LeadSourceList screen = Robolectric.buildActivity(LeadSourceList.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The layout is compared by the class of its root view, inflated afresh here, since
        // nothing else on the screen is checked.
        assertEquals(screen.getLayoutInflater().inflate(R.layout.activity_lead_source_list, null).getClass(),
                content.getChildAt(0).getClass());
    }
}
