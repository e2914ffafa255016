package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend server (not part of the app): plain Java, an HTTP server on 127.0.0.1.
 * It takes the app's posts in its wire format and keeps them: event/ad, event/active, and any other path
 * (the policy request and other doPost calls). A request that came through RequestInterceptor (X-SIGN
 * header) has an AES body, which it decrypts. Answers: event/active gets code and msg; the others get a
 * NetBaseBean whose data.response is AES-encrypted JSON (for interceptor clients the whole data is
 * encrypted once more, as the interceptor expects). A body it cannot read gets code 1. Every answer
 * carries SERVER-TIMESTAMP. Settings (system properties for main, setters for tests): backend.port,
 * backend.key (AES key, the app's by default), backend.policy (policy level), backend.clockOffset (s).
 */
public class BackendStub {

    /** One post as received. */
    public static class Received {
        public final String path;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        /** The body as it came over the wire. */
        public final String body;
        /** The posted params (decrypted when they came encrypted). */
        public final JsonObject params;

        Received(String path, Map<String, String> headers, String body, JsonObject params) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.params = params;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();
    private volatile String key = System.getProperty("backend.key", "YOUR_AES_KEY");
    private volatile String policy = System.getProperty("backend.policy", "all_open");
    private volatile long clockOffset = Long.getLong("backend.clockOffset", 0L);

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(Integer.getInteger("backend.port", 0));
        System.out.println("Backend stand-in at " + stub.url() + " (point the app at it: -Dserver.host=" + stub.url() + ")");
    }

    /** The address the app's server host setting takes, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setClockOffset(long seconds) {
        this.clockOffset = seconds;
    }

    /** Waits until at least count posts have come (or the timeout passed) and returns all of them. */
    public List<Received> await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (received.size() < count && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> headers = new TreeMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        boolean encrypted = headers.containsKey("x-sign");

        JsonObject answer = new JsonObject();
        JsonObject params = null;
        try {
            params = JsonParser.parseString(encrypted ? decrypt(body) : body).getAsJsonObject();
        } catch (RuntimeException | GeneralSecurityException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "request does not read: " + e);
            answer.add("data", JsonNull.INSTANCE);
        }
        int sameKind = 0;
        synchronized (received) {
            received.add(new Received(path, headers, body, params));
            for (Received r : received) {
                if (r.path.equals(path)) {
                    sameKind++;
                }
            }
            received.notifyAll();
        }

        if (params != null) {
            answer.addProperty("code", 0);
            if ("event/active".equals(path)) {
                answer.addProperty("msg", "active reports: " + sameKind);
            } else {
                JsonObject payload = new JsonObject();
                if ("event/ad".equals(path)) {
                    payload.add("event", params.get("event"));
                    payload.addProperty("count", sameKind);
                } else {
                    payload.addProperty("policy", policy);
                }
                JsonObject data = new JsonObject();
                data.addProperty("response", encrypt(payload.toString()));
                answer.addProperty("msg", "ok");
                if (encrypted) {
                    answer.addProperty("data", encrypt(data.toString()));
                } else {
                    answer.add("data", data);
                }
            }
        }

        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().add("SERVER-TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000 + clockOffset));
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // AES/CBC/PKCS5Padding, Base64; the key's bytes zero-padded to 16 are also the iv.
    private Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher;
    }

    private String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String text) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
