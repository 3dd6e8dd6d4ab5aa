package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in server ops for dashboards, charts and greetings: what MainDashBoard and its chart
 * tabs, DashBoard, EmployeeDashTabs, MoreDashboardOptions, the support user's screens, GreetingPage,
 * GreetingMessages and NotificationList ask the company server. Counts and amounts are computed
 * from the tables the other ops classes own and write (leads, appointments, tasks, expenses,
 * enquiries, complaints, payments, projects, quotations); NOTIFICATION, GREETING_MSG and ANDROID_KEY
 * are this class's (seed-dashboard.json).
 */
public final class DashboardOps {

    public static void register(Registry r) {
        r.add("FunGetLeadChart", DashboardOps::funGetLeadChart);
        r.add("FunGetSupportChart", DashboardOps::funGetSupportChart);
        r.add("FunDashboard", DashboardOps::funDashboard);
        r.add("FunSupportDashboard", DashboardOps::funSupportDashboard);
        r.add("FunGetCallbackStatus", DashboardOps::funGetCallbackStatus);
        r.add("FunGetGreetings", DashboardOps::funGetGreetings);
        r.add("FunGreetingList", DashboardOps::funGreetingList);
        r.add("FunGetGreetingMsg", DashboardOps::funGetGreetingMsg);
        r.add("FunGetAndroidKey", DashboardOps::funGetAndroidKey);
        r.add("FunGetNotification", DashboardOps::funGetNotification);
    }

    /** "p,o,c|complaints|u,a,c|source,count#..." for the user's leads and the complaints on them. */
    static String funGetLeadChart(Map<String, String> p, Tables t) {
        String comp = p.get("StrCompID");
        List<Map<String, String>> leads = t.select("LEAD", "COMPANYID", comp, "EMPID", p.get("StrUserID"));
        Set<String> leadIds = new LinkedHashSet<>();
        for (Map<String, String> lead : leads) {
            leadIds.add(lead.get("LEADID"));
        }
        String stages = count(leads, l -> l.get("STAGE").equals("0")) + "," + count(leads, l -> l.get("STAGE").equals("1"))
                + "," + count(leads, l -> l.get("STAGE").equals("2"));
        List<Map<String, String>> complaints = where(t, "COMPLAINT", comp, c -> leadIds.contains(c.get("LEADID")));
        List<String> sources = new ArrayList<>();
        for (Map<String, String> source : t.select("LEAD_SOURCE", "COMPANYID", comp)) {
            sources.add(source.get("DESCRIPTION") + "," + count(leads, l -> l.get("SOURCEID").equals(source.get("LSID"))));
        }
        return stages + "|" + complaints.size() + "|" + complaintCounts(complaints) + "|" + String.join("#", sources);
    }

    /** "total|u,a,c": the company's unattended complaints and those the user handles. */
    static String funGetSupportChart(Map<String, String> p, Tables t) {
        String user = p.get("StrUserID");
        List<Map<String, String>> complaints = where(t, "COMPLAINT", p.get("StrCompID"), c -> unattended(c) || c.get("HANDLEBY").equals(user));
        return complaints.size() + "|" + complaintCounts(complaints);
    }

    private static String complaintCounts(List<Map<String, String>> complaints) {
        return count(complaints, DashboardOps::unattended) + "," + count(complaints, c -> c.get("STATUS").equals("OPEN") && !unattended(c))
                + "," + count(complaints, c -> c.get("STATUS").equals("CLOSED"));
    }

    /** An open complaint nobody handles yet (EnquiryOps: HANDLEBY ""). */
    private static boolean unattended(Map<String, String> c) {
        return c.get("STATUS").equals("OPEN") && c.get("HANDLEBY").isEmpty();
    }

