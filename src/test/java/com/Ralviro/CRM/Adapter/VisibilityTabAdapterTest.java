/*
 * Builds ViewLeadVisibility and checks, through Host.tabsTurnPages on pager1, that its two tabs
 * show FragmentVisiblePublic and then FragmentVisibleShared.
 */
package com.Ralviro.CRM.Adapter;

import com.Ralviro.CRM.Activity.ViewLeadVisibility;
import com.Ralviro.CRM.Fragment.FragmentVisiblePublic;
import com.Ralviro.CRM.Fragment.FragmentVisibleShared;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** VisibilityTabAdapter: ViewLeadVisibility's pages in the order of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class VisibilityTabAdapterTest {

    @Test
    public void visibilityTabAdapter() {
        Host.serverUp();
        // This is the only pager test here that registers a junior instead of a manager.
        Registered.as(Registered.JUNIOR);
        Host.tabsTurnPages(Robolectric.buildActivity(ViewLeadVisibility.class).setup().get(), R.id.pager1,
                FragmentVisiblePublic.class, FragmentVisibleShared.class);
    }
}
