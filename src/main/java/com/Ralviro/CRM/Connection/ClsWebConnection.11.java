package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection  {


    String StrIsBlank = "";
    private  String StrAndroidServerURL="http://android.crmserver.example/ServerService.asmx";
    public static  String StrUserIdnew = "", StrCompanyIdnew = "";
    public static  String StrLocalIPAddress="",StrLocalServiceName="";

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

}