    /**
     * The 29 '#'-separated counts and amounts of the employee's dashboard, in the order DashBoard
     * and EmployeeDashTabs read them.
     */
    static String funDashboard(Map<String, String> p, Tables t) {
        String comp = p.get("StrCompanyID");
        String user = p.get("StrEmpId");
        Set<String> juniors = juniors(t, comp, user);
        Set<String> team = new LinkedHashSet<>(juniors);
        team.add(user);
        List<Map<String, String>> leads = t.select("LEAD", "COMPANYID", comp, "EMPID", user);
        List<Map<String, String>> expenses = t.select("EXPENSE", "COMPANYID", comp, "USERID", user);
        List<Map<String, String>> inquiries = where(t, "ENQUIRY", comp, i -> team.contains(i.get("EMPID")) && i.get("STATUS").equals("OPEN"));
        List<Map<String, String>> complaints = where(t, "COMPLAINT", comp, c -> team.contains(c.get("HANDLEBY")) || team.contains(c.get("LOGBY")));
        List<Map<String, String>> receipts = where(t, "RECEIPT", comp, c -> c.get("BOUNCED").equals("false"));
        String[] f = new String[29];
        f[0] = appointments(t, comp, user, 0);
        f[1] = appointments(t, comp, user, 1);
        f[2] = appointments(t, comp, user, -1);
        f[3] = String.valueOf(leads.size());
        f[4] = money(sum(expenses, "EXPENSEAMOUNT", e -> e.get("LEADID").equals("0")));
        f[5] = money(sum(expenses, "EXPENSEAMOUNT", e -> !e.get("LEADID").equals("0")));
        f[6] = money(sum(expenses, "EXPENSEAMOUNT", e -> e.get("STATUS").isEmpty()));
        f[7] = String.valueOf(inquiries.size());
        f[8] = String.valueOf(count(complaints, c -> c.get("STATUS").equals("OPEN")));
        double outstanding = 0;
        for (Map<String, String> invoice : t.select("INVOICE", "COMPANYID", comp)) {
            outstanding += PaymentOps.outstanding(t, invoice);
        }
        f[9] = whole(outstanding);
        f[10] = money(sum(inquiries, "EXPAMOUNT", i -> true));
        f[11] = money(sum(where(t, "EXPENSE", comp, e -> juniors.contains(e.get("USERID"))), "EXPENSEAMOUNT", e -> e.get("STATUS").isEmpty()));
        f[12] = String.valueOf(t.select("ASSIGNED_TASK", "COMPANYID", comp, "EMPID", user, "STATUS", "false").size());
        f[13] = String.valueOf(distinct(leads, "GROUPID"));
        f[14] = String.valueOf(count(where(t, "ASSIGNED_TASK", comp, k -> k.get("ASSIGNEDBY").equals(user) && !k.get("EMPID").equals(user)),
                k -> k.get("STATUS").equals("false")));
        double payable = 0;
        for (Map<String, String> x : t.select("PAYABLE", "COMPANYID", comp)) {
            payable += Double.parseDouble(x.get("AMOUNT")) - sum(t.select("MADE_PAYMENT", "TRANSID", x.get("TRANSID")), "AMOUNT", m -> true);
        }
        f[15] = whole(payable);
        f[16] = money(sum(receipts, "AMOUNT", c -> team.contains(c.get("EMPID")) && c.get("RECEIVED").equals("false")));
        f[17] = money(sum(t.select("PETTY_CASH", "COMPANYID", comp), "AMOUNT", x -> true));
        double balance = 0;
        for (Map<String, String> bank : t.select("BANK", "COMPANYID", comp)) {
            List<Map<String, String>> trans = t.select("BANK_TRANS", "BANKID", bank.get("BANKID"));
            balance += Double.parseDouble(bank.get("OPENING")) + sum(trans, "RECIVE", x -> !x.get("RECIVE").isEmpty())
                    - sum(trans, "MAKE", x -> !x.get("MAKE").isEmpty());
        }
        f[18] = money(balance);
        f[19] = String.valueOf(t.select("PROJECT", "COMPANYID", comp, "LIVE", "True").size());
        f[20] = String.valueOf(count(complaints, DashboardOps::unattended));
        f[21] = String.valueOf(count(complaints, c -> c.get("STATUS").equals("CLOSED")));
        f[22] = whole(sum(receipts, "AMOUNT", c -> c.get("MODE").equals("CHEQUE") && c.get("CLEARED").equals("false")));
        f[23] = String.valueOf(openProjectTasks(t, comp, user));
        f[24] = String.valueOf(t.select("AMC_TASK", "COMPANYID", comp, "EMPID", user, "STATUS", "false").size());
        f[25] = String.valueOf(distinct(leads, "SOURCEID"));
        f[26] = String.valueOf(count(where(t, "ASSIGNED_TASK", comp, k -> juniors.contains(k.get("EMPID"))), k -> k.get("STATUS").equals("false")));
        f[27] = String.valueOf(t.select("MONTHLY_TASK", "COMPANYID", comp, "EMPID", user, "STATUS", "false").size());
        f[28] = String.valueOf(t.select("QUOTATION", "COMPANYID", comp, "USERID", user, "KIND", "QUOTATION").size());
        return String.join("#", f);
    }

