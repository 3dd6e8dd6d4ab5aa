/*
 * Lists the distinct showcase descriptions stored in the local SQLite table and narrows them with
 * a case-insensitive substring search as the user types. Tapping a row opens Testimonial with that
 * description. The full list is loaded once in onCreate. Each keystroke rebuilds a filtered copy,
 * and isSorted records which of the two lists the displayed positions belong to. The click handler
 * depends on that flag being set in the same step that installs the matching adapter.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.VerticalSpaceItemDecoration;
import com.Ralviro.CRM.R;

import java.util.ArrayList;

public class ShowCaseList extends Activity {
    RecyclerView recyclerView;
    /**
     * Full set of descriptions read at creation; it is not reloaded later in this activity.
     */
    private ArrayList<String> arrListImageDesc = new ArrayList<>();
    /**
     * Filtered descriptions for the current search text. It is cleared and refilled on every
     * change, so the same list object is reused across searches.
     */
    private ArrayList<String> sortListImageDesc = new ArrayList<>();
    AlertDialog dialog;
    DbConnection oDbCon;
    EditText etsearch;
    /**
     * True while a non-empty search is shown, so the click handler reads from sortListImageDesc
     * instead of the full list.
     */
    boolean isSorted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_case_list);
        getActionBar().setTitle("Showcase Service / Product");
        oDbCon = new DbConnection(getApplicationContext());
        recyclerView = findViewById(R.id.recyclerView);
        etsearch = findViewById(R.id.search);
        SQLiteDatabase mSqlite = oDbCon.getReadableDatabase();
        // DISTINCT means each description appears once even if the table holds several rows with
        // it.
        Cursor cursors = mSqlite.rawQuery("SELECT DISTINCT DESCRIPTION FROM TBL_SHOWCASE", null);
        // An empty table leaves arrListImageDesc empty and the list shows no rows.
        if (cursors.getCount() > 0) {
            if (cursors.moveToFirst()) {
                arrListImageDesc.clear();
                do {
                    arrListImageDesc.add(cursors.getString(cursors.getColumnIndex("DESCRIPTION")));
                } while (cursors.moveToNext());
            }
        }
        cursors.close();
        // The query runs once on the main thread and the database is closed straight after, so the
        // list is a snapshot taken at creation.
        mSqlite.close();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        etsearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search text is lowercased and each description is lowercased before the
                // contains test. For example, "soft" matches "Software Service".
                CharSequence search = s.toString().toLowerCase();
                sortListImageDesc.clear();
                // Flag, list and adapter are switched together here so that clicks always index
                // the list the adapter is showing.
                if (!search.toString().isEmpty()) {
                    isSorted = true;
                    for (int i = 0; i < arrListImageDesc.size(); i++) {
                        if ((arrListImageDesc.get(i).toLowerCase()).contains(search)) {
                            sortListImageDesc.add(arrListImageDesc.get(i));
                        }
                    }
                    recyclerView.setLayoutManager(new LinearLayoutManager(ShowCaseList.this));
                    // A new adapter is attached on each keystroke, so the shown rows always come
                    // from the freshly filtered list.
                    RecyclerAdapter adapters = new RecyclerAdapter(ShowCaseList.this.getApplicationContext(), sortListImageDesc);
                    recyclerView.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                } else {
                    // Clearing the search returns to the full list, and clicks read from it again.
                    isSorted = false;
                    recyclerView.setLayoutManager(new LinearLayoutManager(ShowCaseList.this));
                    RecyclerAdapter adapters = new RecyclerAdapter(ShowCaseList.this.getApplicationContext(), arrListImageDesc);
                    recyclerView.setAdapter(adapters);
                    adapters.notifyDataSetChanged();
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
        // Initial display of the full list before any search text is typed.
        RecyclerAdapter adapter = new RecyclerAdapter(getApplicationContext(), arrListImageDesc);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
        /**
         * Shadows the activity field of the same name; it holds whichever list, full or filtered,
         * the adapter was built with.
         */
        private ArrayList<String> arrListImageDesc = new ArrayList<>();
        private Context context;
        LayoutInflater inflater;

        public RecyclerAdapter(Context context, ArrayList<String> arrListImageDesc) {
            this.context = context;
            this.arrListImageDesc = arrListImageDesc;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.showcase_list_layout, viewGroup, false);
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            holder.tvDesc.setText(arrListImageDesc.get(position));
        }

        @Override
        public int getItemCount() {
            return arrListImageDesc.size();
        }
    }

    /**
     * Inner class so the click handler can read isSorted and both lists of the activity.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvDesc;

        public RecyclerViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        }

        @Override
        public void onClick(View v) {
            // Positions refer to the filtered list while a search is active
            if (!isSorted) {
                // Here no search is active, so the position indexes the full list.
                Intent intent = new Intent(ShowCaseList.this.getApplicationContext(), Testimonial.class);
                intent.putExtra("Description", arrListImageDesc.get(getLayoutPosition()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                Intent intent = new Intent(ShowCaseList.this.getApplicationContext(), Testimonial.class);
                intent.putExtra("Description", sortListImageDesc.get(getLayoutPosition()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }
}
