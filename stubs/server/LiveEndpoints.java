package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The live part of the backend stand-in (test scope): a signed-in user opens a live (kept in state.lives with
 * the gifts the user had received by then) and closes it, learning how many gifts came in meanwhile and which
 * of the user's lives it was.
 */
final class LiveEndpoints {

    private LiveEndpoints() {
    }

    static void register(BackendServer s) {
        s.state.putIfAbsent("lives", new JSONArray());
        s.on("live/start", c -> {
            JSONObject user = s.user(c.uid);
            JSONArray lives = s.state.getJSONArray("lives");
            JSONObject live = new JSONObject(true).fluentPut("live_id", lives.size() + 1).fluentPut("uid", c.uid)
                    .fluentPut("gifts_before", giftsTo(s, c.uid)).fluentPut("closed", false);
            lives.add(live);
            JSONObject streamer = new JSONObject(true).fluentPut("uid", c.uid).fluentPut("user_id", c.uid)
                    .fluentPut("avatar", user.getString("avatar"));
            return new JSONObject().fluentPut("data", new JSONObject(true).fluentPut("live_id", live.getIntValue("live_id"))
                    .fluentPut("hot", "0").fluentPut("look", "0").fluentPut("user", streamer));
        });
        s.on("live/close", c -> {
            s.user(c.uid);
            int id = Integer.parseInt(c.form.getOrDefault("live_id", "0"));
            int held = 0;
            JSONObject live = null;
            for (Object o : s.state.getJSONArray("lives")) {
                JSONObject l = (JSONObject) o;
                if (l.getIntValue("uid") == c.uid) {
                    held++;
                    if (l.getIntValue("live_id") == id && !l.getBooleanValue("closed")) {
                        live = l;
                        break;
                    }
                }
            }
            if (live == null) {
                throw new BackendServer.ApiError(1, "直播不存在");
            }
            live.put("closed", true);
            return new JSONObject().fluentPut("gift_num", String.valueOf(giftsTo(s, c.uid) - live.getIntValue("gifts_before")))
                    .fluentPut("live_num", held);
        });
    }

    private static int giftsTo(BackendServer s, int uid) {
        int n = 0;
        for (Object o : s.state.getJSONArray("gifts")) {
            if (((JSONObject) o).getIntValue("to_uid") == uid) {
                n += ((JSONObject) o).getIntValue("num");
            }
        }
        return n;
    }
}
