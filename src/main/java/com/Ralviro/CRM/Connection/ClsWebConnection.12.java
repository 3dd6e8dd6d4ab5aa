package com.Ralviro.CRM.Connection;
import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

// Methods that each build a SOAP request to the server service, send it, and return the response text.
public class ClsWebConnection {
	//----UserID and Company ID and other Details-------//
		public static String StrCompanyIdnew="";
		public static String StrUserIdnew="";
		String StrIsBlank="";
		
		
	//----Server Configuration----------------
		public static String StrLocalIPAddress="";
		public static String StrLocalServiceName="";
		
		//Lead Cube LeadSequence LeadCount for records//
		public String FunGetFunnelLeadCount(String StrCompanyID, String StrEmployeeID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetFunnelLeadCount";
			String METHOD_NAME="FunGetFunnelLeadCount";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrEmpID", StrEmployeeID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadCount", e.toString());
				return "";
			}
		}
		
		
		public String FunCheckBounce(String StrCompanyID, String StrTransID, String StrReason) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunCheckBounce";
			String METHOD_NAME="FunCheckBounce";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompID", StrCompanyID);
			Request.addProperty("StrTransID", StrTransID);
			Request.addProperty("StrReason", StrReason);
				
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunCheckBounce", e.toString());
				return "";
			}
		}
		
		public String FunReasonCheckBounce() {
			
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunReasonCheckBounce";
			String METHOD_NAME="FunReasonCheckBounce";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
				
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunReasonCheckBounce", e.toString());
				return "";
			}
		}
		
		public String FunSetLeadSequenceGroup(String StrCompanyID, String StrLeadID, String StrGroupID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunSetLeadSequenceGroup";
			String METHOD_NAME="FunSetLeadSequenceGroup";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrLeadID);
			Request.addProperty("StrGroupID", StrGroupID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunSetLeadSequenceGroup", e.toString());
				return "";
			}
		}
		
		
		public String FunGetLeadSequenceGroup(String StrCompanyID, String StrMasterID, String StrGroupID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadSequenceGroup";
			String METHOD_NAME="FunGetLeadSequenceGroup";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrMasterID);
			Request.addProperty("StrGroupID", StrGroupID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadSequenceGroup", e.toString());
				return "";
			}
		}
		
		public String FunGetLeadCubeLeadStageName(String StrCompanyID, String StrMasterID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadCubeLeadStageName";
			String METHOD_NAME="FunGetLeadCubeLeadStageName";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrMasterID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadCubeLeame", e.toString());
				return "";
			}
		}
		
		public String FunSendLeadCubeLeadStage(String StrCompanyID, String StrMasterID, String StrUserID, String StrLeadStageID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunSendLeadCubeLeadStage";
			String METHOD_NAME="FunSendLeadCubeLeadStage";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrMasterID);
			Request.addProperty("StrUserID", StrUserID);
			Request.addProperty("StrLeadStageID", StrLeadStageID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				Log.d("FunSendLeadClStage",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("E in FunSendLCStage", e.toString());
				return "";
			}
		}
		
		
		public String FunGetLeadCubeLeadStage(String StrCompanyID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadCubeLeadStage";
			String METHOD_NAME="FunGetLeadCubeLeadStage";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetLeadstage", e.toString());
				return "";
			}
		}
		
		public String FunGetLeadCubeLeadStageDetailView(String StrCompanyID, String StrUserID, String StrLeadStageID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadCubeLeadStageDetailView";
			String METHOD_NAME="FunGetLeadCubeLeadStageDetailView";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrUserID", StrUserID);
			Request.addProperty("StrLeadStageID", StrLeadStageID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				Log.d("in StageView",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex in StageView", e.toString());
				return "";
			}
		}
		
		
		
		public String FunGetLeadActivityHistory(String StrCompanyID, String StrMasterID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetLeadActivityHistory";
			String METHOD_NAME="FunGetLeadActivityHistory";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrLeadID", StrMasterID);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunActivityHistory", e.toString());
				return "";
			}
		}
		
		
		public String FunSendBulkSMS(String StrCompanyID, String StrGroupID, String StrDate, String StrTime, String StrMessage) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunSendBulkSMS";
			String METHOD_NAME="FunSendBulkSMS";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			Log.d("Url------>", StrTempURL);
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrGroupID", StrGroupID);
			Request.addProperty("StrDate", StrDate);
			Request.addProperty("StrTime", StrTime);
			Request.addProperty("StrMessage", StrMessage);
									
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				Log.d("FunSendBulkSMS res=",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunSendBulkSMS", e.toString());
				return "";
			}
		}
		
		public String FunGetWebURL(String StrCompanyID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetWebURL";
			String METHOD_NAME="FunGetWebURL";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			Log.d("Url------>", StrTempURL);
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
								
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				Log.d("FunGetWebURL",response.toString());
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("FunGetWebURL", e.toString());
				return "";
			}
		}
		
//---Payment Start-------------------------------------------------
		
		
		public String FunGetEmployeeListPayment(String StrCompanyID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetEmployeeListPayment";
			String METHOD_NAME="FunGetEmployeeListPayment";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunGetEmpOut", e.toString());
				return "";
			}
		}
		
		public String FunResendQuotation(String StrCompanyID, String StrQuotationID, String StrInvoiceID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunResendQuotation";
			String METHOD_NAME="FunResendQuotation";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrQuotationID", StrQuotationID);
			Request.addProperty("StrInvoiceID", StrInvoiceID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunGetEmpOut", e.toString());
								return "";
			}
		}
		
		
		public String FunGetCustomerListPayment(String StrCompanyID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunGetCustomerListPayment";
			String METHOD_NAME="FunGetCustomerListPayment";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("StrSelectdUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.d("Ex FunGetEmpOut", e.toString());
								return "";
			}
		}
			
		
		public String FunRecivePayment(String StrCompanyID, String StrPaymentID, String StrUserID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
				StrUserID=StrUserIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunRecivePayment";
			String METHOD_NAME="FunRecivePayment";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			Request.addProperty("PaymentID", StrPaymentID);
			Request.addProperty("StrUserID", StrUserID);
										
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.w("FunRecivePay", e.toString());
				return "";
			}
		}
		
		public String FunShowCase(String StrCompanyID) {
			if (StrCompanyID==StrIsBlank) {
				FunValidateCompanyIdBlank();
				StrCompanyID=StrCompanyIdnew;
			}
			String StrTempURL=null;
			String SOAP_ACTION="http://tempuri.org/FunShowCase";
			String METHOD_NAME="FunShowCase";
			String NAMESPACE="http://tempuri.org/";
			
			if (StrLocalServiceName==null) {
				StrLocalServiceName="NA";
			}
			
			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrTempURL="http://" + StrLocalIPAddress + "/ServerService.asmx";
			
			}
			else {
				StrTempURL="http://" + StrLocalIPAddress + "/"+StrLocalServiceName+"/ServerService.asmx";
			}
			
			String URL=StrTempURL;
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			Request.addProperty("StrCompanyID", StrCompanyID);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.dotNet = true;                       
			envelope.setOutputSoapObject(Request);   
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 0);
			
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				Object response = (Object) envelope.getResponse();
				
				return response.toString();
				
			}
			catch (Exception e) {
				Log.w("FunShowCase", e.toString());
				return "";
			}
		}
}
