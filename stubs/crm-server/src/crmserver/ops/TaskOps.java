package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server ops for tasks, checklists, calendar and daily reports: what AssignTask,
 * TaskPending/TaskDone, AssignedTaskList, LeadTaskDetails, TaskNotes(New), AddMyCalenderTask,
 * MyCalenderTaskList, CheckListTaskDate with its tabs, MyTaskList, DSREmployeeList,
 * CalendarActivity and DSRDetails ask the company and central servers.
 * Tables: ASSIGNED_TASK (STATUS "false"/"True"), TASK_COMMENT, MONTHLY_TASK and CHECKLIST
 * (STATUS "false"/"true"), AMC_TASK; the daily sales report is computed from LEAD and
 * ASSIGNED_TASK. Dates are stored dd/MM/yyyy.
 */
public final class TaskOps {

    /** Daily report types: menu id (DSRDetails' key set) and label. */
    private static final String[][] DSR_MENUS = {{"3", "New Leads"}, {"14", "Tasks Assigned"}};

    public static void register(Registry r) {
        r.add("FunGetActiveEmployee", TaskOps::funGetActiveEmployee);
        r.add("FunAssignTask", TaskOps::funAssignTask);
        r.add("FunGetAssignedTask", TaskOps::funGetAssignedTask);
        r.add("FunGetAssignedTaskJr", TaskOps::funGetAssignedTaskJr);
        r.add("FunGetMyAssignedTask", TaskOps::funGetMyAssignedTask);
        r.add("FunCloseAssignedTask", TaskOps::funCloseAssignedTask);
        r.add("FunGetLeadTaskDetails", TaskOps::funGetLeadTaskDetails);
        r.add("FunGetTaskComment", TaskOps::funGetTaskComment);
        r.add("FunSubmitTaskComment", TaskOps::funSubmitTaskComment);
        r.add("FunAddMonthlyTask", TaskOps::funAddMonthlyTask);
        r.add("FunGetMonthlyTaskByDate", TaskOps::funGetMonthlyTaskByDate);
        r.add("FunGetMonthlyTask", TaskOps::funGetMonthlyTask);
        r.add("FunUpdateMonthlyTask", TaskOps::funUpdateMonthlyTask);
        r.add("FunGetMyChecklistDate", TaskOps::funGetMyChecklistDate);
        r.add("FunGetMyChecklist", TaskOps::funGetMyChecklist);
        r.add("FunUpdateMyChecklist", TaskOps::funUpdateMyChecklist);
        r.add("FunGetMyAMCTask", TaskOps::funGetMyAMCTask);
        r.add("FunCloseAMCTask", TaskOps::funCloseAMCTask);
        r.add("FunGetJrLeadList", TaskOps::funGetJrLeadList);
        r.add("FunGetActiveDate", TaskOps::funGetActiveDate);
        r.add("FunGetActiveDateList", TaskOps::funGetActiveDateList);
        r.add("FunGetActiveDateListReport", TaskOps::funGetActiveDateListReport);
    }

