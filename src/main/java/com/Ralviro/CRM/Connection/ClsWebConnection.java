package com.Ralviro.CRM.Connection;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import java.io.EOFException;
import org.apache.commons.lang3.StringUtils;

/**
 * Blocking SOAP 1.1 client for the ServerService.asmx endpoints. Each method builds its URL from
 * the static address settings, posts one request and returns the server's result as text, or "" on
 * any exception. transport.call does network I/O, so on Android these methods must run off the
 * main thread. Otherwise the call throws and the method quietly returns "".
 */
// Methods that each build a SOAP request to the server service, send it, and return the response text.
/**
 * Wraps each ServerService.asmx operation in one method. Each builds the endpoint, sends a SOAP
 * 1.1 request and returns the response text, or "" when any exception is thrown.
 */
public class ClsWebConnection {
    static URL url;
    public static String StrLocalIPAddress = "";
    static Context context;
    /**
     * Fallback company and user IDs, sent when a caller's company ID matches StrIsBlank.
     */
    public static String StrCompanyIdnew = "";
    public static String StrUserIdnew = "";
    /**
     * Virtual directory under the host. Null or "NA" (any case, surrounding spaces ignored) puts
     * the service at the host root.
     */
    public static String StrLocalServiceName = "";
    private int retryCount = 0;
    static DbConnection oDBCon = new DbConnection(context);
    /**
     * Each method compares its incoming company ID with this field to decide whether to fall back
     * to the static IDs.
     */
    String StrIsBlank = "";

    public static boolean FunIsNetAvailable() {

        TrafficStats.setThreadStatsTag(0xf00d);
        HttpURLConnection urlConnection = null;
        try {

            url = new URL("https://www.google.com");
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.disconnect();
            Log.d("Internet", " @@@@@@@@ Internet connected @@@@@@");
            return true;

        } catch (IOException e) {
            Log.d("Internet", " @@@@@@@@ Internet not connected @@@@@@");
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            TrafficStats.clearThreadStatsTag();

        }
    }



    public static boolean FunServerAvailable(){
        try {
            HttpURLConnection urlc = (HttpURLConnection)
                    (new URL("http://android.crm-service.example/ServerService.asmx").openConnection());
            urlc.connect();
            urlc.disconnect();
            Log.d("Server", " @@@@@@@@ Server connected @@@@@@");
            return true;
        } catch (IOException e1) {
            Log.d("Server", " @@@@@@@@ Server not connected @@@@@@");
            return false;
        }
    }

    private String StrAndroidServerURL ="http://android.crm-service.example/ServerService.asmx";

    public String FunSetVeriables(String StrCompanyId,String StrUserId){
        StrCompanyIdnew=StrCompanyId;
        StrUserIdnew=StrUserId;
        Log.d("StrCompanyId", StrLocalIPAddress.toString());
        Log.d("StrUserId", StrLocalServiceName.toString());
        return "";
    }

    public static String FunValidateCompanyIdBlank(){
        DbConnection.StrCompID = StrCompanyIdnew;
        DbConnection.strUserID = StrUserIdnew;
        Log.d("ClsConnectionStrCompanyId", DbConnection.StrCompID);

        return "";
    }

