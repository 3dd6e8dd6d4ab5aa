/*
 * Shows five runtime permissions as list rows, each with an icon, title, description and a toggle
 * that requests that one permission when switched on. The list, listdesc, listimage and
 * permissions collections are parallel by index, so a row's position selects its permission and
 * its request code. The "calledFrom" extra decides where the Next button leads and where Back
 * goes. Next only moves on when every entry in permissions is granted. onResume rebuilds the
 * adapter so the toggles show grants made in the system dialog or in device settings.
 */
package com.Ralviro.CRM.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;

import com.Ralviro.CRM.Connection.DbConnection;
import com.Ralviro.CRM.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PermissionPage extends Activity  {

    Button btnNext;
    ListView lvPermit;
    /**
     * Row titles. Index i must describe permissions[i], and so must listdesc and listimage at the
     * same index.
     */
    List<String> list = new ArrayList<String>();
    List<String> listdesc = new ArrayList<String>();
    List<Integer> listimage = new ArrayList<Integer>();
    /**
     * Caller tag from the "calledFrom" extra, compared case-insensitively against "Login", "eula"
     * and "MoreDashboard".
     */
    String strNext = "";
    /**
     * Last result of checkAllPermissions, refreshed by onResume and by each Next click.
     */
    boolean check;
    AlertDialog levelDialog;

    /**
     * The order here must match the order rows are added in onCreate, because getView and the
     * request code both use the row position as an index into this array.
     */
    String[] permissions={Manifest.permission.CAMERA,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_page);

        // Hide Action Bar
        getActionBar().hide();

        lvPermit = (ListView) findViewById(R.id.lvPermit);
        btnNext = (Button) findViewById(R.id.btnNext);

        strNext = getIntent().getStringExtra("calledFrom");
        // Next is made visible here only for the "Login" and "eula" callers; for any other caller
        // its visibility stays as the layout sets it.
        if(strNext.equalsIgnoreCase("Login")){
            btnNext.setVisibility(View.VISIBLE);
        }else if(strNext.equalsIgnoreCase("eula")){
            btnNext.setVisibility(View.VISIBLE);
        }

        // Add image id
        listimage.add(R.drawable.ivcamera);
        list.add("Camera");
        listdesc.add("We need this permission to use a device camera for capture photograph of expense and documents.");

        listimage.add(R.drawable.ivcontact);
        list.add("Contacts");
        listdesc.add("We need this permission is to protect the privacy of an Android user.It's required for read contact from contact of phone.");

        listimage.add(R.drawable.ivaddcontact);
        list.add("Write Contact");
        listdesc.add("We need this permission is to protect the privacy of an Android user. Android apps must request permission to save contact details in phone contact. ");

        listimage.add(R.drawable.ivlocation);
        list.add("Location");
        listdesc.add("We need the permission to intelligently surface location specific rewards for mark attendance, Set and Get GPS location.");

        listimage.add(R.drawable.ivphonestate);
        list.add("Telephone");
        listdesc.add("We need this permission to ensure the phone state get device serial key for security reason. ");

        ListAdapter adapter = new ListAdapter(this, list,listdesc,listimage);
        lvPermit.setAdapter(adapter);



        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Re-checked on each click rather than trusting check, since a permission can
                    // change between onResume and the click.
                    check = checkAllPermissions();
                    if(check){
                        // Caller "Login" returns to SplashScreen. Any other caller creates a new
                        // serial and opens LoginUser with LOGINTYPE "2". Both branches pass CALLER
                        // "EULA".
                        if (strNext.equalsIgnoreCase("Login")) {
                            Intent next = new Intent(getApplicationContext(), SplashScreen.class);
                            next.putExtra("CALLER","EULA");

                            // Finishing first keeps this page off the back stack, so Back from the
                            // next screen does not return here.
                            finish();
                            startActivity(next);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        } else{

                            // The serial is the current time as year, month, day, hour, minute and
                            // second digits followed by milliseconds with at least two digits. So
                            // 5 ms gives "05" and 123 ms gives "123", for 16 or 17 characters in
                            // all.
                            DbConnection.strSerial = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
                            Intent next = new Intent(getApplicationContext(), LoginUser.class);
                            next.putExtra("LOGINTYPE","2");
                            next.putExtra("CALLER","EULA");
                            finish();
                            startActivity(next);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        }


                    }else {
                        Toast.makeText(getApplicationContext(), "Please enable all permissions", Toast.LENGTH_SHORT).show();
                    }
            }
        });
    }

    /**
     * Returns true only if each permission reports PERMISSION_GRANTED for this process or its
     * caller. The loop stops at the first denied one, and an empty array would leave flag true.
     */
    private boolean checkAllPermissions(){
        boolean flag =true;
        for(int i=0;i<permissions.length;i++){
            flag  = checkCallingOrSelfPermission(permissions[i])== PackageManager.PERMISSION_GRANTED ? true : false;
            if(!flag){
                break;
            }
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter makes every row re-read its grant state after returning from the
        // permission dialog or settings.
        ListAdapter adapter = new ListAdapter(this, list,listdesc,listimage);
        lvPermit.setAdapter(adapter);
        check = checkAllPermissions();
    }

    @Override
    public void onBackPressed() {

        // When opened from "MoreDashboard", Back returns to MoreDashboardOptions; from anywhere
        // else it asks whether to exit the whole application.
        if(strNext.equalsIgnoreCase("MoreDashboard")){
            Intent next = new Intent(getApplicationContext(), MoreDashboardOptions.class);
            finish();
            startActivity(next);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Application Exit");
            builder.setMessage("Do you want to really exit this application ?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes ends the app by killing its own process, so no further lifecycle
                            // callbacks run.
                            android.os.Process.killProcess(android.os.Process
                                    .myPid());
                            android.os.Process.killProcess(android.os.Process
                                    .myPid());

                        }
                    });

            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            levelDialog = builder.create();
            levelDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Back key is routed to onBackPressed and consumed by returning true, so the default
        // handling never also finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adapter over the parallel title, description and image lists. The toggle in each row reads
     * and requests permissions[position] through the enclosing activity.
     */
    private class  ListAdapter extends ArrayAdapter {

        AlertDialog alertDialog;
        private final Activity context;
        public final java.util.List<String> list;
        public final List<String> listdesc;
        public final java.util.List<Integer> listimage;

        public ListAdapter(Activity context,java.util.List list, List listdesc, java.util.List listimage) {
            super(context, R.layout.permission_layout,list);
            this.context = context;
            this.list = list;
            this.listdesc = listdesc;
            this.listimage = listimage;
        }

        class ViewHolder{
            protected TextView tvPermit;
            protected TextView tvdesc;
            ImageView imageView;
            protected ToggleButton tbtnPermit;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            final ViewHolder viewHolder;

            // The toggle state and its listener are set on every call, so a recycled row shows and
            // requests the permission for its current position.
            if(view== null){
                LayoutInflater inflater = context.getLayoutInflater();
                // Inflating with a null parent gives a row whose layout params come from the
                // ListView when the row is attached.
                view= inflater.inflate(R.layout.permission_layout,null);
                viewHolder = new ViewHolder();

                viewHolder.tvPermit = (TextView) view.findViewById(R.id.tvPermit);
                viewHolder.tvdesc = (TextView) view.findViewById(R.id.tvdesc);
                viewHolder.imageView = (ImageView)view.findViewById(R.id.imageView);
                viewHolder.tbtnPermit = (ToggleButton) view.findViewById(R.id.tbtnPermit);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)view.getTag();
                viewHolder.tvPermit.setTag(list.get(position));
            }

                // Remove the previous row's listener so setting the state below does not fire it
                viewHolder.tbtnPermit.setOnCheckedChangeListener(null);

                // Toggle is checked when the permission is already granted (always below Android 6)

                if(Build.VERSION.SDK_INT<23){
                    viewHolder.tbtnPermit.setChecked(true);
                }else {
                    if (checkCallingOrSelfPermission(permissions[position]) == PackageManager.PERMISSION_GRANTED) {
                        viewHolder.tbtnPermit.setChecked(true);
                    } else {
                        viewHolder.tbtnPermit.setChecked(false);
                    }
                }

                // This listener keeps toggles from being switched off. Below API 23 any change is
                // undone; from 23 on, switching off is undone with a hint to use settings. Undoing
                // with setChecked(true) fires this listener again with isChecked true, which on
                // API 23+ reaches the request branch.
                viewHolder.tbtnPermit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if(Build.VERSION.SDK_INT<23){
                            Toast.makeText(getApplicationContext(),"Dynamic permissions only supported on Android 6+ ", Toast.LENGTH_LONG).show();
                            viewHolder.tbtnPermit.setChecked(true);
                        }else {
                            // Switching on requests only this row's permission, with the row
                            // position (0 to 4) as the request code. The toggle stays checked even
                            // after a denial until a later getView call re-reads the grant state.
                            if(!isChecked){
                                Toast.makeText(getApplicationContext(),"Please use device settings to disable Permissions", Toast.LENGTH_SHORT).show();
                                viewHolder.tbtnPermit.setChecked(true);
                            }else {
                                //call permission
                                ActivityCompat.requestPermissions(PermissionPage.this,new String[]{permissions[position]},position);
                            }
                        }
                    }
                });
            // Texts and image are set on every call, so a recycled row never keeps another
            // position's content.
            viewHolder.tvPermit.setText(list.get(position));
            viewHolder.tvdesc.setText(listdesc.get(position));
            viewHolder.imageView.setImageResource(listimage.get(position));
            return view;
        }
    }


}
