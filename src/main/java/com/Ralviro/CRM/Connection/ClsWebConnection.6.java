package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {
    public static String StrLocalIPAddress = "";
    public static String StrLocalServiceName = "";

    public static String StrCompanyIdnew = "";
    public static String StrUserIdnew= "";
  
  // Compared by reference: a blank literal argument selects the stored company and user ids
  String StrIsBlank="";
 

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
  

}
