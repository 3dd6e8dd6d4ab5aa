package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection
{
	public static String StrLocalIPAddress ="";
	public static String StrLocalServiceName ="";
	

	public String FunSetBadDebt(String compid,String StrUniqueId,String StrBadDeptAmount,String StrLeadId,String EmpId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunSetBadDebt";
		String SOAP_ACTION = "http://tempuri.org/FunSetBadDebt";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compid);
		request.addProperty("StrUniqueId",StrUniqueId);
		request.addProperty("BadDeptAmt",StrBadDeptAmount);
		request.addProperty("StrLeadID",StrLeadId);
		request.addProperty("StrEmpID",EmpId);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunSetBadDebt",e.toString());
			return "";
		}
	}
	
	
	public String FunGetLeadCallLog(String compid,String StrLeadId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetLeadCallLog";
		String SOAP_ACTION = "http://tempuri.org/FunGetLeadCallLog";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compid);
		request.addProperty("StrLeadId",StrLeadId);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetLeadCallLog",e.toString());
			return "";
		}
	}
	
	public String FunCallLogGetDate(String compcode,String UserId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunCallLogGetDate";
		String SOAP_ACTION = "http://tempuri.org/FunCallLogGetDate";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompCode",compcode);
		request.addProperty("StrUserID",UserId);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunCallLogGetDate",e.toString());
			return "";
		}
	}
	
	public String FunValidateLeadCubeUpdates(String compID, String Version)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunValidateLeadCubeUpdates";
		String SOAP_ACTION = "http://tempuri.org/FunValidateLeadCubeUpdates";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compID);
		request.addProperty("StrVersion",Version);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunValidateLeadCUpdates",e.toString());
			return "";
		}
	}
	
	public String FunUploadDocument(String StrCompanyId,String StrLeadID,String StrDesc, String StrEmpId,String StrValue,String StrFileName)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		System.setProperty("http.keepAlive", "false");
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunUploadDocument";
		String SOAP_ACTION = "http://tempuri.org/FunUploadDocument";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		request.addProperty("StrCompanyID",StrCompanyId);
		request.addProperty("StrLeadID",StrLeadID);
		request.addProperty("StrDesc",StrDesc);
		request.addProperty("StrEmpID",StrEmpId);
		request.addProperty("StrValue",StrValue);
		request.addProperty("StrFileName",StrFileName);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunUploadDocument",e.toString());
			return "";
		}
	}
	
	
	public String FunDeleteUploadedDocument(String CompanyId,String docuid,String EmpId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunDeleteUploadedDocument";
		String SOAP_ACTION = "http://tempuri.org/FunDeleteUploadedDocument";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompanyID",CompanyId);
		request.addProperty("StrDocuID",docuid);
		request.addProperty("StrEmpID",EmpId);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunDeleteUploadDocument",e.toString());
			return "";
		}
	}
	
	
	public String FunGetUploadedDocument(String CompanyId,String LeadId)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetUploadedDocumentNew";
		String SOAP_ACTION = "http://tempuri.org/FunGetUploadedDocumentNew";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompanyID",CompanyId);
		request.addProperty("StrLeadID",LeadId);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetUploadedDocumentNew",e.toString());
			return "";
		}
	}
	
	public String FunGetTaskComment(String StrCompID,String StrTaskID,String StrEmpID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetTaskComment";
		String SOAP_ACTION = "http://tempuri.org/FunGetTaskComment";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrTaskID",StrTaskID);
		request.addProperty("StrEmpID",StrEmpID);
		Log.d("StrEmpID", StrEmpID);
		Log.d("StrTaskID",StrTaskID);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetTaskComment",e.toString());
			return "";
		}
	}
	
	public String FunGetMyTaskComment(String StrCompID,String StrEmpID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyTaskComment";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyTaskComment";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrEmpID",StrEmpID);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyTaskComment",e.toString());
			return "";
		}
	}

	public String FunSubmitTaskComment(String StrCompID,String StrEmpID,String StrTaskID,String StrComments)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunSubmitTaskComment";
		String SOAP_ACTION = "http://tempuri.org/FunSubmitTaskComment";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrEmpID",StrEmpID);
		request.addProperty("StrTaskID",StrTaskID);
		request.addProperty("StrComments",StrComments);
	
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunSubmitTaskComment",e.toString());
			return "";
		}
	}
	
	
	public String FunGetMyLeadProspect(String companyid,String loginid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadProspect";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadProspect";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadProspect",e.toString());
			return "";
		}
	}
	public String FunGetMyLeadOpportunity(String companyid,String loginid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadOpportunity";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadOpportunity";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadOpportunity",e.toString());
			return "";
		}
	}
	
	public String FunGetMyLeadCustomer(String companyid,String loginid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadCustomer";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadCustomer";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadCustomer",e.toString());
			return "";
		}
	}
	
	public String FunGetMyLeadSearch(String companyid,String loginid,String strtext)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetMyLeadSearch";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyLeadSearch";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",companyid);
		request.addProperty("StrLoginID",loginid);
		request.addProperty("StrSearch",strtext);
			
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetMyLeadSearch",e.toString());
			return "";
		}
	}
	
	public String FunGetLeadCount(String compid,String empid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetLeadCount";
		String SOAP_ACTION = "http://tempuri.org/FunGetLeadCount";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",compid);
		request.addProperty("StrEmpID",empid);
	
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunGetLeadCount",e.toString());
			return "";
		}
	}
	
	
	
	
	public String FunConvertInvoiceToProductLink(String StrCompID, String StrUserID,String StrQuotationID,String StrNewTaskID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunConvertInvoiceToProductLink";
		String SOAP_ACTION = "http://tempuri.org/FunConvertInvoiceToProductLink";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrUserID",StrUserID);
		request.addProperty("StrQuotationID",StrQuotationID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunConvertInvoiceTLink",e.toString());
			return "";
		}
	}
	
	
	public String FunConvertQuotationToInvoice(String StrCompID, String StrUserID,String StrQuotationID,String StrNewTaskID)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunConvertQuotationToInvoice";
		String SOAP_ACTION = "http://tempuri.org/FunConvertQuotationToInvoice";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrUserID",StrUserID);
		request.addProperty("StrQuotationID",StrQuotationID);
		request.addProperty("StrTermsID",StrNewTaskID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.d("FunConvertQuotavoice",e.toString());
			return "";
		}
	}
	
	
	public String FunGetTermsConditions(String CompId,String StrMode)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetTermsConditions";
		String SOAP_ACTION = "http://tempuri.org/FunGetTermsConditions";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompID",CompId);
		request.addProperty("StrMode",StrMode);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.w("FunGetTermsConditions",e.toString());
			return "";
		}
	}
	
	public String FunGetOtherLeadList(String CompId,String Leadid)
	{
		if(StrLocalServiceName==null)
			StrLocalServiceName="NA";
		String url ="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			url ="http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			url ="http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		String resTxt="";
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FunGetOtherLeadList";
		String SOAP_ACTION = "http://tempuri.org/FunGetOtherLeadList";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
		
		request.addProperty("StrCompanyID",CompId);
		request.addProperty("StrLeadID",Leadid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
		envelope.dotNet = true;
		
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url,0);
			
		try 
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response =envelope.getResponse();
				
			resTxt=response.toString();
			return resTxt;
		}
		catch(Exception e)
		{
			Log.w("FunGetOtherLeadList",e.toString());
			return "";
		}
	}

}
