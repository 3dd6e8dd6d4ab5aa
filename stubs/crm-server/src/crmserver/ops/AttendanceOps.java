package crmserver.ops;

import crmserver.Registry;
import crmserver.Tables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server ops for attendance and GPS tracking: what MarkAttendence, ViewAttendence,
 * CheckUserGPSLocation, GetRoadMap, HRMSLocationService, GPSBroadcastReceiver and BatteryService
 * ask the company and central servers.
 * Tables: ATTENDANCE (one row per employee and day: IN/OUT "hh:mm AM" or "-", INLOCATION/OUTLOCATION
 * "lat|long"), GPS_POSITION (each logged position), BATTERY_LOG. Dates are stored dd/MM/yyyy; an ATTENDANCE
 * seed DATE may be "+n"/"-n" days from today (Tables.dated, as the appointments' seed dates).
 */
public final class AttendanceOps {

    public static void register(Registry r) {
        r.add("FunGetAttendanceStatus", AttendanceOps::funGetAttendanceStatus);
        r.add("FunMarkAttendance", AttendanceOps::funMarkAttendance);
        r.add("FunGetAttendanceDetail", AttendanceOps::funGetAttendanceDetail);
        r.add("FunLogGPSPosition", AttendanceOps::funLogGPSPosition);
        r.add("FunGetUserPosition", AttendanceOps::funGetUserPosition);
        r.add("FunGetUserPositionNext", AttendanceOps::funGetUserPositionNext);
        r.add("FunGetUserPositionBack", AttendanceOps::funGetUserPositionBack);
        r.add("FunLogAndroidBattery", AttendanceOps::funLogAndroidBattery);
    }

    /** "true" once the employee checked in today, else "false". */
    static String funGetAttendanceStatus(Map<String, String> p, Tables t) {
        t.dated("ATTENDANCE", "DATE");
        return String.valueOf(t.first("ATTENDANCE", "COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"),
                "DATE", format("dd/MM/yyyy", new Date())) != null);
    }

    /** The first mark of the day checks in, a later one checks out; "True", "False" for an unknown user. */
    static String funMarkAttendance(Map<String, String> p, Tables t) {
        if (t.first("USER", "COMPANYID", p.get("StrCompId"), "USERID", p.get("StrEmpID")) == null) {
            return "False";
        }
        t.dated("ATTENDANCE", "DATE");
        Date now = new Date();
        String place = p.get("Latitude") + "|" + p.get("Longitude");
        String[] day = {"COMPANYID", p.get("StrCompId"), "EMPID", p.get("StrEmpID"), "DATE", format("dd/MM/yyyy", now)};
        if (t.first("ATTENDANCE", day) == null) {
            t.insert("ATTENDANCE", "ATTENDANCEID", Tables.row(day[0], day[1], day[2], day[3], day[4], day[5],
                    "IN", format("hh:mm a", now), "INLOCATION", place, "OUT", "-", "OUTLOCATION", ""));
        } else {
            t.update("ATTENDANCE", Tables.row("OUT", format("hh:mm a", now), "OUTLOCATION", place), day);
        }
        return "True";
    }

    /** One row per day of the month (up to today in the current month); IN "-" on days not marked. */
    static String funGetAttendanceDetail(Map<String, String> p, Tables t) {
        t.dated("ATTENDANCE", "DATE");
        Calendar day = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        day.clear();
        day.set(Integer.parseInt(p.get("StrYear")), Integer.parseInt(p.get("StrMonth")) - 1, 1);
        int month = day.get(Calendar.MONTH);
        List<Map<String, String>> rows = new ArrayList<>();
        while (day.get(Calendar.MONTH) == month && !day.after(today)) {
            String date = format("dd/MM/yyyy", day.getTime());
            Map<String, String> a = t.first("ATTENDANCE", "COMPANYID", p.get("StrCompId"),
                    "EMPID", p.get("StrEmpID"), "DATE", date);
            rows.add(Tables.row("DATE", date, "DAY", format("EEEE", day.getTime()),
                    "IN", a == null ? "-" : a.get("IN"), "OUT", a == null ? "-" : a.get("OUT"),
                    "INLOCATION", a == null ? "" : a.get("INLOCATION"), "OUTLOCATION", a == null ? "" : a.get("OUTLOCATION")));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Tables.json(rows);
    }

    static String funLogGPSPosition(Map<String, String> p, Tables t) {
        Date now = new Date();
        t.insert("GPS_POSITION", "POSITIONID", Tables.row("COMPANYID", p.get("StrCompID"), "EMPID", p.get("StrEmpID"),
                "DATE", format("dd/MM/yyyy", now), "TIME", format("hh:mm a", now),
                "LATITUDE", p.get("POSITION1"), "LONGITUDE", p.get("POSITION2")));
        return "True";
    }

    /** The day's positions "lat,long,time" joined by '#', or "NA". */
    static String funGetUserPosition(Map<String, String> p, Tables t) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> g : t.select("GPS_POSITION", "COMPANYID", p.get("StrCompID"),
                "EMPID", p.get("StrUserID"), "DATE", p.get("StrProcessDate"))) {
            rows.add(g.get("LATITUDE") + "," + g.get("LONGITUDE") + "," + g.get("TIME"));
        }
        return rows.isEmpty() ? "NA" : String.join("#", rows);
    }

    /** The user's juniors "id,name,lat,long,last seen,GPS status" joined by '#', or "NA". */
    static String funGetUserPositionNext(Map<String, String> p, Tables t) {
        return team(t, p.get("StrCompID"), p.get("StrUserID"));
    }

    /** The team one level up (the one the employee's senior is in), or "NA" above the top. */
    static String funGetUserPositionBack(Map<String, String> p, Tables t) {
        Map<String, String> emp = t.first("USER", "COMPANYID", p.get("StrCompID"), "USERID", p.get("StrUserID"));
        Map<String, String> senior = emp == null ? null
                : t.first("USER", "COMPANYID", p.get("StrCompID"), "USERID", emp.get("SENIORID"));
        Map<String, String> top = senior == null ? null
                : t.first("USER", "COMPANYID", p.get("StrCompID"), "USERID", senior.get("SENIORID"));
        return top == null ? "NA" : team(t, p.get("StrCompID"), top.get("USERID"));
    }

    private static String team(Tables t, String compId, String seniorId) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> u : t.select("USER", "COMPANYID", compId, "SENIORID", seniorId)) {
            Map<String, String> last = null;
            for (Map<String, String> g : t.select("GPS_POSITION", "COMPANYID", compId, "EMPID", u.get("USERID"))) {
                last = g;
            }
            rows.add(u.get("USERID") + "," + u.get("USERNAME") + ","
                    + (last == null ? "0,0,Not Defined,GPS OFF"
                    : last.get("LATITUDE") + "," + last.get("LONGITUDE") + "," + last.get("DATE") + " " + last.get("TIME") + ",GPS ON"));
        }
        return rows.isEmpty() ? "NA" : String.join("#", rows);
    }

    static String funLogAndroidBattery(Map<String, String> p, Tables t) {
        t.insert("BATTERY_LOG", "LOGID", Tables.row("COMPANYID", p.get("StrCompanyID"), "EMPID", p.get("StrEmpID"),
                "DATE", p.get("StrDate"), "TIME", p.get("StrTime"), "POWER", p.get("StrPower")));
        return "TRUE";
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
