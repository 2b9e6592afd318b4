package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The dating part of the backend stand-in (test scope): the users of the meet list (recommended,
 * or of one gender), its ads, and saying hi (the greetings one may send, then the one sent, kept
 * in state.greetings_sent; one greeting to each user), seeded from dating.json.
 */
final class DatingEndpoints {

    private static final int PAGE = 10;

    private DatingEndpoints() {
    }

    static void register(BackendServer s) {
        try (InputStream in = DatingEndpoints.class.getResourceAsStream("/dating.json")) {
            s.state.putAll(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("dating.json", e);
        }
        s.on("meet/list", c -> {
            int gender = c.params.getIntValue("gender");
            JSONArray users = new JSONArray();
            for (Object o : s.state.getJSONArray("meet_users")) {
                JSONObject u = (JSONObject) o;
                if (gender != 0 ? u.getIntValue("gender") == gender : c.params.getIntValue("is_recommend") == 0 || u.getIntValue("is_recommend") == 1) {
                    users.add(u);
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * PAGE;
            return new JSONArray(users.subList(Math.min(from, users.size()), Math.min(from + PAGE, users.size())));
        });
        s.on("meet/recommend-ad", c -> s.state.getJSONArray("meet_ads"));
        s.on("message/hi-list", c -> {
            if (sent(s, c.uid, c.params.getIntValue("uid")) != null) {
                throw new BackendServer.ApiError(1561, "今天已经和TA打过招呼了");
            }
            return s.state.getJSONArray("greets");
        });
        s.on("message/say-hi", c -> {
            int to = c.params.getIntValue("uid");
            if (c.uid == to) {
                throw new BackendServer.ApiError(1, "不能向自己打招呼哦");
            }
            if (sent(s, c.uid, to) != null) {
                throw new BackendServer.ApiError(1561, "今天已经和TA打过招呼了");
            }
            for (Object o : s.state.getJSONArray("greets")) {
                JSONObject greet = (JSONObject) o;
                if (greet.getIntValue("id") == c.params.getIntValue("notifytext_id")) {
                    s.state.getJSONArray("greetings_sent").add(new JSONObject(true).fluentPut("from", c.uid).fluentPut("to", to)
                            .fluentPut("text", greet.getString("text")));
                    return greet.getString("text");
                }
            }
            throw new BackendServer.ApiError(1, "招呼不存在");
        });
    }

    private static JSONObject sent(BackendServer s, int from, int to) {
        for (Object o : s.state.getJSONArray("greetings_sent")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("from") == from && g.getIntValue("to") == to) {
                return g;
            }
        }
        return null;
    }
}
