package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {

    public static String StrLocalIPAddress = "";
    public static String StrLocalServiceName = "";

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
}
