/*
 * The server replacement's state: tables of JSON rows, seeded at start from the data files in
 * stubs/server/data (each file holds some tables; a table named in several files gets all their rows) and
 * changed by the requests (carts, orders, addresses ...). One request runs at a time.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class Db {

    private static JSONObject tables;

    /** When the seed was (re)loaded: the data files give promotion times as minutes from this moment. */
    public static long loadedAt;

    /** (Re)loads the seed: every table as the data files give it. */
    public static synchronized void reset() {
        JSONObject all = new JSONObject(true);
        try {
            for (byte[] file : readSeed()) {
                JSONObject part = JSON.parseObject(new String(file, StandardCharsets.UTF_8), Feature.OrderedField);
                for (String name : part.keySet()) {
                    Object v = part.get(name);
                    if (v instanceof JSONArray && all.get(name) instanceof JSONArray) {
                        all.getJSONArray(name).addAll((JSONArray) v);
                    } else if (v instanceof JSONObject && all.get(name) instanceof JSONObject) {
                        all.getJSONObject(name).putAll((JSONObject) v);
                    } else {
                        all.put(name, v);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the server's data files", e);
        }
        tables = all;
        loadedAt = System.currentTimeMillis();
    }

    private static List<byte[]> readSeed() throws IOException {
        Path dir = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        List<byte[]> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) {
            throw new IOException("no " + dir.toAbsolutePath());
        }
        try (Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                out.add(Files.readAllBytes(f));
            }
        }
        return out;
    }

    public static synchronized JSONArray table(String name) {
        if (tables == null) {
            reset();
        }
        JSONArray t = tables.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    /** The settings object of the data file ("config"): plain values such as the current version. */
    public static JSONObject config() {
        if (tables == null) {
            reset();
        }
        return tables.getJSONObject("config");
    }

    public static JSONObject one(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    public static List<JSONObject> all(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (field == null || same(row.get(field), value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds a row, giving it the next number in idField when it has none. */
    public static JSONObject insert(String table, JSONObject row, String idField) {
        if (idField != null && row.get(idField) == null) {
            long max = 0;
            for (Object o : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(String.valueOf(((JSONObject) o).get(idField))));
                } catch (NumberFormatException ignored) {
                }
            }
            row.put(idField, String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    public static boolean remove(String table, String field, Object value) {
        return table(table).removeIf(o -> same(((JSONObject) o).get(field), value));
    }

    /** Values compare as text, so "12" and 12 are the same id. */
    public static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
    }

    /** The member a request's userno and token name, or null for a visitor or a stale token. */
    public static JSONObject member(Req r) {
        String userno = r.str("userno");
        String token = r.str("token");
        if (userno.isEmpty() || token.isEmpty()) {
            return null;
        }
        JSONObject m = one("members", "memberno", userno);
        return m != null && token.equals(m.getString("token")) ? m : null;
    }
}
