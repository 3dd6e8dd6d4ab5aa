package com.Ralviro.CRM.Connection;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {

    public static String StrCompanyIdnew = "";
    public static String StrUserIdnew = "";
    public static String StrLocalIPAddress="";public static String StrLocalServiceName="";
    String StrIsBlank="";

    private String StrAndroidServerURL = "http://android.crm-server.example/ServerService.asmx";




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

}
