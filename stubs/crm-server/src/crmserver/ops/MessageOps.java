package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server ops for messages to a lead: what SendSMS, SendEmail, SendBulkSms,
 * WhatsappProfileList, BusinessProfile, BusinessProfileGroups, ProfileSend,
 * SendMultipleBusinessProfileList, FeedbackList, CompetitorList, CompetitorQuestions,
 * SalesJuniorSecurity, SetHideIconforSecurity and UnblockList ask the company server, and the
 * lead's SMS and e-mail history that those sends show up in.
 * SMS rows stay pending (STATUS "NA"): no gateway delivers them. Business profiles and feedback
 * requests go to the lead as e-mails.
 */
public final class MessageOps {

    private MessageOps() {
    }

    public static void register(Registry r) {
        r.add("FunSendSMS", MessageOps::funSendSMS);
        r.add("FunSendBulkSMS", MessageOps::funSendBulkSMS);
        r.add("FunGetSMSHistory", MessageOps::funGetSMSHistory);
        r.add("FunSendEmail", MessageOps::funSendEmail);
        r.add("FunGetEmailHistory", MessageOps::funGetEmailHistory);
        r.add("FunGetWAProfile", MessageOps::funGetWAProfile);
        r.add("FunGetBusinessProfileName", MessageOps::funGetBusinessProfileName);
        r.add("FunGetBusinessProfileGroupName", MessageOps::funGetBusinessProfileGroupName);
        r.add("FunGetBusinessProfileProductName", MessageOps::funGetBusinessProfileProductName);
        r.add("FunSendBusinessProfile", MessageOps::funSendBusinessProfile);
        r.add("FunSetLeadGroup", MessageOps::funSetLeadGroup);
        r.add("FunSetLeadSequenceGroup", MessageOps::funSetLeadSequenceGroup);
        r.add("FunGetFeedBackMaster", MessageOps::funGetFeedBackMaster);
        r.add("FunSetFeedBackTrans", MessageOps::funSetFeedBackTrans);
        r.add("FunGetCompetitorName", MessageOps::funGetCompetitorName);
        r.add("FunSetCompetitorName", MessageOps::funSetCompetitorName);
        r.add("FunGetCompetitorMaster", MessageOps::funGetCompetitorMaster);
        r.add("FunSetCompetitorTrans", MessageOps::funSetCompetitorTrans);
        r.add("FunGetJuniorDetails", MessageOps::funGetJuniorDetails);
        r.add("FunGetHideIcon", MessageOps::funGetHideIcon);
        r.add("FunSetHideIcon", MessageOps::funSetHideIcon);
        r.add("FunUpdateBlockList", MessageOps::funUpdateBlockList);
    }