    /** "assigned#complaints#today#upcoming#open#pending#projects" of the support engineer. */
    static String funSupportDashboard(Map<String, String> p, Tables t) {
        String comp = p.get("StrCompanyID");
        String user = p.get("StrEmpId");
        return count(where(t, "ASSIGNED_TASK", comp, k -> k.get("ASSIGNEDBY").equals(user) && !k.get("EMPID").equals(user)),
                k -> k.get("STATUS").equals("false"))
                + "#" + t.select("COMPLAINT", "COMPANYID", comp, "HANDLEBY", user, "STATUS", "OPEN").size()
                + "#" + appointments(t, comp, user, 0) + "#" + appointments(t, comp, user, 1) + "#" + appointments(t, comp, user, -1)
                + "#" + t.select("ASSIGNED_TASK", "COMPANYID", comp, "EMPID", user, "STATUS", "false").size()
                + "#" + t.select("PROJECT", "COMPANYID", comp, "LIVE", "True").size();
    }

    /** The user's project tasks not ended yet (QuotationOps: ENDDATE "" = open) of the company's projects. */
    private static int openProjectTasks(Tables t, String comp, String user) {
        int n = 0;
        for (Map<String, String> project : t.select("PROJECT", "COMPANYID", comp)) {
            n += t.select("PROJECT_TASK", "PROJECTID", project.get("PROJECTID"), "EMPID", user, "ENDDATE", "").size();
        }
        return n;
    }

