package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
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
 * Hosts the lead action menu. strMobile, strEmail and strFullName are passed as extras to the SMS
 * and email screens.
 */
public class TestingMyLeadMenu extends FragmentActivity {
    LinearLayout sms, whatsapp;
    private String strMobile = "", strEmail = "", strFullName = "";

    /**
     * Binds one row of row_myleadmenues: the name text, the icon and the clickable row container.
     */
    public class RecyclerViewHolderComm extends RecyclerView.ViewHolder {
        public TextView tvmenuName;
        public ImageView ivmenuImage;
        public LinearLayout llRow;

        public RecyclerViewHolderComm(View itemView) {
            super(itemView);
            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }

    /**
     * Maps each menu key to an icon and an action. Keys are matched case-insensitively, and any
     * text change to a key here must be made in every branch that tests it.
     */
    private class RecyclerAdapterComm extends RecyclerView.Adapter<RecyclerViewHolderComm> {
        Context context;
        private ArrayList<String> arrayLeadMunucomm = new ArrayList<>();
        LayoutInflater inflater;
        String strIconData;

        /**
         * The list is kept by reference, not copied. Changes to the caller's list appear only
         * after the adapter is notified.
         */
        public RecyclerAdapterComm(Context context, ArrayList<String> arrayLeadMunucomm) {
            this.arrayLeadMunucomm = arrayLeadMunucomm;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolderComm onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderComm holder = new RecyclerViewHolderComm(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolderComm holder, final int position) {
            // The raw key is set first, and the WhatsApp branches below overwrite it. Moving this
            // line after them would undo their short labels.
            holder.tvmenuName.setText(arrayLeadMunucomm.get(position).toString());
            // WhatsApp entries get a short label in place of their key
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send SMS")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.sms));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send Email")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.mail));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Enquiry")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.enquiryform));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Complaint")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.note_new));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Assign Task")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.money));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Link Group")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.group));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Visibility")) {
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.shareicon));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("MessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("WhatsappCall")) {
                holder.tvmenuName.setText("Call");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("BusinessMessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("DigitalVCard")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("W Profile")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("W Profile Business")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunucomm.get(position).equalsIgnoreCase("DigitalVCard Business")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            // The listener captures the bound position and reads the key again on click. The
            // checks are separate ifs, not else-ifs, but the keys are distinct, so one tap fires
            // at most one action.
            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send SMS")) {
                        // Users whose flag equals "FREE" (any case) get FreePage instead of the
                        // SMS screen. The same check guards Assign Task and Visibility.
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
                            Intent intentSMS = new Intent(getApplicationContext(), SendSMS.class);
                            intentSMS.putExtra("mobile", strMobile);
                            intentSMS.putExtra("fullName", strFullName);
                            startActivity(intentSMS);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            Intent intentIndicator = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intentIndicator);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Send Email")) {
                        // An empty email shows the update prompt and also a toast straight away,
                        // without waiting for the dialog answer. Because the field defaults to "",
                        // an email that was never set counts as missing.
                        if (strEmail.equalsIgnoreCase("")) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            alertDialog.setTitle("Email Address Not Updated !");
                            alertDialog.setMessage("Are you sure update Email?");
                            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent editShare = new Intent(getApplicationContext(), EditLead.class);
                                    // The menu is finished before EditLead opens, so going back
                                    // from EditLead does not return to this menu.
                                    finish();
                                    startActivity(editShare);
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }
                            });
                            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create().show();

                            Toast.makeText(getApplicationContext(), "Email Id not available", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intentEmail = new Intent(getApplicationContext(), SendEmail.class);
                            intentEmail.putExtra("email", strEmail);
                            intentEmail.putExtra("fullName", strFullName);
                            startActivity(intentEmail);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Enquiry")) {
                        // Enquiry is gated only by the COMMERCIAL module right, not by the
                        // free-user flag.
                        boolean accessControlModuleData = Utils.getModeValueFromDatabase(getApplicationContext(), "COMMERCIAL");
                        if (accessControlModuleData) {
                            Intent intentEnquiry = new Intent(getApplicationContext(), InquiryPage.class);
                            intentEnquiry.putExtra("commingfrom", "leadmenu");
                            startActivity(intentEnquiry);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }

                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Complaint")) {
                        // Complaint starts its task with no rights or free-user check.
                        // THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of
                        // queueing on the serial default.
                        new ComplaintAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Assign Task")) {
                        // The free-user check comes before the TASK rights check, so free users
                        // see FreePage even when they have task rights. This path sets no slide
                        // animation.
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                            boolean accessControlModulePropertyData = Utils.getModeValueFromDatabase(getApplicationContext(), "TASK");

                            if (accessControlModulePropertyData) {
                                Intent intentTask = new Intent(getApplicationContext(), LeadTaskDetails.class);
                                intentTask.putExtra("DASHBOARD", false);
                                startActivity(intentTask);

                            } else {
                                DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                            }

                        } else {
                            Intent intentIndicator = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intentIndicator);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }
                    }

                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Link Group")) {
                        // Linking a group requires the GROUP module right. Without it, only the
                        // no-rights toast is shown.
                        boolean accessControlModuleLeadData = Utils.getModeValueFromDatabase(getApplicationContext(), "GROUP");
                        if (accessControlModuleLeadData) {
                            new GroupAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            DbConnection.ToastMessage(getApplicationContext(), getString(R.string.no_rights));
                        }
                    }
                    if (arrayLeadMunucomm.get(position).equalsIgnoreCase("Visibility")) {
                        if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {

                            // Shared opens its own screen, while Public and Private stay here and
                            // pass the mode string to VisibilityAsync as its only parameter.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            dialog.setTitle("Visibility");
                            dialog.setMessage("Convert your lead in any of the visibility mode :");
                            dialog.setPositiveButton("Shared", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(TestingMyLeadMenu.this, VisibilityShared.class);
                                    startActivity(intent);
                                }
                            });
                            dialog.setNegativeButton("Public", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The "PUBLIC" and "PRIVATE" strings are the values
                                    // VisibilityAsync receives, so their spelling must match what
                                    // it expects.
                                    new VisibilityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "PUBLIC");
                                }
                            });
                            dialog.setNeutralButton("Private", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new VisibilityAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "PRIVATE");
                                }
                            });
                            dialog.create().show();
                        } else {
                            Intent intentIndicator = new Intent(getApplicationContext(), FreePage.class);
                            startActivity(intentIndicator);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count always follows the current size of the shared list.
            return arrayLeadMunucomm.size();
        }
    }

    /**
     * Binds the same three view ids as RecyclerViewHolderComm, so both holders need the same row
     * layout.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvmenuName;
        public ImageView ivmenuImage;
        public LinearLayout llRow;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
        }
    }
}
