package com.Ralviro.CRM.Connection;

import android.util.Log;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {

	public static String StrCompanyIdnew = "";
	public static String StrUserIdnew = "";
	public static String StrLocalIPAddress = "";
	public static String StrLocalServiceName = "";

	String StrIsBlank = "";

	public String FunGetLeadChart(String StrCompanyID, String StrUserID) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetLeadChart";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompID", StrCompanyID);
		Sopobj.addProperty("StrUserID", StrUserID);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunTransferTask(String StrCompanyID, String StrTaskID,
			String StrUserID) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunTransferTask";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrTaskID", StrTaskID);
		Sopobj.addProperty("StrUserID", StrUserID);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d(methodname, e.toString());
			return "";
		}

	}

	public String FunGetUserPosition(String StrCompanyID, String StrUserID,
			String StrProcessDate) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetUserPosition";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompID", StrCompanyID);
		Sopobj.addProperty("StrUserID", StrUserID);
		Sopobj.addProperty("StrProcessDate", StrProcessDate);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetGreetings(String StrCompanyID, String StrUserID) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetGreetings";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrUserID", StrUserID);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			Log.d("in " + methodname + " res", resultsobj.toString());
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetGreetingMsg(String StrCompanyID, String StrType,
			String StrName) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetGreetingMsg";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrType", StrType);
		Sopobj.addProperty("StrName", StrName);
		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			Log.d("in " + methodname + " res", resultsobj.toString());
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunLogPaymentReminder(String StrCompID, String StrLeadID,
			String StrUniqueNo) {

		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunLogPaymentReminder";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompID", StrCompID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrUniqueNo", StrUniqueNo);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex FunLogPaymetReminder", e.toString());
			return "";
		}

	}

	public String FunCancelTask(String StrCompanyID, String StrTaskID,
			String StrCancelReason) {

		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunCancelTask";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("TaskID", StrTaskID);
		Sopobj.addProperty("StrCancelReason", StrCancelReason);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetCustomerDetail(String StrCompanyID, String StrLeadID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetCustomerDetail";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);

		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex FunGetCustDetail", e.toString());
			return "";
		}

	}

	public String FunSetCustomerDetail(String StrCompanyID, String StrLeadID,
			String StrDOB, String StrAnniversary, String StrCustomerPic) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunSetCustomerDetail";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrDOB", StrDOB);
		Sopobj.addProperty("StrAnniversary", StrAnniversary);
		Sopobj.addProperty("StrCustomerPic", StrCustomerPic);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetUserforMeeting(String StrCompanyID, String StrLeadID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetUserforMeeting";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunRequestMeeting(String StrCompID, String StrLeadID,
			String StrMeetingDate, String StrMeetingTime,
			String StrMeetingDesc, String StrEmpID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunRequestMeeting";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompID", StrCompID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrMeetingDate", StrMeetingDate);
		Sopobj.addProperty("StrMeetingTime", StrMeetingTime);
		Sopobj.addProperty("StrMeetingDesc", StrMeetingDesc);
		Sopobj.addProperty("StrEmpID", StrEmpID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunSetCustomerPhoto(String StrCompanyID, String StrLeadID,
			String StrCustomerPic) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunSetCustomerPhoto";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrCustomerPic", StrCustomerPic);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetLeadDetailsWithPic(String StrCompanyID,
			String StrLeadID, String StrEmpID) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrEmpID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetLeadDetailsWithPic";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrEmpID", StrEmpID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex FunGetLeadDWithPic", e.toString());
			return "";
		}

	}

	public String FunGetExtraGreeting(String StrCompanyID, String StrLeadID) {
		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunGetExtraGreeting";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunDeleteExtraGreeting(String StrCompanyID, String StrLeadID,
			String StrGID) {

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";

		String methodname = "FunDeleteExtraGreeting";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);

		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrGID", StrGID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + "FunDeleteGreeting", e.toString());
			return "";
		}

	}

	public String FunSetExtraGreeting(String StrCompanyID, String StrLeadID,
			String StrGreetingDesc, String StrGreetingDate) {
		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunSetExtraGreeting";

		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrGreetingDesc", StrGreetingDesc);
		Sopobj.addProperty("StrGreetingDate", StrGreetingDate);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}

	}

	public String FunGetLeadGreeting(String StrCompanyID, String StrLeadID) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunGetLeadGreeting";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrCompanyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}
	}

	public String FunMailAndroidCode(String StrComapnyID, String StrLeadID,
			String StrUserID) {
		if (StrComapnyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrComapnyID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		String StrServiceURL = "";
		if (StrLocalServiceName.trim().equalsIgnoreCase("NA"))
			StrServiceURL = "http://" + StrLocalIPAddress
					+ "/ServerService.asmx";
		else
			StrServiceURL = "http://" + StrLocalIPAddress + "/"
					+ StrLocalServiceName + "/ServerService.asmx";
		String methodname = "FunMailAndroidCode";
		SoapObject Sopobj = new SoapObject("http://tempuri.org/", methodname);
		Sopobj.addProperty("StrCompanyID", StrComapnyID);
		Sopobj.addProperty("StrLeadID", StrLeadID);
		Sopobj.addProperty("StrEmpID", StrUserID);

		SoapSerializationEnvelope objsoapvloper = new SoapSerializationEnvelope(
				110);
		objsoapvloper.dotNet = true;
		objsoapvloper.setOutputSoapObject(Sopobj);
		HttpTransportSE httpte = new HttpTransportSE(StrServiceURL, 0);
		try {
			httpte.call("http://tempuri.org/" + methodname, objsoapvloper);
			Object resultsobj = objsoapvloper.getResponse();
			return resultsobj.toString();
		} catch (Exception e) {
			Log.d("Ex " + methodname, e.toString());
			return "";
		}
	}

}
