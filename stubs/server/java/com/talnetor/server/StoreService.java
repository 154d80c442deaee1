package com.talnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.talnetor.server.Data.dbl;
import static com.talnetor.server.Data.lng;
import static com.talnetor.server.Data.str;
import static com.talnetor.server.StubServer.sData;

/**
 * Store and goods. Goods rows carry the GoodsBean fields (itemid, itemtitle, itemshorttitle, fqcat,
 * videoid, itemsale, itemprice, itemendprice, itemdesc, couponmoney, tkrates, taobao_image, itempic,
 * shoptype "B" Tmall / "C" Taobao, shopname, shopid, couponurl).
 * <pre>
 * /hdk/superClassify        → data.page [ClassifyBean {cid, main_name, imgurl, children [{cid, name3, imgurl}]}]
 * /store/queryClassify      "" (or cid) = top cid → data.page [ClassifyRecommendBean {cid, name3, imgurl}]
 * /hdk/itemlist             pid, currPage, pageSize, nav, cid, sort, price_min, price_max, sale_min, sale_max,
 *                           coupon_min, coupon_max → data {page [GoodsBean], min_id (next page, 0 = last)}
 * /hdk/search, /hdk/getKeywordItems   keyword + the itemlist fields ("" also names the cid) → as itemlist
 * /hdk/itemDetail           itemid → data {itemDetail: GoodsBean}
 * /hdk/getSimilarInfo       itemid, "" (ignored) → data.page [GoodsBean] same category, best selling, ≤ pageSize (10)
 * /hdk/subject              → data.page [{id, name, content, image, itemids}]
 * /hdk/getSubjectItem       id, currPage, pageSize → data.page [GoodsBean]
 * /hdk/ratesurl             itemid → data CouponInfoBean {couponmoney, coupon_click_url, item_url, max_commission_rate}
 * /store/banner             location → data.page [ThemeBean {id, type, url, content, image, name}] switched on, by _order
 * /store/goodsRecord        type (1 favourite, 2 history), status (1 add, -1 remove), good (GoodDetailBean JSON)
 *                           → data {type, status, itemid}
 * /store/goodDetailUserStatus itemid, "" → data {is_collect, has_coupon (coupon coins, task 3, taken for it),
 *                           need_rid (config is_force_auth == "true"), level}
 * /store/queryGoodRecord    type, cid (optional), currPage, pageSize → data.page [GoodsBean + record_time] newest first
 * /store/recordClassify     type → data.page [{cid, main_name, count}]
 * /taobao/publisherInfoSave access_token → data {relation_id}: the user's relation id (made on first grant)
 * /taobao/queryOrder, /taobao/settlementOrder (tk_status 3), /taobao/falureOrder (tk_status 13)
 *                           location (mine: relation_id or the user's; channel: channel; manager: all, admin only),
 *                           tk_status (optional), currPage, pageSize → data.page [OrderBean] newest first
 * </pre>
 * nav: 1 Tmall, 2 Taobao, 3 with video, else all. cid: 0/"" all, a top cid, or a sub cid (its top cid and its name
 * as keyword). sort: 0 default, 1 newest, 2/3 sales high/low, 4/5 final price low/high, 6/7 coupon high/low,
 * 8/9 commission rate high/low, 10 discount (final/list price) deepest first, 11 estimated commission high.
 * Order tk_status: 12 paid, 14 received, 3 settled, 13 failed.
 */
class StoreService {

