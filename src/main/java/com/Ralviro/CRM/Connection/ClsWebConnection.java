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

public class ClsWebConnection {
    static URL url;
    public static String StrLocalIPAddress = "";
    static Context context;
    public static String StrCompanyIdnew = "";
    public static String StrUserIdnew = "";
    public static String StrLocalServiceName = "";
    private int MAX_RETRIES = 0;
    static DbConnection oDBCon = new DbConnection(context);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);
        objRequest.addProperty("StrVendoreCode", StrVendoreCode);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrVendoreCode);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompID", StrVendoreID);
        objRequest.addProperty("StrEmpID", StrEmpID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
        }
        catch (java.io.EOFException e){
            if (MAX_RETRIES<3)
            {
                MAX_RETRIES++;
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompID", StrVendoreID);
        objRequest.addProperty("StrEmpID", StrEmpID);
        objRequest.addProperty("StrSerialID", StrSerialID);
        Log.d("Ex serailkey     responnse", StrSerialID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
            if (MAX_RETRIES<3)
            {
                MAX_RETRIES++;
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrVendoreCode", StrVendoreCode);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID",StrCompanyID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID",StrCompanyID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginName", StrLoginName);
        objRequest.addProperty("StrPassword", StrPassword);
        objRequest.addProperty("StrSerialID", StrSerialID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrAndroidCode", StrAndroidCode);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLeadID", StrLeadID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("VendoreCode", StrVendoreCode);
        objRequest.addProperty("StrVersion", StrVersion);
        objRequest.addProperty("UserID", strUserID);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("VendoreCode", StrVendoreCode);
        objRequest.addProperty("StrVersion", StrVersion);
        objRequest.addProperty("UserID", strUserID);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
            if (MAX_RETRIES<3)
            {
                MAX_RETRIES++;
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(objRequest);
        HttpTransportSE request = new HttpTransportSE(URL, 0);
        try {
            request.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();
            string = response.toString();
            Log.d("FunGetJRUpcomingTask",string.toString());
        }catch (java.io.EOFException e){
            if (MAX_RETRIES<3)
            {
                MAX_RETRIES++;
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
        SoapObject objRequest = null;
        SoapSerializationEnvelope envelope = null;

        objRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        objRequest.addProperty("StrCompanyID", StrCompanyID);
        objRequest.addProperty("StrLoginID", StrLoginID);
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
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
            if (MAX_RETRIES<3)
            {
                MAX_RETRIES++;
                FunGetJRUnclosedTask(StrCompanyID,StrLoginID);
            } else {
                Log.w("FunGetJRUnclosedTask", e.toString());
            }

        } catch (Exception e) {
            Log.w("FunGetJRUnclosedTask",e.toString());
        }
        return string;

    }

}
