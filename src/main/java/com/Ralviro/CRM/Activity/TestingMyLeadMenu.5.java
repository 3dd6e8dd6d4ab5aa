package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;
import java.util.ArrayList;

/**
 * Activity that lists the commercial actions for the current lead (Quotation, Proforma, Cash
 * Invoice, View Payment) and sends each tap to its screen once that action's checks pass.
 */
public class TestingMyLeadMenu extends FragmentActivity{

    /**
     * Only the text "true", in any case, counts as the lead's address being filled in. Any other
     * value, including this empty default, makes Quotation and Proforma open the address prompt
     * instead.
     */
    String strStatus="";
    /**
     * An empty value means the lead has no email. Quotation and Proforma then open the email
     * prompt instead of their screen.
     */
    private String strEmail = "";

    private class RecyclerAdapterCommercial extends RecyclerView.Adapter<RecyclerViewHolderCommercial> {

        private ArrayList<String> arrayLeadMunucommercial = new ArrayList<>();
        LayoutInflater inflater;
        Context context;
        String strIconData;

        /**
         * The context is used only to get the inflater. The list is kept as given, not copied, so
         * it must not be null and later changes to it show up in the rows.
         */
        public RecyclerAdapterCommercial(Context context,
                                         ArrayList<String> arrayLeadMunucommercial) {
            this.arrayLeadMunucommercial = arrayLeadMunucommercial;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderCommercial onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderCommercial viewHolder = new RecyclerViewHolderCommercial(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolderCommercial holder, final int position) {

            // Sets the label first so rows matching none of the four names below still show their
            // text. The Proforma branch then overwrites it.
            holder.tvmenuName.setText(arrayLeadMunucommercial.get(position).toString());

            // Labels are matched ignoring case, so "quotation" and "QUOTATION" get the same icon
            // and action.
            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Quotation")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.quotation_icon));
            }

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Proforma")){
                // The leading spaces are part of the shown label only. The click handling still
                // matches on the list value "Proforma".
                holder.tvmenuName.setText("   Proforma");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.eenvoice));
            }

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Cash Invoice")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.takepayment));
            }

            if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("View Payment")){
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.viewpaymenticonnew));
            }

            // The handler keeps the position from when the row was bound and reads the label at
            // that index when tapped. The four checks are separate ifs, but the labels differ, so
            // one tap runs at most one action.
            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Quotation
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Quotation")) {
                        // Checks run in this order: address status, then email, then the
                        // COMMERCIAL right. Only the first one that fails gets a prompt.
                        if (strStatus.equalsIgnoreCase("true")) {
                            if (!strEmail.equalsIgnoreCase("")) {
                                if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                                    // The shared field is set before the screen starts, so
                                    // QuotationEnquiry sees the quotation flow. Proforma opens the
                                    // same screen with the invoice string.
                                    DbConnection.strWhereFrom = getString(R.string.quotation);

                                    Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                } else {
                                    DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                                }
                            }
                            else{
                                AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                alert.setTitle("Email Address Not Updated !");
                                alert.setMessage("Are you sure update Email address?");

                                alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                        // Closes this menu before opening EditLead, so going back
                                        // from the editor skips this screen.
                                        finish();
                                        startActivity(intent);
                                    }
                                });

                                alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.create().show();

                                // The toast appears at the same moment as the dialog, whatever the
                                // user later answers.
                                Toast.makeText(getApplicationContext(), "Email Address not available.Please use Edit Lead Option to enter Email Address.", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            alert.setTitle("Lead Address Not Updated !");
                            alert.setMessage("Are you sure update Lead address?");

                            alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                    finish();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            });

                            alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.create().show();

                            Toast.makeText(getApplicationContext(), "Lead Address not available.Please use Edit Lead Option to enter Address." , Toast.LENGTH_LONG).show();
                        }
                    }


                    //Proforma
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Proforma")) {
                        // Free users, matched to "FREE" ignoring case, always go to FreePage. For
                        // them the address, email and rights checks never run.
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            if (strStatus.equalsIgnoreCase("true")) {
                                if (!strEmail.equalsIgnoreCase("")) {
                                    if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                                        DbConnection.strWhereFrom = getString(R.string.invoice);

                                        Intent intent = new Intent(getApplicationContext(), QuotationEnquiry.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } else {
                                        DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                                    }
                                }
                                else{
                                    AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                    alert.setTitle("Email Address Not Updated !");
                                    alert.setMessage("Are you sure update Email address?");

                                    alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                            finish();
                                            startActivity(intent);
                                        }
                                    });

                                    alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.create().show();

                                    Toast.makeText(getApplicationContext(), "Email Address not available.Please use Edit Lead Option to enter Email Address.", Toast.LENGTH_LONG).show();
                                }
                            }
                            else{
                                AlertDialog.Builder alert = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                alert.setTitle("Lead Address Not Updated !");
                                alert.setMessage("Are you sure update Lead address?");

                                alert.setPositiveButton("YES",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getApplicationContext(), EditLead.class);
                                        finish();
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    }
                                });

                                alert.setNegativeButton("NO",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.create().show();

                                Toast.makeText(getApplicationContext(), "Lead Address not available.Please use Edit Lead Option to enter Address." , Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            Intent intent = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }


                    //Cash Invoice
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("Cash Invoice")) {
                        // Cash Invoice needs only the COMMERCIAL right. Address and email are not
                        // checked. It marks the flow as product before opening ViewQuotation.
                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {
                            DbConnection.strWhereFrom = getString(R.string.product);

                            Intent intent = new Intent(getApplicationContext(), ViewQuotation.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }


                    //View Payment
                    if(arrayLeadMunucommercial.get(position).equalsIgnoreCase("View Payment")) {
                        if (Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL")) {

                            Intent intentProduct = new Intent(getApplicationContext(), PaymentHistoryList.class);
                            // PaymentHistoryList gets the lead from the "LeadID" extra, taken from
                            // the shared current-lead field at tap time.
                            intentProduct.putExtra("LeadID", DbConnection.StrMyLeadID);
                            startActivity(intentProduct);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayLeadMunucommercial.size();
        }
    }

    /**
     * Holder for a row with the same three views as RecyclerViewHolderCommercial.
     */
    public class RecyclerViewHolderComm extends RecyclerView.ViewHolder {

        public ImageView ivmenuImage;
        public TextView tvmenuName;
        public LinearLayout llRow;

        public RecyclerViewHolderComm(View itemView) {
            super(itemView);

            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * The row layout must contain tvmenuName, ivmenuImage and an llRow that is a LinearLayout, or
     * the casts here fail.
     */
    public class RecyclerViewHolderCommercial extends RecyclerView.ViewHolder {

        public ImageView ivmenuImage;
        public TextView tvmenuName;
        public LinearLayout llRow;

        public RecyclerViewHolderCommercial(View itemView) {
            super(itemView);

            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }
}
