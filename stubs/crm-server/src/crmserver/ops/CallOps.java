package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/**
 * Stand-in server ops for calls, call-backs and cold calls: what Android_call, AndroidCallDate,
 * CallLogList, CallLogDate, CallLogDetails, MissedCallDetails, ShortCodeActivity, the call-back tabs,
 * the cold-call screens and CallerInformationReceiver ask the company server.
 * Tables: CALL_LOG (the phones' uploaded call logs), MISSED_CALL and SHORT_CODE/SHORT_CODE_HIT (the
 * company's missed-call and SMS numbers), CALLBACK, COLD_CALL, EXTRA_NUMBER, WHATSAPP_PROFILE; dates dd/MM/yyyy.
 */
public final class CallOps {

    private static final String[] STAGES = {"Prospect", "Opportunity", "Customer"};

    public static void register(Registry r) {
        r.add("FunGetCallLogAndroidDate", CallOps::funGetCallLogAndroidDate);
        r.add("FunGetCallLogAndroid", CallOps::funGetCallLogAndroid);
        r.add("FunAddExtraNumber", CallOps::funAddExtraNumber);
        r.add("FunSetBlockedNo", CallOps::funSetBlockedNo);
        r.add("FunCallLogGetUserName", CallOps::funCallLogGetUserName);
        r.add("FunCallLogGetUserDetails", CallOps::funCallLogGetUserDetails);
        r.add("FunCallLogGetDate", CallOps::funCallLogGetDate);
        r.add("FunGetMisscallDate", CallOps::funGetMisscallDate);
        r.add("FunGetMisscallDetails", CallOps::funGetMisscallDetails);
        r.add("FunGetShortCode", CallOps::funGetShortCode);
        r.add("FunGetShortCodeDetails", CallOps::funGetShortCodeDetails);
        r.add("FunGetCallBackTodays", (p, t) -> callBacks(p, t, 0));
        r.add("FunGetCallBackPending", (p, t) -> callBacks(p, t, -1));
        r.add("FunGetCallBackUpcoming", (p, t) -> callBacks(p, t, 1));
        r.add("FunCloseCallBack", CallOps::funCloseCallBack);
        r.add("FunSetCallBack", CallOps::funSetCallBack);
        r.add("FunColdCallAddContact", CallOps::funColdCallAddContact);
        r.add("FunColdCallEditContact", CallOps::funColdCallEditContact);
        r.add("FunGetColdCallDate", CallOps::funGetColdCallDate);
        r.add("FunGetColdCallDetails", CallOps::funGetColdCallDetails);
        r.add("FunColdCallSendProfile", (p, t) -> coldCallSet(p, t, "PROFILESENT", "True") ? "True" : "False");
        r.add("FunColdCallNotIntrested", (p, t) -> coldCallSet(p, t, "STATUS", "NOTINTERESTED") ? "True" : "False");
        r.add("FunColdCallInvalid", (p, t) -> coldCallSet(p, t, "STATUS", "INVALID") ? "true" : "false");
        r.add("FunColdCallCallBack", CallOps::funColdCallCallBack);
        r.add("FunGetWhatsAppProfile", CallOps::funGetWhatsAppProfile);
        r.add("FunGetCallerIdentification", CallOps::funGetCallerIdentification);
    }

    // ---- phone call logs

    /** [{"CDATE"}]: the dates of the user's call log, newest first. */
    static String funGetCallLogAndroidDate(Map<String, String> p, Tables t) {
        List<Map<String, String>> dates = new ArrayList<>();
        for (String date : dates(shownCalls(t, p.get("StrCompID"), p.get("StrUserId")), "CALLDATE")) {
            dates.add(Tables.row("CDATE", date));
        }
        return Tables.json(dates);
    }

