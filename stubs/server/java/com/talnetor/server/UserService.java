package com.talnetor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.talnetor.server.Data.lng;
import static com.talnetor.server.Data.str;
import static com.talnetor.server.StubServer.sData;

/**
 * Users. Passwords are stored as the MD5 hex text the app sends (compared ignoring case).
 * <pre>
 * /user/login         name, password                  → data {user_id, relation_id (absent while unset), name}
 *                     unknown name -120001, wrong password -120002
 * /user/loginThird    open_id (phone), userid, open_type ("3" = phone)
 *                                                     → as /user/login; -120004 when no user has that phone
 * /user/register      name, open_id, userid (= phone), password, photo, open_type, channel
 *                                                     → as /user/login; -120006 when the phone is taken.
 *                     A new user gets the register reward (task type 1) in the coins ledger.
 * /user/registerThird name, open_id, userid, photo, open_type, channel
 *                                                     → signs in the user of (open_type, open_id), or creates it
 * /user/info          (user_id)                       → data {id, name, photo, mobile, coinsDay, coinsMonth,
 *                     coinsBalance, messageCount (unread), sign (signed in today: task type 2), recommend_id1
 *                     (0 = no inviter), level, friends_num (users invited), code (own invitation code),
 *                     recommend_channel, relation_id}
 * /user/update        name = "name" (unique) | "password" | "photo" | "sex" | "code", value → data as /user/info
 *                     "code" binds the inviter whose invitation code is value (once; not one's own):
 *                     recommend_id1/2 are set, the user gets task type 106, the inviter task type 107.
 * </pre>
 */
class UserService {

    static final int CODE_NO_USER = -120001;
    static final int CODE_BAD_PASSWORD = -120002;
    static final int CODE_PHONE_TAKEN = -120006;

