package com.Ralviro.CRM.Activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.Ralviro.CRM.R;
import java.util.ArrayList;

/**
 * Shows the WhatsApp actions available for one lead. The actions use strMobile, strFirstName and
 * strMessage as the lead's number, name and message template.
 */
public class TestingMyLeadMenu extends FragmentActivity {


    LinearLayout whatsapp;

    String strMessage = "";
    private String strFirstName = "";
    private String strMobile = "";

    /**
     * Holds the label, icon and clickable row container of one menu row.
     */
    public class RecyclerViewHolderComm extends RecyclerView.ViewHolder {

        public TextView tvmenuName;
        public ImageView ivmenuImage;
        public LinearLayout llRow;


        public RecyclerViewHolderComm(View view) {
            super(view);


            tvmenuName = (TextView) view.findViewById(R.id.tvmenuName);
            ivmenuImage = (ImageView) view.findViewById(R.id.ivmenuImage);
            llRow = (LinearLayout) view.findViewById(R.id.llRow);

        }
    }

    /**
     * Each list entry is an action key, such as MessageWhatsapp or VCall, that sets both the row's
     * label and icon and what a tap does.
     */
    private class RecyclerAdapterWhatsapp extends RecyclerView.Adapter<RecyclerViewHolderComm> {
        private ArrayList<String> arrayLeadMunuwhatsapp = new ArrayList<>();
        String strIconData;
        LayoutInflater inflater;
        Context context;

