package com.talnetor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's in-memory state, seeded from the JSON files of the data dir. Rows are JsonObjects
 * in the field names the app reads. Stored times are "yyyy-MM-dd HH:mm:ss" text under "time"; rows
 * that need arithmetic on them keep the millis under "at" as well.
 */
class Data {

    /** config.json: product id → key → value; product "0" holds the defaults of every product. */
    JsonObject config;
    List<JsonObject> users;
    /** coins ledger: id, user_id, type_id, name, coins, ext, time, at */
    List<JsonObject> ledger;
    /** tasks.json: type_id, name, coins, once, daily_limit, per_ext */
    List<JsonObject> tasks;
    List<JsonObject> withdrawals;
    /** messages: id, user_id, title, content, time, status (0 unread, 1 read, -1 deleted) */
    List<JsonObject> messages;
    List<JsonObject> feedback = new ArrayList<>();
    List<JsonObject> help;
    List<JsonObject> products;
    List<JsonObject> banners;
    List<JsonObject> ads;
    List<JsonObject> events;
    List<JsonObject> incomes;
    List<JsonObject> orderLogs;
    List<JsonObject> orders;
    List<JsonObject> goods;
    List<JsonObject> categories;
    List<JsonObject> subjects;
    /** goods records: user_id, type (1 favourite, 2 history), itemid, good (detail JSON), time, at */
    List<JsonObject> records = new ArrayList<>();
    /** sync: sync id → note key (uuid|type) → {row, device, server_time} */
    Map<String, Map<String, JsonObject>> notes = new HashMap<>();
    /** sync: the last server change time given out (NoteService) */
    long clock;
    /** sync: sync id → account uuid → {row, device, server_time} */
    Map<String, Map<String, JsonObject>> counts = new HashMap<>();

    static Data load(String dir) {
        Data d = new Data();
        d.config = read(dir, "config.json").getAsJsonObject();
        d.users = rows(dir, "users.json");
        d.ledger = rows(dir, "coins.json");
        d.tasks = rows(dir, "tasks.json");
        d.withdrawals = rows(dir, "withdrawals.json");
        d.messages = rows(dir, "messages.json");
        d.help = rows(dir, "help.json");
        d.products = rows(dir, "products.json");
        d.banners = rows(dir, "banners.json");
        d.ads = rows(dir, "ads.json");
        d.events = rows(dir, "events.json");
        d.incomes = rows(dir, "incomes.json");
        d.orderLogs = rows(dir, "order_logs.json");
        d.orders = rows(dir, "orders.json");
        d.goods = rows(dir, "goods.json");
        d.categories = rows(dir, "categories.json");
        d.subjects = rows(dir, "subjects.json");
        List<JsonObject> timed = new ArrayList<>(d.ledger);
        timed.addAll(d.messages);
        timed.addAll(d.withdrawals);
        timed.addAll(d.users);
        for (JsonObject o : timed) {
            long at = StubServer.parse(str(o, "time"), StubServer.TIME);
            o.addProperty("at", at < 0 ? 0 : at);
        }
        return d;
    }

    private static JsonElement read(String dir, String name) {
        File f = new File(dir, name);
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("StubServer: cannot read seed " + f.getAbsolutePath()
                    + " (run from the project root or pass --data / -Dstub.data)", e);
        }
    }

    private static List<JsonObject> rows(String dir, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : read(dir, name).getAsJsonArray()) {
            if (!e.getAsJsonObject().has("_comment")) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    JsonObject user(long id) {
        return find(users, "id", id);
    }

    static JsonObject find(List<JsonObject> l, String key, long id) {
        for (JsonObject o : l) {
            if (lng(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    static long nextId(List<JsonObject> l) {
        long max = 0;
        for (JsonObject o : l) {
            max = Math.max(max, lng(o, "id"));
        }
        return max + 1;
    }

    /** A config value of the product (falling back to product "0"); "" when unset. */
    String config(String product, String key) {
        for (String p : new String[]{product, "0"}) {
            JsonElement m = config.get(p);
            if (m != null && m.isJsonObject() && m.getAsJsonObject().has(key)) {
                return str(m.getAsJsonObject(), key);
            }
        }
        return "";
    }

    void setConfig(String product, String key, String value) {
        JsonElement m = config.get(product);
        if (m == null || !m.isJsonObject()) {
            m = new JsonObject();
            config.add(product, m);
        }
        m.getAsJsonObject().addProperty(key, value);
    }

    // ---- field access that tolerates absent, null, number or text values ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long lng(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the row without the internal field "at" and the fields named. */
    static JsonObject view(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        c.remove("at");
        for (String k : drop) {
            c.remove(k);
        }
        return c;
    }
}
