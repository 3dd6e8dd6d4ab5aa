package com.Ralviro.CRM.Connection;

import android.util.Log;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ClsWebConnection {
	public static String StrLocalServiceName = "";
	public static String StrLocalIPAddress = "";
	public static String StrUserIdnew = "";
	public static String StrCompanyIdnew = "";
	private String StrAndroidServerURL = "http://android.crmhost.example/ServerService.asmx";

	String StrIsBlank = "";

	public String FunSendEmail(String StrCompaneyID, String StrUserId,
			String StrLeadId, String StrTOMailAddress, String StrSubject,
			String StrBodyMessage, String StrAttachmentAddressFromSDCard) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}

		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress+"/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress+ "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		Log.d("Url------>", StrUrl);
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunSendEmail";
		final String SOAP_ACTION = "http://tempuri.org/FunSendEmail";

		final String USERNAME = "StrCompanyID";
		final String PASSWORD = "StrUserID";
		final String DEVICEID = "LeadID";
		final String USERCLOUDID = "StrTOMailAddress";
		final String DEVICETYPE = "Subject";
		final String LATITUDE = "Message";
		final String LONGITUDE = "Attachment";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrCompaneyID);
		request.addProperty(PASSWORD, StrUserId);
		request.addProperty(DEVICEID, StrLeadId);
		request.addProperty(USERCLOUDID, StrTOMailAddress);
		request.addProperty(DEVICETYPE, StrSubject);
		request.addProperty(LATITUDE, StrBodyMessage);
		request.addProperty(LONGITUDE, StrAttachmentAddressFromSDCard);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();

			Log.d("FunSendEmail res=", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunSendEmail", exception.toString());
		}
		return "";
	}

	public String FunGetLeadPosition(String StrCompanyID, String StrLeadId) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		Log.d("Url------>", StrUrl);
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetLeadPosition";
		final String SOAP_ACTION = "http://tempuri.org/FunGetLeadPosition";

		final String COMPANYID = "StrCompid";
		final String LEADID = "StrLeadId";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompanyID);
		request.addProperty(LEADID, StrLeadId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			Log.d("FunGetLeadPosition", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGetLeadPosition", exception.toString());
		}
		return "";
	}

	public String FunSetLeadPosition(String StrCompanyID, String StrLeadId,
			String StrPosition1, String StrPosition2, String StrEmpId) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrEmpId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		Log.d("Url------>", StrUrl);
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunSetLeadPosition";
		final String SOAP_ACTION = "http://tempuri.org/FunSetLeadPosition";

		final String COMPANYID = "StrCompid";
		final String LEADID = "StrLeadId";
		final String POSITION1 = "StrPosition1";
		final String POSITION2 = "StrPosition2";
		final String EMPID = "StrEmpId";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompanyID);
		request.addProperty(LEADID, StrLeadId);
		request.addProperty(POSITION1, StrPosition1);
		request.addProperty(POSITION2, StrPosition2);
		request.addProperty(EMPID, StrEmpId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			Log.d("FunSetLeadPosition", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunSetLeadPosition", exception.toString());
		}
		return "";
	}

	public String FunLogGPSPosition(String StrCompaneyID, String StrEmpId,
			String StrPosition1, String StrPosition2) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrEmpId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";

		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunLogGPSPosition";
		final String SOAP_ACTION = "http://tempuri.org/FunLogGPSPosition";

		final String COMPANYID = "StrCompID";
		final String EMPID = "StrEmpID";
		final String POSITION1 = "POSITION1";
		final String POSITION2 = "POSITION2";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompaneyID);
		request.addProperty(EMPID, StrEmpId);
		request.addProperty(POSITION1, StrPosition1);
		request.addProperty(POSITION2, StrPosition2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			Log.d(" FunLogGPSPosition", result.toString());
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunLogGPSPosition", exception.toString());
		}
		return "";
	}

	public String FunGetNotification(String StrCompaneyID, String StrEmpId) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrEmpId = StrUserIdnew;
		}
		String StrUrl = "";

		try {
			if (StrLocalServiceName == null) {
				StrLocalServiceName = "NA";
			}

			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			} else {
				StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ex in strlolservicename", String.valueOf(e));
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetNotification";
		final String SOAP_ACTION = "http://tempuri.org/FunGetNotification";

		final String COMPANYID = "StrCompID";
		final String EMPID = "StrEmpID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(COMPANYID, StrCompaneyID);
		request.addProperty(EMPID, StrEmpId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunLogGPSPosition", exception.toString());
		}
		return "";
	}

	// FunLogAndroidBattery

	public String FunLogAndroidBattery(String StrCompanyID, String StrEmpID,
			String StrDate, String StrTime, String StrPower) {
		if (StrCompanyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompanyID = StrCompanyIdnew;
			StrEmpID = StrUserIdnew;
		}

		String StrUrl = StrAndroidServerURL;
		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunLogAndroidBattery";
		final String SOAP_ACTION = "http://tempuri.org/FunLogAndroidBattery";

		final String StrCompanyIDString = "StrCompanyID";
		final String StrEmpIDString = "StrEmpID";
		final String StrDateString = "StrDate";
		final String StrTimeString = "StrTime";

		final String StrPowerString = "StrPower";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(StrCompanyIDString, StrCompanyID);
		request.addProperty(StrEmpIDString, StrEmpID);
		request.addProperty(StrDateString, StrDate);
		request.addProperty(StrTimeString, StrTime);
		request.addProperty(StrPowerString, StrPower);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunLogGPSPosition", exception.toString());
		}
		return "";
	}

	// FunGetUserPositionNext
	public String FunGetUserPositionNext(String StrUserID, String StrCompID) {
		String StrUrl = "";

		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}
		try {
			if (StrLocalServiceName == null) {
				StrLocalServiceName = "NA";
			}

			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			} else {
				StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ex in strlolservicename", String.valueOf(e));
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetUserPositionNext";
		final String SOAP_ACTION = "http://tempuri.org/FunGetUserPositionNext";

		final String USERID = "StrUserID";
		final String COMPID = "StrCompID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERID, StrUserID);
		request.addProperty(COMPID, StrCompID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("FunGetUserPositionNext", exception.toString());
		}
		return "NA";
	}

	// FunGetUserPositionBack
	public String FunGetUserPositionBack(String StrUserID, String StrCompID) {
		String StrUrl = "";

		if (StrCompID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompID = StrCompanyIdnew;
			StrUserID = StrUserIdnew;
		}
		try {
			if (StrLocalServiceName == null) {
				StrLocalServiceName = "NA";
			}

			if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
				StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
			} else {
				StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Ex in strlolservicename", String.valueOf(e));
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGetUserPositionBack";
		final String SOAP_ACTION = "http://tempuri.org/FunGetUserPositionBack";

		final String USERID = "StrUserID";
		final String COMPID = "StrCompID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERID, StrUserID);
		request.addProperty(COMPID, StrCompID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("FunGetUserPositionBack", exception.toString());
		}
		return "";
	}

	// FunViewLinkProduct
	public String FunViewLinkProduct(String StrUserId, String StrCompaneyID,
			String LeadId) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewLinkProduct";
		final String SOAP_ACTION = "http://tempuri.org/FunViewLinkProduct";

		final String USERNAME = "StrUserID";
		final String PASSWORD = "StrCompID";
		final String DEVICEID = "LeadID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrUserId);
		request.addProperty(PASSWORD, StrCompaneyID);
		request.addProperty(DEVICEID, LeadId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunViewLinkProduct", exception.toString());
		}
		return "";
	}

	// FunViewLinkProductDetails
	public String FunViewLinkProductDetails(String StrCompaneyID,
			String InvoiceId) {
		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewLinkProductDetails";
		final String SOAP_ACTION = "http://tempuri.org/FunViewLinkProductDetails";

		final String USERNAME = "StrCompID";
		final String PASSWORD = "StrInvoiceID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrCompaneyID);
		request.addProperty(PASSWORD, InvoiceId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunViewLinkDetails", exception.toString());
		}
		return "";
	}

	// FunGenrateLinkProductMaster; Remark is accepted but not sent
	public String FunGenrateLinkProductMaster(String StrCompaneyID,
			String StrUserId, String LeadId, String TotalCost, String TaxCost,
			String Discount, String GrandTotal, String DeliveryDate,
			String Remark) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGenrateLinkProductMaster";
		final String SOAP_ACTION = "http://tempuri.org/FunGenrateLinkProductMaster";

		final String USERNAME = "StrCompID";
		final String PASSWORD = "StrUserID";
		final String DEVICEID = "LeadID";
		final String STRUCTID = "StrTotalCost";
		final String TTIME = "StrTaxCost";
		final String DEVICETYPEID = "StrDiscount";
		final String LATITUDE = "StrGrandTotal";
		final String LONGITUDE = "StrDeliveryDate";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrCompaneyID);
		request.addProperty(PASSWORD, StrUserId);
		request.addProperty(DEVICEID, LeadId);
		request.addProperty(STRUCTID, TotalCost);
		request.addProperty(TTIME, TaxCost);
		request.addProperty(DEVICETYPEID, Discount);
		request.addProperty(LATITUDE, GrandTotal);
		request.addProperty(LONGITUDE, DeliveryDate);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGenrateLinkMaster", exception.toString());
		}
		return "";
	}

	// FunGenrateLinkProductDetailsTax
	public String FunGenrateLinkProductDetailsTax(String StrCompaneyID,
			String InvoiceId, String TaxID, String TaxValue,
			String StrCompUserID, String ISTaxPer) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrCompUserID = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGenrateLinkProductDetailsTax";
		final String SOAP_ACTION = "http://tempuri.org/FunGenrateLinkProductDetailsTax";

		final String USERNAME = "StrCompID";
		final String PASSWORD = "StrInvoiceID";
		final String DEVICEID = "StrTaxID";
		final String STRUCTID = "StrTaxValue";
		final String TTIME = "StrUserID";
		final String DEVICEID1 = "ISTaxPer";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrCompaneyID);
		request.addProperty(PASSWORD, InvoiceId);
		request.addProperty(DEVICEID, TaxID);
		request.addProperty(STRUCTID, TaxValue);
		request.addProperty(TTIME, StrCompUserID);
		request.addProperty(DEVICEID1, ISTaxPer);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGenrateLinkPTax", exception.toString());
		}
		return "";
	}

	// FunGenrateLinkProductDetailsProduct
	public String FunGenrateLinkProductDetailsProduct(String StrCompaneyID,
			String InvoiceId, String StaQuotationDetails, String StrQty,
			String StrPrice, String StrCompUserID, String SubProductIds,
			String Remark) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrCompUserID = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunGenrateLinkProductDetailsProduct";
		final String SOAP_ACTION = "http://tempuri.org/FunGenrateLinkProductDetailsProduct";

		final String USERNAME = "StrCompID";
		final String PASSWORD = "StrInvoiceID";
		final String DEVICEID = "StrProdID";
		final String STRUCTID = "StrQty";
		final String TTIME = "StrPrice";
		final String DEVICEID1 = "StrUserID";
		final String DEVICEID2 = "StrProductTax";
		final String DEVICEID3 = "StrRemark";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrCompaneyID);
		request.addProperty(PASSWORD, InvoiceId);
		request.addProperty(DEVICEID, StaQuotationDetails);
		request.addProperty(STRUCTID, StrQty);
		request.addProperty(TTIME, StrPrice);
		request.addProperty(DEVICEID1, StrCompUserID);
		request.addProperty(DEVICEID2, SubProductIds);
		request.addProperty(DEVICEID3, Remark);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Ex FunGenrateLinkPPro", exception.toString());
		}
		return "";
	}

	// FunViewQuotation
	public String FunViewQuotation(String StrUserId, String StrCompaneyID,
			String LeadId) {

		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
			StrUserId = StrUserIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewQuotation";
		final String SOAP_ACTION = "http://tempuri.org/FunViewQuotation";

		final String USERNAME = "StrUserID";
		final String PASSWORD = "StrCompID";
		final String DEVICEID = "LeadID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrUserId);
		request.addProperty(PASSWORD, StrCompaneyID);
		request.addProperty(DEVICEID, LeadId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunViewQuotation", exception.toString());
		}
		return "";
	}

	// FunViewQuotationDetails
	public String FunViewQuotationDetails(String StrCompaneyID,
			String QuotationId) {
		if (StrCompaneyID == StrIsBlank) {
			FunValidateCompanyIdBlank();
			StrCompaneyID = StrCompanyIdnew;
		}
		String StrUrl = "";

		if (StrLocalServiceName == null) {
			StrLocalServiceName = "NA";
		}

		if (StrLocalServiceName.trim().equalsIgnoreCase("NA")) {
			StrUrl = "http://" + StrLocalIPAddress + "/ServerService.asmx";
		} else {
			StrUrl = "http://" + StrLocalIPAddress + "/"+ StrLocalServiceName + "/ServerService.asmx";
		}

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "FunViewQuotationDetails";
		final String SOAP_ACTION = "http://tempuri.org/FunViewQuotationDetails";

		final String USERNAME = "StrCompID";
		final String PASSWORD = "StrQuotationID";

		final String WEBURL = StrUrl;

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		request.addProperty(USERNAME, StrCompaneyID);
		request.addProperty(PASSWORD, QuotationId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(WEBURL, 0);

		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			Object result = null;
			result = envelope.getResponse();
			return result.toString();
		} catch (Exception exception) {
			Log.d("Exp FunViewQuoDetails", exception.toString());
		}
		return "";
	}
}