        public RecyclerAdapterWhatsapp(Context context, ArrayList<String> arrayLeadMunuwhatsapp) {
            this.arrayLeadMunuwhatsapp = arrayLeadMunuwhatsapp;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerViewHolderComm onCreateViewHolder(ViewGroup parent, int viewType) {

            // Rows are inflated without attaching to the parent, so RecyclerView can add them
            // itself.
            View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
            RecyclerViewHolderComm viewHolder = new RecyclerViewHolderComm(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolderComm holder, final int position) {

            // The raw key is the default label. A key with no matching branch below is shown as it
            // is.
            holder.tvmenuName.setText(arrayLeadMunuwhatsapp.get(position).toString());

            // Keys are matched without regard to case, and the checks are independent ifs, so each
            // key must match exactly one branch to get one label and icon.
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("MessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("WhatsappCall")) {
                holder.tvmenuName.setText("Call");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("BusinessMessageWhatsapp")) {
                holder.tvmenuName.setText("Text");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsappicon));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile Business")) {
                holder.tvmenuName.setText("Profile");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard Business")) {
                holder.tvmenuName.setText("V Card");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.bwapp));
            }
            if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("VCall")) {
                holder.tvmenuName.setText("V Call");
                holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.whatsapp));
            }


            //row onclick listener

            holder.llRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // position is the value captured when the row was bound, and the same
                    // case-insensitive keys drive the action taken.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("MessageWhatsapp")) {
                        // Length counts every character, separators included, so an empty number
                        // always lands here. The same 10-character minimum guards every action
                        // that needs a number.
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            SendWhatsappMessage();
                        }

                    }

                    // Opens a business WhatsApp chat directly by chat id, with no message text.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("BusinessMessageWhatsapp")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                if (strMobile.length() == 10) {
                                    // The prefix is written back into the field, so it applies to
                                    // every later tap in this activity. Only an exactly
                                    // 10-character number gets it: 9876543210 becomes
                                    // 919876543210, and an already prefixed 12-character number is
                                    // left alone on the next tap.
                                    strMobile = "91" + strMobile;
                                }


                                Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                                // The target is named explicitly, so when the business app is
                                // absent startActivity throws and the catch below shows both the
                                // dialog and the toast.
                                sendIntent.setComponent(new ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation"));
                                // Separators are stripped so the chat id is only the prefixed
                                // digits followed by the WhatsApp user suffix, e.g. 919876543210
                                // before the suffix.
                                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(strMobile) + "@s.whatsapp.net");
                                startActivity(sendIntent);
                            } catch (Exception e) {
//Whatsapp not installed
                                AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                builder.setTitle("WhatsApp");
                                builder.setMessage("Business WhatsApp not Installed");
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int i) {
                                        di.dismiss();
                                    }
                                });
                                builder.create().show();
                                Toast.makeText(TestingMyLeadMenu.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Unlike the other actions, the length check sits inside the try, so any
                    // failure while launching the profile list shows the "not Installed" toast.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile Business")) {
                        try
                        {
                            if (strMobile.length() < 10) {
                                Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                            } else {
                                if (strMobile.length() == 10) {
                                    // The profile list receives the prefixed number, and the
                                    // "businessw" extra selects the business variant there.
                                    strMobile = "91" + strMobile;
                                }

                                Intent i = new Intent(getApplicationContext(), WhatsappProfileList.class);
                                i.putExtra("messagefrom","businessw");
                                i.putExtra("strMobile", strMobile);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            }
                        }
                        catch (Exception e)
                        {
                            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // The video call needs a contact saved on the device. The number is looked up
                    // as a contact name, and that name is then looked up as a WhatsApp data row.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("VCall")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent callIntent = new Intent();
                            callIntent.setAction(Intent.ACTION_VIEW);
                            String name = getContactName(strMobile, TestingMyLeadMenu.this);
                            // A contact id of 0 is treated as no matching contact. The tap then
                            // does nothing and shows no message.
                            int contactId = getContactIdForWhatsAppVideoCall(name, TestingMyLeadMenu.this);
                            if (contactId != 0) {
                                Uri uri = Uri.parse("content://com.android.contacts/data/" + contactId);
                                // This MIME type on a contacts data row asks WhatsApp to start a
                                // video call for that row. setPackage keeps any other app from
                                // handling it.
                                callIntent.setDataAndType(uri, "vnd.android.cursor.item/vnd.com.whatsapp.video.call");
                                callIntent.setPackage("com.whatsapp");
                                startActivity(callIntent);
                            }
                        }
                    }

                    // Sends the message template as a VCard through business WhatsApp after the
                    // user confirms.
                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard Business")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builderRef = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            builderRef.setTitle("Send VCard");
                            builderRef.setMessage("Would You like to send VCard ?");
                            builderRef.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // This runs when Yes is pressed, so the prefix is applied
                                        // then and not when the dialog opens.
                                        if (strMobile.length() == 10) {
                                            strMobile = "91" + strMobile;
                                        }

                                        if (!strMobile.equalsIgnoreCase("")) {
                                            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
                                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                                            // Restricting the link to the business package makes
                                            // startActivity fail when that app is missing, which
                                            // the inner catch reports.
                                            whatsappIntent.setPackage("com.whatsapp.w4b");
                                            // Converting from HTML turns the template into plain
                                            // text. Copying its characters into a new String drops
                                            // the spans, so only the visible text goes into the
                                            // link.
                                            Spanned message = Html.fromHtml(strMessage);
                                            char[] text = new char[message.length()];
                                            TextUtils.getChars(message, 0, message.length(), text, 0);
                                            String result = new String(text);
                                            try {
                                                // The XXXXX placeholder in the template is swapped
                                                // for the trimmed first name. The phone parameter
                                                // carries the number after the 91 prefix step above.
                                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + result.replace("XXXXX", strFirstName.trim())));
                                                startActivity(whatsappIntent);
                                            } catch (Exception ae) {
//Whatsapp not installed
                                                AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                                builder.setTitle("WhatsApp");
                                                builder.setMessage("Business WhatsApp not Installed");
                                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface di, int i) {
                                                        di.dismiss();
                                                    }
                                                });
                                                builder.create().show();
                                                Toast.makeText(TestingMyLeadMenu.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                                Log.d("Whatsapp Exception", ae.toString());
                                            }
                                        } else {
                                            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not available on this Number", Toast.LENGTH_SHORT).show();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                            builder.setTitle("WhatsApp");
                                            builder.setMessage("WhatsApp not available on this number");
                                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface di, int i) {
                                                    di.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            builderRef.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            // Nothing is sent until Yes is pressed. No only closes the dialog.
                            builderRef.create().show();
                        }

                    }

                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("WhatsappCall")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            SendWhatsappCall();
                        }

                    }


                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("DigitalVCard")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builderRef = new AlertDialog.Builder(TestingMyLeadMenu.this);
                            builderRef.setTitle("Send VCard");
                            builderRef.setMessage("Would You like to send VCard ?");
                            builderRef.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (strMobile.length() == 10) {
                                            strMobile = "91" + strMobile;
                                        }

                                        if (!strMobile.equalsIgnoreCase("")) {
                                            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
                                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                                            // Same flow as the business variant, but aimed at
                                            // regular WhatsApp. A launch failure here is only
                                            // logged, with no message to the user.
                                            whatsappIntent.setPackage("com.whatsapp");
                                            Spanned message = Html.fromHtml(strMessage);
                                            char[] text = new char[message.length()];
                                            TextUtils.getChars(message, 0, message.length(), text, 0);
                                            String result = new String(text);
                                            try {
                                                whatsappIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + result.replace("XXXXX", strFirstName.trim())));
                                                startActivity(whatsappIntent);
                                            } catch (Exception ae) {
                                                Log.d("Whatsapp Exception", ae.toString());
                                            }
                                        } else {
                                            Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not available on this Number", Toast.LENGTH_SHORT).show();
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TestingMyLeadMenu.this);
                                            builder.setTitle("WhatsApp");
                                            builder.setMessage("WhatsApp not available on this number");
                                            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface di, int i) {
                                                    di.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    } catch (Exception e) {
//Whatsapp not installed
                                        Toast.makeText(TestingMyLeadMenu.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            builderRef.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            builderRef.create().show();
                        }

                    }

                    if (arrayLeadMunuwhatsapp.get(position).equalsIgnoreCase("W Profile")) {
                        if (strMobile.length() < 10) {
                            Toast.makeText(TestingMyLeadMenu.this, "No Mobile number", Toast.LENGTH_SHORT).show();
                        } else {
                            SendWhatsappMessageProfile();
                        }
                    }

                }


            });

        }

        @Override
        public int getItemCount() {
            return arrayLeadMunuwhatsapp.size();
        }
    }
}
