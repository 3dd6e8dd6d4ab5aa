package com.Ralviro.CRM.Connection;

import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {


	public static String StrUserIdnew="";
	public static String StrCompanyIdnew="";

	
	
	public static String StrLocalServiceName="";
	public static String StrLocalIPAddress="";
	private String StrAndroidServerURL = "http://android.crmserver.example/ServerService.asmx";
	
	String StrIsBlank="";
	
	
	public String FunGetWhatsAppProfile(String StrCompID,String StrCompanyName,String StrEmpID){
		String URL="";
		if(StrCompID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
		
		}
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetWhatsAppProfile");
		
		Request_Object.addProperty("StrCompanyID",StrCompID);	
		Request_Object.addProperty("StrCompanyName",StrCompanyName);	
		Request_Object.addProperty("StrEmpID",StrEmpID);	
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE obj = new HttpTransportSE(URL, 0);
		 

		 
		 try
		 {
		 obj.call(SOAP_NAMESPACE+"FunGetWhatsAppProfile", Envelope);
		
			Object response = Envelope.getResponse();
			Log.d("FunGetWhatsApp",response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetWhats",ee.toString());
				return "";
			}
	
		
	}
public String FunGetInquiryStageMaster(String StrCompID){
		
		String URL="";
		if(StrCompID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
			
		}
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetInquiryStageMaster");
		
		Request_Object.addProperty("StrCompID",StrCompID);	
		
		
		
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE obj = new HttpTransportSE(URL, 0);
		
		try
		{
				
			obj.call(SOAP_NAMESPACE+"FunGetInquiryStageMaster", Envelope);
			Object response = Envelope.getResponse();
			Log.d("FunGetInquiryStageMaster",response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetInquiryStageMaster",ee.toString());
				return "";
			}
	
		
	}
	
	public String FunGetInquiryUpdate(String StrCompID,String StrUserID,String StrLeadID,String StrInquiryID,String StrInquiryStageID)
	{
		String URL="";
	
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetInquiryUpdate");
		
		Request_Object.addProperty("StrCompID",StrCompID);	
		Request_Object.addProperty("StrUserID",StrUserID);	
		Request_Object.addProperty("StrLeadID",StrLeadID);	
		Request_Object.addProperty("StrInquriyID",StrInquiryID);	
		Request_Object.addProperty("StrInquiryStageID",StrInquiryStageID);	
		
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE obj = new HttpTransportSE(URL, 0);
		
		try
		{
				
			obj.call(SOAP_NAMESPACE+"FunGetInquiryUpdate", Envelope);
			Object response = Envelope.getResponse();
			Log.d("FunGetInquiryUpdate",response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetInquiryUpdate",ee.toString());
				return "";
			}
	
		
	}
	
	public String FunGetTomorrowsBirthday(String StrCompID,String StrEmpID)
	{
		String URl="";
		if(StrCompID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompID=StrCompanyIdnew;
		}
		
		URl=StrAndroidServerURL;
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";

		
			SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
					"FunGetTomorrowsBirthday");

			Request_Object.addProperty("StrCompId", StrCompID);
			Request_Object.addProperty("StrUserID", StrEmpID);
			
			
			 SoapSerializationEnvelope Envelope = new
			 SoapSerializationEnvelope(SoapEnvelope.VER11);
			 Envelope.dotNet = true;
			 Envelope.setOutputSoapObject(Request_Object);
			 HttpTransportSE obj = new HttpTransportSE(URl, 0);
			
			try
			{
				
				obj.call(SOAP_NAMESPACE+"FunGetTomorrowsBirthday", Envelope);
				Object response = Envelope.getResponse();
						return response.toString();
					}
					catch(Exception e){
					 Log.d("Ex FunGetTomorrowsBirthday",e.toString());
                         return "";
					}
	}		

	public String FunSendOTP(String StrLoginName,  String StrPassword,  String StrCompanyID,  String StrOTP) {
		
		String URL="";
		if(StrCompanyID==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		
		}
		URL=StrAndroidServerURL;
		
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunSendOTP");
		
		Request_Object.addProperty("StrLoginName", StrLoginName);
		Request_Object.addProperty("StrPassword", StrPassword);
        Request_Object.addProperty("StrCompanyID", StrCompanyID);
		Request_Object.addProperty("StrOTP", StrOTP);
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE obj = new HttpTransportSE(URL, 0);
		
		try
		{
				
			obj.call(SOAP_NAMESPACE+"FunSendOTP", Envelope);
			Object response = Envelope.getResponse();
			
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunSendOTP",ee.toString());
				return "";
			}
	
	}
	
	
	
	public String FunReValidateUser(String StrCompanyId, String StrLoginName,String StrPassword,String StrSerialID) {
		
		String URL="";
		if(StrCompanyId==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompanyId=StrCompanyIdnew;
		
		}
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		Log.d("In FunReValidateUser", URL);
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunReValidateUser");
		
		Request_Object.addProperty("StrCompanyID", StrCompanyId);
        Request_Object.addProperty("StrLoginName", StrLoginName);
        Request_Object.addProperty("StrPassword", StrPassword);
        Request_Object.addProperty("StrSerialID", StrSerialID);
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE obj = new HttpTransportSE(URL, 0);
		
		try
		{
				
			obj.call(SOAP_NAMESPACE+"FunReValidateUser", Envelope);
			Object response = Envelope.getResponse();
			Log.d("in FunReValidateUser res", response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunReValidateUser",ee.toString());
				return "";
			}
		
	}
	
	
	public String FunGetExpiryDate(String StrCompanyId) {
		
		String URL="";
		if(StrCompanyId==StrIsBlank){
			FunValidateCompanyIdBlank();
			StrCompanyId=StrCompanyIdnew;
		
		}
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		
		Log.d("In FunReValidateUser", URL);
		final String SOAP_NAMESPACE = "http://tempuri.org/";


		SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetExpiryDate");
		
		Request_Object.addProperty("StrCompanyID", StrCompanyId);
       
		

		
		 SoapSerializationEnvelope Envelope = new
		 SoapSerializationEnvelope(SoapEnvelope.VER11);
		 Envelope.dotNet = true;
		 Envelope.setOutputSoapObject(Request_Object);
		 HttpTransportSE obj = new HttpTransportSE(URL, 0);
		
		try
		{
				
			obj.call(SOAP_NAMESPACE+"FunGetExpiryDate", Envelope);
			Object response = Envelope.getResponse();
			Log.d("in FunGetExpiryDate res", response.toString());
			return response.toString();
			}
	 		catch(Exception ee){
	 		Log.d("Ex FunGetExpiryDate",ee.toString());
				return "";
			}
		
	}
	
	
	//Attendance mark
	
	public String FunMarkAttendance(String StrCompanyID,String StrEmpID,String StrLatitude,String StrLongitude)
	{
		String URL="";
		
		if(StrLocalServiceName==null){
			StrLocalServiceName="NA";
		}
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		final String SOAP_NAMESPACE = "http://tempuri.org/";

		
			SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
					"FunMarkAttendance");

			Request_Object.addProperty("StrCompId", StrCompanyID);
			Request_Object.addProperty("StrEmpID", StrEmpID);
			Request_Object.addProperty("Latitude", StrLatitude);
			Request_Object.addProperty("Longitude", StrLongitude);
			
			
			 SoapSerializationEnvelope Envelope = new
			 SoapSerializationEnvelope(SoapEnvelope.VER11);
			 Envelope.dotNet = true;
			 Envelope.setOutputSoapObject(Request_Object);
			 HttpTransportSE obj = new HttpTransportSE(URL, 0);
			
			try
			{
				
				obj.call(SOAP_NAMESPACE+"FunMarkAttendance", Envelope);
				Object response = Envelope.getResponse();
						return response.toString();
					}
					catch(Exception e){
					 Log.d("Exp FunMarkAttendance",e.toString());
                         return "";
					}
	}	
	
	//Attendance details
	
	public String FunGetAttendanceDetail(String StrCompanyID,String StrEmpID,String StrYear,String StrMonth)
	{
		String URL="";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
		}
		else{
			URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
		}
		Log.d("In FunGetAtteDetails", URL);
		final String SOAP_NAMESPACE = "http://tempuri.org/";

		
			SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
					"FunGetAttendanceDetail");

			Request_Object.addProperty("StrCompId", StrCompanyID);
			Request_Object.addProperty("StrEmpID", StrEmpID);
			Request_Object.addProperty("StrYear", StrYear);
			Request_Object.addProperty("StrMonth", StrMonth);
			
			
			 SoapSerializationEnvelope Envelope = new
			 SoapSerializationEnvelope(SoapEnvelope.VER11);
			 Envelope.dotNet = true;
			 Envelope.setOutputSoapObject(Request_Object);
			 HttpTransportSE obj = new HttpTransportSE(URL, 0);
			
			try
			{
				
				obj.call(SOAP_NAMESPACE+"FunGetAttendanceDetail", Envelope);
				Object response = Envelope.getResponse();
				Log.d("*insideAttndnceDet res=", response.toString());
						return response.toString();
					}
					catch(Exception e){
					 Log.d("Ex in AttendanceDetails",e.toString());
                         return "";
					}
	}	
	
	//Task details of user
		public String FunGetLeadTaskDetails(String StrCompanyID,String StrEmpID,String StrLeadID)
		{
			String URL="";
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			Log.d("In FunGetLeadTaskDetails", URL);
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunGetLeadTaskDetails");

				Request_Object.addProperty("StrCompId", StrCompanyID);
				Request_Object.addProperty("StrEmpID", StrEmpID);
				Request_Object.addProperty("StrLeadID", StrLeadID);
				
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				
				try
				{
					
					obj.call(SOAP_NAMESPACE+"FunGetLeadTaskDetails", Envelope);
					Object response = Envelope.getResponse();
					Log.d("*FunGetLeadTaskDetails res=", response.toString());
							return response.toString();
						}
						catch(Exception e){
						 Log.d("Ex in FunGetLeadTaskDetails",e.toString());
	                         return "";
						}
		}	

		//Gets only sales jr
		public String FunGetOnlySalesJr(String StrCompId,String StrEmpID)
		{
			String URL="";
			
			
			if(StrLocalServiceName==null){
				StrLocalServiceName="NA";
			}
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunGetOnlySalesJr");

				Request_Object.addProperty("StrCompId", StrCompId);
				Request_Object.addProperty("StrEmpID", StrEmpID);
				
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				
				try
				{
					
					obj.call(SOAP_NAMESPACE+"FunGetOnlySalesJr", Envelope);
					Object response = Envelope.getResponse();
							return response.toString();
						}
						catch(Exception e){
						 Log.d("FunGetOnlySalesJr",e.toString());
	                         return "";
						}
		}
		
		
		public String FunSetHideIcon(String StrCompId,String StrEmpId,String StrIconId)
		{
			String URL="";
			
			
			if(StrLocalServiceName==null){
				StrLocalServiceName="NA";
			}
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunSetHideIcon");

				Request_Object.addProperty("StrCompId", StrCompId);
				Request_Object.addProperty("StrEmpID", StrEmpId);
				Request_Object.addProperty("StrIconID", StrIconId);
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				
				try
				{
					
					obj.call(SOAP_NAMESPACE+"FunSetHideIcon", Envelope);
					Object response = Envelope.getResponse();
							return response.toString();
						}
						catch(Exception e){
						 Log.d("FunSetHideIcon",e.toString());
	                         return "";
						}
		}
		
		public String FunGetHideIcon(String StrCompId,String StrEmpId)
		{
			String URL="";
			
			
			if(StrLocalServiceName==null){
				StrLocalServiceName="NA";
			}
			if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
				URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
			}
			else{
				URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			final String SOAP_NAMESPACE = "http://tempuri.org/";

			
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,
						"FunGetHideIcon");

				Request_Object.addProperty("StrCompId", StrCompId);
				Request_Object.addProperty("StrEmpID", StrEmpId);
				
				
				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				
				try
				{
					
					obj.call(SOAP_NAMESPACE+"FunGetHideIcon", Envelope);
					Object response = Envelope.getResponse();
							return response.toString();
						}
						catch(Exception e){
						 Log.d("FunGetHideIcon",e.toString());
	                         return "";
						}
		}
		//Lead enquiry
			public String  FunGetLeadEnquiry(String StrCompID , String StrLeadID)
			{
				String URL="";
				 
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetLeadEnquiry");
				
				Request_Object.addProperty("StrCompId",StrCompID);	
				Request_Object.addProperty("StrLeadID",StrLeadID);	
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					obj.call(SOAP_NAMESPACE+"FunGetLeadEnquiry", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception ee){
						Log.d("FunGetHideIcon",ee.toString());
						return "";
					}
			
				
			}
			
			//Monthly task
			public String  FunAddMonthlyTask(String StrCompId,String StrEmpId,String StrTask,String StrTaskDate)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
					StrEmpId=StrUserIdnew;
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunAddMonthlyTask");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrEmpID",StrEmpId);	
				Request_Object.addProperty("StrTask",StrTask);
				Request_Object.addProperty("StrTaskDate",StrTaskDate);
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					obj.call(SOAP_NAMESPACE+"FunAddMonthlyTask", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunAddMonthlyTask",e.toString());
						return "";
					}
			
				
			}
			
			
			public String  FunGetMonthlyTask(String StrCompId,String StrEmpId)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
					StrEmpId=StrUserIdnew;
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetMonthlyTask");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrEmpID",StrEmpId);	
				
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					obj.call(SOAP_NAMESPACE+"FunGetMonthlyTask", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunGetMonthlyTask",e.toString());
						return "";
					}
			
				
			}
			
			public String  FunUpdateMonthlyTask(String StrCompId,String StrTransId)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
			
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunUpdateMonthlyTask");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrTransID",StrTransId);	
				
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					obj.call(SOAP_NAMESPACE+"FunUpdateMonthlyTask", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunUpdateMonthlyTask",e.toString());
						return "";
					}
			
				
			}
			
			public String  FunGetAttendanceStatus(String StrCompId,String StrEmpId)
			{
				String URL="";
				if(StrCompId==StrIsBlank){
					FunValidateCompanyIdBlank();
					StrCompId=StrCompanyIdnew;
					StrEmpId=StrUserIdnew;
				}
				if(StrLocalServiceName==null){
					StrLocalServiceName="NA";
				}
				if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
					URL = "http://"+StrLocalIPAddress+"/ServerService.asmx";
				}
				else{
					URL = "http://"+StrLocalIPAddress+"/"+StrLocalServiceName+"/ServerService.asmx";
				}
				
				final String SOAP_NAMESPACE = "http://tempuri.org/";
				
				SoapObject Request_Object = new SoapObject(SOAP_NAMESPACE,"FunGetAttendanceStatus");
				
				Request_Object.addProperty("StrCompId",StrCompId);	
				Request_Object.addProperty("StrEmpID",StrEmpId);	
				
				
				

				
				 SoapSerializationEnvelope Envelope = new
				 SoapSerializationEnvelope(SoapEnvelope.VER11);
				 Envelope.dotNet = true;
				 Envelope.setOutputSoapObject(Request_Object);
				 HttpTransportSE obj = new HttpTransportSE(URL, 0);
				 

				 
				try
				 {
					 
					
					obj.call(SOAP_NAMESPACE+"FunGetAttendanceStatus", Envelope);
					
					
					Object response = Envelope.getResponse();
					return response.toString();
				 }
					catch(Exception e){
					 Log.d("Exception in FunGetAttendenceStatus",e.toString());
						return "";
					}
			
				
			}
}
