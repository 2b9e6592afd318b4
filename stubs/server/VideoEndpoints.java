package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The backend stand-in's video part (test scope): the short-video feed (video/short-video-list) lists the
 * Pai posts of the state's "sides" that carry a video, newest first, 10 a page, each as the video page reads
 * a post (its cover the post's first picture, its author with the viewer's follow and the link to the author's page, its likes from "side_likes",
 * its replies from "side_replies", its place when it has one, its givers of rewards or, in video_reward_mode 2, of gifts, its share link as a Pai post's);
 * a like of one goes through side/like and a follow of its author through user/follow. The paid videos of
 * video.json ("paid_videos") open with their comments 10 a page from a cursor (video/detail; the first page
 * carries the video, the comments with the most replies as hot ones and the share card); a like is stored
 * once a user (video/praise), a watch report counts a view (video/report-watch) and the page's reply box (side/reply of
 * type 1) adds a comment or a reply to one.
 */
final class VideoEndpoints {

    private static final int PAGE = 10;

    private VideoEndpoints() {
    }

    static void register(BackendServer s) {
        try (InputStream in = VideoEndpoints.class.getResourceAsStream("/video.json")) {
            JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField).forEach(s.state::putIfAbsent);
        } catch (IOException e) {
            throw new IllegalStateException("video.json", e);
        }
        s.on("video/detail", c -> detail(paid(s, c.form.get("id")), Integer.parseInt(c.form.getOrDefault("cursor", "0")), c.uid));
        s.on("video/praise", c -> {
            s.user(c.uid);
            JSONArray likes = paid(s, c.form.get("id")).getJSONArray("likes");
            if (!likes.contains(c.uid)) {
                likes.add(c.uid);
            }
            return new JSONObject().fluentPut("like_num", String.valueOf(likes.size()));
        });
        s.on("video/report-watch", c -> {
            s.user(c.uid);
            JSONObject video = paid(s, c.form.get("id"));
            video.put("watches", video.getIntValue("watches") + 1);
            return null;
        });
        s.on("video/short-video-list", c -> shortVideos(s, Integer.parseInt(c.form.getOrDefault("page", "1")), c.uid));
    }

    private static JSONArray shortVideos(BackendServer s, int page, int uid) throws BackendServer.ApiError {
        JSONArray all = new JSONArray();
        for (Object o : s.state.getJSONArray("sides")) {
            JSONObject side = (JSONObject) o;
            JSONObject video = side.getJSONObject("video");
            if (video != null && video.getString("url") != null && !video.getString("url").isEmpty()) {
                all.add(0, shown(s, side, video, uid));
            }
        }
        int from = Math.min((Math.max(page, 1) - 1) * PAGE, all.size());
        return new JSONArray(all.subList(from, Math.min(from + PAGE, all.size())));
    }

    private static JSONObject shown(BackendServer s, JSONObject side, JSONObject video, int uid) throws BackendServer.ApiError {
        String id = side.getString("id");
        JSONArray likes = s.state.getJSONObject("side_likes").getJSONArray(id);
        JSONArray replies = s.state.getJSONObject("side_replies").getJSONArray(id);
        JSONArray follows = s.state.getJSONObject("follows").getJSONArray(String.valueOf(uid));
        JSONObject author = new JSONObject(true).fluentPut("user_id", side.getIntValue("user_id"))
                .fluentPut("username", side.getString("nickname")).fluentPut("avatar", side.getString("avatar"))
                .fluentPut("direct", "pelmevex://personhome/?uid=" + side.getIntValue("user_id"))
                .fluentPut("is_followed", follows != null && follows.contains(side.getIntValue("user_id")) ? 1 : 0);
        JSONObject attach = new JSONObject(true).fluentPut("width", video.getIntValue("w")).fluentPut("height", video.getIntValue("h"))
                .fluentPut("play_url", video.getString("url"))
                .fluentPut("thumb_url", side.getJSONArray("attaches").isEmpty() ? "" : side.getJSONArray("attaches").getJSONObject(0).getString("url"));
        JSONObject place = side.getString("latitude") == null || side.getString("latitude").isEmpty() ? null : new JSONObject(true)
                .fluentPut("lat", side.getString("latitude")).fluentPut("lng", side.getString("longitude")).fluentPut("string", side.getString("address"));
        // the site's rewards (video_reward_mode 1) or gifts (2): the post's givers (as the reward list ranks them: a Pai post is target type 2), newest first
        int mode = s.state.getJSONObject("base_setting").getIntValue("reward_switch") == 1 ? s.state.getIntValue("video_reward_mode") : 0;
        JSONArray givers = new JSONArray();
        for (Object o : s.state.getJSONArray(mode == 2 ? "gifts" : "rewards")) {
            JSONObject r = (JSONObject) o;
            if (mode == 2 ? r.getIntValue("type") == 2 && r.getString("target_id").equals(id) : ("2:" + id).equals(r.getString("target"))) {
                JSONObject from = s.user(r.getIntValue(mode == 2 ? "from_uid" : "uid"));
                givers.add(0, new JSONObject(true).fluentPut("user_id", from.getIntValue("uid")).fluentPut("username", from.getString("username"))
                        .fluentPut("avatar", from.getString("avatar")));
            }
        }
        return new JSONObject(true).fluentPut("type", 0x7F).fluentPut("target_id", side.getIntValue("id")).fluentPut("target_type", 2)
                .fluentPut("status", 1).fluentPut("content", side.getString("content")).fluentPut("author", author)
                .fluentPut("attaches", new JSONArray().fluentAdd(attach)).fluentPut("location", place)
                .fluentPut("like_num", likes == null ? 0 : likes.size()).fluentPut("is_liked", likes != null && likes.contains(uid) ? 1 : 0)
                .fluentPut("reply_num", replies == null ? 0 : replies.size())
                .fluentPut("reward_mode", mode)
                .fluentPut("reward_list", givers).fluentPut("reward_str", String.valueOf(givers.size())).fluentPut("share_url", "{base}side/" + id);
    }

    private static JSONObject paid(BackendServer s, String id) throws BackendServer.ApiError {
        for (Object o : s.state.getJSONArray("paid_videos")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "视频不存在");
    }

    /** A comment on a paid video (side/reply of type 1): a new one heads its comments, a reply to one joins that one's items; answers the comment count. */
    static JSONObject comment(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        JSONArray replies = paid(s, c.form.get("side_id")).getJSONArray("replies");
        int id = 1;
        JSONObject to = null;
        for (Object o : replies) {
            id += 1 + ((JSONObject) o).getJSONArray("items").size();
            to = ((JSONObject) o).getString("id").equals(c.form.get("reply_id")) ? (JSONObject) o : to;
        }
        JSONObject reply = new JSONObject(true).fluentPut("id", id).fluentPut("nickname", s.user(c.uid).getString("username"))
                .fluentPut("content", c.form.get("content")).fluentPut("reply_num", "0").fluentPut("items", new JSONArray());
        if (to == null) {
            replies.add(0, reply);
        } else {
            to.getJSONArray("items").add(reply);
            to.put("reply_num", String.valueOf(to.getIntValue("reply_num") + 1));
        }
        return new JSONObject().fluentPut("id", id).fluentPut("reply", new JSONObject().fluentPut("data", reply)).fluentPut("reply_num", String.valueOf(replies.size()));
    }

    private static JSONObject module(int type, Object data) {
        return new JSONObject(true).fluentPut("type", type).fluentPut("line", 0).fluentPut("data", data);
    }

    private static JSONObject detail(JSONObject video, int cursor, int uid) {
        JSONArray replies = video.getJSONArray("replies");
        JSONArray feed = new JSONArray();
        for (int i = cursor; i < replies.size() && feed.size() < PAGE; i++) {
            feed.add(module(1, replies.get(i)));
        }
        JSONObject data = new JSONObject(true).fluentPut("feed", feed).fluentPut("cursors", String.valueOf(cursor + feed.size()));
        if (cursor == 0) {
            JSONArray likes = video.getJSONArray("likes");
            JSONObject info = new JSONObject(true).fluentPut("title", video.getString("title"))
                    .fluentPut("description", video.getString("description")).fluentPut("url", video.getString("url"))
                    .fluentPut("view_num", String.valueOf(video.getIntValue("watches"))).fluentPut("reply_num", String.valueOf(replies.size()))
                    .fluentPut("is_like", likes.contains(uid)).fluentPut("like_num", String.valueOf(likes.size()));
            JSONArray hot = new JSONArray();
            for (Object o : replies) {
                if (!"0".equals(((JSONObject) o).getString("reply_num"))) {
                    hot.add(module(1, o));
                }
            }
            hot.sort((a, b) -> ((JSONObject) b).getJSONObject("data").getIntValue("reply_num") - ((JSONObject) a).getJSONObject("data").getIntValue("reply_num"));
            data.fluentPut("head", new JSONArray().fluentAdd(module(0, new JSONObject().fluentPut("items", new JSONArray().fluentAdd(info)))))
                    .fluentPut("ext", new JSONObject(true).fluentPut("hot_reply", new JSONArray(hot.subList(0, Math.min(3, hot.size()))))
                            .fluentPut("share", video.getJSONObject("share")));
        }
        return data;
    }
}
