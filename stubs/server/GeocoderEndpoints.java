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

/**
 * Stand-in for Baidu's web geocoder (test scope), which the Pai place picker asks at the host of the
 * base URL setting: GET /geocoder/v2/?location=lat,lng&pois=1 answers, as the geocoder does, status 0 and
 * the places ("pois": name, addr, distance in metres) within 1000 m of the point, nearest first, from
 * the state's "places", seeded from places.json.
 */
final class GeocoderEndpoints {

    private static final double RADIUS = 1000;

    private GeocoderEndpoints() {
    }

    static void register(BackendServer s) {
        try (InputStream in = GeocoderEndpoints.class.getResourceAsStream("/places.json")) {
            JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField).forEach(s.state::putIfAbsent);
        } catch (IOException e) {
            throw new IllegalStateException("places.json", e);
        }
    }

    static void reverse(JSONObject state, HttpExchange ex) throws IOException {
        String location = "";
        for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
            location = pair.startsWith("location=") ? pair.substring(9) : location;
        }
        String[] at = location.split(",");
        double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
        JSONArray pois = new JSONArray();
        for (Object o : state.getJSONArray("places")) {
            JSONObject place = (JSONObject) o;
            long distance = Math.round(metres(lat, lng, place.getDoubleValue("lat"), place.getDoubleValue("lng")));
            if (distance <= RADIUS) {
                pois.add(new JSONObject(true).fluentPut("name", place.getString("name")).fluentPut("addr", place.getString("addr"))
                        .fluentPut("distance", String.valueOf(distance)));
            }
        }
        pois.sort((a, b) -> Integer.parseInt(((JSONObject) a).getString("distance")) - Integer.parseInt(((JSONObject) b).getString("distance")));
        JSONObject result = new JSONObject(true).fluentPut("location", new JSONObject(true).fluentPut("lng", lng).fluentPut("lat", lat)).fluentPut("pois", pois);
        byte[] bytes = new JSONObject(true).fluentPut("status", 0).fluentPut("result", result).toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The great-circle distance in metres between two points. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
