package com.Ralviro.CRM.Activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import java.util.ArrayList;

/**
 * Shows the action menu for a lead as up to six cards. Each card is a RecyclerView filled from a
 * list of item names.
 */
public class TestingMyLeadMenu extends FragmentActivity {
    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Gates the WhatsApp section. It must hold at least 10 characters before GetIconHideDetails
     * runs, or no WhatsApp items are added.
     */
    private String strMobile = "";
    private ArrayList<String> leadmenuarray =new ArrayList<>();
    private ArrayList<String> leadmenuarraycomm =new ArrayList<>();
    private ArrayList<String> leadmenuarraywhatsapp =new ArrayList<>();
    private ArrayList<String> leadmenuarraycommercial =new ArrayList<>();
    private ArrayList<String> leadmenuarrayGPS =new ArrayList<>();
    private ArrayList<String> leadmenuarrayCustomer =new ArrayList<>();

    private ProgressBar progressBar;

    LinearLayout whatsapp;
    CardView cvActivities,cvComm,cvWhatsapp,cvCommercial,cvGPS,cvCustomer;
    RecyclerView rvActivities,rvCommunication,rvwhatsapplist,rvCommercial,rvGPS,rvCustomer;

    // Loads the menu codes enabled for this user and fills the lead menu lists;
    // falls back to the full menu when the server returns no data.
    private class GetIconHideDetails extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread before doInBackground. onPostExecute hides the bar again for every
         * result string.
         */
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs off the UI thread and touches only the lists, never the views. It returns one of
         * "true", "nodata", "nointernet" or "catch", which onPostExecute switches on.
         */
        protected String doInBackground(String... params) {
            try {
                // With no connection the lists are left untouched and only a toast is shown.
                // Whatever menu was already displayed stays as it is.
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    String strData;
                    // The company and user IDs come from static fields on DbConnection, so they
                    // must be set before this task runs.
                    strData = oClsWeb.FunGetHideIcon(DbConnection.StrCompID, DbConnection.strUserID);
                    // A reply of "anyType{}" or "[]" means the server gave no menu codes. That
                    // sends the task to the fallback branch, which builds the full menu and
                    // returns "nodata" instead of showing nothing.
                    if (!strData.equalsIgnoreCase("anyType{}") && !strData.equalsIgnoreCase("[]")) {

                        // The lists are cleared before refilling so that running the task again
                        // does not add each item twice.
                        leadmenuarray.clear();
                        leadmenuarraycomm.clear();
                        leadmenuarraycommercial.clear();
                        leadmenuarrayGPS.clear();
                        leadmenuarrayCustomer.clear();


                        // The first digit of a code picks the card: 1 is activities, 2 is
                        // communication and WhatsApp, 3 is commercial, 4 is GPS and 5 is customer.
                        // Each check is a plain substring search on the whole reply, so a code
                        // counts wherever it appears. For example, a reply holding "1.1" and "3.2"
                        // gives only Profile and Proforma.
                        if (strData.indexOf("1.1")>-1) {
                            leadmenuarray.add("Profile");
                        }
                        if (strData.indexOf("1.2")>-1) {
                            leadmenuarray.add("Appointment");
                        }
                        if (strData.indexOf("1.3")>-1) {
                            leadmenuarray.add("Activity");
                        }
                        if (strData.indexOf("1.4")>-1) {
                            leadmenuarray.add("Notes");
                        }
                        if (strData.indexOf("1.5")>-1) {
                            leadmenuarray.add("Expenses");
                        }
                        if (strData.indexOf("1.6")>-1) {
                            leadmenuarray.add("Reference");
                        }
                        if (strData.indexOf("1.7")>-1) {
                            leadmenuarray.add("Share");
                        }
                        if (strData.indexOf("1.8")>-1) {
                            leadmenuarray.add("Call Back");
                        }
                        if (strData.indexOf("1.9")>-1) {
                            leadmenuarray.add("Edit Lead");
                        }
                        if (strData.indexOf("1.A")>-1) {
                            leadmenuarray.add("Funnel");
                        }
                        if (strData.indexOf("1.B")>-1) {
                            leadmenuarray.add("Directory");
                        }
                        if (strData.indexOf("1.C")>-1) {
                            leadmenuarray.add("Colleague");

                        }




                        if (strData.indexOf("2.1")>-1) {
                            leadmenuarraycomm.add("Send SMS");
                        }
                        if (strData.indexOf("2.2")>-1) {
                            leadmenuarraycomm.add("Send Email");
                        }
                        if (strData.indexOf("2.3")>-1) {
                            leadmenuarraycomm.add("Enquiry");
                        }
                        if (strData.indexOf("2.4")>-1) {
                            leadmenuarraycomm.add("Complaint");

                        }
                        if (strData.indexOf("2.5")>-1) {
                            leadmenuarraycomm.add("Assign Task");
                        }
                        if (strData.indexOf("2.6")>-1) {
                            leadmenuarraycomm.add("Link Group");
                        }
                        if (strData.indexOf("2.7")>-1) {
                            leadmenuarraycomm.add("Visibility");
                        }
                        // WhatsApp items are added only when strMobile has at least 10 characters.
                        // Otherwise that list stays as it was, and with no items its card is not
                        // shown. Items appear in the order added here, not in code order: 2.9,
                        // 2.E, 2.D, 2.8, 2.B, 2.C, 2.A, 2.F.
                        if (strMobile.length()>=10) {
                        if (strData.indexOf("2.9")>-1) {
                            leadmenuarraywhatsapp.add("BusinessMessageWhatsapp");
                        }
                        if (strData.indexOf("2.E")>-1) {
                            leadmenuarraywhatsapp.add("DigitalVCard Business");
                        }
                        if (strData.indexOf("2.D")>-1) {
                            leadmenuarraywhatsapp.add("W Profile Business");
                        }
                        if (strData.indexOf("2.8")>-1) {
                            leadmenuarraywhatsapp.add("MessageWhatsapp");

                        }
                        if (strData.indexOf("2.B")>-1) {
                            leadmenuarraywhatsapp.add("DigitalVCard");
                        }
                        if (strData.indexOf("2.C")>-1) {
                            leadmenuarraywhatsapp.add("W Profile");
                        }
                            if (strData.indexOf("2.A")>-1) {
                            leadmenuarraywhatsapp.add("WhatsappCall");

                        }
                            if (strData.indexOf("2.F")>-1) {
                            leadmenuarraywhatsapp.add("VCall");

                        }
                        }

                        if (strData.indexOf("3.1")>-1) {
                            leadmenuarraycommercial.add("Quotation");
                        }
                        if (strData.indexOf("3.2")>-1) {
                            leadmenuarraycommercial.add("Proforma");
                        }
                        if (strData.indexOf("3.3")>-1) {
                            leadmenuarraycommercial.add("Cash Invoice");

                        }
                        if (strData.indexOf("3.4")>-1) {
                            leadmenuarraycommercial.add("View Payment");
                        }


                        if (strData.indexOf("4.1")>-1) {
                            leadmenuarrayGPS.add("Get");
                        }
                        if (strData.indexOf("4.2")>-1) {
                            leadmenuarrayGPS.add("Set");
                        }
                        if (strData.indexOf("4.3")>-1) {
                            leadmenuarrayGPS.add("Address");

                        }

                        if (strData.indexOf("5.1")>-1) {
                            leadmenuarrayCustomer.add("MyApp");
                        }
                        if (strData.indexOf("5.2")>-1) {
                            leadmenuarrayCustomer.add("Greetings");
                        }
                        if (strData.indexOf("5.3")>-1) {
                            leadmenuarrayCustomer.add("Feedback");

                        }
                        if (strData.indexOf("5.4")>-1) {
                            leadmenuarrayCustomer.add("Document");
                        }
                        if (strData.indexOf("5.5")>-1) {
                            leadmenuarrayCustomer.add("Follow Up");
                        }

                        if (strData.indexOf("5.6")>-1) {
                            leadmenuarrayCustomer.add("Questions");
                        }

                        if (strData.indexOf("5.7")>-1) {
                            leadmenuarrayCustomer.add("Lead Stage");
                        }
                        if (strData.indexOf("5.8")>-1) {
                            leadmenuarrayCustomer.add("History");
                        }
                        if (strData.indexOf("5.9")>-1) {
                            leadmenuarrayCustomer.add("MultipleAddress");
                        }
                        // Returned only on the path where the lists were filtered by the server's
                        // codes.
                        return "true";
                    } else {
                        leadmenuarray.clear();
                        leadmenuarraycomm.clear();
                        leadmenuarraycommercial.clear();
                        leadmenuarrayGPS.clear();
                        leadmenuarrayCustomer.clear();

                        // The fallback adds every item in the same order as the filtered path. The
                        // screen then looks as if every code had been returned.
                        leadmenuarray.add("Profile");
                        leadmenuarray.add("Appointment");
                        leadmenuarray.add("Activity");
                        leadmenuarray.add("Notes");
                        leadmenuarray.add("Expenses");
                        leadmenuarray.add("Reference");
                        leadmenuarray.add("Share");
                        leadmenuarray.add("Call Back");
                        leadmenuarray.add("Edit Lead");
                        leadmenuarray.add("Funnel");
                        leadmenuarray.add("Directory");
                        leadmenuarray.add("Colleague");

                        leadmenuarraycomm.add("Send SMS");
                        leadmenuarraycomm.add("Send Email");
                        leadmenuarraycomm.add("Enquiry");
                        leadmenuarraycomm.add("Complaint");
                        leadmenuarraycomm.add("Assign Task");
                        leadmenuarraycomm.add("Link Group");
                        leadmenuarraycomm.add("Visibility");
                        if (strMobile.length()>=10) {
                        leadmenuarraywhatsapp.add("BusinessMessageWhatsapp");
                        leadmenuarraywhatsapp.add("DigitalVCard Business");
                        leadmenuarraywhatsapp.add("W Profile Business");
                        leadmenuarraywhatsapp.add("MessageWhatsapp");
                        leadmenuarraywhatsapp.add("DigitalVCard");
                        leadmenuarraywhatsapp.add("W Profile");
                        leadmenuarraywhatsapp.add("WhatsappCall");
                        leadmenuarraywhatsapp.add("vCall");
                        }


                        leadmenuarraycommercial.add("Quotation");
                        leadmenuarraycommercial.add("Proforma");
                        leadmenuarraycommercial.add("Cash Invoice");
                        leadmenuarraycommercial.add("View Payment");


                        leadmenuarrayGPS.add("Get");
                        leadmenuarrayGPS.add("Set");
                        leadmenuarrayGPS.add("Address");


                        leadmenuarrayCustomer.add("MyApp");
                        leadmenuarrayCustomer.add("Greetings");
                        leadmenuarrayCustomer.add("Feedback");
                        leadmenuarrayCustomer.add("Document");
                        leadmenuarrayCustomer.add("Follow Up");
                        leadmenuarrayCustomer.add("Questions");
                        leadmenuarrayCustomer.add("Lead Stage");
                        leadmenuarrayCustomer.add("History");
                        leadmenuarrayCustomer.add("MultipleAddress");



                    }
                    // Reached only from the fallback branch, after the full default menu has been
                    // built.
                    return "nodata";
                }
                else
                {
                    return "nointernet";
                }
            } catch (Exception e) {
                // Any exception thrown while fetching or parsing ends here. The lists may then be
                // partly filled, but onPostExecute only shows a toast and binds no adapters.
                e.printStackTrace();
                return "catch";
            }
        }

        /**
         * Runs on the UI thread, so this is the only place the cards and RecyclerViews are
         * changed.
         */
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);

            // The result strings are compared ignoring case, but they must match the values
            // returned by doInBackground.
            if (result.equalsIgnoreCase("catch")) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Contact the Developer", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nointernet")) {
                Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_LONG).show();
            } else if (result.equalsIgnoreCase("nodata")) {

                // "nodata" renders exactly like "true", because the fallback branch has already
                // filled the lists with the full menu.
                if(leadmenuarray.size()>0) {
                    // A card is only ever made visible here, never hidden, so a section with an
                    // empty list keeps the visibility it already had.
                    cvActivities.setVisibility(View.VISIBLE);
                    // A new adapter is built on every run. Each adapter type is tied to its own
                    // section, so the list and RecyclerView must stay paired as shown.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), leadmenuarray);
                    rvActivities.setAdapter(adapter);
                }
                if(leadmenuarraycomm.size()>0) {
                    cvComm.setVisibility(View.VISIBLE);
                    RecyclerAdapterComm adapter = new RecyclerAdapterComm(getApplicationContext(), leadmenuarraycomm);
                    rvCommunication.setAdapter(adapter);
                }

                if(leadmenuarraycommercial.size()>0) {
                    cvCommercial.setVisibility(View.VISIBLE);
                    RecyclerAdapterCommercial adapter = new RecyclerAdapterCommercial(getApplicationContext(), leadmenuarraycommercial);
                    rvCommercial.setAdapter(adapter);
                }

                if(leadmenuarraywhatsapp.size()>0) {
                    cvWhatsapp.setVisibility(View.VISIBLE);
                    RecyclerAdapterWhatsapp adapter = new RecyclerAdapterWhatsapp(getApplicationContext(), leadmenuarraywhatsapp);
                    rvwhatsapplist.setAdapter(adapter);
                }

                if(leadmenuarrayGPS.size()>0) {
                    cvGPS.setVisibility(View.VISIBLE);
                    RecyclerAdapterGPS adapter = new RecyclerAdapterGPS(getApplicationContext(), leadmenuarrayGPS);
                    rvGPS.setAdapter(adapter);
                }

                if(leadmenuarrayCustomer.size()>0) {
                    cvCustomer.setVisibility(View.VISIBLE);
                    RecyclerAdapterCustomer adapter = new RecyclerAdapterCustomer(getApplicationContext(), leadmenuarrayCustomer);
                    rvCustomer.setAdapter(adapter);
                }

            } else if (result.equalsIgnoreCase("true")) {

                // Each section is bound only when its list has items. An empty section adds no
                // adapter and does not change its card.
                if(leadmenuarray.size()>0) {
                    cvActivities.setVisibility(View.VISIBLE);
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), leadmenuarray);
                    rvActivities.setAdapter(adapter);
                }
                if(leadmenuarraycomm.size()>0) {
                    cvComm.setVisibility(View.VISIBLE);
                    RecyclerAdapterComm adapter = new RecyclerAdapterComm(getApplicationContext(), leadmenuarraycomm);
                    rvCommunication.setAdapter(adapter);
                }
                if(leadmenuarraywhatsapp.size()>0) {
                    cvWhatsapp.setVisibility(View.VISIBLE);
                    RecyclerAdapterWhatsapp adapter = new RecyclerAdapterWhatsapp(getApplicationContext(), leadmenuarraywhatsapp);
                    rvwhatsapplist.setAdapter(adapter);
                }

                if(leadmenuarraycommercial.size()>0) {
                    cvCommercial.setVisibility(View.VISIBLE);
                    RecyclerAdapterCommercial adapter = new RecyclerAdapterCommercial(getApplicationContext(), leadmenuarraycommercial);
                    rvCommercial.setAdapter(adapter);
                }
                if(leadmenuarrayGPS.size()>0) {
                    cvGPS.setVisibility(View.VISIBLE);
                    RecyclerAdapterGPS adapter = new RecyclerAdapterGPS(getApplicationContext(), leadmenuarrayGPS);
                    rvGPS.setAdapter(adapter);
                }

                if(leadmenuarrayCustomer.size()>0) {
                    cvCustomer.setVisibility(View.VISIBLE);
                    RecyclerAdapterCustomer adapter = new RecyclerAdapterCustomer(getApplicationContext(), leadmenuarrayCustomer);
                    rvCustomer.setAdapter(adapter);
                }

            }


        }

    }
}
