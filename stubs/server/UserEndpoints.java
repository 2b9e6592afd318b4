package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The backend stand-in's user endpoints: the mine tab's modules, a user's page, follow and unfollow,
 * the follows and fans lists, and profile edits. Follows are kept in state.follows ({uid: [uid, ...]},
 * as the chat contacts read them), so one follow shows in both users' lists; an edit, a cover (one of the app's twelve, by
 * number), a block, a report, a bound phone (its SMS code checked) and a changed password (the old one
 * checked) are stored too, and so are the reward text and the privacy settings; a user's page shows the user's level
 * and the gifts the user received, whom the user lets see the posts, and the page's link to share; the mine tab's 每日签到 opens a page that signs the user in (GET /sign-in?uid=).
 */
final class UserEndpoints {

    private static final int PAGE_SIZE = 10;

    private UserEndpoints() {
    }

    /** A user's avatar and profile completion, as the user info and an edit answer them. */
    private static JSONObject completion(JSONObject user) {
        boolean done = user.getString("sign") != null && !user.getString("sign").isEmpty();
        return new JSONObject().fluentPut("icon", user.getString("avatar")).fluentPut("profile_done", done ? 1 : 0)
                .fluentPut("profile_percent", done ? "100%" : "50%").fluentPut("profile_url", "");
    }

