package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server ops for appointments and meetings: what Add_Task, the Lead and
 * JuniorAppointmentTabs tabs, TodaysLeadDetail, UpCommingLead_Deatil, JuniorAppointmentDetail,
 * LeadMeetingList, MeetingActivityReport, MeetingTask, JuniorMeetingList, JuniorTaskDoneDetail and
 * RemindMeService ask the company's server.
 * An APPOINTMENT row is OPEN, CLOSE or CANCEL; its DUEDATE is dd/MM/yyyy, or in the seed "+n"/"-n"
 * days from today (Tables.dated, resolved on first use). Today's, upcoming and unclosed lists are its OPEN rows
 * due today, later and earlier.
 */
public final class AppointmentOps {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static void register(Registry r) {
        r.add("FunGetMeetingDuration", AppointmentOps::funGetMeetingDuration);
        r.add("FunGetMeetingTypeMaster", AppointmentOps::funGetMeetingTypeMaster);
        r.add("FunGetLeadAddressHeader", AppointmentOps::funGetLeadAddressHeader);
        r.add("FunAddTask", AppointmentOps::funAddTask);
        r.add("FunAckInquiryRemark", AppointmentOps::funAckInquiryRemark);
        r.add("FunGetTodaysTask", (p, t) -> ownList(t, p, 0));
        r.add("FunGetAllTask", (p, t) -> ownList(t, p, 1));
        r.add("FunGetUnclosedTask", (p, t) -> ownList(t, p, -1));
        r.add("FunGetJRTodaysTask", (p, t) -> teamList(t, p, 0));
        r.add("FunGetJRUpcomingTask", (p, t) -> teamList(t, p, 1));
        r.add("FunGetJRUnclosedTask", (p, t) -> teamList(t, p, -1));
        r.add("FunGetJRDoneTask", AppointmentOps::funGetJRDoneTask);
        r.add("FunGetJrMeetingList", AppointmentOps::funGetJrMeetingList);
        r.add("FunGetMeetingList", AppointmentOps::funGetMeetingList);
        r.add("FunCancelTask", AppointmentOps::funCancelTask);
        r.add("FunCloseTask", AppointmentOps::funCloseTask);
        r.add("FunPostponeReason", AppointmentOps::funPostponeReason);
        r.add("FunPostponeTodaysTask", AppointmentOps::funPostponeTodaysTask);
        r.add("FunTransferTask", AppointmentOps::funTransferTask);
        r.add("FunAddNAAck", AppointmentOps::funAddNAAck);
        r.add("FunGetAlarmNotification", AppointmentOps::funGetAlarmNotification);
    }

    /** "30 Min,1 Hour,..." */
    static String funGetMeetingDuration(Map<String, String> p, Tables t) {
        List<String> durations = new ArrayList<>();
        for (Map<String, String> d : t.select("MEETING_DURATION", "COMPANYID", p.get("StrCompanyID"))) {
            durations.add(d.get("DURATION"));
        }
        return String.join(",", durations);
    }

    /** [{"MEETINGTYPE"}] of the mode ("Sales" or "Support"). */
    static String funGetMeetingTypeMaster(Map<String, String> p, Tables t) {
        List<Map<String, String>> types = new ArrayList<>();
        for (Map<String, String> m : t.select("MEETING_TYPE", "COMPANYID", p.get("StrCompanyID"), "MODE", p.get("StrMode"))) {
            types.add(Tables.row("MEETINGTYPE", m.get("MEETINGTYPE")));
        }
        return Tables.json(types);
    }