    /** The user's calls of one date; PERSON_NAME "UNKNOWN" for a number no lead has. */
    static String funGetCallLogAndroid(Map<String, String> p, Tables t) {
        List<Map<String, String>> calls = new ArrayList<>();
        for (Map<String, String> c : shownCalls(t, p.get("StrCompID"), p.get("StrUserId"))) {
            if (c.get("CALLDATE").equals(p.get("StrTransDate"))) {
                Map<String, String> lead = leadOfNumber(t, c.get("COMPANYID"), c.get("NUMBER"));
                calls.add(Tables.row("TRANSID", c.get("CALLID"), "PERSON_NAME", lead == null ? "UNKNOWN" : leadName(lead),
                        "RECIVENUMBER", c.get("NUMBER"), "DURATION", c.get("DURATION"), "CallDate", c.get("CALLDATE"),
                        "CallTime", c.get("CALLTIME"), "MENU", c.get("TYPE"), "LEADID", lead == null ? "0" : lead.get("LEADID")));
            }
        }
        return Tables.json(calls);
    }

    /** Lead "0" deletes the number from the call logs; another lead gets the number as an extra one. */
    static String funAddExtraNumber(Map<String, String> p, Tables t) {
        String number = p.get("StrNumber");
        if (p.get("StrLeadD").equals("0")) {
            return t.rows("CALL_LOG").removeIf(c -> c.get("COMPANYID").equals(p.get("StrCompID"))
                    && c.get("NUMBER").equals(number)) ? "True" : "False";
        }
        if (t.first("LEAD", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadD")) == null) {
            return "False";
        }
        t.insert("EXTRA_NUMBER", "CALLID", Tables.row("COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadD"),
                "NUMBER", number, "DESCRIPTION", p.get("StrDesc")));
        return "True";
    }

    /** Blocks the number for the users whose call log holds it (FunGetBlockedNo lists it for them). */
    static String funSetBlockedNo(Map<String, String> p, Tables t) {
        List<String> users = new ArrayList<>();
        for (Map<String, String> c : t.select("CALL_LOG", "COMPANYID", p.get("StrCompanyID"), "NUMBER", p.get("StrNumber"))) {
            if (!users.contains(c.get("USERID"))) {
                users.add(c.get("USERID"));
                t.rows("BLOCKED_NUMBER").add(Tables.row("COMPANYID", p.get("StrCompanyID"), "USERID", c.get("USERID"),
                        "MOBILENO", p.get("StrNumber")));
            }
        }
        return users.isEmpty() ? "False" : "True";
    }

