package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;
import crmserver.Tables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The manager's online juniors: last seen and GPS, a drill-down and Back, one's last position or day's route, Back leaves the top level. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserGPSLocationTest {

    @Test
    public void listsMyJuniorsAndOpensTheDaysRoute() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrSelectedCustID = DbConnection.strUserID;
        CheckUserGPSLocation screen = Robolectric.buildActivity(CheckUserGPSLocation.class).setup().get();
        ListView team = screen.findViewById(R.id.viewEmpList);
        Host.waitFor(() -> team.getChildCount() == 2);
        String shown = Host.visibleText(screen);
        assertTrue(shown, shown.contains("Asha Patil\nNot Defined\nGPS OFF\n"));
        assertTrue(shown, shown.contains("Meera Iyer\n16/12/2026 05:20 PM\nGPS ON\n"));

        // a junior without juniors of her own: no drill-down
        team.getChildAt(0).findViewById(R.id.drillDownImage).performClick();
        assertEquals("No more online Juniors found", ShadowToast.getTextOfLatestToast());
        // the shown level stays: the refresh fetches it, the map shows it
        assertEquals(DbConnection.strUserID, DbConnection.StrSelectedCustID);
        screen.findViewById(R.id.cardAllEmpLocation).performClick();
        assertTrue(Host.nextStarted().getStringExtra("strResult").contains("Meera Iyer"));

        // one level down, to a junior of Meera's, and Back up again
        CrmServer.tables().insert("USER", "USERID", Tables.row("COMPANYID", "1", "USERNAME", "Kiran Shetty", "SENIORID", "71"));
        team.getChildAt(1).findViewById(R.id.drillDownImage).performClick();
        Host.waitFor(() -> team.getChildCount() == 1);
        assertTrue(Host.visibleText(screen).contains("Kiran Shetty\nNot Defined\nGPS OFF\n"));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.waitFor(() -> team.getChildCount() == 2);
        assertFalse(screen.isFinishing());

        shadowOf(team).performItemClick(1);
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        Intent last = Host.nextStarted();
        assertEquals(MapsViewLocation.class.getName(), last.getComponent().getClassName());
        assertEquals("IND", last.getStringExtra("Mode"));
        assertEquals("19.2183", last.getStringExtra("arrPosition1"));
        assertEquals("72.9781", last.getStringExtra("arrPosition2"));

        shadowOf(team).performItemClick(1);
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent route = Host.nextStarted();
        assertEquals(GetRoadMap.class.getName(), route.getComponent().getClassName());
        assertEquals("71", route.getStringExtra("SELEMPID"));
        assertEquals("Meera Iyer", route.getStringExtra("EMPNAME"));

        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        screen.timer.cancel(); // onDestroy's, which a finished screen here never reaches: its 60 s poll would run in later tests
    }
}
