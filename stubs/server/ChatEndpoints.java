package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's chat endpoints (test scope): user/followers, the chat tab's contacts (the
 * users the signed-in user follows, from the state's "follows": {uid: [uid, ...]} and "users"),
 * answered in one letter group; and groups (state "groups": [{gid, eid, name, cover, desc, notice,
 * owner, members: [uid, ...], max_num}]; the gids of dissolved ones in "closed_groups"), their members listed or searched by name, with their join applications (state "group_applies": status 1
 * waiting, 2 agreed, 3 rejected; the owner sees them as group notices and decides), members
 * invited from my follows (refused for users who blacklisted me; each invitation, "group_invites": [{gid, uid}],
 * a group notice of the invited user's, who may apply from it once out of the group) and removed by the owner, edited by
 * the owner (group/modify) or sent again for review with the edits (group/create-again); and
 * the owner's notice, search switch and review page, a member's quit, the group's QR code (a PNG of its
 * join link), its cover (an upload key) answered by its address (GET /upload/<key>); the notices of
 * likes (type 0), comments (1) and mentions (2) in state "notices" ({uid: [{id, type,
 * user_id, username, avatar, content, created_at}]}, oldest first), ten a page, newest first, and friend
 * requests likewise ("jiaoyou_messages": {uid: [{id, user_id, content, created_at}]}), both recorded as others
 * like, reply to or mention (at_uid) in one's Pai posts or threads and greet one (Pai, Forum and DatingEndpoints); a
 * share to chats is refused for the users who blacklisted the sender (state "blacklist", as
 * UserEndpoints keeps it: [[blocker, blocked], ...]); the chat settings' notice kinds (chat.json's
 * "alert_items") with the ones each user silenced ("alert_ignores": {uid: [item, ...]}).
 */
final class ChatEndpoints {

    /** How many groups one user may create; a new group waits for review (status 3). */
    private static final int GROUPS_PER_USER = 3;

