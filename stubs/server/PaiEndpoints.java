package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;

/**
 * The Pai (short post) part of the backend stand-in (test scope), seeded from pai.json: posts in
 * the state's "sides", their replies in "side_replies" and likers in "side_likes", both keyed by post
 * id, topics in "side_topics". A published post is listed first in the feed (side/index, type-121
 * items) and on the page of each topic its text names as #name# (side/topic-new-list, newest first;
 * side/topic-hot-list, most liked first), and opens (side/view); a like toggles, a reply is stored.
 */
public class PaiEndpoints {

    private static final int PAGE = 10;
    private final BackendServer server;
    private final JSONObject state;

    public PaiEndpoints(BackendServer server) {
        this.server = server;
        state = server.state;
        try (InputStream in = PaiEndpoints.class.getResourceAsStream("/pai.json")) {
            JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField).forEach(state::putIfAbsent);
        } catch (IOException e) {
            throw new IllegalStateException("pai.json", e);
        }
        server.on("side/index", c -> feed(c.params.getIntValue("page"), c.uid));
        server.on("side/view", c -> view(side(c.params.getIntValue("id")), c.uid));
        server.on("side/create", this::create);
        server.on("side/like", this::like);
        server.on("side/reply", this::reply);
        server.on("side/post-topic-list", c -> state.getJSONArray("side_topics"));
        server.on("side/topic-new-list", c -> topic(c.params, c.uid, false));
        server.on("side/topic-hot-list", c -> topic(c.params, c.uid, true));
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

    /** A topic's page: the topic and, 10 a page, the posts that name it. */
    private Object topic(JSONObject params, int uid, boolean hot) throws BackendServer.ApiError {
        JSONObject topic = null;
        for (Object o : state.getJSONArray("side_topics")) {
            if (((JSONObject) o).getString("id").equals(params.getString("topic_id"))) {
                topic = (JSONObject) o;
            }
        }
        if (topic == null) {
            throw new BackendServer.ApiError(1, "话题不存在");
        }
        JSONArray posts = new JSONArray();
        for (Object o : state.getJSONArray("sides")) {
            if (((JSONObject) o).getString("content").contains("#" + topic.getString("name") + "#")) {
                posts.add(0, shown((JSONObject) o, uid));
            }
        }
        if (hot) {
            posts.sort(Comparator.comparingInt((Object p) -> ((JSONObject) p).getIntValue("like_num")).reversed());
        }
        int from = (Math.max(params.getIntValue("page"), 1) - 1) * PAGE;
        return new JSONObject(true).fluentPut("topic", topic)
                .fluentPut("list", new JSONArray(posts.subList(Math.min(from, posts.size()), Math.min(from + PAGE, posts.size()))));
    }

    private Object create(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = server.user(c.uid);
        String content = c.params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "内容不能为空");
        }
        JSONArray sides = state.getJSONArray("sides");
        int id = sides.isEmpty() ? 1 : sides.getJSONObject(sides.size() - 1).getIntValue("id") + 1;
        sides.add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", c.uid)
                .fluentPut("nickname", user.getString("username")).fluentPut("avatar", user.getString("avatar"))
                .fluentPut("content", content).fluentPut("address", c.params.getString("address"))
                .fluentPut("attaches", c.params.containsKey("attaches") ? c.params.getJSONArray("attaches") : new JSONArray()).fluentPut("created_at", "刚刚"));
        return new JSONObject().fluentPut("id", id);
    }

    private Object like(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        JSONArray likes = list("side_likes", side(c.params.getIntValue("side_id")).getIntValue("id"));
        if (!likes.remove((Object) c.uid)) {
            likes.add(c.uid);
        }
        return new JSONObject().fluentPut("id", likes.size());
    }

    private Object reply(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = server.user(c.uid);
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