    /** [{"HEADER","TRANSID"}]: the lead's addresses, then "Other Venue" (TRANSID 0). */
    static String funGetLeadAddressHeader(Map<String, String> p, Tables t) {
        List<Map<String, String>> headers = new ArrayList<>();
        for (Map<String, String> a : t.select("LEAD_ADDRESS", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"))) {
            headers.add(Tables.row("HEADER", a.get("HEADER"), "TRANSID", a.get("HEADERID")));
        }
        headers.add(Tables.row("HEADER", "Other Venue", "TRANSID", "0"));
        return Tables.json(headers);
    }

    /** Books the meeting for the user; [{"MESSAGE","MOBILE"}] for the lead, "false" for an unknown lead. */
    static String funAddTask(Map<String, String> p, Tables t) {
        Map<String, String> lead = t.first("LEAD", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        LocalDate date = date(p.get("StrTaskDate"));
        if (lead == null || date == null) {
            return "false";
        }
        Map<String, String> a = t.insert("APPOINTMENT", "LTID", Tables.row("COMPANYID", p.get("StrCompanyID"),
                "LEADID", lead.get("LEADID"), "EMPID", p.get("StrUserID"), "CREATEDBY", p.get("StrUserID"),
                "SUBJECT", p.get("StrTaskHeader"), "NOTE", p.get("StrTaskDetail"), "DUEDATE", date.format(DMY),
                "DUETIME", p.get("StrTaskTime"), "ADDRESSID", p.get("AddressID"), "ADDRESS", p.get("StrAddress"),
                "DURATION", p.get("StrDuration"), "REMIND", p.get("StrRemind"), "STATUS", "OPEN",
                "REMARK", "", "ACTIVITY", "", "CLOSEDATE", "", "ALARMSENT", "False"));
        return message(t, a, "Your meeting with %s of %s is fixed on %s at %s for %s.");
    }

    /** Logs the appointment remark on an inquiry or complaint. */
    static String funAckInquiryRemark(Map<String, String> p, Tables t) {
        t.insert("INQUIRY_REMARK", "REMARKID", Tables.row("COMPANYID", p.get("StrCompID"), "USERID", p.get("StrUserID"),
                "INQUIRYID", p.get("StrInquiryID"), "REMARK", p.get("StrRemark"), "ISINQUIRY", p.get("ISInquiry"),
                "STAGEID", p.get("StrStageID"), "REMARKDATE", LocalDate.now().format(DMY)));
        return "True";
    }

    /** The user's own OPEN appointments due today (when 0), later (1) or earlier (-1). */
    static String ownList(Tables t, Map<String, String> p, int when) {
        String user = p.get("StrLoginID");
        return rows(t, p.get("StrCompanyID"), a -> a.get("EMPID").equals(user) && isDue(a, when), false);
    }

    /** The same for the user and everyone under him (a manager's "all leads", or one junior). */
    static String teamList(Tables t, Map<String, String> p, int when) {
        Set<String> team = team(t, p.get("StrLoginID"));
        return rows(t, p.get("StrCompanyID"), a -> team.contains(a.get("EMPID")) && isDue(a, when), false);
    }

    /** Closed appointments of the team, with the activity and notes of their close. */
    static String funGetJRDoneTask(Map<String, String> p, Tables t) {
        Set<String> team = team(t, p.get("StrLoginID"));
        return rows(t, p.get("StrCompanyID"), a -> team.contains(a.get("EMPID")) && a.get("STATUS").equals("CLOSE"), true);
    }

    /** [{"EMPID","EMPNAME","TODAY","UPCOMING","UNCLOSED","DONE"}]: "0" for all the team's leads, then each junior. */
    static String funGetJrMeetingList(Map<String, String> p, Tables t) {
        List<Map<String, String>> list = new ArrayList<>();
        list.add(counts(t, p.get("StrCompanyID"), "0", "ALL LEADS", team(t, p.get("StrUserID"))));
        for (Map<String, String> jr : t.select("USER", "COMPANYID", p.get("StrCompanyID"), "SENIORID", p.get("StrUserID"))) {
            list.add(counts(t, p.get("StrCompanyID"), jr.get("USERID"), jr.get("USERNAME"), team(t, jr.get("USERID"))));
        }
        return Tables.json(list);
    }

    private static Map<String, String> counts(Tables t, String company, String id, String name, Set<String> team) {
        int[] n = new int[4];
        for (Map<String, String> a : appointments(t, company)) {
            if (team.contains(a.get("EMPID"))) {
                if (a.get("STATUS").equals("CLOSE")) {
                    n[3]++;
                } else if (a.get("STATUS").equals("OPEN")) {
                    n[compare(a) + 1]++;
                }
            }
        }
        return Tables.row("EMPID", id, "EMPNAME", name, "TODAY", String.valueOf(n[1]),
                "UPCOMING", String.valueOf(n[2]), "UNCLOSED", String.valueOf(n[0]), "DONE", String.valueOf(n[3]));
    }

    /** Every meeting with the lead: [{"LTID","SUBJECT","NOTE","DUEDATE","DUETIME","EMPNAME","STATUS","CANCLETASKDESC","MEETINGSTAT","ACTIVITY","REMARK","NADATE"}]. */
    static String funGetMeetingList(Map<String, String> p, Tables t) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : appointments(t, p.get("StrCompanyID"))) {
            if (a.get("LEADID").equals(p.get("StrLeadID"))) {
                list.add(Tables.row("LTID", a.get("LTID"), "SUBJECT", a.get("SUBJECT"), "NOTE", a.get("NOTE"),
                        "DUEDATE", a.get("DUEDATE"), "DUETIME", a.get("DUETIME"), "EMPNAME", userName(t, a.get("EMPID")),
                        "STATUS", a.get("STATUS"), "CANCLETASKDESC", a.get("STATUS").equals("CANCEL") ? a.get("REMARK") : "",
                        "MEETINGSTAT", a.get("STATUS"), "ACTIVITY", a.get("ACTIVITY"), "REMARK", a.get("REMARK"),
                        "NADATE", a.get("CLOSEDATE")));
            }
        }
        return Tables.json(list);
    }

