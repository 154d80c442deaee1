/*
 * Registers admin routes that read and change the shared in-memory state in sData: users, incomes,
 * banners, events, order logs, ads and config. Each handler except /manage/queryAd calls
 * req.admin() before it reads a parameter. A handler either throws StubServer.error with a
 * message, or sets req.msg and returns its data, or null when there is none. List answers go
 * through req.page or StubServer.list. Sorting always works on copies, so the order of the stored
 * lists never changes; only appends and field updates alter sData.
 */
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
 * Admin paths (user ids 1 and 2 only; others get code -100003), except /manage/queryAd, which the
 * user tab's house-ad tasks also call: non-admins see only the ads switched on.
 * <pre>
 * /manage/user          currPage, pageSize, key (in name, mobile, id or code) → data.page [User: id, time, name,
 *                       password, photo, mobile, open_id, userid, recommend_channel, channel, app, level, open_type,
 *                       sex, coins_balance, recommend_id1, recommend_id2, relation_id, code] newest first
 * /manage/member        → data {todayCount, yestodayCount, totalCount} (users registered)
 * /manage/incomeList    currPage, pageSize → data.page [{id, time "yyyy-MM-dd HH:mm:ss", amount}] newest first
 * /manage/updateIncome  amount, time ("yyyy-MM-dd", longer text cut to the day) → sets that day's income
 * /manage/bannerList    → data.page [{id, name, type, url, image, size, status, _order, app_location, location,
 *                       content}] by location, then _order
 * /manage/updateBanner  id, name, type, url, image, size, status, _order, app_location (an empty field keeps its value)
 * /manage/eventList     currPage, pageSize → data.page [{time, app, eventid, count}] newest first
 * /manage/orderLog      currPage, pageSize → data.page [{id, start_time, end_time, time, count}] newest first
 * /taobao/orderDetailsGet startTime, endTime ("yyyy-MM-dd HH:mm:ss") → logs the window; msg counts the orders
 *                       created in it; an end after now is refused
 * /manage/updateConfig  key, value, product_id → /company/config answers the new value
 * /manage/queryAd       type, status (optional filters) → data.page [{id, title, descript, image_url, skip_url,
 *                       rate, type (1 native, 2 video), status (1 on, -1 off)}]
 * /manage/addAd         title, descript, rate, skip_url, image_url, status, type (all required) → data {id}
 * /manage/editAd        id + the addAd fields
 * </pre>
 */
class ManageService {

