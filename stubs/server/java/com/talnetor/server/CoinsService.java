package com.talnetor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.talnetor.server.Data.lng;
import static com.talnetor.server.Data.str;
import static com.talnetor.server.StubServer.sData;

/**
 * Coins and tasks: a ledger of grants per user; the amount and the limits of each type come from
 * tasks.json (type_id, name, coins, once, daily_limit, per_ext).
 * <pre>
 * /coins/getCoins              type_id, ext               → data {coins, type_id, coinsBalance}; refused when
 *                              the task is unknown or its limit is reached (once; daily_limit a day; per_ext once per ext)
 * /coins/coinsRecord           currPage, pageSize, type (0 all, 1 earned, 2 spent)
 *                                                         → data.page [{id, type_id, name, coins, ext, time}] newest first
 * /coins/withdrawDetialRecord  currPage, pageSize (admin) → data.page [{id, user_id, amount, time, k, coins, name,
 *                              nick, order_id ("" = unpaid)}] newest first
 * /coins/withdrawSuccess       withdraw_id, order_id (admin) → marks the request paid with that order number
 * </pre>
 * Type ids the app sends: 1 register, 2 sign-in (ext day), 3 coupon (ext item), 8 goods browsed (ext item),
 * 101 app start, 102 native ad, 103 video ad, 104 record saved, 105 ad click, 106 invitation code, 107 friend invited.
 */
class CoinsService {

    static final int TYPE_REGISTER = 1;
    static final int TYPE_SIGN = 2;
    static final int TYPE_COUPON = 3;
    static final int TYPE_CODE = 106;
    static final int TYPE_FRIEND = 107;

    static void register() {
        StubServer.route("/coins/getCoins", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject u = req.user();
                int type = req.pInt("type_id", 0);
                int coins = grant(u, type, req.p("ext"));
                JsonObject data = new JsonObject();
                data.addProperty("coins", coins);
                data.addProperty("type_id", type);
                data.addProperty("coinsBalance", balance(lng(u, "id")));
                req.msg = "+" + coins + "金币";
                return data;
            }
        });
        StubServer.route("/coins/coinsRecord", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                long id = lng(req.user(), "id");
                int type = req.pInt("type", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject e : sData.ledger) {
                    long coins = lng(e, "coins");
                    if (lng(e, "user_id") == id && (type == 0 || type == 1 && coins > 0 || type == 2 && coins < 0)) {
                        rows.add(e);
                    }
                }
                return req.page(newestFirst(rows), 20);
            }
        });
        StubServer.route("/coins/withdrawDetialRecord", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                return req.page(newestFirst(sData.withdrawals), 10);
            }
        });
        StubServer.route("/coins/withdrawSuccess", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                JsonObject w = Data.find(sData.withdrawals, "id", req.pLong("withdraw_id", -1));
                if (w == null) {
                    throw StubServer.error("提现记录不存在");
                }
                if (req.p("order_id").isEmpty()) {
                    throw StubServer.error("请输入订单号");
                }
                if (!str(w, "order_id").isEmpty()) {
                    throw StubServer.error("该提现已标记完成");
                }
                w.addProperty("order_id", req.p("order_id"));
                req.msg = "已标记提现完成";
                return null;
            }
        });
    }

    /** Rows (with "at" millis) sorted newest first; the ids break ties. Returns views without "at". */
    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> l = new ArrayList<>(rows);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(lng(b, "at"), lng(a, "at"));
                return c != 0 ? c : Long.compare(lng(b, "id"), lng(a, "id"));
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            out.add(Data.view(o));
        }
        return out;
    }

    /** Records the task's coins for the user; refuses an unknown task or one over its limit. */
    static int grant(JsonObject user, int typeId, String ext) {
        JsonObject task = Data.find(sData.tasks, "type_id", typeId);
        if (task == null) {
            throw StubServer.error("未知的任务");
        }
        long id = lng(user, "id");
        long today = StubServer.dayStart(System.currentTimeMillis(), 0);
        int total = 0;
        int todayCount = 0;
        boolean sameExt = false;
        for (JsonObject e : sData.ledger) {
            if (lng(e, "user_id") == id && lng(e, "type_id") == typeId) {
                total++;
                if (lng(e, "at") >= today) {
                    todayCount++;
                }
                sameExt |= ext.equals(str(e, "ext"));
            }
        }
        if (task.has("once") && task.get("once").getAsBoolean() && total > 0
                || task.has("per_ext") && task.get("per_ext").getAsBoolean() && sameExt) {
            throw StubServer.error("已经领取过了");
        }
        long limit = lng(task, "daily_limit");
        if (limit > 0 && todayCount >= limit) {
            throw StubServer.error("今日已领取");
        }
        int coins = (int) lng(task, "coins");
        long now = System.currentTimeMillis();
        JsonObject e = new JsonObject();
        e.addProperty("id", Data.nextId(sData.ledger));
        e.addProperty("user_id", id);
        e.addProperty("type_id", typeId);
        e.addProperty("name", str(task, "name"));
        e.addProperty("coins", coins);
        e.addProperty("ext", ext);
        e.addProperty("time", StubServer.format(now, StubServer.TIME));
        e.addProperty("at", now);
        sData.ledger.add(e);
        return coins;
    }

    static long balance(long userId) {
        long sum = 0;
        for (JsonObject e : sData.ledger) {
            if (lng(e, "user_id") == userId) {
                sum += lng(e, "coins");
            }
        }
        return sum;
    }

    /** Coins earned (positive entries) since the millis. */
    static long earnedSince(long userId, long since) {
        long sum = 0;
        for (JsonObject e : sData.ledger) {
            if (lng(e, "user_id") == userId && lng(e, "at") >= since && lng(e, "coins") > 0) {
                sum += lng(e, "coins");
            }
        }
        return sum;
    }

    static boolean grantedToday(long userId, int typeId) {
        long today = StubServer.dayStart(System.currentTimeMillis(), 0);
        for (JsonObject e : sData.ledger) {
            if (lng(e, "user_id") == userId && lng(e, "type_id") == typeId && lng(e, "at") >= today) {
                return true;
            }
        }
        return false;
    }
}
