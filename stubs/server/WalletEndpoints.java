package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * The backend stand-in's wallet, order and shipping address endpoints. Each signed-in user has a wallet
 * (state.wallets, by uid: balance in yuan, gold) and addresses (state.addresses, by uid). A recharge or a
 * gold purchase makes an order that stays unpaid: the payment stand-ins answer unpaid, so no balance
 * moves unless a test's own call sets the order paid; an order paid from the wallet is moved here.
 */
final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(BackendServer s) {
        s.state.putIfAbsent("wallets", JSON.parseObject("{\"1\": {\"balance\": \"88.50\", \"gold\": 120}}"));
        s.state.putIfAbsent("addresses", new JSONObject());
        s.state.putIfAbsent("orders", new JSONArray());
        s.state.putIfAbsent("regions", JSON.parseObject("{\"0\": [{\"id\": 11, \"name\": \"北京市\"}, {\"id\": 31, \"name\": \"上海市\"}],"
                + "\"11\": [{\"id\": 1101, \"name\": \"北京市\"}], \"31\": [{\"id\": 3101, \"name\": \"上海市\"}],"
                + "\"1101\": [{\"id\": 110101, \"name\": \"东城区\"}, {\"id\": 110105, \"name\": \"朝阳区\"}],"
                + "\"3101\": [{\"id\": 310101, \"name\": \"黄浦区\"}, {\"id\": 310104, \"name\": \"徐汇区\"}]}"));
        s.on("wallet/account", c -> {
            JSONObject w = wallet(s, c);
            return new JSONObject().fluentPut("balance", w.getString("balance")).fluentPut("gold", w.getString("gold"))
                    .fluentPut("gold_name", "金币").fluentPut("charge", 1).fluentPut("cash", 1).fluentPut("buy_gold", 1)
                    .fluentPut("gift", 1).fluentPut("pay", 1).fluentPut("tips", "").fluentPut("tips_type", 0);
        });
        s.on("wallet/recharge", c -> order(s, c, "recharge", c.params.getBigDecimal("amount")));
        s.on("wallet/buy-gold", c -> order(s, c, "gold", new BigDecimal(c.params.getIntValue("gold")).divide(BigDecimal.TEN)));
        s.on("order/close-order", c -> {
            myOrder(s, c).put("status", 2);
            return new JSONObject();
        });
        s.on("address/list", c -> addresses(s, c));
        s.on("address/add", c -> {
            JSONArray list = addresses(s, c);
            JSONObject a = new JSONObject(true).fluentPut("aid", s.state.getIntValue("next_aid") + 1);
            s.state.put("next_aid", a.getIntValue("aid"));
            list.add(fill(list, a, c.params));
            return new JSONObject();
        });
        s.on("address/modify", c -> {
            JSONArray list = addresses(s, c);
            fill(list, address(list, c.params.getIntValue("aid")), c.params);
            return new JSONObject();
        });
        s.on("address/set-default", c -> {
            JSONArray list = addresses(s, c);
            fill(list, address(list, c.params.getIntValue("aid")), new JSONObject().fluentPut("is_default", 1));
            return new JSONObject();
        });
        s.on("address/delete", c -> {
            JSONArray list = addresses(s, c);
            list.remove(address(list, c.params.getIntValue("aid")));
            return new JSONObject();
        });
        s.on("address/get-provinces", c -> regions(s, 0));
        s.on("address/get-cities", c -> regions(s, c.params.getIntValue("id")));
        s.on("address/get-areas", c -> regions(s, c.params.getIntValue("id")));
    }

    private static void signedIn(BackendServer.Call c) throws BackendServer.ApiError {
        if (c.uid == 0) {
            throw new BackendServer.ApiError(1, "请先登录");
        }
    }

    /** The caller's wallet; a user without one starts empty. */
    static JSONObject wallet(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        signedIn(c);
        JSONObject wallets = s.state.getJSONObject("wallets");
        if (!wallets.containsKey(String.valueOf(c.uid))) {
            wallets.put(String.valueOf(c.uid), new JSONObject().fluentPut("balance", "0.00").fluentPut("gold", 0));
        }
        return wallets.getJSONObject(String.valueOf(c.uid));
    }

    /** A new unpaid order of the caller; answers its id. */
    private static Object order(BackendServer s, BackendServer.Call c, String type, BigDecimal amount) throws BackendServer.ApiError {
        signedIn(c);
        if (amount == null || amount.signum() <= 0) {
            throw new BackendServer.ApiError(1, "金额不正确");
        }
        JSONArray orders = s.state.getJSONArray("orders");
        orders.add(new JSONObject(true).fluentPut("id", orders.size() + 1).fluentPut("uid", c.uid).fluentPut("type", type)
                .fluentPut("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()).fluentPut("status", 0));
        return orders.size();
    }

    private static JSONObject myOrder(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        for (Object o : s.state.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("id") == c.params.getIntValue("order_id") && order.getIntValue("uid") == c.uid) {
                return order;
            }
        }
        throw new BackendServer.ApiError(1, "订单不存在");
    }

    private static JSONArray addresses(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        signedIn(c);
        JSONObject all = s.state.getJSONObject("addresses");
        if (!all.containsKey(String.valueOf(c.uid))) {
            all.put(String.valueOf(c.uid), new JSONArray());
        }
        return all.getJSONArray(String.valueOf(c.uid));
    }

    private static JSONObject address(JSONArray list, int aid) throws BackendServer.ApiError {
        for (Object o : list) {
            if (((JSONObject) o).getIntValue("aid") == aid) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "地址不存在");
    }

    /** Copies the sent fields; a new default address takes the mark from the others, the first one gets it. */
    private static JSONObject fill(JSONArray list, JSONObject a, JSONObject p) throws BackendServer.ApiError {
        for (String key : new String[]{"name", "mobile", "province", "city", "area", "detail", "is_default"}) {
            if (p.containsKey(key)) {
                a.put(key, p.get(key));
            }
        }
        if (a.getString("name") == null || a.getString("name").trim().isEmpty() || a.getString("mobile") == null) {
            throw new BackendServer.ApiError(1, "请填写收货人和手机号");
        }
        if (a.getIntValue("is_default") == 1 || list.isEmpty()) {
            for (Object o : list) {
                ((JSONObject) o).put("is_default", 0);
            }
            a.put("is_default", 1);
        }
        return a;
    }

    private static JSONArray regions(BackendServer s, int parent) {
        JSONArray list = s.state.getJSONObject("regions").getJSONArray(String.valueOf(parent));
        return list == null ? new JSONArray() : list;
    }
}
