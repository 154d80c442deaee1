/*
 * Registers five routes on StubServer, each answering from the shared in-memory sData. Config
 * values are looked up per product and key. Products are filtered by tag, and help articles by
 * position, sorted by their sort field. A help article is also found by id. Feedback of at least
 * five characters is appended with the caller's user id and time. An unknown help id, or empty or
 * short feedback, is refused with an error.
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
 * Config and company paths.
 * <pre>
 * /company/config       keys ("a,b"), product_id        → data {a:"…", b:"…"} one string per key ("" when unset)
 *                       keys seeded: is_store, withdraw_amount, is_force_auth, splash_image, version_code, download_url
 * /company/productList  tag ("" = all), currPage, pageSize → data.page [{id, name, descript, image, download_url, tag}]
 * /company/suggess      content (≥ 5 chars), app          → msg; the feedback is stored
 * /company/helpList     position ("" = all)               → data.page [{id, position, title, sort}] by sort
 * /company/helpDetail   id                                → data {id, title, content (HTML), position}
 * </pre>
 */
class ConfigService {

    static void register() {
        StubServer.route("/company/config", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject data = new JsonObject();
                for (String key : req.p("keys").split(",")) {
                    key = key.trim();
                    if (!key.isEmpty()) {
                        data.addProperty(key, sData.config(req.p("product_id"), key));
                    }
                }
                return data;
            }
        });
        StubServer.route("/company/productList", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject p : sData.products) {
                    if (!req.has("tag") || req.p("tag").equals(str(p, "tag"))) {
                        rows.add(p);
                    }
                }
                return req.page(rows, 50);
            }
        });
        StubServer.route("/company/suggess", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String content = req.p("content");
                if (content.isEmpty()) {
                    throw StubServer.error("请输入内容");
                }
                if (content.length() < 5) {
                    throw StubServer.error("内容不能少于5个字");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", Data.nextId(sData.feedback));
                f.addProperty("user_id", req.userId());
                f.addProperty("content", content);
                f.addProperty("app", req.p("app"));
                f.addProperty("time", StubServer.format(System.currentTimeMillis(), StubServer.TIME));
                sData.feedback.add(f);
                req.msg = "提交成功，感谢您的反馈";
                return null;
            }
        });
        StubServer.route("/company/helpList", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject h : sData.help) {
                    if (!req.has("position") || req.p("position").equals(str(h, "position"))) {
                        rows.add(Data.view(h, "content"));
                    }
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(lng(a, "sort"), lng(b, "sort"));
                    }
                });
                return req.page(rows, 50);
            }
        });
        StubServer.route("/company/helpDetail", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject h = Data.find(sData.help, "id", req.pLong("id", -1));
                if (h == null) {
                    throw StubServer.error("文章不存在");
                }
                return Data.view(h);
            }
        });
    }
}
