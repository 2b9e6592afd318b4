package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend (test scope only, never in the app): the JDK's HTTP server on
 * 127.0.0.1 and a free port. It reads the signed forms that base/BaseApi posts (data = {"params": ...},
 * user_id, login_token, nonce, timestamp, codeSign checked the way util/SignUtils makes it) and
 * answers in the app's envelope {"ret": 0, "text": "", "data": ...}. Its state lives in memory,
 * seeded from seed.json; each feature registers its endpoints with {@link #on}.
 */
public class BackendServer {

    /** One endpoint: computes the envelope's data from the request and the state. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    /** An answer with a non-zero ret. */
    public static class ApiError extends Exception {
        final int ret;

        public ApiError(int ret, String text) {
            super(text);
            this.ret = ret;
        }
    }

    /** A request as the endpoint sees it. */
    public static class Call {
        public final Map<String, String> form;
        public final JSONObject params;
        /** The signed-in user's id, 0 when the request carries no valid session. */
        public final int uid;

        Call(Map<String, String> form, JSONObject params, int uid) {
            this.form = form;
            this.params = params;
            this.uid = uid;
        }
    }

    public static final String API_PREFIX = "/v3_3/";

    /** The in-memory state, seeded from seed.json. */
    public final JSONObject state = new JSONObject(true);
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;
    private static BackendServer shared;
    private final AtomicInteger underWay = new AtomicInteger();
    private volatile long lastAnswered;

    public BackendServer() {
        reset();
    }

    /**
     * Back to the seed: the state as seed.json gives it and each endpoint as registered (a test may
     * have replaced one). The sessions stay, so that a request still under way is not taken for a logout.
     */
    public synchronized void reset() {
        JSONObject sessions = state.getJSONObject("sessions");
        state.clear();
        endpoints.clear();
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            state.putAll(JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        if (sessions != null) {
            state.getJSONObject("sessions").putAll(sessions);
        }
        on("site/start-ad", c -> state.getJSONArray("start_ad"));
        on("home/box-ad", c -> state.getJSONArray("box_ad"));
        on("log/advert", c -> {  // an ad's tap as the app reports it (its id, action and place), kept in advert_log
            state.getJSONArray("advert_log").add(c.params);
            return null;
        });
        on("home/base-setting", c -> ((JSONObject) state.getJSONObject("base_setting").clone()).fluentPut("gold_url", "{base}gold-record?uid=" + c.uid)  // the gold centre: the caller's gold record
                .fluentPut("wallet_url", "{base}wallet-notice?uid=" + c.uid));  // the system notices' 钱包通知: the caller's bills
        on("home/get-tabs", c -> state.getJSONObject("tabs"));
        on("site/update-remote", c -> {  // a newer version than the app's pack code, or 10001 with the word the app shows
            if (state.getJSONObject("version").getIntValue("version_code") <= c.params.getIntValue("version_code_pack")) {
                throw new ApiError(10001, "已是最新版本");
            }
            return state.getJSONObject("version");
        });
        on("user/user-status", c -> new JSONObject().fluentPut("login_status", c.uid == 0 ? 0 : 1));
        HomeEndpoints.register(this);
        ForumEndpoints.register(this);
        AccountEndpoints.register(this);
        new PaiEndpoints(this);
        ChatEndpoints.register(this);
        WalletEndpoints.register(this);
        DatingEndpoints.register(this);
        UserEndpoints.register(this);
        UploadEndpoints.register(this);
        CircleEndpoints.register(this);
        LiveEndpoints.register(this);
        VideoEndpoints.register(this);
        GeocoderEndpoints.register(this);
    }

    /** The signed-in user of a request; a request without a valid session is refused. */
    public JSONObject user(int uid) throws ApiError {
        for (Object o : state.getJSONArray("users")) {
            if (uid != 0 && ((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        throw new ApiError(2005, "请先登录");
    }

    /** Registers an endpoint under its path below v3_3/; returns the one it replaces. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /**
     * The one server of this JVM, started on first use; it points the app's base URL setting
     * (AppConfig.BASE_URL_PROPERTY) at itself, since ApiUrls reads the base URL once. A test of another
     * Robolectric sandbox (the start's native graphics) has its own, so each call points the setting back.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer().start();
        }
        System.setProperty(AppConfig.BASE_URL_PROPERTY, shared.baseUrl());
        return shared;
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            underWay.incrementAndGet();
            try {
                serve(ex);
            } finally {
                lastAnswered = System.currentTimeMillis();
                underWay.decrementAndGet();
            }
        });
        http.start();
        return this;
    }

    /** Waits (5 s at most) until no request has been under way for quietMs. */
    public void awaitQuiet(long quietMs) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((underWay.get() > 0 || System.currentTimeMillis() - lastAnswered < quietMs) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The app's base URL for this server (ApiUrls adds "v3_3/"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/static/") && !path.contains("..")) {
            serveStatic(ex, path);
            return;
        }
        if (path.equals("/") && ex.getRequestMethod().equals("POST")) {
            UploadEndpoints.formUpload(this, ex);
            return;
        }
        if (path.startsWith("/upload/") && state.getJSONObject("uploads").containsKey(path.substring(8))) {
            byte[] bytes = state.getJSONObject("uploads").getJSONObject(path.substring(8)).getBytes("bytes");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (path.equals("/qr")) {
            ChatEndpoints.qrCode(ex);
            return;
        }
        if (path.equals("/search")) {
            HomeEndpoints.searchPage(state, ex);
            return;
        }
        if (path.equals("/geocoder/v2/")) {
            GeocoderEndpoints.reverse(state, ex);
            return;
        }
        if (path.equals("/sign-in")) {
            UserEndpoints.signInPage(state, ex);
            return;
        }
        if (path.equals("/gold-record") || path.equals("/wallet-notice")) {
            WalletEndpoints.goldRecordPage(state, ex, path.equals("/gold-record") ? 2 : 0);
            return;
        }
        Endpoint endpoint = path.startsWith(API_PREFIX) ? endpoints.get(path.substring(API_PREFIX.length())) : null;
        if (endpoint == null) {
            reply(ex, 404, "{}");
            return;
        }
        JSONObject envelope = new JSONObject(true);
        try {
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8) + "&" + ex.getRequestURI().getRawQuery());
            String raw = form.getOrDefault("data", "{}");  // the thread page's raw post sends its theme name as data, not the JSON
            JSONObject data = raw.startsWith("{") ? JSON.parseObject(raw, Feature.OrderedField) : new JSONObject();
            checkSign(form, data);
            JSONObject params = data.getJSONObject("params");
            Object result = endpoint.handle(new Call(form, params == null ? new JSONObject() : params, session(form)));
            envelope.fluentPut("ret", 0).fluentPut("text", "").fluentPut("data", result);
        } catch (ApiError e) {
            envelope.fluentPut("ret", e.ret).fluentPut("text", e.getMessage());
        } catch (RuntimeException e) {
            reply(ex, 500, "{}");
            return;
        }
        reply(ex, 200, envelope.toJSONString().replace("{base}", baseUrl()));
    }

    /** Files under stubs/server/static (the start ad's placeholder image, the gold mall's placeholder page). */
    private static void serveStatic(HttpExchange ex, String path) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
            if (in == null) {
                reply(ex, 404, "{}");
                return;
            }
            byte[] bytes = readAll(in);
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private void checkSign(Map<String, String> form, JSONObject data) throws ApiError {
        if (!form.containsKey("codeSign")) {
            return;
        }
        String nonce = form.get("nonce");
        long timestamp = Long.parseLong(form.get("timestamp"));
        // signed as the app wrote it: its decimals are doubles (a BigDecimal would print 1.0152864E9 as 1.0152864E+9)
        data = (JSONObject) JSON.parse(form.getOrDefault("data", "{}"), JSON.DEFAULT_PARSER_FEATURE & ~Feature.UseBigDecimal.mask | Feature.OrderedField.mask);
        String expected = form.containsKey("user_id")
                ? SignUtils.buildSign(nonce, data, form.get("user_id"), timestamp)
                : SignUtils.buildSignWithoutSuffix(nonce, data, timestamp);
        if (!expected.equals(form.get("codeSign"))) {
            throw new ApiError(1, "签名错误");
        }
    }

    private int session(Map<String, String> form) {
        JSONObject sessions = state.getJSONObject("sessions");
        String token = form.get("login_token");
        return token != null && form.get("user_id") != null && form.get("user_id").equals(sessions.getString(token))
                ? Integer.parseInt(form.get("user_id")) : 0;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
