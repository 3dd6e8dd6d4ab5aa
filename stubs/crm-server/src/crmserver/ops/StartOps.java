package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server ops for the start, registration, licence and app info: what SplashScreen,
 * LoginUser, VendorCodeActivity, OTPPage, Advertisement, AdsActivity, AdDetails, TommorowBirthday,
 * AboutUs, SetCompanyLocation and FreePage ask the central and company servers.
 * The licence ops always refuse (the root README, "The licence").
 */
public final class StartOps {

    public static void register(Registry r) {
        // licence: always refused
        r.add("FunGetVendoreDetail", (p, t) -> "INVALID");
        r.add("FunValidateKeyEmpVendor", (p, t) -> "FALSE");
        r.add("FunValidateVendore", (p, t) -> "FALSE");
        r.add("FunValidateEmpVendor", (p, t) -> "FALSE");
        r.add("FunSendOTP", (p, t) -> "NA");
        r.add("FunEMPSubscribe", (p, t) -> "FALSE");
        r.add("FunSubscribe", (p, t) -> "FALSE");
        // re-binding the device key after the OTP (OTPPage): "UD", the device stays unbound
        r.add("FunReValidateUser", (p, t) -> "UD");
        r.add("FunGetExpiryDate", StartOps::funGetExpiryDate);

        r.add("FunValidateUser", StartOps::funValidateUser);
        r.add("FunGetVendoreCode", StartOps::funGetVendoreCode);
        r.add("FunGetCompanyLogo", StartOps::funGetLogo);
        r.add("FunGetVendoreLogo", StartOps::funGetLogo);
        r.add("FunGetLeadCubeModeStatus", StartOps::funGetLeadCubeModeStatus);
        r.add("FunGetAndroidVersionEmp", (p, t) -> versionAllowed(t, p.get("StrVersion")));
        r.add("FunValidateLeadCubeUpdates", (p, t) -> versionAllowed(t, p.get("StrVersion")));
        r.add("FunGetBusinessPosition", StartOps::funGetBusinessPosition);
        r.add("FunSetBusinessPosition", StartOps::funSetBusinessPosition);
        r.add("FunGetGPSManadatory", StartOps::funGetGPSManadatory);
        r.add("FunGetBlockedNo", StartOps::funGetBlockedNo);
        r.add("FunGetAds", StartOps::funGetAds);
        r.add("FunGetAdvertiseMain", StartOps::funGetAdvertiseMain);
        r.add("FunGetAdvertiseSub", StartOps::funGetAdvertiseSub);
        r.add("FunSetAdvertise", StartOps::funSetAdvertise);
        r.add("FunGetTomorrowsBirthday", StartOps::funGetTomorrowsBirthday);
        r.add("FunLeadCubeAppCall", StartOps::funLeadCubeAppCall);
    }

    /** The company's expiry date; MainDashBoard shows it in its notice. */
    static String funGetExpiryDate(Map<String, String> p, Tables t) {
        Map<String, String> company = t.first("COMPANY", "COMPANYID", p.get("StrCompanyID"));
        return company == null ? "" : company.get("EXPIRYDATE");
    }

    /** "IV" wrong login, "UD" another device's key, else "USERID,USERNAME,USERTYPE". */
    static String funValidateUser(Map<String, String> p, Tables t) {
        Map<String, String> user = t.first("USER", "COMPANYID", p.get("StrCompanyID"),
                "LOGINNAME", p.get("StrLoginName"), "PASSWORD", p.get("StrPassword"));
        if (user == null) {
            return "IV";
        }
        if (!user.get("SERIALKEY").isEmpty() && !user.get("SERIALKEY").equals(p.get("StrSerialID"))) {
            return "UD";
        }
        return user.get("USERID") + "," + user.get("USERNAME") + "," + user.get("USERTYPE");
    }

    /** "COMPANYNAME,VENDORCODE,LOGO" of the user with this mobile ("NA" for no logo), else "NA". */
    static String funGetVendoreCode(Map<String, String> p, Tables t) {
        Map<String, String> user = t.first("USER", "MOBILE", p.get("StrMobile").trim());
        if (user == null) {
            return "NA";
        }
        Map<String, String> company = t.first("COMPANY", "COMPANYID", user.get("COMPANYID"));
        String logo = company.get("LOGO").isEmpty() ? "NA" : company.get("LOGO");
        return company.get("COMPANYNAME") + "," + company.get("VENDORCODE") + "," + logo;
    }

    /** The company's logo, "NA" when it has none. */
    static String funGetLogo(Map<String, String> p, Tables t) {
        Map<String, String> company = t.first("COMPANY", "COMPANYID", p.get("StrCompanyID"));
        return company == null || company.get("LOGO").isEmpty() ? "NA" : company.get("LOGO");
    }

    /** [{"Mode","Status"}] of the company with this vendor code. */
    static String funGetLeadCubeModeStatus(Map<String, String> p, Tables t) {
        Map<String, String> company = t.first("COMPANY", "VENDORCODE", p.get("StrVendoreCode"));
        List<Map<String, String>> modes = new ArrayList<>();
        if (company != null) {
            for (Map<String, String> m : t.select("MODE", "COMPANYID", company.get("COMPANYID"))) {
                modes.add(Tables.row("Mode", m.get("MODE"), "Status", m.get("STATUS")));
            }
        }
        return Tables.json(modes);
    }

