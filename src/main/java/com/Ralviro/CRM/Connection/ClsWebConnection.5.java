package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Blocking SOAP 1.1 client for the ServerService.asmx endpoints. Each method builds its URL from
 * the static address settings, posts one request and returns the server's result as text, or "" on
 * any exception. transport.call does network I/O, so on Android these methods must run off the
 * main thread. Otherwise the call throws and the method quietly returns "".
 */
public class ClsWebConnection 
{
	public static String StrLocalIPAddress="";
	/**
	 * Virtual directory under the host. Null or "NA" (any case, surrounding spaces ignored) puts
	 * the service at the host root.
	 */
	public static String StrLocalServiceName="";
	/**
	 * Fallback company and user IDs, sent when a caller's company ID matches StrIsBlank.
	 */
	public static String StrCompanyIdnew="";
	public static String StrUserIdnew="";
	
	/**
	 * Each method compares its incoming company ID with this field to decide whether to fall back
	 * to the static IDs.
	 */
	String StrIsBlank="";
	
	
	
	/**
	 * Fetches the tax master for one company.
	 */
	public String FunGetTaxMaster(String StrCompID)
	{
		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			// This runs before StrCompanyIdnew is read, so any value it stores there is the one
			// that gets sent.
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			// This writes the static field, so the "NA" default persists for all later calls and
			// instances. It also keeps trim() below from throwing on null.
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetTaxMaster";
	        // The SOAPAction header is namespace plus method name and the server routes on it, so
	        // METHOD_NAME must match the server's method exactly.
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        // Property names are the server's parameter names, not the Java ones, and must match
	        // them exactly.
	        request.addProperty("StrCompID",StrCompID);
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        // Makes ksoap2 write the envelope in the form ASP.NET services read.
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          // The second argument is the timeout in milliseconds. 0 lets the underlying
	          // HttpURLConnection wait without limit.
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	            
	            // If the response is null, toString throws here and the catch below turns it into
	            // "".
	            return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 // This tag, not the method name, is what shows up in the log.
	        	 Log.d("Exp FunViewQuoDetails",e.toString());
	        	 
	        	 
	        	 // Every failure (network, SOAP fault, null response) ends up as "", so callers
	        	 // cannot tell an error from an empty result.
	        	 return "";
	        }
	      
	        
	      
	}
	/**
	 * Sends the quotation header fields and returns the server's reply text.
	 */
	public String FunGenrateQuotationMaster(String StrCompID,String StrUserID,String StrLeadID,String StrTotalCost,String StrTaxCost,
			String StrDiscount,String StrGrandTotal,String StrDeliveryDate,String StrTermsID,String StrCCEmail,String StrApporveEmail,String StrGSTNo,String IsInterState,String StrEnquiryID)
	{
		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			// The user ID is replaced together with the company ID, so the two fallback values are
			// always sent as a pair.
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGenrateQuotationMaster";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	        
	        // Sent as "LeadID", while other calls use "StrLeadID". The server's names differ per
	        // method.
	        request.addProperty("LeadID",StrLeadID);
	        request.addProperty("StrTotalCost",StrTotalCost);
			request.addProperty("StrTaxCost",StrTaxCost);
			request.addProperty("StrDiscount",StrDiscount);
			request.addProperty("StrGrandTotal",StrGrandTotal);
			request.addProperty("StrDeliveryDate",StrDeliveryDate);
			request.addProperty("StrTermsID",StrTermsID);
			request.addProperty("StrCCEmail",StrCCEmail);
			// Here the wire names differ from the Java parameters. The server receives
			// StrApproveEmail, StrGstNo and IsInterstate.
			request.addProperty("StrApproveEmail",StrApporveEmail);

			request.addProperty("StrGstNo",StrGSTNo);
			request.addProperty("IsInterstate",IsInterState);
			request.addProperty("StrEnquiryID",StrEnquiryID);
	        
			
	      
			
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	  
	            return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGenrateQuotMater",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Sends one tax line of a quotation.
	 */
	public String FunGenrateQuotationDetailsTax(String StrCompID,String StrQuotationID,String StrTaxID,String StrTaxValue,String StrUserID,String StrISTaxPer)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGenrateQuotationDetailsTax";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrQuotationID",StrQuotationID);	        
	        request.addProperty("StrTaxID",StrTaxID);
	        request.addProperty("StrTaxValue",StrTaxValue);
	        request.addProperty("StrUserID",StrUserID);
	        // The key is "ISTaxPer", without the Str prefix of the Java parameter.
	        request.addProperty("ISTaxPer",StrISTaxPer);        
	      
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          // Unlike the other methods, this uses the constructor without a timeout, so the
	          // library default applies.
	          HttpTransportSE transport = new HttpTransportSE(Url);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	        	  return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGeQutatnDetTax",e.toString());
	        	 return "";
	        }
	        
	      
		
	}
	/**
	 * Sends one product line of a quotation. Only the discount is transformed before sending.
	 */
	public String FunGenrateQuotationDetailsProduct(String StrCompID,String StrQuotationID,String StrProdID,String StrQty,String StrPrice,String StrUserID,String StrProdTax,String StrPerDiscount,String StrRemark)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGenrateQuotationDetailsProduct";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrQuotationID",StrQuotationID);	        
	        request.addProperty("StrProdID",StrProdID);
	        request.addProperty("StrQty",StrQty);
	        request.addProperty("StrPrice",StrPrice);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("StrProductTax",StrProdTax);
	        // Discount comes as "value/unit"; unit "Rupees" means an amount, otherwise a percentage
	        String [] StrValues=StrPerDiscount.split("/");
	        if(StrValues[1].equalsIgnoreCase("Rupees"))
	        {
	        	request.addProperty("StrRsDiscount",StrValues[0]);
	        	request.addProperty("StrPerDiscount","0.0");
	        }
	        else
	        {
	        	request.addProperty("StrPerDiscount",StrValues[0]);
	        	request.addProperty("StrRsDiscount","0.0");
	        }
	        request.addProperty("StrRemark",StrRemark);
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	  
	        	  return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 // Shares its log tag with FunGenrateQuotationDetailsTax, so log entries from the
	        	 // two methods look alike.
	        	 Log.d("Exp FunGeQutatnDetTax",e.toString());
	        	 return "";
	        }
	        
	      
		
	}
	
	/**
	 * Moves a task to a new date and hour with a remark.
	 */
	public String FunPostponeTodaysTask(String StrCompID,String StrTaskID,String StrDate,String StrHour,String StrRemarks)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunPostponeTodaysTask";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        // This service takes "StrCompanyID", not "StrCompID". The date, hour and remarks go
	        // out as StrTaskDate, StrTaskTime and StrDescription.
	        request.addProperty("StrCompanyID",StrCompID);
	        request.addProperty("StrTaskID",StrTaskID);	        
	        request.addProperty("StrTaskDate",StrDate);
	        request.addProperty("StrTaskTime",StrHour);
	        request.addProperty("StrDescription",StrRemarks);
	       
	      
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	          
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunPostponeTodayTask",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Fetches the postpone reasons for a company. There is no user ID here, so only the company ID
	 * falls back.
	 */
	public String FunPostponeReason(String StrCompID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunPostponeReason";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        // Keyed "StrCompanyID", as in FunPostponeTodaysTask.
	        request.addProperty("StrCompanyID",StrCompID);
	      
	      
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	          
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunPostponeReason",e.toString());
	        	 return "";
	        }
	        
	      
		
	}
	
	/**
	 * Fetches the notes for one lead.
	 */
	public String FunViewLeadNotes(String StrCompID,String StrLeadID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunViewLeadNotes";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrLeadID",StrLeadID);	        
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunViewLeadNotes",e.toString());
	        	 return "";
	        }
	        
	      
	}
	
	
	/**
	 * Fetches the notable activity for one lead. The request has the same shape as
	 * FunViewLeadNotes and differs only in the method name.
	 */
	public String FunViewNotableActivity(String StrCompID,String StrLeadID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunViewNotableActivity";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrLeadID",StrLeadID);	        
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunVwNotableActivity",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * First of three expense lead queries, filtered by company and user. Variants 2 and 3 add a
	 * lead and then a date.
	 */
	public String FunGetExpenseLeadList1(String StrCompID,String StrUserID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetExpenseLeadList1";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	        
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	 
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGetExseLeadList1",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Same as FunGetExpenseLeadList1, with the lead ID added.
	 */
	public String FunGetExpenseLeadList2(String StrCompID,String StrUserID,String StrLeadID)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetExpenseLeadList2";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	 
	        request.addProperty("StrLeadID",StrLeadID);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGetEnseLeadList2",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Same as FunGetExpenseLeadList2, with a date added.
	 */
	public String FunGetExpenseLeadList3(String StrCompID,String StrUserID,String StrLeadID,String StrDate)
	{

		// To check StrCompID is Blank
	
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
			
		}
		// To check StrCompID is Blank End
		if(StrLocalServiceName==null)
		{
			StrLocalServiceName="NA";
		}
		
		String Url="";	
		
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{	
			Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
		}
		else
		{
			Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
			
		 String METHOD_NAME="FunGetExpenseLeadList3";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	       
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);	 
	        request.addProperty("StrLeadID",StrLeadID);
	        // The date goes out as "StrExpDate". The server receives the string as given, with no
	        // formatting here.
	        request.addProperty("StrExpDate",StrDate);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse();
	        	
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Exp FunGetExpeLeadList3",e.toString());
	        	 return "";
	        }
	        
	      
	}
	/**
	 * Lists inquiries for an employee. IsInquiry is forwarded to the server unchanged.
	 */
	public String FunGetInquiryListEmployee(String StrCompID,String StrUserID,Boolean IsInquiry)
	{
		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryListEmployee";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        // The key "ISInquiry", with a capital S, is used the same way by every inquiry method
	        // below.
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInqumployee",e.toString());
	        	 return "";
	        }
		 
	}
	
	/**
	 * Same request shape as FunGetInquiryListEmployee, aimed at the FunGetInquiryList method.
	 */
	public String FunGetInquiryList(String StrCompID,String StrUserID,Boolean IsInquiry)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryList";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	          return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInquiryList",e.toString());
	        	 return "";
	        }
		 
	
	}
	
	
	/**
	 * Fetches one inquiry by ID for a user.
	 */
	public String FunGetInquiryDetail(String StrCompID,String StrUserID,String StrInquiryID,Boolean IsInquiry)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryDetail";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("StrInquiryID",StrInquiryID);
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInquiryDetail",e.toString());
	        	 return "";
	        }
		 
	
	}
	
	
	/**
	 * Lists the detail rows of an inquiry. There is no user ID here, so only the company ID falls
	 * back.
	 */
	public String FunGetInquiryDetailList(String StrCompID,String StrInquiryDetailID,Boolean IsInquiry)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunGetInquiryDetailList";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        
	        // The detail ID goes out under "StrInquiryID", the name the server expects for this
	        // method.
	        request.addProperty("StrInquiryID",StrInquiryDetailID);
	        request.addProperty("ISInquiry",IsInquiry);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunGetInqDetailList",e.toString());
	        	 return "";
	        }
		 
	
	}
	
	
	
	/**
	 * Records a remark and stage against an inquiry.
	 */
	public String FunAckInquiryRemark(String StrCompID,String StrUserID,String StrInquiryID,String StrRemarks,Boolean IsInquiry,String StrStageID)
	{


		// To check StrCompID is Blank
		
		if(StrCompID==StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			StrUserID=StrUserIdnew;
		}
		// To check StrCompID is Blank End
		
		
		 if(StrLocalServiceName==null)
			{
				StrLocalServiceName="NA";
			}
		 String Url="";
			
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			{	
				Url="http://"+StrLocalIPAddress+"/ServerService.asmx";		
			}
			else
			{
				Url="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
		 
		 String METHOD_NAME="FunAckInquiryRemark";
	        String SOAP_ACTION="http://tempuri.org/"+METHOD_NAME;
	        String NAMESPACE = "http://tempuri.org/"; 
	        
	      //Create request 		
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        request.addProperty("StrCompID",StrCompID);
	        request.addProperty("StrUserID",StrUserID);
	        request.addProperty("StrInquiryID",StrInquiryID);
	        // Sent as "StrRemark" (singular), the server's parameter name.
	        request.addProperty("StrRemark",StrRemarks);
	        request.addProperty("ISInquiry",IsInquiry);
	        request.addProperty("StrStageID",StrStageID);
	        
	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	        envelope.dotNet=true;
	        envelope.setOutputSoapObject(request);
	      
	       
	          HttpTransportSE transport = new HttpTransportSE(Url, 0);	          
	          Object  response=null;
	          try
	          {
	        	  transport.call(SOAP_ACTION, envelope);
	        	  response= envelope.getResponse(); 
	              
	         return response.toString();
	        }
	        catch(Exception e)
	        {
	        	 Log.d("Ex FunAckInqRemark",e.toString());
	        	 return "";
	        }
		 
	
	}
}
