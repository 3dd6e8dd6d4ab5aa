/*
 * Shows dashboard counts for inquiries, complaints, unattended and closed complaints and
 * quotations, read from one "#"-separated string in DbConnection.strComplaints. Each tile opens
 * its list screen when tapped. Before leaving, each handler sets DbConnection.strDashtabPosition
 * to 1. The inquiry and complaint tiles share InquiryEmpList and use DbConnection.boolInquiry to
 * say which list to show. Access also depends on the FREE user flag and the COMMERCIAL mode check.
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

import com.Ralviro.CRM.Activity.FreePage;
import com.Ralviro.CRM.Activity.InquiryEmpList;
import com.Ralviro.CRM.Activity.QuotationLeadCompantList;
import com.Ralviro.CRM.Activity.UnattendedComplaintList;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;

public class FragmentComplaint extends Fragment {
    LinearLayout llMyquotation;
    TextView tvClosed, tvUnattended,inq_amt, tvInquiry, tvComplaint ,tvquotation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment_complaint , container, false);
        LinearLayout llUnattended = (LinearLayout) rootView.findViewById(R.id.llUnattendedComplaint);
        LinearLayout llClosed = (LinearLayout) rootView.findViewById(R.id.llClosedComplaint);
        LinearLayout llinquiry = (LinearLayout) rootView.findViewById(R.id.inquiry);
        LinearLayout llcomplaint = (LinearLayout) rootView.findViewById(R.id.complaint);
        llMyquotation = (LinearLayout) rootView.findViewById(R.id.llMyquotation);
        tvquotation = (TextView) rootView.findViewById(R.id.tvquotation);



        tvUnattended = (TextView) rootView.findViewById(R.id.tvUnattended);
        tvClosed = (TextView) rootView.findViewById(R.id.tvClosed);
        tvInquiry = (TextView) rootView.findViewById(R.id.tvInquiry);
        tvComplaint = (TextView) rootView.findViewById(R.id.complaintTV);
        inq_amt = (TextView) rootView.findViewById(R.id.inq_amt);
        try {
            // Expected order is inquiry count, inquiry amount, complaint count, unattended,
            // closed, quotation. For example, "4#1250.00#2#1#3#0" shows 4, the Rs text plus
            // "1250.00", then 2, 1, 3 and 0.
            String[] counts = DbConnection.strComplaints.split("#");
            tvInquiry.setText(counts[0]);
            // An amount of exactly "0.00" hides the amount view instead of showing a zero sum.
            if(counts[1].equalsIgnoreCase("0.00"))
            {
                inq_amt.setVisibility(View.GONE);
            }
            else
            {
                inq_amt.setText(getContext().getResources().getString(R.string.Rs)+" "+counts[1]);
            }

            tvComplaint.setText(counts[2]);
            tvUnattended.setText(counts[3]);
            tvClosed.setText(counts[4]);
            tvquotation.setText(counts[5]);
        }catch (Exception e){
            // missing or incomplete counts leave the remaining fields unset
        }

        llUnattended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tile whose count text is "0" does nothing when tapped.
                if(!tvUnattended.getText().toString().equalsIgnoreCase("0")) {
                    DbConnection.strDashtabPosition = 1;
                    Intent intent = new Intent(getActivity().getApplicationContext(), UnattendedComplaintList.class);
                    // UnattendedComplaintList serves both complaint tiles, and the "Called" extra
                    // selects which set it shows.
                    intent.putExtra("Called", "Unattended");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!tvClosed.getText().toString().equalsIgnoreCase("0")) {
                    DbConnection.strDashtabPosition = 1;
                    Intent intent = new Intent(getActivity().getApplicationContext(), UnattendedComplaintList.class);
                    intent.putExtra("Called", "Closed");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });


        llMyquotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tvClosed.getText().toString().equalsIgnoreCase("0")) {
                    DbConnection.strDashtabPosition = 1;
                    Intent intent = new Intent(getActivity().getApplicationContext(), UnattendedComplaintList.class);
                    intent.putExtra("Called", "Closed");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        llinquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Free users always go to FreePage, whatever the count. Other users also need the
                // COMMERCIAL mode, or they get the no-rights toast.
                if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                    if(Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"COMMERCIAL")) {

                        if (!tvInquiry.getText().toString().equalsIgnoreCase("0")) {
                            DbConnection.strDashtabPosition = 1;
                            // true selects inquiries in InquiryEmpList; the complaint tile below
                            // opens the same activity with false.
                            DbConnection.boolInquiry = true;
                            Intent intent = new Intent(getActivity().getApplicationContext(), InquiryEmpList.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }

                    } else {
                        DbConnection.ToastMessage(getActivity().getApplicationContext(), getString(R.string.no_rights));
                    }
                } else {

                    Intent intent = new Intent(getActivity().getApplicationContext(), FreePage.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                }
            }
        });

        llcomplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the inquiry tile, there is no FREE user check here; only the COMMERCIAL
                // mode is checked.
                if(Utils.getModeValueFromDatabase(getActivity().getApplicationContext(),"COMMERCIAL")) {
                    if (!tvComplaint.getText().toString().equalsIgnoreCase("0")) {

                        DbConnection.strDashtabPosition = 1;
                        DbConnection.boolInquiry = false;
                        Intent intent = new Intent(getActivity().getApplicationContext(), InquiryEmpList.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                } else {
                    DbConnection.ToastMessage(getActivity().getApplicationContext(), getString(R.string.no_rights));
                }
            }
        });

        // Opens the quotation list on any tap, with no count check, and clears boolInquiry in the
        // same way as the complaint tile.
        llMyquotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbConnection.strDashtabPosition = 1;
                DbConnection.boolInquiry = false;
                Intent intent = new Intent(getActivity().getApplicationContext(), QuotationLeadCompantList.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });



        return rootView;
    }


}
