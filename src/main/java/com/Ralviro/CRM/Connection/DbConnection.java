/*
 * A SQLite helper for the local "LMS" database at schema version 37, which also carries a large
 * set of static fields that act as process-wide shared state, plus static helpers that format
 * phone numbers and amounts. The sync methods call a ClsWebConnection for a company, parse the
 * returned text as a JSON array and replace the rows of one table with the result.
 * FunFillProductMaster, FunSyncShowCaseImages and SyncCompLogo read the static StrCompID, so it
 * must be set before they run. The other methods insert, look up, count or delete rows in the
 * contact, showcase and phone-contact tables. These database methods catch and print their
 * exceptions instead of throwing them.
 */
package com.Ralviro.CRM.Connection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DbConnection extends SQLiteOpenHelper {

    /**
     * These are the column and table names of the EULA-check table, which onCreate creates and
     * which onUpgrade and deletealltable empty.
     */
    public static final String CHECK_EULA = "CHECK_EULA";
    public static final String TABLE_NAME = "LEADCUBE_EULA_CHECK";
    /**
     * The static fields below are shared by every caller in the process, not by one helper
     * instance, and they hold whatever value was last assigned.
     */
    public static String StrMyCallID;
    public static String StrMyLeadID;
    public static String StrSelectedCustID;
    /**
     * Company ID that FunFillProductMaster, FunSyncShowCaseImages and SyncCompLogo pass to the
     * server call; a null or stale value goes to the server as it is.
     */
    public static String StrCompID;
    public static String StrTaskId;
    public static Boolean emailblockstatus;
    public static int tabPosition;
    public static int strDashtabPosition;
    public static Boolean boolInquiry = false;
    public static String strWhereFrom = "";
    public static String strComplink = "http://www.vendor-site.example";
    public static String STR_USER_EMP = "EMPLOYEE";
    public static String STR_USER_CUSTOMER = "CUSTOMER";
    public static String STR_USER_SE = "SUPPORT";
    public static String StrLeadPosition="", strcommingt = "";
    public static String strLeadPerName="", strLeadPersonName="";
    public static String STR_FREE_USER="", strIsSupport ="";
    public static String strCalledForAllLeads="", strLeadGSTTin="";
    public static String outstandingSelEmp, phlTotOutsAmt;
    public static String strSelCompID,strMapCheck,strUserName,strComplaintID="",strLeadChart="",strUserID,strCustomerLeadId,strSerial="",strLoginOTP="",strEmpIDForLeads="",strEmpIDForMeeting,strMapUserName,strPaymentOutstandingCheck,strOutstandingAmt,strselectedInqId="",strReceivedAmt,strProductName,strUnClosedTask,strDoneTask,strTodayTask,strUpcomingTask,strComplaintStageId="",strSelectedEnquiryId,strSelectedLeadName,strWebsite,strFilename, strComplaintResponse,strHideIcon="",meetingFor,strExpenseNumber="",strAddresses,strAddQuotation,strQuotationValue,strTotalAmt, strQuoProductName, strQuoAmount, strQuoQuantity, strQuoDiscount, strQuoTax, strQuoProductID,strServerToken,strUniqueNo;
    public static String selCompName,selPerName,selServName,selTransId,selOutAmt,selTotAmt;
    public static Double strTotalTax,strtotalAmount,strtotalDiscount;
    public static boolean strTotalDisStatus=true;
    public static JSONArray jsonArrayPublic, jsonArrayShared;
    public static String strTaskCaller="",strisleadMobile="",strisleadMail="",strCallbackStatus="",strSelectedTaskDate="",strWhatsappIsBusi="";
    public static int  loginType;
    public static String strMobile ="", strGreetingType ="",strGreetingLead ="";

    /**
     * These lists start empty and nothing in this class clears them, so their entries persist
     * across screens until a caller removes them.
     */
    public static ArrayList<String> arrSpinProductID = new ArrayList<>();
    public static ArrayList<String> arrQuantity = new ArrayList<>();
    public static ArrayList<String> arrPrice = new ArrayList<>();
    public static ArrayList<String> arrDiscount= new ArrayList<>();
    public static ArrayList<String> arrTaxID= new ArrayList<>();
    public static ArrayList<String> arrTaxName= new ArrayList<>();
    public static ArrayList<String> arrTaxAmount = new ArrayList<>();
    public static ArrayList<String> arrlistApprovedID = new ArrayList<>();
    public static ArrayList<String> arrRupeeCheck = new ArrayList<>();
    public static ArrayList<String> arrPercentCheck = new ArrayList<>();
    public static ArrayList<String> arrayBoolChecked = new ArrayList<>();
    public static ArrayList<String> arrTaxValue = new ArrayList<>();
    public static ArrayList<String> arrTaxPercent= new ArrayList<>();
    public static ArrayList<String> arrProductName= new ArrayList<>();

    public static ArrayList<String> arrCheckedProducts = new ArrayList<>();
    public static ArrayList<Boolean> arrStatus = new ArrayList<>();
    public static ArrayList<Boolean> arrTaxStatus = new ArrayList<>();
    public static ArrayList<Boolean> arrTCStatus = new ArrayList<>();
    public static ArrayList<Boolean> arrPercentStatus = new ArrayList<>();


    public static ArrayList<String> arrRemark= new ArrayList<>();
    public static String strProdquotatinvoiceRemark = "" , strTaxQuotation = "", strTCQuotation = "";
    public static String strWhatsappSetting="" , strBankID ="";
    public static ArrayList<String> arrayDes = new ArrayList<>();
    public static ArrayList<String> arrcomTime = new ArrayList<>();
    public static String strLead="",strComplaints="",strExpense="",strProject="",strAccount="",strMyselfTask="";
    /**
     * Each helper instance has its own server-connection object, and every sync method here
     * fetches its data through it.
     */
    ClsWebConnection oClsServerConn = new ClsWebConnection();



    /**
     * The length and the slice count characters, not digits, so the input is expected to contain
     * digits only. For example, "09876543210" (11 characters) keeps "9876543210" and returns
     * "+919876543210", while "12345" comes back unchanged. A null input throws.
     */
    public static String FunFormatNumber( String number) {

        // Numbers of ten or more digits keep their last ten digits with the +91 prefix
        if(number.length()>=10)  {
            return "+91" + number.substring(number.length() - 10, number.length());
        } else {
            return number;
        }
    }

    /**
     * Returns the amount with Indian-style digit grouping and two paise digits. For example,
     * "1234567.5" splits into "1234567" and "5", and the paise are padded to "50". The loop then
     * builds ",567", then ",34,567", then ",12,34,567", and the leading comma is dropped, giving
     * "12,34,567.50".
     */
    public static String FunUpdateAmount(String oamt)
    {
        String amtWithoutPaise=null;
        String amount="";
        String paise="00";
        // Blank input and the exact string "0" both return "0.00" early. A null input throws here.
        if(oamt.trim().isEmpty())
        {
            return "0.00";

        }else if(oamt.equalsIgnoreCase("0"))
        {
            return "0.00";
        }
        else
        {
            try
            {
                // If there is no dot, index 1 is out of bounds and the caught exception leaves
                // paise at "00". Paise longer than two digits are kept whole, because rightPad
                // only lengthens.
                paise=oamt.split("\\.")[1];
                paise= StringUtils.rightPad(paise, 2, ('0'));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Only the text before the first dot is grouped.
            amtWithoutPaise=oamt.split("\\.")[0];

        }

        String amt= "";
        String token = "";

            // Removing commas lets text that is already formatted, such as "1,234", be grouped
            // again.
            String strDigits = amtWithoutPaise.replace(",","");
            strDigits = strDigits.replace(".00","");
            strDigits = strDigits.replace(".0","");
            char[] t = strDigits.toCharArray();
            int i=0;
            // Group digits from the right as 12,34,56,789
            for(i=0;i<t.length;i++)
            {
                token = t[t.length - 1 - i] + token;

                // A comma goes in front of the 3rd, 5th, 7th, 9th and 11th digit from the right;
                // digits beyond the eleventh get no further separator.
                switch (i)
                {
                    case 2:
                        token = "," + token;
                        break;
                    case 4:
                        token = "," + token;
                        break;
                    case 6:
                        token = "," + token;
                        break;
                    case 8:
                        token = "," + token;
                        break;
                    case 10:
                        token = "," + token;
                        break;
                }
            }

            amt = token;
        // When the digit count is 3, 5, 7, 9 or 11, the last step adds a comma before the leading
        // digit. For example, "123" becomes ",123" and is trimmed to "123". Input with nothing
        // before the dot, such as ".5", leaves amt empty, and substring throws here without being
        // caught.
        String amtCheck = amt.substring(0,1);
        if(amtCheck.equalsIgnoreCase(","))
        {
            amt = amt.substring(1);
        }
        amt=amt+"."+paise;


        return amt;
    }

    /**
     * Shows a long-duration toast; the calling thread needs a Looper, as Toast.makeText requires.
     */
    public static void ToastMessage(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    private Context context;
    /**
     * Opening a helper with the same name from anywhere in the app uses this same database file.
     */
    static String DATABASE_NAME = "LMS";
    /**
     * Raising this number makes Android call onUpgrade on the next open of an older database.
     */
    private static final int DATABASE_VERSION = 37;

    /**
     * The database file is not opened here; it is opened on the first call to getReadableDatabase
     * or getWritableDatabase.
     */
    public DbConnection(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this again from onUpgrade only adds missing
     * tables and never changes the columns of a table that already exists.
     */
    @Override

    public void onCreate(SQLiteDatabase db)
    {
        Log.d("onCreate", "START");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_VENDOR_MASTER (VENDORECODE TEXT,COMPANYID INTEGER, VENDORNAME TEXT, IPADDRESS TEXT, SERVERNAME TEXT, EXPIRYDATE TEXT)");
        // Fresh installs get SERIALKEY here, while older databases get it through the ALTER in
        // onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_USER_MASTER (USERID TEXT, USERNAME TEXT, USERTYPE TEXT,SERIALKEY TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_COMP_LOGO (LOGO TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_WHATSAPP(WHATSAPPNAME TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS LEADCUBE_EULA_CHECK (CHECK_EULA TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_PHONE_CONTACT(NUMBER TEXT,NAME TEXT,COMPANY TEXT,EMAIL TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_SHOWCASE(PHOTOS TEXT, DESCRIPTION TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS  TBL_BIRTHDAY_ALARM(PLAYED TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_COMPETITOR_ANALYSIS (KEYID INTEGER PRIMARY KEY AUTOINCREMENT, COMPETITORID TEXT, QUESTIONID TEXT, RATING TEXT, REMARK TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS GPS_TIME_MASTER (START_TIME INTEGER, END_TIME INTEGER, STATUS TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS LEADCUBE_MODE (MODE TEXT, STATUS TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_PRODUCT_MASTER (PRODUCT_ID TEXT, CATEGORY_NAME TEXT, PRODUCT_NAME TEXT, AMOUNT TEXT, GROUP_NAME TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_CONTACT (CODE TEXT, NAME TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_ALARM_MASTER (KEYID INTEGER PRIMARY KEY AUTOINCREMENT, ALARM_TIME TEXT, DESCRIPTION TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_BATTERY (KEYID INTEGER PRIMARY KEY AUTOINCREMENT, BATTERYSTATE TEXT, BDATE TEXT, BTIME TEXT, STATUS TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_TASK_COMMENT_SEND (TASK_ID TEXT, MESSAGE TEXT, COMP_ID TEXT, USER_ID TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_TASK_COMMENT_RECEIVE (TASK_ID TEXT, MESSAGE TEXT, DATE TEXT, TIME TEXT, EMPID TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_QUOTATION_TC_MASTER (TERMS TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_INVOICE_TC_MASTER (TERMS TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_LEAD_LOCATION (LEAD_ID TEXT, LATITUDE TEXT, LONGITUDE TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_ADS (COMPID TEXT, PHOTO TEXT, COMPNAME TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_NOTIFICATION_MASTER (NOTIFICATION TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_FIREBASE_TOKEN (TOKEN TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_CUSTOMER_PRODUCT_MASTER (PRODUCT_ID TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_CUSTOMER_DETAILS (KEYID TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_CALL_DETAILS (KEYID TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_CALL_LOG_FORMAT (FORMAT TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS TBL_ADVERTISEMENT (KEYID TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // The ALTER must run before onCreate, because CREATE TABLE IF NOT EXISTS skips the
        // existing table and would never add the column.
        if (oldVersion < 37) {
            db.execSQL("ALTER TABLE TBL_USER_MASTER ADD SERIALKEY TEXT");
        }
        // Android calls onUpgrade only when newVersion is greater than oldVersion, so this holds
        // on each upgrade and clears the stored EULA row every time.
        if (oldVersion <= newVersion) {
            db.execSQL("DELETE FROM LEADCUBE_EULA_CHECK");
        }

        // Creates any tables added since the old version; existing rows in the other tables are
        // kept.
        onCreate(db);
    }

    /**
     * Refreshes TBL_PRODUCT_MASTER from the server's product list for StrCompID.
     */
    public void FunFillProductMaster()
    {
        JSONArray jsonArray;
        String strServerResult = "";
        try {
            strServerResult = oClsServerConn.FunGetProductGroupWise(StrCompID);
            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();
            // An empty or "[]" response leaves the current products in place.
            if (!strServerResult.equalsIgnoreCase("") && !strServerResult.equalsIgnoreCase("[]")) {
                jsonArray = new JSONArray(strServerResult);
                // The delete runs only after the JSON has parsed, so a malformed response throws
                // first and the old rows survive. The inserts are not in a transaction, so a
                // failure mid-loop leaves a partial table.
                oSqlLitedatabase.delete("TBL_PRODUCT_MASTER", null, null);
                // One ContentValues is reused, which is safe because each iteration overwrites all
                // five keys; optString gives "" for a missing key.
                ContentValues cv = new ContentValues();
                // Reading all Product one by one...
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);

                    cv.put("PRODUCT_ID", c.optString("PRODUCTID"));
                    cv.put("CATEGORY_NAME", c.optString("CATEGORYDESC"));
                    cv.put("PRODUCT_NAME", c.optString("PRODUCTNAME"));
                    cv.put("AMOUNT", c.optString("AMOUNT"));
                    cv.put("GROUP_NAME", c.optString("GROUPDESC"));
                    oSqlLitedatabase.insert("TBL_PRODUCT_MASTER", null, cv);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Ex in fillingProduct", String.valueOf(e));

        }
    }

    /**
     * Refreshes LEADCUBE_MODE with Mode/Status pairs for the given company.
     */
    public void FunFillLeadcubeMode(String strComp)
    {
        try {
            JSONObject jsonObj;
            String strServerResult="";

            strServerResult = oClsServerConn.FunGetLeadCubeModeStatus(strComp);
            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();
            // Only "[]" is skipped. An empty response still reaches the delete, then the JSONArray
            // constructor throws and the exception is caught, which leaves the table empty.
            if (!strServerResult.equalsIgnoreCase("[]")) {
                oSqlLitedatabase.delete("LEADCUBE_MODE", null, null);

                JSONArray jsonArray = new JSONArray(strServerResult);
                if (jsonArray.length() != 0)
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObj = jsonArray.getJSONObject(i);

                        ContentValues cv = new ContentValues();
                        cv.put("MODE",jsonObj.optString("Mode"));
                        cv.put("STATUS",jsonObj.optString("Status"));

                        oSqlLitedatabase.insert("LEADCUBE_MODE", null, cv);
                    }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            Log.d("Ex LeadcubeMode",String.valueOf(e));
        }
    }

    /**
     * Adds a row without any duplicate check, so the same name can be stored more than once.
     */
    public void FunFillContact(String strUserCode, String strName)
    {
        try {
            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("CODE", strUserCode);
            cv.put("NAME", strName);
            oSqlLitedatabase.insert("TBL_CONTACT", null, cv);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the CODE of the last row whose NAME matches, or "" when there is no match or an
     * error occurs.
     */
    public String FindContactId(String strUserName)
    {
      String strUserId = "";
        try{

            SQLiteDatabase db = getReadableDatabase();
            // String.valueOf turns a null name into the text "null", which is then searched for
            // literally. Column 0 of select * is CODE, following the column order in onCreate.
            Cursor c = db.rawQuery("select * from TBL_CONTACT where NAME = ?", new String[]{String.valueOf(strUserName)});
            while (c.moveToNext())
            {
                strUserId = c.getString(0);
            }
            c.close();
        }catch (Exception ex)
        {
            ex.printStackTrace();
            strUserId = "";
        }
        return strUserId;
    }

    /**
     * Returns the number of showcase rows, or 0 on any error.
     */
    public int CheckDBForShowCaseImages()
    {
        int count =0;

        try{
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("Select * from TBL_SHOWCASE", null);
            count = cursor.getCount();
            cursor.close();
            // This closes the helper's shared connection; the next getReadableDatabase or
            // getWritableDatabase call reopens it.
            sqLiteDatabase.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            count = 0;
        }
        return count;
    }

    /**
     * Returns "nodata" for an empty or "[]" response, "catch" on any exception, and "true" after
     * the table has been replaced.
     */
    public String FunSyncShowCaseImages()
    {
        JSONArray jsonArray = null;
        String strServerResult = "";
        JSONObject jsonObject;
        try
        {
            strServerResult = oClsServerConn.FunShowCase(StrCompID);

            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();

            if (strServerResult.equalsIgnoreCase("") || strServerResult.equalsIgnoreCase("[]"))
            {
                return "nodata";
            } else
            {
                // Replace the stored showcase with the server's list
                if (!strServerResult.equalsIgnoreCase("[]")) {

                    // Unlike FunFillProductMaster, the delete runs before parsing, so a malformed
                    // response empties the showcase table and the method returns "catch".
                    oSqlLitedatabase.delete("TBL_SHOWCASE", null, null);

                    jsonArray = new JSONArray(strServerResult);

                    ContentValues cv = new ContentValues();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        cv.put("PHOTOS", jsonObject.optString("SHOWCASE"));
                        cv.put("DESCRIPTION", jsonObject.optString("SHOWCASEDESC"));

                        oSqlLitedatabase.insert("TBL_SHOWCASE", null, cv);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return "catch";
        }
        return "true";
    }

    /**
     * Keeps a single logo row by deleting the old row before inserting the new one.
     */
    public void SyncCompLogo()
    {
        String strResult="";
        try {
            strResult = oClsServerConn.FunGetVendoreLogo(StrCompID);
            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();

            // "NA" keeps the stored logo; any other result, including an empty string, replaces
            // it.
            if(!strResult.equalsIgnoreCase("NA"))
            {
                oSqlLitedatabase.delete("TBL_COMP_LOGO", null, null);

                ContentValues cvVen = new ContentValues();
                cvVen.put("LOGO",strResult);
                oSqlLitedatabase.insert("TBL_COMP_LOGO", null, cvVen);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * A separate helper on the same file is used here and then closed. Rows are deleted but the
     * tables stay. The static fields are not reset. Rows in TBL_WHATSAPP, TBL_PHONE_CONTACT,
     * TBL_BIRTHDAY_ALARM, TBL_BATTERY, TBL_INVOICE_TC_MASTER, TBL_LEAD_LOCATION and TBL_ADS are
     * kept.
     */
    public void deletealltable()  {

        try {
            DbConnection dbHelper = new DbConnection(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // The statements run one by one with no transaction, so an exception stops the deletes
            // that follow while the earlier ones stay done.
            db.execSQL("DELETE FROM TBL_VENDOR_MASTER;");
            db.execSQL("DELETE FROM TBL_USER_MASTER;");
            db.execSQL("DELETE FROM TBL_COMP_LOGO;");
            db.execSQL("DELETE FROM TBL_PRODUCT_MASTER;");
            db.execSQL("DELETE FROM TBL_CUSTOMER_PRODUCT_MASTER;");
            db.execSQL("DELETE FROM TBL_ADVERTISEMENT;");
            db.execSQL("DELETE FROM TBL_CUSTOMER_DETAILS;");
            db.execSQL("DELETE FROM TBL_CALL_DETAILS;");
            db.execSQL("DELETE FROM TBL_CALL_LOG_FORMAT;");
            db.execSQL("DELETE FROM TBL_ALARM_MASTER;");
            db.execSQL("DELETE FROM TBL_COMPETITOR_ANALYSIS;");
            db.execSQL("DELETE FROM TBL_TASK_COMMENT_RECEIVE;");
            db.execSQL("DELETE FROM TBL_TASK_COMMENT_SEND;");
            db.execSQL("DELETE FROM TBL_QUOTATION_TC_MASTER;");
            db.execSQL("DELETE FROM GPS_TIME_MASTER;");
            db.execSQL("DELETE FROM LEADCUBE_MODE;");
            db.execSQL("DELETE FROM LEADCUBE_EULA_CHECK;");
            db.execSQL("DELETE FROM TBL_NOTIFICATION_MASTER;");
            db.execSQL("DELETE FROM TBL_CONTACT;");
            db.execSQL("DELETE FROM TBL_SHOWCASE;");
            db.execSQL("DELETE FROM TBL_FIREBASE_TOKEN;");
            db.close();
            dbHelper.close();
        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }

    /**
     * Stores one phone contact with no duplicate check.
     */
    public void insertIntoMemberMaster(String number, String name, String company, String email)
    {
        try{
            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("NUMBER",number);
            cv.put("NAME",name);
            cv.put("COMPANY",company);
            cv.put("EMAIL",email);

            oSqlLitedatabase.insert("TBL_PHONE_CONTACT", null, cv);
            // The connection is closed after every insert, so inserting in a loop reopens the
            // database on each call.
            oSqlLitedatabase.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Removes every row from TBL_PHONE_CONTACT, for example before a fresh set is inserted through
     * insertIntoMemberMaster.
     */
    public void deleteMember()
    {
        try{
            SQLiteDatabase oSqlLitedatabase = this.getWritableDatabase();


            oSqlLitedatabase.delete("TBL_PHONE_CONTACT",null,null);


            oSqlLitedatabase.close();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }
}
