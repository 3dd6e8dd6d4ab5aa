package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {
	public static String StrCompanyIdnew = "";
	public static String StrLocalIPAddress = "";
	public static String StrLocalServiceName = "";
	public static String StrUserIdnew = "";
	private String StrAndroidServerURL = "http://android.crm-host.example/ServerService.asmx";
	String StrIsBlank = "";
	
	String FunAndroidCallLog(String StrCompID, String StrCallerNumber, String CallDuration, String StrCallDate, String StrCallTime, String StrEmpID, String StrMode)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrEmpID = StrUserIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		String METHOD_NAME = "FunAndroidCallLog";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrCallerNumber",StrCallerNumber);
		request.addProperty("CallDuration",CallDuration);
		request.addProperty("StrCallDate",StrCallDate);
		request.addProperty("StrCallTime",StrCallTime);
		request.addProperty("StrEmpID",StrEmpID);
		request.addProperty("StrMode",StrMode);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	
			String term = resultstr.toString();

			return term;
		}catch (Exception e) {
			Log.d("Ex FunAndroidCallLog",e.toString());
		}
		return "";
	}
	
	public String FunAddExtraNumber(String StrCompID,String StrLeadD,String StrNumber, String StrDesc)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
		String METHOD_NAME = "FunAddExtraNumber";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrLeadD",StrLeadD);
		request.addProperty("StrNumber",StrNumber);
		request.addProperty("StrDesc",StrDesc);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	
	
			String term = resultstr.toString();

			return term;
		}catch (Exception e) {
			Log.d("Ex FunAddExtraNumber",e.toString());
		}
		return "";
	}
	
	public String FunGetExtraNumber(String StrCompID,String StrLeadD)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
	
		String METHOD_NAME = "FunGetExtraNumber";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrLeadD",StrLeadD);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	
			
			String term = resultstr.toString();
			return term;
		}catch (Exception e) {
			Log.d("Ex FunGetExtraNumber",e.toString());
		}
		return "";
	}
	
	public String FunGetCallLogAndroid(String StrCompID, String StrUserId, String StrTransDate)
	{
		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
		String METHOD_NAME = "FunGetCallLogAndroid";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrUserId",StrUserId);
		request.addProperty("StrTransDate",StrTransDate);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object resultstr = envelope.getResponse();	

			String term = resultstr.toString();
			return term;
		}catch (Exception e) {
			Log.d("Ex FunGetCallLogAndroid",e.toString());
		}
		return "";
	}
	
	 public String FunGetExpenseEmpList(String StrCompID, String StrUserID)
	 {
			if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = StrUserIdnew;
			}
			
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
			
		 
		 
			String METHOD_NAME = "FunGetExpenseEmpList";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("Ex FunGetExpenseEmpList",e.toString());
			}
			
			
			return "";
	 }
	 
	 public String FunGetEmployeeExpenseList(String StrCompID, String StrUserID)
	 {
			if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = StrUserIdnew;
			}
			
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
			
		 
		 
			String METHOD_NAME = "FunGetEmployeeExpenseList";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunGetEmployee",e.toString());
			}
			
			
			return "";
	 }
	 
	 public String FunSetSeniorExpenseApproval(String StrCompID, int StrUserID, int StrExpenseId, boolean BlnSeniorStatus,String StrRemarks)
	 {
			if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = Integer.parseInt(StrUserIdnew);
			}
	 
		 	// This call always goes to the fixed server, not the local service address
		 	String StrURL = StrAndroidServerURL;
		 	
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
		 
		 
			String METHOD_NAME = "FunSetSeniorExpenseApproval";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrExpenseId",StrExpenseId);
			request.addProperty("BlnSeniorStatus",BlnSeniorStatus);
			request.addProperty("StrRemarks",StrRemarks);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunSetSenior",e.toString());
			}
			return "";
	 }
	 
	//########
	//ASSIGN TASK
	//######
	 public String FunGetAssignedTask(String StrCompID, String StrUserID,String StrComplaintId)
	 {
		 	if (StrCompID == StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompID = StrCompanyIdnew;
				StrUserID = StrUserIdnew;
			}
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
			String METHOD_NAME = "FunGetAssignedTask";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrComplaintID",StrComplaintId);
			request.addProperty("StrStatus","");
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunGetAssignedTask",e.toString());
			}
			return "";
	 }
	 
	 public String FunGetAssignedTaskJr(String StrCompID, String StrUserID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
			String METHOD_NAME = "FunGetAssignedTaskJr";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrStatus","");
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
	
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunGetAssignedTask",e.toString());
			}
			return "";
	 }

	public String FunAssignTask(String StrCompID,int StrJrEmpid,int StrLeadId,String StrDate,String StrTaskDesc,String StrMyEmpID,String StrTime	,String StrChkTask,String StrComplaintID)
	{
	
		if (StrLocalServiceName == null)
			StrLocalServiceName = "NA";
		
		String StrURL;
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		}
		else {
			StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		
		String METHOD_NAME = "FunAssignTask";
		String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
		SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
		request.addProperty("StrCompID",StrCompID);
		request.addProperty("StrJrEmpid",StrJrEmpid);
		request.addProperty("StrLeadId",StrLeadId);
		request.addProperty("StrDate",StrDate);
		request.addProperty("StrTaskDesc",StrTaskDesc);
		request.addProperty("StrMyEmpID",StrMyEmpID);
		request.addProperty("StrTime",StrTime);
		request.addProperty("StrChkTask",StrChkTask);
		request.addProperty("StrComplaintID",StrComplaintID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
		
			Object resultstr = envelope.getResponse();	

			String term = resultstr.toString();
		
			return term;
		}catch (Exception e) {
			Log.d("FunAssignTask",e.toString());
		}
		return "";
	}


	 public String FunCloseAssignedTask(String StrCompID, String StrUserID,String StrTaskID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunCloseAssignedTask";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrUserID",StrUserID);
			request.addProperty("StrTaskID",StrTaskID);
		
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object resultstr = envelope.getResponse();	

				String term = resultstr.toString();
				
				return term;
			}catch (Exception e) {
				Log.d("FunCloseAssignedTask",e.toString());
			}
			return "";
	 }
	 
	 
	 public String FunGetCountryDetails(String StrCompanyID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetCountryDetails";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
				
				return term;
			}catch (Exception e) {
				Log.d("FunGetCountryDetails",e.toString());
			}
			return "";
	 }
	
	 public String FunGetIndustryTypeMaster(String StrCompanyID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetIndustryTypeMaster";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);

				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
				
				return term;
			}catch (Exception e) {
				Log.d("FunGetIndustryType",e.toString());
			}
			return "";
	 }
	 
	 public String FunGetDepartmentMaster(String StrCompanyID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetDepartmentMaster";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
			
				return term;
			}catch (Exception e) {
				Log.d("FunGetDepartmentMaster",e.toString());
			}
			return "";
	 }
	 
	 public String FunGetLeadAddress(String StrCompanyID,String StrLeadID)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunGetLeadAddress";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			request.addProperty("StrLeadID",StrLeadID);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
			
				return term;
			}catch (Exception e) {
				Log.d("FunGetLeadAddress",e.toString());
			}
			return "";
	 }
	 
	 public String FunSetLeadAddress(String StrCompanyID,String StrLeadID,String StrAddress1,String StrAddress2,String StrCity,String StrState,String StrCountry,String StrZip,
			 String StrMobileNo,String StrEmail,String StrEmpID,String StrWebsite,String StrIndustryID,String StrDepartmentID,String StrPhone,String StrGSTNumber)
	 {
		 
			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
			
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		 
		 
			String METHOD_NAME = "FunSetLeadAddress";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompanyID",StrCompanyID);
			request.addProperty("StrLeadID",StrLeadID);
			request.addProperty("StrAddress1",StrAddress1);
			request.addProperty("StrAddress2",StrAddress2);
			request.addProperty("StrCity",StrCity);
			request.addProperty("StrState",StrState);
			request.addProperty("StrCountry",StrCountry);
			request.addProperty("StrZip",StrZip);
			
			request.addProperty("StrMobileNo",StrMobileNo);
			request.addProperty("StrEmail",StrEmail);
			request.addProperty("StrEmpID",StrEmpID);
			request.addProperty("StrWebsite",StrWebsite);
			request.addProperty("StrIndustryID",StrIndustryID);
			request.addProperty("StrDepartmentID",StrDepartmentID);
			request.addProperty("StrPhone",StrPhone);
			request.addProperty("StrGSTNumber",StrGSTNumber);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			
				Object resultstr = envelope.getResponse();	
			
				String term = resultstr.toString();
			
				return term;
			}catch (Exception e) {
				Log.d("FunSetLeadAddress",e.toString());
			}
			return "";
	 }
	 
	public String FunDLinkProduct(String StrCompID, String StrLeadID, String StrPLTransID)
	{

			if (StrLocalServiceName == null)
				StrLocalServiceName = "NA";
		
			String StrURL;
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrURL = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			}
			else {
				StrURL = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
			}
		
		
		
			String METHOD_NAME = "FunDLinkProduct";
			String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;
			SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
			request.addProperty("StrCompID",StrCompID);
			request.addProperty("StrLeadID",StrLeadID);
			request.addProperty("StrPLTransID",StrPLTransID);
	
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(StrURL, 0); 
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
		
			Object resultstr = envelope.getResponse();	
		
				String term = resultstr.toString();
				return term;
			}catch (Exception e) {
				Log.d("FunDLinkProduct",e.toString());
			}
			return "";
	}
				
				
	

}
