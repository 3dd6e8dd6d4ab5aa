/*
 * Shows the expense dashboard tab. It splits `DbConnection.strExpense` on "#" into five amounts,
 * shows each after the currency string, and wires five tappable sections to expense screens. Four
 * sections require the "EXPENSE" right from `Utils.getModeValueFromDatabase`, while petty cash
 * instead checks whether the user is on the free plan. Three handlers read the amount text back
 * and skip navigation when it equals the currency string plus " 0.00", so they depend on the
 * labels filled in at the end of `onCreateView`.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.ExpenseApprovalEmployeeList;
import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.GeneralExpense;
import com.Ralviro.CRM.Activity.PettyCashList;
import com.Ralviro.CRM.Activity.TotalExpense;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;

public class FragmentExpense extends Fragment {

    /**
     * These labels are set from the split expense string and later read back by the click handlers
     * to detect zero amounts.
     */
    TextView totalAmount,logTextView,leadTextView,expenseTextView,tvPettyCash;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fragment_expense, container, false);

        LinearLayout linLog = v.findViewById(R.id.log);
        LinearLayout linLead = v.findViewById(R.id.lead);
        LinearLayout linExpense = v.findViewById(R.id.expense);
        LinearLayout expenseListLinerLayout = v.findViewById(R.id.expenseListLinerLayout);
        LinearLayout llPettyCash = v.findViewById(R.id.llPettyCash);

        totalAmount = v.findViewById(R.id.totalAmount);
        logTextView = v.findViewById(R.id.logtv);
        leadTextView = v.findViewById(R.id.leadtv);
        expenseTextView = v.findViewById(R.id.expensetv);
        tvPettyCash = v.findViewById(R.id.tvPettyCash);

        linLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening general expense needs the "EXPENSE" right; without it, a no-rights toast
                // is shown.
                boolean blnExpenseRights = Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"EXPENSE");

                if (blnExpenseRights == true) {
                    Intent intent = new Intent(getActivity(),GeneralExpense.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);

                }else {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_rights));
                }
            }
        });

      expenseListLinerLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if(Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"EXPENSE")){

                  // Navigation is skipped only when the label reads exactly the currency string
                  // plus " 0.00", in which case a toast is shown instead.
                  if (!totalAmount.getText().toString().equalsIgnoreCase(getContext().getResources().getString(R.string.Rs)+" 0.00")) {
                      Intent intent = new Intent(getActivity().getApplicationContext(),ExpenseApprovalEmployeeList.class);
                      startActivity(intent);
                      getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                      // Written after each navigation from this tab, as the other expense screens
                      // here also do, except general expense.
                      DbConnection.strDashtabPosition = 2;
                  }
                  else
                  {
                      DbConnection.ToastMessage(getActivity().getApplicationContext(),"No Expense for Approval");
                  }
              }
              else
              {
                  DbConnection.ToastMessage(getActivity().getApplicationContext(),getString(R.string.no_rights));
              }
          }
      });
      llPettyCash.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Free users always go to `FreePage`. Other users open the petty-cash list only for
              // a nonzero amount; a zero amount does nothing and shows no toast.
              if(DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")){
                  Intent intent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                  startActivity(intent);
                  getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                  DbConnection.strDashtabPosition = 2;
              }else{
                  if (!tvPettyCash.getText().toString().equalsIgnoreCase(getContext().getResources().getString(R.string.Rs)+" 0.00")) {
                      Intent intent = new Intent(getActivity().getApplicationContext(), PettyCashList.class);
                      startActivity(intent);
                      getActivity().overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                      DbConnection.strDashtabPosition = 2;
                  }
              }
          }
      });

        linExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"EXPENSE")){

                    // A zero pending amount silently does nothing, unlike the approval section,
                    // which shows a toast.
                    if (!expenseTextView.getText().toString().equalsIgnoreCase(getContext().getResources().getString(R.string.Rs)+" 0.00")) {

                        Intent intent = new Intent(getActivity(), TotalExpense.class);
                        intent.putExtra("commingfrom", "PendingExpense");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        DbConnection.strDashtabPosition = 2;
                    }
                }
                else
                {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_rights));
                }
            }
        });

        linLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"EXPENSE")){
                    // The all-expenses view opens without any zero-amount check.
                    Intent intent = new Intent(getActivity(), TotalExpense.class);
                    intent.putExtra("commingfrom","ShowAllExpense");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    DbConnection.strDashtabPosition = 2;
                }
                else
                {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_rights));
                }

            }
        });

        // The field order is 0 log, 1 lead, 2 pending expense, 3 total, 4 petty cash. Labels are
        // set with index 3 first, so for "a#b#c#d" (four parts) the first four labels get values,
        // index 4 throws, and `tvPettyCash` keeps its layout text.
        String arrExpense[] = DbConnection.strExpense.split("#");
        try {
            totalAmount.setText(getContext().getResources().getString(R.string.Rs)+" "+arrExpense[3]);
            logTextView.setText(getContext().getResources().getString(R.string.Rs)+" "+arrExpense[0]);
            leadTextView.setText(getContext().getResources().getString(R.string.Rs)+" "+arrExpense[1]);
            expenseTextView.setText(getContext().getResources().getString(R.string.Rs)+" "+arrExpense[2]);
            tvPettyCash.setText(getContext().getResources().getString(R.string.Rs)+" "+arrExpense[4]);

        }
        catch ( Exception e){

            // The failure is only logged; any labels already set keep their values, and the click
            // handlers stay active.
            Log.d("Exception",e.toString());

        }


        return v;
    }
}
