package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server ops for enquiries and complaints: what InquiryPage, CustomAlertEnquiry,
 * InquiryEmpList, InquiryList, InquiryDetails, InquiryDetailList, CreateComplaint,
 * ProductComplaintOptions, LogComplaint, EnquiryComplaintList, UnattendedComplaintList and
 * UnattendedComplaintDetails, AssignComplaintToUser, ViewCommentsForClosedComplaints and
 * LeadCubeComplaint ask the company server.
 * Tables: PRODUCT, ENQUIRY_STAGE, ENQUIRY (STATUS OPEN/WON/LOST), COMPLAINT (HANDLEBY "" =
 * unattended, STATUS OPEN/CLOSED), COMPLAINT_STAGE, COMPLAINT_OPTION, INQUIRY_REMARK (the comments
 * of both, written by AppointmentOps' FunAckInquiryRemark too; the latest stage sent with a comment
 * is the complaint's stage), CHECKIN (a visit to a complaint, OUTTIME "" while checked in) and
 * LEADCUBE_SUPPORT (tickets to the app vendor, CLOSEBY/HANDLEBY "null" = none yet).
 * FunGetJuniorDetails (MessageOps), FunSetCallBack (CallOps) and FunAckInquiryRemark
 * (AppointmentOps) serve these screens from their classes.
 */
public final class EnquiryOps {

    public static void register(Registry r) {
        r.add("FunGetProductGroupWise", EnquiryOps::funGetProductGroupWise);
        r.add("FunGetEnquiryProduct", EnquiryOps::funGetEnquiryProduct);
        r.add("FunGetInquiryStageMaster", EnquiryOps::funGetInquiryStageMaster);
        r.add("FunLogEnquery", EnquiryOps::funLogEnquery);
        r.add("FunGetInquiryListEmployee", EnquiryOps::funGetInquiryListEmployee);
        r.add("FunGetInquiryList", EnquiryOps::funGetInquiryList);
        r.add("FunGetInquiryDetail", EnquiryOps::funGetInquiryDetail);
        r.add("FunGetInquiryUpdate", EnquiryOps::funGetInquiryUpdate);
        r.add("FunComplaintIN", EnquiryOps::funComplaintIN);
        r.add("FunComplaintOut", EnquiryOps::funComplaintOut);
        r.add("FunGetInquiryDetailList", EnquiryOps::funGetInquiryDetailList);
        r.add("FunGetComplaintStage", EnquiryOps::funGetComplaintStage);
        r.add("FunAckInquiryAmount", EnquiryOps::funAckInquiryAmount);
        r.add("FunComplaintProductDesc", EnquiryOps::funComplaintProductDesc);
        r.add("FunLogComplain", EnquiryOps::funLogComplain);
        r.add("FunGetMyComplaintList", EnquiryOps::funGetMyComplaintList);
        r.add("FunGetUnattendedComplaint", (p, t) -> complaints(t, p.get("StrCompID"), "OPEN", true));
        r.add("FunGetClosedComplaint", (p, t) -> complaints(t, p.get("StrCompID"), "CLOSED", false));
        r.add("FunAssignComplaintToUser", EnquiryOps::funAssignComplaintToUser);
        r.add("FunSetLeadCubeSupport", EnquiryOps::funSetLeadCubeSupport);
        r.add("FunViewLeadCubeSupport", EnquiryOps::funViewLeadCubeSupport);
    }

    /** Every product of the company: PRODUCTID, PRODUCTNAME, GROUPDESC, CATEGORYDESC, AMOUNT. */
    static String funGetProductGroupWise(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "PRODUCT", p.get("StrCompanyID"), "PRODUCTID", "PRODUCTNAME", "GROUPDESC", "CATEGORYDESC", "AMOUNT");
    }

    static String funGetEnquiryProduct(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> pr : t.select("PRODUCT", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("EPRODUCTID", pr.get("PRODUCTID"), "PRODUCTNAME", pr.get("PRODUCTNAME")));
        }
        return Tables.json(rows);
    }

    static String funGetInquiryStageMaster(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "ENQUIRY_STAGE", p.get("StrCompID"), "ENQUIRYSTAGEID", "STAGE");
    }

    /** An open enquiry of the lead, handled by the user who logs it. */
    static String funLogEnquery(Map<String, String> p, Tables t) {
        if (t.first("LEAD", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadID")) == null
                || !p.get("ExpAmt").trim().matches("\\d+(\\.\\d+)?")) {
            return "FALSE";
        }
        t.insert("ENQUIRY", "ENQUIRYID", Tables.row("COMPANYID", p.get("StrCompID"), "EMPID", p.get("StrUserID"),
                "LEADID", p.get("StrLeadID"), "PRODUCTID", p.get("StrProductID"), "EXPAMOUNT", p.get("ExpAmt").trim(),
                "REQUIREMENT", p.get("StrRequirment"), "FORECAST", p.get("StrForeCastDate"),
                "ENQUIRYSTAGEID", p.get("StrEnquirystageID"), "STATUS", "OPEN", "INQDATE", today(), "CLOSEAMOUNT", ""));
        return "TRUE";
    }

    /** The user and the user's juniors with their open enquiries (count, expected amount) or complaints. */
    static String funGetInquiryListEmployee(Map<String, String> p, Tables t) {
        boolean inquiry = Boolean.parseBoolean(p.get("ISInquiry"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", p.get("StrCompID"))) {
            if (!u.get("USERID").equals(p.get("StrUserID")) && !u.get("SENIORID").equals(p.get("StrUserID"))) {
                continue;
            }
            List<Map<String, String>> open = open(t, p.get("StrCompID"), u.get("USERID"), inquiry);
            double amount = 0;
            for (Map<String, String> e : open) {
                amount += inquiry ? Double.parseDouble(e.get("EXPAMOUNT")) : Double.parseDouble(e.get("AMOUNT"));
            }
            if (!open.isEmpty()) {
                rows.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME"),
                        "COUNT", String.valueOf(open.size()), "AMOUNT", String.format("%.2f", amount)));
            }
        }
        return Tables.json(rows);
    }

    /** The employee's open enquiries or complaints. */
    static String funGetInquiryList(Map<String, String> p, Tables t) {
        boolean inquiry = Boolean.parseBoolean(p.get("ISInquiry"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : open(t, p.get("StrCompID"), p.get("StrUserID"), inquiry)) {
            Map<String, String> row = Tables.row("INQUIRYID", inquiry ? e.get("ENQUIRYID") : e.get("COMPLAINTID"),
                    "LEADID", e.get("LEADID"), "COMPANY", TaskOps.leadCompany(t, e.get("LEADID")),
                    "FIRSTNAME", TaskOps.leadName(t, e.get("LEADID")),
                    "EXPAMOUNT", inquiry ? e.get("EXPAMOUNT") : e.get("AMOUNT"));
            if (inquiry) {
                row.put("HANDLEBYEMP", TaskOps.userName(t, e.get("EMPID")));
            } else {
                row.put("LOGBYEMP", TaskOps.userName(t, e.get("LOGBY")));
                row.put("HANDLEBYEMP", TaskOps.userName(t, e.get("HANDLEBY")));
            }
            rows.add(row);
        }
        return Tables.json(rows);
    }

    /** Open enquiries handled by the employee (EMPID), or open complaints handled by them (HANDLEBY). */
    private static List<Map<String, String>> open(Tables t, String company, String empId, boolean inquiry) {
        return inquiry ? t.select("ENQUIRY", "COMPANYID", company, "EMPID", empId, "STATUS", "OPEN")
                : t.select("COMPLAINT", "COMPANYID", company, "HANDLEBY", empId, "STATUS", "OPEN");
    }

    /** One enquiry or complaint, with the lead's contact; STATUS "TRUE" while the user is checked in. */
    static String funGetInquiryDetail(Map<String, String> p, Tables t) {
        String company = p.get("StrCompID");
        String id = p.get("StrInquiryID");
        List<Map<String, String>> rows = new ArrayList<>();
        if (Boolean.parseBoolean(p.get("ISInquiry"))) {
            Map<String, String> e = t.first("ENQUIRY", "COMPANYID", company, "ENQUIRYID", id);
            if (e != null) {
                Map<String, String> stage = t.first("ENQUIRY_STAGE", "ENQUIRYSTAGEID", e.get("ENQUIRYSTAGEID"));
                Map<String, String> row = contact(t, e.get("LEADID"));
                row.putAll(Tables.row("REQUIRMENT", e.get("REQUIREMENT"), "FORECAST", e.get("FORECAST"),
                        "EMPNAME", TaskOps.userName(t, e.get("EMPID")), "INQDATE", e.get("INQDATE"),
                        "STAGE", stage == null ? "" : stage.get("STAGE"), "ENQUIRYSTAGEID", e.get("ENQUIRYSTAGEID")));
                rows.add(row);
            }
        } else {
            Map<String, String> c = t.first("COMPLAINT", "COMPANYID", company, "COMPLAINTID", id);
            if (c != null) {
                String stageId = complaintStage(t, c);
                Map<String, String> stage = t.first("COMPLAINT_STAGE", "COMSTAGEID", stageId);
                boolean in = t.first("CHECKIN", "COMPLAINTID", id, "USERID", p.get("StrUserID"), "OUTTIME", "") != null;
                Map<String, String> row = contact(t, c.get("LEADID"));
                row.putAll(Tables.row("REQUIRMENT", c.get("DESCRIPTION"), "PRODUCTID", c.get("PRODUCTID"),
                        "EMPNAME", TaskOps.userName(t, c.get("HANDLEBY")), "INQDATE", c.get("TRANSDATE"),
                        "STAGE", stage == null ? "" : stage.get("COMPLAINTSTAGE"), "STAGEID", stageId,
                        "STATUS", in ? "TRUE" : "FALSE", "TOTALTIME", totalTime(t, id)));
                rows.add(row);
            }
        }
        return Tables.json(rows);
    }

    private static Map<String, String> contact(Tables t, String leadId) {
        Map<String, String> lead = t.first("LEAD", "LEADID", leadId);
        return Tables.row("MOBILE", lead == null ? "" : lead.get("MOBILE"), "EMAIL", lead == null ? "" : lead.get("EMAIL"));
    }

    /** "h:mm" spent on the complaint's finished visits. */
    private static String totalTime(Tables t, String complaintId) {
        long minutes = 0;
        for (Map<String, String> c : t.select("CHECKIN", "COMPLAINTID", complaintId)) {
            if (!c.get("OUTTIME").isEmpty()) {
                minutes += (Long.parseLong(c.get("OUTTIME")) - Long.parseLong(c.get("INTIME"))) / 60_000;
            }
        }
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    /** Sets the enquiry's stage. */
    static String funGetInquiryUpdate(Map<String, String> p, Tables t) {
        if (t.first("ENQUIRY_STAGE", "COMPANYID", p.get("StrCompID"), "ENQUIRYSTAGEID", p.get("StrInquiryStageID")) == null) {
            return "FALSE";
        }
        int n = t.update("ENQUIRY", Tables.row("ENQUIRYSTAGEID", p.get("StrInquiryStageID")),
                "COMPANYID", p.get("StrCompID"), "ENQUIRYID", p.get("StrInquriyID"), "STATUS", "OPEN");
        return n > 0 ? "TRUE" : "FALSE";
    }

    /** The user checks in on an open complaint, which so becomes attended by them if no one handled it. */
    static String funComplaintIN(Map<String, String> p, Tables t) {
        Map<String, String> c = t.first("COMPLAINT", "COMPANYID", p.get("StrCompanyID"),
                "COMPLAINTID", p.get("StrComplaintID"), "STATUS", "OPEN");
        if (c == null) {
            return "false";
        }
        if (c.get("HANDLEBY").isEmpty()) {
            c.put("HANDLEBY", p.get("StrUserID"));
        }
        if (t.first("CHECKIN", "COMPLAINTID", p.get("StrComplaintID"), "USERID", p.get("StrUserID"), "OUTTIME", "") == null) {
            t.insert("CHECKIN", "CHECKINID", Tables.row("COMPANYID", p.get("StrCompanyID"),
                    "COMPLAINTID", p.get("StrComplaintID"), "USERID", p.get("StrUserID"),
                    "LATITUDE", p.get("StrLocation1"), "LONGITUDE", p.get("StrLocation2"),
                    "INTIME", String.valueOf(System.currentTimeMillis()), "OUTTIME", ""));
        }
        return "true";
    }

    /** Ends the user's visit (the enquiry screens send it after a comment too). */
    static String funComplaintOut(Map<String, String> p, Tables t) {
        int n = t.update("CHECKIN", Tables.row("OUTTIME", String.valueOf(System.currentTimeMillis())),
                "COMPANYID", p.get("StrCompanyID"), "COMPLAINTID", p.get("StrComplaintID"),
                "USERID", p.get("StrUserID"), "OUTTIME", "");
        return n > 0 ? "true" : "false";
    }

    /** A comment as FunAckInquiryRemark stores it. */
    private static void remark(Tables t, String company, String id, boolean inquiry, String empId, String text) {
        t.insert("INQUIRY_REMARK", "REMARKID", Tables.row("COMPANYID", company, "USERID", empId, "INQUIRYID", id,
                "REMARK", text, "ISINQUIRY", String.valueOf(inquiry), "STAGEID", "", "REMARKDATE", today()));
    }

    /** The complaint's stage: the latest one sent with a comment, else its own. */
    private static String complaintStage(Tables t, Map<String, String> complaint) {
        String stage = complaint.get("STAGEID");
        for (Map<String, String> r : t.select("INQUIRY_REMARK", "COMPANYID", complaint.get("COMPANYID"),
                "INQUIRYID", complaint.get("COMPLAINTID"), "ISINQUIRY", "false")) {
            stage = r.get("STAGEID").isEmpty() ? stage : r.get("STAGEID");
        }
        return stage;
    }

    /** The comments: DESCRITPION (sic), EMPNAME, INQDATE, COMPLAINTSTAGE (stage name, complaints). */
    static String funGetInquiryDetailList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : t.select("INQUIRY_REMARK", "COMPANYID", p.get("StrCompID"), "INQUIRYID", p.get("StrInquiryID"),
                "ISINQUIRY", String.valueOf(Boolean.parseBoolean(p.get("ISInquiry"))))) {
            Map<String, String> stage = t.first("COMPLAINT_STAGE", "COMSTAGEID", r.get("STAGEID"));
            rows.add(Tables.row("DESCRITPION", r.get("REMARK"), "EMPNAME", TaskOps.userName(t, r.get("USERID")),
                    "INQDATE", r.get("REMARKDATE"), "COMPLAINTSTAGE", stage == null ? "" : stage.get("COMPLAINTSTAGE")));
        }
        return Tables.json(rows);
    }

    static String funGetComplaintStage(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "COMPLAINT_STAGE", p.get("StrCompanyID"), "COMSTAGEID", "COMPLAINTSTAGE");
    }

    /**
     * Closes an open enquiry (amount "0": deal lost, with the remark; else won for the amount) or a
     * complaint (amount charged, photo, duration), leaving a comment that says so.
     */
    static String funAckInquiryAmount(Map<String, String> p, Tables t) {
        String company = p.get("StrCompID");
        String id = p.get("StrInquiryID");
        String amount = p.get("StrAmount").trim();
        if (Boolean.parseBoolean(p.get("ISInquiry"))) {
            boolean lost = amount.equals("0");
            int n = t.update("ENQUIRY", Tables.row("STATUS", lost ? "LOST" : "WON", "CLOSEAMOUNT", amount,
                    "CLOSEREMARK", p.get("StrRemark")), "COMPANYID", company, "ENQUIRYID", id, "STATUS", "OPEN");
            if (n == 0) {
                return "False";
            }
            remark(t, company, id, true, p.get("StrEmpID"),
                    lost ? ("Deal lost " + p.get("StrRemark")).trim() : "Deal won for Rs. " + amount);
        } else {
            int n = t.update("COMPLAINT", Tables.row("STATUS", "CLOSED", "AMOUNT", amount.isEmpty() ? "0" : amount,
                    "IMAGE", p.get("StrImage"), "DURATION", p.get("StrDuration"), "CLOSEBY", p.get("StrEmpID"),
                    "CLOSEDATE", today()), "COMPANYID", company, "COMPLAINTID", id, "STATUS", "OPEN");
            if (n == 0) {
                return "False";
            }
            remark(t, company, id, false, p.get("StrEmpID"), "Complaint closed");
        }
        return "True";
    }

    /** The standard problems of a product: TRANSID, DESCRIPTION, ESCTIME (minutes), STATUS "FALSE" (unticked). */
    static String funComplaintProductDesc(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> o : t.select("COMPLAINT_OPTION", "COMPANYID", p.get("StrCompanyID"),
                "PRODUCTID", p.get("StrProductID"))) {
            rows.add(Tables.row("TRANSID", o.get("TRANSID"), "DESCRIPTION", o.get("DESCRIPTION"),
                    "ESCTIME", o.get("ESCTIME"), "STATUS", "FALSE"));
        }
        return Tables.json(rows);
    }

    /**
     * A new unattended complaint of the lead about the product: the picked problems (StrSubject,
     * '#'-joined, turnaround times in StrTime) and the typed text make its description.
     */
    static String funLogComplain(Map<String, String> p, Tables t) {
        Map<String, String> product = t.first("PRODUCT", "COMPANYID", p.get("StrCompanyID"), "PRODUCTID", p.get("StrProductID"));
        if (product == null || t.first("LEAD", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID")) == null) {
            return "False";
        }
        List<String> parts = new ArrayList<>();
        for (String s : (p.get("StrSubject") + "#" + p.get("StrComplain")).split("#")) {
            if (!s.trim().isEmpty()) {
                parts.add(s.trim());
            }
        }
        int attachments = 0;
        for (String key : new String[]{"StrAttachMent", "StrAttachMent1", "StrAttachMent2", "StrAttachMent3",
                "StrAttachMent4", "StrAttachMent5", "StrAttachMent6", "StrAttachMent7", "StrAttachMent8", "StrAttachMent9"}) {
            attachments += p.get(key).isEmpty() ? 0 : 1;
        }
        t.insert("COMPLAINT", "COMPLAINTID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "PRODUCTID", product.get("PRODUCTID"), "PRODUCTNAME", product.get("PRODUCTNAME"),
                "DESCRIPTION", String.join(", ", parts), "ESCTIME", p.get("StrTime"), "TRANSDATE", today(),
                "AMOUNT", "0", "LOGBY", p.get("StrUserID"), "HANDLEBY", "", "STATUS", "OPEN", "STAGEID", "",
                "ATTACHMENTS", String.valueOf(attachments)));
        return "True";
    }

    /** [{COMPLAINTID, DESCRIPTION, TRANSDATE, PRODUCTNAME, AMOUNT}] of the lead. */
    static String funGetMyComplaintList(Map<String, String> p, Tables t) {
        return LeadOps.columns(t.select("COMPLAINT", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID")),
                "COMPLAINTID", "DESCRIPTION", "TRANSDATE", "PRODUCTNAME", "AMOUNT");
    }

    /** The company's unattended (open, no handler) or closed complaints. */
    static String complaints(Tables t, String company, String status, boolean unattended) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : t.select("COMPLAINT", "COMPANYID", company, "STATUS", status)) {
            if (!unattended || c.get("HANDLEBY").isEmpty()) {
                rows.add(Tables.row("INQUIRYID", c.get("COMPLAINTID"), "COMPANY", TaskOps.leadCompany(t, c.get("LEADID")),
                        "FIRSTNAME", TaskOps.leadName(t, c.get("LEADID")), "EXPAMOUNT", c.get("AMOUNT"),
                        "LEADID", c.get("LEADID")));
            }
        }
        return Tables.json(rows);
    }

    static String funAssignComplaintToUser(Map<String, String> p, Tables t) {
        if (t.first("USER", "COMPANYID", p.get("StrCompanyID"), "USERID", p.get("StrEmpID")) == null) {
            return "false";
        }
        int n = t.update("COMPLAINT", Tables.row("HANDLEBY", p.get("StrEmpID")), "COMPANYID", p.get("StrCompanyID"),
                "COMPLAINTID", p.get("StrComplaintID"), "STATUS", "OPEN");
        return n > 0 ? "true" : "false";
    }

    /** A ticket to the app vendor from the company (by name), open and unhandled. */
    static String funSetLeadCubeSupport(Map<String, String> p, Tables t) {
        if (t.first("COMPANY", "COMPANYNAME", p.get("StrCompanyName")) == null || p.get("StrDescription").trim().isEmpty()) {
            return "false";
        }
        t.insert("LEADCUBE_SUPPORT", "SUPPORTID", Tables.row("COMPANYNAME", p.get("StrCompanyName"),
                "COMPLAINT", p.get("StrDescription"), "LDATE", today(), "CDATE", "", "CLOSEBY", "null",
                "LOGBY", p.get("StrEmpName"), "HANDLEBY", "null"));
        return "true";
    }

    static String funViewLeadCubeSupport(Map<String, String> p, Tables t) {
        return LeadOps.columns(t.select("LEADCUBE_SUPPORT", "COMPANYNAME", p.get("StrCompanyName")),
                "COMPLAINT", "LDATE", "CDATE", "CLOSEBY", "LOGBY", "HANDLEBY");
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }
}