    static void register(BackendServer s) {
        JSONArray users = s.state.getJSONArray("users");
        for (String name : new String[]{"lucy", "tom"}) {
            if (find(s, name) == null) {
                users.add(new JSONObject().fluentPut("uid", users.size() + 1).fluentPut("username", name)
                        .fluentPut("password", "").fluentPut("avatar", "{base}static/default_avatar.png").fluentPut("status", 1));
            }
        }
        s.state.putIfAbsent("follows", new JSONObject());
        for (int[] pair : new int[][]{{2, 1}, {3, 1}, {1, 2}}) {
            if (!followsOf(s, pair[0]).contains(pair[1])) {
                followsOf(s, pair[0]).add(pair[1]);
            }
        }
        s.state.putIfAbsent("show_names", new JSONObject());
        s.state.putIfAbsent("blacklist", new JSONArray());
        s.on("user/profile", c -> profile(s, c.uid));
        s.on("user/center", c -> {
            JSONObject user = byUid(s, c.params.getIntValue("uid"));
            if (user == null) {
                throw new BackendServer.ApiError(1100, "该用户不存在");
            }
            int uid = user.getIntValue("uid");
            return new JSONObject().fluentPut("uid", uid).fluentPut("username", user.getString("username"))
                    .fluentPut("avatar", user.getString("avatar")).fluentPut("faceurl", user.getString("avatar"))
                    .fluentPut("cover", user.getString("cover")).fluentPut("sign", user.getString("sign"))
                    .fluentPut("gender", user.getIntValue("gender")).fluentPut("level", user.getString("level") == null ? "1" : user.getString("level")).fluentPut("level_name", "")
                    .fluentPut("is_join", joinedMeet(s, uid)).fluentPut("fans", String.valueOf(list(s, uid, 0).size()))
                    .fluentPut("follows", String.valueOf(list(s, uid, 1).size()))
                    .fluentPut("isattention", follows(s, c.uid, uid) ? 1 : 0).fluentPut("is_be_followed", follows(s, uid, c.uid) ? 1 : 0)
                    .fluentPut("in_blacklist", blocked(s, c.uid, uid) ? 1 : 0).fluentPut("in_her_blacklist", blocked(s, uid, c.uid) ? 1 : 0)
                    .fluentPut("gifts", received(s, uid)).fluentPut("show_name", showNames(s, c.uid).getString(String.valueOf(uid)))
                    .fluentPut("hot", String.valueOf(likesOn(s, uid))).fluentPut("home_page_privacy", new JSONObject()  // who may see the user's posts, how far back
                            .fluentPut("user_list_who", user.getIntValue("user_list_who")).fluentPut("user_list_how_long", user.getIntValue("user_list_how_long")))
                    .fluentPut("share_url", "{base}user/" + uid).fluentPut("share_pic", user.getString("avatar"));  // the page's share: its link, the avatar
        });
        s.on("user/list", c -> dynamics(s, c.params, c.uid));
        s.on("user/gallery", c -> {  // a user's album: the pictures of the user's Pai posts, newest first, older than last_id
            JSONArray albums = new JSONArray();
            for (Object o : s.state.getJSONArray("sides")) {
                JSONObject side = (JSONObject) o;
                int last = c.params.getIntValue("last_id");
                if (side.getIntValue("user_id") == c.params.getIntValue("uid") && side.getJSONArray("attaches") != null
                        && !side.getJSONArray("attaches").isEmpty() && (last == 0 || side.getIntValue("id") < last)) {
                    JSONArray attaches = new JSONArray();  // each picture with its post's text and id, the viewer's caption
                    for (Object a : side.getJSONArray("attaches")) {
                        attaches.add(new JSONObject(true).fluentPutAll((JSONObject) a).fluentPut("content", side.getString("content")).fluentPut("side_id", side.getIntValue("id")));
                    }
                    albums.add(0, new JSONObject().fluentPut("id", side.getIntValue("id")).fluentPut("attaches", attaches));
                }
            }
            return albums;
        });
        s.on("user/follow", c -> {
            int me = login(s, c);
            // follower_id/follow from the signed form, uid/type from the Retrofit form of the video feed
            boolean retrofit = !c.params.containsKey("follower_id");
            int target = retrofit ? Integer.parseInt(c.form.getOrDefault("uid", "0")) : c.params.getIntValue("follower_id");
            if (byUid(s, target) == null) {
                throw new BackendServer.ApiError(1100, "该用户不存在");
            }
            if (target == me) {
                throw new BackendServer.ApiError(1, "不能关注自己");
            }
            followsOf(s, me).remove((Integer) target);
            if ("1".equals(retrofit ? c.form.get("type") : c.params.getString("follow"))) {
                followsOf(s, me).add(target);
            }
            return new JSONObject();
        });
        s.on("user/badman", c -> {
            int me = login(s, c);
            int target = c.params.getIntValue("badman_id");
            JSONArray blacklist = s.state.getJSONArray("blacklist");
            blacklist.removeIf(p -> ((JSONArray) p).getIntValue(0) == me && ((JSONArray) p).getIntValue(1) == target);
            if ("0".equals(c.params.getString("type"))) {
                blacklist.add(new JSONArray().fluentAdd(me).fluentAdd(target));
                followsOf(s, me).remove((Integer) target);
            }
            return new JSONObject();
        });
        s.on("user/badman-list", c -> {
            int me = login(s, c);
            JSONArray all = new JSONArray();
            for (Object o : s.state.getJSONArray("blacklist")) {
                if (((JSONArray) o).getIntValue(0) == me) {
                    all.add(((JSONArray) o).getIntValue(1));
                }
            }
            return users(s, me, all, c.params.getIntValue("page"));
        });
        s.on("user/friends", c -> {
            int me = login(s, c);
            return users(s, me, list(s, me, c.params.getIntValue("type")), c.params.getIntValue("page"));
        });
        s.on("user/edit", c -> {
            JSONObject user = byUid(s, login(s, c));
            for (String key : new String[]{"sign", "gender", "phone", "birthday", "nickname"}) {
                if (c.params.containsKey(key)) {
                    user.put(key, c.params.get(key));
                }
            }
            return completion(user);  // the profile screen shows the answer's completion
        });
        s.on("user/change-pwd", c -> {
            JSONObject user = byUid(s, login(s, c));
            if (!user.getString("password").equals(c.params.getString("old_pwd"))) {
                throw new BackendServer.ApiError(2, "原密码错误");
            }
            user.put("password", c.params.getString("new_pwd"));
            return new JSONObject();
        });
        s.on("user/change-mobile", c -> {
            JSONObject user = byUid(s, login(s, c));
            String phone = c.params.getString("phone");
            String sent = s.state.getJSONObject("codes").getString(phone);
            if (sent == null || !sent.equals(c.params.getString("code"))) {
                throw new BackendServer.ApiError(1, "验证码错误");
            }
            s.state.getJSONObject("codes").remove(phone);
            user.put("phone", phone);
            return new JSONObject();
        });
        s.on("user/remote-avatar", c -> {
            JSONObject user = byUid(s, login(s, c));
            String key = c.params.getString("remote_avatar");  // an upload's key, or a picture's address (registration's proposed avatar)
            if (key == null || !key.startsWith("http") && !s.state.getJSONObject("uploads").containsKey(key)) {
                throw new BackendServer.ApiError(1, "头像未上传");
            }
            user.put("avatar", key.startsWith("http") ? key : "{base}upload/" + key);  // the address the picture is served at
            return new JSONObject().fluentPut("icon", user.getString("avatar"));
        });
        s.state.putIfAbsent("reports", new JSONArray());
        for (String kind : new String[]{"report", "forum-report", "side-report", "msg-report"}) {
            s.on("site/" + kind, c -> {
                login(s, c);
                s.state.getJSONArray("reports").add(new JSONObject(c.params).fluentPut("from", c.uid).fluentPut("kind", kind));
                return new JSONObject();
            });
        }
        s.on("user/select-cover", c -> {
            int id = c.params.getIntValue("id");
            if (id < 1 || id > 12) {
                throw new BackendServer.ApiError(1, "背景不存在");
            }
            byUid(s, login(s, c)).put("cover", String.valueOf(id));
            return new JSONObject();
        });
        s.on("user/change-show-name", c -> {
            showNames(s, login(s, c)).put(c.params.getString("follower_id"), c.params.getString("show_name"));
            return new JSONObject();
        });
        s.on("user/get-user-info", c -> completion(byUid(s, login(s, c))));
        s.on("user/set-reward-text", c -> {
            byUid(s, login(s, c)).put("reward_txt", c.params.getString("text"));
            return new JSONObject();
        });
        s.on("user/privacy-list", c -> {
            JSONObject user = byUid(s, login(s, c));
            int joined = joinedMeet(s, c.uid);
            return new JSONObject().fluentPut("user_list_who", user.getIntValue("user_list_who")).fluentPut("user_list_how_long", user.getIntValue("user_list_how_long"))
                    .fluentPut("privacy_status", user.getIntValue("privacy_status")).fluentPut("chat_privacy_status", user.getIntValue("chat_privacy_status"))
                    .fluentPut("join_status_me", joined);
        });
        // whether a user joined dating (1 or 0), as the main screen asks at its start
        s.on("user/is-join-meet", c -> joinedMeet(s, c.params.getIntValue("user_id")));
        // the signed-in user's level
        s.on("user/gold-level", c -> {
            String level = byUid(s, login(s, c)).getString("level") == null ? "1" : byUid(s, c.uid).getString("level");
            return new JSONObject().fluentPut("u_level", level).fluentPut("u_level_num", level).fluentPut("u_level_name", "");
        });
        // who may see my page (type 0) or how far back (type 1); my dating privacy; who may message me
        s.on("user/home-page-privacy-set", c -> privacy(s, c, c.params.getIntValue("type") == 0 ? "user_list_who" : "user_list_how_long"));
        s.on("meet/privacy-status", c -> privacy(s, c, "privacy_status"));
        s.on("message/chat-permissions-set", c -> privacy(s, c, "chat_privacy_status"));
    }