    static void register(BackendServer server) {
        try (InputStream in = ChatEndpoints.class.getResourceAsStream("/chat.json")) {
            server.state.putAll(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("chat.json", e);
        }
        server.on("message/alert-set-list", c -> alerts(server, c.uid));
        server.on("message/alert-set-change", c -> {
            JSONArray ignored = ignored(server, c.uid);
            ignored.remove((Integer) c.params.getIntValue("item"));
            if (c.params.getIntValue("is_ignore") == 1) {
                ignored.add(c.params.getIntValue("item"));
            }
            return alerts(server, c.uid);
        });
        server.state.putIfAbsent("follows", new JSONObject());
        server.on("user/followers", c -> followers(server.state, c.uid));
        server.state.putIfAbsent("notices", new JSONObject());
        server.on("message/message-list", c -> {
            int before = c.params.getIntValue("last_id");
            JSONArray page = new JSONArray();
            JSONArray all = notices(server, c.uid);
            for (int i = all.size() - 1; i >= 0 && page.size() < 10; i--) {
                JSONObject n = all.getJSONObject(i);
                if (n.getString("type").equals(c.params.getString("type")) && (before == 0 || n.getIntValue("id") < before)) {
                    page.add(n);
                }
            }
            return page;
        });
        server.on("message/message-list-del", c -> {
            String offset = c.params.getString("off_set");
            notices(server, c.uid).removeIf(o -> ((JSONObject) o).getString("type").equals(c.params.getString("type"))
                    && (offset.contains(",") ? ("," + offset + ",").contains("," + ((JSONObject) o).getIntValue("id") + ",")
                    : ((JSONObject) o).getIntValue("id") >= Integer.parseInt(offset)));
            return new JSONObject();
        });
        server.on("message/chat-privacy-check", c -> {
            StringBuilder refused = new StringBuilder();
            for (Object to : c.params.getJSONArray("user_ids")) {
                for (Object pair : server.state.getJSONArray("blacklist")) {
                    if (((JSONArray) pair).getString(0).equals(to) && ((JSONArray) pair).getIntValue(1) == server.user(c.uid).getIntValue("uid")) {
                        refused.append(server.user(Integer.parseInt((String) to)).getString("username")).append("已将你拉黑，无法发送消息");
                    }
                }
            }
            return new JSONObject().fluentPut("user_err_str", refused.toString());
        });
        server.state.putIfAbsent("groups", new JSONArray());
        server.state.putIfAbsent("group_applies", new JSONArray());
        server.state.putIfAbsent("group_invites", new JSONArray());
        server.on("group/info", c -> {
            JSONObject g = group(server, "eid", c.params.getString("eid"));
            return info(server, g).fluentPut("gid", g.getIntValue("gid")).fluentPut("notice", g.getString("notice"))
                    .fluentPut("notice_at", g.getOrDefault("notice_at", "")).fluentPut("max_num", g.getIntValue("max_num"))
                    .fluentPut("qr_url", "{base}qr?text=" + URLEncoder.encode("pelmevex://joingroupconfirm?gid=" + g.getIntValue("gid"), StandardCharsets.UTF_8))
                    .fluentPut("is_admin", g.getIntValue("owner") == c.uid ? 1 : 0).fluentPut("is_edit", g.getIntValue("owner") == c.uid ? 1 : 0)
                    .fluentPut("can_search", g.getOrDefault("can_search", 1)).fluentPut("num", members(g).size()).fluentPut("users", users(server, g));
        });
        server.on("group/group-user-list", c -> new JSONObject().fluentPut("is_end", 1)
                .fluentPut("users", users(server, group(server, "gid", c.params.getIntValue("gid")))));
        server.on("group/search-user", c -> {  // the members' search: those whose name holds the text
            JSONArray found = new JSONArray();
            for (Object u : users(server, group(server, "gid", c.params.getIntValue("gid")))) {
                if (((JSONObject) u).getString("nickname").contains(c.params.getString("text"))) {
                    found.add(u);
                }
            }
            return new JSONObject().fluentPut("users", found);
        });
        server.state.putIfAbsent("closed_groups", new JSONArray());
        server.on("group/info-for-apply", c -> {
            if (server.state.getJSONArray("closed_groups").contains(c.params.getIntValue("gid"))) {  // a dissolved group's link
                return new JSONObject().fluentPut("group", new JSONObject().fluentPut("is_close", 1));
            }
            JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
            return new JSONObject().fluentPut("group", info(server, g).fluentPut("num", String.valueOf(members(g).size()))
                    .fluentPut("is_max", members(g).size() >= g.getIntValue("max_num") ? 1 : 0).fluentPut("is_close", 0));
        });
        server.on("group/can-add", c -> {
            JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
            if (!members(g).contains(server.user(c.uid).getIntValue("uid")) && members(g).size() >= g.getIntValue("max_num")) {
                throw new BackendServer.ApiError(1, "群已满");
            }
            return new JSONObject().fluentPut("in", members(g).contains(c.uid) ? 1 : 0).fluentPut("text", "");
        });
        server.on("group/apply-add", c -> {
            int gid = group(server, "gid", c.params.getIntValue("gid")).getIntValue("gid");
            JSONArray applies = server.state.getJSONArray("group_applies");
            applies.add(new JSONObject().fluentPut("apply_id", applies.size() + 1).fluentPut("gid", gid)
                    .fluentPut("uid", server.user(c.uid).getIntValue("uid")).fluentPut("reason", c.params.getString("reason")).fluentPut("status", 1)
                    .fluentPut("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date())));
            throw new BackendServer.ApiError(0, "申请已发送，请等待群主审核");
        });
        server.on("group/group-notice", c -> {
            JSONArray list = new JSONArray();
            for (Object o : server.state.getJSONArray("group_applies")) {
                JSONObject apply = (JSONObject) o;
                JSONObject g = group(server, "gid", apply.getIntValue("gid"));
                if (g.getIntValue("owner") == server.user(c.uid).getIntValue("uid") && c.params.getIntValue("page") <= 1) {
                    list.add(new JSONObject().fluentPut("apply_id", apply.getIntValue("apply_id")).fluentPut("type", 1)
                            .fluentPut("gid", g.getIntValue("gid")).fluentPut("group", info(server, g))
                            .fluentPut("bottom", new String[]{"", "待处理", "已通过", "已拒绝"}[apply.getIntValue("status")]).fluentPut("bottom_color", "#999999"));
                }
            }
            for (Object o : server.state.getJSONArray("group_invites")) {
                JSONObject invite = (JSONObject) o;
                if (invite.getIntValue("uid") == server.user(c.uid).getIntValue("uid") && c.params.getIntValue("page") <= 1) {
                    JSONObject g = group(server, "gid", invite.getIntValue("gid"));
                    list.add(new JSONObject().fluentPut("type", 2).fluentPut("gid", g.getIntValue("gid")).fluentPut("group", info(server, g))
                            .fluentPut("bottom", "邀请你加入").fluentPut("bottom_color", "#999999"));
                }
            }
            return new JSONObject().fluentPut("list", list);
        });
        server.on("group/apply-info", c -> {
            JSONObject apply = apply(server, c);
            return new JSONObject().fluentPut("group_name", group(server, "gid", apply.getIntValue("gid")).getString("name"))
                    .fluentPut("reason", apply.getString("reason")).fluentPut("status", apply.getIntValue("status")).fluentPut("time", apply.getString("time"))
                    .fluentPut("uid", apply.getIntValue("uid")).fluentPut("username", server.user(apply.getIntValue("uid")).getString("username"));
        });
        server.on("group/apply-verify", c -> {
            JSONObject apply = apply(server, c);
            JSONObject g = group(server, "gid", apply.getIntValue("gid"));
            if (apply.getIntValue("status") != 1) {
                throw new BackendServer.ApiError(1, "该申请已处理");
            }
            if (c.params.getIntValue("type") == 1 && members(g).size() >= g.getIntValue("max_num")) {
                throw new BackendServer.ApiError(1, "群成员已满，无法同意");
            }
            apply.put("status", c.params.getIntValue("type") == 1 ? 2 : 3);
            if (c.params.getIntValue("type") == 1) {
                members(g).add(apply.getIntValue("uid"));
            }
            return new JSONObject();
        });
        server.on("group/follow-user-list", c -> {
            JSONArray follows = server.state.getJSONObject("follows").getJSONArray(String.valueOf(server.user(c.uid).getIntValue("uid")));
            JSONArray candidates = new JSONArray();
            for (Object uid : follows == null ? new JSONArray() : follows) {
                if (!members(group(server, "gid", c.params.getIntValue("gid"))).contains(uid)) {
                    candidates.add(contact(server, (Integer) uid));
                }
            }
            return candidates;
        });
        server.on("group/at-user-list", c -> {
            JSONArray others = new JSONArray();
            for (Object uid : members(group(server, "gid", c.params.getIntValue("gid")))) {
                if ((Integer) uid != c.uid) {
                    others.add(contact(server, (Integer) uid));
                }
            }
            return others;
        });
        server.on("group/invite-user", c -> {
            JSONArray members = members(group(server, "gid", c.params.getIntValue("gid")));
            JSONArray refused = new JSONArray();
            for (Object uid : c.params.getJSONArray("uids")) {
                for (Object pair : server.state.getJSONArray("blacklist")) {
                    if (((JSONArray) pair).getIntValue(0) == (Integer) uid && ((JSONArray) pair).getIntValue(1) == server.user(c.uid).getIntValue("uid")) {
                        refused.add(uid);
                    }
                }
            }
            if (refused.isEmpty()) {
                members.addAll(c.params.getJSONArray("uids"));
                for (Object uid : c.params.getJSONArray("uids")) {
                    server.state.getJSONArray("group_invites").add(new JSONObject().fluentPut("gid", c.params.getIntValue("gid")).fluentPut("uid", uid));
                }
            }
            return new JSONObject().fluentPut("result", refused.isEmpty() ? 1 : 0).fluentPut("cancel_uids", refused)
                    .fluentPut("text", refused.isEmpty() ? "" : "有" + refused.size() + "位用户无法被邀请入群");
        });
        server.on("group/del-user", c -> {
            JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
            if (g.getIntValue("owner") != server.user(c.uid).getIntValue("uid")) {
                throw new BackendServer.ApiError(1, "只有群主可以删除群成员");
            }
            members(g).removeAll(c.params.getJSONArray("uids"));
            return new JSONObject();
        });
        server.on("group/can-create", c -> new JSONObject().fluentPut("limit", 1).fluentPut("max", GROUPS_PER_USER)
                .fluentPut("now", owned(server, server.user(c.uid).getIntValue("uid"))));
        server.on("group/create", c -> {
            int me = server.user(c.uid).getIntValue("uid");
            if (owned(server, me) >= GROUPS_PER_USER) {
                throw new BackendServer.ApiError(1, "创建的群组已达上限");
            }
            JSONArray groups = server.state.getJSONArray("groups");
            int gid = 1000 + groups.size();
            groups.add(new JSONObject().fluentPut("gid", gid).fluentPut("eid", "e" + gid).fluentPut("name", c.params.getString("name"))
                    .fluentPut("cover", c.params.getString("cover")).fluentPut("desc", c.params.getString("desc")).fluentPut("notice", "")
                    .fluentPut("owner", me).fluentPut("max_num", 500).fluentPut("status", 3).fluentPut("members", new JSONArray().fluentAdd(me)));
            return new JSONObject();
        });
        server.on("group/create-again", c -> {
            edited(server, c).put("status", 3);
            return new JSONObject();
        });
        server.on("group/modify", c -> {
            edited(server, c);
            return new JSONObject();
        });
        BackendServer.Endpoint myGroups = c -> {
            JSONArray list = new JSONArray();
            for (Object o : server.state.getJSONArray("groups")) {
                JSONObject g = (JSONObject) o;
                if (members((JSONObject) o).contains(server.user(c.uid).getIntValue("uid")) && c.params.getIntValue("page") <= 1) {
                    list.add(info(server, g).fluentPut("gid", g.getIntValue("gid")).fluentPut("status", g.getIntValue("status")));
                }
            }
            return new JSONObject().fluentPut("list", list);
        };
        server.on("group/my-group", myGroups);
        server.on("group/my-all-group", myGroups);
        server.on("group/create-info", c -> {
            JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
            if (g.getIntValue("owner") != server.user(c.uid).getIntValue("uid")) {
                throw new BackendServer.ApiError(1, "只有群主可以查看");
            }
            return info(server, g).fluentPut("status", g.getIntValue("status"))
                    .fluentPut("text", g.getIntValue("status") == 3 ? "群组正在审核中" : g.getOrDefault("reason", "审核未通过"));
        });
        server.on("group/modify-notice", c -> {
            ownGroup(server, c).fluentPut("notice", c.params.getString("notice")).put("notice_at",
                    server.user(c.uid).getString("username") + " 编辑于" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return new JSONObject();
        });
        server.on("group/change-search", c -> {
            ownGroup(server, c).put("can_search", c.params.getIntValue("type"));
            return new JSONObject();
        });
        server.on("group/quit", c -> {
            JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
            int me = server.user(c.uid).getIntValue("uid");
            if (g.getIntValue("owner") == me || !members(g).remove((Integer) me)) {
                throw new BackendServer.ApiError(1, "无法退出该群");
            }
            return new JSONObject();
        });
        server.on("group/close", c -> {  // the owner dissolves the group: it goes, with its members; its link says so
            server.state.getJSONArray("groups").remove(ownGroup(server, c));
            server.state.getJSONArray("closed_groups").add(c.params.getIntValue("gid"));
            return new JSONObject();
        });
        server.state.putIfAbsent("jiaoyou_messages", new JSONObject());
        server.on("message/jiaoyou-message-list", c -> {
            int before = c.params.getIntValue("last_id");
            JSONArray all = server.state.getJSONObject("jiaoyou_messages").getJSONArray(String.valueOf(server.user(c.uid).getIntValue("uid")));
            JSONArray page = new JSONArray();
            for (int i = all == null ? -1 : all.size() - 1; i >= 0 && page.size() < 10; i--) {
                JSONObject m = all.getJSONObject(i);
                if (before == 0 || m.getIntValue("id") < before) {
                    JSONObject from = server.user(m.getIntValue("user_id"));
                    page.add(new JSONObject(true).fluentPutAll(m).fluentPut("user_name", from.getString("username")).fluentPut("user_icon", from.getString("avatar")));
                }
            }
            return page;
        });
        server.on("message/jiaoyou-message-list-del", c -> {
            JSONArray all = server.state.getJSONObject("jiaoyou_messages").getJSONArray(String.valueOf(server.user(c.uid).getIntValue("uid")));
            if (all != null) {
                all.removeIf(m -> ((JSONObject) m).getIntValue("id") >= c.params.getIntValue("last_id"));
            }
            return new JSONObject();
        });
    }

    /** GET /qr?text=: a PNG of the text's QR code (the group QR page shows its group's join link so). */
    static void qrCode(HttpExchange ex) throws IOException {
        String text = URLDecoder.decode(ex.getRequestURI().getRawQuery().replaceFirst("^text=", ""), StandardCharsets.UTF_8);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The group of the request's "gid", which the signed-in user owns. */
    private static JSONObject ownGroup(BackendServer server, BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
        if (g.getIntValue("owner") != server.user(c.uid).getIntValue("uid")) {
            throw new BackendServer.ApiError(1, "只有群主可以修改");
        }
        return g;
    }

    /** The owner's group "gid" with the request's name, cover and description. */
    private static JSONObject edited(BackendServer server, BackendServer.Call c) throws BackendServer.ApiError {
        JSONObject g = group(server, "gid", c.params.getIntValue("gid"));
        if (g.getIntValue("owner") != server.user(c.uid).getIntValue("uid")) {
            throw new BackendServer.ApiError(1, "只有群主可以修改群资料");
        }
        return g.fluentPut("name", c.params.getString("name")).fluentPut("cover", c.params.getString("cover"))
                .fluentPut("desc", c.params.getString("desc"));
    }

    private static JSONArray ignored(BackendServer server, int uid) throws BackendServer.ApiError {
        JSONObject all = server.state.getJSONObject("alert_ignores");
        all.putIfAbsent(String.valueOf(server.user(uid).getIntValue("uid")), new JSONArray());
        return all.getJSONArray(String.valueOf(uid));
    }

    private static JSONArray alerts(BackendServer server, int uid) throws BackendServer.ApiError {
        JSONArray items = new JSONArray();
        for (Object o : server.state.getJSONArray("alert_items")) {
            JSONObject item = (JSONObject) o;
            items.add(new JSONObject(true).fluentPutAll(item).fluentPut("ignore_notice", ignored(server, uid).contains(item.getIntValue("item"))));
        }
        return items;
    }

    private static int owned(BackendServer server, int uid) {
        int owned = 0;
        for (Object o : server.state.getJSONArray("groups")) {
            owned += ((JSONObject) o).getIntValue("owner") == uid ? 1 : 0;
        }
        return owned;
    }

    /** Records for a user (one of "users") another's like (type "0"), comment ("1") or mention ("2"), as message/message-list answers it. */
    static void notice(BackendServer server, int to, String type, int from, String content) throws BackendServer.ApiError {
        JSONObject user = server.user(from);
        if (to != from && server.state.getJSONArray("users").stream().anyMatch(u -> ((JSONObject) u).getIntValue("uid") == to)) {
            JSONArray all = notices(server, to);
            all.add(new JSONObject(true).fluentPut("id", all.isEmpty() ? 1 : all.getJSONObject(all.size() - 1).getIntValue("id") + 1)
                    .fluentPut("type", type).fluentPut("user_id", from).fluentPut("username", user.getString("username"))
                    .fluentPut("avatar", user.getString("avatar")).fluentPut("content", content)
                    .fluentPut("created_at", new SimpleDateFormat("MM-dd HH:mm").format(new Date())));
        }
    }

    /** Records a user's greeting among another's friend requests, as message/jiaoyou-message-list answers it. */
    static void friendRequest(BackendServer server, int to, int from, String content) {
        JSONArray all = (JSONArray) server.state.getJSONObject("jiaoyou_messages").computeIfAbsent(String.valueOf(to), k -> new JSONArray());
        all.add(new JSONObject(true).fluentPut("id", all.isEmpty() ? 1 : all.getJSONObject(all.size() - 1).getIntValue("id") + 1)
                .fluentPut("user_id", from).fluentPut("content", content).fluentPut("created_at", new SimpleDateFormat("MM-dd HH:mm").format(new Date())));
    }

    /** Records a mention notice for each user a request's "at_uid" names (a JSON array or a comma list). */
    static void mentions(BackendServer server, BackendServer.Call c, String content) throws BackendServer.ApiError {
        for (String at : String.valueOf(c.params.get("at_uid")).replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (at.matches("[1-9][0-9]*")) {
                notice(server, Integer.parseInt(at), "2", c.uid, content);
            }
        }
    }

    private static JSONArray notices(BackendServer server, int uid) throws BackendServer.ApiError {
        server.user(uid);
        JSONObject all = server.state.getJSONObject("notices");
        all.putIfAbsent(String.valueOf(uid), new JSONArray());
        return all.getJSONArray(String.valueOf(uid));
    }

    /** The join application of the request's "apply_id", to a group the signed-in user owns. */
    private static JSONObject apply(BackendServer server, BackendServer.Call c) throws BackendServer.ApiError {
        for (Object o : server.state.getJSONArray("group_applies")) {
            JSONObject apply = (JSONObject) o;
            if (apply.getIntValue("apply_id") == c.params.getIntValue("apply_id")
                    && group(server, "gid", apply.getIntValue("gid")).getIntValue("owner") == server.user(c.uid).getIntValue("uid")) {
                return apply;
            }
        }
        throw new BackendServer.ApiError(1, "申请不存在");
    }

    private static JSONObject group(BackendServer server, String key, Object value) throws BackendServer.ApiError {
        for (Object o : server.state.getJSONArray("groups")) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "该群组不存在");
    }

    private static JSONArray members(JSONObject group) {
        return group.getJSONArray("members");
    }

    private static JSONObject info(BackendServer server, JSONObject g) {
        String cover = g.getString("cover");  // an upload's key, listed by its address
        return new JSONObject(true).fluentPut("eid", g.getString("eid")).fluentPut("name", g.getString("name"))
                .fluentPut("cover", cover == null || cover.isEmpty() || cover.startsWith("http") ? cover : "{base}upload/" + cover)
                .fluentPut("desc", g.getString("desc"));
    }

    private static JSONArray users(BackendServer server, JSONObject group) throws BackendServer.ApiError {
        JSONArray users = new JSONArray();
        for (Object uid : members(group)) {
            users.add(contact(server, (Integer) uid));
        }
        return users;
    }

    private static JSONObject contact(BackendServer server, int uid) throws BackendServer.ApiError {
        JSONObject user = server.user(uid);
        return new JSONObject(true).fluentPut("uid", String.valueOf(uid)).fluentPut("nickname", user.getString("username"))
                .fluentPut("avatar", user.getString("avatar"));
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
