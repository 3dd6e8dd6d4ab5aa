package com.Ralviro.CRM.Fragment;

import com.Ralviro.CRM.Activity.ViewLeadVisibilityTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentVisibleShared: the shared tab of ViewLeadVisibility, searched, starred and a lead opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentVisibleSharedTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
    }

    @Test
    public void sharedLeads() {
        ViewLeadVisibilityTest.searchStarAndOpen(FragmentVisibleShared.class, "Joshi Foods", "farah", "Shaikh Caterers", "109");
    }
}