    /** The page the mine tab's 每日签到 opens (GET /sign-in?uid=): signs the user in for the day. */
    static void signInPage(JSONObject state, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        String query = ex.getRequestURI().getQuery();
        JSONArray signed = (JSONArray) state.computeIfAbsent("signed_in", k -> new JSONArray());
        int uid = query != null && query.startsWith("uid=") ? Integer.parseInt(query.substring(4)) : 0;
        if (uid > 0 && !signed.contains(uid)) {
            signed.add(uid);
        }
        byte[] bytes = "<html><body>签到成功</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Stores a privacy setting's value (val) on the signed-in user. */
    private static JSONObject privacy(BackendServer s, BackendServer.Call c, String key) throws BackendServer.ApiError {
        byUid(s, login(s, c)).put(key, c.params.getIntValue("val"));
        return new JSONObject().fluentPut("is_success", true);
    }

    /**
     * A user's page's posts: forum threads (source 0) and Pai posts (source 1), newest first, 10 at a time,
     * each older than the last thread and Pai post already shown (last_post_id, last_side_id), with its day.
     */
    private static java.util.List<JSONObject> dynamics(BackendServer s, JSONObject p, int viewer) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        JSONObject owner = byUid(s, p.getIntValue("uid"));  // others see only the owner's posts of the time 隐私 allows (user_list_how_long 1 半年, 2 一个月, 3 十天)
        int how = owner == null || viewer == p.getIntValue("uid") ? 0 : owner.getIntValue("user_list_how_long");
        long since = how > 0 && how < 4 ? System.currentTimeMillis() / 1000 - new int[]{0, 182, 30, 10}[how] * 86400L : 0;
        String[][] kinds = {{"threads", "uid", "tid", "title", "last_post_id"}, {"sides", "user_id", "id", "content", "last_side_id"}};
        for (int source = 0; source < 2; source++) {
            String[] k = kinds[source];
            for (Object o : s.state.getJSONArray(k[0])) {
                JSONObject post = (JSONObject) o;
                long last = p.getLongValue(k[4]);
                if (post.getIntValue(k[1]) == p.getIntValue("uid") && (last == 0 || post.getLongValue(k[2]) < last) && post.getLongValue("dateline") >= since) {
                    String[] day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(post.getLongValue("dateline") * 1000)).split("-");
                    rows.add(new JSONObject().fluentPut("source", source).fluentPut("tid", post.getLongValue(k[2])).fluentPut("content", post.getString(k[3]))
                            .fluentPut("date_year", day[0]).fluentPut("date_month", day[1]).fluentPut("date_day", day[2]).fluentPut("dateline", post.getLongValue("dateline")));
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("dateline"), a.getLongValue("dateline")));
        return rows.subList(0, Math.min(10, rows.size()));
    }

