package com.Ralviro.CRM.Connection;

import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {

    public static String StrCompanyIdnew, StrLocalServiceName = "", StrLocalIPAddress = "";
    String StrIsBlank = "";

    static {
        StrCompanyIdnew = "";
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunSetCompetitorName", e.toString());
        }
        return "";
    }

    public String FunSetExtraEmail(String StrCompanyId, String StrLeadID, String StrMobile, String StrDesc) {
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
        request.addProperty("StrEmailID", StrMobile);
        request.addProperty("StrDesc", StrDesc);


        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
            return Data;

        } catch (Exception e) {
            Log.d("Ex FunGetExtraEmail", e.toString());
        }
        return "";
    }


    public String FunRemoveExtraNumber(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                       String StrDescription, String StrCallID1) {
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
        request.addProperty("StrCallID", StrCallID1);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunRemoveExtraNumber", e.toString());
        }
        return "";
    }

    public String FunRemoveExtraEmail(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                      String StrDescription, String StrCallID1) {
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
        request.addProperty("StrCallID", StrCallID1);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunRemoveExtraEmail", e.toString());
        }
        return "";
    }

    public String FunUpdateExtraNumber(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                       String StrDescription, String StrCallID1) {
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
        request.addProperty("StrCallID", StrCallID1);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
            return Data;
        } catch (Exception e) {
            Log.d("FunUpdateExtraNumber", e.toString());
        }
        return "";
    }

    public String FunUpdateExtraEmail(String StrcompId, String StrLeadID, String StrMobileOrEmail,
                                      String StrDescription, String StrCallID1) {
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
        request.addProperty("StrCallID", StrCallID1);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
        try {
            androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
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
            Object sa = soapEnvelope.getResponse();
            String Data = sa.toString();
            Log.d("in FunSetHideLead", Data);
            return Data;
        } catch (Exception e) {
            Log.d("Ex in FunSetHideLead", e.toString());
        }
        return "";
    }

}
