/*
 * Shows the question list for one competitor, lets the user rate and remark each question into the
 * local table TBL_COMPETITOR_ANALYSIS, and uploads those saved answers. Each onResume runs
 * QuestionsAsync, which refills three parallel lists from the web service's JSON off the UI thread
 * and then installs a RecyclerAdapter. Tapping a row opens a dialog whose save inserts an answer
 * row and reloads the list. SendAsync walks every saved row, posts it through oClsWeb and deletes
 * the rows the service accepts. The answer table is shared by all three paths, and leaving with
 * back empties it.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class CompetitorQuestions extends Activity {

    ClsWebConnection oClsWeb = new ClsWebConnection();
    /**
     * Created in onCreate, which runs before the first onResume starts QuestionsAsync, so both
     * tasks and the adapter can rely on it being set.
     */
    DbConnection oDbCon;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ProgressDialog progressDialog;

    private Button btnSubmitData, btnSave;
    private EditText et_desc;
    private TextView tv_ques_desc;
    private RatingBar ratingBar;

    /**
     * Parallel lists: index i of each list holds the fields of the i-th JSON object. The adapter
     * receives these same list objects, not copies.
     */
    private ArrayList<String> arrayQuestionID = new ArrayList<>();
    private ArrayList<String> arrayQuestionHeader = new ArrayList<>();
    private ArrayList<String> arrayQuestionDescription = new ArrayList<>();
    /**
     * JSON keys for the fetched questions. QUESTIONID also names the answer table column that
     * onBindViewHolder compares against.
     */
    private static final String QUESTIONID = "QUESTIONID";
    private static final String HEADER = "HEADER";
    private static final String DESCRIPTION = "DESCRIPTION";

    /**
     * Written into every saved answer row. It is null if the COMPETITORID extra is absent.
     */
    private String strCompetitorID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitor_questions);

        oDbCon = new DbConnection(getApplicationContext());

        // If the COMPETITORNAME extra is missing, concat receives null and throws, which leads to
        // the plain title below.
        try {
            // concat throws on a missing name, which falls back to the plain title
            getActionBar().setTitle("Question List -  ".concat(getIntent().getStringExtra("COMPETITORNAME")));
        } catch (Exception e) {
            e.printStackTrace();
            getActionBar().setTitle("Question List");
        }

        strCompetitorID = getIntent().getStringExtra("COMPETITORID");

        btnSubmitData = (Button) findViewById(R.id.btnSubmitData);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click starts a separate upload of whatever answer rows are currently
                // stored.
                new SendAsync().execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first start right after
        // onCreate.
        new QuestionsAsync().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SQLiteDatabase db = oDbCon.getWritableDatabase();
        // A null where clause deletes every row, not only this competitor's, so unsent answers are
        // discarded.
        db.delete("TBL_COMPETITOR_ANALYSIS", null, null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through onBackPressed so the table is cleared. Returning
        // true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class SendAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show already displays the dialog. It is indeterminate and not
            // cancelable, so it stays up until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(CompetitorQuestions.this, "Please wait..", "Sending your analysis", true, false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns one of four status strings ("true", "false", "nointernet", "catch"), which
            // onPostExecute matches.
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    SQLiteDatabase db = oDbCon.getWritableDatabase();

                    String query = "SELECT * FROM TBL_COMPETITOR_ANALYSIS";
                    Cursor cu = db.rawQuery(query, null);

                    // An empty table yields "false", which onPostExecute reports as nothing left
                    // to submit.
                    if (cu.getCount() > 0) {
                        if (cu.moveToFirst()) {
                            try {
                            do {
                                // Sends one request per saved row, combining the static company
                                // and user ids from DbConnection with that row's columns.
                                String strResult = oClsWeb.FunSetCompetitorTrans(
                                        DbConnection.StrCompID, DbConnection.strUserID,
                                        cu.getString(cu.getColumnIndex("COMPETITORID")),
                                        cu.getString(cu.getColumnIndex("QUESTIONID")),
                                        cu.getString(cu.getColumnIndex("RATING")),
                                        cu.getString(cu.getColumnIndex("REMARK")));

                                // Only a case-insensitive "True" reply counts as accepted. Any
                                // other reply keeps the row for a later submit. For example, with
                                // 3 rows and 2 accepted, 1 row remains and the task still returns
                                // "true".
                                if (strResult.equalsIgnoreCase("True")) {
                                    // remove only the row that was sent
                                    db.delete("TBL_COMPETITOR_ANALYSIS", "KEYID=?",
                                            new String[]{cu.getString(cu.getColumnIndex("KEYID"))});
                                }
                            } while (cu.moveToNext());
                            } catch (Exception e) {
                                // Closes the cursor and database before rethrowing, so the outer
                                // catch returns "catch".
                                cu.close();
                                db.close();
                                throw e;
                            }
                        }
                        cu.close();
                        db.close();
                        return "true";
                    } else {
                        cu.close();
                        db.close();
                        return "false";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the toast is shown and the screen closes, even if some rows were kept
            // because the service did not accept them.
            if (result.equalsIgnoreCase("True")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Data submitted successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else if (result.equalsIgnoreCase("nointernet")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("false")) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "No data remaining to submit", Toast.LENGTH_SHORT).show();
            } else if (result.equalsIgnoreCase("catch")) {
                progressDialog.dismiss();
                // On any exception the user is sent to MainDashBoard with commingdash set to
                // "crash". This screen is finished before the dashboard starts.
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class QuestionsAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // the lists are refilled off the UI thread: no layout may read them meanwhile
            recyclerView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The lists are cleared before the connectivity check, so a failed reload leaves
                // them empty.
                arrayQuestionID.clear();
                arrayQuestionHeader.clear();
                arrayQuestionDescription.clear();

                if (InternetConnection.checkConnection(getApplicationContext())) {
                    String result = oClsWeb.FunGetCompetitorMaster(DbConnection.StrCompID);

                    // A literal "[]" reply means there are no questions. The adapter stays null
                    // from onPreExecute, so the list shows empty.
                    if (result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {
                        // A reply that is not a JSON array throws here and ends as "catch".
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // optString gives an empty string when a key is missing, which keeps
                            // the three lists the same length.
                            arrayQuestionID.add(jsonObject.optString(QUESTIONID));
                            arrayQuestionHeader.add(jsonObject.optString(HEADER));
                            arrayQuestionDescription.add(jsonObject.optString(DESCRIPTION));
                        }
                        return "true";
                    }
                } else {
                    return "nointernet";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "catch";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("true")) {
                progressBar.setVisibility(View.GONE);
                RecyclerAdapter ra = new RecyclerAdapter(getApplicationContext(), arrayQuestionID, arrayQuestionHeader);
                recyclerView.setAdapter(ra);
            } else if (result.equalsIgnoreCase("nointernet")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                // Without a connection the screen closes, because there is nothing to show.
                finish();
            } else if (result.equalsIgnoreCase("nodata")) {
                progressBar.setVisibility(View.GONE);
            } else if (result.equalsIgnoreCase("catch")) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.catch_statement), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), MainDashBoard.class);
                intent.putExtra("commingdash", "crash");
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        }
    }

    /**
     * Reads the activity's lists by reference, so it must not be attached while QuestionsAsync is
     * refilling them.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        private Context context;
        LayoutInflater inflater;

        private ArrayList<String> arrayQuestionID = new ArrayList<>();
        private ArrayList<String> arrayQuestionHeader = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<String> arrayQuestionID, ArrayList<String> arrayQuestionHeader) {
            this.context = context;
            this.arrayQuestionID = arrayQuestionID;
            this.arrayQuestionHeader = arrayQuestionHeader;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.row_competitor_question, parent, false);
            RecyclerViewHolder rvh = new RecyclerViewHolder(v);
            return rvh;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.tv_questionlist.setText(arrayQuestionHeader.get(position));

            // mark questions that already have a saved answer
            holder.checkbox.setVisibility(View.GONE);
            SQLiteDatabase db = oDbCon.getReadableDatabase();
            String query = "SELECT * FROM TBL_COMPETITOR_ANALYSIS";
            Cursor cursor = db.rawQuery(query, null);

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(cursor.getColumnIndex(QUESTIONID)).equalsIgnoreCase(arrayQuestionID.get(position))) {
                            holder.checkbox.setVisibility(View.VISIBLE);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
        }

        @Override
        public int getItemCount() {
            // The header and ID lists are filled together, so this count also bounds
            // arrayQuestionID.
            return arrayQuestionHeader.size();
        }
    }

    /**
     * Row clicks are handled here, and getLayoutPosition maps a click back to the parallel list
     * index.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_questionlist;
        CheckBox checkbox;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            tv_questionlist = (TextView) itemView.findViewById(R.id.tv_questionlist);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        @Override
        public void onClick(View view) {
            // A new dialog is built on every tap. Its views are stored in activity fields,
            // replacing those of any earlier dialog.
            final Dialog dialog = new Dialog(CompetitorQuestions.this);
            dialog.setContentView(R.layout.dialog_competitor_question);
            dialog.setTitle("Enter Details");

            tv_ques_desc = (TextView) dialog.findViewById(R.id.tv_ques_desc);
            ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
            et_desc = (EditText) dialog.findViewById(R.id.et_desc);
            btnSave = (Button) dialog.findViewById(R.id.btnSave);

            // The same index selects the description here and the question id on save, so both
            // refer to the tapped row.
            tv_ques_desc.setText(arrayQuestionDescription.get(getLayoutPosition()));

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving requires a non-blank remark and a rating above zero. Otherwise
                    // nothing happens and the dialog stays open.
                    if (!et_desc.getText().toString().trim().isEmpty() && ratingBar.getRating() > 0) {
                        SQLiteDatabase db = oDbCon.getWritableDatabase();
                        ContentValues cv = new ContentValues();
                        // Each save inserts a new row, so saving the same question twice stores
                        // two rows, and both are sent on submit. The rating is stored as the
                        // RatingBar's float value.
                        cv.put("COMPETITORID", strCompetitorID);
                        cv.put("QUESTIONID", arrayQuestionID.get(getLayoutPosition()));
                        cv.put("RATING", ratingBar.getRating());
                        cv.put("REMARK", et_desc.getText().toString());
                        db.insert("TBL_COMPETITOR_ANALYSIS", null, cv);
                        db.close();
                        dialog.dismiss();
                        // The reload refetches the questions from the service and rebinds the
                        // rows, which makes the newly answered row show its checkbox.
                        new QuestionsAsync().execute();
                    }
                }
            });

            dialog.show();
        }
    }
}
