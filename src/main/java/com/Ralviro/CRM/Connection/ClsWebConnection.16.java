package com.Ralviro.CRM.Connection;
import android.net.TrafficStats;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {
    public static String StrCompanyIdnew = "";
    public static String StrLocalIPAddress = "";
    public static String StrLocalServiceName = "";
    String StrIsBlank = "";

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

}
