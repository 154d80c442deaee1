/*
 * Builds a form-encoded POST through a fluent chain of url, params and tag. post() encodes the
 * params, registers the request in the shared PENDING list and runs it on a cached pool of daemon
 * threads. The worker opens the connection, writes the body, parses a 2xx reply into an HttpResult
 * and hands the outcome to the main thread, where it is dropped if cancel(tag) flagged it in the
 * meantime. cancel flags matching requests, disconnects any open connection and removes them from
 * PENDING, all under the PENDING lock that deliver also takes.
 */
package com.zenraria.common.network;

import android.os.Handler;
import android.os.Looper;

import com.zenraria.common.utils.IOUtils;
import com.zenraria.common.utils.LogUtils;
import com.zenraria.common.utils.UserUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Describe: 表单 POST，后台线程执行，主线程回调
 */
public class HttpOptions {

    /**
     * Threads are daemon threads and are all named "http", so idle workers never keep the process
     * alive and can be recognised by name.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "http");
            t.setDaemon(true);
            return t;
        }
    });

    // 未完成的请求，cancel(tag) 在这里找
    private static final List<HttpOptions> PENDING = new ArrayList<>();

    private final String mUrl;

    /**
     * Insertion order fixes the order of fields in the body; a repeated key overwrites its value
     * in place.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();

    private Object mTag;

    /**
     * Written by cancel and read on the worker and main threads, hence volatile, as is mConn
     * below.
     */
    private volatile boolean mCanceled;

    private volatile HttpURLConnection mConn;

    private HttpOptions(String url) {
        mUrl = url;
    }

    public static HttpOptions url(String url) {
        return new HttpOptions(url);
    }

    public HttpOptions params(String key, String value) {
        // A null key is stored as "", which encodes to a field with an empty name.
        mParams.put(key == null ? "" : key, value);
        return this;
    }

    public HttpOptions params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet())
                params(e.getKey(), e.getValue());
        }
        return this;
    }

    public HttpOptions tag(Object tag) {
        mTag = tag;
        return this;
    }

    /**
     * 取消该 tag 的全部请求，之后不再回调
     */
    public static void cancel(Object tag) {
        if (tag == null)
            return;
        synchronized (PENDING) {
            Iterator<HttpOptions> it = PENDING.iterator();
            while (it.hasNext()) {
                HttpOptions o = it.next();
                // Matches by identity or by equals, so an equal tag object also cancels the
                // request.
                if (o.mTag == tag || tag.equals(o.mTag)) {
                    o.mCanceled = true;
                    HttpURLConnection conn = o.mConn;
                    if (conn != null)
                        conn.disconnect();
                    it.remove();
                }
            }
        }
    }

    /**
     * user_id is added only when the user is logged in and it is absent, so an explicit user_id
     * passed to params() is kept.
     */
    public void post(final HttpCallBack callBack) {
        // 登录后自动带上 user_id
        if (UserUtils.isLogin() && !mParams.containsKey("user_id"))
            mParams.put("user_id", "" + UserUtils.getId());
        // Encoded now, on the calling thread, so params added after post() do not change this
        // request's body.
        final String body = encode(mParams);
        synchronized (PENDING) {
            PENDING.add(this);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(body, callBack);
            }
        });
    }

    private void execute(String body, HttpCallBack callBack) {
        int status = -1;
        HttpResult result = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            // The connection is published before the flag check, so a cancel that arrives in
            // between can still reach it; if the request is already canceled, it ends without any
            // callback.
            mConn = conn;
            if (mCanceled)
                return;
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] bytes = body.getBytes("UTF-8");
            // The exact byte length is known, so the body is streamed with a Content-Length
            // instead of being buffered.
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            status = conn.getResponseCode();
            // A 2xx reply is parsed and status becomes 0; any other status, for example 404, stays
            // as the code passed to onFailure.
            if (status >= 200 && status < 300) {
                result = parse(read(conn.getInputStream()));
                status = 0;
            }
            conn.disconnect();
        } catch (Exception e) {
            LogUtils.w("http " + mUrl + " : " + e);
            // Also covers a 2xx body that is not JSON or has no "code", which ends in
            // onFailure(-1).
            status = -1;
            result = null;
        }
        deliver(callBack, result, status);
    }

    private void deliver(final HttpCallBack callBack, final HttpResult result, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    // Checked under the PENDING lock, so a cancel on any thread either comes first
                    // and suppresses the callback, or comes later and finds nothing to cancel.
                    if (mCanceled)
                        return;
                    PENDING.remove(HttpOptions.this);
                }
                if (callBack == null)
                    return;
                if (result != null)
                    callBack.onResponse(result);
                else
                    callBack.onFailure(code);
            }
        });
    }

    private static HttpResult parse(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        Object data = json.opt("data");
        String dataText;
        // Example: a missing or null "data" gives null, {"a":1} gives the text {"a":1}, and 5
        // gives "5".
        if (data == null || data == JSONObject.NULL)
            dataText = null;
        else if (data instanceof JSONObject || data instanceof JSONArray)
            dataText = data.toString();
        else
            dataText = String.valueOf(data);
        return new HttpResult(json.getInt("code"), json.optString("msg", ""), dataText);
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            IOUtils.closeStream(in);
        }
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0)
                    sb.append('&');
                // Example: a=x y and b=null encode to a=x+y&b=, because URLEncoder turns spaces
                // into "+" and a null value leaves just the "=".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                if (e.getValue() != null)
                    sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return sb.toString();
    }
}
