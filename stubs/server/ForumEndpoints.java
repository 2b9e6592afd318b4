package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The forum part of the backend stand-in (test scope): zones, boards, threads, replies, board
 * follows, thread likes and collections, seeded from forum-seed.json into the server's state. A
 * published thread is listed on its board (under its thread type, typeid, where a list asks one) and its page opens; it and a reply show on the thread's page
 * with the pictures and videos they were sent with (uploaded files, each row's imagePath); each user a thread or
 * reply names in at_uid (the editor's page data: its @ links) gets an @ notice (ChatEndpoints.mentions).
 * Lists answer in the info-flow shape (ModuleDataEntity: feed of type-111 items (113 with pictures), dated, whose direct opens
 * the thread); a board's classic list gives each thread's author's avatar and pictures; the thread page (wap/view-thread-advance) is HTML with the thread's params. The
 * new-style editor (Retrofit, its form in plain query and form fields) gets a board's publish
 * settings, a thread of one's own as its page data, and publishes its page data as a thread.
 */
public class ForumEndpoints {

    private static final int PAGE = 10;
    private final BackendServer server;
    private final JSONObject state;

    static void register(BackendServer server) {
        new ForumEndpoints(server);
    }

    private ForumEndpoints(BackendServer server) {
        this.server = server;
        this.state = server.state;
        try (InputStream in = ForumEndpoints.class.getResourceAsStream("/forum-seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            state.putAll(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("forum-seed.json", e);
        }
        server.on("forum/forums", c -> allForums(c.uid));
        server.on("forum/get-subforums", c -> boardsOf(c.params.getIntValue("fid"), c.uid));
        server.on("forum/get-forum-index", c -> feed(null, 0, 0, c.params.getIntValue("page"), c.uid));
        server.on("forum/get-threads", c -> c.params.containsKey("tabid")
                ? feed(board(c.params.getIntValue("fid")), c.params.getIntValue("typeid"), c.params.getIntValue("tabid"), c.params.getIntValue("page"), c.uid)
                : threadList(board(c.params.getIntValue("fid")), c.params.getIntValue("typeid"), c.params.getIntValue("ordertype"), c.params.getIntValue("digest"), c.params.getIntValue("page"), c.uid));
        server.on("forum/get-forum", c -> forumSettings(board(c.params.getIntValue("fid"))));
        server.on("forum/plate-data", c -> plate(board(parseInt(c.form.get("fid"))), parseInt(c.form.get("type_id")), parseInt(c.form.get("tab_id")), parseInt(c.form.get("page")), c.uid));
        server.on("forum/forum-info", c -> boardEntry(board(c.params.getIntValue("fid")), c.uid).fluentPut("descrip", board(c.params.getIntValue("fid")).getString("desc")));
        server.on("forum/collect-forum", c -> toggle("forum_follows", c.uid, c.params.getIntValue("fid"), c.params.getIntValue("iscollect") == 1));
        server.on("forum/collect-thread", c -> toggle("thread_collects", login(c), thread(c.params.getIntValue("tid")).getIntValue("tid"),
                c.params.getIntValue("iscollect") == 1));
        server.on("forum/ping-thread", c -> toggle("thread_pings", login(c), thread(c.params.getIntValue("tid")).getIntValue("tid"),
                c.params.getIntValue("type") == 1));
        server.on("forum/post-new-thread", this::publish);
        server.on("forum/reply-thread", this::reply);
        server.on("wap/view-thread-advance", c -> page(thread(parseInt(c.form.get("tid"))), c.uid,
                "1".equals(c.form.get("isSeeMaster")), "1".equals(c.form.get("replyOrder")), parseInt(c.form.get("page"))));
        server.on("user/my-collections", c -> collections(login(c), c.params.getIntValue("last_post_id")));
        server.on("user/my-threads", c -> mine(login(c), false, c.params.getIntValue("page")));
        server.on("user/user-reply-threads", c -> mine(login(c), true, c.params.getIntValue("page")));
        server.on("forum/publish-init-config", c -> publishConfig(board(parseInt(c.form.get("fid")))));
        server.on("forum/publish-page-data", c -> pageData(own(c, parseInt(c.form.get("tid")))));
        server.on("forum/publish-forum", this::publishForm);
        server.on("user/delete-collection", c -> toggle("thread_collects", login(c), c.params.getIntValue("tid"), false));
        server.on("forum/delete-my-thread", c -> {  // the thread page's 删除: one's own thread goes, with its replies
            JSONObject t = own(c, c.params.getIntValue("tid"));
            state.getJSONArray("threads").remove(t);
            state.getJSONArray("replies").removeAll(replies(t.getIntValue("tid")));
            return new JSONObject();
        });
    }


    private int login(BackendServer.Call c) throws BackendServer.ApiError {
        return server.user(c.uid).getIntValue("uid");
    }

    private JSONObject board(int fid) throws BackendServer.ApiError {
        for (Object o : state.getJSONArray("boards")) {
            if (((JSONObject) o).getIntValue("fid") == fid) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "版块不存在");
    }

    private JSONObject thread(int tid) throws BackendServer.ApiError {
        for (Object o : state.getJSONArray("threads")) {
            if (((JSONObject) o).getIntValue("tid") == tid) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "帖子不存在");
    }

    private boolean has(String set, int uid, int id) {
        JSONArray ids = state.getJSONObject(set).getJSONArray(String.valueOf(uid));
        return ids != null && ids.contains(id);
    }

    /** Adds or removes id in the user's set (follows, collections, likes); answers the new state. */
    private Object toggle(String set, int uid, int id, boolean on) throws BackendServer.ApiError {
        server.user(uid);
        JSONArray ids = state.getJSONObject(set).getJSONArray(String.valueOf(uid));
        if (ids == null) {
            state.getJSONObject(set).put(String.valueOf(uid), ids = new JSONArray());
        }
        ids.remove((Object) id);
        if (on) {
            ids.add(id);
        }
        return new JSONObject().fluentPut("status", on ? 1 : 0);
    }

    private JSONObject boardEntry(JSONObject b, int uid) {
        int favors = 0;
        for (Object ids : state.getJSONObject("forum_follows").values()) {
            favors += ((JSONArray) ids).contains(b.getIntValue("fid")) ? 1 : 0;
        }
        return new JSONObject(true).fluentPut("fid", b.getString("fid")).fluentPut("name", b.getString("name"))
                .fluentPut("logo", b.getString("logo")).fluentPut("favors", String.valueOf(favors))
                .fluentPut("isfavor", has("forum_follows", uid, b.getIntValue("fid")) ? 1 : 0)
                .fluentPut("is_skip", 0).fluentPut("url", "").fluentPut("default_order", "");
    }

    private JSONArray boardsOf(int zone, int uid) {
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("boards")) {
            if (((JSONObject) o).getIntValue("zone") == zone) {
                list.add(boardEntry((JSONObject) o, uid));
            }
        }
        return list;
    }

    private Object allForums(int uid) {
        JSONArray zones = new JSONArray();
        for (Object o : state.getJSONArray("zones")) {
            JSONObject z = (JSONObject) o;
            zones.add(new JSONObject(true).fluentPut("fid", z.getString("fid")).fluentPut("name", z.getString("name"))
                    .fluentPut("showextra", 0).fluentPut("subforum", boardsOf(z.getIntValue("fid"), uid)));
        }
        return new JSONObject().fluentPut("forums", zones);
    }

    private static JSONObject item(int type, Object data) {
        return new JSONObject(true).fluentPut("type", type).fluentPut("line", 1).fluentPut("data", data);
    }

    /** A thread's pictures (its uploads' keys, "pictures") as a list's rows, each the picture's address under field. */
    static JSONArray pictures(JSONObject t, String field) {
        JSONArray rows = new JSONArray();
        for (Object key : t.containsKey("pictures") ? t.getJSONArray("pictures") : new JSONArray()) {
            rows.add(new JSONObject().fluentPut(field, "{base}upload/" + key));
        }
        return rows;
    }

    /** A thread's info-flow cell: no picture 111, else 113 (its first three pictures; 112, one picture, shows no date). */
    private JSONObject threadItem(JSONObject t) {
        JSONArray pictures = pictures(t, "url");
        return item(pictures.isEmpty() ? 111 : 113, new JSONObject(true).fluentPut("id", t.getIntValue("tid")).fluentPut("title", t.getString("title"))
                .fluentPut("desc", t.getString("author") + " · " + replies(t.getIntValue("tid")).size() + "回复")
                .fluentPut("direct", "pelmevex://thread/?tid=" + t.getIntValue("tid")).fluentPut("need_login", "0").fluentPut("time_text", String.format("%tF", t.getLongValue("dateline") * 1000))
                .fluentPut("attach_num", pictures.size()).fluentPut("attaches", pictures));
    }

    /** Whether a thread is of the asked type: any, where none (or 全部, 0) is asked. */
    private static boolean ofType(JSONObject t, int typeid) {
        return typeid <= 0 || t.getIntValue("typeid") == typeid;
    }

    /**
     * A board's threads (or, with no board, every board's), newest first, of the asked type, one page of the info flow;
     * a board page's tabs: 最新回复 (tabid 1, the default 0) the latest replied first, 精华热帖 (3) the most replied first.
     */
    private Object feed(JSONObject board, int typeid, int tab, int page, int uid) {
        JSONArray feed = new JSONArray();
        java.util.List<JSONObject> threads = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("threads")) {
            threads.add(0, (JSONObject) o);
        }
        if (board != null && tab != 2) {
            threads.sort(tab == 3 ? java.util.Comparator.comparingInt((JSONObject t) -> -replies(t.getIntValue("tid")).size())
                    : java.util.Comparator.comparingLong((JSONObject t) -> -lastReply(t)));
        }
        int skip = (Math.max(page, 1) - 1) * PAGE;
        for (int i = 0; i < threads.size() && feed.size() < PAGE; i++) {
            JSONObject t = threads.get(i);
            if ((board == null || t.getIntValue("fid") == board.getIntValue("fid")) && ofType(t, typeid) && skip-- <= 0) {
                feed.add(threadItem(t));
            }
        }
        JSONObject ext = new JSONObject(true).fluentPut("tab_info", new JSONArray()).fluentPut("tabid", 1);
        if (board != null) {
            ext.put("forum", boardEntry(board, uid).fluentPut("is_sort", 0).fluentPut("sort", new JSONArray())
                    .fluentPut("type", new JSONObject().fluentPut("types", board.getJSONArray("thread_types"))));
            ext.put("share", new JSONObject(true).fluentPut("title", board.getString("name")).fluentPut("desc", board.getString("desc"))
                    .fluentPut("image", board.getString("logo")).fluentPut("url", "{base}forum/" + board.getIntValue("fid"))
                    .fluentPut("direct", "pelmevex://forumplate/?fid=" + board.getIntValue("fid")));
        }
        JSONArray head = new JSONArray();
        if (board == null && page <= 1) {
            head.add(item(214, sections()));
        } else if (page <= 1) {
            head.addAll(boardHead(board));
        }
        return new JSONObject(true).fluentPut("cursor", page + 1).fluentPut("ext", ext)
                .fluentPut("head", head).fluentPut("top", new JSONArray()).fluentPut("feed", feed);
    }

    /**
     * A board page's head (ForumPlateActivity's rv_content): the board's card (its name and
     * description, type 204), its moderators (type 211) and its top threads (type 206), as the
     * board's state names them.
     */
    private JSONArray boardHead(JSONObject board) {
        JSONObject card = new JSONObject(true).fluentPut("title", board.getString("name")).fluentPut("desc", board.getString("desc"))
                .fluentPut("icon", board.getString("logo")).fluentPut("direct", "").fluentPut("need_login", 0);
        JSONArray head = new JSONArray().fluentAdd(item(204, new JSONObject(true).fluentPut("title", "版块简介").fluentPut("show_title", 1)
                .fluentPut("direct", "").fluentPut("items", new JSONArray().fluentAdd(card))));
        JSONArray moderators = new JSONArray();
        for (Object o : state.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (board.containsKey("moderators") && board.getJSONArray("moderators").contains(u.getIntValue("uid"))) {
                moderators.add(new JSONObject(true).fluentPut("user_id", u.getIntValue("uid")).fluentPut("username", u.getString("username")).fluentPut("avatar", u.getString("avatar"))
                        .fluentPut("direct", "pelmevex://personhome/?uid=" + u.getIntValue("uid")).fluentPut("need_login", 0));
            }
        }
        if (!moderators.isEmpty()) {
            head.add(item(211, new JSONObject(true).fluentPut("title", "版主").fluentPut("show_title", 1).fluentPut("direct", "").fluentPut("items", moderators)));
        }
        JSONArray top = new JSONArray();
        for (Object tid : board.containsKey("top") ? board.getJSONArray("top") : new JSONArray()) {
            try {
                JSONObject t = thread((Integer) tid);
                top.add(new JSONObject(true).fluentPut("id", t.getIntValue("tid")).fluentPut("title", t.getString("title"))
                        .fluentPut("direct", "pelmevex://thread/?tid=" + t.getIntValue("tid")).fluentPut("need_login", 0));
            } catch (BackendServer.ApiError gone) {
                // a deleted thread drops out of the head
            }
        }
        if (!top.isEmpty()) {
            head.add(item(206, new JSONObject(true).fluentPut("title", "置顶").fluentPut("show_title", 1).fluentPut("direct", "").fluentPut("items", top)));
        }
        return head;
    }

    /**
     * A board's threads as the board list (ForumListActivity's tabs) reads them, asked without a tabid
     * (ForumListActivityEntity: data.thread, 20 a page): ordertype 1 newest posted first, 0 latest
     * replied first; digest 1 (精华热帖) the most replied first, as the stand-in marks none as digest;
     * the board itself as data.forum; its top threads as data.topped.
     */
    private Object threadList(JSONObject board, int typeid, int ordertype, int digest, int page, int uid) {
        java.util.List<JSONObject> threads = new java.util.ArrayList<>();
        for (Object o : state.getJSONArray("threads")) {
            if (((JSONObject) o).getIntValue("fid") == board.getIntValue("fid") && ofType((JSONObject) o, typeid)) {
                threads.add(0, (JSONObject) o);
            }
        }
        threads.sort(digest == 1 ? java.util.Comparator.comparingInt((JSONObject t) -> -replies(t.getIntValue("tid")).size())
                : java.util.Comparator.comparingLong((JSONObject t) -> -(ordertype == 0 ? lastReply(t) : t.getLongValue("dateline"))));
        java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray list = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * 20; i < threads.size() && list.size() < 20; i++) {
            JSONObject t = threads.get(i);
            list.add(new JSONObject(true).fluentPut("tid", t.getIntValue("tid")).fluentPut("fid", board.getIntValue("fid"))
                    .fluentPut("fname", board.getString("name")).fluentPut("author", t.getString("author")).fluentPut("authorid", t.getIntValue("uid"))
                    .fluentPut("subject", t.getString("title")).fluentPut("replies", String.valueOf(replies(t.getIntValue("tid")).size())).fluentPut("hits", t.getIntValue("hits"))
                    .fluentPut("postdate", date.format(new java.util.Date(t.getLongValue("dateline") * 1000)))
                    .fluentPut("lastdate", date.format(new java.util.Date(lastReply(t) * 1000))).fluentPut("icon", HomeEndpoints.avatar(server, t.getIntValue("uid"))).fluentPut("imgs", pictures(t, "attachurl")));
        }
        JSONArray topped = new JSONArray();  // the board's top threads, as JSON text, the first 1 shown before the fold
        for (Object tid : board.containsKey("top") ? board.getJSONArray("top") : new JSONArray()) {
            for (Object o : state.getJSONArray("threads")) {
                if (((JSONObject) o).getIntValue("tid") == (Integer) tid) {
                    topped.add(new JSONObject(true).fluentPut("tid", tid).fluentPut("subject", ((JSONObject) o).getString("title")));
                }
            }
        }
        return new JSONObject(true).fluentPut("is_sort", 0).fluentPut("type", 0).fluentPut("topped", topped.isEmpty() ? "" : topped.toJSONString())
                .fluentPut("top_limit", "1").fluentPut("forum", boardEntry(board, uid)).fluentPut("thread", list);
    }

    /** When a thread was last replied to (or posted, with no reply). */
    private long lastReply(JSONObject t) {
        long last = t.getLongValue("dateline");
        for (Object r : replies(t.getIntValue("tid"))) {
            last = Math.max(last, ((JSONObject) r).getLongValue("dateline"));
        }
        return last;
    }

    /** A board's publish settings for the type choice (ForumInitEntity): its thread types if it has any; the stand-in has no classify sorts. */
    private Object forumSettings(JSONObject board) {
        JSONObject settings = new JSONObject(true);
        return board.containsKey("thread_types") ? settings.fluentPut("type", new JSONObject().fluentPut("types", board.getJSONArray("thread_types"))) : settings;
    }

    /**
     * One tab of a board for the newer board page (api.ForumApi): tab 1 (and 0, the default) its
     * threads newest first, tab 2 the most replied first; the board with its thread types and the
     * tabs in ext.
     */
    private Object plate(JSONObject board, int typeid, int tab, int page, int uid) {
        JSONArray threads = new JSONArray();
        for (Object o : state.getJSONArray("threads")) {
            if (((JSONObject) o).getIntValue("fid") == board.getIntValue("fid") && ofType((JSONObject) o, typeid)) {
                threads.add(0, o);
            }
        }
        if (tab == 2) {
            threads.sort(java.util.Comparator.comparingInt((Object o) -> -replies(((JSONObject) o).getIntValue("tid")).size()));
        }
        JSONArray feed = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * PAGE; i < threads.size() && feed.size() < PAGE; i++) {
            feed.add(threadItem(threads.getJSONObject(i)));
        }
        JSONObject forum = boardEntry(board, uid).fluentPut("is_sort", 0).fluentPut("sort", new JSONArray())
                .fluentPut("type", new JSONObject().fluentPut("types", board.getJSONArray("thread_types")));
        JSONArray tabs = new JSONArray().fluentAdd(new JSONObject(true).fluentPut("tab_id", 1).fluentPut("tab_name", "最新"))
                .fluentAdd(new JSONObject(true).fluentPut("tab_id", 2).fluentPut("tab_name", "热门"));
        return new JSONObject(true).fluentPut("head", new JSONArray()).fluentPut("top", new JSONArray()).fluentPut("feed", feed)
                .fluentPut("ext", new JSONObject(true).fluentPut("forum", forum).fluentPut("tabs", tabs).fluentPut("tabid", tab == 0 ? 1 : tab));
    }

    /** The forum index's head: every board as a section that opens it (InfoFlowSectionRecommendEntity). */
    private JSONObject sections() {
        JSONArray items = new JSONArray();
        for (Object o : state.getJSONArray("boards")) {
            JSONObject b = (JSONObject) o;
            items.add(new JSONObject(true).fluentPut("name", b.getString("name")).fluentPut("image", b.getString("logo"))
                    .fluentPut("direct", "pelmevex://forumplate/?fid=" + b.getIntValue("fid")).fluentPut("need_login", 0));
        }
        return new JSONObject(true).fluentPut("title", "版块").fluentPut("show_title", 1)
                .fluentPut("direct", "pelmevex://forum_all/").fluentPut("items", items);
    }

    /**
     * My collections, newest first, ten a page, by the app's cursor: last_post_id (answered as ext.last_id.post_favid,
     * side_favid staying 0) is a collection's position in the user's thread_collects plus one (the oldest is 1, 0 the
     * first page). A page lists those below it and answers its last one's; past the last, none and the sent cursor.
     */
    private Object collections(int uid, int lastPostId) {
        JSONArray feed = new JSONArray();
        JSONArray ids = state.getJSONObject("thread_collects").getJSONArray(String.valueOf(uid));
        int last = lastPostId;
        for (int i = ids == null ? -1 : (lastPostId > 0 ? Math.min(lastPostId - 1, ids.size()) : ids.size()) - 1; i >= 0 && feed.size() < PAGE; i--) {
            try {
                feed.add(threadItem(thread(ids.getIntValue(i))));
                last = i + 1;
            } catch (BackendServer.ApiError gone) {
                // a deleted thread drops out of the list
            }
        }
        JSONObject lastId = new JSONObject().fluentPut("post_favid", last).fluentPut("side_favid", 0);
        return new JSONObject(true).fluentPut("ext", new JSONObject().fluentPut("last_id", lastId))
                .fluentPut("head", new JSONArray()).fluentPut("feed", feed);
    }

    /** My threads (tab 0) or the threads I replied to (tab 1), newest first, one page of the info flow. */
    private Object mine(int uid, boolean replied, int page) {
        JSONArray feed = new JSONArray();
        JSONArray threads = state.getJSONArray("threads");
        int skip = (Math.max(page, 1) - 1) * PAGE;
        for (int i = threads.size() - 1; i >= 0 && feed.size() < PAGE; i--) {
            JSONObject t = threads.getJSONObject(i);
            boolean mine = !replied && t.getIntValue("uid") == uid;
            for (Object r : replied ? replies(t.getIntValue("tid")) : new JSONArray()) {
                mine |= ((JSONObject) r).getIntValue("uid") == uid;
            }
            if (mine && skip-- <= 0) {
                feed.add(threadItem(t));
            }
        }
        return new JSONObject(true).fluentPut("head", new JSONArray()).fluentPut("feed", feed);
    }

    /** The plain text of a post's content: the app sends a JSON list of text rows (AddImgTextEntity). */
    private static String text(String content) {
        if (content == null || !content.trim().startsWith("[")) {
            return content == null ? "" : content;
        }
        StringBuilder s = new StringBuilder();
        for (Object row : JSON.parseArray(content)) {
            String line = ((JSONObject) row).getString("inputContent");
            s.append(s.length() > 0 && line != null ? "\n" : "").append(line == null ? "" : line);
        }
        return s.toString();
    }

    private Object publish(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = server.user(c.uid);
        JSONObject board = board(c.params.getIntValue("fid"));
        String title = c.params.getString("title");
        if (title == null || title.trim().isEmpty()) {
            throw new BackendServer.ApiError(1, "标题不能为空");
        }
        JSONArray threads = state.getJSONArray("threads");
        int tid = threads.isEmpty() ? 1 : threads.getJSONObject(threads.size() - 1).getIntValue("tid") + 1;
        threads.add(new JSONObject(true).fluentPut("tid", tid).fluentPut("fid", board.getIntValue("fid"))
                .fluentPut("uid", c.uid).fluentPut("author", user.getString("username")).fluentPut("title", title.trim())
                .fluentPut("content", text(c.params.getString("content"))).fluentPut("typeid", c.params.getIntValue("typeid"))
                .fluentPut("dateline", System.currentTimeMillis() / 1000));
        ChatEndpoints.mentions(server, c, text(c.params.getString("content")));
        return new JSONObject().fluentPut("tid", String.valueOf(tid)).fluentPut("tips", "");
    }

    private Object reply(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = server.user(c.uid);
        JSONObject thread = thread(c.params.getIntValue("tid"));
        String content = text(c.params.getString("content")).trim();
        if (content.isEmpty()) {
            throw new BackendServer.ApiError(1, "回复内容不能为空");
        }
        JSONArray pictures = new JSONArray();
        String rows = c.params.getString("content");
        for (Object row : rows != null && rows.trim().startsWith("[") ? JSON.parseArray(rows) : new JSONArray()) {
            JSONArray images = ((JSONObject) row).getJSONArray("imagePath");
            for (int i = 0; images != null && i < images.size(); i++) {
                if (!state.getJSONObject("uploads").containsKey(images.getJSONObject(i).getString("url"))) {
                    throw new BackendServer.ApiError(1, "图片未上传");
                }
                pictures.add(images.getJSONObject(i).getString("url"));
            }
        }
        JSONArray replies = state.getJSONArray("replies");
        int pid = replies.isEmpty() ? 1 : replies.getJSONObject(replies.size() - 1).getIntValue("pid") + 1;
        replies.add(new JSONObject(true).fluentPut("pid", pid).fluentPut("tid", thread.getIntValue("tid"))
                .fluentPut("uid", c.uid).fluentPut("author", user.getString("username")).fluentPut("content", content)
                .fluentPut("pictures", pictures).fluentPut("dateline", System.currentTimeMillis() / 1000));
        ChatEndpoints.notice(server, thread.getIntValue("uid"), "1", c.uid, content);
        ChatEndpoints.mentions(server, c, content);
        return new JSONObject().fluentPut("tid", thread.getString("tid")).fluentPut("tips", "");
    }

    private JSONArray replies(int tid) {
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("replies")) {
            if (((JSONObject) o).getIntValue("tid") == tid) {
                list.add(o);
            }
        }
        return list;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    /**
     * The thread page: HTML of the thread and its replies, each author's name a link to their page (only the author's for 只看楼主, isSeeMaster 1;
     * newest first for 倒序查看, replyOrder 1), ten of them on the asked page, and the params the post screen reads (with the thread's paid red packet).
     */
    private Object page(JSONObject t, int uid, boolean authorOnly, boolean newestFirst, int page) {
        int tid = t.getIntValue("tid");
        t.put("hits", t.getIntValue("hits") + 1);  // a view, which the lists count (N人浏览) and the 48-hour hot list ranks by
        JSONArray replies = replies(tid);
        JSONArray shown = new JSONArray();
        for (Object o : replies) {
            if (!authorOnly || ((JSONObject) o).getIntValue("uid") == t.getIntValue("uid")) {
                shown.add(newestFirst ? 0 : shown.size(), o);
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(esc(t.getString("title"))).append("</h1><p class=\"author\"><a href=\"pelmevex://personhome/?uid=")
                .append(t.getIntValue("uid")).append("\">").append(esc(t.getString("author"))).append("</a></p><div class=\"content\">").append(esc(t.getString("content")));
        for (Object key : t.containsKey("pictures") ? t.getJSONArray("pictures") : new JSONArray()) {
            html.append(media((String) key));
        }
        html.append("</div>");
        for (Object o : shown.subList(Math.min((Math.max(page, 1) - 1) * PAGE, shown.size()), Math.min(Math.max(page, 1) * PAGE, shown.size()))) {
            JSONObject r = (JSONObject) o;
            html.append("<div class=\"reply\" id=\"pid").append(r.getIntValue("pid")).append("\"><b><a href=\"pelmevex://personhome/?uid=").append(r.getIntValue("uid"))
                    .append("\">").append(esc(r.getString("author"))).append("</a></b>: ").append(esc(r.getString("content")));
            for (Object key : r.containsKey("pictures") ? r.getJSONArray("pictures") : new JSONArray()) {
                html.append(media((String) key));
            }
            html.append("</div>");
        }
        html.append("<script>function client_comment_user(id, avatar, name, rows) {"  // the app's call after a reply: the rows sent, added at the foot
                + "var d = document.createElement('div'); d.className = 'reply'; d.appendChild(document.createElement('b')).textContent = name;"
                + "rows.forEach(function (r) { d.appendChild(document.createTextNode(' ' + (r.inputContent || ''))); }); document.body.appendChild(d); }</script>");
        html.append("</body></html>");
        JSONObject params = new JSONObject(true).fluentPut("tid", String.valueOf(tid)).fluentPut("fid", t.getIntValue("fid"))
                .fluentPut("touid", t.getIntValue("uid")).fluentPut("threadTitle", t.getString("title"))
                .fluentPut("isping", has("thread_pings", uid, tid) ? 1 : 0).fluentPut("isfavor", has("thread_collects", uid, tid) ? 1 : 0)
                .fluentPut("replies", String.valueOf(replies.size())).fluentPut("is_delete", 0).fluentPut("is_can_del", uid == t.getIntValue("uid") ? 1 : 0)
                .fluentPut("sharelink", "{base}thread/" + tid).fluentPut("shareimg", "").fluentPut("sharecontent", t.getString("title"))
                .fluentPut("direct", "pelmevex://thread/?tid=" + tid).fluentPut("allow_edit_url", "");
        for (Object o : state.getJSONArray("packets")) {  // the thread's red packet, paid (its id its order's): 1 while some are left for the reader, 2 when all are taken or she took one
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("source") == 1 && p.getIntValue("source_id") == tid && state.getJSONArray("orders").getJSONObject(p.getIntValue("order_id") - 1).getIntValue("status") == 1) {
                params.fluentPut("package_id", p.getIntValue("order_id")).put("package_status", p.getJSONArray("users").size() < p.getIntValue("num")
                        && p.getJSONArray("users").stream().noneMatch(u -> ((JSONObject) u).getIntValue("user_id") == uid) ? 1 : 2);
            }
        }
        return new JSONObject(true).fluentPut("data", html.toString()).fluentPut("params", params);
    }

    /** An uploaded file as the page shows it: a video (the app names a video's key .mp4) plays, a picture shows. */
    private static String media(String key) {
        String src = "{base}upload/" + esc(key);
        return key.endsWith(".mp4") ? "<video controls src=\"" + src + "\"></video>" : "<img src=\"" + src + "\">";
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A board's publish settings: its name, its thread types if it has any, the visibility ranges. */
    private Object publishConfig(JSONObject board) {
        JSONObject config = new JSONObject(true).fluentPut("forum_name", board.getString("name")).fluentPut("smile_prefix", "")
                .fluentPut("show_range", state.getJSONArray("show_ranges"));
        return board.containsKey("thread_types") ? config.fluentPut("forum_type", new JSONObject().fluentPut("types", board.getJSONArray("thread_types"))) : config;
    }

    /** A thread the signed-in user wrote, for editing. */
    private JSONObject own(BackendServer.Call c, int tid) throws BackendServer.ApiError {
        JSONObject t = thread(tid);
        if (t.getIntValue("uid") != login(c)) {
            throw new BackendServer.ApiError(1, "不是你的帖子");
        }
        return t;
    }

    /** The page data of a thread: its board, title and text as one text-and-picture module. */
    private static Object pageData(JSONObject t) {
        JSONObject text = new JSONObject(true).fluentPut("type", 7).fluentPut("content", esc(t.getString("content")))
                .fluentPut("contentWithOutHtml", t.getString("content")).fluentPut("attaches", new JSONArray());
        return new JSONObject(true).fluentPut("target_id", t.getIntValue("tid")).fluentPut("target_fid", t.getIntValue("fid"))
                .fluentPut("target_sid", t.getIntValue("typeid")).fluentPut("title", t.getString("title"))
                .fluentPut("items_data", new JSONArray().fluentAdd(text));
    }

    /**
     * Publishes the editor's page data ("json"): a title and some text are needed; the text is that
     * of its text-and-picture modules, whose pictures (kept as "pictures") must name uploaded files;
     * each user its modules' HTML names in an @ link (href "at:<uid>") gets an @ notice.
     * With a target_id the user's own thread is rewritten.
     */
    private Object publishForm(BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject user = server.user(c.uid);
        JSONObject form = JSON.parseObject(c.form.getOrDefault("json", "{}"));
        JSONObject board = board(form.getIntValue("target_fid"));
        String title = form.getString("title") == null ? "" : form.getString("title").trim();
        StringBuilder content = new StringBuilder();
        JSONArray items = form.getJSONArray("items_data");
        JSONArray pictures = new JSONArray();
        JSONArray mentioned = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            for (java.util.regex.Matcher at = java.util.regex.Pattern.compile("href=\"at:(\\d+)\"").matcher(String.valueOf(items.getJSONObject(i).getString("content"))); at.find(); ) {
                mentioned.add(at.group(1));
            }
            String text = items.getJSONObject(i).getIntValue("type") == 7 ? items.getJSONObject(i).getString("contentWithOutHtml") : null;
            if (text != null && !text.trim().isEmpty()) {
                content.append(content.length() > 0 ? "\n" : "").append(text.trim());
            }
            JSONArray attaches = items.getJSONObject(i).getJSONArray("attaches");
            for (int a = 0; attaches != null && a < attaches.size(); a++) {
                if (!state.getJSONObject("uploads").containsKey(attaches.getJSONObject(a).getString("url"))) {
                    throw new BackendServer.ApiError(1, "图片未上传");
                }
                pictures.add(attaches.getJSONObject(a).getString("url"));
            }
        }
        if (title.isEmpty()) {
            throw new BackendServer.ApiError(1, "标题不能为空");
        }
        if (content.length() == 0) {
            throw new BackendServer.ApiError(1, "内容不能为空");
        }
        JSONArray threads = state.getJSONArray("threads");
        JSONObject t = form.getIntValue("target_id") > 0 ? own(c, form.getIntValue("target_id")) : new JSONObject(true);
        if (t.isEmpty()) {
            t.put("tid", threads.isEmpty() ? 1 : threads.getJSONObject(threads.size() - 1).getIntValue("tid") + 1);
            threads.add(t);
        }
        t.fluentPut("fid", board.getIntValue("fid")).fluentPut("typeid", form.getIntValue("target_sid")).fluentPut("uid", c.uid)
                .fluentPut("author", user.getString("username")).fluentPut("title", title).fluentPut("content", content.toString())
                .fluentPut("pictures", pictures)
                .fluentPut("dateline", System.currentTimeMillis() / 1000);
        c.params.put("at_uid", mentioned);
        ChatEndpoints.mentions(server, c, content.toString());
        return new JSONObject(true).fluentPut("id", t.getString("tid")).fluentPut("order_id", "")
                .fluentPut("share_url", "{base}thread/" + t.getIntValue("tid"));
    }
}
