/*
 * Resets the server, registers the manager, sets the lead and invoice statics, and then builds and
 * starts AddPayment with a matching ProductName extra.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Intent;

import com.Ralviro.CRM.Activity.AddPayment;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.Registered;

import org.robolectric.Robolectric;

/** AddPayment as PaymentHistoryList opens it for the unpaid invoice 2 of lead 101 (8000). */
final class PaymentTabs {

    /**
     * Only the static helper is used; the class has no instances.
     */
    private PaymentTabs() {
    }

    static AddPayment forUnpaidInvoice() {
        Host.serverUp();
        Registered.as(Registered.MANAGER);
        Host.leadOpened("101");
        // These are set before buildActivity because setup() runs the activity's create, start and
        // resume straight away. The amounts agree: 8000 total, 0 received, 8000 outstanding.
        DbConnection.strSelCompID = "101";
        DbConnection.strProductName = "Belt Maintenance";
        DbConnection.strUniqueNo = "2";
        DbConnection.strOutstandingAmt = "8000.00";
        DbConnection.strReceivedAmt = "0.00";
        DbConnection.strTotalAmt = "8000";
        DbConnection.strPaymentOutstandingCheck = "True";
        return Robolectric.buildActivity(AddPayment.class,
                new Intent().putExtra("ProductName", "Belt Maintenance")).setup().get();
    }
}