    static void register() {
        StubServer.route("/hdk/superClassify", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                return StubServer.list(sData.categories);
            }
        });
        StubServer.route("/store/queryClassify", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String cid = req.has("") ? req.p("") : req.p("cid");
                JsonObject top = cid.isEmpty() ? null : Data.find(sData.categories, "cid", Long.parseLong(cid));
                if (top == null) {
                    throw StubServer.error("分类不存在");
                }
                JsonObject data = new JsonObject();
                data.add("page", top.getAsJsonArray("children"));
                return data;
            }
        });
        StubServer.Handler items = new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                List<JsonObject> rows = sort(filter(req), req.pInt("sort", 0));
                JsonObject data = req.page(rows, 20);
                int currPage = Math.max(1, req.pInt("currPage", 1));
                boolean more = (long) currPage * data.get("pageSize").getAsInt() < rows.size();
                data.addProperty("min_id", more ? currPage + 1 : 0);
                return data;
            }
        };
        StubServer.route("/hdk/itemlist", items);
        StubServer.route("/hdk/search", items);
        StubServer.route("/hdk/getKeywordItems", items);
        StubServer.route("/hdk/itemDetail", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject data = new JsonObject();
                data.add("itemDetail", goods(req.pLong("itemid", -1)));
                return data;
            }
        });
        StubServer.route("/hdk/getSimilarInfo", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject g = goods(req.pLong("itemid", -1));
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : sData.goods) {
                    if (lng(o, "fqcat") == lng(g, "fqcat") && lng(o, "itemid") != lng(g, "itemid")) {
                        rows.add(o);
                    }
                }
                rows = sort(rows, 2);
                return StubServer.list(rows.subList(0, Math.min(rows.size(), req.pInt("pageSize", 10))));
            }
        });
        StubServer.route("/hdk/subject", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                return req.page(sData.subjects, 20);
            }
        });
        StubServer.route("/hdk/getSubjectItem", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject s = Data.find(sData.subjects, "id", req.pLong("id", -1));
                if (s == null) {
                    throw StubServer.error("专场不存在");
                }
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement id : s.getAsJsonArray("itemids")) {
                    JsonObject g = Data.find(sData.goods, "itemid", id.getAsLong());
                    if (g != null) {
                        rows.add(g);
                    }
                }
                return req.page(rows, 20);
            }
        });
        StubServer.route("/hdk/ratesurl", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject g = goods(req.pLong("itemid", -1));
                JsonObject data = new JsonObject();
                data.addProperty("couponmoney", str(g, "couponmoney"));
                data.addProperty("coupon_click_url", str(g, "couponurl"));
                data.addProperty("item_url", "https://item.taobao.com/item.htm?id=" + str(g, "itemid"));
                data.addProperty("max_commission_rate", str(g, "tkrates"));
                return data;
            }
        });
        StubServer.route("/store/banner", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : sData.banners) {
                    if (req.p("location").equals(str(b, "location")) && lng(b, "status") > 0) {
                        rows.add(b);
                    }
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(lng(a, "_order"), lng(b, "_order"));
                    }
                });
                List<JsonObject> themes = new ArrayList<>();
                for (JsonObject b : rows) {
                    JsonObject t = new JsonObject();
                    for (String k : new String[]{"id", "type", "url", "content", "image", "name"}) {
                        t.add(k, b.get(k));
                    }
                    themes.add(t);
                }
                return StubServer.list(themes);
            }
        });
        StubServer.route("/store/goodsRecord", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                long userId = lng(req.user(), "id");
                int type = req.pInt("type", 0);
                int status = req.pInt("status", 1);
                if (type != 1 && type != 2) {
                    throw StubServer.error("类型错误");
                }
                JsonObject good = parseGood(req.p("good"));
                long itemid = lng(good, "itemid");
                if (itemid <= 0) {
                    throw StubServer.error("缺少商品");
                }
                for (Iterator<JsonObject> it = sData.records.iterator(); it.hasNext(); ) {
                    JsonObject r = it.next();
                    if (lng(r, "user_id") == userId && lng(r, "type") == type && lng(r, "itemid") == itemid) {
                        it.remove();
                    }
                }
                if (status > 0) {
                    long now = System.currentTimeMillis();
                    JsonObject r = new JsonObject();
                    r.addProperty("id", Data.nextId(sData.records));
                    r.addProperty("user_id", userId);
                    r.addProperty("type", type);
                    r.addProperty("itemid", itemid);
                    r.add("good", good);
                    r.addProperty("time", StubServer.format(now, StubServer.TIME));
                    r.addProperty("at", now);
                    sData.records.add(r);
                }
                req.msg = type == 1 ? (status > 0 ? "收藏成功" : "已取消收藏") : "success";
                JsonObject data = new JsonObject();
                data.addProperty("type", type);
                data.addProperty("status", status > 0 ? 1 : -1);
                data.addProperty("itemid", itemid);
                return data;
            }
        });
        StubServer.route("/store/goodDetailUserStatus", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject u = req.userOrNull();
                long userId = u == null ? 0 : lng(u, "id");
                String itemid = req.p("itemid");
                boolean collect = false;
                for (JsonObject r : sData.records) {
                    collect |= lng(r, "user_id") == userId && lng(r, "type") == 1 && str(r, "itemid").equals(itemid);
                }
                boolean coupon = false;
                for (JsonObject e : sData.ledger) {
                    coupon |= lng(e, "user_id") == userId && lng(e, "type_id") == CoinsService.TYPE_COUPON
                            && str(e, "ext").equals(itemid);
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_collect", collect);
                data.addProperty("has_coupon", coupon);
                data.addProperty("need_rid", "true".equals(sData.config(req.p("product_id"), "is_force_auth")));
                data.addProperty("level", u == null ? 1 : lng(u, "level"));
                return data;
            }
        });
        StubServer.route("/store/queryGoodRecord", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : CoinsService.newestFirst(records(req))) {
                    JsonObject g = asGoods(r);
                    if (!req.has("cid") || str(g, "fqcat").equals(req.p("cid"))) {
                        g.addProperty("record_time", str(r, "time"));
                        rows.add(g);
                    }
                }
                return req.page(rows, 20);
            }
        });
        StubServer.route("/store/recordClassify", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                Map<Long, Integer> counts = new LinkedHashMap<>();
                for (JsonObject r : CoinsService.newestFirst(records(req))) {
                    long cid = lng(asGoods(r), "fqcat");
                    counts.put(cid, counts.containsKey(cid) ? counts.get(cid) + 1 : 1);
                }
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<Long, Integer> e : counts.entrySet()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("cid", e.getKey());
                    JsonObject top = Data.find(sData.categories, "cid", e.getKey());
                    c.addProperty("main_name", top == null ? "其他" : str(top, "main_name"));
                    c.addProperty("count", e.getValue());
                    rows.add(c);
                }
                return StubServer.list(rows);
            }
        });
        StubServer.route("/taobao/publisherInfoSave", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject u = req.user();
                if (!req.has("access_token")) {
                    throw StubServer.error("授权失败");
                }
                if (lng(u, "relation_id") <= 0) {
                    u.addProperty("relation_id", 2000000000L + lng(u, "id"));
                }
                u.addProperty("access_token", req.p("access_token"));
                req.msg = "授权成功";
                JsonObject data = new JsonObject();
                data.addProperty("relation_id", str(u, "relation_id"));
                return data;
            }
        });
        StubServer.route("/taobao/queryOrder", orders(0));
        StubServer.route("/taobao/settlementOrder", orders(3));
        StubServer.route("/taobao/falureOrder", orders(13));
    }

    private static JsonObject goods(long itemid) {
        JsonObject g = Data.find(sData.goods, "itemid", itemid);
        if (g == null) {
            throw StubServer.error("商品不存在");
        }
        return g;
    }

    private static List<JsonObject> filter(StubServer.Req req) {
        String cid = req.has("cid") ? req.p("cid") : req.p("");
        List<String> words = new ArrayList<>();
        for (String w : req.p("keyword").toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        long top = 0;
        if (!cid.isEmpty() && !"0".equals(cid)) {
            long c = Long.parseLong(cid);
            top = -1;
            for (JsonObject t : sData.categories) {
                if (lng(t, "cid") == c) {
                    top = c;
                }
                for (JsonElement s : t.getAsJsonArray("children")) {
                    if (lng(s.getAsJsonObject(), "cid") == c) {
                        top = lng(t, "cid");
                        words.add(str(s.getAsJsonObject(), "name3").toLowerCase(Locale.ROOT));
                    }
                }
            }
        }
        String nav = req.p("nav");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : sData.goods) {
            String text = (str(g, "itemtitle") + " " + str(g, "itemshorttitle") + " " + str(g, "itemdesc") + " "
                    + str(g, "shopname")).toLowerCase(Locale.ROOT);
            boolean ok = top == 0 || lng(g, "fqcat") == top;
            for (String w : words) {
                ok &= text.contains(w);
            }
            ok &= !"1".equals(nav) || "B".equals(str(g, "shoptype"));
            ok &= !"2".equals(nav) || "C".equals(str(g, "shoptype"));
            ok &= !"3".equals(nav) || lng(g, "videoid") > 0;
            ok &= inRange(dbl(g, "itemendprice"), req, "price_min", "price_max");
            ok &= inRange(dbl(g, "itemsale"), req, "sale_min", "sale_max");
            ok &= inRange(dbl(g, "couponmoney"), req, "coupon_min", "coupon_max");
            if (ok) {
                rows.add(g);
            }
        }
        return rows;
    }

    private static boolean inRange(double v, StubServer.Req req, String min, String max) {
        return (!req.has(min) || v >= req.pDouble(min, 0)) && (!req.has(max) || v <= req.pDouble(max, 0));
    }

    /** A stable sort of the rows by the sort code (see the class comment). */
    private static List<JsonObject> sort(List<JsonObject> rows, final int sort) {
        List<JsonObject> l = new ArrayList<>(rows);
        if (sort <= 0 || sort > 11) {
            return l;
        }
        Collections.sort(l, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(key(a), key(b));
            }

            /** ascending key: negated for the high-to-low orders */
            private double key(JsonObject g) {
                switch (sort) {
                    case 1:
                        return -dbl(g, "itemid");
                    case 2:
                        return -dbl(g, "itemsale");
                    case 3:
                        return dbl(g, "itemsale");
                    case 4:
                        return dbl(g, "itemendprice");
                    case 5:
                        return -dbl(g, "itemendprice");
                    case 6:
                        return -dbl(g, "couponmoney");
                    case 7:
                        return dbl(g, "couponmoney");
                    case 8:
                        return -dbl(g, "tkrates");
                    case 9:
                        return dbl(g, "tkrates");
                    case 10:
                        return dbl(g, "itemprice") > 0 ? dbl(g, "itemendprice") / dbl(g, "itemprice") : 1;
                    default:
                        return -dbl(g, "itemendprice") * dbl(g, "tkrates");
                }
            }
        });
        return l;
    }

    private static JsonObject parseGood(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw StubServer.error("缺少商品");
    }

    private static List<JsonObject> records(StubServer.Req req) {
        long userId = lng(req.user(), "id");
        int type = req.pInt("type", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : sData.records) {
            if (lng(r, "user_id") == userId && lng(r, "type") == type) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The catalogue row of a record's goods, or one made from the GoodDetailBean it was stored with. */
    private static JsonObject asGoods(JsonObject record) {
        JsonObject g = Data.find(sData.goods, "itemid", lng(record, "itemid"));
        if (g != null) {
            return g.deepCopy();
        }
        JsonObject d = record.getAsJsonObject("good");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"itemid", "itemtitle", "itemprice", "itemsale", "itemendprice", "itemdesc",
                "shoptype", "tkrates", "couponmoney", "videoid", "shopname", "couponurl"}) {
            if (d.has(k)) {
                o.add(k, d.get(k));
            }
        }
        o.addProperty("itemshorttitle", str(d, "itemtitle"));
        o.addProperty("fqcat", lng(d, "cid"));
        o.addProperty("shopid", str(d, "shopid"));
        JsonArray images = d.has("images") && d.get("images").isJsonArray() ? d.getAsJsonArray("images") : new JsonArray();
        StringBuilder all = new StringBuilder();
        for (JsonElement i : images) {
            all.append(all.length() > 0 ? "," : "").append(i.getAsString());
        }
        o.addProperty("itempic", images.size() > 0 ? images.get(0).getAsString() : "");
        o.addProperty("taobao_image", all.toString());
        return o;
    }

    private static StubServer.Handler orders(final int fixedStatus) {
        return new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String location = req.p("location");
                String relation = req.p("relation_id");
                String channel = req.p("channel");
                if ("manager".equals(location)) {
                    req.admin();
                } else {
                    JsonObject u = req.user();
                    if (relation.isEmpty() && !"channel".equals(location)) {
                        relation = lng(u, "relation_id") > 0 ? str(u, "relation_id") : "-";
                    }
                    if ("channel".equals(location) && channel.isEmpty()) {
                        channel = str(u, "recommend_channel").isEmpty() ? "-" : str(u, "recommend_channel");
                    }
                }
                int status = fixedStatus != 0 ? fixedStatus : req.pInt("tk_status", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : sData.orders) {
                    boolean ok = status == 0 || lng(o, "tk_status") == status;
                    if (!"manager".equals(location)) {
                        ok &= "channel".equals(location) ? channel.equals(str(o, "uchannel"))
                                : relation.equals(str(o, "relation_id"));
                    }
                    if (ok) {
                        rows.add(o);
                    }
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return str(b, "tk_create_time").compareTo(str(a, "tk_create_time"));
                    }
                });
                return req.page(rows, 20);
            }
        };
    }
}
