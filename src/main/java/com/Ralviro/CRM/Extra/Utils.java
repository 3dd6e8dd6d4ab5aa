/*
 * Holds uppercase string constants and one lookup that reads a mode's STATUS from the local SQLite
 * table LEADCUBE_MODE. Each call opens its own database connection and closes the cursor and
 * database on every path.
 */
package com.Ralviro.CRM.Extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Ralviro.CRM.Connection.DbConnection;

public class Utils {

    /**
     * Plain uppercase text constants; none is referenced inside this class.
     */
    public static final String strStatus = "STATUS";
    public static final String strExpense = "EXPENSE";
    public static final String strGroup = "GROUP";
    public static final String strDocument = "DOCUMENT";
    public static final String strMode = "MODE";
    public static final String strCompetitor = "COMPETITOR";
    public static final String strTaskManagement = "TASK";
    public static final String strFeedback = "FEEDBACK";
    public static final String strCommercial = "COMMERCIAL";

    // A mode counts as enabled unless its stored STATUS says otherwise.
    public static boolean getModeValueFromDatabase(Context context, String strTableName){

        SQLiteDatabase db = new DbConnection(context).getReadableDatabase();
        Cursor cursor = null;

        try{

            // The mode name is bound as a query argument rather than concatenated into the SQL.
            String strQuery = "SELECT STATUS FROM LEADCUBE_MODE WHERE MODE = ?";

            cursor = db.rawQuery(strQuery, new String[]{strTableName});

            // Only the first matching row is read when several share the same MODE.
            if(cursor.getCount() > 0 && cursor.moveToFirst()){

                @SuppressLint("Range") String strStatus = cursor.getString(cursor.getColumnIndex("STATUS"));

                // The comparison ignores case, so "TRUE" and "true" both return true, while any
                // other text, such as "1", returns false.
                if(strStatus.equalsIgnoreCase("True")){

                    cursor.close();
                    db.close();
                    return true;
                }
                else{

                    cursor.close();
                    db.close();
                    return false;
                }
            }

            // No matching row means the mode was never stored, and the method answers true.
            cursor.close();
            db.close();
            return true;
        }catch(Exception e){e.printStackTrace();if(cursor != null) cursor.close();db.close(); return true;}
    }

}
