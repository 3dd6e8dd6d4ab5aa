/*
 * Submits an enquiry from the lead menu for a picked product, then opens the pending-enquiry list
 * to see it there. The lead id comes from the static DbConnection.StrMyLeadID and the product from
 * an intent extra. The stage spinner is filled from the server before the form is used. An empty
 * amount is refused with a toast. A full form is saved to the server's ENQUIRY table, and the
 * screen finishes.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;
import com.Ralviro.CRM.Registered;

import crmserver.CrmServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** CustomAlertEnquiry: the user fills the enquiry for the picked product; it joins the user's pending enquiries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class CustomAlertEnquiryTest {

    @Test
    public void submittedEnquiryJoinsThePendingList() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        DbConnection.StrMyLeadID = "104";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomAlertEnquiry.class)
                .putExtra("commingfrom", "leadmenu").putExtra("selectedproductid", "902");
        CustomAlertEnquiry screen = Robolectric.buildActivity(CustomAlertEnquiry.class, intent).setup().get();
        Spinner stages = screen.findViewById(R.id.spEnquiryStage);
        // Three stages are loaded; the test waits for them so the stage selection below falls on a
        // filled spinner.
        Host.waitFor(() -> stages.getCount() == 3);
        assertEquals("Demo given", stages.getItemAtPosition(1));

        screen.findViewById(R.id.btnSubmit).performClick();
        // With the amount empty, submit only shows the toast and the screen stays open.
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.EdTxtAmount)).setText("450000");
        ((EditText) screen.findViewById(R.id.etRequirementdetails)).setText("Second boiler for the dairy unit");
        ((Spinner) screen.findViewById(R.id.spForecast)).setSelection(2);
        stages.setSelection(1);
        Host.waitFor(() -> true);
        screen.findViewById(R.id.btnSubmit).performClick();
        Host.waitFor(() -> "Inquiry submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The row is looked up by its requirement text, which only this test writes.
        Map<String, String> enquiry = CrmServer.tables().first("ENQUIRY", "REQUIREMENT", "Second boiler for the dairy unit");
        assertEquals("104", enquiry.get("LEADID"));
        assertEquals("902", enquiry.get("PRODUCTID"));
        assertEquals("11", enquiry.get("EMPID"));
        // Forecast position 2 is expected on the server as "3", and the stage at position 1 as
        // stage id "902".
        assertEquals("3", enquiry.get("FORECAST"));
        assertEquals("902", enquiry.get("ENQUIRYSTAGEID"));

        // boolInquiry is static, so it is set before the list activity that follows is built.
        DbConnection.boolInquiry = true;
        Intent list = new Intent(RuntimeEnvironment.getApplication(), InquiryList.class)
                .putExtra("SELEMPID", "11").putExtra("SELEMPNAME", "Ravi Mehta");
        InquiryList pending = Robolectric.buildActivity(InquiryList.class, list).setup().get();
        Host.waitFor(() -> Host.visibleText(pending).contains("Kulkarni Traders"));
        // The amount typed as 450000 is shown with Indian digit grouping as "Rs. 4,50,000.00".
        assertTrue(Host.visibleText(pending).contains("Kulkarni Traders\nMr Vijay Kulkarni\nExp Rs. 4,50,000.00"));
    }
}