    /** [{"EMPID","EMPNAME"}] of the company's users. */
    static String funGetActiveEmployee(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", p.get("StrCompID"))) {
            rows.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME")));
        }
        return Tables.json(rows);
    }

    /** A task for StrJrEmpid from StrMyEmpID (lead 0 = none); done at once when StrChkTask is "true". */
    static String funAssignTask(Map<String, String> p, Tables t) {
        if (t.first("USER", "COMPANYID", p.get("StrCompID"), "USERID", p.get("StrJrEmpid")) == null) {
            return "FALSE";
        }
        boolean done = "true".equalsIgnoreCase(p.get("StrChkTask"));
        t.insert("ASSIGNED_TASK", "TASKID", Tables.row("COMPANYID", p.get("StrCompID"),
                "EMPID", p.get("StrJrEmpid"), "ASSIGNEDBY", p.get("StrMyEmpID"), "LEADID", p.get("StrLeadId"),
                "COMPLAINTID", p.get("StrComplaintID"), "TASKDATE", date(p.get("StrDate")),
                "TASKTIME", p.get("StrTime"), "DESCRIPTION", p.get("StrTaskDesc"),
                "STATUS", done ? "True" : "false", "LOGDATE", today(), "CLOSEDATE", done ? today() : ""));
        return "TRUE";
    }

    /** The tasks the user assigned (of one complaint when StrComplaintID is set), EMPNAME the assignee. */
    static String funGetAssignedTask(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        String complaint = p.get("StrComplaintID") == null ? "" : p.get("StrComplaintID");
        for (Map<String, String> task : t.select("ASSIGNED_TASK", "COMPANYID", p.get("StrCompID"),
                "ASSIGNEDBY", p.get("StrUserID"))) {
            if (complaint.isEmpty() || complaint.equals(task.get("COMPLAINTID"))) {
                rows.add(assignedRow(t, task, task.get("EMPID")));
            }
        }
        return Tables.json(rows);
    }

    /** The tasks of the user's juniors, EMPNAME the junior. */
    static String funGetAssignedTaskJr(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> junior : t.select("USER", "COMPANYID", p.get("StrCompID"), "SENIORID", p.get("StrUserID"))) {
            for (Map<String, String> task : t.select("ASSIGNED_TASK", "COMPANYID", p.get("StrCompID"),
                    "EMPID", junior.get("USERID"))) {
                rows.add(assignedRow(t, task, task.get("EMPID")));
            }
        }
        return Tables.json(rows);
    }

    private static Map<String, String> assignedRow(Tables t, Map<String, String> task, String nameOf) {
        return Tables.row("ID", task.get("TASKID"), "EMPNAME", userName(t, nameOf),
                "COMPANY", leadCompany(t, task.get("LEADID")), "DATE", task.get("TASKDATE"),
                "TASK", task.get("DESCRIPTION"), "STATUS", task.get("STATUS"), "EDATE", task.get("CLOSEDATE"));
    }

    /** The pending tasks assigned to the user, EMPNAME the one who assigned it. */
    static String funGetMyAssignedTask(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> task : t.select("ASSIGNED_TASK", "COMPANYID", p.get("StrCompID"),
                "EMPID", p.get("StrUserID"), "STATUS", "false")) {
            rows.add(assignedRow(t, task, task.get("ASSIGNEDBY")));
        }
        return Tables.json(rows);
    }

    static String funCloseAssignedTask(Map<String, String> p, Tables t) {
        int n = t.update("ASSIGNED_TASK", Tables.row("STATUS", "True", "CLOSEDATE", today()),
                "COMPANYID", p.get("StrCompID"), "TASKID", p.get("StrTaskID"));
        return n > 0 ? "TRUE" : "FALSE";
    }

    /** The lead's pending tasks that the user assigned or was given: ID, COMPANY, LOGDATE, LEADNAME, TASK. */
    static String funGetLeadTaskDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        String user = p.get("StrEmpID");
        for (Map<String, String> task : t.select("ASSIGNED_TASK", "COMPANYID", p.get("StrCompId"),
                "LEADID", p.get("StrLeadID"), "STATUS", "false")) {
            if (user.equals(task.get("EMPID")) || user.equals(task.get("ASSIGNEDBY"))) {
                rows.add(Tables.row("ID", task.get("TASKID"), "COMPANY", leadCompany(t, task.get("LEADID")),
                        "LOGDATE", task.get("TASKDATE"), "LEADNAME", leadName(t, task.get("LEADID")),
                        "TASK", task.get("DESCRIPTION")));
            }
        }
        return Tables.json(rows);
    }

    /** The task's comments; EMPID "0" marks those of the asking user. */
    static String funGetTaskComment(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : t.select("TASK_COMMENT", "COMPANYID", p.get("StrCompID"), "TASKID", p.get("StrTaskID"))) {
            rows.add(Tables.row("EMPID", c.get("EMPID").equals(p.get("StrEmpID")) ? "0" : c.get("EMPID"),
                    "DESCRIPTION", c.get("DESCRIPTION"), "DATE", c.get("DATE"), "TIME", c.get("TIME")));
        }
        return Tables.json(rows);
    }

    static String funSubmitTaskComment(Map<String, String> p, Tables t) {
        if (t.first("ASSIGNED_TASK", "COMPANYID", p.get("StrCompID"), "TASKID", p.get("StrTaskID")) == null) {
            return "False";
        }
        Date now = new Date();
        t.insert("TASK_COMMENT", "COMMENTID", Tables.row("COMPANYID", p.get("StrCompID"), "TASKID", p.get("StrTaskID"),
                "EMPID", p.get("StrEmpID"), "DESCRIPTION", p.get("StrComments"),
                "DATE", new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(now),
                "TIME", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(now)));
        return "True";
    }

    static String funAddMonthlyTask(Map<String, String> p, Tables t) {
        t.insert("MONTHLY_TASK", "TRANSID", Tables.row("COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"),
                "TASK", p.get("StrTask"), "TASKDATE", date(p.get("StrTaskDate")), "STATUS", "false"));
        return "true";
    }

    /** The user's calendar tasks of one day, open or closed: TRANSID, TASK, STATUS. */
    static String funGetMonthlyTaskByDate(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : t.select("MONTHLY_TASK", "COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"),
                "TASKDATE", date(p.get("StrDate")))) {
            rows.add(Tables.row("TRANSID", m.get("TRANSID"), "TASK", m.get("TASK"), "STATUS", m.get("STATUS")));
        }
        return Tables.json(rows);
    }

    /** The user's open calendar tasks: TRANSID, TASK, TASKDATE. */
    static String funGetMonthlyTask(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : t.select("MONTHLY_TASK", "COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"),
                "STATUS", "false")) {
            rows.add(Tables.row("TRANSID", m.get("TRANSID"), "TASK", m.get("TASK"), "TASKDATE", m.get("TASKDATE")));
        }
        return Tables.json(rows);
    }

    static String funUpdateMonthlyTask(Map<String, String> p, Tables t) {
        int n = t.update("MONTHLY_TASK", Tables.row("STATUS", "true"),
                "COMPANYID", p.get("StrCompId"), "TRANSID", p.get("StrTransID"));
        return n > 0 ? "true" : "false";
    }

    /** The dates of the user's checklist with their counts: ASSIGNDATE, TOTALTASK, PENDING. */
    static String funGetMyChecklistDate(Map<String, String> p, Tables t) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (Map<String, String> c : t.select("CHECKLIST", "COMPANYID", p.get("StrCompID"), "EMPID", p.get("StrEmpID"))) {
            int[] n = counts.computeIfAbsent(c.get("ASSIGNDATE"), k -> new int[2]);
            n[0]++;
            if ("false".equals(c.get("STATUS"))) {
                n[1]++;
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            rows.add(Tables.row("ASSIGNDATE", e.getKey(), "TOTALTASK", String.valueOf(e.getValue()[0]),
                    "PENDING", String.valueOf(e.getValue()[1])));
        }
        return Tables.json(rows);
    }

    /** The user's checklist of one date, every key on every row. */
    static String funGetMyChecklist(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : t.select("CHECKLIST", "COMPANYID", p.get("StrCompID"), "EMPID", p.get("StrEmpID"),
                "ASSIGNDATE", p.get("StrDate"))) {
            rows.add(Tables.row("TASKID", c.get("TASKID"), "STATUS", c.get("STATUS"), "CLOSEDATE", c.get("CLOSEDATE"),
                    "DESCRIPTION", c.get("DESCRIPTION"), "TASKDATE", c.get("ASSIGNDATE"), "REMARK", c.get("REMARK")));
        }
        return Tables.json(rows);
    }

    static String funUpdateMyChecklist(Map<String, String> p, Tables t) {
        int n = t.update("CHECKLIST", Tables.row("STATUS", "true", "CLOSEDATE", today(), "REMARK", p.get("StrRemark")),
                "COMPANYID", p.get("StrCompID"), "TASKID", p.get("StrTaskID"));
        return n > 0 ? "True" : "False";
    }

    /** The user's open AMC tasks: AMCID, NAME (the lead's contact), COMPANY, TASK, LDATE, NOTEDESC. */
    static String funGetMyAMCTask(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> a : t.select("AMC_TASK", "COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID"),
                "STATUS", "false")) {
            rows.add(Tables.row("AMCID", a.get("AMCID"), "NAME", leadName(t, a.get("LEADID")),
                    "COMPANY", leadCompany(t, a.get("LEADID")), "TASK", a.get("TASK"), "LDATE", a.get("LDATE"),
                    "NOTEDESC", a.get("NOTEDESC")));
        }
        return Tables.json(rows);
    }

    /** Closes the AMC task (MyTaskList), else the lead's assigned task (MeetingTask) with that id. */
    static String funCloseAMCTask(Map<String, String> p, Tables t) {
        int n = t.update("AMC_TASK", Tables.row("STATUS", "true"),
                "COMPANYID", p.get("StrCompanyID"), "AMCID", p.get("StrTaskID"));
        if (n == 0) {
            n = t.update("ASSIGNED_TASK", Tables.row("STATUS", "True", "CLOSEDATE", today()),
                    "COMPANYID", p.get("StrCompanyID"), "TASKID", p.get("StrTaskID"), "STATUS", "false");
        }
        return n > 0 ? "TRUE" : "FALSE";
    }

    /** "0" with the counts by stage of all the team's shown leads, then each junior with his own. */
    static String funGetJrLeadList(Map<String, String> p, Tables t) {
        String comp = p.get("StrCompanyID");
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(leadCounts("0", "ALL LEADS", LeadOps.team(t, comp, p.get("StrUserID"))));
        for (Map<String, String> junior : t.select("USER", "COMPANYID", comp, "SENIORID", p.get("StrUserID"))) {
            rows.add(leadCounts(junior.get("USERID"), junior.get("USERNAME"), LeadOps.owned(t, comp, junior.get("USERID"))));
        }
        return Tables.json(rows);
    }

    private static Map<String, String> leadCounts(String id, String name, List<Map<String, String>> leads) {
        return Tables.row("EMPID", id, "EMPNAME", name,
                "PROSPECT", String.valueOf(LeadOps.filter(leads, "STAGE", "0").size()),
                "OPPURNITITY", String.valueOf(LeadOps.filter(leads, "STAGE", "1").size()),
                "CUSTOMER", String.valueOf(LeadOps.filter(leads, "STAGE", "2").size()));
    }

    /** "d,d,..." the days of StrMonth/StrYear on which the employee has report rows. */
    static String funGetActiveDate(Map<String, String> p, Tables t) {
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            String date = String.format("%02d/%s/%s", d, p.get("StrMonth"), p.get("StrYear"));
            for (String[] menu : DSR_MENUS) {
                if (!dsrRows(t, p.get("StrCompanyID"), p.get("StrUserID"), date, menu[0]).isEmpty()) {
                    days.add(String.valueOf(d));
                    break;
                }
            }
        }
        return days.isEmpty() ? "[]" : String.join(",", days);
    }

    /** "menu,label,count#..." of one day. */
    static String funGetActiveDateList(Map<String, String> p, Tables t) {
        String date = p.get("StrDate") + "/" + p.get("StrMonth") + "/" + p.get("StrYear");
        List<String> rows = new ArrayList<>();
        int total = 0;
        for (String[] menu : DSR_MENUS) {
            int n = dsrRows(t, p.get("StrCompanyID"), p.get("StrUserID"), date, menu[0]).size();
            total += n;
            rows.add(menu[0] + "," + menu[1] + "," + n);
        }
        return total == 0 ? "[]" : String.join("#", rows);
    }

    static String funGetActiveDateListReport(Map<String, String> p, Tables t) {
        String date = p.get("StrDate") + "/" + p.get("StrMonth") + "/" + p.get("StrYear");
        return Tables.json(dsrRows(t, p.get("StrCompanyID"), p.get("StrUserID"), date, p.get("StrMenuID")));
    }

    /** The report rows of one type, in the keys DSRDetails reads for it. */
    private static List<Map<String, String>> dsrRows(Tables t, String company, String user, String date, String menu) {
        List<Map<String, String>> rows = new ArrayList<>();
        if ("3".equals(menu)) {
            for (Map<String, String> lead : t.select("LEAD", "COMPANYID", company, "EMPID", user, "CREATEDATE", date)) {
                rows.add(Tables.row("COMPANY", lead.get("COMPANYNAME"), "FIRSTNAME", leadName(t, lead.get("LEADID")),
                        "MOBILE", lead.get("MOBILE"), "EMAIL", lead.get("EMAIL")));
            }
        } else if ("14".equals(menu)) {
            for (Map<String, String> task : t.select("ASSIGNED_TASK", "COMPANYID", company, "ASSIGNEDBY", user, "LOGDATE", date)) {
                Map<String, String> lead = t.first("LEAD", "LEADID", task.get("LEADID"));
                rows.add(Tables.row("COMPANY", leadCompany(t, task.get("LEADID")), "LEADNAME", leadName(t, task.get("LEADID")),
                        "MOBILE", lead == null ? "" : lead.get("MOBILE"), "DESCRIPTION", task.get("DESCRIPTION")));
            }
        }
        return rows;
    }

    static String userName(Tables t, String userId) {
        Map<String, String> user = t.first("USER", "USERID", userId);
        return user == null ? "" : user.get("USERNAME");
    }

    /** The lead's company name; "" for no lead (id 0). */
    static String leadCompany(Tables t, String leadId) {
        Map<String, String> lead = t.first("LEAD", "LEADID", leadId);
        return lead == null ? "" : lead.get("COMPANYNAME");
    }

    /** The lead's contact name; "" for no lead (id 0). */
    static String leadName(Tables t, String leadId) {
        Map<String, String> lead = t.first("LEAD", "LEADID", leadId);
        return lead == null ? "" : (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    /** A d/M/yyyy date as dd/MM/yyyy (other text unchanged). */
    static String date(String dmy) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        f.setLenient(false);
        try {
            return f.format(f.parse(dmy.trim()));
        } catch (ParseException e) {
            return dmy;
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }
}
