package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The backend stand-in's chat endpoints (test scope): user/followers, the chat tab's contacts (the
 * users the signed-in user follows, from the state's "follows": {uid: [uid, ...]} and "users"),
 * answered in one letter group.
 */
final class ChatEndpoints {

    static void register(BackendServer server) {
        server.state.putIfAbsent("follows", new JSONObject());
        server.on("user/followers", c -> followers(server.state, c.uid));
    }

    private static Object followers(JSONObject state, int uid) throws BackendServer.ApiError {
        if (uid == 0) {
            throw new BackendServer.ApiError(1001, "请先登录");
        }
        JSONArray ids = state.getJSONObject("follows").getJSONArray(String.valueOf(uid));
        JSONArray contacts = new JSONArray();
        for (Object u : state.getJSONArray("users")) {
            JSONObject user = (JSONObject) u;
            if (ids != null && ids.contains(user.getIntValue("uid"))) {
                contacts.add(new JSONObject(true).fluentPut("user_id", user.getIntValue("uid"))
                        .fluentPut("nickname", user.getString("username")).fluentPut("avatar", user.getString("avatar")));
            }
        }
        return new JSONObject(true).fluentPut("fixed", "")
                .fluentPut("list", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("letter", "#").fluentPut("list", contacts)));
    }
}