    /** "False" for a version below APP_VERSION.MINVERSION, else "True" (also when none is sent). */
    static String versionAllowed(Tables t, String version) {
        Map<String, String> min = t.first("APP_VERSION");
        if (min == null || version == null || version.trim().isEmpty()) {
            return "True";
        }
        String[] a = version.trim().split("\\.");
        String[] b = min.get("MINVERSION").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? "False" : "True";
            }
        }
        return "True";
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** "True" when the company's location is set, else "False". */
    static String funGetBusinessPosition(Map<String, String> p, Tables t) {
        Map<String, String> company = t.first("COMPANY", "COMPANYID", p.get("StrCompanyID"));
        return company != null && !company.get("LATITUDE").isEmpty() && !company.get("LONGITUDE").isEmpty()
                ? "True" : "False";
    }

    static String funSetBusinessPosition(Map<String, String> p, Tables t) {
        int n = t.update("COMPANY", Tables.row("LATITUDE", p.get("StrPosition1"), "LONGITUDE", p.get("StrPosition2")),
                "COMPANYID", p.get("StrCompanyID"));
        return n > 0 ? "true" : "false";
    }

    static String funGetGPSManadatory(Map<String, String> p, Tables t) {
        Map<String, String> user = t.first("USER", "COMPANYID", p.get("StrCompanyID"), "USERID", p.get("StrUserID"));
        return user == null ? "False" : user.get("GPSMANDATORY");
    }

    /** [{"MOBILENO"}] blocked by this user. */
    static String funGetBlockedNo(Map<String, String> p, Tables t) {
        List<Map<String, String>> numbers = new ArrayList<>();
        for (Map<String, String> b : t.select("BLOCKED_NUMBER", "COMPANYID", p.get("StrCompanyID"), "USERID", p.get("StrUserId"))) {
            numbers.add(Tables.row("MOBILENO", b.get("MOBILENO")));
        }
        return Tables.json(numbers);
    }

    /** The company's start-up advert image URL; empty when it has none. */
    static String funGetAds(Map<String, String> p, Tables t) {
        Map<String, String> ad = t.first("SPLASH_AD", "COMPANYID", p.get("StrCompID"));
        return ad == null ? "" : ad.get("IMAGEURL");
    }

    /** [{"COMPID","PHOTO","COMPNAME"}] of every advertiser, the columns AdsActivity keeps in TBL_ADS. */
    static String funGetAdvertiseMain(Map<String, String> p, Tables t) {
        List<Map<String, String>> ads = new ArrayList<>();
        for (Map<String, String> a : t.rows("ADVERTISER")) {
            ads.add(Tables.row("COMPID", a.get("ADVCOMPID"), "PHOTO", a.get("PHOTO"), "COMPNAME", a.get("COMPNAME")));
        }
        return Tables.json(ads);
    }

    /** [{"IMAGE1".."IMAGE5"}] of one advertiser. */
    static String funGetAdvertiseSub(Map<String, String> p, Tables t) {
        List<Map<String, String>> images = new ArrayList<>();
        for (Map<String, String> a : t.select("ADVERTISER", "ADVCOMPID", p.get("StrCompID"))) {
            images.add(Tables.row("IMAGE1", a.get("IMAGE1"), "IMAGE2", a.get("IMAGE2"), "IMAGE3", a.get("IMAGE3"),
                    "IMAGE4", a.get("IMAGE4"), "IMAGE5", a.get("IMAGE5")));
        }
        return Tables.json(images);
    }

    /** Records the user's interest in an advertiser. */
    static String funSetAdvertise(Map<String, String> p, Tables t) {
        if (t.first("ADVERTISER", "ADVCOMPID", p.get("StrAdvCompID")) == null) {
            return "false";
        }
        t.insert("AD_REQUEST", "REQUESTID", Tables.row("COMPANYID", p.get("StrCompanyID"),
                "USERID", p.get("StrUserID"), "ADVCOMPID", p.get("StrAdvCompID"), "REQUESTDATE", now()));
        return "true";
    }

    /** The user's leads whose birthday or anniversary (dd/MM/yyyy) falls tomorrow. */
    static String funGetTomorrowsBirthday(Map<String, String> p, Tables t) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        List<Map<String, String>> greetings = new ArrayList<>();
        for (Map<String, String> lead : t.select("LEAD", "COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrUserID"))) {
            addIfTomorrow(greetings, lead, "BIRTHDATE", "BIRTHDAY", tomorrow);
            addIfTomorrow(greetings, lead, "ANNIVERSARYDATE", "ANNIVERSARY", tomorrow);
        }
        return Tables.json(greetings);
    }

    private static void addIfTomorrow(List<Map<String, String>> greetings, Map<String, String> lead, String col,
                                      String occasion, Calendar tomorrow) {
        String date = lead.get(col);
        String[] dmy = date == null ? new String[0] : date.split("/");
        if (dmy.length == 3 && number(dmy[0]) == tomorrow.get(Calendar.DAY_OF_MONTH)
                && number(dmy[1]) == tomorrow.get(Calendar.MONTH) + 1) {
            greetings.add(Tables.row("COMPANY", lead.get("COMPANYNAME"),
                    "PERSON_NAME", (lead.get("FIRSTNAME") + " " + lead.get("LASTNAME")).trim(),
                    "MOBILE", lead.get("MOBILE"), "GREETINGS", occasion, "GDATE", date));
        }
    }

    /** Logs a call the user dialled from a screen. */
    static String funLeadCubeAppCall(Map<String, String> p, Tables t) {
        t.insert("APP_CALL", "CALLID", Tables.row("COMPANYID", p.get("StrCompanyID"), "USERID", p.get("StrUserID"),
                "LEADID", p.get("StrLeadID"), "NUMBER", p.get("StrNumber"), "OPTION", p.get("StrOption"),
                "CALLTIME", now()));
        return "true";
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }
}
