package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server ops for expenses and petty cash: what AddExpenses, ExpenseLeadSelect,
 * ExpenseDateSelect, ViewExpenseDetails, GeneralExpense, TotalExpense, ExpenseApprovalEmployeeList,
 * EmployeeExpenseList, AcceptBroadCast/DenyBroadCast, PettyCashList and AddPettyCashDetails ask the
 * servers (CustomerList's FunGetCustomerList is LeadOps').
 * Tables: EXPENSE_HEAD (MAXAMOUNT, TYPE "Mandatory"/"Optional"), EXPENSE_SETTING (BACKDAYS),
 * EXPENSE (LEADID "0" = general expense; STATUS "" pending, "True" approved, "False" denied;
 * EXPDATE as the app sends it), PETTY_CASH.
 */
public final class ExpenseOps {

    public static void register(Registry r) {
        r.add("FunGetExpenseMaster", ExpenseOps::funGetExpenseMaster);
        r.add("FunPettyCashExpenceMaster", ExpenseOps::funGetExpenseMaster);
        r.add("FunAddExpense", ExpenseOps::funAddExpense);
        r.add("FunGetExpenseLeadList1", ExpenseOps::funGetExpenseLeadList1);
        r.add("FunGetExpenseLeadList2", ExpenseOps::funGetExpenseLeadList2);
        r.add("FunGetExpenseLeadList3", ExpenseOps::funGetExpenseLeadList3);
        r.add("FunGetExpenseStatus", ExpenseOps::funGetExpenseStatus);
        r.add("FunGetExpenseEmpList", ExpenseOps::funGetExpenseEmpList);
        r.add("FunGetEmployeeExpenseList", ExpenseOps::funGetEmployeeExpenseList);
        r.add("FunSetSeniorExpenseApproval", ExpenseOps::funSetSeniorExpenseApproval);
        r.add("FunPettyCashDetails", ExpenseOps::funPettyCashDetails);
        r.add("FunPettyCashMakePayment", ExpenseOps::funPettyCashMakePayment);
    }

    /** "ID,NAME,MAXAMOUNT,TYPE#...|BACKDAYS"; heads "NA" when the company has none. */
    static String funGetExpenseMaster(Map<String, String> p, Tables t) {
        StringBuilder heads = new StringBuilder();
        for (Map<String, String> h : t.select("EXPENSE_HEAD", "COMPANYID", p.get("StrCompanyID"))) {
            heads.append(heads.length() == 0 ? "" : "#").append(h.get("HEADID")).append(',').append(h.get("NAME"))
                    .append(',').append(h.get("MAXAMOUNT")).append(',').append(h.get("TYPE"));
        }
        Map<String, String> setting = t.first("EXPENSE_SETTING", "COMPANYID", p.get("StrCompanyID"));
        return (heads.length() == 0 ? "NA" : heads) + "|" + (setting == null ? "0" : setting.get("BACKDAYS"));
    }

    /** Logs a pending expense; the WhatsApp note goes to the user's senior (MOBILE left out when none). */
    static String funAddExpense(Map<String, String> p, Tables t) {
        String image = p.get("StrImageValue") == null ? "" : p.get("StrImageValue");
        Map<String, String> e = t.insert("EXPENSE", "EXPID", Tables.row("COMPANYID", p.get("StrCompanyID"),
                "USERID", p.get("StrUserID"), "LEADID", p.get("StrLeadID"), "HEADID", p.get("StrExpenseID"),
                "EXPDATE", p.get("StrExpenseDate"), "NOTES", p.get("StrExpenseDesc"),
                "EXPENSEAMOUNT", p.get("StrExpenseAmount"), "ACTUAL_AMOUNT", p.get("StrActualAmount"),
                "PROJECTID", p.get("StrProjectID"), "STATUS", "", "REMARKS", ""));
        e.put("EXPENSE_PATH", image.isEmpty() ? "" : "http://127.0.0.1/expense/" + e.get("EXPID") + ".jpg");
        e.put("IMAGE", image);
        Map<String, String> user = t.first("USER", "USERID", p.get("StrUserID"));
        Map<String, String> senior = user == null ? null : t.first("USER", "USERID", user.get("SENIORID"));
        Map<String, String> msg = Tables.row("MESSAGE", (user == null ? "" : user.get("USERNAME"))
                + " logged an expense of Rs. " + e.get("EXPENSEAMOUNT") + " for " + headName(t, e)
                + " on " + e.get("EXPDATE") + " for approval.");
        if (senior != null) {
            msg.put("MOBILE", senior.get("MOBILE"));
        }
        return Tables.json(List.of(msg));
    }

