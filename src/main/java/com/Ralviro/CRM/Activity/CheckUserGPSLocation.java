/*
 * Lists the employees under the selected user with their last-seen time and GPS status, reloading
 * every 60 seconds. From this list the user can drill down to a junior's own juniors, step back up
 * with the Back key, or open a map. The server reply is either "NA" or rows separated by '#', each
 * with six comma-separated fields: id, name, two position values, time and GPS status. display()
 * parses strResult into six parallel lists and rebinds an EmpListAdapter. The level being shown is
 * held in the static DbConnection.StrSelectedCustID, which each timer tick reads, so drilling down
 * changes what later refreshes load.
 */
package com.Ralviro.CRM.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.Ralviro.CRM.Connection.ClsWebConnection;
import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.Extra.InternetConnection;
import com.Ralviro.CRM.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CheckUserGPSLocation extends Activity {
    /**
     * Shared by the timer refresh, the drill-down click and the Back key.
     */
    ClsWebConnection ClsWeb = new ClsWebConnection();

    private ListView viewEmpList;
    /**
     * The latest server reply. "NA" blocks the all-employees map, and any other value is passed
     * whole to MapsViewLocation in "MULT" mode.
     */
    private String strResult = "";

    private ArrayList<String> arrEmpID;
    private ArrayList<String> arrEmpName;
    private ArrayList<String> arrPosition1;
    private ArrayList<String> arrPosition2;
    private ArrayList<String> arrTime;
    private ArrayList<String> arrGPSStatus;
    /**
     * Holds the fields of the last row parsed. onKeyDown uses its first field as the id to step
     * back from. After a multi-row reply, that is the last row's id.
     */
    private String[] ArrStrRow;

    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_user_gpslocation);

        getActionBar().setTitle("Online Users");

        arrEmpID = new ArrayList<>();
        arrEmpName = new ArrayList<>();
        arrTime = new ArrayList<>();
        arrPosition1 = new ArrayList<>();
        arrPosition2 = new ArrayList<>();
        arrGPSStatus = new ArrayList<>();

        CardView cardAllEmpLocation = findViewById(R.id.cardAllEmpLocation);
        cardAllEmpLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strResult.equalsIgnoreCase("NA")) {
                    Toast.makeText(getApplicationContext(), "No users available to view", Toast.LENGTH_LONG).show();
                } else {
                    Intent iMapView = new Intent(getApplicationContext(), MapsViewLocation.class);
                    // strMapCheck is set to "2" before every MapsViewLocation start on this
                    // screen, in both "MULT" and "IND" mode.
                    DbConnection.strMapCheck = "2";
                    iMapView.putExtra("Mode","MULT");
                    iMapView.putExtra("strResult", strResult);
                    startActivity(iMapView);

                }
            }
        });

        viewEmpList = findViewById(R.id.viewEmpList);
        viewEmpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // The tapped position is captured as final, so both dialog buttons read the same
                // index from the parallel lists.
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(CheckUserGPSLocation.this);
                builder.setTitle("Select Option");
                builder.setMessage("Choose any one");
                builder.setPositiveButton("Complete Day", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent iCompleteDay = new Intent(getApplicationContext(), GetRoadMap.class);
                        iCompleteDay.putExtra("SELEMPID", arrEmpID.get(position));
                        iCompleteDay.putExtra("EMPNAME", arrEmpName.get(position));
                        startActivity(iCompleteDay);
                    }
                });
                builder.setNegativeButton("Last Position", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("EmpName arrPos1 arrpos2", arrEmpName.get(position) + "," + arrPosition1.get(position) + "," + arrPosition2.get(position));
                        // Positions of "0" and "0" count as having no fix, so a toast is shown
                        // instead of opening the map.
                        if (arrPosition1.get(position).equalsIgnoreCase("0") && arrPosition2.get(position).equalsIgnoreCase("0")) {
                            DbConnection.ToastMessage(getApplicationContext(), "Location is not available for " + arrEmpName.get(position));
                        } else {
                            Intent iIndividual = new Intent(getApplicationContext(), MapsViewLocation.class);
                            DbConnection.strMapCheck = "2";
                            iIndividual.putExtra("Mode", "IND");
                            iIndividual.putExtra("arrEmpName", arrEmpName.get(position));
                            iIndividual.putExtra("arrPosition1", arrPosition1.get(position));
                            iIndividual.putExtra("arrPosition2", arrPosition2.get(position));
                            // The name goes both into the Intent extra and into the static
                            // DbConnection.strMapUserName.
                            DbConnection.strMapUserName = arrEmpName.get(position);
                            iIndividual.putExtra("arrTime", arrTime.get(position));
                            startActivity(iIndividual);
                        }
                    }
                });
                builder.show();
            }
        });

        // The first load happens at once, because the timer starts with no delay.
        callAsynchronousTask();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further scheduled ticks once the activity is destroyed. Setting the
        // field to null keeps a second call from cancelling again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void callAsynchronousTask() {
        // The Handler is created on the thread running onCreate, the main thread. Each posted
        // Runnable therefore runs there, where display() can touch the ListView and show toasts.
        final Handler handler = new Handler();

        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads StrSelectedCustID on every tick, so after a drill-down or Back
                            // step the refresh reloads that level rather than the first one.
                            strResult = ClsWeb.FunGetUserPositionNext(DbConnection.StrSelectedCustID, DbConnection.StrCompID);

                            display();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        // Starts after a delay of 0 ms and repeats every 60000 ms.
        timer.schedule(doAsynchronousTask, 00, 60000);//execute in every 60000 ms
    }

    private void display() {
        // All six lists are emptied and the adapter detached before parsing. If parsing throws,
        // the list therefore stays blank and the catch shows a toast. With no connection, it stays
        // blank without any message.
        arrEmpID.clear();
        arrEmpName.clear();
        arrPosition1.clear();
        arrPosition2.clear();
        arrTime.clear();
        arrGPSStatus.clear();
        viewEmpList.setAdapter(null);

        if (InternetConnection.checkConnection(getApplicationContext())) {
            try {
                if (strResult.equalsIgnoreCase("NA")) {
                    Toast.makeText(getApplicationContext(), "No juniors allotted to you", Toast.LENGTH_SHORT).show();
                    // An "NA" reply closes the screen, including when a timer refresh returns it.
                    finish();
                } else {
                    // For example, "E1,Name1,0,0,Not Defined,GPS OFF#E2,Name2,p1,p2,t2,GPS ON"
                    // gives two entries, while a reply without '#' is read as one row. A row with
                    // fewer than six fields throws ArrayIndexOutOfBoundsException, which the catch
                    // below turns into a toast.
                    if (strResult.contains("#")) {
                        for (String strRow : strResult.split("#")) {
                            ArrStrRow = strRow.split(",");

                            arrEmpID.add(ArrStrRow[0]);
                            arrEmpName.add(ArrStrRow[1]);
                            arrPosition1.add(ArrStrRow[2]);
                            arrPosition2.add(ArrStrRow[3]);
                            arrTime.add(ArrStrRow[4]);
                            arrGPSStatus.add(ArrStrRow[5]);
                        }
                    } else {
                        ArrStrRow = strResult.split(",");

                        arrEmpID.add(ArrStrRow[0]);
                        arrEmpName.add(ArrStrRow[1]);
                        arrPosition1.add(ArrStrRow[2]);
                        arrPosition2.add(ArrStrRow[3]);
                        arrTime.add(ArrStrRow[4]);
                        arrGPSStatus.add(ArrStrRow[5]);
                    }

                    // The adapter receives the activity's lists themselves. The drill-down click
                    // also reads the activity's arrEmpID by the same position.
                    EmpListAdapter adapter = new EmpListAdapter(getApplicationContext(), arrEmpName, arrTime, arrGPSStatus);
                    viewEmpList.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not retrieve complete data", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Binds one row per employee name. The last-seen and status lists must be at least as long as
     * the name list.
     */
    public class EmpListAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> arrEmpName = new ArrayList<>();
        ArrayList<String> arrEmpLastSeen = new ArrayList<>();
        ArrayList<String> arrGPSStatus = new ArrayList<>();
        LayoutInflater inflater;

        public EmpListAdapter(Context context, ArrayList<String> arrEmpNameR, ArrayList<String> arrEmpLastSeenR, ArrayList<String> arrGPSStatusR) {
            this.context = context;
            this.arrEmpName = arrEmpNameR;
            this.arrEmpLastSeen = arrEmpLastSeenR;
            this.arrGPSStatus = arrGPSStatusR;
        }

        @Override
        public int getCount() {
            return arrEmpName.size();
        }

        @Override
        public Object getItem(int position) {
            return arrEmpName.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0. The item click listener works from position, not id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            GPSHolder holder = null;
            // A row view is inflated only when none is recycled. Its child views are cached in a
            // GPSHolder stored as the view's tag.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.user_gps_location_cell, null);
                holder = new GPSHolder();
                holder.EmpNameText = (TextView) convertView.findViewById(R.id.EmpNameText);
                holder.lastSeenText = (TextView) convertView.findViewById(R.id.lastSeenText);
                holder.drillDownImage = (ImageView) convertView.findViewById(R.id.drillDownImage);
                holder.gpsStatus = (TextView) convertView.findViewById(R.id.gpsstatus);
                convertView.setTag(holder);
            } else {
                holder = (GPSHolder) convertView.getTag();
            }

            holder.EmpNameText.setText(arrEmpName.get(position));
            // Shows the time in red when it is "Not Defined" and in black otherwise. The color is
            // set on every bind because recycled views keep the previous row's color.
            if (arrEmpLastSeen.get(position).equalsIgnoreCase("Not Defined")) {
                holder.lastSeenText.setTextColor(Color.RED);
            } else {
                holder.lastSeenText.setTextColor(Color.BLACK);
            }
            holder.lastSeenText.setText(arrEmpLastSeen.get(position));
            // The listener is replaced on every bind, so a recycled view's drill-down button uses
            // the position of the row it now shows.
            holder.drillDownImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // strResult and StrSelectedCustID take the tapped employee only when the reply
                    // has juniors; on "NA" the shown level stays.
                    try {
                        // arrEmpID here is the activity's list, because the adapter has no field
                        // of that name. The employee's own juniors are requested by that
                        // employee's id.
                        String strNext = ClsWeb.FunGetUserPositionNext(arrEmpID.get(position), DbConnection.StrCompID);
                        Log.d("Next1", arrEmpID.get(position));
                        Log.d("Next1", strNext);
                        if (!strNext.equalsIgnoreCase("NA")) {
                            strResult = strNext;
                            DbConnection.StrSelectedCustID = arrEmpID.get(position);
                            display();
                        } else {
                            Toast.makeText(getApplicationContext(), "No more online Juniors found", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A status ending in "ON", such as "GPS ON", is shown in teal. Any other status, such
            // as "GPS OFF", is shown in red.
            if (arrGPSStatus.get(position).endsWith("ON")) {
                holder.gpsStatus.setTextColor(Color.rgb(0, 150, 136));//(#009688)
            } else {
                holder.gpsStatus.setTextColor(Color.rgb(213, 0, 0));//(#D50000)
            }
            holder.gpsStatus.setText(arrGPSStatus.get(position));
            return convertView;
        }

        public class GPSHolder {
            TextView EmpNameText;
            TextView lastSeenText;
            TextView gpsStatus;
            ImageView drillDownImage;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Steps one level up, using the first field of the last parsed row as the id to
                // ask about. If nothing has been parsed yet, ArrStrRow is null and the catch
                // absorbs the exception.
                DbConnection.StrSelectedCustID = ArrStrRow[0];
                Log.d("StrSelectedCustID", DbConnection.StrSelectedCustID);
                strResult = ClsWeb.FunGetUserPositionBack(DbConnection.StrSelectedCustID, DbConnection.StrCompID);

                // An "NA" reply means there is no level above, so the screen closes. Otherwise
                // display() reparses and shows the upper level.
                if (strResult.equalsIgnoreCase("NA")) {
                    finish();
                } else {
                    display();
                }


                // Read again after display(), so this is now the last row of the upper-level
                // reply. It is unchanged if the reply was "NA" or there was no connection.
                DbConnection.StrSelectedCustID = ArrStrRow[0];
                // Unless the restored id is the current user's, Back is consumed here and the
                // screen stays open on the upper level. Otherwise finish() ends the screen.
                if (!DbConnection.StrSelectedCustID.equalsIgnoreCase(DbConnection.strUserID)) {
                    return false;
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Other keys reach the default handling here. Back reaches it only after finish() or after
        // a caught exception.
        return super.onKeyDown(keyCode, event);
    }

}