    /** "true" while the user has pending call-backs. */
    static String funGetCallbackStatus(Map<String, String> p, Tables t) {
        return t.select("CALLBACK", "COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID"), "STATUS", "OPEN").isEmpty()
                ? "false" : "true";
    }

    /** Today's birthdays and anniversaries of the user's leads. */
    static String funGetGreetings(Map<String, String> p, Tables t) {
        return greetings(t, p.get("StrCompanyID"), p.get("StrUserID"), 0);
    }

    /** The birthdays and anniversaries of the user's leads in the coming 30 days, today's first. */
    static String funGreetingList(Map<String, String> p, Tables t) {
        return greetings(t, p.get("StrCompanyID"), p.get("StrUserID"), 30);
    }

    private static String greetings(Tables t, String comp, String user, int days) {
        List<Map<String, String>> found = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int d = 0; d <= days; d++) {
            for (Map<String, String> lead : t.select("LEAD", "COMPANYID", comp, "EMPID", user)) {
                addIfOn(found, lead, "BIRTHDATE", "BIRTHDAY", day);
                addIfOn(found, lead, "ANNIVERSARYDATE", "ANNIVERSARY", day);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Tables.json(found);
    }

    private static void addIfOn(List<Map<String, String>> found, Map<String, String> lead, String col, String occasion, Calendar day) {
        Date date = date(lead.get(col));
        if (date == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH) && c.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
            found.add(Tables.row("COMPANY", lead.get("COMPANYNAME"), "PERSON_NAME", leadName(lead), "MOBILE", lead.get("MOBILE"),
                    "GREETINGS", occasion, "GDATE", new SimpleDateFormat("dd/MM/yyyy").format(day.getTime())));
        }
    }

    /** The company's templates for the occasion, with #NAME# filled in. */
    static String funGetGreetingMsg(Map<String, String> p, Tables t) {
        List<Map<String, String>> messages = new ArrayList<>();
        for (Map<String, String> m : t.select("GREETING_MSG", "COMPANYID", p.get("StrCompanyID"), "TYPE", p.get("StrType"))) {
            messages.add(Tables.row("GREETINGDESC", m.get("MESSAGE").replace("#NAME#", p.get("StrName"))));
        }
        return Tables.json(messages);
    }

    /** Keeps the device's push token for the user. */
    static String funGetAndroidKey(Map<String, String> p, Tables t) {
        t.rows("ANDROID_KEY").removeAll(t.select("ANDROID_KEY", "COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID")));
        t.rows("ANDROID_KEY").add(Tables.row("COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID"),
                "CLIENTKEY", p.getOrDefault("StrClientKey", "")));
        return "true";
    }

    /** [{"NOTIFICATION","TRANSDATE"}] of the user, newest first. */
    static String funGetNotification(Map<String, String> p, Tables t) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> n : t.select("NOTIFICATION", "COMPANYID", p.get("StrCompID"), "EMPID", p.get("StrEmpID"))) {
            found.add(0, Tables.row("NOTIFICATION", n.get("NOTIFICATION"), "TRANSDATE", n.get("TRANSDATE")));
        }
        return Tables.json(found);
    }

    /** A lead's shown name: first and last name. */
    static String leadName(Map<String, String> lead) {
        return (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    /** The user's OPEN appointments (AppointmentOps) due today (0), later (1) or earlier (-1). */
    private static String appointments(Tables t, String comp, String user, int when) {
        Date today = date(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        return String.valueOf(count(AppointmentOps.appointments(t, comp),
                a -> a.get("EMPID").equals(user) && a.get("STATUS").equals("OPEN") && Integer.signum(date(a.get("DUEDATE")).compareTo(today)) == when));
    }

    private static Set<String> juniors(Tables t, String comp, String user) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", comp, "SENIORID", user)) {
            ids.add(u.get("USERID"));
        }
        return ids;
    }

    private static List<Map<String, String>> where(Tables t, String table, String comp, Predicate<Map<String, String>> test) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : t.select(table, "COMPANYID", comp)) {
            if (test.test(r)) {
                found.add(r);
            }
        }
        return found;
    }

    private static int count(List<Map<String, String>> rows, Predicate<Map<String, String>> test) {
        int n = 0;
        for (Map<String, String> r : rows) {
            if (test.test(r)) {
                n++;
            }
        }
        return n;
    }

    private static double sum(List<Map<String, String>> rows, String col, Predicate<Map<String, String>> test) {
        double total = 0;
        for (Map<String, String> r : rows) {
            if (test.test(r)) {
                total += Double.parseDouble(r.get(col));
            }
        }
        return total;
    }

    private static int distinct(List<Map<String, String>> rows, String col) {
        Set<String> values = new LinkedHashSet<>();
        for (Map<String, String> r : rows) {
            values.add(r.get(col));
        }
        return values.size();
    }

    /** An amount as the tiles compare it: "0.00". */
    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** An amount without paise when it has none: "0", "15000", "12.5". */
    private static String whole(double amount) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    /** A dd/MM/yyyy date, or null ("null", empty). */
    private static Date date(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            format.setLenient(false);
            return text == null ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
