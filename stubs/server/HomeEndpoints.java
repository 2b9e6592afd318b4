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
 * The backend stand-in's home-side endpoints (test scope): special topics (subject/index: a topic's
 * header, tags and one tag's feed modules, 10 a page) and the hot thread lists
 * (forum/get-hot-threads: the forum's threads sorted by the given order, 10 a page), answered from
 * the state's "subjects" (seeded from home-seed.json) and the forum's "threads"; a home column's feed
 * (home/tab-data: the forum's threads, newest first, as list cells opening the thread, 10 a page).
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
        server.on("forum/get-hot-threads", c -> hotThreads(server.state, c.params));
        server.on("home/tab-data", c -> tabData(server.state, c.params));
    }

    private static Object tabData(JSONObject state, JSONObject params) {
        JSONArray threads = new JSONArray(state.getJSONArray("threads"));
        threads.sort(Comparator.comparingLong((Object t) -> ((JSONObject) t).getLongValue("dateline")).reversed());
        JSONArray cells = new JSONArray();
        for (Object o : threads) {
            JSONObject t = (JSONObject) o;
            cells.add(new JSONObject(true).fluentPut("type", 111).fluentPut("line", 1).fluentPut("data",
                    new JSONObject(true).fluentPut("id", t.get("tid")).fluentPut("title", t.get("title"))
                            .fluentPut("desc", t.get("author"))
                            .fluentPut("time_text", String.format("%tF", t.getLongValue("dateline") * 1000))
                            .fluentPut("direct", "pelmevex://thread/?tid=" + t.get("tid"))));
        }
        int page = Math.max(params.getIntValue("page"), 1);
        return new JSONObject(true).fluentPut("feed", page(cells, page)).fluentPut("cursor", page * PAGE_SIZE);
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

    private static Object hotThreads(JSONObject state, JSONObject params) {
        String order = params.getString("order");
        JSONArray threads = new JSONArray();
        for (Object o : state.getJSONArray("threads")) {
            JSONObject t = (JSONObject) o;
            threads.add(new JSONObject(true).fluentPut("tid", t.get("tid")).fluentPut("subject", t.get("title"))
                    .fluentPut("author", t.get("author")).fluentPut("hits", t.getIntValue("hits"))
                    .fluentPut("postdate", t.get("dateline")).fluentPut("sort", t.getLongValue(order)));
        }
        threads.sort(Comparator.comparingLong((Object t) -> ((JSONObject) t).getLongValue("sort")).reversed());
        return page(threads, Math.max(params.getIntValue("page"), 1));
    }

    private static JSONArray page(JSONArray items, int page) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; items != null && i < items.size() && out.size() < PAGE_SIZE; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}
