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
 * The backend stand-in's circle and content-column endpoints (test scope), from the state's "tribes"
 * and "columns" (seeded from circle.json). tribe/tab-data: one tab of a tribe (a party branch; tribe 0
 * is the signed-in user's own), the threads of the tab's board newest first as list cells opening the
 * thread, 10 a page, with the tribe's name and tabs in ext (tab 0 is its first tab).
 * channel/column-data: a content column, what it hosts (target_id, content_type, link) in ext.
 */
final class CircleEndpoints {

    private static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        try (InputStream in = CircleEndpoints.class.getResourceAsStream("/circle.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
            seed.forEach(server.state::putIfAbsent);
        } catch (IOException e) {
            throw new IllegalStateException("circle.json", e);
        }
        server.on("tribe/tab-data", c -> tabData(server.state, c));
        server.on("channel/column-data", c -> {
            JSONObject column = server.state.getJSONObject("columns").getJSONObject(c.form.get("column_id"));
            if (column == null) {
                throw new BackendServer.ApiError(1602, "栏目不存在");
            }
            return new JSONObject(true).fluentPut("head", new JSONArray()).fluentPut("feed", new JSONArray()).fluentPut("ext", column);
        });
    }

    private static Object tabData(JSONObject state, BackendServer.Call c) throws BackendServer.ApiError {
        int tribeId = Integer.parseInt(c.form.getOrDefault("tribe_id", "0"));
        JSONObject tribe = null;
        for (Object o : state.getJSONArray("tribes")) {
            JSONObject t = (JSONObject) o;
            if (tribeId == 0 ? c.uid != 0 && t.getJSONArray("members").contains(c.uid) : t.getIntValue("tribe_id") == tribeId) {
                tribe = t;
            }
        }
        if (tribe == null) {
            throw new BackendServer.ApiError(1601, tribeId == 0 ? "你还没有加入党支部" : "党支部不存在");
        }
        JSONArray tabs = tribe.getJSONArray("tabs");
        JSONObject tab = tabs.getJSONObject(0);
        for (Object o : tabs) {
            if (String.valueOf(((JSONObject) o).get("tab_id")).equals(c.form.get("tab_id"))) {
                tab = (JSONObject) o;
            }
        }
        JSONArray cells = new JSONArray();
        for (Object o : state.getJSONArray("threads")) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("fid") == tab.getIntValue("fid")) {
                cells.add(new JSONObject(true).fluentPut("type", 111).fluentPut("line", 1).fluentPut("data", new JSONObject(true)
                        .fluentPut("id", t.get("tid")).fluentPut("title", t.get("title")).fluentPut("desc", t.get("author"))
                        .fluentPut("dateline", t.get("dateline")).fluentPut("direct", "pelmevex://thread/?tid=" + t.get("tid"))));
            }
        }
        cells.sort(Comparator.comparingLong((Object o) -> ((JSONObject) o).getJSONObject("data").getLongValue("dateline")).reversed());
        int page = Math.max(Integer.parseInt(c.form.getOrDefault("page", "1")), 1);
        JSONArray feed = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < cells.size() && feed.size() < PAGE_SIZE; i++) {
            feed.add(cells.get(i));
        }
        JSONArray tabList = new JSONArray();
        for (Object o : tabs) {
            tabList.add(new JSONObject(true).fluentPut("tab_id", ((JSONObject) o).get("tab_id")).fluentPut("tab_name", ((JSONObject) o).get("tab_name")));
        }
        return new JSONObject(true).fluentPut("feed", feed).fluentPut("cursors", String.valueOf(page * PAGE_SIZE))
                .fluentPut("ext", new JSONObject(true).fluentPut("title", tribe.get("name")).fluentPut("tabs", tabList));
    }
}
