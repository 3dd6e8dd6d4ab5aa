package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server ops for quotations, invoices, products and projects: what QuotationEnquiry,
 * ProductSelect, TaxActivity, FinalQuotationPage, ViewQuotation(Details), CashInvoice, ProductHistory,
 * the showcase sync behind ShowCaseList, ProjectDetails, MilestoneDetails, TaskList, TaskDetails and ProjectListActivity ask the company server.
 * Tables: SHOWCASE (PHOTO an image address), ENQUIRY and PRODUCT (EnquiryOps'), TAX, TERMS (MODE "QUOTATION"/"INVOICE"), QUOTATION (KIND quotation, invoice
 * or linked product; UNIQUENO "null" for linked products; totals recomputed from its lines and taxes),
 * QUOTATION_PRODUCT, QUOTATION_TAX (ISTAXPER "TRUE" percent / "FALSE" rupees); PROJECT (LIVE "True"/"False"), MILESTONE, PROJECT_TASK (ENDDATE "" = open),
 * PROJECT_TIME (TASKTIME "hh:mm"). Dates dd/MM/yyyy.
 */
public final class QuotationOps {
    private static final String QUOTATION = "QUOTATION", INVOICE = "INVOICE", PRODUCT = "PRODUCT";

    /** [{LEADID, NAME, COMPANY}] of the user's leads that have a quotation. */
    static String funQuotationList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrUserID"))) {
            if (t.first("QUOTATION", "LEADID", lead.get("LEADID"), "KIND", QUOTATION) != null) {
                rows.add(Tables.row("LEADID", lead.get("LEADID"), "NAME", lead.get("FIRSTNAME") + " " + lead.get("LASTNAME"),
                        "COMPANY", lead.get("COMPANYNAME")));
            }
        }
        return Tables.json(rows);
    }

    /** The lead's enquiries with their product names. */
    static String funGetLeadEnquiry(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : t.select("ENQUIRY", "COMPANYID", p.get("StrCompId"), "LEADID", p.get("StrLeadID"))) {
            Map<String, String> stage = t.first("ENQUIRY_STAGE", "ENQUIRYSTAGEID", e.get("ENQUIRYSTAGEID"));
            rows.add(Tables.row("INQUIRYID", e.get("ENQUIRYID"), "REQUIRMENT", e.get("REQUIREMENT"),
                    "PRODUCTNAME", t.first("PRODUCT", "PRODUCTID", e.get("PRODUCTID")).get("PRODUCTNAME"),
                    "FORECAST", e.get("FORECAST"), "STAGE", stage == null ? "" : stage.get("STAGE"),
                    "EXPAMOUNT", e.get("EXPAMOUNT"), "TRANSDATE", e.get("INQDATE")));
        }
        return Tables.json(rows);
    }

    static String funGetTaxMaster(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> tax : t.select("TAX", "COMPANYID", p.get("StrCompID"))) {
            rows.add(Tables.row("TAXID", tax.get("TAXID"), "TAXNAME", tax.get("TAXNAME"), "TAXPERCENT", tax.get("TAXPERCENT")));
        }
        return Tables.json(rows);
    }

    /** [{TCID, TC_DESC}] of the document type StrMode. */
    static String funGetTermsConditions(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> tc : t.select("TERMS", "COMPANYID", p.get("StrCompID"), "MODE", p.get("StrMode"))) {
            rows.add(Tables.row("TCID", tc.get("TCID"), "TC_DESC", tc.get("TC_DESC")));
        }
        return Tables.json(rows);
    }

    /** A new quotation, invoice or linked product header; returns its id. */
    static String master(Map<String, String> p, Tables t, String kind) {
        Map<String, String> q = t.insert("QUOTATION", "QUOTATIONID", Tables.row("COMPANYID", p.get("StrCompID"),
                "USERID", p.get("StrUserID"), "LEADID", p.get("LeadID"), "KIND", kind, "TRANSDATE", today(),
                "DISCOUNT", p.get("StrDiscount"), "DELIVERYDATE", p.get("StrDeliveryDate"),
                "TERMSID", value(p.get("StrTermsID")), "CCEMAIL", value(p.get("StrCCEmail")),
                "APPROVEEMAIL", value(p.get("StrApproveEmail")), "GSTNO", value(p.get("StrGstNo")),
                "ISINTERSTATE", value(p.get("IsInterstate")), "ENQUIRYID", value(p.get("StrEnquiryID"))));
        String year = today().substring(6);
        q.put("UNIQUENO", kind.equals(QUOTATION) ? "Q/" + q.get("QUOTATIONID") + "/" + year
                : kind.equals(INVOICE) ? "I/" + q.get("QUOTATIONID") + "/" + year : "null");
        total(t, q);
        return q.get("QUOTATIONID");
    }

    /** A product line (discount in rupees or percent); the header's totals follow. */
    static String detailsProduct(Map<String, String> p, Tables t, String id) {
        t.rows("QUOTATION_PRODUCT").add(Tables.row("QUOTATIONID", id, "PRODUCTID", p.get("StrProdID"),
                "QTY", p.get("StrQty"), "PRICE", p.get("StrPrice"), "PRODUCTTAX", p.get("StrProductTax"),
                "RSDISCOUNT", value(p.get("StrRsDiscount")), "PERDISCOUNT", value(p.get("StrPerDiscount")),
                "REMARK", p.get("StrRemark")));
        total(t, t.first("QUOTATION", "QUOTATIONID", id));
        return "TRUE";
    }

    static String detailsTax(Map<String, String> p, Tables t, String id) {
        t.rows("QUOTATION_TAX").add(Tables.row("QUOTATIONID", id, "TAXID", p.get("StrTaxID"),
                "TAXVALUE", p.get("StrTaxValue"), "ISTAXPER", p.get("ISTaxPer")));
        total(t, t.first("QUOTATION", "QUOTATIONID", id));
        return "TRUE";
    }

    /** Product cost (lines less their discounts plus their tax, less the header discount), tax and grand total. */
    private static void total(Tables t, Map<String, String> q) {
        double cost = 0;
        for (Map<String, String> line : t.select("QUOTATION_PRODUCT", "QUOTATIONID", q.get("QUOTATIONID"))) {
            double amount = number(line.get("QTY")) * number(line.get("PRICE"));
            amount -= number(line.get("RSDISCOUNT")) + amount * number(line.get("PERDISCOUNT")) / 100;
            cost += amount + amount * number(line.get("PRODUCTTAX")) / 100;
        }
        cost -= number(q.get("DISCOUNT"));
        double tax = 0;
        for (Map<String, String> line : t.select("QUOTATION_TAX", "QUOTATIONID", q.get("QUOTATIONID"))) {
            tax += "TRUE".equals(line.get("ISTAXPER")) ? cost * number(line.get("TAXVALUE")) / 100 : number(line.get("TAXVALUE"));
        }
        q.put("TOTALCOST", money(cost));
        q.put("TAXCOST", money(tax));
        q.put("GRANDTOTAL", money(cost + tax));
    }

    /** [{QUOTATIONID, TRANSDATE, GRANDTOTAL, UNIQUENO}] of the lead's documents of the kind. */
    static String view(Map<String, String> p, Tables t, String kind) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> q : t.select("QUOTATION", "COMPANYID", p.get("StrCompID"), "LEADID", p.get("LeadID"),
                "KIND", kind)) {
            rows.add(Tables.row("QUOTATIONID", q.get("QUOTATIONID"), "TRANSDATE", q.get("TRANSDATE"),
                    "GRANDTOTAL", q.get("GRANDTOTAL"), "UNIQUENO", q.get("UNIQUENO")));
        }
        return Tables.json(rows);
    }

    /** [{PRODUCTNAME, QTY, PRIZE}] of a document's lines (id or document number). */
    static String viewDetails(Tables t, String id) {
        Map<String, String> byNumber = t.first("QUOTATION", "UNIQUENO", id);
        if (byNumber != null) {
            id = byNumber.get("QUOTATIONID");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> line : t.select("QUOTATION_PRODUCT", "QUOTATIONID", id)) {
            rows.add(Tables.row("PRODUCTNAME", t.first("PRODUCT", "PRODUCTID", line.get("PRODUCTID")).get("PRODUCTNAME"),
                    "QTY", line.get("QTY"), "PRIZE", line.get("PRICE")));
        }
        return Tables.json(rows);
    }

    /** Resends the document with that number: counts it in RESENT. */
    static String funResendQuotation(Map<String, String> p, Tables t) {
        String no = p.get("StrQuotationID").isEmpty() ? p.get("StrInvoiceID") : p.get("StrQuotationID");
        Map<String, String> q = t.first("QUOTATION", "COMPANYID", p.get("StrCompanyID"), "UNIQUENO", no);
        if (q == null) {
            return "[]";
        }
        q.put("RESENT", String.valueOf((int) number(q.get("RESENT")) + 1));
        return "true";
    }

    /** The address of the PDF copy of the lead's quotation (StrQID) or invoice (StrIID), or NA. */
    static String funGetQuotationInvoiceCopy(Map<String, String> p, Tables t) {
        String id = p.get("StrQID").isEmpty() ? p.get("StrIID") : p.get("StrQID");
        Map<String, String> q = t.first("QUOTATION", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"),
                "QUOTATIONID", id);
        return q == null ? "NA" : "http://android.crm-service.example/Copies/" + q.get("KIND") + "_" + id + ".pdf";
    }

    /** [{SHOWCASE (photo address), SHOWCASEDESC}] of the company's showcase. */
    static String funShowCase(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> sc : t.select("SHOWCASE", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("SHOWCASE", sc.get("PHOTO"), "SHOWCASEDESC", sc.get("DESCRIPTION")));
        }
        return Tables.json(rows);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static double number(String s) {
        return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    public static void register(Registry r) {
        r.add("FunQuotationList", QuotationOps::funQuotationList);
        r.add("FunGetLeadEnquiry", QuotationOps::funGetLeadEnquiry);
        r.add("FunGetTaxMaster", QuotationOps::funGetTaxMaster);
        r.add("FunGetTermsConditions", QuotationOps::funGetTermsConditions);
        r.add("FunGenrateQuotationMaster", (p, t) -> master(p, t, QUOTATION));
        r.add("FunGenrateInvoiceMaster", (p, t) -> master(p, t, INVOICE));
        r.add("FunGenrateLinkProductMaster", (p, t) -> master(p, t, PRODUCT));
        r.add("FunGenrateQuotationDetailsProduct", (p, t) -> detailsProduct(p, t, p.get("StrQuotationID")));
        r.add("FunGenrateInvoiceDetailsProduct", (p, t) -> detailsProduct(p, t, p.get("StrInvoiceID")));
        r.add("FunGenrateLinkProductDetailsProduct", (p, t) -> detailsProduct(p, t, p.get("StrInvoiceID")));
        r.add("FunGenrateQuotationDetailsTax", (p, t) -> detailsTax(p, t, p.get("StrQuotationID")));
        r.add("FunGenrateInvoiceDetailsTax", (p, t) -> detailsTax(p, t, p.get("StrInvoiceID")));
        r.add("FunGenrateLinkProductDetailsTax", (p, t) -> detailsTax(p, t, p.get("StrInvoiceID")));
        r.add("FunViewQuotation", (p, t) -> view(p, t, QUOTATION));
        r.add("FunViewInvoice", (p, t) -> view(p, t, INVOICE));
        r.add("FunViewLinkProduct", (p, t) -> view(p, t, PRODUCT));
        r.add("FunViewQuotationDetails", (p, t) -> viewDetails(t, p.get("StrQuotationID")));
        r.add("FunViewInvoiceDetails", (p, t) -> viewDetails(t, p.get("StrInvoiceID")));
        r.add("FunViewLinkProductDetails", (p, t) -> viewDetails(t, p.get("StrInvoiceID")));
        r.add("FunResendQuotation", QuotationOps::funResendQuotation);
        r.add("FunGetQuotationInvoiceCopyNew", QuotationOps::funGetQuotationInvoiceCopy);
        r.add("FunShowCase", QuotationOps::funShowCase);
        r.add("FunGetProject", QuotationOps::funGetProject);
        r.add("FunGetLiveProject", QuotationOps::funGetLiveProject);
        r.add("FunGetMilestone", QuotationOps::funGetMilestone);
        r.add("FunGetMyProjectTask", QuotationOps::funGetMyProjectTask);
        r.add("FunGetProjectTask", QuotationOps::funGetProjectTask);
        r.add("FunGetProjectTaskTotalHrs", QuotationOps::funGetProjectTaskTotalHrs);
        r.add("FunGetAddProjectTask", QuotationOps::funGetAddProjectTask);
        r.add("FunCloseProjectTask", QuotationOps::funCloseProjectTask);
    }

    /** [{PROJECTID, PROJECTNAME, STARTDATE, ENDDATE, PER}], PER the share of closed tasks. */
    static String funGetProject(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> pr : t.select("PROJECT", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("PROJECTID", pr.get("PROJECTID"), "PROJECTNAME", pr.get("PROJECTNAME"),
                    "STARTDATE", pr.get("STARTDATE"), "ENDDATE", pr.get("ENDDATE"),
                    "PER", percent(t.select("PROJECT_TASK", "PROJECTID", pr.get("PROJECTID")))));
        }
        return Tables.json(rows);
    }

    /** [{PROJECTID, PROJECTNAME}] of the live projects. */
    static String funGetLiveProject(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> pr : t.select("PROJECT", "COMPANYID", p.get("StrCompanyID"), "LIVE", "True")) {
            rows.add(Tables.row("PROJECTID", pr.get("PROJECTID"), "PROJECTNAME", pr.get("PROJECTNAME")));
        }
        return Tables.json(rows);
    }

    /** The project's milestones with their task counts and PER. */
    static String funGetMilestone(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> m : t.select("MILESTONE", "PROJECTID", p.get("StrProjectID"))) {
            List<Map<String, String>> tasks = t.select("PROJECT_TASK", "MILESTONEID", m.get("MILESTONEID"));
            int done = closed(tasks);
            rows.add(Tables.row("MILESTONEID", m.get("MILESTONEID"), "MILESTONE", m.get("MILESTONE"),
                    "STARTDATE", m.get("STARTDATE"), "ENDDATE", m.get("ENDDATE"),
                    "TOTALTASK", String.valueOf(tasks.size()), "INPROGRESS", String.valueOf(tasks.size() - done),
                    "COMPLETE", String.valueOf(done), "PER", percent(tasks)));
        }
        return Tables.json(rows);
    }

    /** The user's project tasks across projects. */
    static String funGetMyProjectTask(Map<String, String> p, Tables t) {
        return taskRows(t, t.select("PROJECT_TASK", "EMPID", p.get("StrEmpID")));
    }

    /** The tasks of one milestone. */
    static String funGetProjectTask(Map<String, String> p, Tables t) {
        return taskRows(t, t.select("PROJECT_TASK", "MILESTONEID", p.get("StrMileStoneID")));
    }

    private static String taskRows(Tables t, List<Map<String, String>> tasks) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> task : tasks) {
            int minutes = 0;
            for (Map<String, String> e : t.select("PROJECT_TIME", "PTASKID", task.get("PTASKID"))) {
                minutes += minutes(e.get("TASKTIME"));
            }
            rows.add(Tables.row("PTASKID", task.get("PTASKID"), "TASKDESC", task.get("TASKDESC"),
                    "STARTDATE", task.get("STARTDATE"), "ENDDATE", task.get("ENDDATE"), "EMPID", task.get("EMPID"),
                    "EXPECTEDTIME", task.get("EXPECTEDTIME"),
                    "CONSUMEDTIME", minutes == 0 ? "" : String.valueOf(minutes / 60.0),
                    "PROJECTID", task.get("PROJECTID"), "MILESTONEID", task.get("MILESTONEID")));
        }
        return Tables.json(rows);
    }

    /** The time entries of a task: [{TASKDATE, TASKTIME, TASKDESC, TRANSID}]. */
    static String funGetProjectTaskTotalHrs(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : t.select("PROJECT_TIME", "PTASKID", p.get("StrTaskID"))) {
            rows.add(Tables.row("TASKDATE", e.get("TASKDATE"), "TASKTIME", e.get("TASKTIME"),
                    "TASKDESC", e.get("TASKDESC"), "TRANSID", e.get("TRANSID")));
        }
        return Tables.json(rows);
    }

    /** Adds a time entry (StrTransID "0") or edits the entry StrTransID. */
    static String funGetAddProjectTask(Map<String, String> p, Tables t) {
        Map<String, String> entry = Tables.row("PTASKID", p.get("StrTaskID"), "EMPID", p.get("StrEmpID"),
                "TASKDATE", p.get("StrTaskDate"), "TASKTIME", p.get("StrTime"), "TASKDESC", p.get("StrDesc"));
        if ("0".equals(p.get("StrTransID"))) {
            t.insert("PROJECT_TIME", "TRANSID", entry);
            return "true";
        }
        return t.update("PROJECT_TIME", entry, "TRANSID", p.get("StrTransID")) == 1 ? "true" : "false";
    }

    static String funCloseProjectTask(Map<String, String> p, Tables t) {
        return t.update("PROJECT_TASK", Tables.row("ENDDATE", today()), "PTASKID", p.get("StrTaskID")) == 1
                ? "True" : "False";
    }

    private static int closed(List<Map<String, String>> tasks) {
        int done = 0;
        for (Map<String, String> task : tasks) {
            if (!task.get("ENDDATE").isEmpty()) {
                done++;
            }
        }
        return done;
    }

    private static String percent(List<Map<String, String>> tasks) {
        return tasks.isEmpty() ? "0" : String.valueOf(closed(tasks) * 100 / tasks.size());
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
    }

    private static int minutes(String hhmm) {
        String[] hm = hhmm.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0);
    }
}
