package com.talnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import static com.talnetor.server.Data.lng;
import static com.talnetor.server.Data.str;
import static com.talnetor.server.StubServer.sData;

/**
 * Sync of notes (t_note) and accounts (t_count), stored per sync id (TParams "a", the user id).
 * <pre>
 * POST /note/submit
 *   syn_id   sync id (TParams "a"), required
 *   device   device id (TParams "d")
 *   notes    JSON array text of t_note rows changed since TParams "b" (SqliteExecute.queryNoteToSubmit,
 *            deleted rows included), each with the t_note columns:
 *            uuid, type, amount, count, param3, classify, msg, time_long, time_text, time_text_day,
 *            time_text_month, time_text_year, status, last_time_long, last_time_text
 *   counts   JSON array text of t_count rows (SqliteExecute.querySubmitCount), each with
 *            uuid, count, amount, type, status, last_time_long
 *   → data {notes: rows taken, counts: rows taken, time: server millis}
 *   A note is keyed by uuid + type (the two rows of a transfer share a uuid), an account by uuid.
 *   A row is taken when the server has none under its key or its last_time_long is greater than the
 *   stored one's; a taken row gets a new server change time. Rows without uuid are skipped.
 *
 * POST /note/update
 *   syn_id   sync id, required
 *   device   device id: rows last taken from this same device are left out
 *   time     TParams "c": the data.time of the previous update ("" or 0 = everything)
 *   → data {notes: [t_note rows], counts: [t_count rows], time: server millis}
 *   The rows of that sync id whose server change time is after `time`, in the columns they were
 *   submitted with (status -1 = deleted). Keep data.time as the next `time`: server change times only
 *   grow, so nothing taken after this answer is missed.
 * </pre>
 * Both answer code -1 with a message when syn_id is missing or a list is not a JSON array.
 */
class NoteService {

    static void register() {
        StubServer.route("/note/submit", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String syn = synId(req);
                JsonArray notes = rows(req, "notes");
                JsonArray counts = rows(req, "counts");
                int takenNotes = take(store(sData.notes, syn), notes, true, req.p("device"));
                int takenCounts = take(store(sData.counts, syn), counts, false, req.p("device"));
                JsonObject data = new JsonObject();
                data.addProperty("notes", takenNotes);
                data.addProperty("counts", takenCounts);
                data.addProperty("time", tick());
                req.msg = "备份成功";
                return data;
            }
        });
        StubServer.route("/note/update", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String syn = synId(req);
                long since = req.pLong("time", 0);
                String device = req.p("device");
                JsonObject data = new JsonObject();
                data.add("notes", changed(store(sData.notes, syn), since, device));
                data.add("counts", changed(store(sData.counts, syn), since, device));
                data.addProperty("time", tick());
                return data;
            }
        });
    }

    private static String synId(StubServer.Req req) {
        if (!req.has("syn_id")) {
            throw StubServer.error("缺少同步ID，请先登录");
        }
        return req.p("syn_id");
    }

    private static JsonArray rows(StubServer.Req req, String name) {
        if (!req.has(name)) {
            return new JsonArray();
        }
        try {
            JsonElement e = JsonParser.parseString(req.p(name));
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw StubServer.error("数据格式错误: " + name);
    }

    private static Map<String, JsonObject> store(Map<String, Map<String, JsonObject>> all, String syn) {
        Map<String, JsonObject> m = all.get(syn);
        if (m == null) {
            m = new HashMap<>();
            all.put(syn, m);
        }
        return m;
    }

    private static int take(Map<String, JsonObject> stored, JsonArray rows, boolean note, String device) {
        int taken = 0;
        for (JsonElement e : rows) {
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "uuid").isEmpty()) {
                continue;
            }
            JsonObject row = e.getAsJsonObject();
            String key = note ? str(row, "uuid") + "|" + lng(row, "type") : str(row, "uuid");
            JsonObject old = stored.get(key);
            if (old != null && lng(row, "last_time_long") <= lng(old.getAsJsonObject("row"), "last_time_long")) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("row", row.deepCopy());
            entry.addProperty("device", device);
            entry.addProperty("server_time", tick());
            stored.put(key, entry);
            taken++;
        }
        return taken;
    }

    private static JsonArray changed(Map<String, JsonObject> stored, long since, String device) {
        JsonArray out = new JsonArray();
        for (JsonObject entry : stored.values()) {
            boolean ownDevice = !device.isEmpty() && device.equals(str(entry, "device"));
            if (lng(entry, "server_time") > since && !ownDevice) {
                out.add(entry.getAsJsonObject("row"));
            }
        }
        return out;
    }

    /** The server change clock: the current millis, strictly after every earlier tick. */
    private static long tick() {
        sData.clock = Math.max(System.currentTimeMillis(), sData.clock + 1);
        return sData.clock;
    }
}