    /** The likes that uid's Pai posts got (state.sides, state.side_likes): the page's 获赞. */
    private static int likesOn(BackendServer s, int uid) {
        int likes = 0;
        for (Object o : s.state.getJSONArray("sides")) {
            JSONArray likers = ((JSONObject) o).getIntValue("user_id") == uid ? s.state.getJSONObject("side_likes").getJSONArray(((JSONObject) o).getString("id")) : null;
            likes += likers == null ? 0 : likers.size();
        }
        return likes;
    }

    /** The gifts uid received (state.gifts), one row a kind: its picture and how many. */
    private static JSONArray received(BackendServer s, int uid) {
        java.util.Map<Integer, JSONObject> kinds = new java.util.LinkedHashMap<>();
        for (Object o : s.state.getJSONArray("gifts")) {
            JSONObject gift = (JSONObject) o;
            if (gift.getIntValue("to_uid") == uid) {
                JSONObject row = kinds.computeIfAbsent(gift.getIntValue("gid"), gid -> new JSONObject().fluentPut("num", 0));
                row.put("num", row.getIntValue("num") + gift.getIntValue("num"));
            }
        }
        for (Object o : s.state.getJSONArray("gift_list")) {
            if (kinds.containsKey(((JSONObject) o).getIntValue("gid"))) {
                kinds.get(((JSONObject) o).getIntValue("gid")).put("cover", ((JSONObject) o).getString("cover"));
            }
        }
        return new JSONArray(new java.util.ArrayList<>(kinds.values()));
    }