    /** [{"EMPID","EMPNAME"}] with call logs: all of the company's for a support user, else himself and his juniors. */
    static String funCallLogGetUserName(Map<String, String> p, Tables t) {
        Map<String, String> me = t.first("USER", "COMPANYID", p.get("StrCompCode"), "USERID", p.get("StrUserID"));
        List<Map<String, String>> users = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", p.get("StrCompCode"))) {
            boolean visible = me != null && (me.get("USERTYPE").equals("SUPPORT") || u.get("USERID").equals(me.get("USERID"))
                    || u.get("SENIORID").equals(me.get("USERID")));
            if (visible && !t.select("CALL_LOG", "COMPANYID", u.get("COMPANYID"), "USERID", u.get("USERID")).isEmpty()) {
                users.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME")));
            }
        }
        return Tables.json(users);
    }

    /** [{"TRANSDATE" (yyyyMMdd),"CNT"}]: the dates of one employee's call log, newest first. */
    static String funCallLogGetDate(Map<String, String> p, Tables t) {
        return datesCounted(t.select("CALL_LOG", "COMPANYID", p.get("StrCompCode"), "USERID", p.get("StrUserID")),
                date -> new SimpleDateFormat("yyyyMMdd").format(day(date)));
    }

    /** One employee's calls of one date; RECIVENAME "Missed Call" for a missed one, MENU the purpose. */
    static String funCallLogGetUserDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> calls = new ArrayList<>();
        for (Map<String, String> c : t.select("CALL_LOG", "COMPANYID", p.get("StrCompCode"), "USERID", p.get("StrUserID"),
                "CALLDATE", p.get("StrLogDate"))) {
            Map<String, String> lead = leadOfNumber(t, c.get("COMPANYID"), c.get("NUMBER"));
            String name = c.get("TYPE").equals("MISSED") ? "Missed Call" : lead == null ? "Unknown" : leadName(lead);
            calls.add(Tables.row("RECIVENAME", name, "RECIVENUMBER", c.get("NUMBER"), "DURATION", c.get("DURATION"),
                    "ENQUERY", c.get("ENQUIRY"), "TIME", c.get("CALLTIME"), "MENU", c.get("PURPOSE")));
        }
        return Tables.json(calls);
    }

    // ---- the company's missed-call and short-code numbers

    /** [{"TRANSDATE","CNT"}], newest first. */
    static String funGetMisscallDate(Map<String, String> p, Tables t) {
        return datesCounted(t.select("MISSED_CALL", "COMPANYID", p.get("StrCompanyID")), date -> date);
    }

    static String funGetMisscallDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> calls = new ArrayList<>();
        for (Map<String, String> c : t.select("MISSED_CALL", "COMPANYID", p.get("StrCompanyID"), "CALLDATE", p.get("StrMisscallDate"))) {
            calls.add(caller(t, p.get("StrCompanyID"), c.get("MOBILENO"), c.get("CALLDATE"), c.get("CALLTIME")));
        }
        return Tables.json(calls);
    }

    /** [{"SHORTCODE","CNT","SCODEID"}]. */
    static String funGetShortCode(Map<String, String> p, Tables t) {
        List<Map<String, String>> codes = new ArrayList<>();
        for (Map<String, String> c : t.select("SHORT_CODE", "COMPANYID", p.get("StrCompanyID"))) {
            codes.add(Tables.row("SHORTCODE", c.get("SHORTCODE"),
                    "CNT", String.valueOf(t.select("SHORT_CODE_HIT", "SCODEID", c.get("SCODEID")).size()), "SCODEID", c.get("SCODEID")));
        }
        return Tables.json(codes);
    }

    static String funGetShortCodeDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> hits = new ArrayList<>();
        if (t.first("SHORT_CODE", "COMPANYID", p.get("StrCompanyID"), "SCODEID", p.get("StrSCodeID")) != null) {
            for (Map<String, String> h : t.select("SHORT_CODE_HIT", "SCODEID", p.get("StrSCodeID"))) {
                hits.add(caller(t, p.get("StrCompanyID"), h.get("MOBILENO"), h.get("HITDATE"), h.get("HITTIME")));
            }
        }
        return Tables.json(hits);
    }

    /** A caller of the company's numbers: PERSON_NAME "Unknown" and COMPANY "" for a number no lead has. */
    private static Map<String, String> caller(Tables t, String companyId, String number, String date, String time) {
        Map<String, String> lead = leadOfNumber(t, companyId, number);
        return Tables.row("PERSON_NAME", lead == null ? "Unknown" : leadName(lead), "MOBILENO", number, "DATE", date,
                "TIME", time, "COMPANY", lead == null ? "" : lead.get("COMPANYNAME"), "LEADID", lead == null ? "0" : lead.get("LEADID"));
    }

    // ---- call-backs

    /** The employee's open call-backs dated before (-1), on (0) or after (1) today. */
    static String callBacks(Map<String, String> p, Tables t, int when) {
        List<Map<String, String>> open = t.select("CALLBACK", "COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID"),
                "STATUS", "OPEN");
        open.sort(Comparator.comparing(c -> day(c.get("CALLDATE"))));
        String today = today();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> c : open) {
            if (Integer.signum(day(c.get("CALLDATE")).compareTo(day(today))) == when) {
                Map<String, String> lead = t.first("LEAD", "COMPANYID", c.get("COMPANYID"), "LEADID", c.get("LEADID"));
                found.add(Tables.row("CID", c.get("CID"), "LEADID", c.get("LEADID"),
                        "COMPANY", lead == null ? "" : lead.get("COMPANYNAME"), "NAME", lead == null ? "" : leadName(lead),
                        "MOBILE", lead == null ? "" : lead.get("MOBILE"), "CALLDATE", c.get("CALLDATE"),
                        "CALLTIME", c.get("CALLTIME"), "FOLLOWUP", c.get("FOLLOWUP")));
            }
        }
        return Tables.json(found);
    }

    static String funCloseCallBack(Map<String, String> p, Tables t) {
        return t.update("CALLBACK", Tables.row("STATUS", "CLOSED"), "COMPANYID", p.get("StrCompanyID"),
                "CID", p.get("StrTransID"), "STATUS", "OPEN") > 0 ? "true" : "false";
    }

    /** A new open call-back; the date comes as shown (d/M/yyyy), the time as shown (h:mm AM/PM). */
    static String funSetCallBack(Map<String, String> p, Tables t) {
        String date = normalDate(p.get("StrDate"));
        if (date == null || t.first("LEAD", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID")) == null) {
            return "false";
        }
        t.insert("CALLBACK", "CID", Tables.row("COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID"),
                "LEADID", p.get("StrLeadID"), "CALLDATE", date, "CALLTIME", p.get("StrTime").trim(),
                "FOLLOWUP", p.get("StrFollowup"), "STATUS", "OPEN"));
        return "true";
    }

    // ---- cold calls

    /** A new contact dated today; a mobile the employee already has gives a message instead. */
    static String funColdCallAddContact(Map<String, String> p, Tables t) {
        if (!p.get("StrMobile").trim().isEmpty() && t.first("COLD_CALL", "COMPANYID", p.get("StrCompanyID"),
                "EMPID", p.get("StrEMPID"), "MOBILE", p.get("StrMobile").trim()) != null) {
            return "Contact with this mobile number already exists";
        }
        Map<String, String> contact = Tables.row("COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEMPID"));
        contact.putAll(coldCallFields(p));
        contact.put("CALLDATE", today());
        contact.put("STATUS", "OPEN");
        contact.put("PROFILESENT", "False");
        t.insert("COLD_CALL", "CALLID", contact);
        return "true";
    }

    static String funColdCallEditContact(Map<String, String> p, Tables t) {
        return t.update("COLD_CALL", coldCallFields(p), "COMPANYID", p.get("StrCompanyID"), "CALLID", p.get("StrCall")) > 0
                ? "true" : "false";
    }

    private static Map<String, String> coldCallFields(Map<String, String> p) {
        return Tables.row("FIRSTNAME", p.get("StrFirstName").trim(), "LASTNAME", p.get("StrLastName").trim(),
                "COMPANY", p.get("StrCompany").trim(), "EMAIL", p.get("StrEmail").trim(),
                "MOBILE", p.get("StrMobile").trim(), "CITY", p.get("StrCity").trim());
    }

    /** The dates of the employee's open contacts, comma-separated (not JSON), oldest first. */
    static String funGetColdCallDate(Map<String, String> p, Tables t) {
        List<String> dates = dates(openColdCalls(t, p.get("StrCompanyID"), p.get("StrEmpid")), "CALLDATE");
        Collections.reverse(dates);
        return String.join(",", dates);
    }

    /** The employee's open contacts of one date (all of them when no date is sent). */
    static String funGetColdCallDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> contacts = new ArrayList<>();
        String date = p.get("StrDate");
        for (Map<String, String> c : openColdCalls(t, p.get("StrCompanyID"), p.get("StrEmpid"))) {
            if (date == null || date.isEmpty() || c.get("CALLDATE").equals(date)) {
                contacts.add(Tables.row("CALLID", c.get("CALLID"), "COMPANY", c.get("COMPANY"),
                        "NAME", (c.get("FIRSTNAME") + " " + c.get("LASTNAME")).trim(), "MOBILE", c.get("MOBILE"),
                        "EMAIL", c.get("EMAIL"), "CITY", c.get("CITY")));
            }
        }
        return Tables.json(contacts);
    }

    private static List<Map<String, String>> openColdCalls(Tables t, String companyId, String empId) {
        return t.select("COLD_CALL", "COMPANYID", companyId, "EMPID", empId, "STATUS", "OPEN");
    }

    private static boolean coldCallSet(Map<String, String> p, Tables t, String col, String value) {
        return t.update("COLD_CALL", Tables.row(col, value), "COMPANYID", p.get("StrCompanyID"), "CALLID", p.get("StrCallID")) > 0;
    }

    /** Moves the contact to the call-back date (d/M/yyyy). */
    static String funColdCallCallBack(Map<String, String> p, Tables t) {
        String date = normalDate(p.get("StrDate"));
        return date != null && coldCallSet(p, t, "CALLDATE", date) ? "true" : "false";
    }

    /** The company's WhatsApp introduction ("XXXXX" stands for the person), "" when it has none. */
    static String funGetWhatsAppProfile(Map<String, String> p, Tables t) {
        Map<String, String> profile = t.first("WHATSAPP_PROFILE", "COMPANYID", p.get("StrCompanyID"));
        return profile == null ? "" : profile.get("MESSAGE");
    }

    // ---- caller identification

    /** "LEADID,NAME,COMPANY,STAGE,PHOTO" of the lead with this number (sent without its "+91"), else "NA". */
    static String funGetCallerIdentification(Map<String, String> p, Tables t) {
        Map<String, String> lead = leadOfNumber(t, p.get("StrCompanyID"), p.get("StrNumber"));
        if (lead == null) {
            return "NA";
        }
        int stage = Integer.parseInt(lead.get("STAGE"));
        return String.join(",", lead.get("LEADID"), leadName(lead).replace(",", " "),
                lead.get("COMPANYNAME").replace(",", " "), STAGES[stage], lead.get("IMAGE"));
    }

    // ---- shared lookups

    /** A lead's display name. */
    static String leadName(Map<String, String> lead) {
        return (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    /** The company's lead whose mobile or extra number ends with the same ten digits, or null. */
    static Map<String, String> leadOfNumber(Tables t, String companyId, String number) {
        String digits = lastTen(number);
        if (digits.isEmpty()) {
            return null;
        }
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", companyId)) {
            if (lastTen(lead.get("MOBILE")).equals(digits)) {
                return lead;
            }
        }
        for (Map<String, String> extra : t.select("EXTRA_NUMBER", "COMPANYID", companyId)) {
            if (lastTen(extra.get("NUMBER")).equals(digits)) {
                return t.first("LEAD", "COMPANYID", companyId, "LEADID", extra.get("LEADID"));
            }
        }
        return null;
    }

    private static String lastTen(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** The user's call-log rows, without the numbers blocked for him. */
    private static List<Map<String, String>> shownCalls(Tables t, String companyId, String userId) {
        List<Map<String, String>> calls = t.select("CALL_LOG", "COMPANYID", companyId, "USERID", userId);
        for (Map<String, String> b : t.select("BLOCKED_NUMBER", "COMPANYID", companyId, "USERID", userId)) {
            calls.removeIf(c -> lastTen(c.get("NUMBER")).equals(lastTen(b.get("MOBILENO"))));
        }
        return calls;
    }

    /** The distinct values of a dd/MM/yyyy column, newest first. */
    private static List<String> dates(List<Map<String, String>> rows, String col) {
        Map<String, Date> dates = new LinkedHashMap<>();
        for (Map<String, String> r : rows) {
            dates.put(r.get(col), day(r.get(col)));
        }
        List<String> sorted = new ArrayList<>(dates.keySet());
        sorted.sort(Comparator.comparing(dates::get).reversed());
        return sorted;
    }

    /** [{"TRANSDATE","CNT"}]: each CALLDATE of the calls, newest first, as shown, with its number of calls. */
    private static String datesCounted(List<Map<String, String>> calls, UnaryOperator<String> shown) {
        List<Map<String, String>> dates = new ArrayList<>();
        for (String date : dates(calls, "CALLDATE")) {
            dates.add(Tables.row("TRANSDATE", shown.apply(date),
                    "CNT", String.valueOf(calls.stream().filter(c -> date.equals(c.get("CALLDATE"))).count())));
        }
        return Tables.json(dates);
    }

    private static Date day(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }

    /** d/M/yyyy as dd/MM/yyyy, or null when it is not a date. */
    private static String normalDate(String date) {
        SimpleDateFormat shown = new SimpleDateFormat("d/M/yyyy");
        shown.setLenient(false);
        try {
            return new SimpleDateFormat("dd/MM/yyyy").format(shown.parse(date.trim()));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }
}
