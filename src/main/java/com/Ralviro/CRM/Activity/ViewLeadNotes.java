/*
 * Lists the notes of the currently selected lead, fetched in the background, and lets the user
 * open a note for editing when its status allows it. onCreate creates five parallel lists, starts
 * ViewLeadsNoteAsync and sets up row clicks. The task fills the lists in doInBackground and
 * returns one of four result strings. onPostExecute turns that result into showing the list, a
 * message, a return to the dashboard, or opening Add_Note when there are no notes. The adapter and
 * the click handler read the same list objects by position, so index i in each list is one note.
 */
package com.Ralviro.CRM.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ViewLeadNotes extends Activity {
	
	ClsWebConnection oClsWeb = new ClsWebConnection();
	/**
	 * JSON keys read from each note object. optString gives "" for a missing key.
	 */
	private static final String DATE = "LDATE";
	private static final String DESCRIPTION = "DESCRIPTION";
	private static final String EMPNAME = "EMPNAME";
	private static final String LNOTEID = "LNOTEID";
	private static final String STATUS = "STATUS";
	
	
	/**
	 * Parallel lists filled on the background thread in doInBackground. They are read on the UI
	 * thread only after onPostExecute attaches the adapter.
	 */
	private ArrayList<String> arrNoteDate;
	private ArrayList<String> arrNoteText;
	private ArrayList<String> arrNoteName;
	private ArrayList<String> arrNoteId;
	private ArrayList<String> arrNoteStatus;
	private ListView viewNotelistView;
	DbConnection oDbCon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_lead_notes);
		
		arrNoteDate = new ArrayList<String>();
		arrNoteText = new ArrayList<String>();
		arrNoteName = new ArrayList<String>();
		arrNoteId = new ArrayList<String>();
		arrNoteStatus = new ArrayList<String>();
		viewNotelistView = (ListView)findViewById(R.id.viewNotelistView);
		
		oDbCon = new DbConnection(getApplicationContext());
		
		// The title is the lead name shared through a static field in DbConnection.
		getActionBar().setTitle(DbConnection.strSelectedLeadName);
		new ViewLeadsNoteAsync().execute();
		
		viewNotelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, final int position, long id) {
				
				// Only a STATUS of "TRUE", in any case, allows editing. Any other value, including
				// "" for a missing key, shows the no-rights message instead.
				if(arrNoteStatus.get(position).equalsIgnoreCase("TRUE")){
					AlertDialog.Builder levelDialogView = new AlertDialog.Builder(ViewLeadNotes.this);
					levelDialogView.setTitle("Edit Lead Note");
					levelDialogView.setMessage("Would you like to edit lead note ?");
					levelDialogView.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Add_Note receives the note's text and id plus a
									// "commingfrom" marker. This screen is finished before the new
									// one starts, so it leaves the back stack.
									Intent intent = new Intent(getApplicationContext(),Add_Note.class);
									intent.putExtra("commingfrom", "ViewLeadNote");
									intent.putExtra("NoteDesc", arrNoteText.get(position));
									intent.putExtra("NoteId", arrNoteId.get(position));
									finish();
									startActivity(intent);
									overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
								}
							});

					// "No" does nothing; the dialog closes on its own after the button is pressed.
					levelDialogView.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					// The dialog is kept in a field, which holds the most recently shown one.
					levelDialog = levelDialogView.create();
					levelDialog.show();
				}else{
					Toast.makeText(ViewLeadNotes.this, "Don't have Rights to edit lead note", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
	}

	
	/*
	 *Create Option In Action bar Menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_note, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Adding a note opens Add_Note with no extras, and this screen closes. The method returns
		// true for every item, including ones it does not handle.
		if (item.getItemId() == R.id.mAddNote) {
			Intent	intAddNote = new Intent(getApplicationContext(), Add_Note.class);
			finish();
			startActivity(intAddNote);
			overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish is followed by overridePendingTransition so this closing uses the slide
		// animation.
		finish();
		overridePendingTransition(R.anim.slide_from_right,
				R.anim.slide_to_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of the back key is handled here. It finishes directly, so
		// pressing the back key does not reach onBackPressed.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_BACK)) {

			finish();
			overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	AlertDialog levelDialog;

	/**
	 * Call the Web service for getting list of Lead notes
	 * 
	 */
	private class ViewLeadsNoteAsync extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String strResult = "";
			arrNoteText.clear();
			arrNoteDate.clear();
			arrNoteName.clear();
			try {
				// The result is one of "true", "nodata", "noint" or "CATCH", and onPostExecute
				// branches on it.
				if (InternetConnection.checkConnection(getApplicationContext())) {
					String strResponse = oClsWeb.FunViewLeadNotes(DbConnection.StrCompID, DbConnection.StrMyLeadID);
					
					// "NA" and an empty array both count as no notes, compared without regard to
					// case.
					if(!strResponse.equalsIgnoreCase("NA") && !strResponse.equalsIgnoreCase("[]")){
						JSONArray jsonNotes = new JSONArray(strResponse);
						
						for (int i = 0; i < jsonNotes.length(); i++) {
							JSONObject obj = jsonNotes.getJSONObject(i);
							
							arrNoteDate.add(obj.optString(DATE));
							arrNoteText.add(obj.optString(DESCRIPTION));
							arrNoteName.add(obj.optString(EMPNAME));
							arrNoteId.add(obj.optString(LNOTEID));
							arrNoteStatus.add(obj.optString(STATUS));
						}
						strResult = "true";
					}else{
						strResult = "nodata";
					}
				} else {
					strResult = "noint";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				strResult = "CATCH";
			}

			return strResult;
		}

		@Override
		protected void onPostExecute(String strResult) {
			super.onPostExecute(strResult);
			// Comparisons ignore case, matching the literal strings set in doInBackground.
			if (strResult.equalsIgnoreCase("true")) {
				ViewNoteAdapter oNoteAdapter = new ViewNoteAdapter(getApplicationContext(), arrNoteDate, arrNoteText, arrNoteName, arrNoteId, arrNoteStatus);
				viewNotelistView.setAdapter(oNoteAdapter);
			}else if (strResult.equalsIgnoreCase("CATCH")) {
				Toast.makeText(getApplicationContext(),"Something went wrong. Try again later", Toast.LENGTH_LONG).show();
				// The dashboard is started with "commingdash" set to "crash", and this screen is
				// closed.
				Intent main = new Intent(getApplicationContext(),MainDashBoard.class);
				main.putExtra("commingdash", "crash");
				finish();
				startActivity(main);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			}else if(strResult.equalsIgnoreCase("noint")){
				// With no connection the screen stays open with an empty list.
				Toast.makeText(getApplicationContext(),"No Internet available", Toast.LENGTH_SHORT).show();
			}else if(strResult.equalsIgnoreCase("nodata")){
				// A lead with no notes goes straight to Add_Note instead of showing an empty list.
				Intent	intAddNote =  new Intent(getApplicationContext(),Add_Note.class);
				finish();
				startActivity(intAddNote);
				overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
			}
		}
	}// Async Class

	@SuppressWarnings("unused")
	// Adapter Class for Lead notes
	private class ViewNoteAdapter extends BaseAdapter {

		Context context;
		ArrayList<String> arrayListDateCell;
		ArrayList<String> arrayListTextCell;
		ArrayList<String> arrayListNameCell;
		ArrayList<String> arrayLNoteid;
		ArrayList<String> arrayNoteStatus;

		LayoutInflater inflater;

		public ViewNoteAdapter(Context c,
				ArrayList<String> arrayListDateCell,
				ArrayList<String> arrayListTextCell,
				ArrayList<String> arrayListNameCell,
				ArrayList<String> arrayLNoteid,
				ArrayList<String> arrayNoteStatus) {
			context = c;
			this.arrayListDateCell = arrayListDateCell;
			this.arrayListTextCell = arrayListTextCell;
			this.arrayListNameCell = arrayListNameCell;
			this.arrayLNoteid = arrayLNoteid;
			this.arrayNoteStatus = arrayNoteStatus;

		}

		@Override
		public int getCount() {
			// The count comes from the date list alone, so the text and name lists must be at
			// least as long.
			return arrayListDateCell.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayListDateCell.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. The click handler uses the position, not this id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderNotes oViewHolderNotes = null;

			// A row is inflated and its TextViews looked up only once. Recycled rows reuse the
			// holder stored in the view tag.
			if (convertView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.view_note_cell, null);
				oViewHolderNotes = new ViewHolderNotes();
				oViewHolderNotes.noteDate = (TextView) convertView
						.findViewById(R.id.noteDate);
				oViewHolderNotes.notesText = (TextView) convertView
						.findViewById(R.id.notesText);
				oViewHolderNotes.noteName = (TextView) convertView
						.findViewById(R.id.noteName);
				
				convertView.setTag(oViewHolderNotes);
			} else {
				oViewHolderNotes = (ViewHolderNotes) convertView.getTag();
			}

			oViewHolderNotes.noteDate.setText(arrayListDateCell.get(position));
			oViewHolderNotes.notesText.setText(arrayListTextCell.get(position));
			oViewHolderNotes.noteName.setText(arrayListNameCell.get(position));

			return convertView;
		}

		private class ViewHolderNotes {
			TextView noteDate;
			TextView notesText;
			TextView noteName;
		}

	}
}