    /** "True" when an open appointment is cancelled (the reason kept as its remark). */
    static String funCancelTask(Map<String, String> p, Tables t) {
        int n = t.update("APPOINTMENT", Tables.row("STATUS", "CANCEL", "REMARK", p.get("StrCancelReason"),
                "CLOSEDATE", LocalDate.now().format(DMY)),
                "COMPANYID", p.get("StrCompanyID"), "LTID", p.get("TaskID"), "STATUS", "OPEN");
        return n > 0 ? "True" : "False";
    }

    /** Marks an open appointment done. */
    static String funCloseTask(Map<String, String> p, Tables t) {
        int n = t.update("APPOINTMENT", Tables.row("STATUS", "CLOSE", "CLOSEDATE", LocalDate.now().format(DMY)),
                "COMPANYID", p.get("StrCompanyID"), "LTID", p.get("TaskID"), "STATUS", "OPEN");
        return n > 0 ? "True" : "False";
    }

    /** [{"DESCRIPTION"}] */
    static String funPostponeReason(Map<String, String> p, Tables t) {
        List<Map<String, String>> reasons = new ArrayList<>();
        for (Map<String, String> r : t.select("POSTPONE_REASON", "COMPANYID", p.get("StrCompanyID"))) {
            reasons.add(Tables.row("DESCRIPTION", r.get("DESCRIPTION")));
        }
        return Tables.json(reasons);
    }

    /** Moves an open appointment; success is [{"MESSAGE","MOBILE"}] (never "True", which the app reads as failure). */
    static String funPostponeTodaysTask(Map<String, String> p, Tables t) {
        Map<String, String> a = open(t, p.get("StrCompanyID"), p.get("StrTaskID"));
        LocalDate date = date(p.get("StrTaskDate"));
        if (a == null || date == null) {
            return "False";
        }
        a.putAll(Tables.row("DUEDATE", date.format(DMY), "DUETIME", p.get("StrTaskTime"),
                "POSTPONEREASON", String.valueOf(p.get("StrDescription")), "ALARMSENT", "False"));
        return message(t, a, "Your meeting with %s of %s is rescheduled to %s at %s for %s.");
    }

    /** "true" moved to the employee, "exists" when it is already his, "FALSE" for an unknown task or employee. */
    static String funTransferTask(Map<String, String> p, Tables t) {
        Map<String, String> a = open(t, p.get("StrCompanyID"), p.get("StrTaskID"));
        if (a == null || t.first("USER", "COMPANYID", p.get("StrCompanyID"), "USERID", p.get("StrUserID")) == null) {
            return "FALSE";
        }
        if (a.get("EMPID").equals(p.get("StrUserID"))) {
            return "exists";
        }
        a.put("EMPID", p.get("StrUserID"));
        return "true";
    }