    static void register() {
        StubServer.route("/user/login", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String name = req.p("name");
                if (name.isEmpty()) {
                    throw StubServer.error("请输入用户名");
                }
                JsonObject u = byName(name);
                if (u == null) {
                    throw new StubServer.ApiException(CODE_NO_USER, "用户不存在");
                }
                if (str(u, "password").isEmpty() || !str(u, "password").equalsIgnoreCase(req.p("password"))) {
                    throw new StubServer.ApiException(CODE_BAD_PASSWORD, "密码错误");
                }
                req.msg = "登录成功";
                return loginData(u);
            }
        });
        StubServer.route("/user/loginThird", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject u = byOpenId(req.p("open_type"), req.p("open_id"));
                if (u == null) {
                    throw new StubServer.ApiException(StubServer.CODE_NOT_REGISTERED, "该手机号未注册");
                }
                req.msg = "登录成功";
                return loginData(u);
            }
        });
        StubServer.route("/user/register", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                String phone = req.has("open_id") ? req.p("open_id") : req.p("name");
                if (phone.isEmpty()) {
                    throw StubServer.error("请输入手机号");
                }
                if (req.p("password").isEmpty()) {
                    throw StubServer.error("请输入密码");
                }
                if (byName(phone) != null || byOpenId(req.p("open_type"), phone) != null) {
                    throw new StubServer.ApiException(CODE_PHONE_TAKEN, "该手机号已注册");
                }
                JsonObject u = create(req, phone);
                u.addProperty("mobile", phone);
                u.addProperty("password", req.p("password"));
                req.msg = "注册成功";
                return loginData(u);
            }
        });
        StubServer.route("/user/registerThird", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                if (req.p("open_id").isEmpty()) {
                    throw StubServer.error("缺少open_id");
                }
                JsonObject u = byOpenId(req.p("open_type"), req.p("open_id"));
                if (u == null) {
                    u = create(req, req.p("open_id"));
                }
                req.msg = "登录成功";
                return loginData(u);
            }
        });
        StubServer.route("/user/info", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                return info(req.user());
            }
        });
        StubServer.route("/user/update", new StubServer.Handler() {
            @Override
            public JsonElement handle(StubServer.Req req) {
                JsonObject u = req.user();
                String field = req.p("name");
                String value = req.p("value");
                if ("name".equals(field)) {
                    if (value.isEmpty()) {
                        throw StubServer.error("请输入用户名");
                    }
                    JsonObject other = byName(value);
                    if (other != null && other != u) {
                        throw StubServer.error("用户名已存在");
                    }
                    u.addProperty("name", value);
                } else if ("password".equals(field)) {
                    if (value.isEmpty()) {
                        throw StubServer.error("请输入密码");
                    }
                    u.addProperty("password", value);
                } else if ("photo".equals(field)) {
                    u.addProperty("photo", value);
                } else if ("sex".equals(field)) {
                    u.addProperty("sex", Integer.parseInt(value));
                } else if ("code".equals(field)) {
                    bindInviter(u, value);
                } else {
                    throw StubServer.error("不支持修改该项");
                }
                req.msg = "修改成功";
                return info(u);
            }
        });
    }

    /** The user whose name or mobile is the text. */
    static JsonObject byName(String name) {
        for (JsonObject u : sData.users) {
            if (name.equals(str(u, "name")) || name.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The user of that third-party id; for phones (open_type 3) the mobile also matches. */
    static JsonObject byOpenId(String openType, String openId) {
        if (openId.isEmpty()) {
            return null;
        }
        for (JsonObject u : sData.users) {
            boolean sameType = openType.equals(str(u, "open_type"));
            if (sameType && openId.equals(str(u, "open_id"))
                    || "3".equals(openType) && openId.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject create(StubServer.Req req, String defaultName) {
        long now = System.currentTimeMillis();
        long id = Data.nextId(sData.users);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("time", StubServer.format(now, StubServer.TIME));
        u.addProperty("at", now);
        u.addProperty("name", req.has("name") ? req.p("name") : defaultName);
        u.addProperty("photo", req.p("photo"));
        u.addProperty("open_id", req.p("open_id"));
        u.addProperty("userid", req.p("userid"));
        u.addProperty("open_type", req.pInt("open_type", 0));
        u.addProperty("channel", req.p("channel"));
        u.addProperty("app", req.has("app") ? req.p("app") : "记账");
        u.addProperty("recommend_channel", "");
        u.addProperty("level", 1);
        u.addProperty("sex", 0);
        u.addProperty("recommend_id1", 0);
        u.addProperty("recommend_id2", 0);
        u.addProperty("code", "Y" + (1000 + id));
        sData.users.add(u);
        CoinsService.grant(u, CoinsService.TYPE_REGISTER, "");
        return u;
    }

    private static JsonObject loginData(JsonObject u) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", lng(u, "id"));
        if (lng(u, "relation_id") > 0) {
            data.addProperty("relation_id", str(u, "relation_id"));
        }
        data.addProperty("name", str(u, "name"));
        return data;
    }

    static JsonObject info(JsonObject u) {
        long id = lng(u, "id");
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("name", str(u, "name"));
        data.addProperty("photo", str(u, "photo"));
        data.addProperty("mobile", str(u, "mobile"));
        data.addProperty("coinsDay", CoinsService.earnedSince(id, StubServer.dayStart(now, 0)));
        data.addProperty("coinsMonth", CoinsService.earnedSince(id, StubServer.monthStart(now)));
        data.addProperty("coinsBalance", CoinsService.balance(id));
        data.addProperty("messageCount", MessageService.unread(id));
        data.addProperty("sign", CoinsService.grantedToday(id, CoinsService.TYPE_SIGN));
        data.addProperty("recommend_id1", lng(u, "recommend_id1"));
        data.addProperty("level", lng(u, "level"));
        data.addProperty("friends_num", friends(id));
        data.addProperty("code", str(u, "code"));
        data.addProperty("recommend_channel", str(u, "recommend_channel"));
        if (lng(u, "relation_id") > 0) {
            data.addProperty("relation_id", str(u, "relation_id"));
        }
        return data;
    }

    static int friends(long id) {
        int n = 0;
        for (JsonObject o : sData.users) {
            if (lng(o, "recommend_id1") == id) {
                n++;
            }
        }
        return n;
    }

    private static void bindInviter(JsonObject u, String code) {
        if (code.isEmpty()) {
            throw StubServer.error("请输入邀请码");
        }
        if (lng(u, "recommend_id1") > 0) {
            throw StubServer.error("已填写过邀请码");
        }
        JsonObject inviter = null;
        for (JsonObject o : sData.users) {
            if (code.equalsIgnoreCase(str(o, "code"))) {
                inviter = o;
            }
        }
        if (inviter == null) {
            throw StubServer.error("邀请码不存在");
        }
        if (inviter == u) {
            throw StubServer.error("不能填写自己的邀请码");
        }
        u.addProperty("recommend_id1", lng(inviter, "id"));
        u.addProperty("recommend_id2", lng(inviter, "recommend_id1"));
        CoinsService.grant(u, CoinsService.TYPE_CODE, str(inviter, "id"));
        try {
            CoinsService.grant(inviter, CoinsService.TYPE_FRIEND, str(u, "id"));
        } catch (StubServer.ApiException e) {
            // the inviter's reward is over its limit: the binding stands
        }
    }
}
