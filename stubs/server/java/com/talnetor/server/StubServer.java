package com.talnetor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The replacement of the app's backend: an in-memory HTTP server seeded from stubs/server/data/*.json.
 *
 * Protocol: every call is a POST of form fields (application/x-www-form-urlencoded, UTF-8) to
 * /v4.0 + path; the answer is {"code":0,"msg":"…","data":{…}}. Code 0 is success, -120004 is an
 * unregistered phone on /user/loginThird, other failures carry another non-zero code and a message.
 * Lists sit in data.page, paged by currPage (from 1) and pageSize. The form field user_id is the
 * current user (trusted). Admin calls answer only for user ids 1 and 2. A field sent under the empty
 * name "" is read under that name. POST /__reset reloads the seed data (tests). Unknown paths answer
 * HTTP 404.
 *
 * Start from the project root after mvn test-compile (this source root compiles into target/test-classes):
 * java -cp target/test-classes:<gson.jar> com.talnetor.server.StubServer [--port N] [--data DIR]
 * (default port 18765; data dir stubs/server/data relative to the working directory, or the system
 * property stub.data). Tests call StubServer.start().
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18765;

    static final int CODE_OK = 0;
    static final int CODE_ERROR = -1;
    static final int CODE_NEED_LOGIN = -100001;
    static final int CODE_NOT_ADMIN = -100003;
    static final int CODE_NOT_REGISTERED = -120004;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Every request runs under this lock: the data is plain collections. */
    static final Object LOCK = new Object();

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer sServer;
    private static boolean sStarted;
    private static String sDataDir;

    static Data sData;

    interface Handler {
        JsonElement handle(Req req);
    }

    /** A failure answered as an envelope with a non-zero code. */
    static class ApiException extends RuntimeException {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static {
        ConfigService.register();
        UserService.register();
        CoinsService.register();
        NoteService.register();
        MessageService.register();
        ManageService.register();
        StoreService.register();
    }

    static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        for (int i = 0; i < args.length - 1; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            } else if ("--data".equals(args[i])) {
                sDataDir = args[i + 1];
            }
        }
        HttpServer server = create(port, false);
        server.start();
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/v4.0 (data " + dataDir() + ")");
    }

    /**
     * Starts the server on 18765 in this process (daemon threads), once. If the port is already bound,
     * e.g. by the same class loaded by another class loader in this JVM, it is taken as running.
     */
    public static synchronized void start() {
        if (sStarted) {
            return;
        }
        final IOException[] failure = new IOException[1];
        // started from a daemon thread, so the server's own dispatcher thread is a daemon too
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sServer = create(Integer.getInteger("stub.port", DEFAULT_PORT), true);
                    sServer.start();
                } catch (BindException e) {
                    // already running (an earlier instance in this JVM)
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("StubServer: " + failure[0], failure[0]);
        }
        sStarted = true;
    }

    private static HttpServer create(int port, final boolean daemon) throws IOException {
        reset();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(daemon);
                return t;
            }
        });
        server.setExecutor(executor);
        return server;
    }

    static String dataDir() {
        if (sDataDir != null) {
            return sDataDir;
        }
        String prop = System.getProperty("stub.data");
        return prop != null ? prop : "stubs/server/data";
    }

    /** Reloads the seed data. */
    static void reset() {
        synchronized (LOCK) {
            sData = Data.load(dataDir());
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer = null;
        String text = null;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/v4.0")) {
                path = path.substring("/v4.0".length());
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(readBody(exchange.getRequestBody()), params);
            if ("/__reset".equals(path)) {
                reset();
                answer = envelope(CODE_OK, "reset", new JsonObject());
            } else {
                Handler handler = ROUTES.get(path);
                if (handler == null) {
                    status = 404;
                    answer = envelope(404, "not found: " + path, new JsonObject());
                } else {
                    text = call(handler, new Req(path, params));
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = envelope(500, "server error: " + e, new JsonObject());
        }
        if (text == null) {
            text = GSON.toJson(answer);
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the handler under the lock and serialises its answer there (data may hold stored objects). */
    private static String call(Handler handler, Req req) {
        synchronized (LOCK) {
            try {
                JsonElement data = handler.handle(req);
                if (data == null) {
                    data = new JsonObject();
                }
                String msg = req.msg != null ? req.msg : "success";
                return GSON.toJson(envelope(CODE_OK, msg, data));
            } catch (ApiException e) {
                return GSON.toJson(envelope(e.code, e.getMessage(), new JsonObject()));
            } catch (NumberFormatException e) {
                return GSON.toJson(envelope(CODE_ERROR, "参数错误", new JsonObject()));
            }
        }
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Parses k=v&k2=v2 into the map; "=v" gives the empty name "". */
    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- shared helpers for the services ----

    /** One request: its form fields and the current user. */
    static class Req {
        final String path;
        final Map<String, String> params;
        /** Message of a successful answer; "success" when not set. */
        String msg;

        Req(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        /** The field, trimmed; "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        boolean has(String name) {
            return !p(name).isEmpty();
        }

        int pInt(String name, int def) {
            String v = p(name);
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        }

        long pLong(String name, long def) {
            String v = p(name);
            return v.isEmpty() ? def : Long.parseLong(v);
        }

        double pDouble(String name, double def) {
            String v = p(name);
            return v.isEmpty() ? def : Double.parseDouble(v);
        }

        /** user_id as sent (0 when absent or not a number). */
        long userId() {
            try {
                return pLong("user_id", 0);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The current user, or null when not signed in or unknown. */
        JsonObject userOrNull() {
            long id = userId();
            return id > 0 ? sData.user(id) : null;
        }

        /** The current user; refuses the call when not signed in. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiException(CODE_NEED_LOGIN, "请先登录");
            }
            return u;
        }

        /** Refuses the call unless the current user is an admin (id 1 or 2). */
        JsonObject admin() {
            JsonObject u = user();
            if (!isAdmin(u)) {
                throw new ApiException(CODE_NOT_ADMIN, "没有管理员权限");
            }
            return u;
        }

        /** data.page of the list's page currPage (from 1; below 1 reads as 1) of pageSize rows. */
        JsonObject page(List<? extends JsonElement> all, int defPageSize) {
            int currPage = Math.max(1, pInt("currPage", 1));
            int pageSize = pInt("pageSize", defPageSize);
            if (pageSize < 1) {
                pageSize = defPageSize;
            }
            JsonArray page = new JsonArray();
            long from = (long) (currPage - 1) * pageSize;
            for (long i = from; i < all.size() && i < from + pageSize; i++) {
                page.add(all.get((int) i));
            }
            JsonObject data = new JsonObject();
            data.add("page", page);
            data.addProperty("currPage", currPage);
            data.addProperty("pageSize", pageSize);
            data.addProperty("total", all.size());
            return data;
        }
    }

    static boolean isAdmin(JsonObject user) {
        long id = Data.lng(user, "id");
        return id == 1 || id == 2;
    }

    static ApiException error(String msg) {
        return new ApiException(CODE_ERROR, msg);
    }

    static JsonObject list(List<? extends JsonElement> rows) {
        JsonArray page = new JsonArray();
        for (JsonElement e : rows) {
            page.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("page", page);
        return data;
    }

    // ---- time ----

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "yyyy-MM-dd";

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Millis of the text in the pattern, or -1 when it doesn't parse. */
    static long parse(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Midnight of the day holding millis, moved by addDays. */
    static long dayStart(long millis, int addDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return c.getTimeInMillis();
    }

    static long monthStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(millis, 0));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }
}
