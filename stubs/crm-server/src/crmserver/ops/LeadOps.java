/*
 * Answers the lead listing, adding, grouping, visibility and nearby requests from the in-memory
 * Tables. Most lists start from shown (the company's leads not marked HIDDEN) and are narrowed by
 * team, which follows USER.SENIORID links to take in the user and every junior at any depth, by
 * owned, or by filter, then rendered to JSON through leadRow or datedList. A lead's business stage
 * comes from stageOf: its LEADSTAGEID row, else the first LEAD_STAGE row of its STAGE type.
 * Several writes change the row maps returned by Tables in place, so the next request sees them.
 */
package crmserver.ops;

import com.google.gson.Gson;

import crmserver.Registry;
import crmserver.Tables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in server ops for finding, adding and grouping leads: what the lead screens
 * (Add_New_Lead, EditLead, SearchLead, the lead, funnel and visibility tabs, groups, sources,
 * stages, references, hidden and nearby leads) ask the company and central servers.
 * Tables: LEAD (STAGE "0"/"1"/"2"; LEADSTAGEID, FUNNELMODE "Hot"/"Warm"/"Cold" and VISIBILITY
 * "PUBLIC"/"PRIVATE"/"SHARED" where set), LEAD_STAGE, LEAD_SOURCE, LEAD_GROUP, LEAD_SHARE, PREFIX,
 * COUNTRY, DEPARTMENT, INDUSTRY, REFERENCE, FUNNEL_QUESTION, FUNNEL_ANSWER; APP_CALL (the calls dialled
 * from the screens) makes the frequent list. The business and WhatsApp profiles and extra numbers the
 * lead screens use come from MessageOps and CallOps.
 */
public final class LeadOps {
    private static final String[] STAGE_OF_TYPE = {"0", "1", "2"};

