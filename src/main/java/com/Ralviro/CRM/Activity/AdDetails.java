/*
 * Shows a swipeable set of advertisement images for one company, whose ID and display name arrive
 * as intent extras, and lets the user send a response. GetImagesAsync fetches a JSON array for
 * that company and collects the non-empty IMAGE1 to IMAGE5 fields of each object into arrImages.
 * Its onPostExecute then builds one UnlimitedImageFragment per string and gives them to
 * UnlimitedImageAdapter on the ViewPager. The send button starts SendAdResponse with the
 * advertiser ID and closes the screen. Both tasks report through status strings ("true", "nodata",
 * "nointernet", "catch") or pass the server's own text through.
 */
package com.Ralviro.CRM.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDetails extends FragmentActivity implements UnlimitedImageFragment.OnDataPass
{
    /**
     * Read from the strCompId extra; it is the argument to both the image fetch and the response
     * request.
     */
    private String compId="";
    private Button btnSend;
    ClsWebConnection oClsWeb=new ClsWebConnection();
    /**
     * Filled on the background thread in doInBackground and read in onPostExecute on the UI
     * thread; AsyncTask runs the second only after the first returns.
     */
    ArrayList<String> arrImages = new ArrayList<String>();
    List<Fragment> imageFragments;
    int count = 0;
    /**
     * Each dialog is created in its task's onPreExecute: progressDialog by GetImagesAsync,
     * progressDialog1 by SendAdResponse.
     */
    ProgressDialog progressDialog;
    ProgressDialog progressDialog1;
    DbConnection oDbCon;
    private ViewPager viewPager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_details);
        oDbCon=new DbConnection(getApplicationContext());
        compId=getIntent().getStringExtra("strCompId");
        btnSend=(Button)findViewById(R.id.btnSend);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        getActionBar().setTitle(getIntent().getStringExtra("strCompName"));
        // Uses the default serial executor, passing the company ID as strings[0].
        new GetImagesAsync().execute(compId);

        btnSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // execute runs onPreExecute on the UI thread before it returns, so progressDialog1
                // already exists when it is dismissed on the next line. The request then carries
                // on in the background after this screen finishes.
                new SendAdResponse().execute(compId);
                progressDialog1.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }

    /**
     * One fragment per image string, in list order; an empty list yields an empty fragment list.
     */
    private List<Fragment> getFragments(ArrayList<String> strValues)
    {
        List<Fragment> fList = new ArrayList<Fragment>();
        for (int i=0;i<strValues.size();i++)
        {
            fList.add(UnlimitedImageFragment.newInstance(strValues.get(i)));
        }
        return fList;
    }

    // UnlimitedImageFragment hands its host the path of each image it saved; this screen keeps none.
    @Override
    public void onDataPass(String data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    /**
     * Decodes Base64 with DEFAULT flags, then decodes the bytes as an image. Bad Base64 throws,
     * which is caught, and bytes that are not an image make decodeByteArray return null; in both
     * cases the method returns null.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    private class GetImagesAsync extends AsyncTask<String,String,String>
    {
        /**
         * Starts false for each new task and becomes true only once some IMAGE field is non-empty.
         */
        boolean flag;
        @Override
        protected void onPreExecute()
        {
            // show already displays the dialog. It is indeterminate and not cancelable, so it
            // stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(AdDetails.this, "", "Loading Images", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    String strValue=oClsWeb.FunGetAdvertiseSub(strings[0]);

                    // An empty reply and an empty JSON array both mean there are no ads to show.
                    if(strValue.equalsIgnoreCase(""))
                    {
                        return "nodata";
                    }
                    else if(strValue.equalsIgnoreCase("[]"))
                    {
                        return "nodata";
                    }
                    else
                    {
                        // Cleared before refilling so a repeated load does not append duplicates.
                        arrImages.clear();

                        JSONArray jArray=new JSONArray(strValue);

                        // optString returns "" for a missing key, so absent fields are skipped.
                        // For example, [{"IMAGE1":"a","IMAGE3":"b"},{"IMAGE2":"c"}] gives
                        // arrImages [a, b, c] with flag true.
                        for(int i=0;i<jArray.length();i++)
                        {
                            JSONObject jObj=jArray.getJSONObject(i);

                            if(!jObj.optString("IMAGE1").equalsIgnoreCase(""))
                            {
                                flag=true;
                                arrImages.add(jObj.optString("IMAGE1"));
                            }

                            if(!jObj.optString("IMAGE2").equalsIgnoreCase(""))
                            {
                                flag=true;
                                arrImages.add(jObj.optString("IMAGE2"));
                            }

                            if(!jObj.optString("IMAGE3").equalsIgnoreCase(""))
                            {
                                flag=true;
                                arrImages.add(jObj.optString("IMAGE3"));
                            }

                            if(!jObj.optString("IMAGE4").equalsIgnoreCase(""))
                            {
                                flag=true;
                                arrImages.add(jObj.optString("IMAGE4"));
                            }

                            if(!jObj.optString("IMAGE5").equalsIgnoreCase(""))
                            {
                                flag=true;
                                arrImages.add(jObj.optString("IMAGE5"));
                            }
                        }

                        // Returned even when no object had any image; onPostExecute tells the two
                        // cases apart through flag.
                        return "true";
                    }
                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Reached only when the fetch or JSON parsing threw.
            return "catch";
        }

        @Override
        protected void onPostExecute(String s)
        {
            // Dismissed first so the dialog closes on every outcome.
            progressDialog.dismiss();

            if(s.equalsIgnoreCase("true"))
            {
                // flag is false here when the array had objects but none of their image fields
                // were non-empty.
                if(!flag)
                {
                    Toast.makeText(getApplicationContext(),"No images Available",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    imageFragments = getFragments(arrImages);
                    // Each successful load installs a new adapter, replacing any pages shown
                    // before.
                    viewPager.setAdapter(new AdDetails.UnlimitedImageAdapter(getSupportFragmentManager(), imageFragments));
                }
            }
            else if(s.equalsIgnoreCase("nointernet"))
            {
                Toast.makeText(getApplicationContext(),"Internet Not Connected",Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("nodata"))
            {
                Toast.makeText(getApplicationContext(),"No images Available",Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("catch"))
            {
                Toast.makeText(getApplicationContext(),"No images Available",Toast.LENGTH_SHORT).show();
            }
            else if(s.equalsIgnoreCase("catch"))
            {
                Intent in=new Intent(getApplicationContext(),MainDashBoard.class);
                in.putExtra("commingdash","crash");
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    //Send Ad Response
    private class SendAdResponse extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute()
        {
            progressDialog1 = ProgressDialog.show(AdDetails.this, "", "Sending Request", true, false);
            progressDialog1.show();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                if(InternetConnection.checkConnection(getApplicationContext()))
                {
                    // Sends the logged-in company and user IDs from DbConnection together with the
                    // advertiser ID passed in as strings[0].
                    String strResult=oClsWeb.FunSetAdvertise(DbConnection.StrCompID,DbConnection.strUserID,strings[0]);

                    // An empty reply or "false" is treated as a failure; any other text besides
                    // "true" is passed through so onPostExecute can show it.
                    if(strResult.equalsIgnoreCase("")||strResult.equalsIgnoreCase("false"))
                    {
                        return "catch";
                    }
                    else if(strResult.equalsIgnoreCase("true"))
                    {
                        return "true";
                    }
                    else
                    {
                        return strResult;
                    }

                }
                else
                {
                    return "nointernet";
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return "catch";
        }

        @Override
        protected void onPostExecute(String s)
        {
            progressDialog1.dismiss();

            if(s.equalsIgnoreCase("true"))
            {
                DbConnection.ToastMessage(getApplicationContext(),"Request Sent Successfully");
                finish();
            }
            else if(s.equalsIgnoreCase("catch"))
            {
                // A failure shows the generic error text, then replaces this screen with
                // MainDashBoard carrying commingdash=crash.
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));
                Intent in=new Intent(getApplicationContext(),MainDashBoard.class);
                in.putExtra("commingdash","crash");
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
            else if(s.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));
            }
            else
            {
                // Any other server reply is shown to the user word for word.
                DbConnection.ToastMessage(getApplicationContext(),s);
            }
        }
    }

    /**
     * Serves a fixed list of fragments. SIZE is taken once in the constructor, so later changes to
     * the list do not change the page count.
     */
    private class UnlimitedImageAdapter extends FragmentPagerAdapter
    {

        private List<Fragment> fragmentList ;
        private  int SIZE = 0;
        public UnlimitedImageAdapter(FragmentManager fm,List<Fragment> fragmentList)
        {
            super(fm);
            this.fragmentList = fragmentList;
            SIZE = fragmentList.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the same fragment instance for each position, in the order getFragments
            // built them.
            return fragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return SIZE;
        }
    }
}
