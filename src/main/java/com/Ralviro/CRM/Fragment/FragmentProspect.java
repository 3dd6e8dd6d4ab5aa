/*
 * Shows a list of leads, either the current user's own or a team's, with a search box, a tap that
 * opens the lead detail screen and a star that toggles a favourite flag. LeadAsync fetches a JSON
 * array off the main thread, parses it into seven parallel string lists and swaps them into the
 * fragment's fields before binding a DisplayAdapter over them. Typing in the search box runs
 * filter, which copies matching rows into a second set of parallel lists and binds a new adapter
 * to that set. The filtered flag records which set the ListView currently shows. The selected lead
 * and the query mode are passed through static fields on DbConnection.
 */
package com.Ralviro.CRM.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Ralviro.CRM.Activity.My_Lead_Detail;
import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentProspect extends Fragment
{
    /**
     * Web client shared by the lead load and by every favourite update.
     */
    ClsWebConnection oClsWeb = new ClsWebConnection();
    DbConnection oDbCon;
    private ListView MyLeadListView;
    private ProgressBar progressBar;
    private EditText searchEditText;

    /**
     * Set by filter when at least one row matches the current search text.
     */
    private Boolean blnAnyMatch = false;
    /**
     * Seven parallel lists in which index i of each list describes the same lead.
     * LeadAsync.onPostExecute replaces them as whole objects, so an adapter built earlier keeps
     * pointing at the old lists.
     */
    private ArrayList<String> arrListLeadId = new ArrayList<>();
    private ArrayList<String> arrListLeadName = new ArrayList<>();
    private ArrayList<String> arrListLeadPerson = new ArrayList<>();
    private ArrayList<String> arrListLeadStage = new ArrayList<>();
    private ArrayList<String> arrListLeadpoints = new ArrayList<>();
    private ArrayList<String> arrListLeadOwner = new ArrayList<>();
    private ArrayList<String> arrListStatus = new ArrayList<>();

    /**
     * Replaced by a new instance on each load or filter pass instead of being updated in place.
     */
    DisplayAdapter disadpt = new DisplayAdapter(getActivity(), arrListLeadId, arrListLeadName, arrListLeadpoints, arrListLeadStage,
                arrListLeadPerson, arrListLeadOwner, arrListStatus);

    /**
     * Filtered copies of the lists above, rebuilt by filter and shown while filtered is true; they
     * follow the same parallel-index rule.
     */
    private ArrayList<String> arrListSortedLeadIds = new ArrayList<>();
    private ArrayList<String> sortedNames = new ArrayList<>();
    private ArrayList<String> sortedPersons = new ArrayList<>();
    private ArrayList<String> sortedLeadStage = new ArrayList<>();
    private ArrayList<String> sortedLeadPoints = new ArrayList<>();
    private ArrayList<String> sortedLeadOwner = new ArrayList<>();
    private ArrayList<String> sortListStatus = new ArrayList<>();
    /**
     * True while the ListView is backed by the filtered lists, so a tapped position must be looked
     * up there rather than in the full lists.
     */
    private boolean filtered = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.fragment_fragment_prospect, container, false);
        MyLeadListView = (ListView)view.findViewById(R.id.myLeads);
        searchEditText = (EditText)view.findViewById(R.id.searched);
        progressBar    = (ProgressBar) view.findViewById(R.id.progressBar);
        
        // Replaces the calling thread's StrictMode policy with one that permits every operation,
        // on any SDK above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) 
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        MyLeadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{

                // The position indexes whichever list set the current adapter was built on, so the
                // flag picks the matching set. The chosen id and company name are stored in static
                // DbConnection fields, not passed as Intent extras.
                if(filtered) {
                    DbConnection.StrMyLeadID = arrListSortedLeadIds.get(position);
                    DbConnection.strSelectedLeadName = sortedNames.get(position);
                }else {
                    DbConnection.StrMyLeadID = arrListLeadId.get(position);
                    DbConnection.strSelectedLeadName = arrListLeadName.get(position);
                }
			
				Intent in = new Intent(getActivity(), My_Lead_Detail.class);
				startActivity(in);
				getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
		    }
		});
                                                   
        searchEditText.addTextChangedListener(new TextWatcher() 
        {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,int arg3) 
			{
                // Runs on every change to the text, so the filtered lists are rebuilt from scratch
                // against the full lists each time.
                filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1,int arg2, int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
    
        
        // Runs on the thread-pool executor, so it can run alongside other AsyncTasks such as a
        // pending favourite update.
        new LeadAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the search box fires the watcher, which runs filter("") and rebuilds the adapter
        // on the full lists with filtered set back to false.
        searchEditText.setText("");
    }

    /**
     * Rebuilds the filtered lists from the full ones using a case-insensitive substring match on
     * company name or contact person; empty text instead rebinds the full lists and clears
     * filtered. For example, searching "ab" keeps a lead whose company is "Zabco" because "ZABCO"
     * contains "AB". A lead that matches in both fields is added only once, because the person
     * check sits in an else branch.
     */
    public void filter(CharSequence s) {
        arrListSortedLeadIds.clear();
        sortedNames.clear();
        sortedPersons.clear();
        sortedLeadStage.clear();
        sortedLeadPoints.clear();
        sortedLeadOwner.clear();
        sortListStatus.clear();
        if (!s.toString().equalsIgnoreCase("")) {
            blnAnyMatch = false;
            filtered = true;
            for (int i = 0; i < arrListLeadName.size(); i++) {
                if (arrListLeadName.get(i).toUpperCase().contains(s.toString().toUpperCase())) {

                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                    sortedLeadOwner.add(arrListLeadOwner.get(i));
                }
                else if (arrListLeadPerson.get(i).toUpperCase().contains(s.toString().toUpperCase())) {
                    blnAnyMatch = true;
                    sortedNames.add(arrListLeadName.get(i));
                    sortedPersons.add(arrListLeadPerson.get(i));
                    sortedLeadStage.add(arrListLeadStage.get(i));
                    sortedLeadPoints.add(arrListLeadpoints.get(i));
                    arrListSortedLeadIds.add(arrListLeadId.get(i));
                    sortListStatus.add(arrListStatus.get(i));
                    sortedLeadOwner.add(arrListLeadOwner.get(i));

                }

                // Binding happens after every row is examined, so the binding made after the last
                // row is the one left showing, with all matches.
                disadpt = new DisplayAdapter(getActivity(), arrListSortedLeadIds, sortedNames, sortedLeadPoints,
                        sortedLeadStage, sortedPersons, sortedLeadOwner, sortListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
            // Covers both the no-match case and an empty full list: the ListView is bound to empty
            // lists while filtered stays true.
            if (!blnAnyMatch) {
                arrListSortedLeadIds.clear();
                sortedNames.clear();
                sortedPersons.clear();
                sortedLeadStage.clear();
                sortedLeadPoints.clear();

                disadpt = new DisplayAdapter(getActivity(), arrListSortedLeadIds, sortedNames, sortedLeadPoints,
                        sortedLeadStage, sortedPersons, sortedLeadOwner, sortListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
        } else {
            filtered = false;
            disadpt = new DisplayAdapter(getActivity(), arrListLeadId, arrListLeadName, arrListLeadpoints, arrListLeadStage,
                    arrListLeadPerson, arrListLeadOwner, arrListStatus);
            disadpt.notifyDataSetChanged();
            MyLeadListView.setAdapter(disadpt);
        }
    }

    /**
     * Sends one favourite change for the lead id in params[0]. The application context is taken
     * when the task is created, so the task must be constructed while the fragment is attached.
     * With no connection nothing is sent, and since no result comes back, the star already toggled
     * on screen stays as it is.
     */
    private class SendFavAsync extends AsyncTask<String,String, String>
	{
		private final Context appContext = getActivity().getApplicationContext();
		@Override
		protected String doInBackground(String... params) 
		{
			if (InternetConnection.checkConnection(appContext)) 
			{
				oClsWeb.FungGetSetFavorite(DbConnection.StrCompID, DbConnection.strUserID, params[0]);
			}
			return null;
		}
	}
    
    /**
     * Binds one row per entry in the lead name list. getItem returns null and getItemId returns 0,
     * so callers work by position only.
     */
    public class DisplayAdapter extends BaseAdapter
    {
    	private Context mContext;
        private ArrayList<String> arrListLeadId = new ArrayList<>();
        private ArrayList<String> arrListLeadName = new ArrayList<>();
        private ArrayList<String> arrListLeadPerson = new ArrayList<>();
        private ArrayList<String> arrListLeadStage = new ArrayList<>();
        private ArrayList<String> arrListLeadpoints = new ArrayList<>();
        private ArrayList<String> arrListLeadOwner = new ArrayList<>();
        private ArrayList<Boolean> arrayStatus = new ArrayList<>();

        /**
         * All seven lists must be parallel, with the same index meaning the same lead. The status
         * strings are turned into a separate Boolean list; a favourite toggle also writes back to
         * the fragment's status strings.
         */
        public DisplayAdapter(Context context, ArrayList<String> arrListLeadId, ArrayList<String> arrListLeadName, ArrayList<String> arrListLeadpoints,
                              ArrayList<String> arrListLeadStage, ArrayList<String> arrListLeadPerson, ArrayList<String> arrListLeadOwner, ArrayList<String> arrListStatus)
        {
            mContext = context;
            this.arrListLeadId = arrListLeadId;
            this.arrListLeadName = arrListLeadName;
            this.arrListLeadpoints = arrListLeadpoints;
            this.arrListLeadStage = arrListLeadStage;
            this.arrListLeadPerson = arrListLeadPerson;
            this.arrListLeadOwner = arrListLeadOwner;
            // Boolean.valueOf gives true only for the text true in any letter case, so any other
            // STATUS reads as not favourite. The loop runs over the name list, so the status list
            // must be at least as long.
            for (int i=0;i <this.arrListLeadName.size(); i++){
                arrayStatus.add(Boolean.valueOf(arrListStatus.get(i)));
            }
        }
    
		@Override
		public int getCount() 
        {
			return arrListLeadName.size();
		}
	
		@Override
		public Object getItem(int position) 
        {
			return null;
		}
	
		@Override
		public long getItemId(int position) 
        {
			return 0;
		}
	
		@Override
		public View getView(final int pos, View view, ViewGroup parent) 
        {
	        Holder holder = null;
            // Reuses a recycled row's Holder, so the findViewById lookups happen only once per
            // inflated row.
            if(view == null)
            {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
                view = inflater.inflate(R.layout.my_lead_cell, null);
                holder = new Holder();
                holder.LeadNameTv = (TextView) view.findViewById(R.id.tvCompanyName);
                holder.LeadPointsTv = (TextView) view.findViewById(R.id.tvPoints);

                // The stage text goes into the view with id tvPerson and the contact person into
                // tvLeadStage.
                holder.LeadStageTv = (TextView) view.findViewById(R.id.tvPerson);
                holder.LeadContcatPersonNameTv = (TextView) view.findViewById(R.id.tvLeadStage);
                holder.LeadOwner = view.findViewById(R.id.tvLeadOwner);

                holder.ivFav = (ImageView) view.findViewById(R.id.ivFav);

                holder.rlFav = (RelativeLayout) view.findViewById(R.id.rlFav);

                view.setTag(holder);
            }
            else
            {
                holder = (Holder) view.getTag();
            }
            
            holder.LeadNameTv.setText(arrListLeadName.get(pos));
	        holder.LeadPointsTv.setText(arrListLeadpoints.get(pos));
	        // SCORE comes from optString, so a missing or non-numeric score is coloured as 0.
	        int leadpoint;
	        try {
	            leadpoint=Integer.parseInt(arrListLeadpoints.get(pos));
	        } catch (NumberFormatException e) {
	            leadpoint=0;
	        }
	        // Example: a score of 0 gives black, 7 falls in the 1 to 10 colour and 15 takes the
	        // above-10 colour. Each of these branches sets the colour explicitly because a
	        // recycled row keeps its last one.
	        if(leadpoint==0)
	        {
	            holder.LeadNameTv.setTextColor(Color.parseColor("#000000"));
	        }
	        if(leadpoint >=1 && leadpoint <=10)
	        {
	            holder.LeadNameTv.setTextColor(Color.parseColor("#E91E63"));
	        }
	        if (leadpoint >10)
	        {
	            holder.LeadNameTv.setTextColor(Color.parseColor("#F44336"));
	        }

            holder.LeadStageTv.setText(arrListLeadStage.get(pos));
            holder.LeadContcatPersonNameTv.setText(arrListLeadPerson.get(pos));
            // The owner line appears only when the static mode is ALL LEADS, compared ignoring
            // case.
            if(DbConnection.strCalledForAllLeads.equalsIgnoreCase("ALL LEADS")){
                holder.LeadOwner.setVisibility(View.VISIBLE);
                holder.LeadOwner.setText("Lead Owner : "+arrListLeadOwner.get(pos));
            }else{
                holder.LeadOwner.setVisibility(View.GONE);
            }
            if(arrayStatus.get(pos)){
                holder.ivFav.setImageResource(R.drawable.starfav);
            }else{
                holder.ivFav.setImageResource(R.drawable.starnofav);
            }

            holder.rlFav.setVisibility(View.VISIBLE);

            // Captured so the click handler can update this row's star without looking up the
            // holder again.
            Holder mHolder = holder;
            // A new listener is attached each time the row is bound, so pos always matches the
            // data currently shown in it.
            holder.rlFav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
				    arrayStatus.set(pos,!arrayStatus.get(pos));
				    // Writes the new state back to the fragment's full status list by lead id,
				    // because pos may be an index into the filtered lists. An adapter built later
				    // from the full lists, or by a new filter pass, then shows the change. indexOf
				    // finds the first matching id, and a missing id skips the write.
				    int idx = FragmentProspect.this.arrListLeadId.indexOf(arrListLeadId.get(pos));
				    if (idx >= 0) {
				        FragmentProspect.this.arrListStatus.set(idx, String.valueOf(arrayStatus.get(pos)));
				    }
					if(arrayStatus.get(pos)){
					    mHolder.ivFav.setImageResource(R.drawable.starfav);
					}else{
					    mHolder.ivFav.setImageResource(R.drawable.starnofav);
					}
					
					// The server call runs in the background, and its outcome does not affect the
					// local state already changed above.
					new SendFavAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,arrListLeadId.get(pos));
				}
			});
            return view;
        }
        public class Holder
        {
            TextView LeadNameTv,LeadPointsTv,LeadStageTv, LeadContcatPersonNameTv,LeadOwner;
            public RelativeLayout rlLead;
            public RelativeLayout rlFav;
            public ImageView ivFav;

        }
    }
        
    /**
     * Fetches and parses leads off the main thread and passes one of the codes true, nodata,
     * nointernet or catch to onPostExecute.
     */
    private class LeadAsync extends AsyncTask<String,String,String>
    {	   
    	@Override
    	protected void onPreExecute() 
    	{
    		progressBar.setVisibility(View.VISIBLE);
    	}
    	private ArrayList<String> loadedLeadId, loadedLeadName, loadedLeadPerson, loadedLeadStage, loadedLeadpoints, loadedLeadOwner, loadedStatus;
		@Override
		protected String doInBackground(String... params) 
		{
			try 
			{
				if (InternetConnection.checkConnection(getActivity().getApplicationContext())) 
				{
					String result = "";
					
					// EMPLOYEE mode loads leads for strEmpIDForLeads through the team call; every
					// other mode loads leads for the current user id.
					if (DbConnection.strCalledForAllLeads.equalsIgnoreCase("EMPLOYEE"))
					{
						result = oClsWeb.FunGetMyTeamLeadProspect(DbConnection.StrCompID, DbConnection.strEmpIDForLeads);
					}else
					{
						result = oClsWeb.FunGetMyLeadProspect(DbConnection.StrCompID, DbConnection.strUserID);
					}

					// An empty JSON array gives nodata, which shows no message and leaves the
					// current list in place; an empty response is treated as an error.
					if (result.equalsIgnoreCase("[]")) { return "nodata";}
					else if (result.equalsIgnoreCase("")) { return "catch";}
					else
					{
						// New lists: the fragment keeps reading the old ones until onPostExecute swaps them in.
						loadedLeadId = new ArrayList<>();
						loadedLeadName = new ArrayList<>();
						loadedLeadPerson = new ArrayList<>();
                        loadedLeadStage = new ArrayList<>();
                        loadedLeadpoints = new ArrayList<>();
                        loadedLeadOwner = new ArrayList<>();
						loadedStatus = new ArrayList<>();
						
						JSONArray jsonArray = new JSONArray(result);
						
						JSONObject Jsonobject;
						
						for (int i = 0; i < jsonArray.length(); i++)
						{
							// optString returns an empty string for a missing key, so every object
							// adds exactly one entry to each list and the lists stay parallel.
							Jsonobject = jsonArray.getJSONObject(i);
							
							loadedLeadId.add(Jsonobject.optString("LEADID"));
                            loadedLeadName.add(Jsonobject.optString("COMPANY"));
                            loadedLeadPerson.add(Jsonobject.optString("LEADNAME"));
                            loadedLeadStage.add(Jsonobject.optString("LEADSTAGE"));
                            loadedLeadpoints.add(Jsonobject.optString("SCORE"));
                            loadedLeadOwner.add(Jsonobject.optString("EMPNAME"));
							loadedStatus.add(Jsonobject.optString("STATUS"));
						}				
						return "true";
					}
				}
				else
				{
					return "nointernet";
				}
			} catch (Exception e)
			{
				// Any failure, including a JSON parse error or a null getActivity after the
				// fragment detaches, ends as catch.
				e.printStackTrace();
				return "catch";
			}
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
            progressBar.setVisibility(View.GONE);
            // The lists are swapped here on the main thread, so filter and the click handler never
            // see half-filled lists. filtered is reset because the new adapter shows every lead,
            // even if search text is still in the box.
            if (result.equalsIgnoreCase("true"))
			{
                arrListLeadId = loadedLeadId;
                arrListLeadName = loadedLeadName;
                arrListLeadPerson = loadedLeadPerson;
                arrListLeadStage = loadedLeadStage;
                arrListLeadpoints = loadedLeadpoints;
                arrListLeadOwner = loadedLeadOwner;
                arrListStatus = loadedStatus;
                filtered = false;
                disadpt = new DisplayAdapter(getActivity(), arrListLeadId, arrListLeadName, arrListLeadpoints,
                    arrListLeadStage, arrListLeadPerson, arrListLeadOwner, arrListStatus);
                disadpt.notifyDataSetChanged();
                MyLeadListView.setAdapter(disadpt);
            }
            else if (result.equalsIgnoreCase("nointernet"))
            {
                // Shows the toast only while attached, since getString needs the fragment's
                // context.
                if(isAdded()) {
                    DbConnection.ToastMessage(getActivity(),getString(R.string.no_internet));
                }
            }
            else if (result.equalsIgnoreCase("catch"))
            {
                if(isAdded()) {
                    DbConnection.ToastMessage(getActivity(), getString(R.string.catch_statement));
                }
            }
		}
    }
}
