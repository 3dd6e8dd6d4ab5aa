package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Wraps each ServerService.asmx operation in one method. Each builds the endpoint, sends a SOAP
 * 1.1 request and returns the response text, or "" when any exception is thrown.
 */
public class ClsWebConnection {

    /**
     * These static fields are shared by every instance and thread. The endpoint and the
     * blank-company fallbacks read them on each call, so changing them affects all later calls at
     * once.
     */
    public static String StrCompanyIdnew = "";
    public static String StrLocalIPAddress = "";
    public static  String StrLocalServiceName="";
    public static String StrUserIdnew = "";
    /**
     * Instance field that each method compares the incoming company id against to decide whether
     * to fall back to the stored ids.
     */
    String StrIsBlank = "";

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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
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
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }


        SoapObject request = new SoapObject("http://tempuri.org/","FunGetEnquiryProduct");
        request.addProperty("StrCompanyID", StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetAutomaticCall");
        request.addProperty("StrCompanyID", StrCmpID);
        request.addProperty("StrUserID",StrUserID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetShortCode");
        request.addProperty("StrCompanyID",StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetShortCodeDetails");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrSCodeID",StrSCodeID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMisscallDate");
        request.addProperty("StrCompanyID",StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);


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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMisscallDetails");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrMisscallDate",StrMisscallDate);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FungGetSetFavorite");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID", StrUserID);
        request.addProperty("StrLeadID", StrLeadID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);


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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FungGetFrequentList");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID",StrUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);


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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetFavoriteList");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID",StrUserID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunSetFrequentList");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrUserID",StrUserID);
        request.addProperty("StrEmpID",StrEmpID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);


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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetProject");
        request.addProperty("StrCompanyID",StrCmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMilestone");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrProjectID",StrProjectID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetProjectTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrMileStoneID",StrMileStoneID);
        request.addProperty("StrEmpID",StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMyProjectTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetMyAMCTask");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
        }

        SoapObject request = new SoapObject("http://tempuri.org/","FunGetProjectTaskTotalHrs");
        request.addProperty("StrCompanyID",StrCmpID);
        request.addProperty("StrEmpID",StrEmpID);
        request.addProperty("StrTaskID",StrTaskID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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


        String StrLocalSetIP=null;
        if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/ServerService.asmx";
        }
        else
        {
            StrLocalSetIP="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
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
        HttpTransportSE transport = new HttpTransportSE(StrLocalSetIP, 0);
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



}
