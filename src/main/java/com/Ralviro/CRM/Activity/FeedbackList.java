/*
 * Lists feedback headers for the company and sends the one the user confirms. onCreate starts
 * feedbackListAsync, which fetches the feedback master for DbConnection.StrCompID, fills
 * arrayFeedbackID and arrayFeedbackDescription in step, then binds the descriptions to the
 * RecyclerView. Tapping a row opens a Yes/No dialog. Yes starts sendFeedBackAsync with that row's
 * feedback ID, which posts it against DbConnection.StrMyLeadID under a non-cancellable progress
 * dialog. Both tasks share the activity's lists, oClsWeb and progress views, and the title uses
 * the lead name stored by ExpenseLeadSelect.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackList extends Activity
{
    private ClsWebConnection oClsWeb;
    private RecyclerView recyclerView;

    /**
     * Parallel lists: index i of both comes from the same JSON element, which lets a row's layout
     * position pick its ID for sending.
     */
    private ArrayList<String>arrayFeedbackID;
    private ArrayList<String>arrayFeedbackDescription;
    private ProgressBar progressBar;

    /**
     * Created in sendFeedBackAsync.onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);

        oClsWeb=new ClsWebConnection();
        arrayFeedbackID=new ArrayList<>();
        arrayFeedbackDescription=new ArrayList<>();

        getActionBar().setTitle("Feedback List - "+DbConnection.strSelectedLeadName);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Adds a gap between rows; the 5 is passed to VerticalSpaceItemDecoration as is.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        new feedbackListAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }

    private class feedbackListAsync extends AsyncTask<String,String,String>
    {
  @Override
  protected void onPreExecute()
  {
      progressBar.setVisibility(View.VISIBLE);
  }

      @Override
      protected String doInBackground(String... params)
      {
      try
          {
        if (InternetConnection.checkConnection(getApplicationContext()))
        {
            final String strResult=oClsWeb.FunGetFeedBackMaster(DbConnection.StrCompID);

            // An empty string is read as a failure and "[]" as no feedback defined. Anything else
            // must parse as a JSON array, or the catch block returns "catch".
            if (strResult.equalsIgnoreCase(""))
            {
                return "catch";
            }
            else if (strResult.equalsIgnoreCase("[]"))
            {
                return "nodata";
            }
            else
            {
                // Both lists are cleared and filled in the same loop so their indexes stay
                // aligned. Missing FEEDBACKID or HEADER keys give empty strings.
                arrayFeedbackID.clear();
                arrayFeedbackDescription.clear();

                JSONArray ja=new JSONArray(strResult);

                for (int i=0;i<ja.length();i++)
                {
                    JSONObject jo=ja.getJSONObject(i);

                    arrayFeedbackID.add(jo.optString("FEEDBACKID"));
                    arrayFeedbackDescription.add(jo.optString("HEADER"));
                }

                return "true";
            }

        }
        else
        {
            return "nointernet";
        }

          }
          catch (Exception e)
          {
            e.printStackTrace();

              return "catch";
          }

      }

        @Override
        protected void onPostExecute(String s)
        {
            progressBar.setVisibility(View.GONE);

            if (s.equalsIgnoreCase("true"))
            {
                RecyclerAdapter adapter=new RecyclerAdapter(getApplicationContext(),arrayFeedbackDescription);

                recyclerView.setAdapter(adapter);
            }
            else if (s.equalsIgnoreCase("nodata"))
            {
                DbConnection.ToastMessage(getApplicationContext(),"No Feedback set");

                finish();
            }
            else if (s.equalsIgnoreCase("nointernet"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.no_internet));

                finish();
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
            else if (s.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(getApplicationContext(),getString(R.string.catch_statement));

                Intent intent=new Intent(getApplicationContext(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");

                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
        }
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
    {
        Context context;
        LayoutInflater inflater;
        /**
         * Starts as an empty list but is replaced in the constructor by the list passed in, so the
         * adapter shows the activity's description list itself, not a copy.
         */
        ArrayList<String>arrayFeedbackDescription=new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayFeedbackDescription)
        {
            this.context = context;
            this.arrayFeedbackDescription = arrayFeedbackDescription;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view=inflater.inflate(R.layout.row_business_profile,parent,false);

            RecyclerViewHolder recyclerViewHolder=new RecyclerViewHolder(view);

            return recyclerViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position)
        {
            holder.tv_business.setText(arrayFeedbackDescription.get(position));
        }

        @Override
        public int getItemCount()
        {
            return arrayFeedbackDescription.size();
        }
    }

    /**
     * Each holder listens for clicks on its whole row view; the TextView is looked up once at
     * construction.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView tv_business;

        public RecyclerViewHolder(View itemView)
        {
            super(itemView);

            itemView.setOnClickListener(this);

            tv_business=(TextView)itemView.findViewById(R.id.tv_business);
        }

        @Override
        public void onClick(View v)
        {
            AlertDialog.Builder builder=new AlertDialog.Builder(FeedbackList.this);

            // The business_profile string is used as a format with the row's header as its
            // argument, then rendered as HTML for the dialog message.
            builder.setMessage(Html.fromHtml(String.format(getResources().getString(R.string.business_profile),arrayFeedbackDescription.get(getLayoutPosition()))));

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // getLayoutPosition is read when Yes is pressed, giving the row's current
                    // position. That index into arrayFeedbackID supplies the ID the task receives
                    // as params[0].
                    new sendFeedBackAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,arrayFeedbackID.get(getLayoutPosition()));
                }
            });

            // No does nothing beyond the dialog closing itself.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });

            AlertDialog alertDialog=builder.create();

            alertDialog.show();
        }
    }

    private class sendFeedBackAsync extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute()
        {
          // The last two arguments make the dialog indeterminate and not cancellable, so the user
          // cannot dismiss it before onPostExecute does.
          progressDialog=ProgressDialog.show(FeedbackList.this,"","Sending Feedback",true,false);
          progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
        try
            {
          if (InternetConnection.checkConnection(getApplicationContext()))
          {

              final String strResult=oClsWeb.FunSetFeedBackTrans(DbConnection.StrCompID,DbConnection.StrMyLeadID,params[0]);

              // An empty response or "false" counts as failure; any other response is taken as
              // sent.
              if (strResult.equalsIgnoreCase("") || strResult.equalsIgnoreCase("false"))
              {
                  return "catch";
              }
              else
                  {
                return "true";
              }
          }
          else
              {
            return "nointernet";
          }

            }

            catch (Exception e)
            {
              e.printStackTrace();

                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String s)
        {
            // Dismissed before any branch runs, so it closes whatever the result.
            progressDialog.dismiss();

            if (s.equalsIgnoreCase("true"))
            {
              // On success the activity finishes. With no connection it stays open, so the user
              // can tap a row again.
              DbConnection.ToastMessage(FeedbackList.this,"Feedback sent successfully");
              finish();
              overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            }
            else if (s.equalsIgnoreCase("catch"))
            {
                DbConnection.ToastMessage(FeedbackList.this,getString(R.string.catch_statement));

                Intent intent=new Intent(getApplicationContext(),MainDashBoard.class);
                intent.putExtra("commingdash","crash");

                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
            }
            else if (s.equalsIgnoreCase("nointernet"))
            {
              DbConnection.ToastMessage(FeedbackList.this,getString(R.string.no_internet));
            }
        }
    }
}
