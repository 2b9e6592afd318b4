package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in's home-side endpoints (test scope): special topics (subject/index: a topic's
 * header, tags and one tag's feed modules, 10 a page) and the hot thread lists
 * (forum/get-hot-threads: the forum's threads sorted by the given order, with board name, replies, date and the author's avatar, 10 a page), answered from
 * the state's "subjects" (seeded from home-seed.json) and the forum's "threads"; a home column's feed
 * (home/tab-data: the forum's threads, newest first, as list cells opening the thread (with its pictures), 10 a page; a forum
 * column, one whose seeded column names a board's fid, lists that board's threads, 20 a page, under its name, description and logo),
 * with the site city's weather card on its first page (tool/city-weather-detail: a city's weather from
 * the state's "weather", seeded from home-seed.json; tool/city-weather-more: its days t1, t2, ... one line each;
 * tool/city-more: the cities whose name holds the keyword); the discovery tab's hot threads (site/discover: the ten most replied);
 * and the search page that the base setting's search_url names (GET /search?keyword=: the threads, boards
 * and users whose name holds the keyword, as an HTML list of links that open each, or 暂无数据 for none).
 */
final class HomeEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        try (InputStream in = HomeEndpoints.class.getResourceAsStream("/home-seed.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            seed.forEach(server.state::putIfAbsent);
        } catch (IOException e) {
            throw new IllegalStateException("home-seed.json", e);
        }
        server.on("subject/index", c -> subject(server.state, c.params));
        server.on("forum/get-hot-threads", c -> hotThreads(server, c.params));
        server.on("home/tab-data", c -> tabData(server.state, c.params));
        server.on("tool/city-weather-detail", c -> weather(server.state, c.params.getString("name")));
        server.on("tool/city-weather-more", c -> days(weather(server.state, c.params.getString("name"))));
        server.on("tool/weather", c -> {  // a city's weather for the home card and the toolbar's weather icon (HomeWeatherEntity), its picture a served placeholder
            JSONObject now = weather(server.state, c.params.getString("name"));
            return new JSONObject(true).fluentPut("city_name", now.get("area")).fluentPut("weather_type", 1).fluentPut("weather_pic", "{base}static/weather.png")
                    .fluentPut("weather", now.getString("area") + " " + now.getString("weather") + " " + now.getString("temperature"));
        });
        server.on("tool/city-more", c -> cities(server.state, c.params.getString("name")));
        server.on("site/discover", c -> new JSONObject(true).fluentPut("feed", page(threadCells(server.state, true, null), 1)));
    }

    static void searchPage(JSONObject state, HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String keyword = query != null && query.startsWith("keyword=") ? query.substring(8) : "";
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (String[] kind : new String[][]{{"threads", "title", "thread/?tid=", "tid"}, {"boards", "name", "forumplate/?fid=", "fid"}, {"users", "username", "personhome/?uid=", "uid"}}) {
            for (Object o : state.getJSONArray(kind[0])) {  // the posts, boards and users whose name holds the keyword
                JSONObject t = (JSONObject) o;
                if (!keyword.isEmpty() && String.valueOf(t.getString(kind[1])).contains(keyword)) {
                    html.append("<li><a href=\"pelmevex://").append(kind[2]).append(t.get(kind[3])).append("\">")
                            .append(t.getString(kind[1])).append("</a></li>");
                }
            }
        }
        html.append("</ul>").append(html.indexOf("<li>") < 0 ? "<p>暂无数据</p>" : "");  // no hits: said, as the app's empty lists say it
        byte[] bytes = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object tabData(JSONObject state, JSONObject params) throws BackendServer.ApiError {
        int page = Math.max(params.getIntValue("page"), 1);
        JSONObject board = columnBoard(state, params.getIntValue("tab_id"));
        JSONArray head = new JSONArray();
        if (page == 1 && board == null) {
            JSONObject now = weather(state, state.getString("weather_city"));
            head.add(new JSONObject(true).fluentPut("type", 207).fluentPut("data", new JSONObject(true)
                    .fluentPut("city", now.get("area")).fluentPut("weather_type", 1)
                    .fluentPut("tips", now.getString("area") + " " + now.getString("weather") + " " + now.getString("temperature"))));
        }
        int size = board == null ? PAGE_SIZE : 2 * PAGE_SIZE;  // a forum column's page (HomeForumFragment) holds 20
        JSONObject data = new JSONObject(true).fluentPut("head", head)
                .fluentPut("feed", page(threadCells(state, false, board == null ? null : board.get("fid")), page, size))
                .fluentPut("cursor", page * size);
        if (board != null) {
            data.put("ext", new JSONObject(true).fluentPut("forumInfo", new JSONObject(true).fluentPut("fid", board.get("fid"))
                    .fluentPut("fname", board.get("name")).fluentPut("descrip", board.get("desc")).fluentPut("logo", board.get("logo"))));
        }
        return data;
    }

    /** The board of a forum column (a home column naming a board's fid), or null for any other column. */
    private static JSONObject columnBoard(JSONObject state, int columnId) {
        JSONObject tabs = state.getJSONObject("tabs");
        for (String list : new String[] {"topped", "recommend", "others"}) {
            for (Object o : tabs.getJSONArray(list)) {
                JSONObject column = (JSONObject) o;
                if (column.getIntValue("col_id") == columnId && column.containsKey("fid")) {
                    for (Object b : state.getJSONArray("boards")) {
                        if (((JSONObject) b).get("fid").equals(column.get("fid"))) {
                            return (JSONObject) b;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** A city's weather now and for the next days (tool/city-weather-detail), from the state's "weather". */
    private static JSONObject weather(JSONObject state, String city) throws BackendServer.ApiError {
        JSONObject weather = state.getJSONObject("weather").getJSONObject(city == null ? "" : city);
        if (weather == null) {
            throw new BackendServer.ApiError(1401, "暂无该城市天气");
        }
        return weather;
    }

    /** A city's days (t1, t2, ...) as lines of date, weather and temperature. */
    private static JSONArray days(JSONObject weather) {
        JSONArray days = new JSONArray();
        for (int i = 1; weather.containsKey("t" + i); i++) {
            JSONObject day = weather.getJSONObject("t" + i);
            days.add(day.getString("date") + " " + day.getString("weather") + " " + day.getString("temperature"));
        }
        return days;
    }

    /** The cities of the state's "weather" whose name holds the keyword, as the city search lists them. */
    private static JSONArray cities(JSONObject state, String keyword) {
        JSONArray cities = new JSONArray();
        for (Map.Entry<String, Object> city : state.getJSONObject("weather").entrySet()) {
            if (keyword != null && city.getKey().contains(keyword)) {
                cities.add(new JSONObject(true).fluentPut("city_id", city.getKey()).fluentPut("city_name", city.getKey())
                        .fluentPut("province", ((JSONObject) city.getValue()).get("province")));
            }
        }
        return cities;
    }

    /** The forum's threads (or one board's, given its fid), the most replied or the newest first, as list cells that open the thread. */
    private static JSONArray threadCells(JSONObject state, boolean byReplies, Object fid) {
        Map<Object, Integer> replies = new HashMap<>();
        for (Object r : state.getJSONArray("replies")) {
            replies.merge(((JSONObject) r).get("tid"), 1, Integer::sum);
        }
        JSONArray threads = new JSONArray(new ArrayList<>(state.getJSONArray("threads")));
        threads.sort(Comparator.comparingLong((Object o) -> byReplies ? replies.getOrDefault(((JSONObject) o).get("tid"), 0)
                : ((JSONObject) o).getLongValue("dateline")).reversed());
        JSONArray cells = new JSONArray();
        for (Object o : threads) {
            JSONObject t = (JSONObject) o;
            if (fid != null && !fid.equals(t.get("fid"))) {
                continue;
            }
            JSONArray pictures = ForumEndpoints.pictures(t, "url");  // 113 its pictures, as a board's cells
            cells.add(new JSONObject(true).fluentPut("type", pictures.isEmpty() ? 111 : 113).fluentPut("line", 1).fluentPut("data",
                    new JSONObject(true).fluentPut("id", t.get("tid")).fluentPut("title", t.get("title"))
                            .fluentPut("desc", t.get("author"))
                            .fluentPut("time_text", String.format("%tF", t.getLongValue("dateline") * 1000))
                            .fluentPut("direct", "pelmevex://thread/?tid=" + t.get("tid"))
                            .fluentPut("attach_num", pictures.size()).fluentPut("attaches", pictures)));
        }
        return cells;
    }

    private static Object subject(JSONObject state, JSONObject params) throws BackendServer.ApiError {
        JSONObject topic = state.getJSONObject("subjects").getJSONObject(params.getString("sid"));
        if (topic == null) {
            throw new BackendServer.ApiError(1301, "专题不存在");
        }
        JSONArray tags = topic.getJSONArray("tag");
        String tagId = params.getIntValue("tag_id") != 0 || tags.isEmpty() ? params.getString("tag_id")
                : tags.getJSONObject(0).getString("tag_id");
        JSONArray feed = topic.getJSONObject("feed").getJSONArray(tagId);
        int page = Math.max(params.getIntValue("page"), 1);
        return new JSONObject(true).fluentPut("info", topic.get("info")).fluentPut("tag", tags)
                .fluentPut("share", topic.get("share")).fluentPut("list", page(feed, page))
                .fluentPut("last_time", String.valueOf(page * PAGE_SIZE));
    }

    private static Object hotThreads(BackendServer server, JSONObject params) {
        JSONObject state = server.state;
        String order = params.getString("order");
        Map<Object, Integer> replies = new HashMap<>();
        for (Object r : state.getJSONArray("replies")) {
            replies.merge(((JSONObject) r).get("tid"), 1, Integer::sum);
        }
        Map<Object, Object> boards = new HashMap<>();
        for (Object b : state.getJSONArray("boards")) {
            boards.put(((JSONObject) b).get("fid"), ((JSONObject) b).get("name"));
        }
        JSONArray threads = new JSONArray();
        for (Object o : state.getJSONArray("threads")) {
            JSONObject t = (JSONObject) o;
            threads.add(new JSONObject(true).fluentPut("tid", t.get("tid")).fluentPut("subject", t.get("title"))
                    .fluentPut("author", t.get("author")).fluentPut("authorid", t.get("uid")).fluentPut("authoricon", avatar(server, t.getIntValue("uid"))).fluentPut("imgs", ForumEndpoints.pictures(t, "attachurl")).fluentPut("hits", t.getIntValue("hits"))
                    .fluentPut("fid", t.get("fid")).fluentPut("forumname", boards.getOrDefault(t.get("fid"), ""))
                    .fluentPut("replies", replies.getOrDefault(t.get("tid"), 0))
                    .fluentPut("postdate", String.format("%tF", t.getLongValue("dateline") * 1000)).fluentPut("sort", t.getLongValue(order)));
        }
        threads.sort(Comparator.comparingLong((Object t) -> ((JSONObject) t).getLongValue("sort")).reversed());
        return page(threads, Math.max(params.getIntValue("page"), 1));
    }

    /** A user's avatar, null for none. */
    static String avatar(BackendServer server, int uid) {
        try {
            return server.user(uid).getString("avatar");
        } catch (BackendServer.ApiError e) {
            return null;
        }
    }

    private static JSONArray page(JSONArray items, int page) {
        return page(items, page, PAGE_SIZE);
    }

    private static JSONArray page(JSONArray items, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; items != null && i < items.size() && out.size() < size; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}
