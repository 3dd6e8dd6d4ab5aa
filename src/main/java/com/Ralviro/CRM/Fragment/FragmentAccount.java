/*
 * Shows an account dashboard with five tiles, each with an amount label, and makes each tile open
 * a detail screen when tapped. Every tap first checks the shared DbConnection.STR_FREE_USER flag.
 * Free users are sent to FreePage. Other users get the tile's activity only when the label's text
 * differs from that tile's zero string. When that activity opens, DbConnection.strDashtabPosition
 * is set to 4. The amounts come from the '#'-separated DbConnection.strAccount, read once when the
 * view is created, so the label text decides later whether a tap navigates.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.AllPaymentList;
import com.Ralviro.CRM.Activity.BankBalanceDetails;
import com.Ralviro.CRM.Activity.ClearChequeActivity;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.OutstandingEmployeeList;
import com.Ralviro.CRM.Activity.TakePayment;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;

public class FragmentAccount extends Fragment {
    /**
     * Kept as fields because the click handlers read these labels' text at tap time, after
     * onCreateView has filled them.
     */
    TextView tvOutApprove, tvBankBalance, tvClearCheque, tvMakePayment, tvReceivePay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_fragment_account, container, false);
        // The ids payment and new_task hold the receive-payment and make-payment tiles
        // respectively.
        LinearLayout llReceivePayment = (LinearLayout) myView.findViewById(R.id.payment);
        LinearLayout llMakePayment = (LinearLayout) myView.findViewById(R.id.new_task);

        LinearLayout llOutstandingApprove = (LinearLayout) myView.findViewById(R.id.llOutstandingApprove);
        LinearLayout llBankBalance = (LinearLayout) myView.findViewById(R.id.llBankBalance);
        LinearLayout llChequeClear = (LinearLayout) myView.findViewById(R.id.llChequeClear);

        tvOutApprove = (TextView) myView.findViewById(R.id.tvOutStandingApprove);
        tvBankBalance = (TextView) myView.findViewById(R.id.tvBankBalance);
        tvClearCheque = (TextView) myView.findViewById(R.id.tvCheque);
        tvMakePayment = (TextView) myView.findViewById(R.id.tvMakePayment);
        tvReceivePay = (TextView) myView.findViewById(R.id.tvReceivePay);

        llMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Make payment uses an exact, case-sensitive match against the currency string
                // plus " 0", with no decimals; with a strAccount segment of "0" the label equals
                // it and the tap does nothing.
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    String strZeroAmount=getContext().getResources().getString(R.string.Rs)+" 0";
                    if (!tvMakePayment.getText().toString().equals(strZeroAmount)) {
                        Intent myIntent = new Intent(getActivity().getApplicationContext(), TakePayment.class);
                        startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        // Set only on the branch that actually starts the activity; zero-amount
                        // taps and free-user redirects leave the shared value unchanged.
                        DbConnection.strDashtabPosition = 4;
                    }
                }
                else
                {
                    // Free users reach FreePage whatever the label shows, since the amount check
                    // sits only in the other branch.
                    Intent myIntent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llOutstandingApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outstanding approval treats the currency string plus " 0.00" as zero, ignoring
                // case, so a segment of "0.00" blocks the tap while a segment of "0" does not
                // match and still opens the list.
                String strZeroAmount=getContext().getResources().getString(R.string.Rs)+" 0.00";
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                    if (!tvOutApprove.getText().toString().equalsIgnoreCase(strZeroAmount)) {
                        Intent myIntent = new Intent(getActivity().getApplicationContext(), OutstandingEmployeeList.class);
                        startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        DbConnection.strDashtabPosition = 4;
                    }
                }
                else
                {
                    Intent myIntent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llChequeClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cheque clearing uses the no-decimal zero form, so only a label ending in " 0"
                // suppresses navigation.
                String strZeroAmount=getContext().getResources().getString(R.string.Rs)+" 0";
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if (!tvClearCheque.getText().toString().equalsIgnoreCase(strZeroAmount)) {
                        Intent myIntent = new Intent(getActivity().getApplicationContext(), ClearChequeActivity.class);
                        startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        DbConnection.strDashtabPosition = 4;
                    }
                }
                else
                {
                    Intent myIntent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        llBankBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bank balance compares against the " 0.00" form, like outstanding approval.
                String strZeroAmount=getContext().getResources().getString(R.string.Rs)+" 0.00";
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if (!tvBankBalance.getText().toString().equalsIgnoreCase(strZeroAmount)) {
                        Intent myIntent = new Intent(getActivity().getApplicationContext(), BankBalanceDetails.class);
                        startActivity(myIntent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        DbConnection.strDashtabPosition = 4;
                    }
                }
                else
                {
                    Intent myIntent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llReceivePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strZeroAmount=getContext().getResources().getString(R.string.Rs)+" 0";
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    // Receive payment adds a second gate: the COMMERCIAL mode, looked up through
                    // Utils, must be on before the amount is even checked.
                    if (Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"COMMERCIAL")) {
                        // Opens AllPaymentList unless the label is the currency string plus " 0",
                        // compared without regard to case.
                        if (!tvReceivePay.getText().toString().equalsIgnoreCase(strZeroAmount) ||!tvReceivePay.getText().toString().equalsIgnoreCase(strZeroAmount)) {
                            Intent myIntent = new Intent(getActivity().getApplicationContext(), AllPaymentList.class);
                            startActivity(myIntent);
                            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            DbConnection.strDashtabPosition = 4;
                        }
                    }
                    else
                    {
                        // Users without COMMERCIAL mode get the no_rights toast and stay on the
                        // dashboard, whatever the amount.
                        DbConnection.ToastMessage(getActivity().getApplicationContext(), getString(R.string.no_rights));
                    }
                }
                else
                {
                    Intent myIntent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(myIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        // Any exception here, such as a null strAccount or fewer than five segments, is caught and
        // ignored; labels set before the failure keep their new text and the rest keep the
        // layout's text.
        try {
            // Segment order is cheque, receive, outstanding approve, make payment, bank balance;
            // for example "5#10#0.00#0#200" gives cheque "<Rs> 5", receive "<Rs> 10", outstanding
            // "<Rs> 0.00", make payment "<Rs> 0" and bank balance "<Rs> 200".
            String[] arrAccountAmounts = DbConnection.strAccount.split("#");
            tvClearCheque.setText(getContext().getResources().getString(R.string.Rs) + " " + arrAccountAmounts[0]);
            tvOutApprove.setText(getContext().getResources().getString(R.string.Rs) + " " + arrAccountAmounts[2]);
            tvMakePayment.setText(getContext().getResources().getString(R.string.Rs) + " " + arrAccountAmounts[3]);
            tvReceivePay.setText(getContext().getResources().getString(R.string.Rs) + " " + arrAccountAmounts[1]);
            tvBankBalance.setText(getContext().getResources().getString(R.string.Rs) + " " + arrAccountAmounts[4]);
        } catch (Exception e) {

        }
        // The listeners attached above run only on later taps, so they see whatever text the try
        // block left in the labels.
        return myView;
    }
}
