package com.Ralviro.CRM.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Activity.ViewLeadVisibility;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FragmentVisibleShared: the shared tab of ViewLeadVisibility, starred, searched and a lead opened. */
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
        ViewLeadVisibility screen = Robolectric.buildActivity(ViewLeadVisibility.class).setup().get();
        Host.waitFor(() -> Host.visibleText(Host.page(screen, FragmentVisibleShared.class).getView()).contains("Shaikh Caterers"));
        View page = Host.page(screen, FragmentVisibleShared.class).getView();
        assertTrue(Host.visibleText(page).contains("Joshi Foods"));

        ((EditText) page.findViewById(R.id.searched)).setText("farah");
        Host.waitFor(() -> !Host.visibleText(page).contains("Joshi Foods") && Host.visibleText(page).contains("Shaikh Caterers"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlFav).performClick();
        Host.waitFor(() -> "True".equals(CrmServer.tables().first("LEAD", "LEADID", "109").get("FAVOURITE")));

        Host.tap(screen, "Shaikh Caterers");
        assertEquals(My_Lead_Detail.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("109", DbConnection.StrMyLeadID);
        assertTrue(screen.isFinishing());
    }
}
