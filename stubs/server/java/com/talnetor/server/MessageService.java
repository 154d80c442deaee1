package com.talnetor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.talnetor.server.Data.lng;
import static com.talnetor.server.StubServer.sData;

/**
 * Messages sent by the admin to one user.
 * <pre>
 * /message/list    type (0 all, 1 unread, 2 read), currPage, pageSize
 *                  → data.page [{id, user_id, title, content, time, status (0 unread, 1 read)}] newest first
 * /message/status  message_id, status (1 read, 0 unread, -1 deleted) → data {id, status}; own messages only
 * /message/send    uid, content, title (optional) (admin) → data {id}
 * </pre>
 */
class MessageService {

    static void register() {
        StubServer.route("/message/list", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                long id = lng(req.user(), "id");
                int type = req.pInt("type", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : sData.messages) {
                    long status = lng(m, "status");
                    if (lng(m, "user_id") == id && status >= 0
                            && (type == 0 || type == 1 && status == 0 || type == 2 && status == 1)) {
                        rows.add(m);
                    }
                }
                return req.page(CoinsService.newestFirst(rows), 20);
            }
        });
        StubServer.route("/message/status", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                long id = lng(req.user(), "id");
                JsonObject m = Data.find(sData.messages, "id", req.pLong("message_id", -1));
                if (m == null || lng(m, "user_id") != id || lng(m, "status") < 0) {
                    throw StubServer.error("消息不存在");
                }
                int status = req.pInt("status", 1);
                if (status < -1 || status > 1) {
                    throw StubServer.error("状态错误");
                }
                m.addProperty("status", status);
                JsonObject data = new JsonObject();
                data.addProperty("id", lng(m, "id"));
                data.addProperty("status", status);
                return data;
            }
        });
        StubServer.route("/message/send", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                req.admin();
                if (!req.has("uid")) {
                    throw StubServer.error("请输入用户ID");
                }
                JsonObject to = sData.user(req.pLong("uid", -1));
                if (to == null) {
                    throw StubServer.error("用户不存在");
                }
                if (!req.has("content")) {
                    throw StubServer.error("请输入消息内容");
                }
                long now = System.currentTimeMillis();
                JsonObject m = new JsonObject();
                m.addProperty("id", Data.nextId(sData.messages));
                m.addProperty("user_id", lng(to, "id"));
                m.addProperty("title", req.has("title") ? req.p("title") : "系统消息");
                m.addProperty("content", req.p("content"));
                m.addProperty("time", StubServer.format(now, StubServer.TIME));
                m.addProperty("at", now);
                m.addProperty("status", 0);
                sData.messages.add(m);
                req.msg = "发送成功";
                JsonObject data = new JsonObject();
                data.addProperty("id", lng(m, "id"));
                return data;
            }
        });
    }

    static int unread(long userId) {
        int n = 0;
        for (JsonObject m : sData.messages) {
            if (lng(m, "user_id") == userId && lng(m, "status") == 0) {
                n++;
            }
        }
        return n;
    }
}