    /**
     * The mine tab: the signed-in user's header, follows and fans counts that open the lists, and the entrances to
     * the user's own screens (drafts, subscript 10, open without a link), each with its placeholder icon (static/entrance_<id>.png),
     * then a list of two more (type 208: my profile badged new, my topics badged hot).
     */
    private static JSONObject profile(BackendServer s, int uid) {
        JSONObject user = byUid(s, uid);
        JSONObject header = new JSONObject().fluentPut("username", user == null ? "" : user.getString("username"))
                .fluentPut("avatar", user == null ? "" : user.getString("avatar"))
                .fluentPut("signature", user == null ? "" : user.getString("sign"))
                .fluentPut("direct", user == null ? "" : "pelmevex://personhome/?uid=" + uid);
        JSONArray signed = s.state.getJSONArray("signed_in");  // 每日签到: the site's sign-in page for this user, 已签到 once signed
        JSONArray assets = new JSONArray();
        assets.add(new JSONObject().fluentPut("text", "关注").fluentPut("value", String.valueOf(list(s, uid, 1).size()))
                .fluentPut("direct", "pelmevex://myfriend/?type=0"));
        assets.add(new JSONObject().fluentPut("text", "粉丝").fluentPut("value", String.valueOf(list(s, uid, 0).size()))
                .fluentPut("direct", "pelmevex://myfriend/?type=1"));
        JSONArray head = new JSONArray();
        head.add(new JSONObject().fluentPut("type", 132).fluentPut("line", 0).fluentPut("data", header));
        head.add(new JSONObject().fluentPut("type", 133).fluentPut("line", 0).fluentPut("data", new JSONObject().fluentPut("items", assets)
                .fluentPut("assign_url", "{base}sign-in?uid=" + uid).fluentPut("assign_status", signed != null && signed.contains(uid) ? 1 : 0)));
        JSONArray entrances = new JSONArray();
        String[][] mine = {{"我的收藏", "mycollection"}, {"我的帖子", "myforum"}, {"我的拍拍", "mypai"}, {"私信", "myprivatemsg"},
                {"系统消息", "chatsysmessage"}, {"草稿箱", ""}, {"钱包", "mywalletdetail"}, {"礼物", "mygift"}, {"我的群组", "mygroup"}};
        for (String[] e : mine) {
            entrances.add(new JSONObject().fluentPut("id", entrances.size() + 1).fluentPut("title", e[0]).fluentPut("icon", "{base}static/entrance_" + (entrances.size() + 1) + ".png")
                    .fluentPut("direct", e[1].isEmpty() ? "" : "pelmevex://" + e[1]).fluentPut("need_login", 1)
                    .fluentPut("subscript", e[1].isEmpty() ? 10 : 0));
        }
        head.add(new JSONObject().fluentPut("type", 209).fluentPut("line", 0).fluentPut("data", new JSONObject()
                .fluentPut("item_per_row", 4).fluentPut("row_num", 0).fluentPut("items", entrances)));
        JSONArray settings = new JSONArray();  // below them a list of entrances (type 208), badged new (subscript 1) and hot (2)
        String[][] more = {{"个人资料", "persondetail"}, {"我的话题", "paimytopic"}};
        for (String[] e : more) {
            settings.add(new JSONObject().fluentPut("id", 10 + settings.size()).fluentPut("title", e[0]).fluentPut("icon", "{base}static/entrance_" + (settings.size() + 1) + ".png")
                    .fluentPut("direct", "pelmevex://" + e[1]).fluentPut("need_login", 1).fluentPut("subscript", settings.size() + 1));
        }
        head.add(new JSONObject().fluentPut("type", 208).fluentPut("line", 0).fluentPut("data", new JSONObject().fluentPut("show_title", 0).fluentPut("items", settings)));
        return new JSONObject().fluentPut("head", head).fluentPut("feed", new JSONArray())
                .fluentPut("ext", new JSONObject().fluentPut("reward_txt", user == null || user.getString("reward_txt") == null ? "" : user.getString("reward_txt")));
    }

