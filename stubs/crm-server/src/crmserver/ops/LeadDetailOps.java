/*
 * Answers the single-lead requests from the in-memory Tables: register binds each request name to
 * a handler that reads its string parameters from p and replies with JSON text or a status word
 * such as "True", "false" or "NA". Most successful writes to a lead also call log, which appends a
 * LEAD_HISTORY row stamped with today() and time(); funGetLeadActivityHistory lists those rows
 * newest first. The handlers do not share one spelling of parameter keys (StrCompanyID, StrCompID,
 * StrCompid, StrLeadID, StrLeadD), so a caller must send the keys the chosen handler reads. The
 * reply for an unknown lead varies by handler: "[]", "", "NA" or "false".
 */
package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server ops for one lead: what My_Lead_Detail and its tabs, the lead menus
 * (TestingMyLeadMenu, MyLeadMenu), the lead directory, notes, notable activities, addresses, the
 * lead's location, its documents and its history ask the company server.
 * Tables: LEAD (core; FUNNELMODE "Hot"/"Warm"/"Cold") and EXTRA_NUMBER (CallOps' table, NUMBER),
 * EXTRA_EMAIL, LEAD_NOTE, NA_TYPE, NOTABLE_ACTIVITY, LEAD_ADDRESS, LEAD_GPS_ADDRESS, LEAD_DOCUMENT,
 * LEAD_HISTORY, SEQUENCE_GROUP (members in MessageOps' SEQUENCE_MEMBER) and MAIL_CODE; APP_CALL (StartOps).
 * A notable activity that closes a meeting is also written to its APPOINTMENT row (AppointmentOps).
 * The history tabs, favourite, hide, visibility, groups, stages, call-backs, complaints, business and
 * WhatsApp profiles and menu codes come from MessageOps, LeadOps, CallOps and EnquiryOps.
 */
public final class LeadDetailOps {

    private static final String[] STAGES = {"Prospect", "Opportunity", "Customer"};

    public static void register(Registry r) {
        // the lead and its tabs
        r.add("FunGetLeadDetailsWithPic", LeadDetailOps::funGetLeadDetailsWithPic);
        r.add("FunGetLeadPosition", LeadDetailOps::funGetLeadPosition);
        r.add("FunSetLeadPosition", LeadDetailOps::funSetLeadPosition);
        r.add("FunSetCustomerPhoto", (p, t) -> setLead(t, p, "IMAGE", p.get("StrCustomerPic"), "Photo changed"));
        r.add("FunUpdateLeadStage", LeadDetailOps::funUpdateLeadStage);
        r.add("FunGetOtherLeadList", LeadDetailOps::funGetOtherLeadList);
        r.add("FunGetLeadCallLog", LeadDetailOps::funGetLeadCallLog);
        // directory: extra numbers and e-mails
        r.add("FunGetExtraNumber", (p, t) -> extras(t, p, "EXTRA_NUMBER", "NUMBER", "MOBILE", "Personal Number"));
        r.add("FunSetExtraNumber", (p, t) -> addExtra(t, p, "EXTRA_NUMBER", "NUMBER", p.get("StrMobile")));
        r.add("FunUpdateExtraNumber", (p, t) -> updateExtra(t, p, "EXTRA_NUMBER", "NUMBER", "MOBILE", p.get("StrMobile")));
        r.add("FunRemoveExtraNumber", (p, t) -> removeExtra(t, p, "EXTRA_NUMBER"));
        r.add("FunGetExtraEmail", (p, t) -> extras(t, p, "EXTRA_EMAIL", "EMAIL", "EMAIL", "Personal EmailID"));
        r.add("FunSetExtraEmail", (p, t) -> addExtra(t, p, "EXTRA_EMAIL", "EMAIL", p.get("StrEmailID")));
        r.add("FunUpdateExtraEmail", (p, t) -> updateExtra(t, p, "EXTRA_EMAIL", "EMAIL", "EMAIL", p.get("StrEmailID")));
        r.add("FunRemoveExtraEmail", (p, t) -> removeExtra(t, p, "EXTRA_EMAIL"));
        // history, notes, notable activities
        r.add("FunGetLeadActivityHistory", LeadDetailOps::funGetLeadActivityHistory);
        r.add("FunViewLeadNotes", LeadDetailOps::funViewLeadNotes);
        r.add("FunAddNote", LeadDetailOps::funAddNote);
        r.add("FunGetNA", LeadDetailOps::funGetNA);
        r.add("FunAddNA", LeadDetailOps::funAddNA);
        r.add("FunViewNotableActivity", LeadDetailOps::funViewNotableActivity);
        // addresses
        r.add("FunGetHeaderList", LeadDetailOps::funGetHeaderList);
        r.add("FunAddMultipleAddress", LeadDetailOps::funAddMultipleAddress);
        r.add("FunViewMultipleAddress", LeadDetailOps::funViewMultipleAddress);
        r.add("FunUpdateMultipleAddress", LeadDetailOps::funUpdateMultipleAddress);
        r.add("FunGetLeadGPSAddress", LeadDetailOps::funGetLeadGPSAddress);
        r.add("FunSetLeadGPSAddress", LeadDetailOps::funSetLeadGPSAddress);
        // documents
        r.add("FunGetUploadedDocumentNew", LeadDetailOps::funGetUploadedDocument);
        r.add("FunUploadDocument", LeadDetailOps::funUploadDocument);
        r.add("FunDeleteUploadedDocument", LeadDetailOps::funDeleteUploadedDocument);
        // the lead menus
        r.add("FunMailAndroidCode", LeadDetailOps::funMailAndroidCode);
        r.add("FunGetLeadMode", LeadDetailOps::funGetLeadMode);
        r.add("FunSetLeadMode", LeadDetailOps::funSetLeadMode);
        r.add("FunGetLeadSequenceGroup", (p, t) -> sequenceGroups(t, p.get("StrCompanyID")));
        r.add("FunGetLeadGreeting", LeadDetailOps::funGetLeadGreeting);
        r.add("FunSetLeadDate", LeadDetailOps::funSetLeadDate);
    }

    /** The lead of the company, or null. */
    static Map<String, String> lead(Tables t, String companyId, String leadId) {
        return t.first("LEAD", "COMPANYID", companyId, "LEADID", leadId);
    }

    /** A lead's contact person, "Mr Anil Shah". */
    static String personName(Map<String, String> lead) {
        return (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    static String userName(Tables t, String userId) {
        Map<String, String> user = t.first("USER", "USERID", userId);
        return user == null ? "" : user.get("USERNAME");
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static String time() {
        return new SimpleDateFormat("hh:mm a").format(new Date());
    }

    /** Adds a row to the lead's activity history (LeadHistory). */
    static void log(Tables t, String companyId, String leadId, String userId, String activity, String mode) {
        t.insert("LEAD_HISTORY", "HISTORYID", Tables.row("COMPANYID", companyId, "LEADID", leadId, "USERID",
                userId == null ? "" : userId, "ACTIVITY", activity, "ACTIVITYMODE", mode, "DATE", today(), "TIME", time()));
    }

    private static String setLead(Tables t, Map<String, String> p, String col, String value, String activity) {
        int n = t.update("LEAD", Tables.row(col, value), "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        if (n > 0) {
            log(t, p.get("StrCompanyID"), p.get("StrLeadID"), p.get("StrEmpID"), activity, "NA");
        }
        return n > 0 ? "True" : "False";
    }

    /** [{COMPANY, CUSER, DESCRIPTION (stage), ...}] of one lead, "[]" when unknown. */
    static String funGetLeadDetailsWithPic(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        List<Map<String, String>> rows = new ArrayList<>();
        if (l != null) {
            rows.add(Tables.row("LEADID", l.get("LEADID"), "COMPANY", l.get("COMPANYNAME"), "CUSER", personName(l),
                    "DESCRIPTION", stageName(l.get("STAGE")), "SCORE", l.get("SCORE"), "JOB_TITLE", l.get("DESIGNATION"),
                    "WEBSITE", l.get("WEBSITE"), "EMAIL", l.get("EMAIL"), "PHONE", l.get("PHONE"),
                    "DEPARTMENT", value(l, "DEPARTMENT"), "MOBILE", l.get("MOBILE"), "ADDRESS1", l.get("ADDRESS1"),
                    "ADDRESS2", l.get("ADDRESS2"), "COUNTRYNAME", l.get("COUNTRY"), "STATE", l.get("STATE"),
                    "CITY", l.get("CITY"), "ZIP", l.get("ZIP"), "INDUSTRY", l.get("INDUSTRY"), "DESCRIPTION1", l.get("NOTE"),
                    "LEAD_IMAGEURL", l.get("IMAGE"), "STATUS", l.get("FAVOURITE"), "MAILSTATUS", "False",
                    "GSTIN", value(l, "GSTIN")));
        }
        return Tables.json(rows);
    }

    private static String value(Map<String, String> row, String col) {
        return row.get(col) == null ? "" : row.get(col);
    }

    static String stageName(String stage) {
        try {
            return STAGES[Integer.parseInt(stage)];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "lat,long" of the lead, "NA" when not set. */
    static String funGetLeadPosition(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompid"), p.get("StrLeadId"));
        if (l == null || value(l, "LATITUDE").isEmpty() || value(l, "LONGITUDE").isEmpty()) {
            return "NA";
        }
        return l.get("LATITUDE") + "," + l.get("LONGITUDE");
    }

    static String funSetLeadPosition(Map<String, String> p, Tables t) {
        int n = t.update("LEAD", Tables.row("LATITUDE", p.get("StrPosition1"), "LONGITUDE", p.get("StrPosition2")),
                "COMPANYID", p.get("StrCompid"), "LEADID", p.get("StrLeadId"));
        if (n > 0) {
            log(t, p.get("StrCompid"), p.get("StrLeadId"), p.get("StrEmpId"), "Location set",
                    p.get("StrPosition1") + "," + p.get("StrPosition2"));
        }
        return n > 0 ? "True" : "False";
    }

    /** StageID "0".."2"; "true" when the lead moved. */
    static String funUpdateLeadStage(Map<String, String> p, Tables t) {
        if (stageName(p.get("StageID")).isEmpty()) {
            return "false";
        }
        int n = t.update("LEAD", Tables.row("STAGE", p.get("StageID")),
                "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        if (n > 0) {
            log(t, p.get("StrCompanyID"), p.get("StrLeadID"), "", "Stage changed to " + stageName(p.get("StageID")), "NA");
        }
        return n > 0 ? "true" : "false";
    }

    /** The other contacts at the lead's company: [{LEADID, NAME, JOB_TITLE, MOBILE}]. */
    static String funGetOtherLeadList(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        if (l == null) {
            return "";
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> o : t.select("LEAD", "COMPANYID", l.get("COMPANYID"), "COMPANYNAME", l.get("COMPANYNAME"))) {
            if (!o.get("LEADID").equals(l.get("LEADID")) && !"True".equalsIgnoreCase(o.get("HIDDEN"))) {
                rows.add(Tables.row("LEADID", o.get("LEADID"), "NAME", personName(o), "JOB_TITLE", o.get("DESIGNATION"),
                        "MOBILE", o.get("MOBILE")));
            }
        }
        return Tables.json(rows);
    }

    /** The calls the app logged for the lead (APP_CALL), dialled ones as OUTGOING. */
    static String funGetLeadCallLog(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : t.select("APP_CALL", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadId"))) {
            String[] at = value(c, "CALLTIME").split(" ", 2);
            rows.add(Tables.row("RECIVENUMBER", c.get("NUMBER"), "DURATION", c.get("DURATION") == null ? "0" : c.get("DURATION"),
                    "CALLDATE", at[0], "CALLTIME", at.length > 1 ? at[1] : "",
                    "MENU", c.get("MENU") == null ? "OUTGOING" : c.get("MENU"), "EMPNAME", userName(t, c.get("USERID"))));
        }
        return Tables.json(rows);
    }

    /** The lead's own number or e-mail (CALLID "0") and then its extra ones (column col): [{leadCol, DESCRIPTION, CALLID}]. */
    static String extras(Tables t, Map<String, String> p, String table, String col, String leadCol, String personal) {
        Map<String, String> l = lead(t, p.get("StrCompID"), p.get("StrLeadD"));
        if (l == null) {
            return "";
        }
        List<Map<String, String>> rows = new ArrayList<>();
        if (!value(l, leadCol).isEmpty()) {
            rows.add(Tables.row(leadCol, l.get(leadCol), "DESCRIPTION", personal, "CALLID", "0"));
        }
        for (Map<String, String> e : t.select(table, "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadD"))) {
            rows.add(Tables.row(leadCol, e.get(col), "DESCRIPTION", e.get("DESCRIPTION"), "CALLID", e.get("CALLID")));
        }
        return Tables.json(rows);
    }

    static String addExtra(Tables t, Map<String, String> p, String table, String col, String value) {
        if (lead(t, p.get("StrCompanyID"), p.get("StrLeadID")) == null) {
            return "NA";
        }
        t.insert(table, "CALLID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                col, value, "DESCRIPTION", p.get("StrDesc")));
        return "True";
    }

    /** CALLID "0" is the lead's own number or e-mail. */
    static String updateExtra(Tables t, Map<String, String> p, String table, String col, String leadCol, String value) {
        int n = "0".equals(p.get("StrCallID"))
                ? t.update("LEAD", Tables.row(leadCol, value), "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"))
                : t.update(table, Tables.row(col, value, "DESCRIPTION", p.get("StrDesc")), "COMPANYID", p.get("StrCompanyID"),
                        "LEADID", p.get("StrLeadID"), "CALLID", p.get("StrCallID"));
        return n > 0 ? "True" : "NA";
    }

    static String removeExtra(Tables t, Map<String, String> p, String table) {
        boolean removed = t.rows(table).removeAll(t.select(table, "COMPANYID", p.get("StrCompanyID"),
                "LEADID", p.get("StrLeadID"), "CALLID", p.get("StrCallID")));
        return removed ? "True" : "NA";
    }

    /** [{ACTIVITY, EMPNAME, DATE, TIME, ACTIVITYMODE}], newest first. */
    static String funGetLeadActivityHistory(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> h : t.select("LEAD_HISTORY", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"))) {
            rows.add(0, Tables.row("ACTIVITY", h.get("ACTIVITY"), "EMPNAME", userName(t, h.get("USERID")),
                    "DATE", h.get("DATE"), "TIME", h.get("TIME"), "ACTIVITYMODE", h.get("ACTIVITYMODE")));
        }
        return Tables.json(rows);
    }

    /** [{LDATE, DESCRIPTION, EMPNAME, LNOTEID, STATUS}]; STATUS "TRUE" = the note may be edited. */
    static String funViewLeadNotes(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> n : t.select("LEAD_NOTE", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadID"))) {
            rows.add(Tables.row("LDATE", n.get("LDATE"), "DESCRIPTION", n.get("DESCRIPTION"),
                    "EMPNAME", userName(t, n.get("USERID")), "LNOTEID", n.get("LNOTEID"), "STATUS", n.get("STATUS")));
        }
        return Tables.json(rows);
    }

    /** A new note (StrNoteId "") or the new text of one. */
    static String funAddNote(Map<String, String> p, Tables t) {
        if (lead(t, p.get("StrCompanyID"), p.get("StrLeadID")) == null) {
            return "false";
        }
        if (p.get("StrNoteId") == null || p.get("StrNoteId").isEmpty()) {
            t.insert("LEAD_NOTE", "LNOTEID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                    "USERID", p.get("StrUserID"), "DESCRIPTION", p.get("StrNote"), "LDATE", today(), "STATUS", "TRUE"));
            log(t, p.get("StrCompanyID"), p.get("StrLeadID"), p.get("StrUserID"), "Note added", p.get("StrNote"));
            return "true";
        }
        int n = t.update("LEAD_NOTE", Tables.row("DESCRIPTION", p.get("StrNote")), "COMPANYID", p.get("StrCompanyID"),
                "LEADID", p.get("StrLeadID"), "LNOTEID", p.get("StrNoteId"));
        return n > 0 ? "true" : "false";
    }

    /** The notable-activity types of a mode ("Sales"/"Support"): [{ACTIVITYID, DESCRIPTION}]. */
    static String funGetNA(Map<String, String> p, Tables t) {
        return LeadOps.columns(t.select("NA_TYPE", "COMPANYID", p.get("StrCompanyID"), "MODE", p.get("StrMode")),
                "ACTIVITYID", "DESCRIPTION");
    }

    /** Logs the activity; replies [{MESSAGE, MOBILE}], the thank-you note for the lead's WhatsApp. */
    static String funAddNA(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        Map<String, String> type = t.first("NA_TYPE", "COMPANYID", p.get("StrCompanyID"), "ACTIVITYID", p.get("StrNAID"));
        if (l == null || type == null) {
            return "false";
        }
        t.insert("NOTABLE_ACTIVITY", "NAID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "ACTIVITYID", p.get("StrNAID"), "USERID", p.get("StrUserID"), "ACTIVITYDATE", p.get("StrNADate"),
                "ACTIVITYTIME", p.get("StrNATime"), "NOTES", p.get("StrNADesc"), "DATE", today(), "TIME", time(),
                "REMINDER", p.get("SendReminder"), "TASKID", p.get("TaskID")));
        log(t, p.get("StrCompanyID"), p.get("StrLeadID"), p.get("StrUserID"), type.get("DESCRIPTION"), p.get("StrNADesc"));
        if (!value(p, "TaskID").isEmpty()) {
            t.update("APPOINTMENT", Tables.row("ACTIVITY", type.get("DESCRIPTION"), "REMARK", p.get("StrNADesc"), "CLOSEDATE", today()),
                    "COMPANYID", p.get("StrCompanyID"), "LTID", p.get("TaskID"));
        }
        Map<String, String> company = t.first("COMPANY", "COMPANYID", p.get("StrCompanyID"));
        String message = "Dear " + personName(l) + ",\nThank you for your time today.\n" + userName(t, p.get("StrUserID"))
                + ", " + company.get("COMPANYNAME");
        return Tables.json(Collections.singletonList(Tables.row("MESSAGE", message, "MOBILE", l.get("MOBILE"))));
    }

    /** [{DATE, TIME, DESCRIPTION (type), NOTES, EMPNAME, ACTIVITYDATE, ACTIVITYTIME}]. */
    static String funViewNotableActivity(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : t.select("NOTABLE_ACTIVITY", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadID"))) {
            Map<String, String> type = t.first("NA_TYPE", "COMPANYID", a.get("COMPANYID"), "ACTIVITYID", a.get("ACTIVITYID"));
            rows.add(Tables.row("DATE", a.get("DATE"), "TIME", a.get("TIME"), "DESCRIPTION", type == null ? "" : type.get("DESCRIPTION"),
                    "NOTES", a.get("NOTES"), "EMPNAME", userName(t, a.get("USERID")),
                    "ACTIVITYDATE", a.get("ACTIVITYDATE"), "ACTIVITYTIME", a.get("ACTIVITYTIME")));
        }
        return Tables.json(rows);
    }

    /** The lead's named addresses: [{HEADERID, Header}]. */
    static String funGetHeaderList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : t.select("LEAD_ADDRESS", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"))) {
            rows.add(Tables.row("HEADERID", a.get("HEADERID"), "Header", a.get("HEADER")));
        }
        return Tables.json(rows);
    }

    private static Map<String, String> addressFields(Map<String, String> p) {
        return Tables.row("ROOMNO", p.get("StrRoomNo"), "BUILDINGNO", p.get("StrBuildingName"), "STREET", p.get("StrStreet"),
                "AREA", p.get("StrArea"), "CITY", p.get("StrCity"), "STATE", p.get("StrState"), "ZIP", p.get("StrZip"));
    }

    static String funAddMultipleAddress(Map<String, String> p, Tables t) {
        if (lead(t, p.get("StrCompanyID"), p.get("StrLeadID")) == null) {
            return "false";
        }
        if (!t.select("LEAD_ADDRESS", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "HEADER", p.get("StrHeader")).isEmpty()) {
            return "Address " + p.get("StrHeader") + " already exists";
        }
        Map<String, String> row = Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"), "HEADER", p.get("StrHeader"));
        row.putAll(addressFields(p));
        t.insert("LEAD_ADDRESS", "HEADERID", row);
        log(t, p.get("StrCompanyID"), p.get("StrLeadID"), "", "Address added", p.get("StrHeader"));
        return "true";
    }

    /** [{Header, ROOMNO, BUILDINGNO, STREET, AREA, CITY, STATE, ZIP}] of one address. */
    static String funViewMultipleAddress(Map<String, String> p, Tables t) {
        Map<String, String> a = t.first("LEAD_ADDRESS", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "HEADERID", p.get("StrHeaderID"));
        if (a == null) {
            return "false";
        }
        Map<String, String> row = Tables.row("Header", a.get("HEADER"));
        for (String col : addressFields(p).keySet()) {
            row.put(col, a.get(col));
        }
        return Tables.json(Collections.singletonList(row));
    }

    /** StrHeader carries the address id. */
    static String funUpdateMultipleAddress(Map<String, String> p, Tables t) {
        int n = t.update("LEAD_ADDRESS", addressFields(p), "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "HEADERID", p.get("StrHeader"));
        return n > 0 ? "true" : "false";
    }

    /** The lead's GPS-tagged addresses: [{TRANSID, ADDRESS}]. */
    static String funGetLeadGPSAddress(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : t.select("LEAD_GPS_ADDRESS", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"))) {
            rows.add(Tables.row("TRANSID", a.get("TRANSID"), "ADDRESS", a.get("ADDRESS")));
        }
        return Tables.json(rows);
    }

    static String funSetLeadGPSAddress(Map<String, String> p, Tables t) {
        int n = t.update("LEAD_GPS_ADDRESS", Tables.row("ADDRESS", p.get("StrAddress")), "COMPANYID", p.get("StrCompanyID"),
                "LEADID", p.get("StrLeadID"), "TRANSID", p.get("StrTransID"));
        return n > 0 ? "true" : "false";
    }

    /** FunGetUploadedDocument (sent as FunGetUploadedDocumentNew): [{DOCUID, FILENAME, DESCRIPTION, FILEPATH, TRANSDATE}]. */
    static String funGetUploadedDocument(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> d : t.select("LEAD_DOCUMENT", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"))) {
            rows.add(Tables.row("DOCUID", d.get("DOCUID"), "FILENAME", d.get("FILENAME"), "DESCRIPTION", d.get("DESCRIPTION"),
                    "FILEPATH", "http://127.0.0.1/Documents/" + d.get("DOCUID") + "/" + d.get("FILENAME"),
                    "TRANSDATE", d.get("TRANSDATE")));
        }
        return Tables.json(rows);
    }

    static String funUploadDocument(Map<String, String> p, Tables t) {
        if (lead(t, p.get("StrCompanyID"), p.get("StrLeadID")) == null || p.get("StrValue") == null || p.get("StrValue").isEmpty()) {
            return "False";
        }
        t.insert("LEAD_DOCUMENT", "DOCUID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "USERID", p.get("StrEmpID"), "FILENAME", p.get("StrFileName"), "DESCRIPTION", p.get("StrDesc"),
                "CONTENT", p.get("StrValue"), "TRANSDATE", today()));
        log(t, p.get("StrCompanyID"), p.get("StrLeadID"), p.get("StrEmpID"), "Document uploaded", p.get("StrFileName"));
        return "True";
    }

    static String funDeleteUploadedDocument(Map<String, String> p, Tables t) {
        List<Map<String, String>> docs = t.select("LEAD_DOCUMENT", "COMPANYID", p.get("StrCompanyID"), "DOCUID", p.get("StrDocuID"));
        t.rows("LEAD_DOCUMENT").removeAll(docs);
        return docs.isEmpty() ? "False" : "True";
    }

    /** Mails the lead its app code: "True" when it has an e-mail address. */
    static String funMailAndroidCode(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        if (l == null || value(l, "EMAIL").isEmpty()) {
            return "False";
        }
        t.insert("MAIL_CODE", "MAILID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "USERID", p.get("StrEmpID"), "EMAIL", l.get("EMAIL"), "MAILDATE", today()));
        return "True";
    }

    /** The lead's funnel mode (LEAD.FUNNELMODE), "NA" when never set. */
    static String funGetLeadMode(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        return l == null || value(l, "FUNNELMODE").isEmpty() ? "NA" : l.get("FUNNELMODE");
    }

    static String funSetLeadMode(Map<String, String> p, Tables t) {
        if (!p.get("StrMode").matches("Hot|Warm|Cold") || t.update("LEAD", Tables.row("FUNNELMODE", p.get("StrMode")),
                "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID")) == 0) {
            return "false";
        }
        log(t, p.get("StrCompanyID"), p.get("StrLeadID"), p.get("StrEmpID"), "Funnel mode " + p.get("StrMode"), p.get("StrRemark"));
        return "true";
    }

    /** The company's sequence groups with their lead counts (SEQUENCE_MEMBER): [{GROUPID, GROUPNAME, CNT}]. */
    static String sequenceGroups(Tables t, String companyId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : t.select("SEQUENCE_GROUP", "COMPANYID", companyId)) {
            int count = t.select("SEQUENCE_MEMBER", "COMPANYID", companyId, "GROUPID", g.get("GROUPID")).size();
            rows.add(Tables.row("GROUPID", g.get("GROUPID"), "GROUPNAME", g.get("GROUPNAME"), "CNT", String.valueOf(count)));
        }
        return Tables.json(rows);
    }

    /** [{GREETINGDATE1 (birth), GREETINGDATE2 (anniversary)}], "null" when unset. */
    static String funGetLeadGreeting(Map<String, String> p, Tables t) {
        Map<String, String> l = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        if (l == null) {
            return "[]";
        }
        return Tables.json(Collections.singletonList(Tables.row("GREETINGDATE1", l.get("BIRTHDATE"),
                "GREETINGDATE2", l.get("ANNIVERSARYDATE"))));
    }

    /** Dates dd/MM/yyyy; "null" or 01/01/1900 clears one. */
    static String funSetLeadDate(Map<String, String> p, Tables t) {
        int n = t.update("LEAD", Tables.row("BIRTHDATE", greetingDate(p.get("StrBDate")), "ANNIVERSARYDATE", greetingDate(p.get("StrADate"))),
                "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        return n > 0 ? "true" : "false";
    }

    private static String greetingDate(String date) {
        return date == null || date.isEmpty() || date.equals("01/01/1900") ? "null" : date;
    }
}
