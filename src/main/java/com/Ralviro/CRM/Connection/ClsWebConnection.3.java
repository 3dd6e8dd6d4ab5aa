package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {

    public static String StrLocalIPAddress = "";
    public static String StrLocalServiceName = "";
    public static String StrUserIdnew = "";
    public static String StrCompanyIdnew = "";
    String StrIsBlank = "";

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

    public String FunAddNewLeadForEnquiry(String StrCompanyId, String StrEmpID, String StrLeadType, String StrLeadName, String StrTitle, String StrLeadFrom, String StrLeadTo, String StrMobile, String StrEmail, String StrProduct_ID, String StrLeadSource, String StrLeadBusinessProfileId, String StrDescription) {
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
        request.addProperty("StrFirstName", StrLeadType);
        request.addProperty("StrLastName", StrLeadName);
        request.addProperty("StrDesignation", StrTitle);
        request.addProperty("StrCompanyName", StrLeadFrom);
        request.addProperty("StrEmail", StrLeadTo);
        request.addProperty("StrPhoneNumber", StrMobile);
        request.addProperty("StrMobileNumber", StrEmail);
        request.addProperty("StrWebSite", StrProduct_ID);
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

    public String FunAddNewLead(String StrCompanyId, String StrEmpID, String StrLeadType, String StrLeadName, String StrTitle, String StrLeadFrom, String StrLeadTo, String StrMobile, String StrEmail, String StrProduct_ID, String StrLeadSource, String StrLeadBusinessProfileId, String StrDescription) {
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
        request.addProperty("StrFirstName", StrLeadType);
        request.addProperty("StrLastName", StrLeadName);
        request.addProperty("StrDesignation", StrTitle);
        request.addProperty("StrCompanyName", StrLeadFrom);
        request.addProperty("StrEmail", StrLeadTo);
        request.addProperty("StrPhoneNumber", StrMobile);
        request.addProperty("StrMobileNumber", StrEmail);
        request.addProperty("StrWebSite", StrProduct_ID);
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


    public String FunGetMyComplaintList(String StrCompanyId, String StrComplainID) {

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
        request.addProperty("StrLeadID", StrComplainID);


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

    public String FunLogComplain(String StrCompanyId, String StrComplainID, String StrComplain, String StrProductId, String StrMode, String StrAttachment, String StrAttachment1, String StrAttachment2, String StrAttachment3, String StrAttachment4, String StrAttachment5, String StrAttachment6, String StrAttachment7, String StrAttachment8, String StrAttachment9, String StrSubject, String StrUserId, String StrTime) {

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
        request.addProperty("StrLeadID", StrComplainID);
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

    public String FunGetEmailHistory(String StrEmailID, String StrComplainID, String StrCompanyId) {

        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrEmailID = StrUserIdnew;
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
        request.addProperty("StrUserID", StrEmailID);
        request.addProperty("StrLeadId", StrComplainID);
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

    public String FunGetSMSHistory(String StrEmailID, String StrComplainID, String StrCompanyId) {
        if (StrCompanyId == StrIsBlank) {
            FunValidateCompanyIdBlank();
            StrCompanyId = StrCompanyIdnew;
            StrComplainID=StrUserIdnew;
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
        request.addProperty("StrUserID", StrEmailID);
        request.addProperty("StrLeadId", StrComplainID);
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

    public String FunCloseAMCTask(String StrCompanyId, String StrProductID)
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
        request.addProperty("StrTaskID", StrProductID);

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




}
