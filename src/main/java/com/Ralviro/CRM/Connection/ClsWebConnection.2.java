package com.Ralviro.CRM.Connection;
import android.util.Log;

import java.io.EOFException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {

	public static String StrLocalIPAddress = "";
	public static String StrLocalServiceName = "";
	public static String StrUserIdnew = "";
	public static String StrCompanyIdnew = "";


	private String StrAndroidServerURL = "http://android.crm-host.example/ServerService.asmx";

	private int MAX_RETRIES = 0;

	 String StrIsBlank = "";

	public String FunGetAllTask(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		// "NA" means the service sits at the root of the local host
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetAllTask";
		String SOAP_ACTION = "http://tempuri.org/FunGetAllTask";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetAllTask",response.toString());
			return response.toString();

		} catch (Exception e) {
			Log.d("Ex in FunGetAllTask", e.toString());
		}
		return "";
	}

	public String FunGetMyRecentLead(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetMyRecentLead";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyRecentLead";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetMyLead",response.toString());
			return response.toString();

		} catch (Exception e) {
			Log.d("Ex in FunGetMyReentLead", e.toString());
		}
		return "";
	}
	public String FunGetMyCustomer(String StrCompanyID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetMyCustomer";
		String SOAP_ACTION = "http://tempuri.org/FunGetMyCustomer";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetMyLead",response.toString());
			return response.toString();

		} catch (Exception e) {
			Log.d("Ex in FunGetMyReentLead", e.toString());
		}
		return "";
	}
	public String FunGetJRDoneTask(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetJRDoneTask";
		String SOAP_ACTION = "http://tempuri.org/FunGetJRDoneTask";
		SoapObject request = new SoapObject("http://tempuri.org/",
				METHOD_NAME);

		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("FunGetJRDoneTask",response.toString());
			return response.toString();

		} catch (EOFException e) {
			// retry a dropped connection a limited number of times
			if (MAX_RETRIES < 3) {
				MAX_RETRIES++;
				return FunGetJRDoneTask(StrCompanyID, StrEmpID);
			} else {
				Log.w("FunGetJRDoneTask", e.toString());
			}
		} catch (Exception e) {
			Log.w("FunGetJRDoneTask", e.toString());
		}
		return "";
	}

	public String FunGetLeadDetails(String StrCompanyID, String StrLeadID) {
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		
		String METHOD_NAME = "FunGetLeadDetails";
		String SOAP_ACTION = "http://tempuri.org/FunGetLeadDetails";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetLeadDetails",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("EX in FunGetLeadDetails", e.toString());
		}
		return "";
	}
	
	public String FunSendBusinessProfile(String StrCompanyID, String StrLeadID, String StrEmpID2, String ProfileName) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID2=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunSendBusinessProfile";
		String SOAP_ACTION = "http://tempuri.org/FunSendBusinessProfile";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrUserID", StrEmpID2);
		request.addProperty("ProfileName",ProfileName);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunSendBinessProfile",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex in FunSendBusifile", e.toString());
		}
		return "";
	}

	public String FunAddTask(String StrCompanyID, String StrLeadID, String StrTaskHeader, String StrTaskDetail, String StrTaskDate, String StrTaskTime, String StrEmpID2, String strAddressID,String Strduration,String Straddress,String strRemind) {	
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunAddTask";
		String SOAP_ACTION = "http://tempuri.org/FunAddTask";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrTaskHeader", StrTaskHeader);
		request.addProperty("StrTaskDetail", StrTaskDetail);
		request.addProperty("StrTaskDate", StrTaskDate);
		request.addProperty("StrTaskTime", StrTaskTime);
		request.addProperty("StrUserID", StrEmpID2);
		request.addProperty("AddressID", strAddressID);
		request.addProperty("StrDuration", Strduration);
		request.addProperty("StrAddress", Straddress);
		request.addProperty("StrRemind",strRemind);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunAddTask respo",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunAddTask",e.toString());
		}
		return "";
	}

	public String FunAddNA(String StrCompanyID, String StrLeadID, String StrNAID, String StrNADate, String StrNATime, String StrNADesc, String StrEmpID2,Boolean sendReminder,String taskId) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID2=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunAddNA";
		String SOAP_ACTION = "http://tempuri.org/FunAddNA";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrNAID", StrNAID);
		request.addProperty("StrNADate",StrNADate);
		request.addProperty("StrNATime", StrNATime);
		request.addProperty("StrNADesc", StrNADesc);
		request.addProperty("StrUserID", StrEmpID2);
		request.addProperty("SendReminder",sendReminder);
		request.addProperty("TaskID",taskId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunAddNA response =", response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunAddNA",e.toString());
		}
		return "";
	}

	public String FunAddNote(String StrCompanyID, String StrLeadID,String StrNote, String StrEmpID2,final String NoteId) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID2=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunAddNote";
		String SOAP_ACTION = "http://tempuri.org/FunAddNote";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrNote", StrNote);
		request.addProperty("StrUserID", StrEmpID2);
		request.addProperty("StrNoteId", NoteId);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunAddNote",e.toString());
		}
		return "";
	}

	public String FunAddExpense(String StrCompanyID, String StrLeadID, String StrEstamation_ID, String StrEstamation_Date, String StrEstamationDesc, String StrEstAmt, String StrActualAmt, String StrExpenseImage, String StrEmpID2,String StrProjectID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID2=StrUserIdnew;
		}
		// expenses always go to the central server
		String StrServerOrLocal = "";
		StrServerOrLocal = StrAndroidServerURL;
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		
		String METHOD_NAME = "FunAddExpense";
		String SOAP_ACTION = "http://tempuri.org/FunAddExpense";

		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLeadID", StrLeadID);
		request.addProperty("StrExpenseID", StrEstamation_ID);
		request.addProperty("StrExpenseDate", StrEstamation_Date);
		request.addProperty("StrExpenseDesc", StrEstamationDesc);
		request.addProperty("StrExpenseAmount", StrEstAmt);
		request.addProperty("StrActualAmount", StrActualAmt);
		request.addProperty("StrImageValue", StrExpenseImage);
		request.addProperty("StrUserID", StrEmpID2);
		request.addProperty("StrProjectID", StrProjectID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("inside FunAddExpnse res",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex in FunAddExpense",e.toString());
		}
		return "";
	}

	public String FunGetExpenseMaster(String StrCompanyID, String StrEMPID) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEMPID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetExpenseMaster";
		String SOAP_ACTION = "http://tempuri.org/FunGetExpenseMaster";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEmpId", StrEMPID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex FunGetExpenseMaster",e.toString());
		}
		return "";
	}
	
	public String FunPettyCashExpenceMaster(String StrCompanyID, String StrEMPID) {	
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunPettyCashExpenceMaster";
		String SOAP_ACTION = "http://tempuri.org/FunPettyCashExpenceMaster";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrEMPID", StrEMPID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex FunGetExpenseMaster",e.toString());
		}
		return "";
	}

	public String FunGetNA(String StrCompanyID, String StrLeadID) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetNA";
		String SOAP_ACTION = "http://tempuri.org/FunGetNA";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrMode", StrLeadID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetNA respse =", response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunGetNA",e.toString());
		}
		return "";
	}
	
	public String FunGetMeetingTypeMaster(String StrCompanyID, String StrLeadID) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunGetMeetingTypeMaster";
		String SOAP_ACTION = "http://tempuri.org/FunGetMeetingTypeMaster";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrMode", StrLeadID);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetMeetin",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Exception in FunGetNA",e.toString());
		}
		return "";
	}

	public String FunGetUnclosedTask(String StrCompanyID, String StrEmpID) {
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}

		String METHOD_NAME = "FunGetUnclosedTask";
		String SOAP_ACTION = "http://tempuri.org/FunGetUnclosedTask";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);

		try
		{
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunGetUnclodTask res",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{
			Log.d("Ex FunGetUnclosedTask",e.toString());
		}
		return "";
	}

	public String FunCloseTask(String StrCompanyID, String StrEmpID, String StrTaskID) {	
		if(StrCompanyID == StrIsBlank)
		{
			FunValidateCompanyIdBlank();
			StrCompanyID=StrCompanyIdnew;
			StrEmpID=StrUserIdnew;
		}
		if(StrLocalServiceName == null)
		{
			StrLocalServiceName = "NA";
		}
		String StrServerOrLocal = "";
		if(StrLocalServiceName.trim().equalsIgnoreCase("NA")){
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrServerOrLocal = "http://" + StrLocalIPAddress + "/" + StrLocalServiceName + "/ServerService.asmx";
		}
		String METHOD_NAME = "FunCloseTask";
		String SOAP_ACTION = "http://tempuri.org/FunCloseTask";
		
		SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
		request.addProperty("StrCompanyID", StrCompanyID);
		request.addProperty("StrLoginID", StrEmpID);
		request.addProperty("TaskID", StrTaskID);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(StrServerOrLocal,0);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			Log.d("in FunCloseTask re",response.toString());
			return response.toString();
		}
		catch (Exception e)
		{ 
			Log.d("Exption in FunCloseTask",e.toString());
		}
		return "";
	}
}
