package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The backend stand-in's video part (test scope): the short-video feed (video/short-video-list) lists the
 * Pai posts of the state's "sides" that carry a video, newest first, 10 a page, each as the video page reads
 * a post (its author with the viewer's follow, its likes from "side_likes", its replies from "side_replies");
 * a like of one goes through side/like and a follow of its author through user/follow.
 */
final class VideoEndpoints {

    private static final int PAGE = 10;

    private VideoEndpoints() {
    }

    static void register(BackendServer s) {
        s.on("video/short-video-list", c -> shortVideos(s, Integer.parseInt(c.form.getOrDefault("page", "1")), c.uid));
    }

    private static JSONArray shortVideos(BackendServer s, int page, int uid) {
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

    private static JSONObject shown(BackendServer s, JSONObject side, JSONObject video, int uid) {
        String id = side.getString("id");
        JSONArray likes = s.state.getJSONObject("side_likes").getJSONArray(id);
        JSONArray replies = s.state.getJSONObject("side_replies").getJSONArray(id);
        JSONArray follows = s.state.getJSONObject("follows").getJSONArray(String.valueOf(uid));
        JSONObject author = new JSONObject(true).fluentPut("user_id", side.getIntValue("user_id"))
                .fluentPut("username", side.getString("nickname")).fluentPut("avatar", side.getString("avatar"))
                .fluentPut("is_followed", follows != null && follows.contains(side.getIntValue("user_id")) ? 1 : 0);
        JSONObject attach = new JSONObject(true).fluentPut("width", video.getIntValue("w")).fluentPut("height", video.getIntValue("h"))
                .fluentPut("play_url", video.getString("url")).fluentPut("thumb_url", video.getString("cover"));
        return new JSONObject(true).fluentPut("type", 0x7F).fluentPut("target_id", side.getIntValue("id")).fluentPut("target_type", 2)
                .fluentPut("status", 1).fluentPut("content", side.getString("content")).fluentPut("author", author)
                .fluentPut("attaches", new JSONArray().fluentAdd(attach))
                .fluentPut("like_num", likes == null ? 0 : likes.size()).fluentPut("is_liked", likes != null && likes.contains(uid) ? 1 : 0)
                .fluentPut("reply_num", replies == null ? 0 : replies.size());
    }
}
