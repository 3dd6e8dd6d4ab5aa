/*
 * Shows one employee's expenses fetched from the server and lets the viewer approve or deny each
 * one. onCreate starts LoadExpenseListTask, which builds oclsWeb, calls DisplayData for the raw
 * JSON, fills parallel string lists and binds them through RecyclerAdapter. Tapping a row opens an
 * approve/deny choice: approve runs ExpenseAsync directly, while deny first collects a remark in a
 * dialog and then runs DenyExpense. On success both tasks store the server reply in arrMessage,
 * may open a chat intent prefilled from its first entry, and then rerun LoadExpenseListTask so the
 * list reflects the change.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.Model.ExpenseMessag;
import com.Ralviro.CRM.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeExpenseList extends Activity {
    private RecyclerView recyclerView;
    /**
     * Created in LoadExpenseListTask.doInBackground. ExpenseAsync and DenyExpense use it as well,
     * which works because rows to tap only exist after that task has run.
     */
    ClsWebConnection oclsWeb;
    private ProgressBar progressBar;
    private Button btnClose;
    private EditText etRemark;
    /**
     * Holds the parsed reply of the last approve or deny call; both tasks read only its first
     * element.
     */
    ArrayList<ExpenseMessag> arrMessage = new ArrayList<>();


    /**
     * Employee id taken from the EMPID extra and sent with the company id when the list is
     * fetched.
     */
    String intentEmpid = "";
    /**
     * These are keys into each server JSON object. The constant names do not always match the keys
     * they read: EXPENSEFOR reads "DESCRIPTION".
     */
    private static final String EXPENSEID = "LAID";
    private static final String EXPENSEFOR = "DESCRIPTION";
    private static final String EXPENSE_DATE = "EXPENSE_DATE";
    private static final String EXPENSEAMOUNT = "EXPENSEAMOUNT";
    private static final String ACTUAL_AMOUNT = "ACTUAL_AMOUNT";
    private static final String NOTES = "NOTES";
    private static final String EXPENSE_LEAD = "COMPANY";
    private static final String SENIOR_APPROVAL = "SENIOR_APPROVAL";

    /**
     * Parallel lists: index i in each holds a field of the i-th JSON object, so they are cleared
     * and refilled together to stay aligned.
     */
    private ArrayList<String> arrayExpenseId = new ArrayList<>();
    private ArrayList<String> arrayExpenseFor = new ArrayList<>();
    private ArrayList<String> arrayDate = new ArrayList<>();
    private ArrayList<String> arrayExpense = new ArrayList<>();
    private ArrayList<String> arrayDescription = new ArrayList<>();
    private ArrayList<String> arrayExpenseLead = new ArrayList<>();
    /**
     * Attachment path per row from EXPENSE_PATH. optString yields the text "null" for a JSON null
     * and "" for a missing key, and the adapter treats both as no attachment.
     */
    private ArrayList<String> arrayExpImage = new ArrayList<>();
    /**
     * Remark typed in the denial dialog; it is reset to "" on each submit before being read.
     */
    private String strRemark = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_expense_list);

        // The starting intent must carry EMPNAME, because concat is called with it as the
        // argument.
        getActionBar().setTitle("Expense List  of ".concat(getIntent().getStringExtra("EMPNAME")));

        recyclerView = (RecyclerView) findViewById(R.id.employeeExpenseList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(7));

        // This policy permits every operation on the current thread, so StrictMode reports no
        // violations for it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        progressBar = (ProgressBar) findViewById(R.id.progresBar);

        intentEmpid = getIntent().getStringExtra("EMPID");

        // Thread-pool execution lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new LoadExpenseListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on the background thread and returns either the raw JSON text or one of three marker
     * strings that LoadExpenseListTask.onPostExecute dispatches on. For example, a reply of "[]"
     * or "" gives "NO_DATA", no connection gives "NO_INTERNET", and any exception, including a
     * null reply reaching equalsIgnoreCase, gives "CATCH".
     */
    private String DisplayData()
    {
        try {

            boolean correctInternet = InternetConnection.checkConnection(getApplicationContext());
            if (correctInternet) {
                String strResult=oclsWeb.FunGetEmployeeExpenseList(DbConnection.StrCompID, intentEmpid);
                if (strResult.equalsIgnoreCase("[]") || strResult.equalsIgnoreCase(""))
                {

                    return "NO_DATA";


                } else {
                    return  strResult ;
                }

            } else {
                return "NO_INTERNET";
            }

        } catch (Exception r) {
            return "CATCH";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit with the slide-out animation pair.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so the same slide animation plays;
        // returning true stops further key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * expense is the id string of the expense. A remark of 0 or 1 characters is not stored, so
     * strRemark is sent as "".
     */
    private void showDialogForRemark(final String expense) {
        final Dialog remarkDialog = new Dialog(EmployeeExpenseList.this);
        remarkDialog.setContentView(R.layout.expense_deny_remark);
        remarkDialog.setTitle("Reason For Denial");
        // etRemark and btnClose are rebound to the new dialog's views on every call, so the
        // listener reads the dialog currently shown.
        etRemark = (EditText) remarkDialog.findViewById(R.id.etRemark);
        btnClose = (Button) remarkDialog.findViewById(R.id.btnClose);

        remarkDialog.show();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    strRemark = "";
                    if (etRemark.getText().length() > 1) {
                        strRemark = etRemark.getText().toString();
                    }

                    // Id and remark go as two params, which DenyExpense reads as strings[0] and
                    // strings[1]. The dialog is dismissed after the task is queued.
                    new DenyExpense().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, expense, strRemark);
                    remarkDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads and binds the list; it runs at start and again after each successful approve or deny.
     */
    private class LoadExpenseListTask extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Each run creates a fresh connection object and replaces the shared oclsWeb field.
            oclsWeb = new ClsWebConnection();
            return DisplayData();
        }

        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.INVISIBLE);

            // An empty list closes the screen without any message.
            if (result.equalsIgnoreCase("NO_DATA")) {

                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else if (result.equalsIgnoreCase("NO_INTERNET")) {
                DbConnection.ToastMessage(EmployeeExpenseList.this,getString(R.string.no_internet));
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);



            } else if (result.equalsIgnoreCase("CATCH")) {
                // On an exception the dashboard is opened with commingdash set to "crash", and
                // this screen is finished first.
                Context context = getApplicationContext();
                Intent i = new Intent(context, MainDashBoard.class);
                i.putExtra("commingdash", "crash");
                finish();
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } else {
                try {
                    // Any result that is not a marker is parsed as a JSON array. A parse error is
                    // only printed, and no new adapter is set.
                    JSONArray MainArray = new JSONArray(result);
                    arrayExpenseId.clear();
                    arrayExpense.clear();
                    arrayDate.clear();
                    arrayDescription.clear();
                    arrayExpenseFor.clear();
                    arrayExpenseLead.clear();
                    arrayExpImage.clear();
                    for (int i = 0; i < MainArray.length(); i++) {
                        JSONObject json_data = MainArray.getJSONObject(i);
                        // Example: {"LAID":"12","DESCRIPTION":"Fuel"} adds "12" and "Fuel" at the
                        // same index, and adds "" to each list whose key is absent.
                        arrayExpenseId.add(json_data.optString(EXPENSEID));
                        arrayExpenseFor.add(json_data.optString(EXPENSEFOR));
                        arrayDate.add(json_data.optString(EXPENSE_DATE));
                        arrayExpense.add(json_data.optString(EXPENSEAMOUNT));
                        arrayDescription.add(json_data.optString(NOTES));
                        arrayExpenseLead.add(json_data.optString(EXPENSE_LEAD));
                        arrayExpImage.add(json_data.optString("EXPENSE_PATH"));
                    }

                    // The lead list is not passed in; the adapter reads the activity's
                    // arrayExpenseLead directly.
                    RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrayExpenseFor, arrayDate, arrayExpense, arrayDescription,arrayExpImage);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds row i from index i of each parallel list.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        private ArrayList<String> arrayExpenseFor = new ArrayList<>();
        private ArrayList<String> arrayDate = new ArrayList<>();
        private ArrayList<String> arrayExpense = new ArrayList<>();
        private ArrayList<String> arrayDescription = new ArrayList<>();
        private ArrayList<String> arrExpImage = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        /**
         * Stores the passed lists by reference, so later clear() and add() calls on the activity's
         * lists change what this adapter reads.
         */
        public RecyclerAdapter(Context applicationContext, ArrayList<String> arrayExpenseFor, ArrayList<String> arrayDate, ArrayList<String> arrayExpense, ArrayList<String> arrayDescription,ArrayList<String> arrexpImage ) {
            this.context = applicationContext;
            this.arrayExpenseFor = arrayExpenseFor;
            this.arrayDate = arrayDate;
            this.arrayExpense = arrayExpense;
            this.arrayDescription = arrayDescription;
            this.arrExpImage = arrexpImage;
            this.inflater = LayoutInflater.from(applicationContext);
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView;
            layoutView = inflater.inflate(R.layout.row_employee_expense_list, parent, false);
            RecyclerViewHolders recyclerViewHolders = new RecyclerViewHolders(layoutView);
            return recyclerViewHolders;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolders holder, final int position) {

            holder.expenseFor.setText(arrayExpenseFor.get(position));
            holder.date.setText(arrayDate.get(position));
            // The amount text goes through DbConnection.FunUpdateAmount and gets the "Rs. "
            // prefix.
            holder.totalExpense.setText("Rs. ".concat(DbConnection.FunUpdateAmount(arrayExpense.get(position))));
            holder.description.setText(arrayDescription.get(position));
            // Reads the outer arrayExpenseLead by position, which relies on it having the same
            // length as arrayExpenseFor.
            holder.leadName.setText(arrayExpenseLead.get(position));

            // The attachment icon shows only when the path is neither "" nor the text "null",
            // ignoring case.
            if(!arrExpImage.get(position).equalsIgnoreCase("null") && !arrExpImage.get(position).equalsIgnoreCase("")) {
                holder.ivAttach.setVisibility(View.VISIBLE);

            }  else
            {
                holder.ivAttach.setVisibility(View.GONE);
            }

            // The listener is set even when the icon is hidden, but a GONE view receives no taps.
            // The position captured is the one bound at this time.
            holder.ivAttach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = arrExpImage.get(position);

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The selector makes the system resolve a browser app for the URL rather than
                    // any ACTION_VIEW handler.
                    i.setSelector(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows arrayExpenseFor; the other lists are indexed with the same
            // positions.
            return this.arrayExpenseFor.size();
        }
    }

    /**
     * Row holder. A tap anywhere on the row opens the approve/deny choice for that row.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView expenseFor;
        TextView date;
        TextView totalExpense;
        TextView description;
        TextView leadName;
        ImageView ivAttach;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            expenseFor = (TextView) itemView.findViewById(R.id.expenseFor);
            date = (TextView) itemView.findViewById(R.id.date);
            totalExpense = (TextView) itemView.findViewById(R.id.totalExpense);
            description = (TextView) itemView.findViewById(R.id.description);
            leadName = (TextView) itemView.findViewById(R.id.tvLeadName);
            ivAttach = (ImageView) itemView.findViewById(R.id.ivExpense);
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(EmployeeExpenseList.this);
            dialog.setMessage("Choose one option");

            dialog.setPositiveButton("APPROVE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // getLayoutPosition picks the row's id from the activity list. Parsing and
                        // reformatting normalizes it, so "007" becomes "7", and a non-numeric id
                        // throws and shows the failure toast. The empty second param is the remark
                        // sent with approval.
                        new ExpenseAsync().execute(String.valueOf(Integer.parseInt(arrayExpenseId.get(getLayoutPosition()))), "");
                    } catch (Exception e) {
                        Toast.makeText(EmployeeExpenseList.this, "Could not accept Expense", Toast.LENGTH_LONG).show();
                    }
                }
            });

            dialog.setNegativeButton("DENY", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    //showing dialog for remark when expense is denied
                    showDialogForRemark(arrayExpenseId.get(getLayoutPosition()));
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Approves one expense: params[0] is the id and params[1] is the remark.
     */
    private class ExpenseAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (InternetConnection.checkConnection(getApplicationContext())) {
                    // true marks approval. The user id and expense id are parsed to int, and a
                    // non-numeric value lands in the catch, giving "catch".
                    String result = oclsWeb.FunSetSeniorExpenseApproval(DbConnection.StrCompID, Integer.parseInt(DbConnection.strUserID), Integer.parseInt(params[0]), true, params[1]);
                    // "[]" means the server returned no message. In that case, and for any result
                    // other than "true", approval shows a failure toast and does not reload.
                    if (result.equalsIgnoreCase("[]")) {
                        return "nodata";
                    } else {
                        // Gson maps the reply to a list of ExpenseMessag; only element 0 is read
                        // afterwards.
                        arrMessage = (new Gson()).fromJson(result, new TypeToken<List<ExpenseMessag>>() {
                        }.getType());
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
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable
                // right away, before the reload below starts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String strMobile = arrMessage.get(0).getMOBILENO();
                        String strMessage = arrMessage.get(0).getMESSAGE();

                        try {
                            // A null number clears both fields, so the later emptiness check skips
                            // sending.
                            if (strMobile == null) {
                                strMobile = "";
                                strMessage = "";
                            }

                            // A ten-digit number gets "91" prefixed, so "0123456789" becomes
                            // "910123456789"; numbers of other lengths pass unchanged.
                            if (strMobile.length() == 10) {
                                strMobile = "91" + strMobile;

                            }

                            if (!strMobile.equalsIgnoreCase("")) {
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                // setPackage limits the intent to that one app, so if the app is
                                // missing, startActivity throws ActivityNotFoundException and it
                                // is logged below.
                                sendIntent.setPackage("com.whatsapp");

                                // Newlines become <br /> so HTML parsing keeps them as line
                                // breaks. The Spanned is then copied into a plain char array,
                                // which drops styling, and URL-encoded as the text parameter.
                                Spanned message = Html.fromHtml(strMessage.replace("\n", "<br />"));
                                char[] array = new char[message.length()];
                                TextUtils.getChars(message, 0, message.length(), array, 0);

                                String strNew = new String(array);
                                try {
                                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(strNew)));
                                    startActivity(sendIntent);
                                } catch (Exception e) {
                                    Log.d("Exception", e.toString());
                                }
                            }
                        } catch (Exception el) {
                            Toast.makeText(EmployeeExpenseList.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Reloads from the server so the approved item's new state is shown.
                new LoadExpenseListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(EmployeeExpenseList.this, "Could not accept Expense", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Denies one expense: strings[0] is the id and strings[1] is the remark from the dialog. Where
     * approval returns "nodata" for "[]", this returns "false"; both lead to the failure toast.
     */
    private class DenyExpense extends AsyncTask<String, String, String>
    {

        @Override
        protected String doInBackground(String... strings) {

            try {

                    if (InternetConnection.checkConnection(getApplicationContext())) {
                        // false marks denial, and the typed remark is sent with it.
                        String result = oclsWeb.FunSetSeniorExpenseApproval(DbConnection.StrCompID, Integer.parseInt(DbConnection.strUserID), Integer.parseInt(strings[0]), false, strings[1]);
                        if (result.equalsIgnoreCase("[]")) {
                            return "false";
                        } else {
                            arrMessage = (new Gson()).fromJson(result, new TypeToken<List<ExpenseMessag>>() {
                            }.getType());
                            return "true";
                        }

                    } else {
                        return "nointernet";
                    }

            } catch (Exception r) {
                return "catch";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            if(result.equalsIgnoreCase("true"))
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The setting value "Regular" selects the package set in this branch;
                            // any other value uses the package in the else branch, which also
                            // shows an alert if launching fails.
                            if (DbConnection.strWhatsappSetting.equalsIgnoreCase("Regular"))
                            {
                                String strMobile = arrMessage.get(0).getMOBILENO();
                                String strMessage = arrMessage.get(0).getMESSAGE();

                                if (strMobile == null) {
                                    strMobile = "";
                                    strMessage = "";
                                }

                                try {
                                    // Here the emptiness check comes before the ten-digit prefix,
                                    // and either order yields the same number.
                                    if (!strMobile.equalsIgnoreCase("")) {
                                        if (strMobile.length() == 10) {
                                            strMobile = "91" + strMobile;
                                        }
                                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                        sendIntent.setPackage("com.whatsapp");

                                        Spanned message = Html.fromHtml((strMessage.replace("\n", "<br />")));
                                        char[] array = new char[message.length()];
                                        TextUtils.getChars(message, 0, message.length(), array, 0);

                                        String strNew = new String(array);
                                        try {
                                            sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(strNew)));
                                            startActivity(sendIntent);
                                        } catch (Exception e) {
                                            Log.d("Exception", e.toString());
                                        }
                                    }
                                } catch (Exception el) {
                                    Toast.makeText(EmployeeExpenseList.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                String strMobile = arrMessage.get(0).getMOBILENO();
                                String strMessage = arrMessage.get(0).getMESSAGE();

                                try {
                                    if (strMobile == null) {
                                        strMobile = "";
                                        strMessage = "";
                                    }

                                    if (!strMobile.equalsIgnoreCase("")) {
                                if(strMobile.length() == 10) {
                                    strMobile = "91" + strMobile;
                                }

                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                sendIntent.setPackage("com.whatsapp.w4b");

                                // Unlike the other branches, newlines are not turned into <br />
                                // first, so the HTML parse does not keep them as line breaks.
                                Spanned message = Html.fromHtml((strMessage));
                                char[] array = new char[message.length()];
                                TextUtils.getChars(message, 0, message.length(), array, 0);

                                String strNew = new String(array);
                                try {
                                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + strMobile + "&text=" + Uri.encode(strNew)));
                                    startActivity(sendIntent);

                                } catch (Exception e) {
                                    // If the launch fails, both an alert dialog and a toast report
                                    // it, and the exception is logged.
                                    AlertDialog.Builder alertbox = new AlertDialog.Builder(EmployeeExpenseList.this);
                                    alertbox.setTitle("WhatsApp");
                                    alertbox.setMessage("Business WhatsApp not Installed");
                                    alertbox.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    });
                                    alertbox.create().show();

                                    Toast.makeText(EmployeeExpenseList.this, "Business WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                    Log.d("Whatsapp Exception", e.toString());
                                }
                            }
                                } catch (Exception el) {
                                    Toast.makeText(EmployeeExpenseList.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });

                    // Shown after the Runnable has already run, since runOnUiThread executes it
                    // immediately on the UI thread.
                    Toast.makeText(EmployeeExpenseList.this, "Expense Denied", Toast.LENGTH_LONG).show();
                    // execute() uses the default serial executor, so this reload waits behind any
                    // other serially queued AsyncTask, unlike the thread-pool reload after
                    // approval.
                    new LoadExpenseListTask().execute();
                }
                else
                {
                    Toast.makeText(EmployeeExpenseList.this, "Could not process your request", Toast.LENGTH_LONG).show();
                }
        }
    }
}