    public String FunValidateVendore(String StrVendoreCode) {
        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = StrAndroidServerURL;
        final String METHOD_NAME = "FunValidateVendore";
        final String SOAP_ACTION = "http://tempuri.org/FunValidateVendore";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);
        objRequest.addProperty("StrVendoreCode", StrVendoreCode);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("in FunValidateVendo res",string.toString());
        } catch (Exception e) {
            Log.d("Ex in FunValidateVen",e.toString());
        }
        return string;
    }

    public String FunGetPrefix(String StrVendoreCode){
        String string = "";
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }
        // "NA" means the service sits directly at the server root
        final String URL =
                StrLocalServiceName.trim().equalsIgnoreCase("NA") ?"http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunGetPrefix";
        final String SOAP_ACTION = "http://tempuri.org/FunGetPrefix";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrVendoreCode);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {

            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetPrefix res",string.toString());
        } catch (Exception e) {
            Log.d("Ex FunGetPrefix",e.toString());
        }
        return string;
    }

    public String FunValidateEmpVendor(String StrVendoreID, String StrEmpID) {
        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = StrAndroidServerURL;

        final String METHOD_NAME = "FunValidateEmpVendor";
        final String SOAP_ACTION = "http://tempuri.org/FunValidateEmpVendor";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompID", StrVendoreID);
        objRequest.addProperty("StrEmpID", StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
        }
        catch (java.io.EOFException e){
            if (retryCount<3)
            {
                retryCount++;
                FunValidateEmpVendor(StrVendoreID,StrEmpID);
            }
        }
        catch (Exception exception) {
            Log.d("Ex FunValidateEmpVend",exception.toString());
        }
        return string;
    }

    public String FunValidateKeyEmpVendor(String StrVendoreID,String StrEmpID,String StrSerialID) {

        if(StrVendoreID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrVendoreID=StrCompanyIdnew;
        }

        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = StrAndroidServerURL;

        final String METHOD_NAME = "FunValidateKeyEmpVendor";
        final String SOAP_ACTION = "http://tempuri.org/FunValidateKeyEmpVendor";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompID", StrVendoreID);
        objRequest.addProperty("StrEmpID", StrEmpID);
        objRequest.addProperty("StrSerialID", StrSerialID);
        Log.d("Ex serailkey     responnse", StrSerialID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);

            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("Ex FunKeyEmpVendor     responnse", string);
        }
        catch (java.io.EOFException e){
            if (retryCount<3)
            {
                retryCount++;
                FunValidateKeyEmpVendor(StrVendoreID,StrEmpID,StrSerialID);
            }
        }
        catch (Exception exception) {
            Log.d("Ex FunKeyEmpVendor",exception.toString());
        }
        return string;
    }

    public String FunGetVendoreDetail(String StrVendoreCode) {
        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = StrAndroidServerURL;

        final String METHOD_NAME = "FunGetVendoreDetail";
        final String SOAP_ACTION = "http://tempuri.org/FunGetVendoreDetail";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrVendoreCode", StrVendoreCode);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {

                request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetVendorDetail",string.toString());
        }
        catch(Exception e) {
            Log.d("E FunGetVendoreDetail",e.toString());
        }

        return string;
    }
    public String FunGetCompanyLogo(String StrCompanyID){
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
        }
        String string = "";
        if(StrLocalServiceName == null){
            StrLocalServiceName = "NA";
        }
        final String URL =
                StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunGetCompanyLogo";
        final String SOAP_ACTION = "http://tempuri.org/FunGetCompanyLogo";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID",StrCompanyID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);

        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetCompanyLogo res=",string.toString());
        }
        catch (Exception e) {
            Log.d("Ex in FunGetCompanyLogo",e.toString());
        }
        return string;
    }

    public String FunGetVendoreLogo(String StrCompanyID){
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
        }
        String string = "";
        if(StrLocalServiceName == null){
            StrLocalServiceName = "NA";
        }
        final String URL =
                StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunGetVendoreLogo";
        final String SOAP_ACTION = "http://tempuri.org/FunGetVendoreLogo";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID",StrCompanyID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetVendorLogo res=",string.toString());
        } catch (Exception e) {
            Log.d("Ex in FunGetVendorLogo",e.toString());
        }
        return string;
    }

    public String FunValidateUser(String StrCompanyID,String StrLoginName,String StrPassword,String StrSerialID){
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
        }
        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }
        final String URL;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
            URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else {
            URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        Log.d("In FunValidateUser",URL);
        final String METHOD_NAME = "FunValidateUser";
        final String SOAP_ACTION = "http://tempuri.org/FunValidateUser";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginName", StrLoginName);
        objRequest.addProperty("StrPassword", StrPassword);
        objRequest.addProperty("StrSerialID", StrSerialID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("in FunValidateUser res",string.toString());
        } catch (Exception e) {
            Log.d("Ex FunValidateUser",e.toString());
        }
        return string;
    }

    public String FunValidateCustomer(String StrCompanyID,String StrAndroidCode){
        String string = "";
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }
        final String URL = StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunValidateCustomer";
        final String SOAP_ACTION = "http://tempuri.org/FunValidateCustomer";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrAndroidCode", StrAndroidCode);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {

            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunValidateCustomer res",string.toString());
        } catch (Exception e) {
            Log.d("Ex FunValidateCustomr",e.toString());
        }
        return string;
    }

    public String FunValidateCustomerByLeadID(String StrCompanyID,String StrLeadID){
        String string = "";
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }
        final String URL =
                StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunValidateCustomerByLeadID";
        final String SOAP_ACTION = "http://tempuri.org/FunValidateCustomerByLeadID";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLeadID", StrLeadID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {

            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("ValidateCustomerByLead",string.toString());
        } catch (Exception e) {
            Log.d("ValidateCustomerByLead",e.toString());
        }
        return string;
    }

    public String FunGetAndroidVersionEmp(String StrVendoreCode,String StrVersion,String strUserID) {
        if(strUserID== StrIsBlank) {
            FunValidateCompanyIdBlank();
            strUserID = StrUserIdnew;
        }
        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = StrAndroidServerURL;

        final String METHOD_NAME = "FunGetAndroidVersionEmp";
        final String SOAP_ACTION = "http://tempuri.org/FunGetAndroidVersionEmp";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("VendoreCode", StrVendoreCode);
        objRequest.addProperty("StrVersion", StrVersion);
        objRequest.addProperty("UserID", strUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {

            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetAndroidVersion",string.toString());
        } catch (Exception e) {
            Log.d("Ex FunGetAndroidVersion",e.toString());
        }
        return string;
    }

    public String FunGetAndroidVersionCust(String StrVendoreCode,String StrVersion,String strUserID) {
        String string = "";
        final String NAMESPACE = "http://tempuri.org/";
        final String URL = StrAndroidServerURL;

        final String METHOD_NAME = "FunGetAndroidVersionCust";
        final String SOAP_ACTION = "http://tempuri.org/FunGetAndroidVersionCust";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("VendoreCode", StrVendoreCode);
        objRequest.addProperty("StrVersion", StrVersion);
        objRequest.addProperty("UserID", strUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL);
        try {

            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex FunGetAndroidVersion",e.toString());
        }
        return string;
    }

    public String FunGetTodaysTask(String StrCompanyID,String StrLoginID){
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID=StrUserIdnew;
        }
        String string = "";
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }
        final String URL =
                StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunGetTodaysTask";
        final String SOAP_ACTION = "http://tempuri.org/FunGetTodaysTask";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("in FunGetTodaysTask res",string.toString());
        } catch (Exception e) {
            Log.d("Ex in FunGetTodaysTask",e.toString());
        }
        return string;

    }
    public String FunGetJRTodaysTask(String StrCompanyID,String StrLoginID){
        String string = "";
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID=StrUserIdnew;
        }
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }

        final String URL = StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunGetJRTodaysTask";
        final String SOAP_ACTION = "http://tempuri.org/FunGetJRTodaysTask";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetJRTodaysTask",string.toString());
        }
        catch (java.io.EOFException e){
            if (retryCount<3)
            {
                retryCount++;
                FunGetJRTodaysTask(StrCompanyID,StrLoginID);
            } else {
                Log.w("FunGetJRTodaysTask", e.toString());
            }

        }catch (Exception e) {
            Log.w("FunGetJRTodaysTask",e.toString());
        }
        return string;

    }

    public String FunGetJRUpcomingTask(String StrCompanyID,String StrLoginID){
        String string = "";
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID=StrUserIdnew;
        }
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }

        final String URL = StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";
        final String METHOD_NAME = "FunGetJRUpcomingTask";
        final String SOAP_ACTION = "http://tempuri.org/FunGetJRUpcomingTask";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetJRUpcomingTask",string.toString());
        }catch (java.io.EOFException e){
            if (retryCount<3)
            {
                retryCount++;
                FunGetJRUpcomingTask(StrCompanyID,StrLoginID);
            } else {
                Log.w("FunGetJRUpcomingTask", e.toString());
            }

        } catch (Exception e) {
            Log.w("FunGetJRUpcomingTask",e.toString());
        }
        return string;

    }

    public String FunGetJRUnclosedTask(String StrCompanyID,String StrLoginID){
        String string = "";
        if(StrCompanyID==StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID=StrUserIdnew;
        }
        if(StrLocalServiceName== null){
            StrLocalServiceName = "NA";
        }

        final String URL = StrLocalServiceName.trim().equalsIgnoreCase("NA") ? "http://"+StrLocalIPAddress+"/ServerService.asmx" : "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        final String NAMESPACE = "http://tempuri.org/";

        final String METHOD_NAME = "FunGetJRUnclosedTask";
        final String SOAP_ACTION = "http://tempuri.org/FunGetJRUnclosedTask";

        SoapObject objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {

            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetJRUnclosedTask",string.toString());
        }
        catch (java.io.EOFException e){
            if (retryCount<3)
            {
                retryCount++;
                FunGetJRUnclosedTask(StrCompanyID,StrLoginID);
            } else {
                Log.w("FunGetJRUnclosedTask", e.toString());
            }

        } catch (Exception e) {
            Log.w("FunGetJRUnclosedTask",e.toString());
        }
        return string;

    }

	public String FunGetAllTask(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		// "NA" means the service sits at the root of the local host
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetAllTask";
		String SOAP_ACTION = "http://tempuri.org/FunGetAllTask";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetAllTask",response.toString());
			return response.toString();

		} catch (Exception e) {
			Log.d("Ex in FunGetAllTask", e.toString());
		}
		return "";
	}

	public String FunGetMyRecentLead(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetMyRecentLead";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyRecentLead";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetMyLead",response.toString());
			return response.toString();

		} catch (Exception e) {
			Log.d("Ex in FunGetMyReentLead", e.toString());
		}
		return "";
	}
	public String FunGetMyCustomer(String StrCompanyID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetMyCustomer";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyCustomer";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetMyLead",response.toString());
			return response.toString();

		} catch (Exception e) {
			Log.d("Ex in FunGetMyReentLead", e.toString());
		}
		return "";
	}
	public String FunGetJRDoneTask(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetJRDoneTask";
		String SOAP_ACTION = "http://tempuri.org/FunGetJRDoneTask";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("FunGetJRDoneTask",response.toString());
			return response.toString();

		} catch (EOFException e) {
			// retry a dropped connection a limited number of times
			if (retryCount < 3) {
				retryCount++;
				return FunGetJRDoneTask(StrCompanyID, StrEmpID);
			} else {
				Log.w("FunGetJRDoneTask", e.toString());
			}
		} catch (Exception e) {
			Log.w("FunGetJRDoneTask", e.toString());
		}
		return "";
	}

	public String FunGetLeadDetails(String StrCompanyID, String StrLeadID) {
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		String METHOD_NAME = "FunGetLeadDetails";
		String SOAP_ACTION = "http://tempuri.org/FunGetLeadDetails";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetLeadDetails",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("EX in FunGetLeadDetails", e.toString());
		}
		return "";
	}
	
	public String FunSendBusinessProfile(String StrCompanyID, String StrLeadID, String StrUserID, String ProfileName) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunSendBusinessProfile";
		String SOAP_ACTION = "http://tempuri.org/FunSendBusinessProfile";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrUserID", StrUserID);
		request.addProperty("ProfileName",ProfileName);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunSendBinessProfile",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex in FunSendBusifile", e.toString());
		}
		return "";
	}

	public String FunAddTask(String StrCompanyID, String StrLeadID, String StrTaskHeader, String StrTaskDetail, String StrTaskDate, String StrTaskTime, String StrUserID, String strAddressID,String Strduration,String Straddress,String strRemind) {	
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunAddTask";
		String SOAP_ACTION = "http://tempuri.org/FunAddTask";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrTaskHeader", StrTaskHeader);
		request.addProperty("StrTaskDetail", StrTaskDetail);
		request.addProperty("StrTaskDate", StrTaskDate);
		request.addProperty("StrTaskTime", StrTaskTime);
		request.addProperty("StrUserID", StrUserID);
		request.addProperty("AddressID", strAddressID);
		request.addProperty("StrDuration", Strduration);
		request.addProperty("StrAddress", Straddress);
		request.addProperty("StrRemind",strRemind);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunAddTask respo",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunAddTask",e.toString());
		}
		return "";
	}

	public String FunAddNA(String StrCompanyID, String StrLeadID, String StrNAID, String StrNADate, String StrNATime, String StrNADesc, String StrUserID,Boolean sendReminder,String taskId) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunAddNA";
		String SOAP_ACTION = "http://tempuri.org/FunAddNA";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrNAID", StrNAID);
		request.addProperty("StrNADate",StrNADate);
		request.addProperty("StrNATime", StrNATime);
		request.addProperty("StrNADesc", StrNADesc);
		request.addProperty("StrUserID", StrUserID);
		request.addProperty("SendReminder",sendReminder);
		request.addProperty("TaskID",taskId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunAddNA response =", response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunAddNA",e.toString());
		}
		return "";
	}

	public String FunAddNote(String StrCompanyID, String StrLeadID,String StrNote, String StrUserID,final String NoteId) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunAddNote";
		String SOAP_ACTION = "http://tempuri.org/FunAddNote";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrNote", StrNote);
		request.addProperty("StrUserID", StrUserID);
		request.addProperty("StrNoteId", NoteId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunAddNote",e.toString());
		}
		return "";
	}

	public String FunAddExpense(String StrCompanyID, String StrLeadID, String StrEstamation_ID, String StrEstamation_Date, String StrEstamationDesc, String StrEstAmt, String StrActualAmt, String StrExpenseImage, String StrUserID,String StrProjectID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// expenses always go to the central server
		String StrServerOrLocal = StrAndroidServerURL;
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String METHOD_NAME = "FunAddExpense";
		String SOAP_ACTION = "http://tempuri.org/FunAddExpense";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrExpenseID", StrEstamation_ID);
		request.addProperty("StrExpenseDate", StrEstamation_Date);
		request.addProperty("StrExpenseDesc", StrEstamationDesc);
		request.addProperty("StrExpenseAmount", StrEstAmt);
		request.addProperty("StrActualAmount", StrActualAmt);
		request.addProperty("StrImageValue", StrExpenseImage);
		request.addProperty("StrUserID", StrUserID);
		request.addProperty("StrProjectID", StrProjectID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("inside FunAddExpnse res",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex in FunAddExpense",e.toString());
		}
		return "";
	}

	public String FunGetExpenseMaster(String StrCompanyID, String StrEMPID) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEMPID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetExpenseMaster";
		String SOAP_ACTION = "http://tempuri.org/FunGetExpenseMaster";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpId", StrEMPID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex FunGetExpenseMaster",e.toString());
		}
		return "";
	}
	
	public String FunPettyCashExpenceMaster(String StrCompanyID, String StrEMPID) {	
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunPettyCashExpenceMaster";
		String SOAP_ACTION = "http://tempuri.org/FunPettyCashExpenceMaster";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEMPID", StrEMPID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex FunGetExpenseMaster",e.toString());
		}
		return "";
	}

	public String FunGetNA(String StrCompanyID, String StrMode) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetNA";
		String SOAP_ACTION = "http://tempuri.org/FunGetNA";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrMode", StrMode);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetNA respse =", response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunGetNA",e.toString());
		}
		return "";
	}
	
	public String FunGetMeetingTypeMaster(String StrCompanyID, String StrMode) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetMeetingTypeMaster";
		String SOAP_ACTION = "http://tempuri.org/FunGetMeetingTypeMaster";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrMode", StrMode);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetMeetin",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunGetNA",e.toString());
		}
		return "";
	}

	public String FunGetUnclosedTask(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}

		String METHOD_NAME = "FunGetUnclosedTask";
		String SOAP_ACTION = "http://tempuri.org/FunGetUnclosedTask";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetUnclodTask res",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex FunGetUnclosedTask",e.toString());
		}
		return "";
	}

	public String FunCloseTask(String StrCompanyID, String StrEmpID, String StrTaskID) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunCloseTask";
		String SOAP_ACTION = "http://tempuri.org/FunCloseTask";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		request.addProperty("TaskID", StrTaskID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunCloseTask re",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{ 
			Log.d("Exption in FunCloseTask",e.toString());
		}
		return "";
	}

    public String FunDashboard(String StrCompanyId, String StrEmpID) {
        String StrResultedValue = "";

        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
            StrEmpID= StrUserIdnew;
        }


        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunDashboard";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrEmpId", StrEmpID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunDashboard res", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunDashboard", e.toString());
        }
        return StrResultedValue;
    }

    public String FunGetProductGroupWise(String StrCompanyId) {
        String StrResultedValue = "";

        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
        }


        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetProductGroupWise";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunGetProductName res", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunGetPructGroupWise", e.toString());
        }
        return StrResultedValue;
    }

    public String FunAddNewLeadForEnquiry(String StrCompanyId, String StrEmpID, String StrFirstName, String StrLastName, String StrDesignation, String StrCompanyName, String StrEmail, String StrPhone, String StrMobile, String StrWebsite, String StrLeadSource, String StrLeadBusinessProfileId, String StrDescription) {
        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunAddNewLeadForEnquiry";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrLoginID", StrEmpID);
        request.addProperty("StrFirstName", StrFirstName);
        request.addProperty("StrLastName", StrLastName);
        request.addProperty("StrDesignation", StrDesignation);
        request.addProperty("StrCompanyName", StrCompanyName);
        request.addProperty("StrEmail", StrEmail);
        request.addProperty("StrPhoneNumber", StrPhone);
        request.addProperty("StrMobileNumber", StrMobile);
        request.addProperty("StrWebSite", StrWebsite);
        request.addProperty("StrLeadSourceID", StrLeadSource);
        request.addProperty("StrBusinessProfileID", StrLeadBusinessProfileId);
        request.addProperty("StrNotes", StrDescription);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunAddNewLeadForEnquiry", result.toString());

        } catch (final Exception e) {
            Log.d("FunAddNewLeadForEnquiry", e.toString());
        }
        return StrResultedValue;
    }

    public String FunAddNewLead(String StrCompanyId, String StrEmpID, String StrFirstName, String StrLastName, String StrDesignation, String StrCompanyName, String StrEmail, String StrPhone, String StrMobile, String StrWebsite, String StrLeadSource, String StrLeadBusinessProfileId, String StrDescription) {
        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunAddNewLead";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrLoginID", StrEmpID);
        request.addProperty("StrFirstName", StrFirstName);
        request.addProperty("StrLastName", StrLastName);
        request.addProperty("StrDesignation", StrDesignation);
        request.addProperty("StrCompanyName", StrCompanyName);
        request.addProperty("StrEmail", StrEmail);
        request.addProperty("StrPhoneNumber", StrPhone);
        request.addProperty("StrMobileNumber", StrMobile);
        request.addProperty("StrWebSite", StrWebsite);
        request.addProperty("StrLeadSourceID", StrLeadSource);
        request.addProperty("StrBusinessProfileID", StrLeadBusinessProfileId);
        request.addProperty("StrNotes", StrDescription);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunAddNewLead", result.toString());

        } catch (final Exception e) {
            Log.d("FunAddNewLead", e.toString());
        }
        return StrResultedValue;
    }

    public String FunGetLeadSourceMaster(String StrCompanyId) {
        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetLeadSourceMaster";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunGetLeadSoeMaster res", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunGetLeadSourceMar", e.toString());
        }
        return StrResultedValue;
    }

    public String FunGetBusinessProfileName(String StrCompanyId) {
        String StrResultedValue = "";

        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
        }


        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetBusinessProfileName";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("GetBusinessProfile res ", result.toString());

        } catch (final Exception e) {
            Log.d("Ex GetBusinessProfile", e.toString());
        }
        return StrResultedValue;
    }

    public String FunAddReference(String StrCompanyID, String StrEmpId, String LeadID, String ReferneceFName, String ReferneceLName, String ReferneceDesignation, String StrMobileNo, String EmailAddress, String StrCompanyName, String StrDescription) {
        String StrResultedValue = "";

        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
            StrEmpId = StrUserIdnew;
        }


        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunAddReference";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpId", StrEmpId);
        request.addProperty("LeadID", LeadID);
        request.addProperty("ReferneceFName", ReferneceFName);
        request.addProperty("ReferneceLName", ReferneceLName);
        request.addProperty("ReferneceDesignation", ReferneceDesignation);
        request.addProperty("StrMobileNo", StrMobileNo);
        request.addProperty("EmailAddress", EmailAddress);
        request.addProperty("StrCompanyName", StrCompanyName);
        request.addProperty("StrDescription", StrDescription);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunAddReference res", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunAddReference", e.toString());
        }
        return StrResultedValue;
    }

    public String FunGetComplainHistory(String StrComplaintID, String StrCompanyId) {

        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetComplainHistory";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrComplainID", StrComplaintID);
        request.addProperty("StrCompanyID", StrCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;
        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("inside FunGetComplainHi", result.toString());

        } catch (final Exception e) {
            Log.d("ExFunGetComplainHistory", e.toString());
        }
        return StrResultedValue;
    }

    public String FunGetComplainUserDetail(String StrComplaintID, String StrCompanyId) {


        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetComplainUserDetail";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrComplainID", StrComplaintID);
        request.addProperty("StrCompanyID", StrCompanyId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;
        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunGetComplainUserDetai", result.toString());

        } catch (final Exception e) {
            Log.d("Exc GetComplainUserDet", e.toString());
        }
        return StrResultedValue;
    }


    public String FunGetMyComplaintList(String StrCompanyId, String StrLeadID) {

        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
        }
        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetMyComplaintList";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrLeadID", StrLeadID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunGetMyComplainist res", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunGetMyComplaintLit", e.toString());
        }
        return StrResultedValue;
    }

    public String FunLogComplain(String StrCompanyId, String StrLeadID, String StrComplain, String StrProductId, String StrMode, String StrAttachment, String StrAttachment1, String StrAttachment2, String StrAttachment3, String StrAttachment4, String StrAttachment5, String StrAttachment6, String StrAttachment7, String StrAttachment8, String StrAttachment9, String StrSubject, String StrUserId, String StrTime) {

        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunLogComplain";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);


        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrComplain", StrComplain);
        request.addProperty("StrProductID", StrProductId);
        request.addProperty("StrMode", StrMode);
        request.addProperty("StrAttachMent", StrAttachment);
        request.addProperty("StrAttachMent1", StrAttachment1);
        request.addProperty("StrAttachMent2", StrAttachment2);
        request.addProperty("StrAttachMent3", StrAttachment3);
        request.addProperty("StrAttachMent4", StrAttachment4);
        request.addProperty("StrAttachMent5", StrAttachment5);
        request.addProperty("StrAttachMent6", StrAttachment6);
        request.addProperty("StrAttachMent7", StrAttachment7);
        request.addProperty("StrAttachMent8", StrAttachment8);
        request.addProperty("StrAttachMent9", StrAttachment9);
        request.addProperty("StrSubject", StrSubject);
        request.addProperty("StrUserID", StrUserId);
        request.addProperty("StrTime", StrTime);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;


        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunLogComplain res", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunLogComplain", e.toString());
        }
        return StrResultedValue;


    }

    public String FunGetEmailHistory(String StrUserID, String StrLeadID, String StrCompanyId) {

        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrUserID = StrUserIdnew;
            StrCompanyId = StrCompanyIdnew;
        }
        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetEmailHistory";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrUserID", StrUserID);
        request.addProperty("StrLeadId", StrLeadID);
        request.addProperty("StrCompanyID", StrCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;

        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunGetEmailHistory res=", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunGetEmailHistory", e.toString());
        }
        return StrResultedValue;
    }

    public String FunGetSMSHistory(String StrUserID, String StrLeadID, String StrCompanyId) {
        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
            StrLeadID=StrUserIdnew;
        }
        String StrResultedValue = "";
        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunGetSMSHistory";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrUserID", StrUserID);
        request.addProperty("StrLeadId", StrLeadID);
        request.addProperty("StrCompanyID", StrCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;

        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunGetSMSHistory res=", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunGetSMSHistory", e.toString());
        }
        return StrResultedValue;
    }

    public String FunSendSMS(String StrCompanyId, String StrUserId, String StrLeadId, String StrContact, String StrSms) {
        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
            StrUserId=StrUserIdnew;
        }
        String StrResultedValue = "";

        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunSendSMS";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {

            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {

            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        Log.d("Url------>", StrURL);


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrUserID", StrUserId);
        request.addProperty("LeadID", StrLeadId);
        request.addProperty("MobileNumber", StrContact);
        request.addProperty("Description", StrSms);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;

        try {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("FunSendSMS res=", result.toString());

        } catch (final Exception e) {
            Log.d("Ex FunSendSMS", e.toString());
        }
        return StrResultedValue;
    }

    public String FunCloseAMCTask(String StrCompanyId, String StrTaskID)
    {
        String StrResultedValue = "";
        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
        }

        String namespace = "http://tempuri.org/";
        String OPERATION_NAME = "FunCloseAMCTask";

        if(StrLocalServiceName == null){
            StrLocalServiceName="NA";
        }
        String StrURL = "";

        if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){

            StrURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else{

            StrURL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }


        SoapObject request = new SoapObject(namespace, OPERATION_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrTaskID", StrTaskID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport= new HttpTransportSE(StrURL, 0);
        String CallURL = namespace + OPERATION_NAME;

        try
        {
            androidHttpTransport.call(CallURL, envelope);
            Object result = envelope.getResponse();
            StrResultedValue = result.toString();
            Log.d("in FunCloseTask re",result.toString());

        }catch(final Exception e)
        {
            Log.d("Exption in FunCloseTask",e.toString());

        }
        return StrResultedValue;

    }

	public String FunSendEmail(String StrCompaneyID, String StrUserId,
			String StrLeadId, String StrTOMailAddress, String StrSubject,
			String StrBodyMessage, String StrAttachmentAddressFromSDCard) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}

		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress+"/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress+ "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		Log.d("Url------>", StrUrl);
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunSendEmail";
		final String SOAP_ACTION = "http://tempuri.org/FunSendEmail";

		final String COMPANYID = "StrCompanyID";
		final String USERID = "StrUserID";
		final String LEADID = "LeadID";
		final String TOMAIL = "StrTOMailAddress";
		final String SUBJECT = "Subject";
		final String MESSAGE = "Message";
		final String ATTACHMENT = "Attachment";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompaneyID);
		request.addProperty(USERID, StrUserId);
		request.addProperty(LEADID, StrLeadId);
		request.addProperty(TOMAIL, StrTOMailAddress);
		request.addProperty(SUBJECT, StrSubject);
		request.addProperty(MESSAGE, StrBodyMessage);
		request.addProperty(ATTACHMENT, StrAttachmentAddressFromSDCard);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();

			Log.d("FunSendEmail res=", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunSendEmail", exception.toString());
		}
		return "";
	}

	public String FunGetLeadPosition(String StrCompanyID, String StrLeadId) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		Log.d("Url------>", StrUrl);
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetLeadPosition";
		final String SOAP_ACTION = "http://tempuri.org/FunGetLeadPosition";

		final String COMPANYID = "StrCompid";
		final String LEADID = "StrLeadId";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompanyID);
		request.addProperty(LEADID, StrLeadId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			Log.d("FunGetLeadPosition", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGetLeadPosition", exception.toString());
		}
		return "";
	}

	public String FunSetLeadPosition(String StrCompanyID, String StrLeadId,
			String StrPosition1, String StrPosition2, String StrEmpId) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrEmpId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		Log.d("Url------>", StrUrl);
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunSetLeadPosition";
		final String SOAP_ACTION = "http://tempuri.org/FunSetLeadPosition";

		final String COMPANYID = "StrCompid";
		final String LEADID = "StrLeadId";
		final String POSITION1 = "StrPosition1";
		final String POSITION2 = "StrPosition2";
		final String EMPID = "StrEmpId";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompanyID);
		request.addProperty(LEADID, StrLeadId);
		request.addProperty(POSITION1, StrPosition1);
		request.addProperty(POSITION2, StrPosition2);
		request.addProperty(EMPID, StrEmpId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			Log.d("FunSetLeadPosition", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunSetLeadPosition", exception.toString());
		}
		return "";
	}

	public String FunLogGPSPosition(String StrCompaneyID, String StrEmpId,
			String StrPosition1, String StrPosition2) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrEmpId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";

		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunLogGPSPosition";
		final String SOAP_ACTION = "http://tempuri.org/FunLogGPSPosition";

		final String COMPANYID = "StrCompID";
		final String EMPID = "StrEmpID";
		final String POSITION1 = "POSITION1";
		final String POSITION2 = "POSITION2";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompaneyID);
		request.addProperty(EMPID, StrEmpId);
		request.addProperty(POSITION1, StrPosition1);
		request.addProperty(POSITION2, StrPosition2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			Log.d(" FunLogGPSPosition", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunLogGPSPosition", exception.toString());
		}
		return "";
	}

	public String FunGetNotification(String StrCompaneyID, String StrEmpId) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrEmpId = StrUserIdnew;
		}
		String StrUrl = "";

		try {
			if (StrLocalServiceName == null) {
				StrLocalServiceName = "NA";
			}

			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			} else {
				StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ex in strlolservicename", String.valueOf(e));
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetNotification";
		final String SOAP_ACTION = "http://tempuri.org/FunGetNotification";

		final String COMPANYID = "StrCompID";
		final String EMPID = "StrEmpID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompaneyID);
		request.addProperty(EMPID, StrEmpId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunLogGPSPosition", exception.toString());
		}
		return "";
	}

	// FunLogAndroidBattery

	public String FunLogAndroidBattery(String StrCompanyID, String StrEmpID,
			String StrDate, String StrTime, String StrPower) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrEmpID = StrUserIdnew;
		}

		String StrUrl = StrAndroidServerURL;
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunLogAndroidBattery";
		final String SOAP_ACTION = "http://tempuri.org/FunLogAndroidBattery";

		final String StrCompanyIDString = "StrCompanyID";
		final String StrEmpIDString = "StrEmpID";
		final String StrDateString = "StrDate";
		final String StrTimeString = "StrTime";

		final String StrPowerString = "StrPower";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(StrCompanyIDString, StrCompanyID);
		request.addProperty(StrEmpIDString, StrEmpID);
		request.addProperty(StrDateString, StrDate);
		request.addProperty(StrTimeString, StrTime);
		request.addProperty(StrPowerString, StrPower);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunLogGPSPosition", exception.toString());
		}
		return "";
	}

	// FunGetUserPositionNext
	public String FunGetUserPositionNext(String StrUserID, String StrCompID) {
		String StrUrl = "";

		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}
		try {
			if (StrLocalServiceName == null) {
				StrLocalServiceName = "NA";
			}

			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			} else {
				StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ex in strlolservicename", String.valueOf(e));
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetUserPositionNext";
		final String SOAP_ACTION = "http://tempuri.org/FunGetUserPositionNext";

		final String USERID = "StrUserID";
		final String COMPID = "StrCompID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERID, StrUserID);
		request.addProperty(COMPID, StrCompID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("FunGetUserPositionNext", exception.toString());
		}
		return "NA";
	}

	// FunGetUserPositionBack
	public String FunGetUserPositionBack(String StrUserID, String StrCompID) {
		String StrUrl = "";

		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}
		try {
			if (StrLocalServiceName == null) {
				StrLocalServiceName = "NA";
			}

			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			} else {
				StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ex in strlolservicename", String.valueOf(e));
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetUserPositionBack";
		final String SOAP_ACTION = "http://tempuri.org/FunGetUserPositionBack";

		final String USERID = "StrUserID";
		final String COMPID = "StrCompID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERID, StrUserID);
		request.addProperty(COMPID, StrCompID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("FunGetUserPositionBack", exception.toString());
		}
		return "";
	}

	// FunViewLinkProduct
	public String FunViewLinkProduct(String StrUserId, String StrCompaneyID,
			String LeadId) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewLinkProduct";
		final String SOAP_ACTION = "http://tempuri.org/FunViewLinkProduct";

		final String USERID = "StrUserID";
		final String COMPID = "StrCompID";
		final String LEADID = "LeadID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERID, StrUserId);
		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(LEADID, LeadId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunViewLinkProduct", exception.toString());
		}
		return "";
	}

	// FunViewLinkProductDetails
	public String FunViewLinkProductDetails(String StrCompaneyID,
			String InvoiceId) {
		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewLinkProductDetails";
		final String SOAP_ACTION = "http://tempuri.org/FunViewLinkProductDetails";

		final String COMPID = "StrCompID";
		final String INVOICEID = "StrInvoiceID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(INVOICEID, InvoiceId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunViewLinkDetails", exception.toString());
		}
		return "";
	}

	// FunGenrateLinkProductMaster; Remark is accepted but not sent
	public String FunGenrateLinkProductMaster(String StrCompaneyID,
			String StrUserId, String LeadId, String TotalCost, String TaxCost,
			String Discount, String GrandTotal, String DeliveryDate,
			String Remark) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGenrateLinkProductMaster";
		final String SOAP_ACTION = "http://tempuri.org/FunGenrateLinkProductMaster";

		final String COMPID = "StrCompID";
		final String USERID = "StrUserID";
		final String LEADID = "LeadID";
		final String TOTALCOST = "StrTotalCost";
		final String TAXCOST = "StrTaxCost";
		final String DISCOUNT = "StrDiscount";
		final String GRANDTOTAL = "StrGrandTotal";
		final String DELIVERYDATE = "StrDeliveryDate";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(USERID, StrUserId);
		request.addProperty(LEADID, LeadId);
		request.addProperty(TOTALCOST, TotalCost);
		request.addProperty(TAXCOST, TaxCost);
		request.addProperty(DISCOUNT, Discount);
		request.addProperty(GRANDTOTAL, GrandTotal);
		request.addProperty(DELIVERYDATE, DeliveryDate);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGenrateLinkMaster", exception.toString());
		}
		return "";
	}

	// FunGenrateLinkProductDetailsTax
	public String FunGenrateLinkProductDetailsTax(String StrCompaneyID,
			String InvoiceId, String TaxID, String TaxValue,
			String StrCompUserID, String ISTaxPer) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrCompUserID = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGenrateLinkProductDetailsTax";
		final String SOAP_ACTION = "http://tempuri.org/FunGenrateLinkProductDetailsTax";

		final String COMPID = "StrCompID";
		final String INVOICEID = "StrInvoiceID";
		final String TAXID = "StrTaxID";
		final String TAXVALUE = "StrTaxValue";
		final String USERID = "StrUserID";
		final String ISTAXPER = "ISTaxPer";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(INVOICEID, InvoiceId);
		request.addProperty(TAXID, TaxID);
		request.addProperty(TAXVALUE, TaxValue);
		request.addProperty(USERID, StrCompUserID);
		request.addProperty(ISTAXPER, ISTaxPer);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGenrateLinkPTax", exception.toString());
		}
		return "";
	}

	// FunGenrateLinkProductDetailsProduct
	public String FunGenrateLinkProductDetailsProduct(String StrCompaneyID,
			String InvoiceId, String StrProductID, String StrQty,
			String StrPrice, String StrCompUserID, String StrProductTax,
			String Remark) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrCompUserID = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGenrateLinkProductDetailsProduct";
		final String SOAP_ACTION = "http://tempuri.org/FunGenrateLinkProductDetailsProduct";

		final String COMPID = "StrCompID";
		final String INVOICEID = "StrInvoiceID";
		final String PRODID = "StrProdID";
		final String QTY = "StrQty";
		final String PRICE = "StrPrice";
		final String USERID = "StrUserID";
		final String PRODUCTTAX = "StrProductTax";
		final String REMARK = "StrRemark";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(INVOICEID, InvoiceId);
		request.addProperty(PRODID, StrProductID);
		request.addProperty(QTY, StrQty);
		request.addProperty(PRICE, StrPrice);
		request.addProperty(USERID, StrCompUserID);
		request.addProperty(PRODUCTTAX, StrProductTax);
		request.addProperty(REMARK, Remark);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGenrateLinkPPro", exception.toString());
		}
		return "";
	}

	// FunViewQuotation
	public String FunViewQuotation(String StrUserId, String StrCompaneyID,
			String LeadId) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewQuotation";
		final String SOAP_ACTION = "http://tempuri.org/FunViewQuotation";

		final String USERID = "StrUserID";
		final String COMPID = "StrCompID";
		final String LEADID = "LeadID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERID, StrUserId);
		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(LEADID, LeadId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunViewQuotation", exception.toString());
		}
		return "";
	}

	// FunViewQuotationDetails
	public String FunViewQuotationDetails(String StrCompaneyID,
			String QuotationId) {
		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewQuotationDetails";
		final String SOAP_ACTION = "http://tempuri.org/FunViewQuotationDetails";

		final String COMPID = "StrCompID";
		final String QUOTATIONID = "StrQuotationID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPID, StrCompaneyID);
		request.addProperty(QUOTATIONID, QuotationId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunViewQuoDetails", exception.toString());
		}
		return "";
	}

	
	
	
	/**
	 * Fetches the tax master for one company.
	 */
	public String FunGetTaxMaster(String StrCompID)
	{
		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			// This runs before StrCompanyIdnew is read, so any value it stores there is the one
			// that gets sent.
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			// This writes the static field, so the "NA" default persists for all later calls and
			// instances. It also keeps trim() below from throwing on null.
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetTaxMaster";
	        // The SOAPAction header is namespace plus method name and the server routes on it, so
	        // METHOD_NAME must match the server's method exactly.
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        // Property names are the server's parameter names, not the Java ones, and must match
	        // them exactly.
	        request.addProperty("StrCompID",StrCompID);
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        // Makes ksoap2 write the envelope in the form ASP.NET services read.
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          // The second argument is the timeout in milliseconds. 0 lets the underlying
	          // HttpURLConnection wait without limit.
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	            
	            // If the response is null, toString throws here and the catch below turns it into
	            // "".
	            return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 // This tag, not the method name, is what shows up in the log.
	        	 Log.d("Exp FunViewQuoDetails",e.toString());
	        	 
	        	 
	        	 // Every failure (network, SOAP fault, null response) ends up as "", so callers
	        	 // cannot tell an error from an empty result.
	        	 return "";
	        }
	      
	        
	      
	}
	/**
	 * Sends the quotation header fields and returns the server's reply text.
	 */
	public String FunGenrateQuotationMaster(String StrCompID,String StrUserID,String StrLeadID,String StrTotalCost,String StrTaxCost,
			String StrDiscount,String StrGrandTotal,String StrDeliveryDate,String StrTermsID,String StrCCEmail,String StrApporveEmail,String StrGSTNo,String IsInterState,String StrEnquiryID)
	{
		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			// The user ID is replaced together with the company ID, so the two fallback values are
			// always sent as a pair.
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGenrateQuotationMaster";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	        
	        // Sent as "LeadID", while other calls use "StrLeadID". The server's names differ per
	        // method.
	        request.addProperty("LeadID",StrLeadID);
	        request.addProperty("StrTotalCost",StrTotalCost);
			request.addProperty("StrTaxCost",StrTaxCost);
			request.addProperty("StrDiscount",StrDiscount);
			request.addProperty("StrGrandTotal",StrGrandTotal);
			request.addProperty("StrDeliveryDate",StrDeliveryDate);
			request.addProperty("StrTermsID",StrTermsID);
			request.addProperty("StrCCEmail",StrCCEmail);
			// Here the wire names differ from the Java parameters. The server receives
			// StrApproveEmail, StrGstNo and IsInterstate.
			request.addProperty("StrApproveEmail",StrApporveEmail);

			request.addProperty("StrGstNo",StrGSTNo);
			request.addProperty("IsInterstate",IsInterState);
			request.addProperty("StrEnquiryID",StrEnquiryID);
	        
			
	      
			
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	  
	            return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGenrateQuotMater",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Sends one tax line of a quotation.
	 */
	public String FunGenrateQuotationDetailsTax(String StrCompID,String StrQuotationID,String StrTaxID,String StrTaxValue,String StrUserID,String StrISTaxPer)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGenrateQuotationDetailsTax";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrQuotationID",StrQuotationID);	        
	        request.addProperty("StrTaxID",StrTaxID);
	        request.addProperty("StrTaxValue",StrTaxValue);
	        request.addProperty("StrUserID",StrUserID);
	        // The key is "ISTaxPer", without the Str prefix of the Java parameter.
	        request.addProperty("ISTaxPer",StrISTaxPer);        
	      
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          // Unlike the other methods, this uses the constructor without a timeout, so the
	          // library default applies.
	          HttpTransportSE transport = new HttpTransportSE(Url);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	        	  return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGeQutatnDetTax",e.toString());
	        	 return "";
	        }
	        
	      
		
	}
	/**
	 * Sends one product line of a quotation. Only the discount is transformed before sending.
	 */
	public String FunGenrateQuotationDetailsProduct(String StrCompID,String StrQuotationID,String StrProdID,String StrQty,String StrPrice,String StrUserID,String StrProdTax,String StrPerDiscount,String StrRemark)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGenrateQuotationDetailsProduct";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrQuotationID",StrQuotationID);	        
	        request.addProperty("StrProdID",StrProdID);
	        request.addProperty("StrQty",StrQty);
	        request.addProperty("StrPrice",StrPrice);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("StrProductTax",StrProdTax);
	        // Discount comes as "value/unit"; unit "Rupees" means an amount, otherwise a percentage
	        String [] StrValues=StrPerDiscount.split("/");
	        if(StrValues[1].equalsIgnoreCase("Rupees"))
	        {
	        	request.addProperty("StrRsDiscount",StrValues[0]);
	        	request.addProperty("StrPerDiscount","0.0");
	        }
	        else
	        {
	        	request.addProperty("StrPerDiscount",StrValues[0]);
	        	request.addProperty("StrRsDiscount","0.0");
	        }
	        request.addProperty("StrRemark",StrRemark);
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	  
	        	  return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 // Shares its log tag with FunGenrateQuotationDetailsTax, so log entries from the
	        	 // two methods look alike.
	        	 Log.d("Exp FunGeQutatnDetTax",e.toString());
	        	 return "";
	        }
	        
	      
		
	}
	
	/**
	 * Moves a task to a new date and hour with a remark.
	 */
	public String FunPostponeTodaysTask(String StrCompID,String StrTaskID,String StrDate,String StrHour,String StrRemarks)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunPostponeTodaysTask";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        // This service takes "StrCompanyID", not "StrCompID". The date, hour and remarks go
	        // out as StrTaskDate, StrTaskTime and StrDescription.
	        request.addProperty("StrCompanyID",StrCompID);
	        request.addProperty("StrTaskID",StrTaskID);	        
	        request.addProperty("StrTaskDate",StrDate);
	        request.addProperty("StrTaskTime",StrHour);
	        request.addProperty("StrDescription",StrRemarks);
	       
	      
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	          
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunPostponeTodayTask",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Fetches the postpone reasons for a company. There is no user ID here, so only the company ID
	 * falls back.
	 */
	public String FunPostponeReason(String StrCompID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunPostponeReason";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        // Keyed "StrCompanyID", as in FunPostponeTodaysTask.
	        request.addProperty("StrCompanyID",StrCompID);
	      
	      
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	          
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunPostponeReason",e.toString());
	        	 return "";
	        }
	        
	      
		
	}
	
	/**
	 * Fetches the notes for one lead.
	 */
	public String FunViewLeadNotes(String StrCompID,String StrLeadID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunViewLeadNotes";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrLeadID",StrLeadID);	        
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunViewLeadNotes",e.toString());
	        	 return "";
	        }
	        
	      
	}
	
	
	/**
	 * Fetches the notable activity for one lead. The request has the same shape as
	 * FunViewLeadNotes and differs only in the method name.
	 */
	public String FunViewNotableActivity(String StrCompID,String StrLeadID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunViewNotableActivity";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrLeadID",StrLeadID);	        
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunVwNotableActivity",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * First of three expense lead queries, filtered by company and user. Variants 2 and 3 add a
	 * lead and then a date.
	 */
	public String FunGetExpenseLeadList1(String StrCompID,String StrUserID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetExpenseLeadList1";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	        
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGetExseLeadList1",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Same as FunGetExpenseLeadList1, with the lead ID added.
	 */
	public String FunGetExpenseLeadList2(String StrCompID,String StrUserID,String StrLeadID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetExpenseLeadList2";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	 
	        request.addProperty("StrLeadID",StrLeadID);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGetEnseLeadList2",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Same as FunGetExpenseLeadList2, with a date added.
	 */
	public String FunGetExpenseLeadList3(String StrCompID,String StrUserID,String StrLeadID,String StrDate)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetExpenseLeadList3";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	 
	        request.addProperty("StrLeadID",StrLeadID);
	        // The date goes out as "StrExpDate". The server receives the string as given, with no
	        // formatting here.
	        request.addProperty("StrExpDate",StrDate);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGetExpeLeadList3",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Lists inquiries for an employee. IsInquiry is forwarded to the server unchanged.
	 */
	public String FunGetInquiryListEmployee(String StrCompID,String StrUserID,Boolean IsInquiry)
	{
		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryListEmployee";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        // The key "ISInquiry", with a capital S, is used the same way by every inquiry method
	        // below.
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInqumployee",e.toString());
	        	 return "";
	        }
		 
	}
	
	/**
	 * Same request shape as FunGetInquiryListEmployee, aimed at the FunGetInquiryList method.
	 */
	public String FunGetInquiryList(String StrCompID,String StrUserID,Boolean IsInquiry)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryList";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	          return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInquiryList",e.toString());
	        	 return "";
	        }
		 
	
	}
	
	
	/**
	 * Fetches one inquiry by ID for a user.
	 */
	public String FunGetInquiryDetail(String StrCompID,String StrUserID,String StrInquiryID,Boolean IsInquiry)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryDetail";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("StrInquiryID",StrInquiryID);
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInquiryDetail",e.toString());
	        	 return "";
	        }
		 
	
	}
	
	
	/**
	 * Lists the detail rows of an inquiry. There is no user ID here, so only the company ID falls
	 * back.
	 */
	public String FunGetInquiryDetailList(String StrCompID,String StrInquiryDetailID,Boolean IsInquiry)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryDetailList";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        
	        // The detail ID goes out under "StrInquiryID", the name the server expects for this
	        // method.
	        request.addProperty("StrInquiryID",StrInquiryDetailID);
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInqDetailList",e.toString());
	        	 return "";
	        }
		 
	
	}
	
	
	
	/**
	 * Records a remark and stage against an inquiry.
	 */
	public String FunAckInquiryRemark(String StrCompID,String StrUserID,String StrInquiryID,String StrRemarks,Boolean IsInquiry,String StrStageID)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunAckInquiryRemark";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("StrInquiryID",StrInquiryID);
	        // Sent as "StrRemark" (singular), the server's parameter name.
	        request.addProperty("StrRemark",StrRemarks);
	        request.addProperty("ISInquiry",IsInquiry);
	        request.addProperty("StrStageID",StrStageID);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunAckInqRemark",e.toString());
	        	 return "";
	        }
		 
	
	}

 

  public String FunAckInquiryAmount(String StrCompID, String StrInquiryID, String StrAmount,
	      Boolean ISInquiry, String StrRemark,
	      String StrImage, String StrDuration, String StrEmpID) {

	    if(StrCompID==StrIsBlank)
	    {
		FunValidateCompanyIdBlank();
		StrCompID=StrCompanyIdnew;
		StrEmpID=StrUserIdnew;
	    }
	  		  
	    if (StrLocalServiceName == null) {
		StrLocalServiceName = "NA";
	      }

	      String urlvalue;

	  	  
	      if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
	        urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
	      }

	      else {
	        urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
	      }
	  
	  
	      final String NAMESPACE = "http://tempuri.org/";
	      final String METHOD_NAME = "FunAckInquiryAmount";
	      String SOAP_ACTION = "http://tempuri.org/FunAckInquiryAmount";

	      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	      request.addProperty("StrCompID", StrCompID);
	      request.addProperty("StrInquiryID", StrInquiryID);
	      request.addProperty("StrAmount", StrAmount);
	      request.addProperty("ISInquiry", ISInquiry);
	      request.addProperty("StrRemark", StrRemark);
	      request.addProperty("StrImage", StrImage);
	      request.addProperty("StrDuration", StrDuration);
	      request.addProperty("StrEmpID", StrEmpID);
	  

	      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	          SoapEnvelope.VER11);
	      envelope.dotNet = true;
	      envelope.setOutputSoapObject(request);
	      HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

	      try {
	    	  androidHttpTransport.call(SOAP_ACTION, envelope);
	    	  Object response = envelope.getResponse();
	    	  return response.toString();
	      } catch (Exception e) {
	        Log.d("Ex FunAckInquiryAmount", e.toString());
	        return "";
	      }

	    }
  
  
  
  public String FunGetAds(String StrcompId) {

    if (StrcompId == StrIsBlank)
    {
	FunValidateCompanyIdBlank();
	StrcompId=StrCompanyIdnew;
    }
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGetAds";
    String SOAP_ACTION = "http://tempuri.org/FunGetAds";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrcompId);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunGetAds", e.toString());
      return "";
    }

  }
  
      
  public String FunGenrateInvoiceMaster(String StrComoId,String StrUserId,String IntLeadId,String StrTotalCost,String StrTaxCost,String StrDiscount,
	String StrGrandTotal,String StrDeliveryDate,String StrTermsId,String StrCCEmail,String StrApproveEmail,String StrGstNo,String ISIntraState,
	String StrEnquiryId)
  {
	if(StrComoId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrComoId=StrCompanyIdnew;
	    StrUserId=StrUserIdnew;
	}
	  
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGenrateInvoiceMaster";
    String SOAP_ACTION = "http://tempuri.org/FunGenrateInvoiceMaster";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrComoId);
    request.addProperty("StrUserID", StrUserId);
    request.addProperty("LeadID", IntLeadId);
    request.addProperty("StrTotalCost", StrTotalCost);
    request.addProperty("StrTaxCost", StrTaxCost);
    request.addProperty("StrDiscount", StrDiscount);
    request.addProperty("StrGrandTotal", StrGrandTotal);
    request.addProperty("StrDeliveryDate", StrDeliveryDate);
    request.addProperty("StrTermsID", StrTermsId);
    request.addProperty("StrCCEmail", StrCCEmail);
    request.addProperty("StrApproveEmail", StrApproveEmail);
    request.addProperty("StrGstNo", StrGstNo);  
    request.addProperty("IsInterstate", ISIntraState);
    request.addProperty("StrEnquiryID", StrEnquiryId);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Exp FunGenratenvoiter", e.toString());
      return "";
    }
  }
  
  public String FunGenrateInvoiceDetailsTax(String StrCompId,String StrInvoiceId,String StrTaxId,String StrTaxValue,String StrUserId,String ISTaxPer)
  {
	if(StrCompId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	    StrUserId=StrUserIdnew;
	}
	  
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGenrateInvoiceDetailsTax";
    String SOAP_ACTION = "http://tempuri.org/FunGenrateInvoiceDetailsTax";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrInvoiceID", StrInvoiceId);
    request.addProperty("StrTaxID", StrTaxId);
    request.addProperty("StrTaxValue", StrTaxValue);
    request.addProperty("StrUserID", StrUserId);
    request.addProperty("ISTaxPer",ISTaxPer);
   

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Exp FunGenraiceDeilsTax", e.toString());
      return "";
    }
  }
  
  public String FunGenrateInvoiceDetailsProduct(String StrCompId,String StrInvoiceId,String StrProductId,String StrQty,String StrPrice,String StrUserId,String StrProductTax,String StrDiscountValue,String StrRemark)
  {
	if(StrCompId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	    StrUserId=StrUserIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGenrateInvoiceDetailsProduct";
    String SOAP_ACTION = "http://tempuri.org/FunGenrateInvoiceDetailsProduct";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrInvoiceID", StrInvoiceId);
    request.addProperty("StrProdID", StrProductId);
    request.addProperty("StrQty", StrQty);
    request.addProperty("StrPrice", StrPrice);
    request.addProperty("StrUserID", StrUserId);    
    request.addProperty("StrProductTax", StrProductTax);   
    
    // Discount arrives as "value/type"; type "Rupees" means an absolute amount, otherwise a percentage
    String[] valueDiscount = StrDiscountValue.split("/");

    String DisValue = valueDiscount[0];
    String DisType = valueDiscount[1];
    if(DisType.equalsIgnoreCase("Rupees")){
    	
    	request.addProperty("StrRsDiscount", DisValue);
    	request.addProperty("StrPerDiscount", "0.0");
    	
    	 	       
    }
    else{
    	
    	request.addProperty("StrPerDiscount", DisValue);
    	request.addProperty("StrRsDiscount", "0.0");
    	 	     
    	
    }

    request.addProperty("StrRemark", StrRemark); 

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunGteInvoicsProduct", e.toString());
      return "";
    }
  }
  
  public String FunLogEnquery(String StrCompId,String StrUserId,String StrLeadId,String StrProductId,String StrExpAmt,String StrReq,String StrForecastDate,String StrEnquiryStages)
  {
	  if(StrCompId==StrIsBlank)
	  {
	      FunValidateCompanyIdBlank();
	      StrCompId=StrCompanyIdnew;
	      StrUserId=StrUserIdnew;
	  }
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunLogEnquery";
    String SOAP_ACTION = "http://tempuri.org/FunLogEnquery";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrUserID", StrUserId);
    request.addProperty("StrLeadID", StrLeadId);
    request.addProperty("StrProductID", StrProductId);
    request.addProperty("ExpAmt", StrExpAmt);
    request.addProperty("StrRequirment", StrReq);
    request.addProperty("StrForeCastDate", StrForecastDate);    
    request.addProperty("StrEnquirystageID", StrEnquiryStages);
    

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunLogEnqury", e.toString());
      return "";
    }
  }
  
  public String FunViewInvoice(String StrUserId,String StrCompId,String StrLeadID)
  {
	if(StrCompId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	    StrUserId=StrUserIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }
    
    

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunViewInvoice";
    String SOAP_ACTION = "http://tempuri.org/FunViewInvoice";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrUserID", StrUserId);
    request.addProperty("StrCompID", StrCompId);
    request.addProperty("LeadID", StrLeadID);    

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Exp FunViewInvoice", e.toString());
      return "";
    }
  }
  
  public String FunViewInvoiceDetails(String StrCompId,String StrInvoiceId)
  {
	if(StrCompId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunViewInvoiceDetails";
    String SOAP_ACTION = "http://tempuri.org/FunViewInvoiceDetails";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrInvoiceID", StrInvoiceId);
   
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Exp FunVDetail", e.toString());
      return "";
    }
  }
  
  
  public String FunCallLogGetUserName(String StrCompCode,String StrUserId)
  {
	if(StrUserId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrUserId=StrUserIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunCallLogGetUserName";
    String SOAP_ACTION = "http://tempuri.org/FunCallLogGetUserName";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompCode", StrCompCode);
    request.addProperty("StrUserID", StrUserId);  
    

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunCallLoerName", e.toString());
      return "";
    }
  }
  
  public String FunCallLogGetUserDetails(String StrCompCode,String StrUserId,String StrDate)
  {
	if(StrUserId==StrIsBlank)
	{
	    FunValidateCompanyIdBlank();
	    StrUserId=StrUserIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunCallLogGetUserDetails";
    String SOAP_ACTION = "http://tempuri.org/FunCallLogGetUserDetails";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompCode", StrCompCode);
    request.addProperty("StrUserID", StrUserId);  
    request.addProperty("StrLogDate", StrDate);  

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunCatUserDetails", e.toString());
      return "";
    }
  }
  
  public String FunLogProductSold(String StrCompId,String StrLeadId,String StrProdId,String StrSCost)
  {
	
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunLogProductSold";
    String SOAP_ACTION = "http://tempuri.org/FunLogProductSold";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrLeadID", StrLeadId);  
    request.addProperty("StrProductID", StrProdId);  
    request.addProperty("StrSellCost", StrSCost);  
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunLogProductSold", e.toString());
      return "";
    }
  }
  
  public String FunGetPaymentHistoryProduct(String StrCompId,String StrLeadId)
  {
	if(StrCompId==StrIsBlank)
	{	    
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGetPaymentHistoryProduct";
    String SOAP_ACTION = "http://tempuri.org/FunGetPaymentHistoryProduct";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrLeadID", StrLeadId);  
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunGetPHistooduct", e.toString());
      return "";
    }
  }
  public String FunGetPaymentHistoryDetail(String StrCompId,String StrLeadId,String StrUniqueId)
  {
	if(StrCompId==StrIsBlank)
	{	    
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGetPaymentHistoryDetail";
    String SOAP_ACTION = "http://tempuri.org/FunGetPaymentHistoryDetail";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrLeadID", StrLeadId);  
    request.addProperty("StrUniqueID", StrUniqueId);  
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunGetPayDetail", e.toString());
      return "";
    }
  }
  
  public String FunLogPayment(String StrCompId,String StrLeadId,String StrRecDate,String StrCheNo,String StrCheDate,String StrRecAmount,
	String StrImage,String StrUserId,String StrLogPayTransId,Boolean ISRecipt,String StrBankId)
  {
	if(StrCompId==StrIsBlank)
	{	    
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	    StrUserId=StrUserIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunLogPayment";
    String SOAP_ACTION = "http://tempuri.org/FunLogPayment";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrLeadID", StrLeadId);    
    request.addProperty("StrReciveDate", StrRecDate);
    request.addProperty("StrChequeNo", StrCheNo);
    request.addProperty("StrChequeDate", StrCheDate);
    request.addProperty("StrReciveAmount", StrRecAmount);
    request.addProperty("StrImageValue", StrImage);
    request.addProperty("StrUserID", StrUserId); 
    request.addProperty("StrPLTransID", StrLogPayTransId); 
    request.addProperty("BlnSendRecipt", ISRecipt);  
    request.addProperty("StrBankID", StrBankId);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunLogPayment", e.toString());
      return "";
    }
  }
  
  public String FunGetPaymentLeadHistory(String StrCompId,String StrUserId)
  {
	if(StrCompId==StrIsBlank)
	{	    
	    FunValidateCompanyIdBlank();
	    StrCompId=StrCompanyIdnew;
	    StrUserId=StrUserIdnew;
	}
    if (StrLocalServiceName == null) {
      StrLocalServiceName = "NA";
    }

    String urlvalue;

 
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
      urlvalue = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    }

    else {
      urlvalue = "http://" + StrLocalIPAddress + "/" +StrLocalServiceName+"/ServerService.asmx";
    }

    final String NAMESPACE = "http://tempuri.org/";
    final String METHOD_NAME = "FunGetPaymentLeadHistory";
    String SOAP_ACTION = "http://tempuri.org/FunGetPaymentLeadHistory";

    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompId);
    request.addProperty("StrUserID", StrUserId);  
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
        SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(urlvalue, 0);

    try {
      androidHttpTransport.call(SOAP_ACTION, envelope);
      Object response = envelope.getResponse();
      return response.toString();
    } catch (Exception e) {
      Log.d("Ex FunGetPaymadHistory", e.toString());
      return "";
    }
  }

	public String FunGetLeadChart(String StrCompanyID, String StrUserID) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetLeadChart";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompID", StrCompanyID);
		Sopobj.addProperty("StrUserID", StrUserID);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunTransferTask(String StrCompanyID, String StrTaskID,
			String StrUserID) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunTransferTask";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrTaskID", StrTaskID);
		Sopobj.addProperty("StrUserID", StrUserID);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d(methodname, e.toString());
			return "";
		}

	}

	public String FunGetUserPosition(String StrCompanyID, String StrUserID,
			String StrProcessDate) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetUserPosition";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompID", StrCompanyID);
		Sopobj.addProperty("StrUserID", StrUserID);
		Sopobj.addProperty("StrProcessDate", StrProcessDate);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetGreetings(String StrCompanyID, String StrUserID) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetGreetings";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrUserID", StrUserID);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			Log.d("in " + methodname + " res", resultsobj.toString());
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetGreetingMsg(String StrCompanyID, String StrType,
			String StrName) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetGreetingMsg";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrType", StrType);
		Sopobj.addProperty("StrName", StrName);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			Log.d("in " + methodname + " res", resultsobj.toString());
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunLogPaymentReminder(String StrCompID, String StrLeadID,
			String StrUniqueNo) {

		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunLogPaymentReminder";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompID", StrCompID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrUniqueNo", StrUniqueNo);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex FunLogPaymetReminder", e.toString());
			return "";
		}

	}

	public String FunCancelTask(String StrCompanyID, String StrTaskID,
			String StrCancelReason) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunCancelTask";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("TaskID", StrTaskID);
		Sopobj.addProperty("StrCancelReason", StrCancelReason);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetCustomerDetail(String StrCompanyID, String StrLeadID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetCustomerDetail";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);

		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex FunGetCustDetail", e.toString());
			return "";
		}

	}

	public String FunSetCustomerDetail(String StrCompanyID, String StrLeadID,
			String StrDOB, String StrAnniversary, String StrCustomerPic) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunSetCustomerDetail";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrDOB", StrDOB);
		Sopobj.addProperty("StrAnniversary", StrAnniversary);
		Sopobj.addProperty("StrCustomerPic", StrCustomerPic);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetUserforMeeting(String StrCompanyID, String StrLeadID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetUserforMeeting";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunRequestMeeting(String StrCompID, String StrLeadID,
			String StrMeetingDate, String StrMeetingTime,
			String StrMeetingDesc, String StrEmpID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunRequestMeeting";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompID", StrCompID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrMeetingDate", StrMeetingDate);
		Sopobj.addProperty("StrMeetingTime", StrMeetingTime);
		Sopobj.addProperty("StrMeetingDesc", StrMeetingDesc);
		Sopobj.addProperty("StrEmpID", StrEmpID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunSetCustomerPhoto(String StrCompanyID, String StrLeadID,
			String StrCustomerPic) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunSetCustomerPhoto";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrCustomerPic", StrCustomerPic);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetLeadDetailsWithPic(String StrCompanyID,
			String StrLeadID, String StrEmpID) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrEmpID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetLeadDetailsWithPic";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrEmpID", StrEmpID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex FunGetLeadDWithPic", e.toString());
			return "";
		}

	}

	public String FunGetExtraGreeting(String StrCompanyID, String StrLeadID) {
		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetExtraGreeting";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunDeleteExtraGreeting(String StrCompanyID, String StrLeadID,
			String StrGID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunDeleteExtraGreeting";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrGID", StrGID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + "FunDeleteGreeting", e.toString());
			return "";
		}

	}

	public String FunSetExtraGreeting(String StrCompanyID, String StrLeadID,
			String StrGreetingDesc, String StrGreetingDate) {
		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunSetExtraGreeting";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrGreetingDesc", StrGreetingDesc);
		Sopobj.addProperty("StrGreetingDate", StrGreetingDate);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetLeadGreeting(String StrCompanyID, String StrLeadID) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunGetLeadGreeting";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}
	}

	public String FunMailAndroidCode(String StrComapnyID, String StrLeadID,
			String StrUserID) {
		if (StrComapnyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrComapnyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunMailAndroidCode";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrComapnyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrEmpID", StrUserID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}
	}

	
	String FunAndroidCallLog(String StrCompID, String StrCallerNumber, String CallDuration, String StrCallDate, String StrCallTime, String StrEmpID, String StrMode)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrEmpID = StrUserIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		String METHOD_NAME = "FunAndroidCallLog";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrCallerNumber",StrCallerNumber);
		request.addProperty("CallDuration",CallDuration);
		request.addProperty("StrCallDate",StrCallDate);
		request.addProperty("StrCallTime",StrCallTime);
		request.addProperty("StrEmpID",StrEmpID);
		request.addProperty("StrMode",StrMode);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	
			String term = resultstr.toString();

			return term;
		}catch (Exception e) {
			Log.d("Ex FunAndroidCallLog",e.toString());
		}
		return "";
	}
	
	public String FunAddExtraNumber(String StrCompID,String StrLeadD,String StrNumber, String StrDesc)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
		String METHOD_NAME = "FunAddExtraNumber";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrLeadD",StrLeadD);
		request.addProperty("StrNumber",StrNumber);
		request.addProperty("StrDesc",StrDesc);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	
	
			String term = resultstr.toString();

			return term;
		}catch (Exception e) {
			Log.d("Ex FunAddExtraNumber",e.toString());
		}
		return "";
	}
	
	public String FunGetExtraNumber(String StrCompID,String StrLeadD)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
	
		String METHOD_NAME = "FunGetExtraNumber";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrLeadD",StrLeadD);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	
			
			String term = resultstr.toString();
			return term;
		}catch (Exception e) {
			Log.d("Ex FunGetExtraNumber",e.toString());
		}
		return "";
	}
	
	public String FunGetCallLogAndroid(String StrCompID, String StrUserId, String StrTransDate)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
		String METHOD_NAME = "FunGetCallLogAndroid";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrUserId",StrUserId);
		request.addProperty("StrTransDate",StrTransDate);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	

			String term = resultstr.toString();
			return term;
		}catch (Exception e) {
			Log.d("Ex FunGetCallLogAndroid",e.toString());
		}
		return "";
	}
	
	 public String FunGetExpenseEmpList(String StrCompID, String StrUserID)
	 {
			if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = StrUserIdnew;
			}
			
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
			
		 
		 
			String METHOD_NAME = "FunGetExpenseEmpList";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("Ex FunGetExpenseEmpList",e.toString());
			}
			
			
			return "";
	 }
	 
	 public String FunGetEmployeeExpenseList(String StrCompID, String StrUserID)
	 {
			if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = StrUserIdnew;
			}
			
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
			
		 
		 
			String METHOD_NAME = "FunGetEmployeeExpenseList";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunGetEmployee",e.toString());
			}
			
			
			return "";
	 }
	 
	 public String FunSetSeniorExpenseApproval(String StrCompID, int StrUserID, int StrExpenseId, boolean BlnSeniorStatus,String StrRemarks)
	 {
			if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = Integer.parseInt(StrUserIdnew);
			}
	 
		 	// This call always goes to the fixed server, not the local service address
		 	String StrURL = StrAndroidServerURL;
		 	
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
		 
		 
			String METHOD_NAME = "FunSetSeniorExpenseApproval";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrExpenseId",StrExpenseId);
			request.addProperty("BlnSeniorStatus",BlnSeniorStatus);
			request.addProperty("StrRemarks",StrRemarks);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunSetSenior",e.toString());
			}
			return "";
	 }
	 
	//########
	//ASSIGN TASK
	//######
	 public String FunGetAssignedTask(String StrCompID, String StrUserID,String StrComplaintId)
	 {
		 	if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = StrUserIdnew;
			}
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
			String METHOD_NAME = "FunGetAssignedTask";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrComplaintID",StrComplaintId);
			request.addProperty("StrStatus","");
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunGetAssignedTask",e.toString());
			}
			return "";
	 }
	 
	 public String FunGetAssignedTaskJr(String StrCompID, String StrUserID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
			String METHOD_NAME = "FunGetAssignedTaskJr";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrStatus","");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunGetAssignedTask",e.toString());
			}
			return "";
	 }

	public String FunAssignTask(String StrCompID,int StrJrEmpid,int StrLeadId,String StrDate,String StrTaskDesc,String StrMyEmpID,String StrTime	,String StrChkTask,String StrComplaintID)
	{
	
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
		String METHOD_NAME = "FunAssignTask";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrJrEmpid",StrJrEmpid);
		request.addProperty("StrLeadId",StrLeadId);
		request.addProperty("StrDate",StrDate);
		request.addProperty("StrTaskDesc",StrTaskDesc);
		request.addProperty("StrMyEmpID",StrMyEmpID);
		request.addProperty("StrTime",StrTime);
		request.addProperty("StrChkTask",StrChkTask);
		request.addProperty("StrComplaintID",StrComplaintID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
		
			Object resultstr = envelope.getResponse();	

			String term = resultstr.toString();
		
			return term;
		}catch (Exception e) {
			Log.d("FunAssignTask",e.toString());
		}
		return "";
	}


	 public String FunCloseAssignedTask(String StrCompID, String StrUserID,String StrTaskID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunCloseAssignedTask";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrTaskID",StrTaskID);
		
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object resultstr = envelope.getResponse();	

				String term = resultstr.toString();
				
				return term;
			}catch (Exception e) {
				Log.d("FunCloseAssignedTask",e.toString());
			}
			return "";
	 }
	 
	 
	 public String FunGetCountryDetails(String StrCompanyID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetCountryDetails";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
				
				return term;
			}catch (Exception e) {
				Log.d("FunGetCountryDetails",e.toString());
			}
			return "";
	 }
	
	 public String FunGetIndustryTypeMaster(String StrCompanyID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetIndustryTypeMaster";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
				
				return term;
			}catch (Exception e) {
				Log.d("FunGetIndustryType",e.toString());
			}
			return "";
	 }
	 
	 public String FunGetDepartmentMaster(String StrCompanyID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetDepartmentMaster";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
			
				return term;
			}catch (Exception e) {
				Log.d("FunGetDepartmentMaster",e.toString());
			}
			return "";
	 }
	 
	 public String FunGetLeadAddress(String StrCompanyID,String StrLeadID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetLeadAddress";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			request.addProperty("StrLeadID",StrLeadID);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
			
				return term;
			}catch (Exception e) {
				Log.d("FunGetLeadAddress",e.toString());
			}
			return "";
	 }
	 
	 public String FunSetLeadAddress(String StrCompanyID,String StrLeadID,String StrAddress1,String StrAddress2,String StrCity,String StrState,String StrCountry,String StrZip,
			 String StrMobileNo,String StrEmail,String StrEmpID,String StrWebsite,String StrIndustryID,String StrDepartmentID,String StrPhone,String StrGSTNumber)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunSetLeadAddress";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			request.addProperty("StrLeadID",StrLeadID);
			request.addProperty("StrAddress1",StrAddress1);
			request.addProperty("StrAddress2",StrAddress2);
			request.addProperty("StrCity",StrCity);
			request.addProperty("StrState",StrState);
			request.addProperty("StrCountry",StrCountry);
			request.addProperty("StrZip",StrZip);
			
			request.addProperty("StrMobileNo",StrMobileNo);
			request.addProperty("StrEmail",StrEmail);
			request.addProperty("StrEmpID",StrEmpID);
			request.addProperty("StrWebsite",StrWebsite);
			request.addProperty("StrIndustryID",StrIndustryID);
			request.addProperty("StrDepartmentID",StrDepartmentID);
			request.addProperty("StrPhone",StrPhone);
			request.addProperty("StrGSTNumber",StrGSTNumber);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
			
				return term;
			}catch (Exception e) {
				Log.d("FunSetLeadAddress",e.toString());
			}
			return "";
	 }
	 
	public String FunDLinkProduct(String StrCompID, String StrLeadID, String StrPLTransID)
	{

			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
		
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		
		
		
			String METHOD_NAME = "FunDLinkProduct";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrLeadID",StrLeadID);
			request.addProperty("StrPLTransID",StrPLTransID);
	
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
		
			Object resultstr = envelope.getResponse();	
		
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunDLinkProduct",e.toString());
			}
			return "";
	}

    public String FunGetJuniorDetails(String StrCompID,String StrUserID) {

        String DATA = "";
        String METHOD_NAME = "FunGetJuniorDetails";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        // "NA" means the service is hosted at the server root
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompID", StrCompID);
        request.addProperty("StrUserID", StrUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetJuniorDetails" , e.toString());
            DATA = "";
        }

        return DATA;
    }


    public String FunGetActiveEmployee(String StrCompID) {

        String DATA = "";
        String METHOD_NAME = "FunGetActiveEmployee";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompID", StrCompID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetJuniorDetails" , e.toString());
            DATA = "";
        }

        return DATA;

    }

