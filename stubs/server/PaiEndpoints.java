package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The Pai (short post) part of the backend stand-in (test scope): posts in the state's "sides",
 * their replies in "side_replies" and likers in "side_likes", both keyed by post id. A published
 * post is listed first in the feed (side/index, type-121 items) and opens (side/view); a like
 * toggles and a reply is stored.
 */
public class PaiEndpoints {

    private static final int PAGE = 10;
    private final JSONObject state;

    public PaiEndpoints(BackendServer server) {
        state = server.state;
        state.putIfAbsent("sides", new JSONArray());
        state.putIfAbsent("side_replies", new JSONObject());
        state.putIfAbsent("side_likes", new JSONObject());
        server.on("side/index", c -> feed(c.params.getIntValue("page"), c.uid));
        server.on("side/view", c -> view(side(c.params.getIntValue("id")), c.uid));
        server.on("side/create", this::create);
        server.on("side/like", this::like);
        server.on("side/reply", this::reply);
    }

    private JSONObject user(int uid) throws BackendServer.ApiError {
        for (Object o : state.getJSONArray("users")) {
            if (uid != 0 && ((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1001, "请先登录");
    }

    private JSONObject side(int id) throws BackendServer.ApiError {
        for (Object o : state.getJSONArray("sides")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "动态不存在");
    }

    private JSONArray list(String map, int id) {
        JSONObject all = state.getJSONObject(map);
        all.putIfAbsent(String.valueOf(id), new JSONArray());
        return all.getJSONArray(String.valueOf(id));
    }

    /** The post as a viewer sees it: counts and the viewer's like. */
    private JSONObject shown(JSONObject side, int uid) {
        JSONArray likes = list("side_likes", side.getIntValue("id"));
        return new JSONObject(true).fluentPutAll(side).fluentPut("like_num", likes.size())
                .fluentPut("is_liked", likes.contains(uid) ? 1 : 0)
                .fluentPut("reply_num", list("side_replies", side.getIntValue("id")).size());
    }

    private Object feed(int page, int uid) {
        JSONArray sides = state.getJSONArray("sides");
        JSONArray feed = new JSONArray();
        for (int i = sides.size() - 1 - (Math.max(page, 1) - 1) * PAGE; i >= 0 && feed.size() < PAGE; i--) {
            feed.add(new JSONObject(true).fluentPut("type", 121).fluentPut("line", 1)
                    .fluentPut("data", shown(sides.getJSONObject(i), uid)));
        }
        return new JSONObject(true).fluentPut("top", new JSONArray()).fluentPut("head", new JSONArray())
                .fluentPut("feed", feed).fluentPut("cursor", 0);
    }

    private Object view(JSONObject side, int uid) {
        return new JSONObject(true).fluentPut("side", shown(side, uid))
                .fluentPut("replies", list("side_replies", side.getIntValue("id")));
    }

    private Object create(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = user(c.uid);
        String content = c.params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "内容不能为空");
        }
        JSONArray sides = state.getJSONArray("sides");
        int id = sides.isEmpty() ? 1 : sides.getJSONObject(sides.size() - 1).getIntValue("id") + 1;
        sides.add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", c.uid)
                .fluentPut("nickname", user.getString("username")).fluentPut("avatar", user.getString("avatar"))
                .fluentPut("content", content).fluentPut("address", c.params.getString("address"))
                .fluentPut("attaches", c.params.getJSONArray("attaches")).fluentPut("created_at", "刚刚"));
        return new JSONObject().fluentPut("id", id);
    }

    private Object like(BackendServer.Call c) throws BackendServer.ApiError {
        user(c.uid);
        JSONArray likes = list("side_likes", side(c.params.getIntValue("side_id")).getIntValue("id"));
        if (!likes.remove((Object) c.uid)) {
            likes.add(c.uid);
        }
        return new JSONObject().fluentPut("id", likes.size());
    }

    private Object reply(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = user(c.uid);
        JSONArray replies = list("side_replies", side(c.params.getIntValue("side_id")).getIntValue("id"));
        String content = c.params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "回复内容不能为空");
        }
        int id = replies.size() + 1;
        replies.add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", c.uid)
                .fluentPut("nickname", user.getString("username")).fluentPut("content", content)
                .fluentPut("reply_user_id", 0).fluentPut("created_at", "刚刚"));
        return new JSONObject().fluentPut("id", id);
    }
}