    /** Records that the meeting outcome was reported for the lead. */
    static String funAddNAAck(Map<String, String> p, Tables t) {
        t.insert("NA_ACK", "ACKID", Tables.row("COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "NAID", p.get("StrNAID"), "STATUS", p.get("StrStatus"), "ACKDATE", LocalDate.now().format(DMY)));
        return "True";
    }

    /**
     * [{"TIME" (HHmm), "NOTE"}]: reminders of the user's open meetings today, due the REMIND
     * minutes (digits of the text, 0 when none) before the meeting; each is given once.
     */
    static String funGetAlarmNotification(Map<String, String> p, Tables t) {
        List<Map<String, String>> alarms = new ArrayList<>();
        for (Map<String, String> a : appointments(t, p.get("StrCompanyID"))) {
            int minutes = minutes(a.get("DUETIME"));
            if (a.get("EMPID").equals(p.get("StrUserId")) && isDue(a, 0) && minutes >= 0
                    && !"True".equals(a.get("ALARMSENT"))) {
                String remind = String.valueOf(a.get("REMIND")).replaceAll("\\D", "");
                int at = Math.max(0, minutes - (remind.isEmpty() ? 0 : Integer.parseInt(remind)));
                Map<String, String> lead = t.first("LEAD", "LEADID", a.get("LEADID"));
                alarms.add(Tables.row("TIME", String.format("%02d%02d", at / 60, at % 60),
                        "NOTE", a.get("SUBJECT") + " with " + leadName(lead) + " of " + lead.get("COMPANYNAME")
                                + " at " + a.get("DUETIME")));
                a.put("ALARMSENT", "True");
            }
        }
        return Tables.json(alarms);
    }

    // ---- shared lookups

    /** The company's appointments, seed dates ("+n"/"-n" days) made dd/MM/yyyy (Tables.dated). */
    static List<Map<String, String>> appointments(Tables t, String company) {
        t.dated("APPOINTMENT", "DUEDATE", "CLOSEDATE");
        return t.select("APPOINTMENT", "COMPANYID", company);
    }

    /** The list rows the task tabs parse. */
    private static String rows(Tables t, String company, Predicate<Map<String, String>> which, boolean done) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : appointments(t, company)) {
            if (!which.test(a)) {
                continue;
            }
            Map<String, String> lead = t.first("LEAD", "LEADID", a.get("LEADID"));
            LocalDate due = date(a.get("DUEDATE"));
            Map<String, String> row = Tables.row("COMPANY", lead.get("COMPANYNAME"), "DUETIME", a.get("DUETIME"),
                    "LTID", a.get("LTID"), "DAY", due.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    "DUEDATE", a.get("DUEDATE"), "SUBJECT", a.get("SUBJECT"), "NOTE", a.get("NOTE"),
                    "LEADID", a.get("LEADID"), "NAME", leadName(lead), "EMAIL", lead.get("EMAIL"),
                    "EMP", "Owner :" + userName(t, a.get("EMPID")), "MOBILE", lead.get("MOBILE"));
            if (done) {
                row.put("DESCRIPTION", a.get("ACTIVITY"));
                row.put("NOTES", a.get("REMARK"));
            }
            list.add(row);
        }
        return Tables.json(list);
    }

    private static boolean isDue(Map<String, String> a, int when) {
        return a.get("STATUS").equals("OPEN") && compare(a) == when;
    }

    /** -1, 0 or 1: the appointment is due before, on or after today. */
    private static int compare(Map<String, String> a) {
        return Integer.signum(date(a.get("DUEDATE")).compareTo(LocalDate.now()));
    }

    private static Map<String, String> open(Tables t, String company, String ltid) {
        appointments(t, company);
        return t.first("APPOINTMENT", "COMPANYID", company, "LTID", ltid, "STATUS", "OPEN");
    }

    /** [{"MESSAGE","MOBILE"}] telling the lead of the appointment (format: person, company, date, time, subject). */
    private static String message(Tables t, Map<String, String> a, String format) {
        Map<String, String> lead = t.first("LEAD", "LEADID", a.get("LEADID"));
        Map<String, String> user = t.first("USER", "USERID", a.get("EMPID"));
        Map<String, String> company = t.first("COMPANY", "COMPANYID", a.get("COMPANYID"));
        String text = "Dear " + leadName(lead) + ",\n" + String.format(format, user.get("USERNAME"),
                company.get("COMPANYNAME"), a.get("DUEDATE"), a.get("DUETIME"), a.get("SUBJECT"));
        List<Map<String, String>> reply = new ArrayList<>();
        reply.add(Tables.row("MESSAGE", text, "MOBILE", lead.get("MOBILE")));
        return Tables.json(reply);
    }

    /** The user and everyone under him (SENIORID chain). */
    static Set<String> team(Tables t, String userId) {
        Set<String> team = new HashSet<>();
        List<String> next = new ArrayList<>();
        next.add(userId);
        while (!next.isEmpty()) {
            String id = next.remove(0);
            if (team.add(id)) {
                for (Map<String, String> u : t.select("USER", "SENIORID", id)) {
                    next.add(u.get("USERID"));
                }
            }
        }
        return team;
    }

    static String leadName(Map<String, String> lead) {
        return (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    static String userName(Tables t, String userId) {
        Map<String, String> user = t.first("USER", "USERID", userId);
        return user == null ? "" : user.get("USERNAME");
    }

    /** d/M/yyyy or dd/MM/yyyy, null when not a date. */
    static LocalDate date(String dmy) {
        String[] f = dmy == null ? new String[0] : dmy.trim().split("/");
        try {
            return LocalDate.of(Integer.parseInt(f[2]), Integer.parseInt(f[1]), Integer.parseInt(f[0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Minutes of the day of "h:mm AM"/"hh:mm PM", -1 when not a time. */
    static int minutes(String time) {
        Matcher m = Pattern.compile("(\\d{1,2}):(\\d{2})\\s*([AaPp])").matcher(String.valueOf(time));
        if (!m.find()) {
            return -1;
        }
        int hour = Integer.parseInt(m.group(1)) % 12 + (m.group(3).equalsIgnoreCase("P") ? 12 : 0);
        return hour * 60 + Integer.parseInt(m.group(2));
    }
}