public String FunGetMyAssignedTask(String StrCompID,String StrEmpID) {

    String DATA = "";
    String METHOD_NAME = "FunGetMyAssignedTask";

    String NAMESPACE = "http://tempuri.org/";

    if (StrLocalServiceName == null) {
        StrLocalServiceName = "NA";
    }
    String URL;
    if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
        URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
    } else {
        URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
    }
    String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

    request.addProperty("StrCompID", StrCompID);
    request.addProperty("StrUserID", StrEmpID);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
            SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

    try {
        androidHttpTransport.call(SOAP_ACTION, envelope);
        DATA = envelope.getResponse().toString();

    } catch (Exception e) {
        Log.d("FunGetMyAssignedTask" , e.toString());
        DATA = "";
    }

    return DATA;

}

    public String FunGetSupportChart(String StrCompID,String StrUserId) {

        String DATA = "";
        String METHOD_NAME = "FunGetSupportChart";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompID", StrCompID);
        request.addProperty("StrUserID", StrUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetSupportChart" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunSupportDashboard(String StrCompID,String StrEmpId) {

        String DATA = "";
        String METHOD_NAME = "FunSupportDashboard";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrEmpId", StrEmpId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunSupportDashboard" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetCustomerList(String StrCompID,String StrFilter) {

        String DATA = "";
        String METHOD_NAME = "FunGetCustomerList";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrFilter", StrFilter);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetCustomerList" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetLeadGroup(String StrCompID,String StrEmpID,String StrLeadID) {

        String DATA = "";
        String METHOD_NAME = "FunGetLeadGroup";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserID", StrEmpID);
        request.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetLeadGroup" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetLeadSource(String StrCompID,String StrEmpID) {

        String DATA = "";
        String METHOD_NAME = "FunGetLeadSource";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserID", StrEmpID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetLeadSource" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunSetLeadGroup(String StrCompID,String StrLeadID,String StrGroupID) {

        String DATA = "";
        String METHOD_NAME = "FunSetLeadGroup";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrGroupID", StrGroupID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunSetLeadGroup" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetLeadGroupDetailView(String StrCompID,String StrEmpID,String StrGroupID) {

        String DATA = "";
        String METHOD_NAME = "FunGetLeadGroupDetailView";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserID", StrEmpID);
        request.addProperty("StrGroupID", StrGroupID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetLeadGroupDetaView" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetLeadSourceDetailView(String StrCompID,String StrEmpID,String StrSourceID) {

        String DATA = "";
        String METHOD_NAME = "FunGetLeadSourceDetailView";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserID", StrEmpID);
        request.addProperty("StrSourceID", StrSourceID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetLeadGroupDetaView" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunSetLeadDate(String StrCompID,String StrLeadID,String StrBDate,String StrAdate) {

        String DATA = "";
        String METHOD_NAME = "FunSetLeadDate";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrBDate", StrBDate);
        request.addProperty("StrADate", StrAdate);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunSetLeadDate" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetAlarmNotification(String StrCompID,String StrUserId) {

        String DATA = "";
        String METHOD_NAME = "FunGetAlarmNotification";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserId", StrUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetAlarmNotification" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetBlockedNo(String StrCompID,String StrUserId) {

        String DATA = "";
        String METHOD_NAME = "FunGetBlockedNo";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserId", StrUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetBlockedNo" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetCallLogAndroidDate(String StrCompID,String StrUserId) {

        String DATA = "";
        String METHOD_NAME = "FunGetCallLogAndroidDate";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompID", StrCompID);
        request.addProperty("StrUserId", StrUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetCaAndroidDate" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetExpenseStatus(String StrCompID,String StrUserId) {

        String DATA = "";
        String METHOD_NAME = "FunGetExpenseStatus";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserId", StrUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetExpenseStatus" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetCompetitorName(String StrCompID) {

        String DATA = "";
        String METHOD_NAME = "FunGetCompetitorName";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetCompetitorName" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunSetCompetitorName(String StrCompID,String StrUserId,String StrCompititorName) {

        String DATA = "";
        String METHOD_NAME = "FunSetCompetitorName";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserId", StrUserId);
        request.addProperty("StrCompititorName", StrCompititorName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunSetCompetitorName" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunGetCompetitorMaster(String StrCompID) {

        String DATA = "";
        String METHOD_NAME = "FunGetCompetitorMaster";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunGetCompetitorMaster" , e.toString());
            DATA = "";
        }

        return DATA;

    }

    public String FunSetCompetitorTrans(String StrCompID,String StrUserId,String StrCompititorID,String StrQuestionID,String StrRating,String Remark) {

        String DATA = "";
        String METHOD_NAME = "FunSetCompetitorTrans";

        String NAMESPACE = "http://tempuri.org/";

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        String URL;
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String SOAP_ACTION = NAMESPACE + METHOD_NAME;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrUserId", StrUserId);
        request.addProperty("StrCompititorID", StrCompititorID);
        request.addProperty("StrQuestionID", StrQuestionID);
        request.addProperty("StrRating", StrRating);
        request.addProperty("Remark", Remark);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            DATA = envelope.getResponse().toString();

        } catch (Exception e) {
            Log.d("FunSetCompetitorTrans" , e.toString());
            DATA = "";
        }

        return DATA;

    }

	

	public String FunSetBadDebt(String compid,String StrUniqueId,String StrBadDeptAmount,String StrLeadId,String EmpId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunSetBadDebt";
		String SOAP_ACTION = "http://tempuri.org/FunSetBadDebt";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compid);
		request.addProperty("StrUniqueId",StrUniqueId);
		request.addProperty("BadDeptAmt",StrBadDeptAmount);
		request.addProperty("StrLeadID",StrLeadId);
		request.addProperty("StrEmpID",EmpId);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunSetBadDebt",e.toString());
			return "";
		}
	}
	
	
	public String FunGetLeadCallLog(String compid,String StrLeadId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetLeadCallLog";
		String SOAP_ACTION = "http://tempuri.org/FunGetLeadCallLog";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compid);
		request.addProperty("StrLeadId",StrLeadId);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetLeadCallLog",e.toString());
			return "";
		}
	}
	
	public String FunCallLogGetDate(String compcode,String UserId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunCallLogGetDate";
		String SOAP_ACTION = "http://tempuri.org/FunCallLogGetDate";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompCode",compcode);
		request.addProperty("StrUserID",UserId);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunCallLogGetDate",e.toString());
			return "";
		}
	}
	
	public String FunValidateLeadCubeUpdates(String compID, String Version)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunValidateLeadCubeUpdates";
		String SOAP_ACTION = "http://tempuri.org/FunValidateLeadCubeUpdates";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compID);
		request.addProperty("StrVersion",Version);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunValidateLeadCUpdates",e.toString());
			return "";
		}
	}
	
	public String FunUploadDocument(String StrCompanyId,String StrLeadID,String StrDesc, String StrEmpId,String StrValue,String StrFileName)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		System.setProperty("http.keepAlive", "false");
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunUploadDocument";
		String SOAP_ACTION = "http://tempuri.org/FunUploadDocument";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		request.addProperty("StrCompanyID",StrCompanyId);
		request.addProperty("StrLeadID",StrLeadID);
		request.addProperty("StrDesc",StrDesc);
		request.addProperty("StrEmpID",StrEmpId);
		request.addProperty("StrValue",StrValue);
		request.addProperty("StrFileName",StrFileName);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunUploadDocument",e.toString());
			return "";
		}
	}
	
	
	public String FunDeleteUploadedDocument(String CompanyId,String docuid,String EmpId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunDeleteUploadedDocument";
		String SOAP_ACTION = "http://tempuri.org/FunDeleteUploadedDocument";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompanyID",CompanyId);
		request.addProperty("StrDocuID",docuid);
		request.addProperty("StrEmpID",EmpId);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunDeleteUploadDocument",e.toString());
			return "";
		}
	}
	
	
	public String FunGetUploadedDocument(String CompanyId,String LeadId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetUploadedDocumentNew";
		String SOAP_ACTION = "http://tempuri.org/FunGetUploadedDocumentNew";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompanyID",CompanyId);
		request.addProperty("StrLeadID",LeadId);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetUploadedDocumentNew",e.toString());
			return "";
		}
	}
	
	public String FunGetTaskComment(String StrCompID,String StrTaskID,String StrEmpID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetTaskComment";
		String SOAP_ACTION = "http://tempuri.org/FunGetTaskComment";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrTaskID",StrTaskID);
		request.addProperty("StrEmpID",StrEmpID);
		Log.d("StrEmpID", StrEmpID);
		Log.d("StrTaskID",StrTaskID);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetTaskComment",e.toString());
			return "";
		}
	}
	
	public String FunGetMyTaskComment(String StrCompID,String StrEmpID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyTaskComment";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyTaskComment";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrEmpID",StrEmpID);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyTaskComment",e.toString());
			return "";
		}
	}

	public String FunSubmitTaskComment(String StrCompID,String StrEmpID,String StrTaskID,String StrComments)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunSubmitTaskComment";
		String SOAP_ACTION = "http://tempuri.org/FunSubmitTaskComment";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrEmpID",StrEmpID);
		request.addProperty("StrTaskID",StrTaskID);
		request.addProperty("StrComments",StrComments);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunSubmitTaskComment",e.toString());
			return "";
		}
	}
	
	
	public String FunGetMyLeadProspect(String companyid,String loginid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadProspect";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadProspect";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadProspect",e.toString());
			return "";
		}
	}
	public String FunGetMyLeadOpportunity(String companyid,String loginid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadOpportunity";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadOpportunity";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadOpportunity",e.toString());
			return "";
		}
	}
	
	public String FunGetMyLeadCustomer(String companyid,String loginid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadCustomer";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadCustomer";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadCustomer",e.toString());
			return "";
		}
	}
	
	public String FunGetMyLeadSearch(String companyid,String loginid,String strtext)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadSearch";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadSearch";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
		request.addProperty("StrSearch",strtext);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadSearch",e.toString());
			return "";
		}
	}
	
	public String FunGetLeadCount(String compid,String empid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetLeadCount";
		String SOAP_ACTION = "http://tempuri.org/FunGetLeadCount";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compid);
		request.addProperty("StrEmpID",empid);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetLeadCount",e.toString());
			return "";
		}
	}
	
	
	
	
	public String FunConvertInvoiceToProductLink(String StrCompID, String StrUserID,String StrQuotationID,String StrNewTaskID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunConvertInvoiceToProductLink";
		String SOAP_ACTION = "http://tempuri.org/FunConvertInvoiceToProductLink";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrUserID",StrUserID);
		request.addProperty("StrQuotationID",StrQuotationID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunConvertInvoiceTLink",e.toString());
			return "";
		}
	}
	
	
	public String FunConvertQuotationToInvoice(String StrCompID, String StrUserID,String StrQuotationID,String StrNewTaskID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunConvertQuotationToInvoice";
		String SOAP_ACTION = "http://tempuri.org/FunConvertQuotationToInvoice";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrUserID",StrUserID);
		request.addProperty("StrQuotationID",StrQuotationID);
		request.addProperty("StrTermsID",StrNewTaskID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunConvertQuotavoice",e.toString());
			return "";
		}
	}
	
	
	public String FunGetTermsConditions(String CompId,String StrMode)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetTermsConditions";
		String SOAP_ACTION = "http://tempuri.org/FunGetTermsConditions";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompID",CompId);
		request.addProperty("StrMode",StrMode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.w("FunGetTermsConditions",e.toString());
			return "";
		}
	}
	
	public String FunGetOtherLeadList(String CompId,String Leadid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetOtherLeadList";
		String SOAP_ACTION = "http://tempuri.org/FunGetOtherLeadList";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",CompId);
		request.addProperty("StrLeadID",Leadid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.w("FunGetOtherLeadList",e.toString());
			return "";
		}
	}

    public String FunGetReferenceList(String StrCompanyID, String StrEMPID) {

        final String METHOD_NAME="FunGetReferenceList";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }
        String strWebURL ="";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/",METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrEMPID", StrEMPID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.w(METHOD_NAME,exception.toString());
        }
        return strDataFrmServer;
    }


    public String FunGetFeedBackMaster(String StrCompanyID)
    {
        final String METHOD_NAME = "FunGetFeedBackMaster";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "";
        try
        {
            httpTransport.call("http://tempuri.org/" + METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

        } catch (Exception exception)
        {
            Log.w(METHOD_NAME,exception.toString());
        }

        return strDataFrmServer;

    }

    public String FunSetFeedBackTrans(String StrCompanyID, String LeadID, String StrFeedbackID)
    {
        final String METHOD_NAME = "FunSetFeedBackTrans";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("LeadID", LeadID);
        soapRequest.addProperty("StrFeedbackID", StrFeedbackID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "";
        try
        {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

        } catch (Exception exception)
        {
            Log.w(METHOD_NAME,exception.toString());
        }

        return strDataFrmServer;

    }

    public String FunGetLeadCubeModeStatus(String StrVendoreCode)
    {
        final String METHOD_NAME = "FunGetLeadCubeModeStatus";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrVendoreCode", StrVendoreCode);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "";
        try
        {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

            Log.d("LeadCubeMode res",strDataFrmServer);

        } catch (Exception exception)
        {
            Log.d("LeadCubeModeStatus",exception.toString());
        }

        return strDataFrmServer;

    }

    public String FunGetBandwidthConsumption(String StrCompanyID, String StrUserID, String StrValue, String StrDate)
    {
        final String METHOD_NAME = "FunGetBandwidthConsumption";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrUserID",StrUserID);
        soapRequest.addProperty("StrValue",StrValue);
        soapRequest.addProperty("StrDate",StrDate);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "";
        try
        {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();


        } catch (Exception exception)
        {
            Log.w("FunGetBandwidthConsum" ,exception.toString());
        }

        return strDataFrmServer;

    }

    public String FunGetLeadGPSAddress(String StrCompanyID, String StrLeadID)
    {
        final String METHOD_NAME = "FunGetLeadGPSAddress";

        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";

        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLeadID",StrLeadID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "NA";
        try
        {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

        } catch (Exception exception)
        {
            Log.d("Ex FunGetLeadGPSAddress",exception.toString());
        }

        return strDataFrmServer;

    }




    public String FunGetOffers(String StrCompanyID)
    {
        final String METHOD_NAME = "FunGetOffers";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "" ;
        try
        {
            httpTransport.call("http://tempuri.org/" + METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception)
        {
            Log.d("Ex FunGetOffers", exception.toString());
        }
        return strDataFrmServer;
    }

    public String FunGetLoyaltyTrans(String StrCompanyID, String StrLeadID)
    {
        final String METHOD_NAME = "FunGetLoyaltyTrans";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "NA";
        try
        {
            httpTransport.call("http://tempuri.org/" + METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

        } catch (Exception exception)
        {
            Log.d("Ex FunGetLoyaltyTrans", exception.toString());
        }
        return strDataFrmServer;
    }

    public String FunGetPoints(String StrCompanyID, String StrLeadID)
    {
        final String METHOD_NAME = "FunGetPoints";
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }
        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "NA";
        try
        {
            httpTransport.call("http://tempuri.org/" + METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

        } catch (Exception exception)
        {
            Log.d("Ex FunGetPoints", exception.toString());
        }
        return strDataFrmServer;

    }


    public String FunSetLeadGPSAddress(String StrCompanyID, String StrLeadID, String StrTransID, String StrAddress)
    {
        final String METHOD_NAME = "FunSetLeadGPSAddress";
        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;

        }
        if (StrLocalServiceName == null)
        {
            StrLocalServiceName = "NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        }
        else
        {
            strWebURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID",StrCompanyID);
        soapRequest.addProperty("StrLeadID", StrLeadID);
        soapRequest.addProperty("StrTransID", StrTransID);
        soapRequest.addProperty("StrAddress",StrAddress);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer = "" ;
        try
        {
            httpTransport.call("http://tempuri.org/" + METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();

        } catch (Exception exception)
        {  Log.w(METHOD_NAME,exception.toString());
        }
        return strDataFrmServer;
    }


    public String FunGetMyNotification(String StrCompID, String StrLeadID, String StrEMPID)
    {
        if (StrIsBlank.equals(StrCompID))
        {
            FunValidateCompanyIdBlank();
            StrCompID=StrCompanyIdnew;
            StrEMPID= StrUserIdnew;

        }

        final String METHOD_NAME="FunGetMyNotification";
        String strWebURL = StrAndroidServerURL;

        SoapObject soapRequest = new SoapObject("http://tempuri.org/",METHOD_NAME);
        soapRequest.addProperty("StrCompID", StrCompID);
        soapRequest.addProperty("StrLeadID", StrLeadID);
        soapRequest.addProperty("StrEMPID",StrEMPID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.d("E NOTIFICATION",exception.toString());
        }
        return strDataFrmServer;
    }

    public String FunGetMakePaymentOutstandingList(String StrCompanyID)
    {
        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;


        }

        final String METHOD_NAME="FunGetMakePaymentOutstandingList";
        String strWebURL = StrAndroidServerURL;

        SoapObject soapRequest = new SoapObject("http://tempuri.org/",METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);



        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.d("E FunGetMake",exception.toString());
        }
        return strDataFrmServer;

    }


    public String FunSetMakePayment(String StrCompanyID, String StrUserID, String Transid, String StrMode, String StrChequeNo, String StrAmount, String StrNote, String StrBankID)
    {
        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrUserID= StrUserIdnew;

        }

        final String METHOD_NAME = "FunSetMakePayment";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrUserID",StrUserID);
        soapRequest.addProperty("Transid", Transid);
        soapRequest.addProperty("StrMode", StrMode);
        soapRequest.addProperty("StrChequeNo", StrChequeNo);
        soapRequest.addProperty("StrAmount", StrAmount);
        soapRequest.addProperty("StrNote", StrNote);
        soapRequest.addProperty("StrBankID", StrBankID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.w( METHOD_NAME,exception.toString());
        }
        return strDataFrmServer;

    }


    public String FunGetSalesFunnelMaster(String StrCompanyID, String StrLeadID, String StrCallID)
    {
        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;


        }

        final String METHOD_NAME="FunGetSalesFunnelMaster";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLeadID", StrLeadID);
        soapRequest.addProperty("StrCallID", StrCallID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.w(METHOD_NAME,exception.toString());
        }
        return strDataFrmServer;

    }


    public String FunSetSalesFunnelTrans(String StrCompanyID,String StrLeadID, String StrCallID, String StrValidID, String StrUserID)
    {

        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrUserID=StrUserIdnew;

        }

        final String METHOD_NAME="FunSetSalesFunnelTrans";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLeadID", StrLeadID);
        soapRequest.addProperty("StrCallID", StrCallID);
        soapRequest.addProperty("StrValidID", StrValidID);
        soapRequest.addProperty("StrUserID", StrUserID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.w(METHOD_NAME,exception.toString());
        }
        return strDataFrmServer;

    }


    public String FunGetMySalesFunnelHOTLead(String StrCompanyID, String StrLoginID)
    {

        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID= StrUserIdnew;

        }

        final String METHOD_NAME="FunGetMySalesFunnelHOTLead";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLoginID", StrLoginID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.d("FunGetMySalesF" ,exception.toString());
        }
        return strDataFrmServer;

    }

    public String FunGetMySalesFunnelWARMLead(String StrCompanyID, String StrLoginID)
    {

        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID=StrUserIdnew;

        }

        final String METHOD_NAME="FunGetMySalesFunnelWARMLead";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLoginID",StrLoginID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.d("FunGetMySalesF",exception.toString());
        }
        return strDataFrmServer;


    }


    public String FunGetMySalesFunnelCOLDLead(String StrCompanyID, String StrLoginID)
    {
        if (StrIsBlank.equals(StrCompanyID))
        {
            FunValidateCompanyIdBlank();
            StrCompanyID=StrCompanyIdnew;
            StrLoginID=StrUserIdnew;

        }

        final String METHOD_NAME="FunGetMySalesFunnelCOLDLead";
        if (StrLocalServiceName==null)
        {
            StrLocalServiceName="NA";
        }

        String strWebURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            strWebURL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            strWebURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject soapRequest = new SoapObject("http://tempuri.org/", METHOD_NAME);
        soapRequest.addProperty("StrCompanyID", StrCompanyID);
        soapRequest.addProperty("StrLoginID",StrLoginID);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapRequest);
        HttpTransportSE httpTransport = new HttpTransportSE(strWebURL, 0);

        String strDataFrmServer="";
        try {
            httpTransport.call("http://tempuri.org/" +
                    METHOD_NAME, soapEnvelope);
            Object resultResponse = soapEnvelope.getResponse();

            strDataFrmServer = resultResponse.toString();
        } catch (Exception exception) {
            Log.d("FunGetMySalesFunn" ,exception.toString());
        }
        return strDataFrmServer;

    }

		
		//Lead Cube LeadSequence LeadCount for records//
		public String FunGetFunnelLeadCount(String StrCompanyID, String StrEmployeeID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetFunnelLeadCount";
			String METHOD_NAME="FunGetFunnelLeadCount";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrEmpID", StrEmployeeID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadCount", e.toString());
				return "";
			}
		}
		
		
		public String FunCheckBounce(String StrCompanyID, String StrTransID, String StrReason) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunCheckBounce";
			String METHOD_NAME="FunCheckBounce";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompID", StrCompanyID);
			Request.addProperty("StrTransID", StrTransID);
			Request.addProperty("StrReason", StrReason);
				
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunCheckBounce", e.toString());
				return "";
			}
		}
		
		public String FunReasonCheckBounce() {
			
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunReasonCheckBounce";
			String METHOD_NAME="FunReasonCheckBounce";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunReasonCheckBounce", e.toString());
				return "";
			}
		}
		
		public String FunSetLeadSequenceGroup(String StrCompanyID, String StrLeadID, String StrGroupID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunSetLeadSequenceGroup";
			String METHOD_NAME="FunSetLeadSequenceGroup";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrLeadID);
			Request.addProperty("StrGroupID", StrGroupID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunSetLeadSequenceGroup", e.toString());
				return "";
			}
		}
		
		
		public String FunGetLeadSequenceGroup(String StrCompanyID, String StrMasterID, String StrGroupID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadSequenceGroup";
			String METHOD_NAME="FunGetLeadSequenceGroup";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrMasterID);
			Request.addProperty("StrGroupID", StrGroupID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadSequenceGroup", e.toString());
				return "";
			}
		}
		
		public String FunGetLeadCubeLeadStageName(String StrCompanyID, String StrLeadID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadCubeLeadStageName";
			String METHOD_NAME="FunGetLeadCubeLeadStageName";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrLeadID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadCubeLeame", e.toString());
				return "";
			}
		}
		
		public String FunSendLeadCubeLeadStage(String StrCompanyID, String StrLeadID, String StrUserID, String StrLeadStageID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunSendLeadCubeLeadStage";
			String METHOD_NAME="FunSendLeadCubeLeadStage";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrLeadID);
			Request.addProperty("StrUserID", StrUserID);
			Request.addProperty("StrLeadStageID", StrLeadStageID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				Log.d("FunSendLeadClStage",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("E in FunSendLCStage", e.toString());
				return "";
			}
		}
		
		
		public String FunGetLeadCubeLeadStage(String StrCompanyID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadCubeLeadStage";
			String METHOD_NAME="FunGetLeadCubeLeadStage";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadstage", e.toString());
				return "";
			}
		}
		
		public String FunGetLeadCubeLeadStageDetailView(String StrCompanyID, String StrUserID, String StrLeadStageID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadCubeLeadStageDetailView";
			String METHOD_NAME="FunGetLeadCubeLeadStageDetailView";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrUserID", StrUserID);
			Request.addProperty("StrLeadStageID", StrLeadStageID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				Log.d("in StageView",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex in StageView", e.toString());
				return "";
			}
		}
		
		
		
		public String FunGetLeadActivityHistory(String StrCompanyID, String StrLeadID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadActivityHistory";
			String METHOD_NAME="FunGetLeadActivityHistory";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrLeadID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunActivityHistory", e.toString());
				return "";
			}
		}
		
		
		public String FunSendBulkSMS(String StrCompanyID, String StrGroupID, String StrDate, String StrTime, String StrMessage) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunSendBulkSMS";
			String METHOD_NAME="FunSendBulkSMS";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			Log.d("Url------>", StrTempURL);
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrGroupID", StrGroupID);
			Request.addProperty("StrDate", StrDate);
			Request.addProperty("StrTime", StrTime);
			Request.addProperty("StrMessage", StrMessage);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				Log.d("FunSendBulkSMS res=",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunSendBulkSMS", e.toString());
				return "";
			}
		}
		
		public String FunGetWebURL(String StrCompanyID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetWebURL";
			String METHOD_NAME="FunGetWebURL";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			Log.d("Url------>", StrTempURL);
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
								
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				Log.d("FunGetWebURL",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetWebURL", e.toString());
				return "";
			}
		}
		
