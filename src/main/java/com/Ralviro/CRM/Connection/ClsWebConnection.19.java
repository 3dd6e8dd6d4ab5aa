package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {
    public static String StrUserIdnew = "";
    public static String StrCompanyIdnew = "";

    public static String StrLocalIPAddress = "";
    public static String StrLocalServiceName = "";

    private String StrAndroidServerURL = "http://android.crmservice.example/ServerService.asmx";
    String StrIsBlank = "";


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

    public String FunGetBusinessProfileProductName(String strCompanyId, String strGroupName) {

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
        request.addProperty("StrGroupID", strGroupName);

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
