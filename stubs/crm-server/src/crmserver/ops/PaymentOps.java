package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server ops for payments, outstanding amounts and bank: what TakePayment with its
 * tabs, AddPayment with its tabs, PaymentHistoryList, PaymentDetails, AllPaymentList,
 * OutstandingEmployeeList, OutstandingHistoryList, ClearChequeActivity and the bank screens ask.
 * Tables: INVOICE (a lead's billed product), RECEIPT (a payment logged against an invoice; RECEIVED
 * and CLEARED "false"/"true"), BAD_DEBT, PAYABLE (what the company owes), MADE_PAYMENT, BANK
 * (OPENING balance) and BANK_TRANS (RECIVE/MAKE). Outstanding amounts and balances are computed.
 */
public final class PaymentOps {

    public static void register(Registry r) {
        r.add("FunGetMakePaymentOutstandingList", PaymentOps::funGetMakePaymentOutstandingList);
        r.add("FunSetMakePayment", PaymentOps::funSetMakePayment);
        r.add("FunGetBankMaster", PaymentOps::funGetBankMaster);
        r.add("FunGetBankDetails", PaymentOps::funGetBankDetails);
        r.add("FunGetBankTransDetails", PaymentOps::funGetBankTransDetails);
        r.add("FunBankBankTrans", PaymentOps::funBankBankTrans);
        r.add("FunGetPaymentLeadHistory", PaymentOps::funGetPaymentLeadHistory);
        r.add("FunGetPaymentHistoryProduct", PaymentOps::funGetPaymentHistoryProduct);
        r.add("FunGetPaymentHistoryDetail", PaymentOps::funGetPaymentHistoryDetail);
        r.add("FunLogPayment", PaymentOps::funLogPayment);
        r.add("FunDLinkProduct", PaymentOps::funDLinkProduct);
        r.add("FunLogPaymentReminder", PaymentOps::funLogPaymentReminder);
        r.add("FunReasonCheckBounce", PaymentOps::funReasonCheckBounce);
        r.add("FunCheckBounce", PaymentOps::funCheckBounce);
        r.add("FunSetBadDebt", PaymentOps::funSetBadDebt);
        r.add("FunGetChequePaymentList", PaymentOps::funGetChequePaymentList);
        r.add("FunSetChequeClear", PaymentOps::funSetChequeClear);
        r.add("FunGetEmployeeListPayment", PaymentOps::funGetEmployeeListPayment);
        r.add("FunGetCustomerListPayment", PaymentOps::funGetCustomerListPayment);
        r.add("FunRecivePayment", PaymentOps::funRecivePayment);
    }

