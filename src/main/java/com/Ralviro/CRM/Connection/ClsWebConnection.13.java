package com.Ralviro.CRM.Connection;

import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection 
{
	public static  String StrLocalIPAddress = "";
	public static  String StrLocalServiceName = "";
	
	
	public static  String StrCompanyIdnew = "";
	public static  String StrUserIdnew = "";
	
	private String StrAndroidServerURL = "http://mobile.crmhost.example/ServerService.asmx";
	
 String StrIsBlank = "";
 public String FunGetLeadAddressHeader(String StrCompanyID,String  StrLeadID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetLeadAddressHeader";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.w("FunGetHeader", e.toString());
    		return "";
    	}
	}
 
 public String FunGetMeetingDuration(String StrCompanyID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetMeetingDuration";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.w("FunGetDuration", e.toString());
    		return "";
    	}
	}

 
 public String FunPettyCashDetails(String StrCompanyID,String StrEmpID )
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunPettyCashDetails";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpID", StrEmpID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("Ex FunPettyCashDetails", e.toString());
    		return "";
    	}
	}

 public String FunPettyCashMakePayment(String StrCompanyID,String StrEmpid,String StrReciptNo,
		 String StrPerson ,String StrMobile,String StrAmount ,String StrReason ,String StrReciveDate,String StrAttachMent,String StrExpID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunPettyCashMakePayment";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpid", StrEmpid);
		request.addProperty("StrReciptNo", StrReciptNo);
		request.addProperty("StrPerson", StrPerson);
		request.addProperty("StrMobile", StrMobile);
		request.addProperty("StrAmount", StrAmount);
		request.addProperty("StrReason", StrReason);
		request.addProperty("StrReciveDate", StrReciveDate);
		request.addProperty("StrAttachMent", StrAttachMent);
		request.addProperty("StrExpID", StrExpID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			Log.d("FunPettyCashMake", objResponse.toString());
			
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("Ex in FunPettyMake", e.toString());
    		return "";
    	}
	}
 

 public String FunSetBlockedNo(String StrCompanyID,String StrNumber)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local
		}	
		String strMethod="FunSetBlockedNo";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrNumber", StrNumber);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunSetBlockedNo", e.toString());
    		return "";
    	}
	}

 public String FunColdCallCallBack(String StrCompanyID,String StrCallID,String StrDate)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallCallBack";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		request.addProperty("StrDate", StrDate);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallBlock", e.toString());
    		return "";
    	}
	}
 
 public String FunGetColdCallDate(String StrCompanyID,String StrEmpid)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetColdCallDate";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpid", StrEmpid);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunGetColdCallDate", e.toString());
    		return "";
    	}
	}

 public String FunGetColdCallDetails(String StrCompanyID,String StrEmpid,String StrDate)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetColdCallDetails";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpid", StrEmpid);
		request.addProperty("StrDate", StrDate);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunGetColdCallDetails", e.toString());
    		return "";
    	}
	}

 public String FunColdCallSendProfile(String StrCompanyID,String StrCallID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallSendProfile";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallSendProfile", e.toString());
    		return "";
    	}
	}

 public String FunColdCallInvalid(String StrCompanyID,String StrCallID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallInvalid";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallInvalid", e.toString());
    		return "";
    	}
	}

 public String FunColdCallNotIntrested(String StrCompanyID,String StrCallID)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunColdCallNotIntrested";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrCallID", StrCallID);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunColdCallNotIntrested", e.toString());
    		return "";
    	}
	}

 public String FunGetCallerIdentification(String StrCompanyID,String StrNumber)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunGetCallerIdentification";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrNumber", StrNumber);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunGetCallerInfo", e.toString());
    		return "";
    	}
	}
 public String FunUpdateBlockList(String StrCompanyID,String StrNumber)
	{
		//Set the soap call parameters
		String strService = "http://tempuri.org/";
		
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String strWSDL=null;

		if(StrLocalServiceName.trim().equalsIgnoreCase("NA"))
		{
			strWSDL = "http://"+StrLocalIPAddress+"/ServerService.asmx"; // Local 
		}
		else
		{
			strWSDL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx"; // Local 
		}	
		String strMethod="FunUpdateBlockList";
		
	
		 
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrNumber", StrNumber);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e)
    	{
    		Log.d("FunUpdateBlockList", e.toString());
    		return "";
    	}
	}
 
 public String FunGetQuotationInvoiceCopy(String CompanyId,String LeadId,String QuotationList,String InvoiceList)
	{
    	String strWSDL = StrAndroidServerURL;
    	String strMethod="FunGetQuotationInvoiceCopyNew";
    	String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
		
		request.addProperty("StrCompanyID",CompanyId);
		request.addProperty("StrLeadID",LeadId);
		request.addProperty("StrQID",QuotationList);
		request.addProperty("StrIID",InvoiceList);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL,0);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("FunGetQuotationInvoiceCopyNew", e.toString());
    		return "";
    	}
	}

 public String FunGetJrLeadList(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
	
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetJrLeadList";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrUserID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetJrLeadList", e.toString());
    		return "";
    	}
	}

 
	public String FunGetMyTeamLeadProspect(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			loginId = StrUserIdnew;
		}
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetMyTeamLeadProspect";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrLoginID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetMyTmLdPros", e.toString());
    		return "";
    	}
	}

	public String FunGetMyTeamLeadOpportunity(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			loginId = StrUserIdnew;
		}
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetMyTeamLeadOpportunity";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrLoginID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetMyTmLdOppo", e.toString());
    		return "";
    	}
	}

	public String FunGetMyTeamLeadCustomer(String StrCompanyID,String loginId)
	{
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			loginId = StrUserIdnew;
		}
		
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunGetMyTeamLeadCustomer";
		String strService = "http://tempuri.org/";

		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		
			request.addProperty("StrCompanyID", StrCompanyID);
			request.addProperty("StrLoginID", loginId);
		
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("Ex FunGetMyTmLdCus", e.toString());
    		return "";
    	}
	}

	public String FunAddMultipleAddress(String CompanyID,String LeadId,String Header,String RoomNo,String BuildingName,String Street,String Area,String City,String State,String zip)
	{
		if(CompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			CompanyID = StrCompanyIdnew;
		}
		String strWSDL = StrAndroidServerURL;
		String strMethod="FunAddMultipleAddress";
		String strService = "http://tempuri.org/";
		
		
		//Create the request
		SoapObject request = new SoapObject(strService, strMethod);
		
		request.addProperty("StrCompanyID",CompanyID);
		request.addProperty("StrLeadID",LeadId);
		request.addProperty("StrHeader",Header);
		request.addProperty("StrRoomNo",RoomNo);
		request.addProperty("StrBuildingName",BuildingName);
		request.addProperty("StrStreet",Street);
		request.addProperty("StrArea",Area);
		request.addProperty("StrCity",City);
		request.addProperty("StrState",State);
		request.addProperty("StrZip",zip);
				
		//Create envelope 
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(request);

		//Invoke web service 
		HttpTransportSE transport = new HttpTransportSE(strWSDL);
    	try 
    	{
			transport.call(strService+strMethod, soapEnvelope);
			Object objResponse = soapEnvelope.getResponse();
			Log.d("FunAddMultiple", objResponse.toString());
			return objResponse.toString();
    	}
    	catch (Exception e) 
    	{
    		Log.d("FunAddMultiple", e.toString());
    		return "";
    	}
	}
}