    /** The leads (LEADID, COMPANY) the user has expenses for, "0" as General Expense. */
    static String funGetExpenseLeadList1(Map<String, String> p, Tables t) {
        Map<String, Map<String, String>> leads = new LinkedHashMap<>();
        for (Map<String, String> e : mine(p, t)) {
            leads.putIfAbsent(e.get("LEADID"), Tables.row("LEADID", e.get("LEADID"), "COMPANY", leadName(t, e)));
        }
        return Tables.json(new ArrayList<>(leads.values()));
    }

    /** The dates (EXPDATE) of the user's expenses for StrLeadID. */
    static String funGetExpenseLeadList2(Map<String, String> p, Tables t) {
        Map<String, Map<String, String>> dates = new LinkedHashMap<>();
        for (Map<String, String> e : mine(p, t)) {
            if (e.get("LEADID").equals(p.get("StrLeadID"))) {
                dates.putIfAbsent(e.get("EXPDATE"), Tables.row("EXPDATE", e.get("EXPDATE")));
            }
        }
        return Tables.json(new ArrayList<>(dates.values()));
    }

    /** The user's expenses for StrLeadID on StrExpDate. */
    static String funGetExpenseLeadList3(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : mine(p, t)) {
            if (e.get("LEADID").equals(p.get("StrLeadID")) && e.get("EXPDATE").equals(p.get("StrExpDate"))) {
                rows.add(Tables.row("COMPANY", leadName(t, e), "DESCRIPTION", headName(t, e),
                        "ACTUAL_AMOUNT", e.get("ACTUAL_AMOUNT"), "EXPENSEAMOUNT", e.get("EXPENSEAMOUNT"),
                        "STATUS", e.get("STATUS")));
            }
        }
        return Tables.json(rows);
    }

    /** All the user's expenses with their status. */
    static String funGetExpenseStatus(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : t.select("EXPENSE", "COMPANYID", p.get("StrCompanyID"),
                "USERID", p.get("StrUserId"))) {
            rows.add(Tables.row("COMPANY", leadName(t, e), "DESCRIPTION", headName(t, e), "EXPDATE", e.get("EXPDATE"),
                    "EXPENSEAMOUNT", e.get("EXPENSEAMOUNT"), "STATUS", e.get("STATUS"),
                    "EXPENSE_PATH", e.get("EXPENSE_PATH")));
        }
        return Tables.json(rows);
    }

    /** The senior's juniors with pending expenses: EMPID, EMPNAME, COUNT, EXPENSEAMOUNT (total). */
    static String funGetExpenseEmpList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", p.get("StrCompID"), "SENIORID", p.get("StrUserID"))) {
            List<Map<String, String>> pending = t.select("EXPENSE", "USERID", u.get("USERID"), "STATUS", "");
            double total = 0;
            for (Map<String, String> e : pending) {
                total += Double.parseDouble(e.get("EXPENSEAMOUNT"));
            }
            if (!pending.isEmpty()) {
                rows.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME"),
                        "COUNT", String.valueOf(pending.size()), "EXPENSEAMOUNT", String.valueOf(total)));
            }
        }
        return Tables.json(rows);
    }

    /** One employee's expenses awaiting approval. */
    static String funGetEmployeeExpenseList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : t.select("EXPENSE", "COMPANYID", p.get("StrCompID"),
                "USERID", p.get("StrUserID"), "STATUS", "")) {
            rows.add(Tables.row("LAID", e.get("EXPID"), "DESCRIPTION", headName(t, e),
                    "EXPENSE_DATE", e.get("EXPDATE"), "EXPENSEAMOUNT", e.get("EXPENSEAMOUNT"),
                    "NOTES", e.get("NOTES"), "COMPANY", leadName(t, e), "EXPENSE_PATH", e.get("EXPENSE_PATH")));
        }
        return Tables.json(rows);
    }

    /** Approves (BlnSeniorStatus true) or denies a pending expense; the note goes to its employee. */
    static String funSetSeniorExpenseApproval(Map<String, String> p, Tables t) {
        Map<String, String> e = t.first("EXPENSE", "COMPANYID", p.get("StrCompID"), "EXPID", p.get("StrExpenseId"),
                "STATUS", "");
        if (e == null) {
            return "[]";
        }
        boolean approved = "true".equalsIgnoreCase(p.get("BlnSeniorStatus"));
        t.update("EXPENSE", Tables.row("STATUS", approved ? "True" : "False", "APPROVEDBY", p.get("StrUserID"),
                "REMARKS", p.get("StrRemarks") == null ? "" : p.get("StrRemarks")), "EXPID", e.get("EXPID"));
        Map<String, String> user = t.first("USER", "USERID", e.get("USERID"));
        return Tables.json(List.of(Tables.row("MESSAGE", "Your expense of Rs. " + e.get("EXPENSEAMOUNT") + " for "
                + headName(t, e) + " on " + e.get("EXPDATE") + " is " + (approved ? "approved." : "denied. "
                + e.get("REMARKS")), "MOBILE", user.get("MOBILE"))));
    }

    /** Petty-cash entries of the user and of his juniors. */
    static String funPettyCashDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : t.select("PETTY_CASH", "COMPANYID", p.get("StrCompanyID"))) {
            Map<String, String> emp = t.first("USER", "USERID", c.get("EMPID"));
            if (c.get("EMPID").equals(p.get("StrEmpID")) || emp.get("SENIORID").equals(p.get("StrEmpID"))) {
                rows.add(Tables.row("EMPNAME", emp.get("USERNAME"), "PERSONNAME", c.get("PERSONNAME"),
                        "AMOUNT", c.get("AMOUNT"), "MOBILE", c.get("MOBILE"), "REASON", c.get("REASON"),
                        "RECIPTNO", c.get("RECIPTNO")));
            }
        }
        return Tables.json(rows);
    }

    /** Records a petty-cash payment; "True". */
    static String funPettyCashMakePayment(Map<String, String> p, Tables t) {
        t.insert("PETTY_CASH", "PETTYID", Tables.row("COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpid"),
                "RECIPTNO", p.get("StrReciptNo"), "PERSONNAME", p.get("StrPerson"), "MOBILE", p.get("StrMobile"),
                "AMOUNT", p.get("StrAmount"), "REASON", p.get("StrReason"), "RECEIVEDATE", p.get("StrReciveDate"),
                "HEADID", p.get("StrExpID"), "IMAGE", p.get("StrAttachMent") == null ? "" : p.get("StrAttachMent")));
        return "True";
    }

    private static List<Map<String, String>> mine(Map<String, String> p, Tables t) {
        return t.select("EXPENSE", "COMPANYID", p.get("StrCompID"), "USERID", p.get("StrUserID"));
    }

    /** The expense's lead company, or "General Expense" for lead 0. */
    static String leadName(Tables t, Map<String, String> e) {
        Map<String, String> lead = t.first("LEAD", "LEADID", e.get("LEADID"));
        return lead == null ? "General Expense" : lead.get("COMPANYNAME");
    }

    static String headName(Tables t, Map<String, String> e) {
        Map<String, String> head = t.first("EXPENSE_HEAD", "HEADID", e.get("HEADID"));
        return head == null ? "" : head.get("NAME");
    }

    private ExpenseOps() {
    }
}
