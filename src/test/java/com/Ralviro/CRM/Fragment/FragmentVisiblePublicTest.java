package com.Ralviro.CRM.Fragment;

import com.Ralviro.CRM.Activity.ViewLeadVisibilityTest;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentVisiblePublic: the public tab of ViewLeadVisibility, searched, starred and a lead opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FragmentVisiblePublicTest {

    @Before
    public void setUp() {
        Host.serverUp();
        Registered.as(Registered.JUNIOR);
    }

    @Test
    public void publicLeads() {
        ViewLeadVisibilityTest.searchStarAndOpen(FragmentVisiblePublic.class, "Nair Hotels", "deepak", "Rao Pharma", "108");
    }
}
