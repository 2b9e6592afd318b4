package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The dating part of the backend stand-in (test scope): the users of the meet list (recommended,
 * or of one gender), its ads, and saying hi (the greetings one may send, then the one sent, kept
 * in state.greetings_sent; one greeting to each user), and the meet cards: each user's card until one
 * likes (type 1) or passes (type 2) it (state.meet_choices); a like given back pairs the two; who liked a
 * user unanswered; my likes (who liked me, whom I liked, the pairs), a like taken back; the dating nickname (state.meet_names) and the names suggested for it; and the gift
 * ranks from state.gifts, by gold, of the last 7 days (type 0) or of all time (type 1): charm (who received)
 * and a user's popularity (who sent to that user), named from the users or the meet users; a user's dating profile
 * (state.meet_profiles), which the profile edit screen loads and saves. Seeded from dating.json.
 */
final class DatingEndpoints {

    private static final int PAGE = 10;

    private DatingEndpoints() {
    }

    static void register(BackendServer s) {
        try (InputStream in = DatingEndpoints.class.getResourceAsStream("/dating.json")) {
            s.state.putAll(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("dating.json", e);
        }
        s.on("meet/list", c -> {
            int gender = c.params.getIntValue("gender");
            JSONArray users = new JSONArray();
            for (Object o : s.state.getJSONArray("meet_users")) {
                JSONObject u = (JSONObject) o;
                if (gender != 0 ? u.getIntValue("gender") == gender : c.params.getIntValue("is_recommend") == 0 || u.getIntValue("is_recommend") == 1) {
                    users.add(u);
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * PAGE;
            return new JSONArray(users.subList(Math.min(from, users.size()), Math.min(from + PAGE, users.size())));
        });
        s.on("meet/view", c -> cards(s, c.uid, false));
        s.on("meet/view-again", c -> cards(s, c.uid, true));
        s.on("meet/choice", c -> {
            if (c.uid == 0) {
                throw new BackendServer.ApiError(1, "请先登录");
            }
            int to = c.params.getIntValue("user_id");
            int type = c.params.getIntValue("type");
            JSONArray choices = s.state.getJSONArray("meet_choices");
            choices.removeIf(o -> ((JSONObject) o).getIntValue("from") == c.uid && ((JSONObject) o).getIntValue("to") == to);
            choices.add(new JSONObject(true).fluentPut("from", c.uid).fluentPut("to", to).fluentPut("type", type));
            boolean pair = false;
            for (Object o : choices) {
                JSONObject ch = (JSONObject) o;
                pair |= type == 1 && ch.getIntValue("from") == to && ch.getIntValue("to") == c.uid && ch.getIntValue("type") == 1;
            }
            return new JSONObject().fluentPut("is_pair", pair ? 1 : 0);
        });
        s.on("meet/recommend-ad", c -> s.state.getJSONArray("meet_ads"));
        s.on("message/hi-list", c -> greets(s, c.uid, c.params.getIntValue("uid")));
        s.on("message/say-hi", c -> sayHi(s, c.uid, c.params.getIntValue("uid"), c.params.getIntValue("notifytext_id")));
        // the Retrofit forms (api.DatingApi): the fields in the form; saying hi answers the chat message it makes
        s.on("meet/hi-list", c -> greets(s, c.uid, Integer.parseInt(c.form.get("uid"))));
        s.on("meet/say-hi", c -> {
            int to = Integer.parseInt(c.form.get("uid"));
            return new JSONObject(true).fluentPut("uid", to).fluentPut("message", sayHi(s, c.uid, to, Integer.parseInt(c.form.get("notifytext_id"))));
        });
        // who liked a user (type 1 in meet_choices) and was not liked back, newest first
        s.on("meet/stranger-liker-list", c -> {
            int uid = c.params.getIntValue("uid");
            JSONArray likers = new JSONArray();
            JSONArray choices = s.state.getJSONArray("meet_choices");
            for (int i = choices.size() - 1; i >= 0; i--) {
                JSONObject ch = choices.getJSONObject(i);
                if (ch.getIntValue("to") == uid && ch.getIntValue("type") == 1 && choice(s, uid, ch.getIntValue("from")) == null) {
                    JSONObject u = meetUser(s, ch.getIntValue("from"));
                    likers.add(new JSONObject(true).fluentPut("user_id", u.get("user_id")).fluentPut("user_name", u.get("user_name"))
                            .fluentPut("avatar", u.get("avatar")).fluentPut("age", u.get("age")).fluentPut("height", u.get("height")));
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * PAGE;
            return new JSONArray(likers.subList(Math.min(from, likers.size()), Math.min(from + PAGE, likers.size())));
        });
        // a like taken back (my likes' 不喜欢, meet/drop-like): my choice of that user goes
        s.on("meet/drop-like", c -> {
            int to = c.params.getIntValue("uid");
            s.state.getJSONArray("meet_choices").removeIf(o -> ((JSONObject) o).getIntValue("from") == c.uid && ((JSONObject) o).getIntValue("to") == to);
            return new JSONObject();
        });
        // my dating likes (meet/my-meet): type 0 who liked me, 1 whom I liked, 2 the pairs (liked both ways), newest first
        s.on("meet/my-meet", c -> {
            int type = c.params.getIntValue("type");
            JSONArray users = new JSONArray();
            JSONArray choices = s.state.getJSONArray("meet_choices");
            for (int i = choices.size() - 1; i >= 0; i--) {
                JSONObject ch = choices.getJSONObject(i);
                int other = ch.getIntValue(type == 0 ? "from" : "to");
                JSONObject back = choice(s, other, c.uid);
                if (ch.getIntValue("type") == 1 && ch.getIntValue(type == 0 ? "to" : "from") == c.uid && (type != 2 || back != null && back.getIntValue("type") == 1)) {
                    JSONObject u = meetUser(s, other);
                    users.add(new JSONObject(true).fluentPut("user_id", other).fluentPut("user_name", u.get("user_name")).fluentPut("avatar", u.get("avatar"))
                            .fluentPut("age", u.get("age")).fluentPut("height", u.get("height")).fluentPut("distance", u.get("distance")));
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * PAGE;
            return new JSONArray(users.subList(Math.min(from, users.size()), Math.min(from + PAGE, users.size())));
        });
        // the dating nickname (state.meet_names by uid; none set yet: the user name, and it must change), and its change
        s.on("meet/name-info", c -> {
            String name = s.state.getJSONObject("meet_names").getString("" + c.uid);
            return new JSONObject(true).fluentPut("need_change", name == null ? 1 : 0)
                    .fluentPut("nickname", name == null ? s.user(c.uid).getString("username") : name)
                    .fluentPut("list", s.state.getJSONArray("meet_name_suggestions"));
        });
        s.on("meet/update-nickname", c -> {
            String name = c.form.getOrDefault("nickname", "").trim();
            s.user(c.uid);
            if (name.length() < 2 || name.length() > 12) {
                throw new BackendServer.ApiError(1, "昵称长度为2-12个字符");
            }
            for (java.util.Map.Entry<String, Object> e : s.state.getJSONObject("meet_names").entrySet()) {
                if (name.equals(e.getValue()) && !e.getKey().equals("" + c.uid)) {
                    throw new BackendServer.ApiError(1, "该昵称已被使用");
                }
            }
            s.state.getJSONObject("meet_names").put("" + c.uid, name);
            return null;
        });
        s.on("user/jiaoyou-info", c -> profile(s, c.params.getIntValue("user_id")));
        // the caller's dating profile as the edit screen saves it: the picked numbers, the photos in their order (an
        // uploaded one, id 0, gets an id and its upload's address; a video, its key an .mp4, that address as its video_url),
        // the audio (an uploaded voice by its address) and declaration when sent
        s.on("meet/edit", c -> {
            s.user(c.uid);
            JSONObject p = (JSONObject) s.state.getJSONObject("meet_profiles").computeIfAbsent("" + c.uid, k -> new JSONObject(true));
            for (String key : new String[]{"gender", "height", "weight", "education", "job", "income", "house", "car", "marital_status", "want_gender", "sync_avatar"}) {
                p.put(key, c.params.getIntValue(key));
            }
            long birthday = (long) (c.params.getDoubleValue("birthday") * 1000);
            p.put("birthday", birthday == 0 ? "" : new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(birthday)));
            for (String key : new String[]{"audio", "declaration"}) {
                if (c.params.containsKey(key)) {
                    p.put(key, c.params.get(key));
                }
            }
            JSONObject audio = p.getJSONObject("audio");  // an uploaded voice, sent by its key, is answered by its address
            if (c.params.containsKey("audio") && s.state.getJSONObject("uploads").containsKey(audio.getString("url"))) {
                audio.put("url", "{base}upload/" + audio.getString("url"));
            }
            if (c.params.containsKey("photos")) {
                int next = 1;
                for (Object o : p.getJSONArray("photos") == null ? new JSONArray() : p.getJSONArray("photos")) {
                    next = Math.max(next, ((JSONObject) o).getIntValue("id") + 1);
                }
                JSONArray photos = new JSONArray();
                for (Object o : c.params.getJSONArray("photos")) {
                    JSONObject sent = (JSONObject) o;
                    String url = sent.getIntValue("id") == 0 ? "{base}upload/" + sent.getString("key") : sent.getString("big_url");
                    photos.add(new JSONObject(true).fluentPut("id", sent.getIntValue("id") == 0 ? next++ : sent.getIntValue("id"))
                            .fluentPut("key", sent.getString("key")).fluentPut("url", url).fluentPut("big_url", url)
                            .fluentPut("width", sent.getIntValue("width")).fluentPut("height", sent.getIntValue("height")).fluentPut("status", 1)
                            .fluentPut("video_url", sent.getString("key").endsWith(".mp4") ? "{base}upload/" + sent.getString("key") : null));
                }
                p.put("photos", photos);
            }
            return new JSONObject(true).fluentPut("all_photos", p.getJSONArray("photos")).fluentPut("share_txt", "我更新了交友资料");
        });
        s.on("meet/charm-rank", c -> rank(s, "to_uid", 0, c.form.get("type")));
        s.on("meet/popularity-rank", c -> rank(s, "from_uid", Integer.parseInt(c.form.getOrDefault("uid", "0")), c.form.get("type")));
    }

    /**
     * A user's dating profile (state.meet_profiles by uid) as the edit screen reads it: the choices as the
     * app's pickers word them (a height under 150 as the first choice, 150CM以下), every row shown, and the
     * share of the rows filled in.
     */
    private static JSONObject profile(BackendServer s, int uid) {
        JSONObject p = s.state.getJSONObject("meet_profiles").getJSONObject("" + uid);
        p = p == null ? new JSONObject() : p;
        android.content.res.Resources r = com.pelmevex.app89845.MyApplication.getInstance().getResources();
        int gender = p.getIntValue("gender"), height = p.getIntValue("height"), weight = p.getIntValue("weight");
        JSONObject list = new JSONObject(true).fluentPut("gender", gender == 0 ? "" : r.getStringArray(com.pelmevex.app89845.R.array.gender)[gender - 1])
                .fluentPut("birthday", p.getString("birthday"))
                .fluentPut("height", height == 0 ? "" : height < 150 ? "150CM以下" : height + "CM").fluentPut("weight", weight == 0 ? "" : weight < 45 ? "45KG以下" : weight + "KG");
        int[] arrays = {com.pelmevex.app89845.R.array.education, com.pelmevex.app89845.R.array.profession, com.pelmevex.app89845.R.array.income,
                com.pelmevex.app89845.R.array.house, com.pelmevex.app89845.R.array.car, com.pelmevex.app89845.R.array.feeling, com.pelmevex.app89845.R.array.hope};
        String[] keys = {"education", "job", "income", "house", "car", "marital_status", "want_gender"};
        JSONObject visible = new JSONObject(true).fluentPut("constellation", 1).fluentPut("weight", 1);
        for (int i = 0; i < keys.length; i++) {
            list.put(keys[i], p.getIntValue(keys[i]) == 0 ? "" : r.getStringArray(arrays[i])[p.getIntValue(keys[i]) - 1]);
            visible.put(keys[i], 1);
        }
        int filled = 0;
        for (Object v : list.values()) {
            filled += v == null || "".equals(v) ? 0 : 1;
        }
        return new JSONObject(true).fluentPut("list", list).fluentPut("list_visible", visible)
                .fluentPut("photos", p.getJSONArray("photos") == null ? new JSONArray() : p.getJSONArray("photos"))
                .fluentPut("audio", p.getJSONObject("audio") == null ? new JSONObject().fluentPut("url", "").fluentPut("txt", "") : p.getJSONObject("audio"))
                .fluentPut("declaration", p.getString("declaration")).fluentPut("declaration_status", 1).fluentPut("sync_avatar", p.getIntValue("sync_avatar"))
                .fluentPut("tags", new JSONArray()).fluentPut("profile_percent", new JSONObject().fluentPut("percent_int", filled * 100 / list.size()));
    }

    /** The users on one side of the gifts (to one user, when to is not 0) by their gold, each with its place. */
    private static JSONArray rank(BackendServer s, String side, int to, String type) {
        java.util.Map<Integer, Integer> gold = new java.util.LinkedHashMap<>();
        String weekAgo = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() - 7 * 86400000L));
        for (Object o : s.state.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            if ((to == 0 || g.getIntValue("to_uid") == to) && (!"0".equals(type) || g.getString("time").compareTo(weekAgo) >= 0)) {
                gold.merge(g.getIntValue(side), g.getIntValue("gold"), Integer::sum);
            }
        }
        JSONArray rank = new JSONArray();
        gold.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JSONObject row = new JSONObject(true).fluentPut("uid", e.getKey()).fluentPut("username", "").fluentPut("avatar", "");
            for (Object u : s.state.getJSONArray("meet_users")) {
                if (((JSONObject) u).getIntValue("user_id") == e.getKey()) {
                    row.fluentPut("username", ((JSONObject) u).getString("user_name")).fluentPut("avatar", ((JSONObject) u).getString("avatar"));
                }
            }
            for (Object u : s.state.getJSONArray("users")) {
                if (((JSONObject) u).getIntValue("uid") == e.getKey()) {
                    row.fluentPut("username", ((JSONObject) u).getString("username")).fluentPut("avatar", ((JSONObject) u).getString("avatar"));
                }
            }
            rank.add(row.fluentPut("rank", String.valueOf(rank.size() + 1)).fluentPut("gold", String.valueOf(e.getValue())));
        });
        return rank;
    }

    /** The cards not yet chosen by uid; again: first forgets the ones uid passed on. */
    private static JSONArray cards(BackendServer s, int uid, boolean again) {
        JSONArray choices = s.state.getJSONArray("meet_choices");
        if (again) {
            choices.removeIf(o -> ((JSONObject) o).getIntValue("from") == uid && ((JSONObject) o).getIntValue("type") == 2);
        }
        JSONArray cards = new JSONArray();
        for (Object o : s.state.getJSONArray("meet_users")) {
            JSONObject u = (JSONObject) o;
            boolean chosen = u.getIntValue("user_id") == uid;
            for (Object ch : choices) {
                chosen |= ((JSONObject) ch).getIntValue("from") == uid && ((JSONObject) ch).getIntValue("to") == u.getIntValue("user_id");
            }
            if (!chosen && cards.size() < PAGE) {
                cards.add(new JSONObject(true).fluentPut("user_id", u.get("user_id")).fluentPut("user_name", u.get("user_name"))
                        .fluentPut("user_avatar", u.get("avatar")).fluentPut("user_avatar_type", u.get("avatar_type"))
                        .fluentPut("age", u.get("age")).fluentPut("height", u.get("height")).fluentPut("distance", u.get("distance"))
                        .fluentPut("constellation", u.get("constellation")).fluentPut("like_times_total", u.get("like_times_total")));
            }
        }
        return cards;
    }

    /** The greetings one may send to a user: none to a user greeted already. */
    private static JSONArray greets(BackendServer s, int from, int to) throws BackendServer.ApiError {
        if (sent(s, from, to) != null) {
            throw new BackendServer.ApiError(1561, "今天已经和TA打过招呼了");
        }
        return s.state.getJSONArray("greets");
    }

    /** Keeps the greeting of the given id from one user to another in greetings_sent; answers its text. */
    private static String sayHi(BackendServer s, int from, int to, int greetId) throws BackendServer.ApiError {
        s.user(from);  // a visitor not signed in greets no one
        if (from == to) {
            throw new BackendServer.ApiError(1, "不能向自己打招呼哦");
        }
        if (sent(s, from, to) != null) {
            throw new BackendServer.ApiError(1561, "今天已经和TA打过招呼了");
        }
        for (Object o : s.state.getJSONArray("greets")) {
            JSONObject greet = (JSONObject) o;
            if (greet.getIntValue("id") == greetId) {
                s.state.getJSONArray("greetings_sent").add(new JSONObject(true).fluentPut("from", from).fluentPut("to", to)
                        .fluentPut("text", greet.getString("text")));
                ChatEndpoints.friendRequest(s, to, from, greet.getString("text"));
                return greet.getString("text");
            }
        }
        throw new BackendServer.ApiError(1, "招呼不存在");
    }

    private static JSONObject choice(BackendServer s, int from, int to) {
        for (Object o : s.state.getJSONArray("meet_choices")) {
            JSONObject ch = (JSONObject) o;
            if (ch.getIntValue("from") == from && ch.getIntValue("to") == to) {
                return ch;
            }
        }
        return null;
    }

    private static JSONObject meetUser(BackendServer s, int uid) {
        for (Object o : s.state.getJSONArray("meet_users")) {
            if (((JSONObject) o).getIntValue("user_id") == uid) {
                return (JSONObject) o;
            }
        }
        return new JSONObject().fluentPut("user_id", uid);
    }

    private static JSONObject sent(BackendServer s, int from, int to) {
        for (Object o : s.state.getJSONArray("greetings_sent")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("from") == from && g.getIntValue("to") == to) {
                return g;
            }
        }
        return null;
    }
}
