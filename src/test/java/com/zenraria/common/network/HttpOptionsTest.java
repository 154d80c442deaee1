/*
 * Tests HttpOptions.post against an in-process com.sun HttpServer on a free loopback port. The
 * handler echoes the URL-decoded form body for /ok and /slow, returns an error envelope for /err,
 * returns non-JSON text for /text, and returns 500 for anything else. Cb records the last result
 * or failure code and counts callbacks, and post() waits until at least one callback arrives.
 * Three latches coordinate the cancel test: /slow signals arrival, blocks until released, then
 * signals that it is done.
 */
package com.zenraria.common.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talnetor.note.TestUtil;
import com.zenraria.common.base.Config;
import com.zenraria.common.utils.JSONUtils;
import com.zenraria.common.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpOptionsTest {

    private HttpServer mServer;

    private String mBase;

    /**
     * mRelease is also counted down in tearDown, so a /slow handler still waiting is freed before
     * the server stops instead of sitting out its 5 second limit.
     */
    private final CountDownLatch mRelease = new CountDownLatch(1);

    private final CountDownLatch mSlowArrived = new CountDownLatch(1);

    private final CountDownLatch mSlowDone = new CountDownLatch(1);

    /** 记录回调 */
    private static class Cb implements HttpCallBack {
        HttpResult result;
        int failure;
        int calls;

        @Override
        public void onResponse(HttpResult r) {
            result = r;
            calls++;
        }

        @Override
        public void onFailure(int code) {
            failure = code;
            calls++;
        }
    }

    @Before
    public void setUp() throws Exception {
        Config.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is then read back into mBase. A backlog
        // of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    String path = ex.getRequestURI().getPath();
                    // The body is decoded so the echo can be compared as plain text. For example,
                    // the name parameter arrives percent-encoded and comes back as "记 账".
                    String body = URLDecoder.decode(read(ex.getRequestBody()), "UTF-8");
                    if (path.equals("/slow")) {
                        mSlowArrived.countDown();
                        mRelease.await(5, TimeUnit.SECONDS);
                    }
                    int status = 200;
                    String out;
                    // /slow gets the same reply as /ok, only after the release latch opens.
                    if (path.equals("/ok") || path.equals("/slow"))
                        out = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"echo\":\"" + body + "\"}}";
                    else if (path.equals("/err"))
                        out = "{\"code\":-120004,\"msg\":\"未注册\",\"data\":null}";
                    else if (path.equals("/text"))
                        out = "not json";
                    else {
                        status = 500;
                        out = "boom";
                    }
                    byte[] bytes = out.getBytes("UTF-8");
                    ex.sendResponseHeaders(status, bytes.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(bytes);
                    os.close();
                } catch (Exception ignored) {
                } finally {
                    // This runs in finally, so mSlowDone is counted down even when the wait or the
                    // write throws, and the test never blocks on a handler that failed.
                    if (ex.getRequestURI().getPath().equals("/slow"))
                        mSlowDone.countDown();
                }
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mRelease.countDown();
        mServer.stop(0);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Reads until read returns 0 or -1, collecting every byte before decoding it as UTF-8.
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private Cb post(HttpOptions options) {
        final Cb cb = new Cb();
        options.post(cb);
        // Blocks until either onResponse or onFailure has run at least once.
        TestUtil.waitFor(() -> cb.calls > 0);
        return cb;
    }

    @Test
    public void successSendsFormWithUserId() {
        // Setting the id to 7 makes HttpOptions append user_id=7 after the given params. The echo
        // then reads "a=1&name=记 账&user_id=7", in insertion order.
        UserUtils.setId(7);
        HttpOptions options = HttpOptions.url(mBase + "/ok");
        options.params("a", "1");
        Cb cb = post(options.params("name", "记 账"));
        assertTrue(cb.result.isSuccess());
        String echo = JSONUtils.getString(cb.result.getData(), "echo", "");
        assertEquals("a=1&name=记 账&user_id=7", echo);
    }

    @Test
    public void errorEnvelopeReachesOnResponse() {
        Cb cb = post(HttpOptions.url(mBase + "/err"));
        // A 200 reply with a non-zero code reaches onResponse, with isSuccess false and the
        // server's code and msg intact. It does not go to onFailure.
        assertFalse(cb.result.isSuccess());
        assertEquals(-120004, cb.result.getCode());
        assertEquals("未注册", cb.result.getMsg());
    }

    @Test
    public void httpStatusAndParseFailure() {
        // A 500 status gives onFailure(500). A 200 reply that is not JSON gives onFailure(-1).
        assertEquals(500, post(HttpOptions.url(mBase + "/missing")).failure);
        assertEquals(-1, post(HttpOptions.url(mBase + "/text")).failure);
    }

    @Test
    public void cancelledCallNeverCallsBack() throws Exception {
        Object tag = new Object();
        final Cb cb = new Cb();
        HttpOptions.url(mBase + "/slow").tag(tag).post(cb);
        // Waiting until the request is on the server ensures that cancel hits an in-flight call,
        // not one that has not been sent yet.
        assertTrue(mSlowArrived.await(5, TimeUnit.SECONDS));
        HttpOptions.cancel(tag);
        mRelease.countDown();
        // The server has finished replying to /slow before another request is made, so a callback
        // for it would already be possible.
        assertTrue(mSlowDone.await(5, TimeUnit.SECONDS));
        // 另一个请求的回调到达后，被取消的仍未回调
        Cb other = post(HttpOptions.url(mBase + "/ok"));
        // The sleep and the extra wait give any late callback for the cancelled call time to
        // arrive before the counts are read.
        Thread.sleep(200);
        TestUtil.waitFor(() -> true);
        assertEquals(1, other.calls);
        assertEquals(0, cb.calls);
    }
}