//---Payment Start-------------------------------------------------
		
		
		public String FunGetEmployeeListPayment(String StrCompanyID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetEmployeeListPayment";
			String METHOD_NAME="FunGetEmployeeListPayment";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunGetEmpOut", e.toString());
				return "";
			}
		}
		
		public String FunResendQuotation(String StrCompanyID, String StrQuotationID, String StrInvoiceID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunResendQuotation";
			String METHOD_NAME="FunResendQuotation";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrQuotationID", StrQuotationID);
			Request.addProperty("StrInvoiceID", StrInvoiceID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunGetEmpOut", e.toString());
								return "";
			}
		}
		
		
		public String FunGetCustomerListPayment(String StrCompanyID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetCustomerListPayment";
			String METHOD_NAME="FunGetCustomerListPayment";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrSelectdUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunGetEmpOut", e.toString());
								return "";
			}
		}
			
		
		public String FunRecivePayment(String StrCompanyID, String StrPaymentID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunRecivePayment";
			String METHOD_NAME="FunRecivePayment";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("PaymentID", StrPaymentID);
			Request.addProperty("StrUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.w("FunRecivePay", e.toString());
				return "";
			}
		}
		
		public String FunShowCase(String StrCompanyID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunShowCase";
			String METHOD_NAME="FunShowCase";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.w("FunShowCase", e.toString());
				return "";
			}
		}

 public String FunGetLeadAddressHeader(String StrCompanyID,String  StrLeadID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetLeadAddressHeader";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.w("FunGetHeader", e.toString());
    		return "";
    	}
	}
 
 public String FunGetMeetingDuration(String StrCompanyID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetMeetingDuration";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.w("FunGetDuration", e.toString());
    		return "";
    	}
	}

 
 public String FunPettyCashDetails(String StrCompanyID,String StrEmpID )
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunPettyCashDetails";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpID", StrEmpID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("Ex FunPettyCashDetails", e.toString());
    		return "";
    	}
	}

 public String FunPettyCashMakePayment(String StrCompanyID,String StrEmpid,String StrReciptNo,
		 String StrPerson ,String StrMobile,String StrAmount ,String StrReason ,String StrReciveDate,String StrAttachMent,String StrExpID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunPettyCashMakePayment";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpid", StrEmpid);
		request.addProperty("StrReciptNo", StrReciptNo);
		request.addProperty("StrPerson", StrPerson);
		request.addProperty("StrMobile", StrMobile);
		request.addProperty("StrAmount", StrAmount);
		request.addProperty("StrReason", StrReason);
		request.addProperty("StrReciveDate", StrReciveDate);
		request.addProperty("StrAttachMent", StrAttachMent);
		request.addProperty("StrExpID", StrExpID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			Log.d("FunPettyCashMake", objResponse.toString());
			
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("Ex in FunPettyMake", e.toString());
    		return "";
    	}
	}
 

 public String FunSetBlockedNo(String StrCompanyID,String StrNumber)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local
		}	
		String strMethod="FunSetBlockedNo";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrNumber", StrNumber);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunSetBlockedNo", e.toString());
    		return "";
    	}
	}

 public String FunColdCallCallBack(String StrCompanyID,String StrCallID,String StrDate)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallCallBack";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		request.addProperty("StrDate", StrDate);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallBlock", e.toString());
    		return "";
    	}
	}
 
 public String FunGetColdCallDate(String StrCompanyID,String StrEmpid)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetColdCallDate";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpid", StrEmpid);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunGetColdCallDate", e.toString());
    		return "";
    	}
	}

 public String FunGetColdCallDetails(String StrCompanyID,String StrEmpid,String StrDate)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetColdCallDetails";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpid", StrEmpid);
		request.addProperty("StrDate", StrDate);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunGetColdCallDetails", e.toString());
    		return "";
    	}
	}

 public String FunColdCallSendProfile(String StrCompanyID,String StrCallID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallSendProfile";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallSendProfile", e.toString());
    		return "";
    	}
	}

 public String FunColdCallInvalid(String StrCompanyID,String StrCallID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallInvalid";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallInvalid", e.toString());
    		return "";
    	}
	}

 public String FunColdCallNotIntrested(String StrCompanyID,String StrCallID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallNotIntrested";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallNotIntrested", e.toString());
    		return "";
    	}
	}

 public String FunGetCallerIdentification(String StrCompanyID,String StrNumber)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetCallerIdentification";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrNumber", StrNumber);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunGetCallerInfo", e.toString());
    		return "";
    	}
	}
 public String FunUpdateBlockList(String StrCompanyID,String StrNumber)
	{
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunUpdateBlockList";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrNumber", StrNumber);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunUpdateBlockList", e.toString());
    		return "";
    	}
	}
 
 public String FunGetQuotationInvoiceCopy(String CompanyId,String LeadId,String QuotationList,String InvoiceList)
	{
    	String strWSDL = StrAndroidServerURL;
    	String strMethod="FunGetQuotationInvoiceCopyNew";
    	String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
		
		request.addProperty("StrCompanyID",CompanyId);
		request.addProperty("StrLeadID",LeadId);
		request.addProperty("StrQID",QuotationList);
		request.addProperty("StrIID",InvoiceList);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("FunGetQuotationInvoiceCopyNew", e.toString());
    		return "";
    	}
	}

 public String FunGetJrLeadList(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
	
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetJrLeadList";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrUserID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetJrLeadList", e.toString());
    		return "";
    	}
	}

 
	public String FunGetMyTeamLeadProspect(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			loginId = StrUserIdnew;
		}
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetMyTeamLeadProspect";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrLoginID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetMyTmLdPros", e.toString());
    		return "";
    	}
	}

	public String FunGetMyTeamLeadOpportunity(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			loginId = StrUserIdnew;
		}
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetMyTeamLeadOpportunity";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrLoginID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetMyTmLdOppo", e.toString());
    		return "";
    	}
	}

	public String FunGetMyTeamLeadCustomer(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			loginId = StrUserIdnew;
		}
		
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetMyTeamLeadCustomer";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrLoginID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetMyTmLdCus", e.toString());
    		return "";
    	}
	}

	public String FunAddMultipleAddress(String CompanyID,String LeadId,String Header,String RoomNo,String BuildingName,String Street,String Area,String City,String State,String zip)
	{
		if(CompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			CompanyID = StrCompanyIdnew;
		}
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunAddMultipleAddress";
		String strService = "http://tempuri.org/";
		
		
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID",CompanyID);
		request.addProperty("StrLeadID",LeadId);
		request.addProperty("StrHeader",Header);
		request.addProperty("StrRoomNo",RoomNo);
		request.addProperty("StrBuildingName",BuildingName);
		request.addProperty("StrStreet",Street);
		request.addProperty("StrArea",Area);
		request.addProperty("StrCity",City);
		request.addProperty("StrState",State);
		request.addProperty("StrZip",zip);
				
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			Log.d("FunAddMultiple", objResponse.toString());
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("FunAddMultiple", e.toString());
    		return "";
    	}
	}




    public String FunGetHeaderList(String CompanyId ,String LeadID)
    {
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String Res="";
        String URL=StrAndroidServerURL;
        String Method="FunGetHeaderList";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrLeadID",LeadID);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetMyTmLdCus", e.toString());
        }

        return Res;
    }


    public String FunViewMultipleAddress(String CompanyId ,String LeadID,String HeaderID)
    {
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String Res="";
        String URL=StrAndroidServerURL;
        String Method="FunViewMultipleAddress";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrLeadID",LeadID);
        request.addProperty("StrHeaderID",HeaderID);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetMyTmLdCus", e.toString());
        }

        return Res;
    }

    public  String FunUpdateMultipleAddress(String CompanyId ,String LeadID,String Header,String RoomNo,String BuildingName,String Street,String Area,String City,String State,String Zip)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunUpdateMultipleAddress";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);


        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrLeadID",LeadID);
        request.addProperty("StrHeader",Header);
        request.addProperty("StrRoomNo",RoomNo);
        request.addProperty("StrBuildingName",BuildingName);
        request.addProperty("StrStreet",Street);
        request.addProperty("StrArea",Area);
        request.addProperty("StrCity",City);
        request.addProperty("StrState",State);
        request.addProperty("StrZip",Zip);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response= envelope.getResponse();
            Log.d("FunUpdateMultiple", response.toString());
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("FunUpdateMultiple", e.toString());
        }
        return Res;
    }

    public String FunGetJrMeetingList(String CompanyId,String UserId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGetJrMeetingList";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetJrMeetingList", e.toString());
        }

        return Res;
    }


    public String FunGetBankMaster(String CompanyId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGetBankMaster";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);


        Log.d("CompanyId",CompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetBankMaster", e.toString());
        }

        return Res;
    }

    public String FunGetBankDetails(String CompanyId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGetBankDetails";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetBankDetails", e.toString());
        }

        return Res;
    }

    public String FunGetBankTransDetails(String CompanyId,String BankID)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGetBankTransDetails";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrBankID",BankID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetBankTransD", e.toString());
        }

        return Res;
    }



    public String FunBankBankTrans(String CompanyId,String UserId,String ChequeNo,String Amount,String BankIDFrom,String BankIDTo)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunBankBankTrans";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);
        request.addProperty("StrChequeNo",ChequeNo);
        request.addProperty("StrAmount",Amount);
        request.addProperty("StrBankFromID",BankIDFrom);
        request.addProperty("StrBankToID",BankIDTo);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunBankBankTrans", e.toString());
        }

        return Res;
    }
    public String FunGreetingList(String CompanyId ,String UserId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGreetingList";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGreetingList", e.toString());
        }

        return Res;
    }



    public String FunEMPSubscribe(String CompanyId,String EMPID)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunEMPSubscribe";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrEMPID",EMPID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunEMPSubscribe", e.toString());
        }

        return Res;
    }
    public String FunSubscribe(String CompanyId,String EMPID)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunSubscribe";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrEMPID",EMPID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunEMPSubscribe", e.toString());
        }

        return Res;
    }

    public String FunMobileStatus(String CompanyId,String UserId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunMobileStatus";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunMobileStatus", e.toString());
        }

        return Res;
    }
    public String FunSetVisibility(String CompanyId,String LeadID,String Mode,String UserID)
    {
        String Res="";

        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserID=StrUserIdnew;
        }

        String URL=StrAndroidServerURL;
        String Method="FunSetVisibility";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrLeadID",LeadID);
        request.addProperty("StrMode",Mode);
        request.addProperty("StrUserID",UserID);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunSetVisibility", e.toString());
        }

        return Res;
    }

    public String FunGetVisibilityEmployee(String CompanyId,String LeadID,String UserID)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserID=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGetVisibilityEmployee";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrLeadID",LeadID);
        request.addProperty("StrUserID",UserID);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetVisibility", e.toString());
        }

        return Res;
    }

    public String FunViewVisibileEmployee(String CompanyId ,String UserId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunViewVisibileEmployee";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetVisibility", e.toString());
        }

        return Res;
    }


    public String FunGetGPSManadatory(String CompanyId ,String UserId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String Method="FunGetGPSManadatory";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetGPSManadatory", e.toString());
        }

        return Res;
    }




    public String FunGetVendoreCode(String Mobile)
    {
        String Res="";
        String URL=StrAndroidServerURL;
        String Method="FunGetVendoreCode";
        String NAMESPACE = "http://tempuri.org/";
        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrMobile",Mobile);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetVendoreCode", e.toString());
        }

        return Res;
    }
    public String FunGetActiveDate(String CompanyId ,String UserId,String Month,String Year)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String IntMonth=String.valueOf(Integer.parseInt(Month)+1);
        String Method="FunGetActiveDate";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);
        request.addProperty("StrMonth",StringUtils.leftPad(IntMonth, 2,"0"));
        request.addProperty("StrYear",Year);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetActiveDate", e.toString());
        }

        return Res;
    }


    public String FunGetActiveDateList(String CompanyId ,String UserId,String ActiveDate,String ActiveMonth,String ActiveYear)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String IntMonth=String.valueOf(Integer.parseInt(ActiveMonth)+1);
        String Method="FunGetActiveDateList";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);
        request.addProperty("StrDate",StringUtils.leftPad(ActiveDate, 2,"0"));
        request.addProperty("StrMonth",StringUtils.leftPad(IntMonth, 2,"0"));
        request.addProperty("StrYear",ActiveYear);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetActiveDateList", e.toString());
        }

        return Res;
    }


    public String FunGetActiveDateListReport(String CompanyId ,String UserId,String ActiveDate,String ActiveMonth,String ActiveYear,String MenuId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
            UserId=StrUserIdnew;
        }
        String URL=StrAndroidServerURL;
        String IntMonth=String.valueOf(Integer.parseInt(ActiveMonth)+1);
        String Method="FunGetActiveDateListReport";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);

        request.addProperty("StrCompanyID",CompanyId);
        request.addProperty("StrUserID",UserId);
        request.addProperty("StrDate",StringUtils.leftPad(ActiveDate, 2,"0"));
        request.addProperty("StrMonth",StringUtils.leftPad(IntMonth, 2,"0"));
        request.addProperty("StrYear",ActiveYear);
        request.addProperty("StrMenuID",MenuId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (URL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex FunGetActiveReport", e.toString());
        }

        return Res;
    }


    public String FunGetAdvertiseMain()
    {
        String Res="";

            if (StrLocalServiceName == null) {
                StrLocalServiceName = "NA";
            }

            String StrURL= "";
            if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
                StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            } else {
                StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            }
                String Method="FunGetAdvertiseMain";
                String NAMESPACE="http://tempuri.org/";

                SoapObject request = new SoapObject(NAMESPACE, Method);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE (StrURL, 0);
                try
                {
                    androidHttpTransport.call(NAMESPACE + Method, envelope);
                    Object response=envelope.getResponse();
                    Log.d("FunGetAdMainres=",response.toString());
                    Res = response.toString();
                }
                catch(Exception e)
                {
                    Log.d("ExinFunGetAdMain", e.toString());
                }
        return Res;
    }

    public String FunGetAdvertiseSub(String CompanyId)
    {
        String Res="";
        if (CompanyId==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            CompanyId=StrCompanyIdnew;
        }

        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }

        String StrURL= "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String Method="FunGetAdvertiseSub";
        String NAMESPACE="http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, Method);
        request.addProperty("StrCompID",CompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE (StrURL, 0);
        try
        {
            androidHttpTransport.call(NAMESPACE + Method, envelope);
            Object response=envelope.getResponse();
            Log.d("FunGetAdvertiseSub res=",response.toString());
            Res = response.toString();
        }
        catch(Exception e)
        {
            Log.d("Ex inFunGetAdvSub", e.toString());
        }
        return Res;
    }

    /**
     * When the company id is blank, both the company id and the user id fall back to the stored
     * values. StrAdVCompID is always sent as passed.
     */
    public String FunSetAdvertise(String StrCmpID ,String StrUserID,String StrAdVCompID)
    {
        // == compares references, so this branch runs only for the same object as StrIsBlank.
        // String literals are interned, so a "" literal from a caller matches, but an empty string
        // built at runtime does not. The stored ids are read only after FunValidateCompanyIdBlank
        // returns, so that call stays first.
        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrUserID =  StrUserIdnew;

        }


        // A null service name is overwritten in the shared static field, so every later call on
        // any instance sees "NA".
        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }



        // The request name must equal the web method name on the service, and each property name
        // must equal a parameter name there.
        SoapObject request = new SoapObject("http://tempuri.org/","FunSetAdvertise");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID", StrUserID);
        request.addProperty("StrAdvCompID", StrAdVCompID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The second argument is the timeout, and 0 lets the HTTP connection wait without limit.
        // Android throws when network calls run on the main thread, so this has to run on a
        // background thread or the catch below returns "".
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            // The SOAPAction is the namespace plus the method name and must agree with the
            // SoapObject name above, because the ASMX service routes the call on it.
            transport.call("http://tempuri.org/FunSetAdvertise",envelope);

            // getResponse throws SoapFault when the server reports a fault, and a null response
            // makes toString throw. Both end in the catch below.
            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Ex FunSetAdvertise", e.toString());
        }

        // Network errors, faults and parse errors all end here, so callers cannot tell a failed
        // call from an empty result.
        return "";

    }

    public String FunGetEnquiryProduct(String StrCmpID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }

        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }


        SoapObject request = new SoapObject("http://tempuri.org/","FunGetEnquiryProduct");
        request.addProperty("StrCompanyID", StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetEnquiryProduct",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunEnquiryProduct", e.toString());
        }

        return "";

    }

    /**
     * Unlike the other methods, both ids are sent exactly as passed, with no fallback to the
     * stored company or user id.
     */
    public String FunGetAutomaticCall(String StrCmpID,String StrUserID)
    {
        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetAutomaticCall");
        request.addProperty("StrCompanyID", StrCmpID);
        request.addProperty("StrUserID",StrUserID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetAutomaticCall",envelope);
           return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetAutomaticCall", e.toString());
        }

        return "";

    }


    /**
     * Only the company id has a fallback here.
     */
    public String FunGetShortCode(String StrCmpID)
    {
        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetShortCode");
        request.addProperty("StrCompanyID",StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetShortCode",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetShortCode", e.toString());
        }

        return "";

    }

    /**
     * StrSCodeID is sent as passed; only the company id falls back when blank.
     */
    public String FunGetShortCodeDetails(String StrCmpID, String StrSCodeID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }

        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetShortCodeDetails");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrSCodeID",StrSCodeID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetShortCodeDetails",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetSCodeDetails", e.toString());
        }

        return "";
    }
    public String FunGetMisscallDate(String StrCmpID)
    {
        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMisscallDate");
        request.addProperty("StrCompanyID",StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);


        try {
            transport.call("http://tempuri.org/FunGetMisscallDate",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetMisscallDate", e.toString());
        }

        return "";
    }
    /**
     * StrMisscallDate is forwarded unchanged as a string, so its format is whatever the service
     * expects.
     */
    public String FunGetMisscallDetails(String StrCmpID,String StrMisscallDate)
    {


        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMisscallDetails");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrMisscallDate",StrMisscallDate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetMisscallDetails",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetMDetails", e.toString());
        }

        return "";
    }

    /**
     * A blank company id also replaces the user id with the stored one, while StrLeadID is always
     * sent as passed.
     */
    public String FungGetSetFavorite(String StrCmpID,String StrUserID,String StrLeadID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrUserID =  StrUserIdnew;
        }

        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FungGetSetFavorite");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID", StrUserID);
        request.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);


        try {
            transport.call("http://tempuri.org/FungGetSetFavorite",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FungGetSetFavorite", e.toString());
        }

        return "";
    }
    public String FungGetFrequentList(String StrCmpID,String StrUserID)
    {
        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrUserID =  StrUserIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FungGetFrequentList");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID",StrUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);


        try {
            transport.call("http://tempuri.org/FungGetFrequentList",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FungGetFrequentList", e.toString());
        }

        return "";
    }

    public String FunGetFavoriteList(String StrCmpID,String StrUserID)
    {


        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrUserID =  StrUserIdnew;
        }

        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetFavoriteList");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID",StrUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetFavoriteList",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetFavoriteList", e.toString());
        }

        return "";
    }
    /**
     * A blank company id also replaces the user id, while StrEmpID is always sent as passed.
     */
    public String FunSetFrequentList(String StrCmpID,String StrUserID,String StrEmpID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrUserID =  StrUserIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunSetFrequentList");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID",StrUserID);
        request.addProperty("StrEmpID",StrEmpID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);


        try {
            transport.call("http://tempuri.org/FunSetFrequentList",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunSetFrequentList", e.toString());
        }

        return "";
    }



    /**
     * Only the company id has a fallback here.
     */
    public String FunGetProject(String StrCmpID)
    {
        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetProject");
        request.addProperty("StrCompanyID",StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetProject",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetProject", e.toString());
        }

        return "";

    }
    /**
     * StrProjectID is sent as passed; only the company id falls back when blank.
     */
    public String FunGetMilestone(String StrCmpID,String StrProjectID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMilestone");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrProjectID",StrProjectID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetMilestone",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetMilestone", e.toString());
        }

        return "";

    }

    /**
     * When the company id is blank, the employee id is replaced by the stored user id as well.
     * StrMileStoneID is never replaced.
     */
    public String FunGetProjectTask(String StrCmpID,String StrMileStoneID,String StrEmpID)
    {


        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrEmpID =  StrUserIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetProjectTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrMileStoneID",StrMileStoneID);
        request.addProperty("StrEmpID",StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetProjectTask",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetProjectTask", e.toString());
        }

        return "";

    }
    /**
     * A blank company id also swaps StrEmpID for the stored user id.
     */
    public String FunGetMyProjectTask(String StrCmpID,String StrEmpID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrEmpID =  StrUserIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMyProjectTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetMyProjectTask",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetProjectTask", e.toString());
        }

        return "";

    }
    /**
     * A blank company id also swaps StrEmpID for the stored user id.
     */
    public String FunGetMyAMCTask(String StrCmpID,String StrEmpID)
    {
        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrEmpID =  StrUserIdnew;
        }


        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMyAMCTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetMyAMCTask",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetProjectTask", e.toString());
        }

        return "";

    }
    /**
     * A blank company id also swaps StrEmpID for the stored user id. StrTaskID is always sent as
     * passed.
     */
    public String FunGetProjectTaskTotalHrs(String StrCmpID,String StrEmpID,String StrTaskID)
    {

        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
            StrEmpID =  StrUserIdnew;
        }
        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetProjectTaskTotalHrs");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        request.addProperty("StrTaskID",StrTaskID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetProjectTaskTotalHrs",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetProjectTask", e.toString());
        }

        return "";



    }

    /**
     * Only the company id falls back. StrEmpID and every other argument are sent as passed, even
     * when the company id is blank.
     */
    public String FunGetAddProjectTask(String StrCmpID,String StrEmpID,String StrPorjectID,String StrMileStoneID,String StrTaskID,String StrTaskDate,String StrTime,String StrDesc,String StrTransID)
    {


        if(StrCmpID==StrIsBlank)
        {
            FunValidateCompanyIdBlank();
            StrCmpID =  StrCompanyIdnew;
        }

        if(StrLocalServiceName==null){
            StrLocalServiceName="NA";
        }


        String StrServiceURL=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrServiceURL="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetAddProjectTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        // The service matches this key against its parameter name, so the key keeps its exact
        // spelling.
        request.addProperty("StrPorjectID",StrPorjectID);
        request.addProperty("StrMileStoneID",StrMileStoneID);
        request.addProperty("StrTaskID",StrTaskID);
        request.addProperty("StrTaskDate",StrTaskDate);
        request.addProperty("StrTime",StrTime);
        request.addProperty("StrDesc",StrDesc);
        request.addProperty("StrTransID",StrTransID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrServiceURL, 0);
        try {
            transport.call("http://tempuri.org/FunGetAddProjectTask",envelope);

            return envelope.getResponse().toString() ;
        }
        catch(Exception e)
        {
            Log.d("Exp FunGetProjectTask", e.toString());
        }

        return "";
    }

    public String FunSetCallBack(String StrCompanyID, String StrEmpID, String StrLeadID, String StrDate, String StrTime, String StrFollowup) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunSetCallBack";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunSetCallBack";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunSetCallBack");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrDate", StrDate);
        request.addProperty("StrTime", StrTime);
        request.addProperty("StrFollowup", StrFollowup);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunSetCallBack", e.toString());
        }
        return "";
    }

    public String FunGetCallBack(String StrCompanyID, String StrEmpID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBack";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBack";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetCallBack");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunGetCallBack", e.toString());
        }

        return "";
    }

    public String FunGetCallBackTodays(String StrCompanyID, String StrEmpID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBackTodays";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBackTodays";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetCallBackTodays");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunGetCallBack", e.toString());
        }
        return "";
    }

    public String FunGetCallBackPending(String StrCompanyID, String StrEmpID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBackPending";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBackPending";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetCallBackPending");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunGetCallBack", e.toString());
        }
        return "";
    }

    public String FunGetCallBackUpcoming(String StrCompanyID, String StrEmpID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBackUpcoming";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetCallBackUpcoming";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetCallBackUpcoming");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunGetCallBack", e.toString());
        }
        return "";
    }

    public String FunCloseCallBack(String StrCompanyID, String StrTransID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunCloseCallBack";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunCloseCallBack";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunCloseCallBack");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrTransID", StrTransID);
        Log.d("StrCompanyID", StrCompanyID);
        Log.d("StrTransID", StrTransID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            Log.d("CloseCallBack", resultString.toString());
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunCloseCallBack", e.toString());
        }
        return "";
    }

    public String FunCallBackReason(String StrCompanyID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunCallBackReason";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunCallBackReason";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunCallBackReason");
        request.addProperty("StrCompanyID", StrCompanyID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunCallBackReason", e.toString());
        }

        return "";
    }

    public String FunTransSendSMS(String StrCompanyID, String StrEmpID, String StrMobile, String StrMessage, String StrDate, String StrTime) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunTransSendSMS";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunTransSendSMS";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunTransSendSMS");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrMobile", StrMobile.replace("+91", ""));
        request.addProperty("StrMessage", StrMessage);
        request.addProperty("StrDate", StrDate);
        request.addProperty("StrTime", StrTime);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();
        } catch (Exception e) {
            Log.d("Exp FunTransSendSms", e.toString());
        }
        return "";
    }

    public String FunReciveSMS(String StrCompanyID, String StrEmpID, String StrMobile, String StrMessage, String StrDate, String StrTime) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunReciveSMS";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunReciveSMS";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunReciveSMS");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrMobile", StrMobile.replace("+91", ""));
        request.addProperty("StrMessage", StrMessage);
        request.addProperty("StrDate", StrDate);
        request.addProperty("StrTime", StrTime);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();
        } catch (Exception e) {
            Log.d("Exp FunReciveSMS", e.toString());
        }
        return "";
    }

    public String FunCloseProjectTask(String StrCompanyID, String StrTaskID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunCloseProjectTask";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunCloseProjectTask";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunCloseProjectTask");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrTaskID", StrTaskID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();
        } catch (Exception e) {
            Log.d("Exp FunGetProject", e.toString());
        }
        return "";
    }

    public String FunGetAndroidKey(String StrCompanyID, String StrLeadID, String StrEmpID, String StrClientKey) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetAndroidKey";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetAndroidKey";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetAndroidKey");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrServerKey", "YOUR_SERVER_KEY");
        request.addProperty("StrClientKey", StrClientKey);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        TrafficStats.setThreadStatsTag(61453);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();
        } catch (Exception e) {
            Log.d("Exp FunGetAndroidKey", e.toString());
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
        return "";
    }

    public String FunAssignComplaintToUser(String StrCompID, String StrComplaintID, String StrEmpID) {
        String SOAP_ACTION, URL;
        HttpTransportSE httpTransportSE;
        if (StrCompID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunAssignComplaintToUser";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunAssignComplaintToUser";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunAssignComplaintToUser");
        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrComplaintID", StrComplaintID);
        request.addProperty("StrEmpID", StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultString = envelope.getResponse();
            return resultString.toString();

        } catch (Exception e) {
            Log.d("Exp FunComplaintToUser", e.toString());
        }
        return "";
    }

    public String FunGetUnattendedComplaint(String StrCompID, String StrUserID) {
        String URL, SOAP_ACTION;
        HttpTransportSE httpTransportSE;
        if (StrCompID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetUnattendedComplaint";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetUnattendedComplaint";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetUnattendedComplaint");
        request.addProperty("StrCompID", StrCompID);
        request.addProperty("StrUserID", StrUserID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultstring = envelope.getResponse();
            return resultstring.toString();
        } catch (Exception e) {
            Log.d("Ex FunGetUnattComplaint", e.toString());
        }
        return "";
    }

    public String FunGetClosedComplaint(String StrCompID, String StrUserID) {
        String URL, SOAP_ACTION;
        HttpTransportSE httpTransportSE;
        if (StrCompID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetClosedComplaint";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetClosedComplaint";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetClosedComplaint");
        request.addProperty("StrCompID", StrCompID);
        request.addProperty("StrUserID", StrUserID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultstring = envelope.getResponse();
            return resultstring.toString();
        } catch (Exception e) {
            Log.d("Ex FunClosedComplaint", e.toString());
        }
        return "";
    }

    public String FunSetLeadMode(String StrCompanyID, String StrLeadID, String StrEmpID, String StrModeType, String StrRemark) {
        String URL, SOAP_ACTION;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunSetLeadMode";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunSetLeadMode";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunSetLeadMode");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrMode", StrModeType);
        request.addProperty("StrRemark", StrRemark);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultstring = envelope.getResponse();
            return resultstring.toString();
        } catch (Exception e) {
            Log.d("Ex FunSetLeadMode", e.toString());
        }
        return "";
    }

    public String FunGetLeadMode(String StrCompanyID, String StrLeadID) {
        String URL, SOAP_ACTION;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetLeadMode";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetLeadMode";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetLeadMode");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrLeadID", StrLeadID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultstring = envelope.getResponse();
            return resultstring.toString();
        } catch (Exception e) {
            Log.d("Ex FunGetLeadMode", e.toString());
        }
        return "";
    }

    public String FunGetChequePaymentList(String StrCompanyID, String StrUserID) {
        String URL, SOAP_ACTION;
        HttpTransportSE httpTransportSE;
        if (StrCompanyID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyID = StrCompanyIdnew;
        }
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            SOAP_ACTION = "http://tempuri.org/FunGetChequePaymentList";
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        } else {
            SOAP_ACTION = "http://tempuri.org/FunGetChequePaymentList";
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
            httpTransportSE = new HttpTransportSE(URL, 0);
        }
        SoapObject request = new SoapObject("http://tempuri.org/", "FunGetChequePaymentList");
        request.addProperty("StrCompanyID", StrCompanyID);
        request.addProperty("StrUserID", StrUserID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            httpTransportSE.call(SOAP_ACTION, envelope);
            Object resultstring = envelope.getResponse();
            return resultstring.toString();
        } catch (Exception e) {
            Log.d("FunGetChequePaymen", e.toString());
        }
        return "";
    }

    //============================ Set Cheque Clear ===============================================

    public String FunSetChequeClear(String StrCompanyId, String Strpaymentid, String StrUserID) {
        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
        }
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetChequeClear";
        String SOAP_ACTION = "http://tempuri.org/FunSetChequeClear";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrUserID", StrUserID);
        request.addProperty("PaymentID", Strpaymentid);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunGetChequePaymen", e.toString());
        }
        return "";
    }

    //============================ Set Lead Stage Detail ===============================================

    public String FunUpdateLeadStage(String StrCompID, String StrLeadID, String StrStageID) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunUpdateLeadStage";
        String SOAP_ACTION = "http://tempuri.org/FunUpdateLeadStage";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrCompID);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StageID", StrStageID);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunUpdateLeadStage", e.toString());
        }
        return "";
    }

    //========================Get Lead Cube Configuration=============================================

    public String FunViewLeadCubeSupport(String strCompanyName) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunViewLeadCubeSupport";
        String SOAP_ACTION = "http://tempuri.org/FunViewLeadCubeSupport";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyName", strCompanyName);
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunViewLeadCubeSupport", e.toString());
        }
        return "";
    }

    //========================Set Lead Cube Configuration=============================================

    public String FunSetLeadCubeSupport(String strcompName, String StrFieldData, String strempName) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetLeadCubeSupport";
        String SOAP_ACTION = "http://tempuri.org/FunSetLeadCubeSupport";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyName", strcompName);
        request.addProperty("StrDescription", StrFieldData);
        request.addProperty("StrEmpName", strempName);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunSetLeadCubeSupport", e.toString());
        }
        return "";
    }

    public String FunColdCallAddContact(String CompId, String EmpId, String StrFirstname,
                                        String StrLastname, String StrCompany, String StrEmail, String StrMobile,
                                        String StrCity) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunColdCallAddContact";
        String SOAP_ACTION = "http://tempuri.org/FunColdCallAddContact";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", CompId);
        request.addProperty("StrEMPID", EmpId);
        request.addProperty("StrFirstName", StrFirstname);
        request.addProperty("StrLastName", StrLastname);
        request.addProperty("StrCompany", StrCompany);
        request.addProperty("StrEmail", StrEmail);
        request.addProperty("StrMobile", StrMobile);
        request.addProperty("StrCity", StrCity);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunColdCall", e.toString());
        }
        return "";
    }

    public String FunColdCallEditContact(String CompId, String EmpId, String StrFirstname,
                                         String StrLastname, String StrCompany, String StrEmail, String StrMobile, String StrCity,
                                         String SrCall) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunColdCallEditContact";
        String SOAP_ACTION = "http://tempuri.org/FunColdCallEditContact";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", CompId);
        request.addProperty("StrEMPID", EmpId);
        request.addProperty("StrFirstName", StrFirstname);
        request.addProperty("StrLastName", StrLastname);
        request.addProperty("StrCompany", StrCompany);
        request.addProperty("StrEmail", StrEmail);
        request.addProperty("StrMobile", StrMobile);
        request.addProperty("StrCity", StrCity);
        request.addProperty("StrCall", SrCall);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunColdCall", e.toString());
        }
        return "";
    }


    public String FunSetExtraNumber(String StrCompanyId, String StrLeadID, String StrMobile, String StrDesc) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetExtraNumber";
        String SOAP_ACTION = "http://tempuri.org/FunSetExtraNumber";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrMobile", StrMobile);
        request.addProperty("StrDesc", StrDesc);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunSetCompetitorName", e.toString());
        }
        return "";
    }

    public String FunSetExtraEmail(String StrCompanyId, String StrLeadID, String StrEmail, String StrDesc) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetExtraEmail";
        String SOAP_ACTION = "http://tempuri.org/FunSetExtraEmail";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrEmailID", StrEmail);
        request.addProperty("StrDesc", StrDesc);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;


        } catch (Exception e) {
            Log.d("FunSetCompetitorName", e.toString());
        }
        return "";
    }


    public String FunGetExtraEmail(String StrcompId, String StrLeadID) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunGetExtraEmail";
        String SOAP_ACTION = "http://tempuri.org/FunGetExtraEmail";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompID", StrcompId);
        request.addProperty("StrLeadD", StrLeadID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;

        } catch (Exception e) {
            Log.d("Ex FunGetExtraEmail", e.toString());
        }
        return "";
    }


    public String FunRemoveExtraNumber(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                       String StrDescription, String StrCallID) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunRemoveExtraNumber";
        String SOAP_ACTION = "http://tempuri.org/FunRemoveExtraNumber";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrcompId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrEmailID", StrMobileOrEmail);
        request.addProperty("StrDesc", StrDescription);
        request.addProperty("StrCallID", StrCallID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunRemoveExtraNumber", e.toString());
        }
        return "";
    }

    public String FunRemoveExtraEmail(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                      String StrDescription, String StrCallID) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunRemoveExtraEmail";
        String SOAP_ACTION = "http://tempuri.org/FunRemoveExtraEmail";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrcompId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrEmailID", StrMobileOrEmail);
        request.addProperty("StrDesc", StrDescription);
        request.addProperty("StrCallID", StrCallID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunRemoveExtraEmail", e.toString());
        }
        return "";
    }

    public String FunUpdateExtraNumber(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                       String StrDescription, String StrCallID) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunUpdateExtraNumber";
        String SOAP_ACTION = "http://tempuri.org/FunUpdateExtraNumber";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrcompId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrMobile", StrMobileOrEmail);
        request.addProperty("StrDesc", StrDescription);
        request.addProperty("StrCallID", StrCallID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunUpdateExtraNumber", e.toString());
        }
        return "";
    }

    public String FunUpdateExtraEmail(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                      String StrDescription, String StrCallID) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunUpdateExtraEmail";
        String SOAP_ACTION = "http://tempuri.org/FunUpdateExtraEmail";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrcompId);
        request.addProperty("StrLeadID", StrLeadID);
        request.addProperty("StrEmailID", StrMobileOrEmail);
        request.addProperty("StrDesc", StrDescription);
        request.addProperty("StrCallID", StrCallID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunRemoveExtraEmail", e.toString());
        }
        return "";
    }


    public String FunGetBusinessPosition(String strCompnayID) {
        if (strCompnayID == StrIsBlank) {
            FunValidateCompanyIdBlank();
            strCompnayID = StrCompanyIdnew;
        }
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunGetBusinessPosition";
        String SOAP_ACTION = "http://tempuri.org/FunGetBusinessPosition";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompnayID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunGetBusinessPosition", e.toString());
        }
        return "";
    }

    public String FunSetBusinessPosition(String StrCompanyid, String StrPosition1, String StrPosition2) {
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetBusinessPosition";
        String SOAP_ACTION = "http://tempuri.org/FunSetBusinessPosition";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrCompanyid);
        request.addProperty("StrPosition1", StrPosition1);
        request.addProperty("StrPosition2", StrPosition2);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            return Data;
        } catch (Exception e) {
            Log.d("Exp FunLogGPSPosition", e.toString());
        }
        return "";
    }

    //Hide Leads
    public String FunGetHideLead(String StrCompanyId, String StrEmpId) {
        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
        }
        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunGetHideLead";
        String SOAP_ACTION = "http://tempuri.org/FunGetHideLead";


        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", StrCompanyId);
        request.addProperty("StrEmpID", StrEmpId);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            Log.d("in FunGetHideLead", Data);
            return Data;
        } catch (Exception e) {
            Log.d("Ex in FunGetHideLead", e.toString());
        }
        return "";
    }

    public String FunSetUnHideLead(String strcompid, String StrEmpID, String StrLeadID) {

        if (strcompid == StrIsBlank) {
            FunValidateCompanyIdBlank();
            strcompid = StrCompanyIdnew;
        }

        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetUnHideLead";
        String SOAP_ACTION = "http://tempuri.org/FunSetUnHideLead";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strcompid);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            Log.d("in FunGetHideLead", Data);
            return Data;
        } catch (Exception e) {
            Log.d("Ex in FunGetHideLead", e.toString());
        }
        return "";
    }

    public String FunSetHideLead(String strcompid, String StrEmpID, String StrLeadID) {

        if (strcompid == StrIsBlank) {
            FunValidateCompanyIdBlank();
            strcompid = StrCompanyIdnew;
        }

        String URL;
        if (StrLocalServiceName == null) {
            StrLocalServiceName = "NA";
        }
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
            URL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        } else {
            URL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
        }

        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = "FunSetHideLead";
        String SOAP_ACTION = "http://tempuri.org/FunSetHideLead";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strcompid);
        request.addProperty("StrEmpID", StrEmpID);
        request.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object response = soapEnvelope.getResponse();
            String Data = response.toString();
            Log.d("in FunSetHideLead", Data);
            return Data;
        } catch (Exception e) {
            Log.d("Ex in FunSetHideLead", e.toString());
        }
        return "";
    }

	
	
	public String FunGetWhatsAppProfile(String StrCompID,String StrCompanyName,String StrEmpID){
		String URL="";
		if(StrCompID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
		
		}
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetWhatsAppProfile");
		
		Request_Object.addProperty("StrCompanyID",StrCompID);	
		Request_Object.addProperty("StrCompanyName",StrCompanyName);	
		Request_Object.addProperty("StrEmpID",StrEmpID);	
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE transport = new HttpTransportSE(URL, 0);
		 

		 
		 try
		 {
		 transport.call(SOAP_NAMESPACE+"FunGetWhatsAppProfile", Envelope);
		
			Object response = Envelope.getResponse();
			Log.d("FunGetWhatsApp",response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetWhats",ee.toString());
				return "";
			}
	
		
	}
public String FunGetInquiryStageMaster(String StrCompID){
		
		String URL="";
		if(StrCompID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetInquiryStageMaster");
		
		Request_Object.addProperty("StrCompID",StrCompID);	
		
		
		
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE transport = new HttpTransportSE(URL, 0);
		
		try
		{
				
			transport.call(SOAP_NAMESPACE+"FunGetInquiryStageMaster", Envelope);
			Object response = Envelope.getResponse();
			Log.d("FunGetInquiryStageMaster",response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetInquiryStageMaster",ee.toString());
				return "";
			}
	
		
	}
	
	public String FunGetInquiryUpdate(String StrCompID,String StrUserID,String StrLeadID,String StrInquiryID,String StrInquiryStageID)
	{
		String URL="";
	
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetInquiryUpdate");
		
		Request_Object.addProperty("StrCompID",StrCompID);	
		Request_Object.addProperty("StrUserID",StrUserID);	
		Request_Object.addProperty("StrLeadID",StrLeadID);	
		Request_Object.addProperty("StrInquriyID",StrInquiryID);	
		Request_Object.addProperty("StrInquiryStageID",StrInquiryStageID);	
		
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE transport = new HttpTransportSE(URL, 0);
		
		try
		{
				
			transport.call(SOAP_NAMESPACE+"FunGetInquiryUpdate", Envelope);
			Object response = Envelope.getResponse();
			Log.d("FunGetInquiryUpdate",response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetInquiryUpdate",ee.toString());
				return "";
			}
	
		
	}
	
	public String FunGetTomorrowsBirthday(String StrCompID,String StrEmpID)
	{
		if(StrCompID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
		}
		
		String URl=StrAndroidServerURL;
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";

		
			SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
					"FunGetTomorrowsBirthday");

			Request_Object.addProperty("StrCompId", StrCompID);
			Request_Object.addProperty("StrUserID", StrEmpID);
			
			
			 SoapSerializationEnvelope Envelope = new
			 SoapSerializationEnvelope(SoapEnvelope.VER11);
			 Envelope.dotNet = true;
			 Envelope.setOutputSoapObject(Request_Object);
			 HttpTransportSE transport = new HttpTransportSE(URl, 0);
			
			try
			{
				
				transport.call(SOAP_NAMESPACE+"FunGetTomorrowsBirthday", Envelope);
				Object response = Envelope.getResponse();
						return response.toString();
					}
					catch(Exception e){
					 Log.d("Ex FunGetTomorrowsBirthday",e.toString());
                         return "";
					}
	}		

	public String FunSendOTP(String StrLoginName,  String StrPassword,  String StrCompanyID,  String StrOTP) {
		
		if(StrCompanyID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		
		}
		String URL=StrAndroidServerURL;
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunSendOTP");
		
		Request_Object.addProperty("StrLoginName", StrLoginName);
		Request_Object.addProperty("StrPassword", StrPassword);
        Request_Object.addProperty("StrCompanyID", StrCompanyID);
		Request_Object.addProperty("StrOTP", StrOTP);
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE transport = new HttpTransportSE(URL, 0);
		
		try
		{
				
			transport.call(SOAP_NAMESPACE+"FunSendOTP", Envelope);
			Object response = Envelope.getResponse();
			
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunSendOTP",ee.toString());
				return "";
			}
	
	}
	
	
	
	public String FunReValidateUser(String StrCompanyId, String StrLoginName,String StrPassword,String StrSerialID) {
		
		String URL="";
		if(StrCompanyId==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompanyId=StrCompanyIdnew;
		
		}
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		Log.d("In FunReValidateUser", URL);
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunReValidateUser");
		
		Request_Object.addProperty("StrCompanyID", StrCompanyId);
        Request_Object.addProperty("StrLoginName", StrLoginName);
        Request_Object.addProperty("StrPassword", StrPassword);
        Request_Object.addProperty("StrSerialID", StrSerialID);
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE transport = new HttpTransportSE(URL, 0);
		
		try
		{
				
			transport.call(SOAP_NAMESPACE+"FunReValidateUser", Envelope);
			Object response = Envelope.getResponse();
			Log.d("in FunReValidateUser res", response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunReValidateUser",ee.toString());
				return "";
			}
		
	}
	
	
	public String FunGetExpiryDate(String StrCompanyId) {
		
		String URL="";
		if(StrCompanyId==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompanyId=StrCompanyIdnew;
		
		}
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		Log.d("In FunReValidateUser", URL);
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetExpiryDate");
		
		Request_Object.addProperty("StrCompanyID", StrCompanyId);
       
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE transport = new HttpTransportSE(URL, 0);
		
		try
		{
				
			transport.call(SOAP_NAMESPACE+"FunGetExpiryDate", Envelope);
			Object response = Envelope.getResponse();
			Log.d("in FunGetExpiryDate res", response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetExpiryDate",ee.toString());
				return "";
			}
		
	}
	
	
	//Attendance mark
	
	public String FunMarkAttendance(String StrCompanyID,String StrEmpID,String StrLatitude,String StrLongitude)
	{
		String URL="";
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		final String SOAP_NAMESPACE = "http://tempuri.org/";

		
			SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
					"FunMarkAttendance");

			Request_Object.addProperty("StrCompId", StrCompanyID);
			Request_Object.addProperty("StrEmpID", StrEmpID);
			Request_Object.addProperty("Latitude", StrLatitude);
			Request_Object.addProperty("Longitude", StrLongitude);
			
			
			 SoapSerializationEnvelope Envelope = new
			 SoapSerializationEnvelope(SoapEnvelope.VER11);
			 Envelope.dotNet = true;
			 Envelope.setOutputSoapObject(Request_Object);
			 HttpTransportSE transport = new HttpTransportSE(URL, 0);
			
			try
			{
				
				transport.call(SOAP_NAMESPACE+"FunMarkAttendance", Envelope);
				Object response = Envelope.getResponse();
						return response.toString();
					}
					catch(Exception e){
					 Log.d("Exp FunMarkAttendance",e.toString());
                         return "";
					}
	}	
	
	//Attendance details
	
	public String FunGetAttendanceDetail(String StrCompanyID,String StrEmpID,String StrYear,String StrMonth)
	{
		String URL="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		Log.d("In FunGetAtteDetails", URL);
		final String SOAP_NAMESPACE = "http://tempuri.org/";

		
			SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
					"FunGetAttendanceDetail");

			Request_Object.addProperty("StrCompId", StrCompanyID);
			Request_Object.addProperty("StrEmpID", StrEmpID);
			Request_Object.addProperty("StrYear", StrYear);
			Request_Object.addProperty("StrMonth", StrMonth);
			
			
			 SoapSerializationEnvelope Envelope = new
			 SoapSerializationEnvelope(SoapEnvelope.VER11);
			 Envelope.dotNet = true;
			 Envelope.setOutputSoapObject(Request_Object);
			 HttpTransportSE transport = new HttpTransportSE(URL, 0);
			
			try
			{
				
				transport.call(SOAP_NAMESPACE+"FunGetAttendanceDetail", Envelope);
				Object response = Envelope.getResponse();
				Log.d("*insideAttndnceDet res=", response.toString());
						return response.toString();
					}
					catch(Exception e){
					 Log.d("Ex in AttendanceDetails",e.toString());
                         return "";
					}
	}	
	
	//Task details of user
		public String FunGetLeadTaskDetails(String StrCompanyID,String StrEmpID,String StrLeadID)
		{
			String URL="";
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			Log.d("In FunGetLeadTaskDetails", URL);
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunGetLeadTaskDetails");

				Request_Object.addProperty("StrCompId", StrCompanyID);
				Request_Object.addProperty("StrEmpID", StrEmpID);
				Request_Object.addProperty("StrLeadID", StrLeadID);
				
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				
				try
				{
					
					transport.call(SOAP_NAMESPACE+"FunGetLeadTaskDetails", Envelope);
					Object response = Envelope.getResponse();
					Log.d("*FunGetLeadTaskDetails res=", response.toString());
							return response.toString();
						}
						catch(Exception e){
						 Log.d("Ex in FunGetLeadTaskDetails",e.toString());
	                         return "";
						}
		}	

		//Gets only sales jr
		public String FunGetOnlySalesJr(String StrCompId,String StrEmpID)
		{
			String URL="";
			
			
			if(StrLocalServiceName==null){
				StrLocalServiceName="NA";
			}
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunGetOnlySalesJr");

				Request_Object.addProperty("StrCompId", StrCompId);
				Request_Object.addProperty("StrEmpID", StrEmpID);
				
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				
				try
				{
					
					transport.call(SOAP_NAMESPACE+"FunGetOnlySalesJr", Envelope);
					Object response = Envelope.getResponse();
							return response.toString();
						}
						catch(Exception e){
						 Log.d("FunGetOnlySalesJr",e.toString());
	                         return "";
						}
		}
		
		
		public String FunSetHideIcon(String StrCompId,String StrEmpId,String StrIconId)
		{
			String URL="";
			
			
			if(StrLocalServiceName==null){
				StrLocalServiceName="NA";
			}
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunSetHideIcon");

				Request_Object.addProperty("StrCompId", StrCompId);
				Request_Object.addProperty("StrEmpID", StrEmpId);
				Request_Object.addProperty("StrIconID", StrIconId);
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				
				try
				{
					
					transport.call(SOAP_NAMESPACE+"FunSetHideIcon", Envelope);
					Object response = Envelope.getResponse();
							return response.toString();
						}
						catch(Exception e){
						 Log.d("FunSetHideIcon",e.toString());
	                         return "";
						}
		}
		
		public String FunGetHideIcon(String StrCompId,String StrEmpId)
		{
			String URL="";
			
			
			if(StrLocalServiceName==null){
				StrLocalServiceName="NA";
			}
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunGetHideIcon");

				Request_Object.addProperty("StrCompId", StrCompId);
				Request_Object.addProperty("StrEmpID", StrEmpId);
				
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				
				try
				{
					
					transport.call(SOAP_NAMESPACE+"FunGetHideIcon", Envelope);
					Object response = Envelope.getResponse();
							return response.toString();
						}
						catch(Exception e){
						 Log.d("FunGetHideIcon",e.toString());
	                         return "";
						}
		}
		//Lead enquiry
			public String  FunGetLeadEnquiry(String StrCompID , String StrLeadID)
			{
				String URL="";
				 
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetLeadEnquiry");
				
				Request_Object.addProperty("StrCompId",StrCompID);	
				Request_Object.addProperty("StrLeadID",StrLeadID);	
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					transport.call(SOAP_NAMESPACE+"FunGetLeadEnquiry", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception ee){
						Log.d("FunGetHideIcon",ee.toString());
						return "";
					}
			
				
			}
			
			//Monthly task
			public String  FunAddMonthlyTask(String StrCompId,String StrEmpId,String StrTask,String StrTaskDate)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
					StrEmpId=StrUserIdnew;
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunAddMonthlyTask");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrEmpID",StrEmpId);	
				Request_Object.addProperty("StrTask",StrTask);
				Request_Object.addProperty("StrTaskDate",StrTaskDate);
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					transport.call(SOAP_NAMESPACE+"FunAddMonthlyTask", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunAddMonthlyTask",e.toString());
						return "";
					}
			
				
			}
			
			
			public String  FunGetMonthlyTask(String StrCompId,String StrEmpId)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
					StrEmpId=StrUserIdnew;
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetMonthlyTask");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrEmpID",StrEmpId);	
				
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					transport.call(SOAP_NAMESPACE+"FunGetMonthlyTask", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunGetMonthlyTask",e.toString());
						return "";
					}
			
				
			}
			
			public String  FunUpdateMonthlyTask(String StrCompId,String StrTransId)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
			
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunUpdateMonthlyTask");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrTransID",StrTransId);	
				
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					transport.call(SOAP_NAMESPACE+"FunUpdateMonthlyTask", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunUpdateMonthlyTask",e.toString());
						return "";
					}
			
				
			}
			
			public String  FunGetAttendanceStatus(String StrCompId,String StrEmpId)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
					StrEmpId=StrUserIdnew;
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetAttendanceStatus");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrEmpID",StrEmpId);	
				
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE transport = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					transport.call(SOAP_NAMESPACE+"FunGetAttendanceStatus", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunGetAttendenceStatus",e.toString());
						return "";
					}
			
				
			}


    public String FunGetNearbyLead(String companyId, String pos1, String pos2, String distance) {
        if (StrIsBlank.equals(companyId)) {
            FunValidateCompanyIdBlank();
            companyId = StrCompanyIdnew;
        }

        if (StrLocalServiceName == null)
            StrLocalServiceName = "NA";
        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        String METHOD_NAME = "FunGetNearbyLead";
        String SOAP_ACTION = "http://tempuri.org/FunGetNearbyLead";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompId", companyId);
        request.addProperty("StrPosition1", pos1);
        request.addProperty("StrPosition2", pos2);
        request.addProperty("iDistance", distance);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            return response.toString();
        } catch (Exception e) {
            Log.d("Exception in FunGetNearbyLead",e.toString());

            return "";
        }
    }

    public String FunGetExpenseLeadList4(String companyId, String userId) {
        if (StrIsBlank.equals(companyId)) {
            FunValidateCompanyIdBlank();
            companyId = StrCompanyIdnew;
            userId = StrUserIdnew;
        }

        if (StrLocalServiceName == null)
            StrLocalServiceName = "NA";
        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        String METHOD_NAME = "FunGetExpenseLeadList4";
        String SOAP_ACTION = "http://tempuri.org/FunGetExpenseLeadList4";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompID", companyId);
        request.addProperty("StrUserID", userId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            return response.toString();
        } catch (Exception e) {
            Log.d("Exp FunGetExpenseLeadList4",e.toString());

            return "";
        }
    }


    public String FunGetLiveProject(String strCompanyId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunGetLiveProject",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetLiveProject";
        String METHOD_NAME = "FunGetLiveProject";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetLiveProject res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetLiveProject",e.toString());

            return "";
        }
    }

    public String FunGetComplaintStage(String strCompanyId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunGetComplaintStage",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetComplaintStage";
        String METHOD_NAME = "FunGetComplaintStage";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetComplaintStage res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetComplaintStage",e.toString());

            return "";
        }
    }

    public String FunComplaintIN(String strCompanyId, String strComplaintId, String strUserEmp, String strCurrentLatitude, String strCurrentLongitude) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunComplaintIN",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunComplaintIN";
        String METHOD_NAME = "FunComplaintIN";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrComplaintID", strComplaintId);
        request.addProperty("StrUserID", strUserEmp);
        request.addProperty("StrLocation1", strCurrentLatitude);
        request.addProperty("StrLocation2", strCurrentLongitude);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunComplaintIN res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunComplaintIN",e.toString());

            return "";
        }
    }

    public String FunComplaintOut(String strCompanyId, String strComplaintId, String strUserEmp, String strCurrentLatitude, String strCurrentLongitude) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunComplaintOut",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunComplaintOut";
        String METHOD_NAME = "FunComplaintOut";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrComplaintID", strComplaintId);
        request.addProperty("StrUserID", strUserEmp);
        request.addProperty("StrLocation1", strCurrentLatitude);
        request.addProperty("StrLocation2", strCurrentLongitude);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunComplaintOut res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunComplaintOut",e.toString());

            return "";
        }
    }


    public String FunGetBusinessProfileGroupName(String strCompanyId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunComplaintOut",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetBusinessProfileGroupName";
        String METHOD_NAME = "FunGetBusinessProfileGroupName";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetBusinessProfileGroupName res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetBusinessProfileGroupName",e.toString());

            return "";
        }
    }

    public String FunGetBusinessProfileProductName(String strCompanyId, String strGroupId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunComplaintOut",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetBusinessProfileProductName";
        String METHOD_NAME = "FunGetBusinessProfileProductName";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrGroupID", strGroupId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetBusinessProfileProductName res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetBusinessProfileProductName",e.toString());

            return "";
        }
    }


    public String FunGetCallbackStatus(String strCompanyId, String strEmpId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunGetCallbackStatus",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetCallbackStatus";
        String METHOD_NAME = "FunGetCallbackStatus";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrEmpID", strEmpId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetCallbackStatus res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetCallbackStatus",e.toString());

            return "";
        }
    }


    public String FunGetMyChecklist(String strCompanyId, String strUserId, String strDate) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunGetMyChecklist",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetMyChecklist";
        String METHOD_NAME = "FunGetMyChecklist";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompID", strCompanyId);
        request.addProperty("StrEmpID", strUserId);
        request.addProperty("StrDate", strDate);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetMyChecklist res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetMyChecklist",e.toString());

            return "";
        }
    }


    public String FunUpdateMyChecklist(String strCompId, String strTaskId, String strRemark) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunUpdateMyChecklist",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunUpdateMyChecklist";
        String METHOD_NAME = "FunUpdateMyChecklist";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompID", strCompId);
        request.addProperty("StrTaskID", strTaskId);
        request.addProperty("StrRemark", strRemark);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunUpdateMyChecklist res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunUpdateMyChecklist",e.toString());

            return "";
        }
    }


    public String FunGetMyChecklistDate(String strCompanyId, String strUserId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunGetMyChecklistDate",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetMyChecklistDate";
        String METHOD_NAME = "FunGetMyChecklistDate";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompID", strCompanyId);
        request.addProperty("StrEmpID", strUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetMyChecklistDate res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetMyChecklistDate",e.toString());

            return "";
        }
    }


    public String FunGetWAProfile(String strCompanyId, String strLeadName) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        Log.d("In FunGetWAProfile",StrRequestURL);

        String SOAP_ACTION = "http://tempuri.org/FunGetWAProfile";
        String METHOD_NAME = "FunGetWAProfile";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrLeadName", strLeadName);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetWAProfile res=",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("Ex in FunGetWAProfile",e.toString());

            return "";
        }
    }


    public String FunComplaintProductDesc(String strCompanyId, String strLeadID, String productId) {

        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        String SOAP_ACTION = "http://tempuri.org/FunComplaintProductDesc";
        String METHOD_NAME = "FunComplaintProductDesc";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrLeadID", strLeadID);
        request.addProperty("StrProductID", productId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            return response.toString();
        } catch (Exception e) {
            Log.d("E FunComplaintProductDesc",e.toString());

            return "";
        }
    }


    public String FunGetMonthlyTaskByDate(String strCompId, String strEmpId, String strDate) {
        if (StrIsBlank.equals(strCompId)) {
            FunValidateCompanyIdBlank();
            strCompId = StrCompanyIdnew;
            strEmpId = StrUserIdnew;
        }

        if (StrLocalServiceName == null)
            StrLocalServiceName = "NA";
        String StrRequestURL = "";
        if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
            StrRequestURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
        else
            StrRequestURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";

        String METHOD_NAME = "FunGetMonthlyTaskByDate";
        String SOAP_ACTION = "http://tempuri.org/FunGetMonthlyTaskByDate";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompId", strCompId);
        request.addProperty("StrEmpID", strEmpId);
        request.addProperty("StrDate", strDate);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL, 0);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            return response.toString();
        } catch (Exception e) {
            Log.d("Exception in FunGetMonthlyTaskByDate",e.toString());

            return "";
        }
    }

    public String FunGetMeetingList(String strCompanyId, String strLeadId) {

        String StrRequestURL = StrAndroidServerURL;

        String SOAP_ACTION = "http://tempuri.org/FunGetMeetingList";
        String METHOD_NAME = "FunGetMeetingList";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrLeadID", strLeadId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunGetMeetingList",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("FunGetMeetingList",e.toString());

            return "";
        }
    }


    public String FunAddNAAck(String strCompanyId, String strLeadID, String strNAId, String status) {

        String StrRequestURL = StrAndroidServerURL;
        String SOAP_ACTION = "http://tempuri.org/FunAddNAAck";
        String METHOD_NAME = "FunAddNAAck";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrLeadID", strLeadID);
        request.addProperty("StrNAID", strNAId);
        request.addProperty("StrStatus", status);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunAddNAAck",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("FunAddNAAck",e.toString());

            return "";
        }
    }


    public String FunQuotationList(String strCompanyId, String strUserId) {

        String StrRequestURL = StrAndroidServerURL;

        String SOAP_ACTION = "http://tempuri.org/FunQuotationList";
        String METHOD_NAME = "FunQuotationList";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrUserID", strUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunQuotationList",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("FunQuotationList",e.toString());

            return "";
        }
    }



    public String FunLeadCubeAppCall(String strCompanyId, String strUserId, String strLeadId, String strToNo, String strCallType) {

        String StrRequestURL = StrAndroidServerURL;

        String SOAP_ACTION = "http://tempuri.org/FunLeadCubeAppCall";
        String METHOD_NAME = "FunLeadCubeAppCall";
        String NAMESPACE = "http://tempuri.org/";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("StrCompanyID", strCompanyId);
        request.addProperty("StrUserID", strUserId);
        request.addProperty("StrLeadID", strLeadId);
        request.addProperty("StrNumber", strToNo);
        request.addProperty("StrOption", strCallType);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE httpTransport = new HttpTransportSE(StrRequestURL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            Log.d("FunLeadCubeAppCall",response.toString());
            return response.toString();
        } catch (Exception e) {
            Log.d("FunLeadCubeAppCall",e.toString());

            return "";
        }
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

} // **********  ClsWEbConnection class Ends ********
