package server;

import com.alibaba.fastjson.JSONObject;
import com.qiniu.android.utils.Etag;
import com.qiniu.android.utils.UrlSafeBase64;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the cloud storage the Qiniu SDK uploads to (UpLoadService points its upload host at
 * this server): tool/get-upload-token hands out an upload token (access key : signature : policy
 * {scope, deadline, returnBody}, signed with this server's secret), and the SDK's form upload (a
 * multipart POST to "/" with token, key, crc32 and file) is checked against it, kept in state
 * "uploads" {key: {hash, size, bytes}} and answered with the policy's returnBody, its variables
 * filled in: the key, the hash and a picture's width and height (null for a file that is no picture).
 */
final class UploadEndpoints {

    private static final String SECRET = UUID.randomUUID().toString();
    /** The answer an upload's token asks for: the key, the hash and the picture's size, as UpLoadService reads them. */
    private static final String RETURN_BODY = "{\"key\":\"$(key)\",\"hash\":\"$(etag)\",\"w\":$(imageInfo.width),\"h\":$(imageInfo.height)}";

    private UploadEndpoints() {
    }

    static void register(BackendServer server) {
        server.state.putIfAbsent("uploads", new JSONObject());
        server.on("tool/get-upload-token", c -> {
            String policy = UrlSafeBase64.encodeToString(new JSONObject().fluentPut("scope", c.params.getString("bucket"))
                    .fluentPut("deadline", System.currentTimeMillis() / 1000 + 3600).fluentPut("returnBody", RETURN_BODY).toJSONString());
            return new JSONObject().fluentPut("upload_token", "stub:" + sign(policy) + ":" + policy);
        });
    }

    /** The form upload; a token this server did not sign, or one past its deadline, gets 401. */
    static void formUpload(BackendServer server, HttpExchange ex) throws IOException {
        Map<String, byte[]> form = multipart(ex);
        String[] token = new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
        byte[] file = form.get("file");
        if (token.length != 3 || !sign(token[2]).equals(token[1]) || file == null
                || JSONObject.parseObject(new String(UrlSafeBase64.decode(token[2]), StandardCharsets.UTF_8)).getLongValue("deadline") < System.currentTimeMillis() / 1000) {
            reply(ex, 401, new JSONObject().fluentPut("error", "bad token"));
            return;
        }
        String hash = Etag.data(file);
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        server.state.getJSONObject("uploads").put(key, new JSONObject().fluentPut("hash", hash).fluentPut("size", file.length).fluentPut("bytes", file));
        String[] size = size(file);
        reply(ex, 200, JSONObject.parseObject(JSONObject.parseObject(new String(UrlSafeBase64.decode(token[2]), StandardCharsets.UTF_8))
                .getString("returnBody").replace("$(key)", key).replace("$(etag)", hash)
                .replace("$(imageInfo.width)", size[0]).replace("$(imageInfo.height)", size[1])));
    }

    /** A picture's width and height, read from the file; "null" for a file that is no picture. */
    private static String[] size(byte[] file) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) {
                return new String[]{String.valueOf(image.getWidth()), String.valueOf(image.getHeight())};
            }
        } catch (IOException e) {
            // not a picture ImageIO reads
        }
        return new String[]{"null", "null"};
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return UrlSafeBase64.encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body by name (read as ISO-8859-1, so bytes stay as sent). */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head && part.endsWith("\r\n")) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static void reply(HttpExchange ex, int code, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
