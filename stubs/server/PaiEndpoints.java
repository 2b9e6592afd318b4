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
 * side/topic-hot-list, most liked first), and opens (side/view); a like toggles, a reply is stored (with the
 * reply it answers, reply_id; a post or reply gives each user its at_uid names an @ notice); its author deletes it (side/delete). The Pai tab's side/index: the hot topics
 * as its head, then every post (type 1) or those of the users one follows (type 2).
 * Topics are ranked by their posts (side/topics-rank) or listed newest first (side/new-topics), each
 * with the users who posted under it (side/topic-user-list lists them, 10 a page); a
 * follow toggles in "topic_follows" (uid: [topic ids]). A request for people nearby stores the
 * caller's place in "user_locations" (uid: [lat, lon]) and lists the others nearest first, those of the gender, age range
 * (by birthday) and distance range ("expirelimit": 1, 5, 10 km) the request names (user/del-lbs-info drops it); posts
 * published with a place are listed nearest first (side/get-sides-by-position). The active users
 * are those with the most posts, all told or in the last 24 hours (side/hot-user-list). My Pai messages
 * (user/message-list, type 1) are the likes and replies that others gave my posts; type 2, the replies others wrote in my threads.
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
        state.putIfAbsent("side_messages_cleared", new JSONObject());
        server.on("side/index", c -> feed(c.params.getIntValue("page"), c.uid, c.params.getIntValue("type")));
        server.on("side/delete", this::delete);
        server.on("side/view", c -> view(side(c.params.getIntValue("id")), c.uid));
        server.on("side/create", this::create);
        server.on("side/like", this::like);
        server.on("side/reply", this::reply);
        server.on("side/post-topic-list", c -> state.getJSONArray("side_topics"));
        server.on("side/topic-new-list", c -> topic(c.params, c.uid, false));
        server.on("side/topic-hot-list", c -> topic(c.params, c.uid, true));
        server.on("side/topics-rank", c -> topics(c.params.getIntValue("page"), c.uid, true));
        server.on("side/new-topics", c -> topics(c.params.getIntValue("page"), c.uid, false));
        server.on("side/follow-topic", this::followTopic);
        server.on("side/search-topic", this::searchTopics);
        server.on("side/hot-user-list", this::activeUsers);
        server.on("side/my-topics", c -> myTopics(c.uid));
        server.on("side/like-user-list", c -> likers(side(c.params.getIntValue("side_id"))));
        server.on("side/topic-user-list", this::topicUsers);
        server.on("user/my-sides", this::mySides);
        server.on("user/my-side-replies", this::myReplies);
        server.on("side/near-user-list", this::nearUsers);
        server.on("user/near-list", this::nearUsers);
        server.on("user/del-lbs-info", c -> {  // the user clears their place: others no longer find them
            state.getJSONObject("user_locations").remove(String.valueOf(server.user(c.uid).getIntValue("uid")));
            return new JSONObject();
        });
        server.on("tag/hot-list", c -> topics(1, c.uid, true));  // the publish screen's hot topics, most posts first
        server.on("side/get-sides-by-position", this::nearSides);
        server.on("user/message-list", this::messages);
        server.on("user/delete-message", this::deleteMessages);
    }

    /**
     * The caller's Pai messages (type 1), newest post first: who liked each of the caller's posts and who
     * replied to it, less those the caller cleared (state.side_messages_cleared, uid: [mid]); 10 from offset.
     */
    private java.util.List<JSONObject> messageList(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        if (c.params.getIntValue("type") != 1 && c.params.getIntValue("type") != 2) {
            throw new BackendServer.ApiError(1, "不支持的消息类型");
        }
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        for (Object o : c.params.getIntValue("type") == 2 ? state.getJSONArray("threads") : new JSONArray()) {
            JSONObject thread = (JSONObject) o;  // type 2: the replies others wrote in my threads
            for (Object r : thread.getIntValue("uid") == c.uid ? state.getJSONArray("replies") : new JSONArray()) {
                JSONObject reply = (JSONObject) r;
                if (reply.getIntValue("tid") == thread.getIntValue("tid") && reply.getIntValue("uid") != c.uid) {
                    all.add(0, message("f" + reply.get("pid"), new JSONObject().fluentPut("id", thread.get("tid")).fluentPut("content", thread.get("title")),
                            server.user(reply.getIntValue("uid")), "1", reply.getString("content"),
                            new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(reply.getLongValue("dateline") * 1000))));
                }
            }
        }
        for (Object o : state.getJSONArray("sides")) {
            JSONObject side = (JSONObject) o;
            if (side.getIntValue("user_id") != c.uid) {
                continue;
            }
            int id = side.getIntValue("id");
            for (Object liker : list("side_likes", id)) {
                if ((Integer) liker != c.uid) {
                    all.add(0, message("l" + id + "-" + liker, side, server.user((Integer) liker), "0", "", ""));
                }
            }
            for (Object r : list("side_replies", id)) {
                JSONObject reply = (JSONObject) r;
                if (reply.getIntValue("user_id") != c.uid) {
                    all.add(0, message("r" + id + "-" + reply.getIntValue("id"), side, server.user(reply.getIntValue("user_id")), "1",
                            reply.getString("content"), reply.getString("created_at")));
                }
            }
        }
        all.removeIf(m -> list("side_messages_cleared", c.uid).contains(m.getString("mid")));
        return all;
    }

    private static JSONObject message(String mid, JSONObject side, JSONObject from, String type, String content, String time) {
        return new JSONObject(true).fluentPut("mid", mid).fluentPut("belong_id", side.getString("id")).fluentPut("belong_type", type)
                .fluentPut("title", side.getString("content")).fluentPut("content", content).fluentPut("time", time)
                .fluentPut("friend_id", from.getString("uid")).fluentPut("friend_name", from.getString("username"))
                .fluentPut("friend_icon", from.getString("avatar")).fluentPut("reply_username", "");
    }

    private Object messages(BackendServer.Call c) throws BackendServer.ApiError {
        java.util.List<JSONObject> all = messageList(c);
        int from = Math.min(Math.max(c.params.getIntValue("offset"), 0), all.size());
        return new JSONArray(new java.util.ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size()))));
    }

    /** Clears message id and every older one (the app sends its newest to clear the list). */
    private Object deleteMessages(BackendServer.Call c) throws BackendServer.ApiError {
        java.util.List<JSONObject> all = messageList(c);
        boolean older = false;
        for (JSONObject m : all) {
            older |= m.getString("mid").equals(c.params.getString("id"));
            if (older) {
                list("side_messages_cleared", c.uid).add(m.getString("mid"));
            }
        }
        return new JSONObject();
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

    /** The post as a viewer sees it: counts, the viewer's like, its likers' avatars and its replies, newest first. */
    private JSONObject shown(JSONObject side, int uid) {
        JSONArray likes = list("side_likes", side.getIntValue("id")), replies = JSON.parseArray(list("side_replies", side.getIntValue("id")).toJSONString());
        java.util.Collections.reverse(replies);
        JSONArray likers = new JSONArray();
        for (Object user : state.getJSONArray("users")) {
            if (likes.contains(((JSONObject) user).getIntValue("uid"))) {
                likers.add(new JSONObject().fluentPut("user_id", ((JSONObject) user).get("uid")).fluentPut("avatar", ((JSONObject) user).getString("avatar")));
            }
        }
        return new JSONObject(true).fluentPutAll(side).fluentPut("like_num", likes.size())
                .fluentPut("is_liked", likes.contains(uid) ? 1 : 0).fluentPut("likes", likers)
                .fluentPut("reply_num", replies.size()).fluentPut("replies", replies).fluentPut("share_url", "{base}side/" + side.getIntValue("id"));
    }

    /**
     * The Pai tab's page: the head (the topics with most posts, a type-212 module, above the tab bar)
     * and the feed of tab 1 (every post) or tab 2 (the posts of those the user follows), newest first.
     */
    private Object feed(int page, int uid, int tab) {
        JSONArray follows = state.getJSONObject("follows").getJSONArray(String.valueOf(uid));
        java.util.List<JSONObject> posts = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("sides")) {
            if (tab != 2 || follows != null && follows.contains(((JSONObject) o).getIntValue("user_id"))) {
                posts.add(0, (JSONObject) o);
            }
        }
        JSONArray feed = new JSONArray();
        for (Object side : page(posts, page)) {
            feed.add(new JSONObject(true).fluentPut("type", 121).fluentPut("line", 1)
                    .fluentPut("data", shown((JSONObject) side, uid)));
        }
        JSONArray topics = new JSONArray();
        for (Object o : (JSONArray) topics(1, uid, true)) {
            JSONObject topic = (JSONObject) o;
            topics.add(new JSONObject(true).fluentPut("name", topic.getString("name")).fluentPut("desc", topic.getString("num_str"))
                    .fluentPut("image", topic.getString("icon")).fluentPut("direct", "pelmevex://paitag/?tid=" + topic.getString("id")));
        }
        JSONObject head = new JSONObject(true).fluentPut("type", 212).fluentPut("line", 1).fluentPut("data", new JSONObject(true)
                .fluentPut("title", "热门话题").fluentPut("show_title", 1).fluentPut("show_layer", 1).fluentPut("items", topics));
        return new JSONObject(true).fluentPut("top", new JSONArray()).fluentPut("head", new JSONArray().fluentAdd(head))
                .fluentPut("feed", feed).fluentPut("cursor", 0);
    }

    /** Deletes a post; only its author may. */
    private Object delete(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        JSONObject side = side(c.params.getIntValue("side_id"));
        if (side.getIntValue("user_id") != c.uid) {
            throw new BackendServer.ApiError(1, "只能删除自己的动态");
        }
        state.getJSONArray("sides").remove(side);
        return new JSONObject();
    }

    private Object view(JSONObject side, int uid) {
        return new JSONObject(true).fluentPut("side", shown(side, uid))
                .fluentPut("replies", list("side_replies", side.getIntValue("id")));
    }

    /** A topic's page: the topic (with its link) and, 10 a page, the posts that name it. */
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
        return new JSONObject(true).fluentPut("topic", topicShown(topic, uid).fluentPut("share_url", "{base}topic/" + topic.getString("id")))
                .fluentPut("list", new JSONArray(posts.subList(Math.min(from, posts.size()), Math.min(from + PAGE, posts.size()))));
    }

    private Object create(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = server.user(c.uid);
        String content = c.params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "内容不能为空");
        }
        JSONArray attaches = c.params.containsKey("attaches") ? c.params.getJSONArray("attaches") : new JSONArray();
        for (Object attach : attaches) {  // the app sends an upload's key; lists answer its address
            ((JSONObject) attach).computeIfPresent("url", (k, url) -> url.toString().startsWith("http") ? url : "{base}upload/" + url);
        }
        JSONObject video = c.params.getJSONObject("video");
        if (video != null) {  // its key answered as its address too, its size also under the names a post's video is read by
            video.computeIfPresent("url", (k, url) -> url.toString().startsWith("http") ? url : "{base}upload/" + url);
            video.fluentPut("width", video.getString("w")).fluentPut("height", video.getString("h"));
        }
        JSONArray sides = state.getJSONArray("sides");
        int id = sides.isEmpty() ? 1 : sides.getJSONObject(sides.size() - 1).getIntValue("id") + 1;
        sides.add(new JSONObject(true).fluentPut("id", id).fluentPut("user_id", c.uid)
                .fluentPut("nickname", user.getString("username")).fluentPut("avatar", user.getString("avatar"))
                .fluentPut("content", content).fluentPut("address", c.params.getString("address"))
                .fluentPut("latitude", c.params.getString("latitude")).fluentPut("longitude", c.params.getString("longitude"))
                .fluentPut("dateline", System.currentTimeMillis() / 1000)
                .fluentPut("attaches", attaches).fluentPut("created_at", "刚刚")
                .fluentPut("video", video));
        ChatEndpoints.mentions(server, c, content);
        return new JSONObject().fluentPut("id", id);
    }

    private Object like(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        // side_id from the signed form, id from the Retrofit form of the video feed
        int id = c.params.containsKey("side_id") ? c.params.getIntValue("side_id") : Integer.parseInt(c.form.getOrDefault("id", "0"));
        JSONArray likes = list("side_likes", side(id).getIntValue("id"));
        if (!likes.remove((Object) c.uid)) {
            likes.add(c.uid);
            ChatEndpoints.notice(server, side(id).getIntValue("user_id"), "0", c.uid, "赞了你的动态");
        }
        // the video feed's Retrofit form reads no data (BaseEntity<Void>)
        return c.params.containsKey("side_id") ? new JSONObject().fluentPut("id", likes.size()) : null;
    }

    private Object reply(BackendServer.Call c) throws BackendServer.ApiError {
        if ("1".equals(c.form.get("type"))) {  // the paid video page's reply box
            return VideoEndpoints.comment(server, c);
        }
        JSONObject user = server.user(c.uid);
        // the signed form's params, or the Retrofit form of the short-video feed's reply box
        JSONObject params = c.params.isEmpty() ? new JSONObject(new java.util.HashMap<String, Object>(c.form)) : c.params;
        JSONArray replies = list("side_replies", side(params.getIntValue("side_id")).getIntValue("id"));
        String content = params.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "回复内容不能为空");
        }
        int id = replies.size() + 1;
        JSONObject to = new JSONObject();  // the reply answered (reply_id), if any
        for (Object r : replies) {
            to = ((JSONObject) r).getIntValue("id") == params.getIntValue("reply_id") ? (JSONObject) r : to;
        }
        JSONObject reply = new JSONObject(true).fluentPut("id", id).fluentPut("user_id", c.uid)
                .fluentPut("nickname", user.getString("username")).fluentPut("content", content)
                .fluentPut("reply_user_id", to.getIntValue("user_id")).fluentPut("reply_nickname", to.getString("nickname")).fluentPut("created_at", "刚刚");
        replies.add(reply);
        ChatEndpoints.notice(server, side(params.getIntValue("side_id")).getIntValue("user_id"), "1", c.uid, content);
        ChatEndpoints.mentions(server, c, content);
        return new JSONObject().fluentPut("id", id).fluentPut("reply", new JSONObject().fluentPut("data", reply));
    }

    private static <T> JSONArray page(java.util.List<T> all, int page) {
        int from = Math.min((Math.max(page, 1) - 1) * PAGE, all.size());
        return new JSONArray(new java.util.ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size()))));
    }

    private int postsOf(JSONObject topic) {
        int n = 0;
        for (Object o : state.getJSONArray("sides")) {
            n += ((JSONObject) o).getString("content").contains("#" + topic.getString("name") + "#") ? 1 : 0;
        }
        return n;
    }

    /** The users who posted under a topic, the latest poster first: each one's latest post there. */
    private java.util.Collection<JSONObject> joiners(JSONObject topic) {
        java.util.Map<Integer, JSONObject> users = new java.util.LinkedHashMap<>();
        JSONArray sides = state.getJSONArray("sides");
        for (int i = sides.size() - 1; i >= 0; i--) {
            if (sides.getJSONObject(i).getString("content").contains("#" + topic.getString("name") + "#")) {
                users.putIfAbsent(sides.getJSONObject(i).getIntValue("user_id"), sides.getJSONObject(i));
            }
        }
        return users.values();
    }

    /** A topic as a viewer sees it: how many posts name it, who posted and whether the viewer follows it. */
    private JSONObject topicShown(JSONObject topic, int uid) {
        int follow = list("topic_follows", uid).contains(topic.getIntValue("id")) ? 1 : 0;
        JSONArray joined = new JSONArray();
        for (JSONObject side : joiners(topic)) {
            joined.add(new JSONObject().fluentPut("avatar", side.getString("avatar")));
        }
        return new JSONObject(true).fluentPutAll(topic).fluentPut("num_str", postsOf(topic) + "条动态").fluentPut("join_img_numStr", postsOf(topic) + "条动态")
                .fluentPut("is_follow", follow).fluentPut("is_followed", follow).fluentPut("join_user", joined).fluentPut("join_user_count", joined.size());
    }

    /** A topic's participants list, 10 a page: who posted under it, the latest poster first. */
    private Object topicUsers(BackendServer.Call c) throws BackendServer.ApiError {
        for (Object o : state.getJSONArray("side_topics")) {
            if (((JSONObject) o).getString("id").equals(c.params.getString("topic_id"))) {
                JSONArray mine = state.getJSONObject("follows").getJSONArray(String.valueOf(c.uid));
                java.util.List<JSONObject> users = new java.util.ArrayList<>();
                for (JSONObject side : joiners((JSONObject) o)) {
                    int user = side.getIntValue("user_id");
                    users.add(new JSONObject(true).fluentPut("user_id", String.valueOf(user)).fluentPut("user_name", server.user(user).getString("username"))
                            .fluentPut("user_icon", server.user(user).getString("avatar")).fluentPut("user_sign_message", server.user(user).getString("sign"))
                            .fluentPut("is_followed", mine != null && mine.contains(user) ? 1 : 0));
                }
                return page(users, c.params.getIntValue("page"));
            }
        }
        throw new BackendServer.ApiError(1, "话题不存在");
    }

    private Object topics(int page, int uid, boolean rank) {
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("side_topics")) {
            all.add(0, topicShown((JSONObject) o, uid));
        }
        if (rank) {
            all.sort(Comparator.comparingInt(this::postsOf).reversed());
        }
        return page(all, page);
    }

    /** Users by how many posts they published (type 1: in the last 24 hours), most first. */
    private Object activeUsers(BackendServer.Call c) throws BackendServer.ApiError {
        long since = c.params.getIntValue("type") == 1 ? System.currentTimeMillis() / 1000 - 86400 : 0;
        java.util.Map<Integer, Integer> posts = new java.util.HashMap<>();
        for (Object o : state.getJSONArray("sides")) {
            if (((JSONObject) o).getLongValue("dateline") >= since) {
                posts.merge(((JSONObject) o).getIntValue("user_id"), 1, Integer::sum);
            }
        }
        JSONObject follows = state.getJSONObject("follows");
        java.util.List<JSONObject> users = new java.util.ArrayList<>();
        for (java.util.Map.Entry<Integer, Integer> e : posts.entrySet()) {
            JSONArray mine = follows == null ? null : follows.getJSONArray(String.valueOf(c.uid));
            users.add(new JSONObject(true).fluentPut("user_id", e.getKey()).fluentPut("user_name", server.user(e.getKey()).getString("username"))
                    .fluentPut("user_icon", server.user(e.getKey()).getString("avatar")).fluentPut("num_str", e.getValue() + "条动态").fluentPut("img", new JSONArray())
                    .fluentPut("is_followed", mine != null && mine.contains(e.getKey()) ? 1 : 0).fluentPut("count", e.getValue()));
        }
        users.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("count")).reversed());
        return page(users, c.params.getIntValue("page"));
    }

    /** The topics whose name holds the keyword, newest first. */
    private Object searchTopics(BackendServer.Call c) {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("side_topics")) {
            if (((JSONObject) o).getString("name").contains(String.valueOf(c.params.getOrDefault("keyword", "")))) {
                found.add(0, topicShown((JSONObject) o, c.uid));
            }
        }
        return page(found, c.params.getIntValue("page"));
    }

    private Object followTopic(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        JSONObject topic = null;
        for (Object o : state.getJSONArray("side_topics")) {
            topic = ((JSONObject) o).getString("id").equals(c.params.getString("topic_id")) ? (JSONObject) o : topic;
        }
        if (topic == null) {
            throw new BackendServer.ApiError(1, "话题不存在");
        }
        JSONArray follows = list("topic_follows", c.uid);
        if (!follows.remove((Object) topic.getIntValue("id"))) {
            follows.add(topic.getIntValue("id"));
        }
        return new JSONObject();
    }

    private Object myTopics(int uid) throws BackendServer.ApiError {
        server.user(uid);
        JSONArray followed = new JSONArray();
        JSONArray created = new JSONArray();
        for (Object o : state.getJSONArray("side_topics")) {
            if (list("topic_follows", uid).contains(((JSONObject) o).getIntValue("id"))) {
                followed.add(topicShown((JSONObject) o, uid).fluentPut("type", 2));
            }
            JSONObject owner = ((JSONObject) o).getJSONObject("owner");
            if (owner != null && owner.getIntValue("id") == uid) {
                created.add(topicShown((JSONObject) o, uid).fluentPut("type", 1));
            }
        }
        return new JSONObject().fluentPut("my_created_topics", created).fluentPut("my_followed_topics", followed);
    }

    private Object likers(JSONObject side) throws BackendServer.ApiError {
        JSONArray users = new JSONArray();
        for (Object uid : list("side_likes", side.getIntValue("id"))) {
            JSONObject user = server.user((Integer) uid);
            users.add(new JSONObject().fluentPut("user_id", uid).fluentPut("user_name", user.getString("username"))
                    .fluentPut("user_icon", user.getString("avatar")).fluentPut("user_sign_message", user.getString("sign")));
        }
        return users;
    }

    /** The posts of po_uid (the caller when none), newest first, as the my-Pai timeline reads them (a video post with its video). */
    private Object mySides(BackendServer.Call c) throws BackendServer.ApiError {
        int uid = c.params.containsKey("po_uid") ? c.params.getIntValue("po_uid") : server.user(c.uid).getIntValue("uid");
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("sides")) {
            JSONObject side = (JSONObject) o;
            if (side.getIntValue("user_id") == uid) {
                mine.add(0, new JSONObject().fluentPut("id", side.getString("id")).fluentPut("content", side.getString("content"))
                        .fluentPut("dateline", String.valueOf(side.getLongValue("dateline"))).fluentPut("images", side.getJSONArray("attaches") == null ? new JSONArray() : side.getJSONArray("attaches"))
                        .fluentPut("imgstr", side.getJSONArray("attaches") == null || side.getJSONArray("attaches").isEmpty() ? "" : "共" + side.getJSONArray("attaches").size() + "张").fluentPut("tags", "")
                        .fluentPut("video", side.get("video")));
            }
        }
        return page(mine, c.params.getIntValue("page"));
    }

    /** The caller's replies, newest first, one line each: the reply and the post it answers. */
    private Object myReplies(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        java.util.List<String> mine = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("sides")) {
            for (Object r : list("side_replies", ((JSONObject) o).getIntValue("id"))) {
                if (((JSONObject) r).getIntValue("user_id") == c.uid) {
                    mine.add(0, ((JSONObject) r).getString("content") + " — " + ((JSONObject) o).getString("content"));
                }
            }
        }
        return page(mine, c.params.getIntValue("page"));
    }

    private static double distance(double lat, double lon, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon) * Math.cos(Math.toRadians((lat + lat2) / 2));
        return Math.hypot(x, Math.toRadians(lat2 - lat)) * 6371000;
    }

    /** Whether a birthday (yyyy/MM/dd) falls in the filter's age range: 1 18-25, 2 26-35, 3 over 35. */
    private static boolean ofAge(String birthday, int range) {
        if (birthday == null || birthday.isEmpty()) {
            return false;
        }
        int years = java.time.Period.between(java.time.LocalDate.parse(birthday.replace('/', '-')), java.time.LocalDate.now()).getYears();
        return years >= new int[]{18, 26, 36}[range - 1] && years <= new int[]{25, 35, 200}[range - 1];
    }

    private Object nearUsers(BackendServer.Call c) throws BackendServer.ApiError {
        server.user(c.uid);
        double lat = c.params.getDoubleValue("latitude"), lon = c.params.getDoubleValue("longitude");
        JSONObject places = state.getJSONObject("user_locations");
        places.put(String.valueOf(c.uid), new JSONArray().fluentAdd(lat).fluentAdd(lon));
        int gender = c.params.getIntValue("gender"), age = c.params.getIntValue("age"), within = c.params.getIntValue("expirelimit");
        java.util.List<JSONObject> near = new java.util.ArrayList<>();
        for (String uid : places.keySet()) {
            JSONObject user = server.user(Integer.parseInt(uid));
            JSONArray at = places.getJSONArray(uid);
            long metres = Math.round(distance(lat, lon, at.getDoubleValue(0), at.getDoubleValue(1)));
            if (!uid.equals(String.valueOf(c.uid)) && (gender == 0 || user.getIntValue("gender") == gender)
                    && (within == 0 || metres <= new int[]{1000, 5000, 10000}[within - 1]) && (age == 0 || ofAge(user.getString("birthday"), age))) {
                near.add(new JSONObject(true).fluentPut("uid", Integer.valueOf(uid)).fluentPut("username", user.getString("username")).fluentPut("distance", metres));
            }
        }
        near.sort(Comparator.comparingLong(u -> u.getLongValue("distance")));
        return page(near, c.params.getIntValue("page"));
    }

    /** Posts with a place, nearest first to the given point, or to post side_id's place when one is named. */
    private Object nearSides(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject from = c.params.getIntValue("side_id") > 0 ? side(c.params.getIntValue("side_id")) : null;
        double lat = from != null ? from.getDoubleValue("latitude") : c.params.getDoubleValue("latitude");
        double lon = from != null ? from.getDoubleValue("longitude") : c.params.getDoubleValue("longitude");
        java.util.List<JSONObject> near = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("sides")) {
            JSONObject side = (JSONObject) o;
            if (side.getString("latitude") != null && !side.getString("latitude").isEmpty()) {
                near.add(shown(side, c.uid).fluentPut("distance", Math.round(distance(lat, lon, side.getDoubleValue("latitude"), side.getDoubleValue("longitude")))));
            }
        }
        near.sort(Comparator.comparingLong(p -> p.getLongValue("distance")));
        return page(near, c.params.getIntValue("page"));
    }
}