    /**
     * Each path is bound once through StubServer.route. Changes made here, such as ads, config and
     * incomes, go into the same sData objects that other handlers read.
     */
    static void register() {
        StubServer.route("/manage/user", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                // This comes before any read or change of sData, so nothing is touched for a
                // caller it turns away.
                req.admin();
                String key = req.p("key");
                List<JsonObject> rows = new ArrayList<>();
                // The list is walked from last to first, so the most recently added users come
                // first; the order follows list position, not the "at" time.
                for (int i = sData.users.size() - 1; i >= 0; i--) {
                    JsonObject u = sData.users.get(i);
                    // An empty key matches every user. Name and mobile match as case-sensitive
                    // substrings, id only as the exact text and code ignoring case, so key "13"
                    // matches id 13 but not id 130 unless the name or mobile contains "13".
                    if (key.isEmpty() || str(u, "name").contains(key) || str(u, "mobile").contains(key)
                            || str(u, "id").equals(key) || str(u, "code").equalsIgnoreCase(key)) {
                        // Data.view gives a copy without "at", so the field added and removed
                        // below never reach the stored user.
                        JsonObject v = Data.view(u);
                        // The balance is summed from the whole coins ledger on every call; it is
                        // not stored on the user.
                        v.addProperty("coins_balance", CoinsService.balance(lng(u, "id")));
                        // lng gives 0 for an absent or unparsable relation_id, so any of those is
                        // dropped from the row along with zero and negative ids.
                        if (lng(u, "relation_id") <= 0) {
                            v.remove("relation_id");
                        }
                        rows.add(v);
                    }
                }
                return req.page(rows, 10);
            }
        });
        StubServer.route("/manage/member", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                // A single clock reading makes the two day bounds agree with each other.
                long now = System.currentTimeMillis();
                long today = StubServer.dayStart(now, 0);
                long yesterday = StubServer.dayStart(now, -1);
                int todayCount = 0;
                int yesterdayCount = 0;
                for (JsonObject u : sData.users) {
                    long at = lng(u, "at");
                    // Because of the else-if the counts never overlap. A user whose seed time
                    // failed to parse has "at" set to 0 by Data.load and counts in neither.
                    if (at >= today) {
                        todayCount++;
                    } else if (at >= yesterday) {
                        yesterdayCount++;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("todayCount", todayCount);
                data.addProperty("yestodayCount", yesterdayCount);
                // The total counts every user, whatever their time.
                data.addProperty("totalCount", sData.users.size());
                return data;
            }
        });
        StubServer.route("/manage/incomeList", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                // Sorting the "time" text works because the fixed-width "yyyy-MM-dd HH:mm:ss" form
                // orders the same way as the dates it holds.
                return req.page(byTimeDesc(sData.incomes, "time"), 20);
            }
        });
        StubServer.route("/manage/updateIncome", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                // Presence is checked on its own because the parse below falls back to 0.
                if (!req.has("amount")) {
                    throw StubServer.error("请输入收入");
                }
                double amount = req.pDouble("amount", 0);
                String time = req.p("time");
                // Only the "yyyy-MM-dd" part is kept. Text shorter than ten characters is kept
                // whole and must then parse as a day by itself.
                String day = time.length() >= 10 ? time.substring(0, 10) : time;
                // A negative result means the text did not parse, as the other handlers here also
                // treat it.
                if (StubServer.parse(day, StubServer.DAY) < 0) {
                    throw StubServer.error("请选择时间");
                }
                JsonObject income = null;
                // There is no break, so if several incomes share the day, the last one in the list
                // is the one updated.
                for (JsonObject i : sData.incomes) {
                    if (str(i, "time").startsWith(day)) {
                        income = i;
                    }
                }
                // A new row takes the next id (the largest id plus one) and midnight of the day as
                // its time.
                if (income == null) {
                    income = new JsonObject();
                    income.addProperty("id", Data.nextId(sData.incomes));
                    income.addProperty("time", day + " 00:00:00");
                    sData.incomes.add(income);
                }
                // The amount replaces the day's figure; it is not added to it.
                income.addProperty("amount", amount);
                req.msg = "保存成功";
                return null;
            }
        });
        StubServer.route("/manage/bannerList", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                // The sort works on a copy, so sData.banners keeps its order.
                List<JsonObject> rows = new ArrayList<>(sData.banners);
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        // Rows sort by location as text, then by _order as a number. A missing
                        // location ("") sorts first and a missing _order counts as 0.
                        int c = str(a, "location").compareTo(str(b, "location"));
                        return c != 0 ? c : Long.compare(lng(a, "_order"), lng(b, "_order"));
                    }
                });
                // All banners are returned unpaged.
                return StubServer.list(rows);
            }
        });
        StubServer.route("/manage/updateBanner", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                JsonObject b = Data.find(sData.banners, "id", req.pLong("id", -1));
                if (b == null) {
                    throw StubServer.error("活动不存在");
                }
                // Only the fields that were sent are overwritten; the others keep their stored
                // values.
                for (String k : new String[]{"name", "url", "image", "size", "app_location"}) {
                    if (req.has(k)) {
                        b.addProperty(k, req.p(k));
                    }
                }
                // These fields are stored as integers, and pInt's fallback of 0 applies when the
                // text does not parse.
                for (String k : new String[]{"type", "status", "_order"}) {
                    if (req.has(k)) {
                        b.addProperty(k, req.pInt(k, 0));
                    }
                }
                req.msg = "保存成功";
                return null;
            }
        });
        StubServer.route("/manage/eventList", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                return req.page(byTimeDesc(sData.events, "time"), 20);
            }
        });
        StubServer.route("/manage/orderLog", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                List<JsonObject> rows = new ArrayList<>(sData.orderLogs);
                // The handler below appends each new log at the end, so reversing the list puts
                // the latest sync first.
                Collections.reverse(rows);
                return req.page(rows, 15);
            }
        });
        StubServer.route("/taobao/orderDetailsGet", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                long start = StubServer.parse(req.p("startTime"), StubServer.TIME);
                long end = StubServer.parse(req.p("endTime"), StubServer.TIME);
                if (start < 0 || end < 0) {
                    throw StubServer.error("时间格式错误");
                }
                // The window must be non-empty and end no later than now. After this check start
                // is non-negative.
                if (end <= start || end > System.currentTimeMillis()) {
                    throw StubServer.error("请选择正确的时间");
                }
                int count = 0;
                for (JsonObject o : sData.orders) {
                    long t = StubServer.parse(str(o, "tk_create_time"), StubServer.TIME);
                    // The window is half-open, from start up to but not including end. An order
                    // whose tk_create_time fails to parse gives a negative t, which is below start
                    // and is never counted.
                    if (t >= start && t < end) {
                        count++;
                    }
                }
                JsonObject log = new JsonObject();
                log.addProperty("id", Data.nextId(sData.orderLogs));
                // The log keeps the parameter text as sent, not the reformatted time.
                log.addProperty("start_time", req.p("startTime"));
                log.addProperty("end_time", req.p("endTime"));
                log.addProperty("time", StubServer.format(System.currentTimeMillis(), StubServer.TIME));
                log.addProperty("count", count);
                sData.orderLogs.add(log);
                req.msg = "同步成功，共" + count + "条订单";
                return null;
            }
        });
        StubServer.route("/manage/updateConfig", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                if (!req.has("key")) {
                    throw StubServer.error("缺少配置项");
                }
                // Without product_id the product "0" is changed, and Data.config falls back to it
                // for any product that lacks the key.
                String product = req.has("product_id") ? req.p("product_id") : "0";
                sData.setConfig(product, req.p("key"), req.p("value"));
                req.msg = "修改成功";
                return null;
            }
        });
        StubServer.route("/manage/queryAd", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                // Unlike the other paths, an anonymous caller is let through here.
                JsonObject u = req.userOrNull();
                boolean admin = u != null && StubServer.isAdmin(u);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : sData.ads) {
                    // The type and status filters apply only when sent. A non-admin also sees only
                    // rows with status above 0, so a non-admin asking for status -1 gets an empty
                    // list.
                    if ((!req.has("type") || lng(a, "type") == req.pInt("type", 0))
                            && (!req.has("status") || lng(a, "status") == req.pInt("status", 0))
                            && (admin || lng(a, "status") > 0)) {
                        rows.add(a);
                    }
                }
                return StubServer.list(rows);
            }
        });
        StubServer.route("/manage/addAd", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                JsonObject ad = new JsonObject();
                // The id is taken from the current list. If fillAd throws, the ad is never added
                // and the same id is computed again next time.
                ad.addProperty("id", Data.nextId(sData.ads));
                fillAd(req, ad);
                sData.ads.add(ad);
                req.msg = "添加成功";
                JsonObject data = new JsonObject();
                data.addProperty("id", lng(ad, "id"));
                return data;
            }
        });
        StubServer.route("/manage/editAd", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                JsonObject ad = Data.find(sData.ads, "id", req.pLong("id", -1));
                if (ad == null) {
                    throw StubServer.error("广告不存在");
                }
                // Every field is overwritten, so an edit missing any required field is refused as
                // a whole.
                fillAd(req, ad);
                req.msg = "保存成功";
                return null;
            }
        });
    }

    private static void fillAd(StubServer.Req req, JsonObject ad) {
        // status is not required; it defaults to 1 below.
        for (String k : new String[]{"title", "descript", "rate", "skip_url", "image_url", "type"}) {
            if (!req.has(k)) {
                throw StubServer.error("请输入完成后再保存");
            }
        }
        int rate = req.pInt("rate", 0);
        int type = req.pInt("type", 0);
        int status = req.pInt("status", 1);
        ad.addProperty("title", req.p("title"));
        ad.addProperty("descript", req.p("descript"));
        ad.addProperty("image_url", req.p("image_url"));
        ad.addProperty("skip_url", req.p("skip_url"));
        ad.addProperty("rate", rate);
        ad.addProperty("type", type);
        // Any positive status becomes 1 and anything else becomes -1, so 0 is stored as -1 (off).
        ad.addProperty("status", status > 0 ? 1 : -1);
    }

    /**
     * Sorts a copy by the text under key, descending. Rows without the key give "" and end up
     * last.
     */
    private static List<JsonObject> byTimeDesc(List<JsonObject> rows, final String key) {
        List<JsonObject> l = new ArrayList<>(rows);
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                // Comparing b to a reverses the natural text order.
                return str(b, key).compareTo(str(a, key));
            }
        });
        return l;
    }
}
