package com.Ralviro.CRM.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.Utils;
import com.Ralviro.CRM.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestingMyLeadMenu extends FragmentActivity{
	ClsWebConnection oClsWeb = new ClsWebConnection();

	/**
	 * Binds menu labels to rows. Both the icon and the click action are chosen by comparing the
	 * label text, case-insensitively, with fixed names.
	 */
	private class RecyclerAdapterCustomer extends RecyclerView.Adapter<RecyclerViewHolderCustomer>
	{
		LayoutInflater inflater;
		Context context;
		private ArrayList<String> arrayLeadMunucustomer = new ArrayList<>();
		String strIconData;

		public RecyclerAdapterCustomer(Context context, ArrayList<String> arrayLeadMunucustomer)
		{
			this.arrayLeadMunucustomer = arrayLeadMunucustomer;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public RecyclerViewHolderCustomer onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = inflater.inflate(R.layout.row_myleadmenues, parent, false);
			RecyclerViewHolderCustomer holder = new RecyclerViewHolderCustomer(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerViewHolderCustomer holder, final int position)
		{
			// The label is set first because the "MultipleAddress" branch below overwrites the
			// displayed text with "Address".
			holder.tvmenuName.setText(arrayLeadMunucustomer.get(position).toString());

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("MyApp"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.ic_launcher));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Greetings"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.greeting));
			}
			
			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Feedback"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.feedbackicon));
			}

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Document"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.document));
			}

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Follow Up"))
			{
				holder.ivmenuImage.setImageDrawable(getResources().getDrawable(R.drawable.sequence));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Questions"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.questions));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Lead Stage"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.leadstage));
			}

			if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("History"))
			{
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.lead_history));
			}

			if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("MultipleAddress"))
			{
				holder.tvmenuName.setText("Address");
				holder.ivmenuImage.setImageDrawable( getResources().getDrawable(R.drawable.multiple));
			}

			holder.llRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Click dispatch matches the same names as binding. A label must appear in
					// both places to get both an icon and an action.
					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("MyApp"))
					{
						// Every value except "FREE" (any case) opens the dialog. Free users are
						// sent to FreePage instead.
						if (!DbConnection.STR_FREE_USER.equalsIgnoreCase("FREE")) {
							ShowDialog();
						} else {
							Intent intattfree = new Intent(getApplicationContext(), FreePage.class);
							startActivity(intattfree);
							overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
						}
					}

					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Greetings"))
					{
						greetingDialog = new Dialog(TestingMyLeadMenu.this);
						greetingDialog.setContentView(R.layout.greeting_dialog);
						greetingDialog.setTitle("Important Dates");

						ivbdayclose = (ImageView) greetingDialog.findViewById(R.id.ivbdayclose);
						ivanniversaryclose = (ImageView) greetingDialog.findViewById(R.id.ivanniversaryclose);
						birth_linear = (LinearLayout) greetingDialog.findViewById(R.id.birth_linear);
						anni_linear = (LinearLayout) greetingDialog.findViewById(R.id.anni_linear);

						imgBirthHeader = (ImageView) greetingDialog.findViewById(R.id.imgBirthHeader);
						imganniHeader = (ImageView) greetingDialog.findViewById(R.id.imganniHeader);

						anni_date_cell = (TextView) greetingDialog.findViewById(R.id.anni_date_cell);
						birth_date_cell = (TextView) greetingDialog.findViewById(R.id.birth_date_cell);

						btnGreetOk = (Button) greetingDialog.findViewById(R.id.modelOk);

						// This must run before the checks below, which read strBDate and strADate
						// straight after it.
						GetGreetingData();

						// GetGreetingData leaves the literal text "null" for a missing date. Such
						// a date shows as "Not defined" and hides its clear icon, so only a set
						// date can be cleared.
						if(strBDate.equalsIgnoreCase("null")){
							birth_date_cell.setText("Not defined");
							ivbdayclose.setVisibility(View.GONE);}
						else{
							birth_date_cell.setText(strBDate);
							ivbdayclose.setVisibility(View.VISIBLE);
						}

						if(strADate.equalsIgnoreCase("null")){
							anni_date_cell.setText("Not defined");
							ivanniversaryclose.setVisibility(View.GONE);
						}
						else{
							anni_date_cell.setText(strADate);
							ivanniversaryclose.setVisibility(View.VISIBLE);
						}

						ColorGenerator generator = ColorGenerator.MATERIAL;
						// The colour is derived from the date text, so the same date always gets
						// the same colour.
						int color1 = generator.getColor(strBDate);
						int color2 = generator.getColor(strADate);

						TextDrawable drawable1 = TextDrawable.builder()
								.beginConfig()
								.bold()
								.endConfig()
								.buildRound("B", color1);

						TextDrawable drawable2 = TextDrawable.builder()
								.beginConfig()
								.bold()
								.endConfig()
								.buildRound("A", color2);

						imgBirthHeader.setImageDrawable(drawable1);
						imganniHeader.setImageDrawable(drawable2);


						birth_linear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// One picker fragment serves both rows. Flag 0 is set for the
								// birth row and 1 for the anniversary row before each show.
								mDatePickerDialogFragment.setFlag(0);
								mDatePickerDialogFragment.show(getSupportFragmentManager(),"datePicker");
							}
						});

						anni_linear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDatePickerDialogFragment.setFlag(1);
								mDatePickerDialogFragment.show(getSupportFragmentManager(),"datePicker");
							}
						});

						btnGreetOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The button caption decides the action: "UPDATE" sends both
								// dates, any other caption only closes the dialog. "Not defined"
								// is turned back into "null" first, so the server gets the same
								// marker that was read.
								if (btnGreetOk.getText().toString().equalsIgnoreCase("UPDATE")) {

									if (birth_date_cell.getText().toString().equalsIgnoreCase("Not defined")) {
										birth_date_cell.setText("null");
									}

									if (anni_date_cell.getText().toString().equalsIgnoreCase("Not defined")) {
										anni_date_cell.setText("null");
									}

									// Arguments go in a fixed order: birth date first, anniversary
									// second.
									new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, birth_date_cell.getText().toString(), anni_date_cell.getText().toString());
								} else {
									greetingDialog.dismiss();
								}
							}
						});

						// clearing a date sends the placeholder date 01/01/1900
						ivbdayclose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only the birthday is replaced. The anniversary is passed on as
								// the cell currently shows it.
								new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "01/01/1900", anni_date_cell.getText().toString());

							}
						});

						ivanniversaryclose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Mirror of the birthday clear: the birth date is passed through
								// unchanged.
								new SendGreetDataAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, birth_date_cell.getText().toString(), "01/01/1900");

							}
						});
						greetingDialog.show();
					}
					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("Feedback"))
					{
						// Access depends on the "FEEDBACK" mode value. When it is false, the
						// no_rights message is shown and nothing opens.
						Boolean blnRights = Utils.getModeValueFromDatabase(getApplicationContext(), "FEEDBACK");

						if(blnRights)
						{
							Intent intFeedBack = new Intent (getApplicationContext(),FeedbackList.class);
							startActivity(intFeedBack);
							overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

						}
						else
						{
							DbConnection.ToastMessage(getApplicationContext(),
									getString(R.string.no_rights));
						}

					}
					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Document"))
					{
						// Same gate as Feedback, keyed on "DOCUMENT".
						Boolean blnRights = Utils.getModeValueFromDatabase(getApplicationContext(), "DOCUMENT");

						if(blnRights)
						{
							Intent intView = new Intent (getApplicationContext(),ViewDocument.class);
							startActivity(intView);
							overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
						}
						else
						{
							DbConnection.ToastMessage(getApplicationContext(),
									getString(R.string.no_rights));
						}
					}
					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Follow Up"))
					{

						new SequenceGroup().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}

					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Questions"))
					{
						Intent intDial = new Intent(getApplicationContext(), FunnelAct.class);
						// The shared call ID is emptied before the funnel screen starts.
						DbConnection.StrMyCallID = "";
						startActivity(intDial);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
					}

					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("Lead Stage"))
					{
						// The lead stages are fetched for the current company and lead held in
						// DbConnection.
						String strJSONSource = oClsWeb.FunGetLeadCubeLeadStageName(DbConnection.StrCompID,DbConnection.StrMyLeadID);

						// The three lists are cleared before refilling so repeated taps don't
						// append. They stay index-aligned: each JSON object adds exactly one entry
						// to each list, and optString gives "" for a missing key rather than
						// skipping it.
						profileID.clear();
						profiles.clear();
						profilestatus.clear();
						try {

							JSONArray json = new JSONArray(strJSONSource);
							for (int i = 0; i < json.length(); i++) {
								JSONObject jsonObject = json.getJSONObject(i);
								profileID.add(jsonObject.optString("LEADSTAGEID"));
								profiles.add(jsonObject.optString("LEADSTAGENAME"));
								profilestatus.add(jsonObject.optString("STATUS"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (profiles.size() > 0)
						{
							// More than 4 stages (5 or more) opens the LeadStage screen with all
							// three lists. 1 to 4 stages are offered in a spinner dialog, and 0
							// stages gives a toast.
							if(profiles.size() > 4)
							{
								Intent intLeadStage = new Intent(getApplicationContext(),LeadStage.class);
								// "CHECK" is set to "BUSINESS", and the ID, name and status lists
								// are sent with matching indices.
								intLeadStage.putExtra("CHECK", "BUSINESS");
								intLeadStage.putStringArrayListExtra("PROFILEID",profileID);
								intLeadStage.putStringArrayListExtra("PROFILENAME",profiles);
								intLeadStage.putStringArrayListExtra("STATUS",profilestatus);
								startActivity(intLeadStage);

							}
							else
							{
								final Dialog modelDialog = new Dialog(TestingMyLeadMenu.this);

								modelDialog.setContentView(R.layout.model_dialog_stage);

								modelDialog.setTitle("Select Profile");
								final ArrayAdapter<String> scriptitem = new ArrayAdapter<>(TestingMyLeadMenu.this, android.R.layout.simple_spinner_item, profiles);
								scriptitem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								Spinner modal_spinner_location = (Spinner) modelDialog.findViewById(R.id.modelSpinnerStage);
								modal_spinner_location.setAdapter(scriptitem);
								modal_spinner_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
										// The spinner adapter is built from profiles, so the
										// spinner position indexes profileID in the same order.
										strProfileID = profileID.get(position);

									}

									@Override
									public void onNothingSelected(AdapterView<?> parent) {
									}
								});

								final Button btnsalesmodelOK = (Button) modelDialog.findViewById(R.id.modelStageOk);
								btnsalesmodelOK.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										String strLeadStageSet = oClsWeb.FunSendLeadCubeLeadStage(DbConnection.StrCompID,DbConnection.StrMyLeadID,DbConnection.strUserID,strProfileID);

										// Only a "True" reply (any case) counts as success.
										// Otherwise the dialog stays open so the user can try
										// again.
										if (strLeadStageSet.equalsIgnoreCase("True")) {
											Toast.makeText(getApplicationContext(), "LeadStage Successfully Set!", Toast.LENGTH_LONG).show();
											modelDialog.dismiss();

										} else
											DbConnection.ToastMessage(getApplicationContext(), "Try again later");

									}
								});

								modelDialog.show();
							}
						}
						else
							DbConnection.ToastMessage(getApplicationContext(), "Lead Stages not yet set");

					}

					if (arrayLeadMunucustomer.get(position).equalsIgnoreCase("History"))
					{
						Intent iLeadHistory = new Intent(getApplicationContext(),LeadHistory.class);
						startActivity(iLeadHistory);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

					}

					if(arrayLeadMunucustomer.get(position).equalsIgnoreCase("MultipleAddress"))
					{
						Intent iAddress = new Intent(getApplicationContext(),ViewMultipleAddress.class);
						startActivity(iAddress);
						overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

					}
				}
			});

		}

		@Override
		public int getItemCount() {return arrayLeadMunucustomer.size();}

	}

	/**
	 * Caches the three views of a row_myleadmenues row so binding avoids repeated lookups.
	 */
	public class RecyclerViewHolderCustomer extends RecyclerView.ViewHolder {
		public ImageView ivmenuImage;
		public TextView tvmenuName;
		public LinearLayout llRow;

		public RecyclerViewHolderCustomer(View itemView) {
			super(itemView);

			tvmenuName = (TextView) itemView.findViewById(R.id.tvmenuName);
			ivmenuImage = (ImageView) itemView.findViewById(R.id.ivmenuImage);
			llRow = (LinearLayout) itemView.findViewById(R.id.llRow);
		}

	}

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

	private Dialog greetingDialog;
	private LinearLayout anni_linear,birth_linear;
	private static TextView anni_date_cell;
	private static TextView birth_date_cell;

	private ImageView imgBirthHeader;
	private ImageView imganniHeader;

	private DatePickerDialogFragment mDatePickerDialogFragment;
	ImageView ivbdayclose, ivanniversaryclose;
	private String strBDate, strADate;
	private static Button btnGreetOk;

	private ArrayList<String> profiles = new ArrayList<>();
	private ArrayList<String> profileID = new ArrayList<>();
	private ArrayList<String> profilestatus = new ArrayList<>();
	/**
	 * Starts empty. It is filled only when the stage spinner reports a selection.
	 */
	private String strProfileID = "";

}