    /** [{"TRANSID","COMPANYNAME","PERSONNAME","OUTSTANDING","RECIVED","SERVICENAME"}] of unpaid payables. */
    static String funGetMakePaymentOutstandingList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> b : t.select("PAYABLE", "COMPANYID", p.get("StrCompanyID"))) {
            double paid = sum(t.select("MADE_PAYMENT", "TRANSID", b.get("TRANSID")), "AMOUNT");
            double out = num(b.get("AMOUNT")) - paid;
            if (out > 0) {
                rows.add(Tables.row("TRANSID", b.get("TRANSID"), "COMPANYNAME", b.get("COMPANYNAME"),
                        "PERSONNAME", b.get("PERSONNAME"), "OUTSTANDING", amt(out), "RECIVED", amt(paid),
                        "SERVICENAME", b.get("SERVICENAME")));
            }
        }
        return Tables.json(rows);
    }

    /** Pays a payable (Transid, "0" from a bank screen) out of StrBankID. */
    static String funSetMakePayment(Map<String, String> p, Tables t) {
        String comp = p.get("StrCompanyID");
        if (!"0".equals(p.get("Transid"))) {
            if (t.first("PAYABLE", "COMPANYID", comp, "TRANSID", p.get("Transid")) == null) {
                return "false";
            }
            t.insert("MADE_PAYMENT", "PAYID", Tables.row("TRANSID", p.get("Transid"),
                    "MODE", p.get("StrMode"), "CHEQUENO", p.get("StrChequeNo"), "AMOUNT", p.get("StrAmount"),
                    "EMPID", p.get("StrUserID"), "DATE", today()));
        }
        String bank = p.get("StrBankID") == null ? "" : p.get("StrBankID");
        if (!bank.isEmpty()) {
            String remark = p.get("StrNote") == null || p.get("StrNote").isEmpty()
                    ? p.get("StrMode") + " payment" : p.get("StrNote");
            bankEntry(t, comp, bank, remark, "", p.get("StrAmount"));
        }
        return "True";
    }

    /** [{"BANKID","BANK"}] of the company's accounts. */
    static String funGetBankMaster(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> b : t.select("BANK", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("BANKID", b.get("BANKID"), "BANK", b.get("BANK")));
        }
        return Tables.json(rows);
    }

    /** [{"BANKID","BANK","PAYMENT"}]: each account with its balance. */
    static String funGetBankDetails(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> b : t.select("BANK", "COMPANYID", p.get("StrCompanyID"))) {
            List<Map<String, String>> tr = t.select("BANK_TRANS", "BANKID", b.get("BANKID"));
            double bal = num(b.get("OPENING")) + sum(tr, "RECIVE") - sum(tr, "MAKE");
            rows.add(Tables.row("BANKID", b.get("BANKID"), "BANK", b.get("BANK"), "PAYMENT", amt(bal)));
        }
        return Tables.json(rows);
    }

    /** [{"DATE","REMARK","RECIVE","MAKE","BALANCE"}] of one account, with the running balance. */
    static String funGetBankTransDetails(Map<String, String> p, Tables t) {
        Map<String, String> b = t.first("BANK", "COMPANYID", p.get("StrCompanyID"), "BANKID", p.get("StrBankID"));
        List<Map<String, String>> rows = new ArrayList<>();
        if (b == null) {
            return "[]";
        }
        double bal = num(b.get("OPENING"));
        for (Map<String, String> e : t.select("BANK_TRANS", "BANKID", b.get("BANKID"))) {
            bal += num(e.get("RECIVE")) - num(e.get("MAKE"));
            rows.add(Tables.row("DATE", e.get("DATE"), "REMARK", e.get("REMARK"), "RECIVE", e.get("RECIVE"),
                    "MAKE", e.get("MAKE"), "BALANCE", amt(bal)));
        }
        return Tables.json(rows);
    }

    /** Moves StrAmount from StrBankFromID to StrBankToID. */
    static String funBankBankTrans(Map<String, String> p, Tables t) {
        String comp = p.get("StrCompanyID");
        Map<String, String> from = t.first("BANK", "COMPANYID", comp, "BANKID", p.get("StrBankFromID"));
        Map<String, String> to = t.first("BANK", "COMPANYID", comp, "BANKID", p.get("StrBankToID"));
        if (from == null || to == null) {
            return "false";
        }
        String no = p.get("StrChequeNo");
        bankEntry(t, comp, from.get("BANKID"), "Transfer to " + to.get("BANK") + " (" + no + ")", "", p.get("StrAmount"));
        bankEntry(t, comp, to.get("BANKID"), "Transfer from " + from.get("BANK") + " (" + no + ")", p.get("StrAmount"), "");
        return "true";
    }

    /** [{"LEADID","COMPANY","TOTAL","OUTSTANDING"}] of the leads with invoices. */
    static String funGetPaymentLeadHistory(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", p.get("StrCompID"))) {
            List<Map<String, String>> inv = t.select("INVOICE", "LEADID", lead.get("LEADID"));
            if (!inv.isEmpty()) {
                double out = 0;
                for (Map<String, String> i : inv) {
                    out += outstanding(t, i);
                }
                rows.add(Tables.row("LEADID", lead.get("LEADID"), "COMPANY", lead.get("COMPANYNAME"),
                        "TOTAL", amt(sum(inv, "AMOUNT")), "OUTSTANDING", amt(out)));
            }
        }
        return Tables.json(rows);
    }

    /** [{"TRANSID","PRODUCTNAME","AMOUNT","OUTSTANDING","RECEIVED"}] of one lead's invoices. */
    static String funGetPaymentHistoryProduct(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> i : t.select("INVOICE", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadID"))) {
            rows.add(Tables.row("TRANSID", i.get("TRANSID"), "PRODUCTNAME", i.get("PRODUCTNAME"),
                    "AMOUNT", i.get("AMOUNT"), "OUTSTANDING", amt(outstanding(t, i)),
                    "RECEIVED", amt(received(t, i.get("TRANSID")))));
        }
        return Tables.json(rows);
    }

    /** "amount,date,mode,payid#...|invoicedate" of one invoice's payments; "NA|NA" when none. */
    static String funGetPaymentHistoryDetail(Map<String, String> p, Tables t) {
        Map<String, String> i = t.first("INVOICE", "COMPANYID", p.get("StrCompID"), "TRANSID", p.get("StrUniqueID"));
        if (i == null) {
            return "NA|NA";
        }
        List<String> recs = new ArrayList<>();
        for (Map<String, String> r : t.select("RECEIPT", "INVOICEID", i.get("TRANSID"), "BOUNCED", "false")) {
            recs.add(r.get("AMOUNT") + "," + r.get("DATE") + "," + r.get("MODE") + "," + r.get("PAYID"));
        }
        return (recs.isEmpty() ? "NA" : String.join("#", recs)) + "|" + i.get("INVOICEDATE");
    }

    /** Logs a receipt (StrChequeNo "CASH"/"NEFT" is the mode of a cash receipt); one-element reply. */
    static String funLogPayment(Map<String, String> p, Tables t) {
        Map<String, String> i = t.first("INVOICE", "COMPANYID", p.get("StrCompID"), "TRANSID", p.get("StrPLTransID"));
        if (i == null) {
            return "false";
        }
        String no = p.get("StrChequeNo");
        boolean cash = "CASH".equalsIgnoreCase(no) || "NEFT".equalsIgnoreCase(no);
        t.insert("RECEIPT", "PAYID", Tables.row("COMPANYID", i.get("COMPANYID"), "LEADID", i.get("LEADID"),
                "INVOICEID", i.get("TRANSID"), "AMOUNT", p.get("StrReciveAmount"), "DATE", p.get("StrReciveDate"),
                "MODE", cash ? no.toUpperCase() : "CHEQUE", "CHEQUENO", cash ? "" : no,
                "CHEQUEDATE", p.get("StrChequeDate"), "IMAGE", p.get("StrImageValue"), "BANKID", p.get("StrBankID"), "EMPID", p.get("StrUserID"),
                "RECEIVED", "false", "CLEARED", cash ? "true" : "false", "BOUNCED", "false"));
        Map<String, String> lead = t.first("LEAD", "LEADID", i.get("LEADID"));
        String mobile = "true".equalsIgnoreCase(p.get("BlnSendRecipt")) && lead != null ? lead.get("MOBILE") : "";
        return Tables.json(List.of(Tables.row("MESSAGE", "Received with thanks Rs. " + p.get("StrReciveAmount")
                + " against " + i.get("PRODUCTNAME") + ".", "MOBILE", mobile)));
    }

    /** Unlinks (deletes) an invoice nothing was paid on. */
    static String funDLinkProduct(Map<String, String> p, Tables t) {
        Map<String, String> i = t.first("INVOICE", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("StrLeadID"),
                "TRANSID", p.get("StrPLTransID"));
        if (i == null || received(t, i.get("TRANSID")) > 0) {
            return "False";
        }
        t.rows("INVOICE").remove(i);
        return "True";
    }

    /** Records a payment reminder to the lead. */
    static String funLogPaymentReminder(Map<String, String> p, Tables t) {
        if (t.first("INVOICE", "COMPANYID", p.get("StrCompID"), "TRANSID", p.get("StrUniqueNo")) == null) {
            return "false";
        }
        t.insert("PAYMENT_REMINDER", "REMINDERID", Tables.row("LEADID", p.get("StrLeadID"),
                "INVOICEID", p.get("StrUniqueNo"), "DATE", today()));
        return "true";
    }

    /** The cheque bounce reasons, comma-separated. */
    static String funReasonCheckBounce(Map<String, String> p, Tables t) {
        List<String> reasons = new ArrayList<>();
        for (Map<String, String> r : t.rows("BOUNCE_REASON")) {
            reasons.add(r.get("REASON"));
        }
        return String.join(",", reasons);
    }

    /** Marks a cheque as bounced: it no longer counts as received. */
    static String funCheckBounce(Map<String, String> p, Tables t) {
        return t.update("RECEIPT", Tables.row("BOUNCED", "true", "BOUNCEREASON", p.get("StrReason")),
                "COMPANYID", p.get("StrCompID"), "PAYID", p.get("StrTransID"), "MODE", "CHEQUE") == 1 ? "true" : "false";
    }

    /** Writes the invoice's outstanding amount off. */
    static String funSetBadDebt(Map<String, String> p, Tables t) {
        Map<String, String> i = t.first("INVOICE", "COMPANYID", p.get("StrCompanyID"), "TRANSID", p.get("StrUniqueId"));
        if (i == null) {
            return "False";
        }
        t.insert("BAD_DEBT", "BADID", Tables.row("INVOICEID", i.get("TRANSID"), "AMOUNT", amt(outstanding(t, i)),
                "EMPID", p.get("StrEmpID"), "DATE", today()));
        return "True";
    }

    /** [{"TRANSID","COMPANY","HEADER","CHEQUENO","AMOUNTRECIVE"}] of cheques not yet cleared. */
    static String funGetChequePaymentList(Map<String, String> p, Tables t) {
        return receipts(t, t.select("RECEIPT", "COMPANYID", p.get("StrCompanyID"), "MODE", "CHEQUE",
                "CLEARED", "false", "BOUNCED", "false"));
    }

    /** Clears a cheque: it is credited to its bank. */
    static String funSetChequeClear(Map<String, String> p, Tables t) {
        Map<String, String> r = t.first("RECEIPT", "COMPANYID", p.get("StrCompanyID"), "PAYID", p.get("PaymentID"));
        if (r == null) {
            return "false";
        }
        t.update("RECEIPT", Tables.row("CLEARED", "true"), "PAYID", r.get("PAYID"));
        if (r.get("BANKID") != null && !r.get("BANKID").isEmpty()) {
            bankEntry(t, r.get("COMPANYID"), r.get("BANKID"), "Cheque " + r.get("CHEQUENO") + " cleared", r.get("AMOUNT"), "");
        }
        return "true";
    }

    /** [{"EMPID","EMPNAME","AMOUNTRECIVE"}] of employees whose collections await confirmation. */
    static String funGetEmployeeListPayment(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", p.get("StrCompanyID"))) {
            List<Map<String, String>> open = t.select("RECEIPT", "EMPID", u.get("USERID"), "RECEIVED", "false");
            if (!open.isEmpty()) {
                rows.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME"),
                        "AMOUNTRECIVE", amt(sum(open, "AMOUNT"))));
            }
        }
        return Tables.json(rows);
    }

    /** The collections of one employee awaiting confirmation. */
    static String funGetCustomerListPayment(Map<String, String> p, Tables t) {
        return receipts(t, t.select("RECEIPT", "COMPANYID", p.get("StrCompanyID"),
                "EMPID", p.get("StrSelectdUserID"), "RECEIVED", "false"));
    }

    /** Confirms a collection as received. */
    static String funRecivePayment(Map<String, String> p, Tables t) {
        return t.update("RECEIPT", Tables.row("RECEIVED", "true"), "COMPANYID", p.get("StrCompanyID"),
                "PAYID", p.get("PaymentID")) == 1 ? "true" : "false";
    }

    private static String receipts(Tables t, List<Map<String, String>> list) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : list) {
            Map<String, String> lead = t.first("LEAD", "LEADID", r.get("LEADID"));
            Map<String, String> inv = t.first("INVOICE", "TRANSID", r.get("INVOICEID"));
            rows.add(Tables.row("TRANSID", r.get("PAYID"), "COMPANY", lead == null ? "" : lead.get("COMPANYNAME"),
                    "HEADER", inv == null ? "" : inv.get("PRODUCTNAME"), "CHEQUENO", "CHEQUE".equals(r.get("MODE")) ? r.get("CHEQUENO") : "NA",
                    "AMOUNTRECIVE", r.get("AMOUNT")));
        }
        return Tables.json(rows);
    }

    private static void bankEntry(Tables t, String comp, String bank, String remark, String in, String out) {
        t.insert("BANK_TRANS", "TRANSID", Tables.row("COMPANYID", comp, "BANKID", bank, "DATE", today(),
                "REMARK", remark, "RECIVE", in, "MAKE", out));
    }

    private static double received(Tables t, String invoice) {
        return sum(t.select("RECEIPT", "INVOICEID", invoice, "BOUNCED", "false"), "AMOUNT");
    }

    static double outstanding(Tables t, Map<String, String> inv) {
        return num(inv.get("AMOUNT")) - received(t, inv.get("TRANSID"))
                - sum(t.select("BAD_DEBT", "INVOICEID", inv.get("TRANSID")), "AMOUNT");
    }

    private static double sum(List<Map<String, String>> rows, String col) {
        double s = 0;
        for (Map<String, String> r : rows) {
            s += num(r.get(col));
        }
        return s;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String amt(double d) {
        return String.format(java.util.Locale.US, "%.2f", d);
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }
}