    /** One page of user rows (the FriendsEntity shape) for the uids in all, each with the remark name me gave it (show_name; none if none given). */
    private static JSONArray users(BackendServer s, int me, JSONArray all, int pageNo) {
        JSONArray page = new JSONArray();
        for (int i = (Math.max(pageNo, 1) - 1) * PAGE_SIZE; i < all.size() && page.size() < PAGE_SIZE; i++) {
            JSONObject user = byUid(s, all.getIntValue(i));
            page.add(new JSONObject().fluentPut("uid", user.getString("uid")).fluentPut("username", user.getString("username"))
                    .fluentPut("show_name", showNames(s, me).getString(user.getString("uid"))).fluentPut("face", user.getString("avatar"))
                    .fluentPut("sign", user.getOrDefault("sign", "")).fluentPut("gender", user.getIntValue("gender"))
                    .fluentPut("vipid", user.getIntValue("vipid")).fluentPut("is_follow", follows(s, me, user.getIntValue("uid")) ? 1 : 0)
                    .fluentPut("u_level", user.getString("level") == null ? "1" : user.getString("level")));  // the level the user's page shows
        }
        return page;
    }

    private static boolean blocked(BackendServer s, int uid, int other) {
        for (Object o : s.state.getJSONArray("blacklist")) {
            if (((JSONArray) o).getIntValue(0) == uid && ((JSONArray) o).getIntValue(1) == other) {
                return true;
            }
        }
        return false;
    }

    /** The remark names that uid gave other users, by their uid. */
    private static JSONObject showNames(BackendServer s, int uid) {
        JSONObject all = s.state.getJSONObject("show_names");
        if (!all.containsKey(String.valueOf(uid))) {
            all.put(String.valueOf(uid), new JSONObject());
        }
        return all.getJSONObject(String.valueOf(uid));
    }

    /** Whom uid follows: state.follows {uid: [uid, ...]}, shared with the chat contacts. */
    private static JSONArray followsOf(BackendServer s, int uid) {
        JSONObject all = s.state.getJSONObject("follows");
        if (all.getJSONArray(String.valueOf(uid)) == null) {
            all.put(String.valueOf(uid), new JSONArray());
        }
        return all.getJSONArray(String.valueOf(uid));
    }

    /** type 0: who follows uid (fans); type 1: whom uid follows. */
    private static JSONArray list(BackendServer s, int uid, int type) {
        if (type != 0) {
            return new JSONArray(new java.util.ArrayList<>(followsOf(s, uid)));
        }
        JSONArray out = new JSONArray();
        for (String follower : s.state.getJSONObject("follows").keySet()) {
            if (followsOf(s, Integer.parseInt(follower)).contains(uid)) {
                out.add(Integer.parseInt(follower));
            }
        }
        return out;
    }

    private static boolean follows(BackendServer s, int follower, int followee) {
        return list(s, follower, 1).contains(followee);
    }

    private static int login(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        if (byUid(s, c.uid) == null) {
            throw new BackendServer.ApiError(2005, "请先登录");
        }
        return c.uid;
    }

    private static int joinedMeet(BackendServer s, int uid) {
        int joined = 0;
        for (Object o : s.state.getJSONArray("meet_users")) {
            joined = ((JSONObject) o).getIntValue("user_id") == uid ? 1 : joined;
        }
        return joined;
    }

    private static JSONObject byUid(BackendServer s, int uid) {
        for (Object o : s.state.getJSONArray("users")) {
            if (uid != 0 && ((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject find(BackendServer s, String name) {
        for (Object o : s.state.getJSONArray("users")) {
            if (name.equals(((JSONObject) o).getString("username"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
