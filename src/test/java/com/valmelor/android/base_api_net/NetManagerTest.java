/*
 * These tests run NetManager against a BackendStub that listens on a free local port. System
 * properties point the server and report hosts at that stub before each test, and are cleared
 * afterwards. Answers arrive asynchronously through NetCallback, so each test waits on the latch
 * in Answer, which keeps the first outcome and counts every call. The tests cover
 * RequestInterceptor's signing and body encoding, the clock offset saved in ApiConfig, plain-JSON
 * report posts, and one failure for each bad answer: a non-zero code, a body that does not
 * decrypt, a body that decrypts to non-JSON, and no server at all.
 */
package com.valmelor.android.base_api_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;
import com.valmelor.android.base_api_net.utils.AesUtil;

import app.ads.tip.util.ApiConfig;
import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so tests never clash on a fixed one.
        backend = BackendStub.start(0);
        System.setProperty("server.host", backend.url());
        System.setProperty("report.host", backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("server.host");
        System.clearProperty("report.host");
    }

    @Test
    public void policyRequestRoundTripsThroughTheInterceptor() throws Exception {
        backend.setPolicy("part_open");
        // The offset uses the same unit as the "time_diff" value checked at the end of the test.
        backend.setClockOffset(3600);
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "1");
        Answer answer = new Answer();
        // The empty path and empty header map leave reqPolicy to supply its own endpoint and
        // headers.
        new NetManager(new RequestInterceptor()).reqPolicy(app, "", params, new TreeMap<>(), answer);

        assertTrue(answer.done.await(5, TimeUnit.SECONDS));
        assertEquals("part_open", answer.json.getString("policy"));

        BackendStub.Received got = backend.await(1, 0).get(0);
        assertEquals("1", got.params.get("flag").getAsString());
        assertEquals(app.getPackageName(), got.params.get("pkg").getAsString());
        // The stub decodes "flag" from the request, yet the raw body never contains it. So the
        // interceptor sends the parameters only in an encoded body.
        assertFalse(got.body.contains("flag"));
        Map<String, String> h = got.headers;
        // The signature input joins the signed headers as name=value pairs in alphabetical order,
        // separated by "&", and lowercases the result. A fixed string and the raw body then follow
        // unchanged.
        String signed = ("connection=keep-alive&content-type=application/json&x-abbr=" + h.get("x-abbr")
                + "&x-appcode=" + h.get("x-appcode") + "&x-appid=" + h.get("x-appid")
                + "&x-noncestr=" + h.get("x-noncestr") + "&x-run=" + h.get("x-run")
                + "&x-timestamp=" + h.get("x-timestamp") + "&x-trice=" + h.get("x-trice")
                + "&x-version=" + h.get("x-version")).toLowerCase() + "YOUR_PARAMS_KEY" + got.body;
        // x-sign is ten characters, positions 5 through 14, of the 32-digit lowercase hex MD5.
        assertEquals(md5(signed).substring(5, 15), h.get("x-sign"));
        assertEquals("release", h.get("x-run"));

        int timeDiff = ApiConfig.getInstance().getInt("time_diff", 0);
        // A slack of 2 allows for time passing between the stub's answer and the client computing
        // its difference.
        assertTrue("time_diff " + timeDiff, Math.abs(timeDiff - 3600) <= 2);
    }

    @Test
    public void aReportPostGoesToTheReportHostAsPlainJson() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("flag", "1");
        Answer answer = new Answer();
        // With no interceptor, the parameters arrive as a plain JSON object at the report path.
        new NetManager().doReportPost(app, "report", params, answer);

        assertTrue(answer.done.await(5, TimeUnit.SECONDS));
        assertEquals(0, answer.json.getInt("code"));
        BackendStub.Received got = backend.await(1, 0).get(0);
        assertEquals("report", got.path);
        assertEquals("{\"flag\":\"1\"}", got.body);
    }

    @Test
    public void aReportWithNoCallbackLeavesTheNetworkThreadRunning() throws Exception {
        CountDownLatch crashed = new CountDownLatch(1);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // This handler catches throws from every thread. A crash on a network thread caused by the
        // null callback would count the latch down.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashed.countDown());
        try {
            new NetManager().doReportPost(app, "report", new HashMap<>(), null);
            // The test first waits up to 5000 ms for the stub to receive the post, then watches
            // one more second for a crash.
            backend.await(1, 5000);
            assertFalse(crashed.await(1, TimeUnit.SECONDS));
        } finally {
            // The earlier handler is restored so later tests see the default behaviour.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void anAnswerThatDecryptsToNoJsonIsOneFailure() throws Exception {
        // The envelope carries code 0 and an encrypted response, but the response decrypts to text
        // that is not JSON.
        byte[] notJson = ("{\"code\":0,\"data\":{\"response\":\"" + AesUtil.encrypt("not json") + "\"}}")
                .getBytes(StandardCharsets.UTF_8);
        // A plain JDK server sends these exact bytes to every path. It drains the request body
        // before replying.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, notJson.length);
            exchange.getResponseBody().write(notJson);
            exchange.close();
        });
        server.start();
        try {
            NetManager net = new NetManager();
            // Setting mServerHost directly sends both calls to this server instead of the stub.
            net.mServerHost = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Answer posted = new Answer();
            net.doPost(app, "config", new HashMap<>(), null, new TreeMap<>(), posted);
            Answer policy = new Answer();
            net.reqPolicy(app, "", new HashMap<>(), new TreeMap<>(), policy);
            for (Answer answer : new Answer[]{posted, policy}) {
                assertTrue(answer.done.await(5, TimeUnit.SECONDS));
                assertEquals(0, answer.failure);
            }
            // The test waits until the dispatcher has no running calls. Any second callback from
            // the same call has then already been counted.
            while (net.client.dispatcher().runningCallsCount() > 0) {
                Thread.sleep(10);
            }
            assertEquals(1, posted.answers.get());
            assertEquals(1, policy.answers.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aNonZeroCodeIsAFailure() throws Exception {
        // Under another key, the stub's answer reaches the interceptor as code 1. NetManager
        // reports that as failure -1 with the message "code is 1".
        backend.setKey("another-key");
        Answer answer = new Answer();
        new NetManager(new RequestInterceptor()).doPost(app, "config", new HashMap<>(), null, new TreeMap<>(), answer);

        assertTrue(answer.done.await(5, TimeUnit.SECONDS));
        assertEquals(-1, answer.failure);
        assertEquals("code is 1", answer.error.getMessage());
    }

    @Test
    public void anAnswerThatDoesNotDecryptIsAFailure() throws Exception {
        backend.setKey("another-key");
        Answer answer = new Answer();
        // Without the interceptor, the same answer cannot be decrypted. Some failure code is
        // reported and json stays null.
        new NetManager().doPost(app, "config", new HashMap<>(), null, new TreeMap<>(), answer);

        assertTrue(answer.done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Integer.MIN_VALUE, answer.failure);
        assertNull(answer.json);
    }

    @Test
    public void noAnswerAtAllIsAFailure() throws Exception {
        NetManager net = new NetManager(new RequestInterceptor());
        // The stub is stopped before posting, so the connection fails and surfaces as an
        // IOException with code -1. The 10 s wait leaves room for the connection attempt to fail.
        backend.stop();
        Answer answer = new Answer();
        net.doPost(app, "config", new HashMap<>(), null, new TreeMap<>(), answer);

        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        assertEquals(-1, answer.failure);
        assertTrue(answer.error instanceof IOException);
    }

    /** Keeps the first answer a call gets, and counts them all. */
    private static class Answer extends NetCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger answers = new AtomicInteger();
        JSONObject json;
        /**
         * Integer.MIN_VALUE marks "onFailure never ran". It is distinct from the -1 and 0 codes
         * these tests expect.
         */
        int failure = Integer.MIN_VALUE;
        Throwable error;

        @Override
        public void onSuccess(JSONObject json) {
            answers.incrementAndGet();
            // Only the first outcome is stored and released. Later calls only raise the count,
            // which lets tests detect a double answer.
            if (done.getCount() > 0) {
                this.json = json;
                done.countDown();
            }
        }

        @Override
        public void onFailure(int code, Throwable e) {
            answers.incrementAndGet();
            if (done.getCount() > 0) {
                failure = code;
                error = e;
                done.countDown();
            }
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 reads the digest as unsigned, and %032x restores leading zeros. For example, a
        // digest starting with byte 0x0a still prints as "0a…".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