    /** Queues an SMS to the lead; "True", or "False" for an unknown lead. */
    static String funSendSMS(Map<String, String> p, Tables t) {
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("LeadID"));
        if (lead == null) {
            return "False";
        }
        addSms(t, lead, p.get("StrUserID"), p.get("MobileNumber"), "SMS", p.get("Description"), now());
        return "True";
    }

    /** Schedules the SMS (date "d/M/yyyy", time "h:m:ss a") to every lead of the lead group. */
    static String funSendBulkSMS(Map<String, String> p, Tables t) {
        String when;
        try {
            when = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(
                    new SimpleDateFormat("d/M/yyyy h:m:ss a").parse(p.get("StrDate") + " " + p.get("StrTime")));
        } catch (ParseException e) {
            return "False";
        }
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", p.get("StrCompanyID"), "GROUPID", p.get("StrGroupID"))) {
            addSms(t, lead, "", lead.get("MOBILE"), "Bulk SMS", p.get("StrMessage"), when);
        }
        return "True";
    }

    private static void addSms(Tables t, Map<String, String> lead, String userId, String mobile, String subject,
                               String message, String when) {
        t.insert("SMS", "SMSID", Tables.row("COMPANYID", lead.get("COMPANYID"), "LEADID", lead.get("LEADID"),
                "USERID", userId, "MOBILE", mobile, "SUBJECT", subject, "MESSAGE", message, "STATUS", "NA",
                "REMARK", "", "TDATE", when, "DDATE", "", "DTIME", ""));
    }

    /** The lead's SMS, newest first: COMPANY, FIRSTNAME (sender), SUBJECT, SMS, STATUS, REMARK, TDATE, DDATE, DTIME. */
    static String funGetSMSHistory(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("StrLeadId"));
        if (lead != null) {
            for (Map<String, String> s : t.select("SMS", "COMPANYID", lead.get("COMPANYID"), "LEADID", lead.get("LEADID"))) {
                rows.add(Tables.row("COMPANY", lead.get("COMPANYNAME"), "FIRSTNAME", userName(t, s.get("USERID")),
                        "SUBJECT", s.get("SUBJECT"), "SMS", s.get("MESSAGE"), "STATUS", s.get("STATUS"),
                        "REMARK", s.get("REMARK"), "TDATE", s.get("TDATE"), "DDATE", s.get("DDATE"), "DTIME", s.get("DTIME")));
            }
        }
        Collections.reverse(rows);
        return Tables.json(rows);
    }

    /** Mails the lead (Attachment: Base64 image or ""); "true", or "false" without a lead or address. */
    static String funSendEmail(Map<String, String> p, Tables t) {
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("LeadID"));
        if (lead == null || p.get("StrTOMailAddress").trim().isEmpty()) {
            return "false";
        }
        addEmail(t, lead, p.get("StrUserID"), p.get("StrTOMailAddress"), p.get("Subject"), p.get("Message"))
                .put("ATTACHMENT", p.get("Attachment"));
        return "true";
    }

    private static Map<String, String> addEmail(Tables t, Map<String, String> lead, String userId, String to,
                                                String subject, String message) {
        String[] now = now().split(" ");
        return t.insert("EMAIL", "EMAILID", Tables.row("COMPANYID", lead.get("COMPANYID"), "LEADID", lead.get("LEADID"),
                "USERID", userId, "TOADDRESS", to, "SUBJECT", subject, "MESSAGE", message, "STATUS", "1",
                "REMARK", "Sent", "TRANSDATE", now[0], "SENDDATE", now[0], "SENDTIME", now[1]));
    }

    /** The lead's e-mails, newest first: COMPANY, FIRSTNAME (sender), SUBJECT, MESSAGE, STATUS, REMARK, TRANSDATE, SENDDATE, SENDTIME. */
    static String funGetEmailHistory(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("StrLeadId"));
        if (lead != null) {
            for (Map<String, String> e : t.select("EMAIL", "COMPANYID", lead.get("COMPANYID"), "LEADID", lead.get("LEADID"))) {
                rows.add(Tables.row("COMPANY", lead.get("COMPANYNAME"), "FIRSTNAME", userName(t, e.get("USERID")),
                        "SUBJECT", e.get("SUBJECT"), "MESSAGE", e.get("MESSAGE"), "STATUS", e.get("STATUS"),
                        "REMARK", e.get("REMARK"), "TRANSDATE", e.get("TRANSDATE"), "SENDDATE", e.get("SENDDATE"),
                        "SENDTIME", e.get("SENDTIME")));
            }
        }
        Collections.reverse(rows);
        return Tables.json(rows);
    }

    /** The company's profiles with a WhatsApp text, XXXXX in it replaced by the lead's contact name. */
    static String funGetWAProfile(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> bp : t.select("BUSINESS_PROFILE", "COMPANYID", p.get("StrCompanyID"))) {
            if (!bp.get("WHATSAPP").isEmpty()) {
                rows.add(Tables.row("BPID", bp.get("BPID"), "SUBJECT", bp.get("SUBJECT"),
                        "WHATSAPP", bp.get("WHATSAPP").replace("XXXXX", p.get("StrLeadName"))));
            }
        }
        return Tables.json(rows);
    }

    /** [{"BPID","SUBJECT"}] of all the company's business profiles. */
    static String funGetBusinessProfileName(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "BUSINESS_PROFILE", p.get("StrCompanyID"), "BPID", "SUBJECT");
    }

    /** [{"GROUPID","GROUPDESC"}] of the company's business-profile groups. */
    static String funGetBusinessProfileGroupName(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "BUSINESS_PROFILE_GROUP", p.get("StrCompanyID"), "GROUPID", "GROUPDESC");
    }

    /** [{"BPID","SUBJECT"}] of the profiles in one group (StrGroupID carries the group's id). */
    static String funGetBusinessProfileProductName(Map<String, String> p, Tables t) {
        return LeadOps.columns(t.select("BUSINESS_PROFILE", "COMPANYID", p.get("StrCompanyID"), "GROUPID", p.get("StrGroupID")),
                "BPID", "SUBJECT");
    }

    /** Mails the profile (ProfileName carries its BPID) to the lead; "True", else "False". */
    static String funSendBusinessProfile(Map<String, String> p, Tables t) {
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        Map<String, String> bp = t.first("BUSINESS_PROFILE", "COMPANYID", p.get("StrCompanyID"), "BPID", p.get("ProfileName"));
        if (lead == null || bp == null) {
            return "False";
        }
        addEmail(t, lead, p.get("StrUserID"), lead.get("EMAIL"), bp.get("SUBJECT"), bp.get("DESCRIPTION"))
                .put("BPID", bp.get("BPID"));
        return "True";
    }

    /** Puts the lead into a lead group (LEAD.GROUPID): "True", "EXISTS" when it is there, "FALSE" for no lead. */
    static String funSetLeadGroup(Map<String, String> p, Tables t) {
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        if (lead == null) {
            return "FALSE";
        }
        if (p.get("StrGroupID").equals(lead.get("GROUPID"))) {
            return "EXISTS";
        }
        lead.put("GROUPID", p.get("StrGroupID"));
        return "True";
    }

    /** Enrols the lead in a message sequence group: "True", "EXISTS" when enrolled, "FALSE" for no lead. */
    static String funSetLeadSequenceGroup(Map<String, String> p, Tables t) {
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("StrLeadID"));
        if (lead == null) {
            return "FALSE";
        }
        String[] member = {"COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"), "GROUPID", p.get("StrGroupID")};
        if (t.first("SEQUENCE_MEMBER", member) != null) {
            return "EXISTS";
        }
        t.rows("SEQUENCE_MEMBER").add(Tables.row(member));
        return "True";
    }

    /** [{"FEEDBACKID","HEADER"}] of the company's feedback forms. */
    static String funGetFeedBackMaster(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "FEEDBACK", p.get("StrCompanyID"), "FEEDBACKID", "HEADER");
    }

    /** Mails the feedback form to the lead; "True", else "false". */
    static String funSetFeedBackTrans(Map<String, String> p, Tables t) {
        Map<String, String> lead = lead(t, p.get("StrCompanyID"), p.get("LeadID"));
        Map<String, String> form = t.first("FEEDBACK", "COMPANYID", p.get("StrCompanyID"), "FEEDBACKID", p.get("StrFeedbackID"));
        if (lead == null || form == null) {
            return "false";
        }
        addEmail(t, lead, "", lead.get("EMAIL"), form.get("HEADER"), form.get("MESSAGE"))
                .put("FEEDBACKID", form.get("FEEDBACKID"));
        return "True";
    }

    /** [{"COMPETITORID","COMPITITOR_NAME"}] (sic) of the company's competitors. */
    static String funGetCompetitorName(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : t.select("COMPETITOR", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("COMPETITORID", c.get("COMPETITORID"), "COMPITITOR_NAME", c.get("NAME")));
        }
        return Tables.json(rows);
    }

    static String funSetCompetitorName(Map<String, String> p, Tables t) {
        t.insert("COMPETITOR", "COMPETITORID", Tables.row("COMPANYID", p.get("StrCompanyID"),
                "NAME", p.get("StrCompititorName").trim(), "USERID", p.get("StrUserId")));
        return "True";
    }

    /** [{"QUESTIONID","HEADER","DESCRIPTION"}] of the company's competitor questions. */
    static String funGetCompetitorMaster(Map<String, String> p, Tables t) {
        return LeadOps.list(t, "COMPETITOR_QUESTION", p.get("StrCompanyID"), "QUESTIONID", "HEADER", "DESCRIPTION");
    }

    /** Stores one rating and remark of a competitor; "True", or "False" for an unknown competitor or question. */
    static String funSetCompetitorTrans(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID");
        if (t.first("COMPETITOR", "COMPANYID", company, "COMPETITORID", p.get("StrCompititorID")) == null
                || t.first("COMPETITOR_QUESTION", "COMPANYID", company, "QUESTIONID", p.get("StrQuestionID")) == null) {
            return "False";
        }
        t.insert("COMPETITOR_ANSWER", "ANSWERID", Tables.row("COMPANYID", company, "USERID", p.get("StrUserId"),
                "COMPETITORID", p.get("StrCompititorID"), "QUESTIONID", p.get("StrQuestionID"),
                "RATING", p.get("StrRating"), "REMARK", p.get("Remark"), "ANSWERDATE", now()));
        return "True";
    }

    /** [{"EMPID","EMPNAME"}] of the user and the employees whose senior he is. */
    static String funGetJuniorDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", p.get("StrCompID"))) {
            if (u.get("USERID").equals(p.get("StrUserID")) || u.get("SENIORID").equals(p.get("StrUserID"))) {
                rows.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME")));
            }
        }
        return Tables.json(rows);
    }

    /** The lead-menu codes the employee may see, comma-separated; empty when none are stored. */
    static String funGetHideIcon(Map<String, String> p, Tables t) {
        Map<String, String> icons = t.first("HIDE_ICON", "COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"));
        return icons == null ? "" : icons.get("ICONS");
    }

    static String funSetHideIcon(Map<String, String> p, Tables t) {
        Map<String, String> icons = Tables.row("COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"),
                "ICONS", p.get("StrIconID"));
        if (t.update("HIDE_ICON", icons, "COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID")) == 0) {
            t.rows("HIDE_ICON").add(icons);
        }
        return "true";
    }

    /** Unblocks the company's numbers that end with StrNumber (the app drops a 3-character prefix); "true" when one was. */
    static String funUpdateBlockList(Map<String, String> p, Tables t) {
        String number = digits(p.get("StrNumber"));
        boolean removed = !number.isEmpty() && t.rows("BLOCKED_NUMBER").removeIf(b ->
                b.get("COMPANYID").equals(p.get("StrCompanyID")) && digits(b.get("MOBILENO")).endsWith(number));
        return removed ? "true" : "false";
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    private static Map<String, String> lead(Tables t, String companyId, String leadId) {
        return t.first("LEAD", "COMPANYID", companyId, "LEADID", leadId);
    }

    private static String userName(Tables t, String userId) {
        Map<String, String> user = t.first("USER", "USERID", userId);
        return user == null ? "" : user.get("USERNAME");
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }
}