    public static void register(Registry r) {
        r.add("FunGetPrefix", (p, t) -> list(t, "PREFIX", p.get("StrCompanyID"), "PREFIX"));
        r.add("FunGetLeadSourceMaster", (p, t) -> list(t, "LEAD_SOURCE", p.get("StrCompanyID"), "LSID", "DESCRIPTION"));
        r.add("FunGetDepartmentMaster", (p, t) -> list(t, "DEPARTMENT", p.get("StrCompanyID"), "DEPTID", "DEPARTMENT"));
        r.add("FunGetIndustryTypeMaster", (p, t) -> list(t, "INDUSTRY", p.get("StrCompanyID"), "INDID", "INDUSTRY"));
        r.add("FunGetCountryDetails", (p, t) -> list(t, "COUNTRY", null, "CID", "COUNTRYNAME"));
        r.add("FunAddNewLead", (p, t) -> addLead(p, t, false));
        r.add("FunAddNewLeadForEnquiry", (p, t) -> addLead(p, t, true));
        r.add("FunGetLeadAddress", LeadOps::funGetLeadAddress);
        r.add("FunSetLeadAddress", LeadOps::funSetLeadAddress);

        r.add("FunGetMyLeadSearch", LeadOps::funGetMyLeadSearch);
        r.add("FunGetMyCustomer", (p, t) -> leadList(t, shown(t, p.get("StrCompanyID"))));
        r.add("FunGetMyRecentLead", LeadOps::funGetMyRecentLead);
        r.add("FungGetFrequentList", LeadOps::funGetFrequentList);
        r.add("FunGetFavoriteList", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrUserID")), "FAVOURITE", "True")));
        r.add("FungGetSetFavorite", LeadOps::funGetSetFavorite);
        r.add("FunGetCustomerList", LeadOps::funGetCustomerList);

        r.add("FunGetMyLeadProspect", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrLoginID")), "STAGE", "0")));
        r.add("FunGetMyLeadOpportunity", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrLoginID")), "STAGE", "1")));
        r.add("FunGetMyLeadCustomer", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrLoginID")), "STAGE", "2")));
        r.add("FunGetMyTeamLeadProspect", (p, t) -> leadList(t, filter(owned(t, p.get("StrCompanyID"), p.get("StrLoginID")), "STAGE", "0")));
        r.add("FunGetMyTeamLeadOpportunity", (p, t) -> leadList(t, filter(owned(t, p.get("StrCompanyID"), p.get("StrLoginID")), "STAGE", "1")));
        r.add("FunGetMyTeamLeadCustomer", (p, t) -> leadList(t, filter(owned(t, p.get("StrCompanyID"), p.get("StrLoginID")), "STAGE", "2")));
        r.add("FunGetLeadCount", (p, t) -> counts(team(t, p.get("StrCompanyID"), p.get("StrEmpID")), "STAGE", STAGE_OF_TYPE));

        r.add("FunGetMySalesFunnelHOTLead", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrLoginID")), "FUNNELMODE", "Hot")));
        r.add("FunGetMySalesFunnelWARMLead", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrLoginID")), "FUNNELMODE", "Warm")));
        r.add("FunGetMySalesFunnelCOLDLead", (p, t) -> leadList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrLoginID")), "FUNNELMODE", "Cold")));
        r.add("FunGetFunnelLeadCount", (p, t) -> counts(team(t, p.get("StrCompanyID"), p.get("StrEmpID")), "FUNNELMODE", "Hot", "Warm", "Cold"));
        r.add("FunGetSalesFunnelMaster", LeadOps::funGetSalesFunnelMaster);
        r.add("FunSetSalesFunnelTrans", LeadOps::funSetSalesFunnelTrans);

        r.add("FunGetLeadGroup", LeadOps::funGetLeadGroup);
        r.add("FunGetLeadGroupDetailView", (p, t) -> datedList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrUserID")), "GROUPID", p.get("StrGroupID"))));
        r.add("FunGetLeadSource", LeadOps::funGetLeadSource);
        r.add("FunGetLeadSourceDetailView", (p, t) -> datedList(t, filter(team(t, p.get("StrCompanyID"), p.get("StrUserID")), "SOURCEID", p.get("StrSourceID"))));
        r.add("FunGetLeadCubeLeadStage", LeadOps::funGetLeadCubeLeadStage);
        r.add("FunGetLeadCubeLeadStageDetailView", LeadOps::funGetLeadCubeLeadStageDetailView);
        r.add("FunGetLeadCubeLeadStageName", LeadOps::funGetLeadCubeLeadStageName);
        r.add("FunSendLeadCubeLeadStage", LeadOps::funSendLeadCubeLeadStage);

        r.add("FunAddReference", LeadOps::funAddReference);
        r.add("FunGetReferenceList", LeadOps::funGetReferenceList);
        r.add("FunSetHideLead", (p, t) -> setHidden(p, t, "True"));
        r.add("FunSetUnHideLead", (p, t) -> setHidden(p, t, "False"));
        r.add("FunGetHideLead", LeadOps::funGetHideLead);
        r.add("FunGetVisibilityEmployee", LeadOps::funGetVisibilityEmployee);
        r.add("FunSetVisibility", LeadOps::funSetVisibility);
        r.add("FunViewVisibileEmployee", LeadOps::funViewVisibileEmployee);
        r.add("FunGetNearbyLead", LeadOps::funGetNearbyLead);
    }

    /** The company's rows of a master table (all rows when company is null), only the given columns. */
    static String list(Tables t, String table, String company, String... cols) {
        return columns(company == null ? t.rows(table) : t.select(table, "COMPANYID", company), cols);
    }

    /** The rows with only the given columns, as a JSON list. */
    static String columns(List<Map<String, String>> rows, String... cols) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String c : cols) {
                row.put(c, r.get(c));
            }
            found.add(row);
        }
        return Tables.json(found);
    }

    /** The user and every employee below him (USER.SENIORID), at any depth. */
    static Set<String> teamIds(Tables t, String company, String user) {
        Set<String> ids = new TreeSet<>();
        ids.add(user);
        for (int size = 0; size != ids.size(); ) {
            size = ids.size();
            for (Map<String, String> u : t.select("USER", "COMPANYID", company)) {
                if (ids.contains(u.get("SENIORID"))) {
                    ids.add(u.get("USERID"));
                }
            }
        }
        return ids;
    }

    /** The company's leads that are not hidden. */
    static List<Map<String, String>> shown(Tables t, String company) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", company)) {
            if (!"True".equalsIgnoreCase(lead.get("HIDDEN"))) {
                found.add(lead);
            }
        }
        return found;
    }

    /** The leads, not hidden, that the user or his juniors own. */
    static List<Map<String, String>> team(Tables t, String company, String user) {
        Set<String> ids = teamIds(t, company, user);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> lead : shown(t, company)) {
            if (ids.contains(lead.get("EMPID"))) {
                found.add(lead);
            }
        }
        return found;
    }

    /** The leads, not hidden, that this employee owns. */
    static List<Map<String, String>> owned(Tables t, String company, String emp) {
        return filter(shown(t, company), "EMPID", emp);
    }

    static List<Map<String, String>> filter(List<Map<String, String>> leads, String col, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> lead : leads) {
            if (value != null && value.equalsIgnoreCase(lead.get(col))) {
                found.add(lead);
            }
        }
        return found;
    }

    /** [{"COUNT"}] per value, in order. */
    static String counts(List<Map<String, String>> leads, String col, String... values) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String v : values) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("COUNT", filter(leads, col, v).size());
            found.add(row);
        }
        return new Gson().toJson(found);
    }

    /** A lead's contact person: first and last name. */
    static String leadName(Map<String, String> lead) {
        return (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim();
    }

    /** The lead's business stage: its LEADSTAGEID, else the first stage of its STAGE type. */
    static Map<String, String> stageOf(Tables t, Map<String, String> lead) {
        Map<String, String> stage = t.first("LEAD_STAGE", "COMPANYID", lead.get("COMPANYID"), "LEADSTAGEID", lead.get("LEADSTAGEID"));
        return stage != null ? stage : t.first("LEAD_STAGE", "COMPANYID", lead.get("COMPANYID"), "STAGE", lead.get("STAGE"));
    }

    static String userName(Tables t, String userId) {
        Map<String, String> user = t.first("USER", "USERID", userId);
        return user == null ? "" : user.get("USERNAME");
    }

    static String score(Map<String, String> lead) {
        String s = lead.get("SCORE");
        return s == null || s.isEmpty() ? "0" : s;
    }

    /** The lead lists' row: LEADID, COMPANY, LEADNAME, LEADSTAGE, SCORE, EMPNAME, STATUS (favourite). */
    static Map<String, String> leadRow(Tables t, Map<String, String> lead) {
        Map<String, String> stage = stageOf(t, lead);
        return Tables.row("LEADID", lead.get("LEADID"), "COMPANY", lead.get("COMPANYNAME"), "LEADNAME", leadName(lead),
                "LEADSTAGE", stage == null ? "" : stage.get("LEADSTAGENAME"), "SCORE", score(lead),
                "EMPNAME", userName(t, lead.get("EMPID")), "STATUS", String.valueOf("True".equalsIgnoreCase(lead.get("FAVOURITE"))));
    }

    static String leadList(Tables t, List<Map<String, String>> leads) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : leads) {
            rows.add(leadRow(t, lead));
        }
        return Tables.json(rows);
    }

    /** Group, source and stage members: LEADID, COMPANY, LEADNAME, TRANSDATE (added on), SCORE. */
    static String datedList(Tables t, List<Map<String, String>> leads) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : leads) {
            rows.add(Tables.row("LEADID", lead.get("LEADID"), "COMPANY", lead.get("COMPANYNAME"), "LEADNAME", leadName(lead),
                    "TRANSDATE", lead.get("CREATEDATE"), "SCORE", score(lead)));
        }
        return Tables.json(rows);
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** Another lead of the company with this mobile or e-mail, or null. */
    static Map<String, String> duplicate(Tables t, String company, String leadId, String mobile, String email) {
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", company)) {
            boolean sameMobile = !mobile.trim().isEmpty() && mobile.trim().equals(lead.get("MOBILE"));
            boolean sameEmail = !email.trim().isEmpty() && email.trim().equalsIgnoreCase(lead.get("EMAIL"));
            if ((sameMobile || sameEmail) && !lead.get("LEADID").equals(leadId)) {
                return lead;
            }
        }
        return null;
    }

    /** A new Prospect of the user; "true" or its id (for the enquiry), a message or "0" when it exists. */
    static String addLead(Map<String, String> p, Tables t, boolean forEnquiry) {
        String company = p.get("StrCompanyID");
        p.replaceAll((k, v) -> v == null ? "" : v.trim());
        if (duplicate(t, company, "", p.get("StrMobileNumber"), p.get("StrEmail")) != null) {
            return forEnquiry ? "0" : "Lead with this mobile number or email already exists";
        }
        Map<String, String> stage = t.first("LEAD_STAGE", "COMPANYID", company, "STAGE", "0");
        Map<String, String> lead = t.insert("LEAD", "LEADID", Tables.row("COMPANYID", company, "EMPID", p.get("StrLoginID"),
                "FIRSTNAME", p.get("StrFirstName"), "LASTNAME", p.get("StrLastName"), "DESIGNATION", p.get("StrDesignation"),
                "COMPANYNAME", p.get("StrCompanyName"), "EMAIL", p.get("StrEmail"), "MOBILE", p.get("StrMobileNumber"),
                "PHONE", p.get("StrPhoneNumber"), "WEBSITE", p.get("StrWebSite"), "ADDRESS1", "", "ADDRESS2", "", "CITY", "",
                "STATE", "", "COUNTRY", "India", "ZIP", "", "INDUSTRY", "", "NOTE", p.get("StrNotes"), "STAGE", "0",
                "LEADSTAGEID", stage == null ? "" : stage.get("LEADSTAGEID"), "SCORE", "0",
                "SOURCEID", p.get("StrLeadSourceID"), "GROUPID", "", "BPID", p.get("StrBusinessProfileID"),
                "FAVOURITE", "False", "HIDDEN", "False", "BIRTHDATE", "null", "ANNIVERSARYDATE", "null", "IMAGE", "NA",
                "LATITUDE", "", "LONGITUDE", "", "CREATEDATE", today(), "VISIBILITY", "PRIVATE"));
        return forEnquiry ? lead.get("LEADID") : "true";
    }

    /** [{address, contact, COUNTRY (CID), DEPTID, INDID and INDUSTRY (its INDID)}] of the lead. */
    static String funGetLeadAddress(Map<String, String> p, Tables t) {
        Map<String, String> lead = t.first("LEAD", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        if (lead == null) {
            return "[]";
        }
        Map<String, String> country = t.first("COUNTRY", "COUNTRYNAME", lead.get("COUNTRY"));
        Map<String, String> industry = t.first("INDUSTRY", "COMPANYID", lead.get("COMPANYID"), "INDUSTRY", lead.get("INDUSTRY"));
        String indId = industry == null ? "" : industry.get("INDID");
        Map<String, String> row = Tables.row("ADDRESS1", lead.get("ADDRESS1"), "ADDRESS2", lead.get("ADDRESS2"),
                "CITY", lead.get("CITY"), "STATE", lead.get("STATE"), "ZIP", lead.get("ZIP"), "MOBILE", lead.get("MOBILE"),
                "EMAIL", lead.get("EMAIL"), "COUNTRY", country == null ? "" : country.get("CID"),
                "DEPTID", lead.getOrDefault("DEPTID", ""), "INDID", indId, "INDUSTRY", indId,
                "WEBSITE", lead.get("WEBSITE"), "PHONE", lead.get("PHONE"), "GSTIN", lead.getOrDefault("GSTIN", "null"));
        return Tables.json(Arrays.asList(row));
    }

    /** "FALSE" when another lead has the mobile or e-mail, else saves and "TRUE". */
    static String funSetLeadAddress(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID");
        Map<String, String> lead = t.first("LEAD", "COMPANYID", company, "LEADID", p.get("StrLeadID"));
        if (lead == null || duplicate(t, company, lead.get("LEADID"), p.get("StrMobileNo"), p.get("StrEmail")) != null) {
            return "FALSE";
        }
        Map<String, String> country = t.first("COUNTRY", "CID", p.get("StrCountry"));
        Map<String, String> industry = t.first("INDUSTRY", "COMPANYID", company, "INDID", p.get("StrIndustryID"));
        Map<String, String> dept = t.first("DEPARTMENT", "COMPANYID", company, "DEPTID", p.get("StrDepartmentID"));
        lead.putAll(Tables.row("ADDRESS1", p.get("StrAddress1"), "ADDRESS2", p.get("StrAddress2"), "CITY", p.get("StrCity"),
                "STATE", p.get("StrState"), "ZIP", p.get("StrZip"), "MOBILE", p.get("StrMobileNo"), "EMAIL", p.get("StrEmail"),
                "WEBSITE", p.get("StrWebsite"), "PHONE", p.get("StrPhone"), "GSTIN", p.get("StrGSTNumber"),
                "DEPTID", p.get("StrDepartmentID"), "DEPARTMENT", dept == null ? "" : dept.get("DEPARTMENT")));
        if (country != null) {
            lead.put("COUNTRY", country.get("COUNTRYNAME"));
        }
        if (industry != null) {
            lead.put("INDUSTRY", industry.get("INDUSTRY"));
        }
        return "TRUE";
    }

    /** The user's team leads whose company, person, mobile or e-mail contains the text. */
    static String funGetMyLeadSearch(Map<String, String> p, Tables t) {
        String text = p.get("StrSearch").trim().toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> lead : team(t, p.get("StrCompanyID"), p.get("StrLoginID"))) {
            String all = (lead.get("COMPANYNAME") + " " + leadName(lead) + " " + lead.get("MOBILE") + " " + lead.get("EMAIL")).toLowerCase();
            if (all.contains(text)) {
                found.add(lead);
            }
        }
        return leadList(t, found);
    }

    private static Date created(Map<String, String> lead) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy").parse(lead.get("CREATEDATE"));
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    /** The user's ten newest team leads. */
    static String funGetMyRecentLead(Map<String, String> p, Tables t) {
        List<Map<String, String>> leads = team(t, p.get("StrCompanyID"), p.get("StrLoginID"));
        leads.sort(Comparator.comparing(LeadOps::created).thenComparing(l -> Long.parseLong(l.get("LEADID"))).reversed());
        return leadList(t, leads.subList(0, Math.min(10, leads.size())));
    }

    /** The team leads the user has called (APP_CALL), most called first. */
    static String funGetFrequentList(Map<String, String> p, Tables t) {
        List<Map<String, String>> leads = new ArrayList<>();
        Map<String, Integer> calls = new LinkedHashMap<>();
        for (Map<String, String> lead : team(t, p.get("StrCompanyID"), p.get("StrUserID"))) {
            int n = t.select("APP_CALL", "USERID", p.get("StrUserID"), "LEADID", lead.get("LEADID")).size();
            if (n > 0) {
                leads.add(lead);
                calls.put(lead.get("LEADID"), n);
            }
        }
        leads.sort(Comparator.comparing((Map<String, String> l) -> calls.get(l.get("LEADID"))).reversed());
        return leadList(t, leads);
    }

    /** Toggles the lead's favourite star (no flag is sent). */
    static String funGetSetFavorite(Map<String, String> p, Tables t) {
        Map<String, String> lead = t.first("LEAD", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        if (lead == null) {
            return "False";
        }
        lead.put("FAVOURITE", "True".equalsIgnoreCase(lead.get("FAVOURITE")) ? "False" : "True");
        return "True";
    }

    /** [{LEADID, COMPANY, LEADNAME}] of the company's leads whose company or person contains the text. */
    static String funGetCustomerList(Map<String, String> p, Tables t) {
        String text = p.get("StrFilter").trim().toLowerCase();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : shown(t, p.get("StrCompanyID"))) {
            if ((lead.get("COMPANYNAME") + " " + leadName(lead)).toLowerCase().contains(text)) {
                rows.add(Tables.row("LEADID", lead.get("LEADID"), "COMPANY", lead.get("COMPANYNAME"), "LEADNAME", leadName(lead)));
            }
        }
        return Tables.json(rows);
    }

    /** The company's funnel questions, STATUS "TRUE" where the lead (or cold call) has ticked them. */
    static String funGetSalesFunnelMaster(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> q : t.select("FUNNEL_QUESTION", "COMPANYID", p.get("StrCompanyID"))) {
            boolean ticked = t.first("FUNNEL_ANSWER", "COMPANYID", p.get("StrCompanyID"), "LEADID", nonNull(p.get("StrLeadID")),
                    "CALLID", nonNull(p.get("StrCallID")), "FUNNELID", q.get("FUNNELID")) != null;
            rows.add(Tables.row("FUNNELID", q.get("FUNNELID"), "QUESTION", q.get("QUESTION"), "STATUS", ticked ? "TRUE" : "FALSE"));
        }
        return Tables.json(rows);
    }

    /** Replaces the lead's (or cold call's) ticked questions with the sent ids. */
    static String funSetSalesFunnelTrans(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID"), lead = nonNull(p.get("StrLeadID")), call = nonNull(p.get("StrCallID"));
        t.rows("FUNNEL_ANSWER").removeAll(t.select("FUNNEL_ANSWER", "COMPANYID", company, "LEADID", lead, "CALLID", call));
        for (String id : nonNull(p.get("StrValidID")).split(",")) {
            if (!id.trim().isEmpty()) {
                t.rows("FUNNEL_ANSWER").add(Tables.row("COMPANYID", company, "LEADID", lead, "CALLID", call, "FUNNELID", id.trim()));
            }
        }
        return "True";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** [{GROUPID, GROUPNAME, CNT (the user's team leads in it)}]. */
    static String funGetLeadGroup(Map<String, String> p, Tables t) {
        List<Map<String, String>> leads = team(t, p.get("StrCompanyID"), p.get("StrUserID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : t.select("LEAD_GROUP", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("GROUPID", g.get("GROUPID"), "GROUPNAME", g.get("GROUPNAME"),
                    "CNT", String.valueOf(filter(leads, "GROUPID", g.get("GROUPID")).size())));
        }
        return Tables.json(rows);
    }

    /** [{LSID, DESCRIPTION, CNT (the user's team leads from it)}]. */
    static String funGetLeadSource(Map<String, String> p, Tables t) {
        List<Map<String, String>> leads = team(t, p.get("StrCompanyID"), p.get("StrUserID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : t.select("LEAD_SOURCE", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("LSID", s.get("LSID"), "DESCRIPTION", s.get("DESCRIPTION"),
                    "CNT", String.valueOf(filter(leads, "SOURCEID", s.get("LSID")).size())));
        }
        return Tables.json(rows);
    }

    private static List<Map<String, String>> inStage(Tables t, List<Map<String, String>> leads, String stageId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> lead : leads) {
            Map<String, String> stage = stageOf(t, lead);
            if (stage != null && stage.get("LEADSTAGEID").equals(stageId)) {
                found.add(lead);
            }
        }
        return found;
    }

    /** [{LEADSTAGEID, LEADSTAGENAME, SCNT (the user's team leads at it)}]. */
    static String funGetLeadCubeLeadStage(Map<String, String> p, Tables t) {
        List<Map<String, String>> leads = team(t, p.get("StrCompanyID"), p.get("StrUserID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : t.select("LEAD_STAGE", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("LEADSTAGEID", s.get("LEADSTAGEID"), "LEADSTAGENAME", s.get("LEADSTAGENAME"),
                    "SCNT", String.valueOf(inStage(t, leads, s.get("LEADSTAGEID")).size())));
        }
        return Tables.json(rows);
    }

    static String funGetLeadCubeLeadStageDetailView(Map<String, String> p, Tables t) {
        return datedList(t, inStage(t, team(t, p.get("StrCompanyID"), p.get("StrUserID")), p.get("StrLeadStageID")));
    }

    /** [{LEADSTAGEID, LEADSTAGENAME, STATUS ("TRUE" up to the lead's stage)}]. */
    static String funGetLeadCubeLeadStageName(Map<String, String> p, Tables t) {
        Map<String, String> lead = t.first("LEAD", "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        Map<String, String> current = lead == null ? null : stageOf(t, lead);
        boolean reached = current != null;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> s : t.select("LEAD_STAGE", "COMPANYID", p.get("StrCompanyID"))) {
            rows.add(Tables.row("LEADSTAGEID", s.get("LEADSTAGEID"), "LEADSTAGENAME", s.get("LEADSTAGENAME"),
                    "STATUS", reached ? "TRUE" : "FALSE"));
            reached &= s != current;
        }
        return Tables.json(rows);
    }

    /** Moves the lead to the stage (and its Prospect/Opportunity/Customer type). */
    static String funSendLeadCubeLeadStage(Map<String, String> p, Tables t) {
        Map<String, String> stage = t.first("LEAD_STAGE", "COMPANYID", p.get("StrCompanyID"), "LEADSTAGEID", p.get("StrLeadStageID"));
        if (stage == null) {
            return "false";
        }
        int n = t.update("LEAD", Tables.row("LEADSTAGEID", stage.get("LEADSTAGEID"), "STAGE", stage.get("STAGE")),
                "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        return n > 0 ? "True" : "false";
    }

    /** A person the lead referred; "FALSE" when the e-mail is known already. */
    static String funAddReference(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID");
        if (t.first("REFERENCE", "COMPANYID", company, "EMAIL", p.get("EmailAddress").trim()) != null
                || t.first("LEAD", "COMPANYID", company, "LEADID", p.get("LeadID")) == null) {
            return "FALSE";
        }
        t.insert("REFERENCE", "REFID", Tables.row("COMPANYID", company, "EMPID", p.get("StrEmpId"), "LEADID", p.get("LeadID"),
                "FIRSTNAME", p.get("ReferneceFName"), "LASTNAME", p.get("ReferneceLName"),
                "DESIGNATION", p.get("ReferneceDesignation"), "MOBILE", p.get("StrMobileNo"), "EMAIL", p.get("EmailAddress").trim(),
                "COMPANY", p.get("StrCompanyName"), "DESCRIPTION", p.get("StrDescription"), "TRANSDATE", today()));
        return "True";
    }

    /** The references the employee took, with the referring lead ("LEAD COMPANY" has a space). */
    static String funGetReferenceList(Map<String, String> p, Tables t) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : t.select("REFERENCE", "COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEMPID"))) {
            Map<String, String> lead = t.first("LEAD", "LEADID", r.get("LEADID"));
            String[] name = lead == null ? new String[] {"", ""} : new String[] {lead.get("FIRSTNAME"), lead.get("LASTNAME")};
            rows.add(Tables.row("REF_FIRSTNAME", r.get("FIRSTNAME"), "REF_LASTNAME", r.get("LASTNAME"), "COMPANY", r.get("COMPANY"),
                    "EMAILID", r.get("EMAIL"), "NUMBER", r.get("MOBILE"), "DESIGNATION", r.get("DESIGNATION"),
                    "LED_FIRSTNAME", name[0], "LED_LASTNAME", name[1], "TRANSDATE", r.get("TRANSDATE"),
                    "LEAD COMPANY", lead == null ? "" : lead.get("COMPANYNAME")));
        }
        return Tables.json(rows);
    }

    static String setHidden(Map<String, String> p, Tables t, String hidden) {
        int n = t.update("LEAD", Tables.row("HIDDEN", hidden), "COMPANYID", p.get("StrCompanyID"), "LEADID", p.get("StrLeadID"));
        return n > 0 ? "True" : "False";
    }

    /** [{LEADID, LEADNAME, COMPANY}] of the hidden leads of the user's team. */
    static String funGetHideLead(Map<String, String> p, Tables t) {
        Set<String> ids = teamIds(t, p.get("StrCompanyID"), p.get("StrEmpID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", p.get("StrCompanyID"), "HIDDEN", "True")) {
            if (ids.contains(lead.get("EMPID"))) {
                rows.add(Tables.row("LEADID", lead.get("LEADID"), "LEADNAME", leadName(lead), "COMPANY", lead.get("COMPANYNAME")));
            }
        }
        return Tables.json(rows);
    }

    /** The company's other employees, VISIBILESTATUS "true" for those the lead is shared with. */
    static String funGetVisibilityEmployee(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", company)) {
            if (!u.get("USERID").equals(p.get("StrUserID"))) {
                boolean shared = t.first("LEAD_SHARE", "COMPANYID", company, "LEADID", p.get("StrLeadID"), "EMPID", u.get("USERID")) != null;
                rows.add(Tables.row("EMPID", u.get("USERID"), "EMPNAME", u.get("USERNAME"), "VISIBILESTATUS", String.valueOf(shared)));
            }
        }
        return Tables.json(rows);
    }

    /** Sets the lead PUBLIC, PRIVATE or SHARED with the listed employees. */
    static String funSetVisibility(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID"), leadId = p.get("StrLeadID");
        if (t.update("LEAD", Tables.row("VISIBILITY", p.get("StrMode").toUpperCase()), "COMPANYID", company, "LEADID", leadId) == 0) {
            return "FALSE";
        }
        t.rows("LEAD_SHARE").removeAll(t.select("LEAD_SHARE", "COMPANYID", company, "LEADID", leadId));
        if (p.get("StrMode").equalsIgnoreCase("SHARED")) {
            for (String id : nonNull(p.get("StrUserID")).split(",")) {
                if (!id.trim().isEmpty()) {
                    t.rows("LEAD_SHARE").add(Tables.row("COMPANYID", company, "LEADID", leadId, "EMPID", id.trim()));
                }
            }
        }
        return "TRUE";
    }

    /** {"Table": others' public leads, "Table1": leads shared with the user}. */
    static String funViewVisibileEmployee(Map<String, String> p, Tables t) {
        String company = p.get("StrCompanyID"), user = p.get("StrUserID");
        List<Map<String, String>> open = new ArrayList<>(), shared = new ArrayList<>();
        for (Map<String, String> lead : shown(t, company)) {
            if (lead.get("EMPID").equals(user)) {
                continue;
            }
            if ("PUBLIC".equalsIgnoreCase(lead.get("VISIBILITY"))) {
                open.add(visibleRow(t, lead));
            } else if ("SHARED".equalsIgnoreCase(lead.get("VISIBILITY"))
                    && t.first("LEAD_SHARE", "COMPANYID", company, "LEADID", lead.get("LEADID"), "EMPID", user) != null) {
                shared.add(visibleRow(t, lead));
            }
        }
        Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
        tables.put("Table", open);
        tables.put("Table1", shared);
        return new Gson().toJson(tables);
    }

    private static Map<String, String> visibleRow(Tables t, Map<String, String> lead) {
        Map<String, String> row = leadRow(t, lead);
        row.remove("LEADSTAGE");
        row.put("TRANSDATE", lead.get("CREATEDATE"));
        return row;
    }

    /** The company's leads within iDistance km of the position, nearest first, with POSITION1/2. */
    static String funGetNearbyLead(Map<String, String> p, Tables t) {
        double lat = Double.parseDouble(p.get("StrPosition1")), lng = Double.parseDouble(p.get("StrPosition2"));
        double km = Double.parseDouble(p.get("iDistance"));
        List<Map<String, String>> leads = new ArrayList<>();
        Map<String, Double> away = new LinkedHashMap<>();
        for (Map<String, String> lead : shown(t, p.get("StrCompId"))) {
            try {
                double d = distanceKm(lat, lng, Double.parseDouble(lead.get("LATITUDE")), Double.parseDouble(lead.get("LONGITUDE")));
                if (d <= km) {
                    leads.add(lead);
                    away.put(lead.get("LEADID"), d);
                }
            } catch (NumberFormatException | NullPointerException e) {
                // a lead without a position is nowhere near
            }
        }
        leads.sort(Comparator.comparing(l -> away.get(l.get("LEADID"))));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> lead : leads) {
            Map<String, String> row = leadRow(t, lead);
            row.put("POSITION1", lead.get("LATITUDE"));
            row.put("POSITION2", lead.get("LONGITUDE"));
            rows.add(row);
        }
        return Tables.json(rows);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
