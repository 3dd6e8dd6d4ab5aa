package crmserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in server: the in-memory tables of the CRM's servers (central and company server).
 * A table is a list of rows, a row maps column to string value. Loaded from the seed files on the
 * class path (CrmServer.SEEDS).
 */
public final class Tables {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    /** The tables of the seed files on the class path; rows of a table in several files add up. */
    public static Tables fromSeed(String... files) {
        Tables t = new Tables();
        for (String file : files) {
            try (Reader in = new InputStreamReader(
                    Tables.class.getResourceAsStream("/" + file), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, String>>> seed = GSON.fromJson(in,
                        new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, String>>> e : seed.entrySet()) {
                    List<Map<String, String>> rows = t.rows(e.getKey());
                    for (Map<String, String> r : e.getValue()) {
                        rows.add(new LinkedHashMap<>(r));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return t;
    }

    /** The live rows of a table (an unknown table starts empty). */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /**
     * The live rows of a table whose date columns may hold, in the seed, "+n"/"-n" days from today:
     * those are made dd/MM/yyyy on first use, so a seed row stays today, yesterday, ... whatever the day.
     */
    public synchronized List<Map<String, String>> dated(String table, String... cols) {
        for (Map<String, String> r : rows(table)) {
            for (String col : cols) {
                String v = r.get(col);
                if (v != null && v.matches("[+-]\\d+")) {
                    r.put(col, LocalDate.now().plusDays(Integer.parseInt(v)).format(DMY));
                }
            }
        }
        return rows(table);
    }

    /** Rows whose columns equal the values: select("USER", "COMPANYID", "1", "USERID", "11"). */
    public synchronized List<Map<String, String>> select(String table, String... colValue) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : rows(table)) {
            boolean match = true;
            for (int i = 0; i < colValue.length; i += 2) {
                match &= Objects.equals(r.get(colValue[i]), colValue[i + 1]);
            }
            if (match) {
                found.add(r);
            }
        }
        return found;
    }

    /** The first row that select would give, or null. */
    public synchronized Map<String, String> first(String table, String... colValue) {
        List<Map<String, String>> found = select(table, colValue);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the row with idCol set to the next number (highest numeric id + 1); returns the row. */
    public synchronized Map<String, String> insert(String table, String idCol, Map<String, String> row) {
        long max = 0;
        for (Map<String, String> r : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(r.get(idCol)));
            } catch (NumberFormatException e) {
                // a non-numeric id does not count
            }
        }
        row.put(idCol, String.valueOf(max + 1));
        rows(table).add(row);
        return row;
    }

    /** Sets the values on the rows that select would give; returns how many rows changed. */
    public synchronized int update(String table, Map<String, String> values, String... colValue) {
        List<Map<String, String>> found = select(table, colValue);
        for (Map<String, String> r : found) {
            r.putAll(values);
        }
        return found.size();
    }

    /** A new row from column, value pairs. */
    public static Map<String, String> row(String... colValue) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < colValue.length; i += 2) {
            r.put(colValue[i], colValue[i + 1]);
        }
        return r;
    }

    /** A JSON array of objects, as the app parses the server's lists ("[]" when empty). */
    public static String json(List<Map<String, String>> rows) {
        return GSON.toJson(rows);
    }
}
