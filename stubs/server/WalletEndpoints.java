/*
 * Registers handlers for wallet, order, gift, reward, red packet, coupon and address calls, which
 * all read and change the JSON lists and maps of the shared server state; register seeds that
 * state with putIfAbsent, so values already loaded are kept. Orders are numbered by position (id =
 * list size + 1), so package/send, reward/reward, packetState and package/record reach an order as
 * element id − 1 of state.orders, and packet() finds a packet by that order id. Balance and gold
 * go through walletOf, which makes an empty wallet on first use, and bill() appends the matching
 * numbered line. List handlers page by 10 from the page parameter: a page below 1 counts as 1, and
 * a page past the end gives an empty list.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.pelmevex.app89845.util.HashUtils;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * The backend stand-in's wallet, order, gift, reward, red packet, bill and shipping address endpoints. Each
 * signed-in user has a wallet (state.wallets, by uid: balance in yuan, gold, pay password) and addresses
 * (state.addresses, by uid). A recharge, a gold purchase, a cash reward or a red packet makes an order that
 * stays unpaid: the payment stand-ins (Alipay, WeChat) answer unpaid, so no money moves unless the order is
 * paid from the balance here, or a test's own call marks it paid ({@link #paid}). Gifts and gold rewards move
 * gold at once; every move of balance or gold is written as a bill. Received gifts convert to cash or gold as the
 * site's switches in state.gift_convert allow. Coupons (state.coupons) have a status (1 usable,
 * 2 used, 3 deleted, 4 expired) and a kind that the list's filter menu picks. The red packet records list the
 * packets one opened or sent and paid; the site's event packets (state.envelopes, by uid) are listed as kept and received once the user takes one.
 */
public final class WalletEndpoints {

    /** The price of gold: a gold purchase charges a yuan for this many. */
    private static final BigDecimal GOLD_PER_YUAN = BigDecimal.TEN;

    private WalletEndpoints() {
    }

    static void register(BackendServer s) {
        s.state.putIfAbsent("wallets", JSON.parseObject("{\"1\": {\"balance\": \"88.50\", \"gold\": 120}}"));
        s.state.getJSONObject("wallets").getJSONObject("1").putIfAbsent("pay_password", HashUtils.hash("123456"));
        s.state.putIfAbsent("gift_list", JSON.parseArray("[{\"gid\": 1, \"name\": \"鲜花\", \"gold\": \"10\", \"cash\": \"1.00\", \"cover\": \"{base}static/gift_1.png\", \"type\": 1},"
                + "{\"gid\": 2, \"name\": \"跑车\", \"gold\": \"500\", \"cash\": \"50.00\", \"cover\": \"{base}static/gift_2.png\", \"type\": 1}]"));
        s.state.putIfAbsent("gifts", new JSONArray());
        s.state.putIfAbsent("gift_convert", JSON.parseObject("{\"cash\": 1, \"gold\": 1}"));
        s.state.putIfAbsent("rewards", new JSONArray());
        s.state.putIfAbsent("reward_steps", JSON.parseObject("{\"gold\": [1, 5, 10, 20, 50], \"cash\": [1, 2, 5, 10, 20]}"));
        s.state.putIfAbsent("packets", new JSONArray());
        s.state.putIfAbsent("bills", new JSONArray());
        s.on("wallet/bill-list", c -> {
            signedIn(c);
            JSONArray mine = new JSONArray();
            for (Object o : s.state.getJSONArray("bills")) {
                JSONObject b = (JSONObject) o;
                // the app asks type 1 for the gold bills (its gold list) and 2 for the balance's
                if (b.getIntValue("uid") == c.uid && b.getIntValue("kind") == (c.params.getIntValue("type") == 1 ? 2 : 1)) {
                    mine.add(0, b);
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            return new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())));
        });
        s.on("wallet/bill-info", c -> {
            signedIn(c);
            for (Object o : s.state.getJSONArray("bills")) {
                JSONObject b = (JSONObject) o;
                if (b.getIntValue("id") == c.params.getIntValue("id") && b.getIntValue("uid") == c.uid) {
                    return b;
                }
            }
            throw new BackendServer.ApiError(1, "账单不存在");
        });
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
                    .fluentPut("gift", 1).fluentPut("pay", s.state.getJSONObject("base_setting").getIntValue("open_pay")).fluentPut("tips", "").fluentPut("tips_type", 0)
                    .fluentPut("buy_gold_cash", BigDecimal.ONE.divide(GOLD_PER_YUAN).toPlainString()).fluentPut("buy_gold_str", "1元=" + GOLD_PER_YUAN + "金币")
                    .fluentPut("record", "{base}gold-record?uid=" + c.uid);
        });
        s.on("wallet/cash-index", c -> {
            JSONObject w = wallet(s, c);
            return new JSONObject().fluentPut("balance", w.getString("balance")).fluentPut("min", 1).fluentPut("max", w.getString("balance"))
                    .fluentPut("fee", 0).fluentPut("fee_min", 0).fluentPut("fee_max", 0).fluentPut("is_ali", 1).fluentPut("is_wx", w.getIntValue("is_wx"))
                    .fluentPut("pwd", w.containsKey("pay_password") ? 1 : 0).fluentPut("phone", 1).fluentPut("account", "").fluentPut("tips", "");
        });
        s.on("wallet/cash-apply", c -> {
            JSONObject w = wallet(s, c);
            BigDecimal amt = c.params.getBigDecimal("amt");
            if (!String.valueOf(w.getString("pay_password")).equals(c.params.getString("key"))) {
                throw new BackendServer.ApiError(1, "支付密码错误");
            }
            if (amt == null || amt.compareTo(BigDecimal.ONE) < 0 || amt.compareTo(new BigDecimal(w.getString("balance"))) > 0) {
                throw new BackendServer.ApiError(1, "提现金额不正确");
            }
            w.put("balance", new BigDecimal(w.getString("balance")).subtract(amt).setScale(2, RoundingMode.HALF_UP).toPlainString());
            bill(s, c.uid, 1, "提现", "-" + amt.setScale(2, RoundingMode.HALF_UP).toPlainString(), w.getString("balance"));
            return new JSONObject();
        });
        s.on("wallet/recharge", c -> order(s, c, "充值", c.params.getBigDecimal("amount"), 0));
        s.on("wallet/buy-gold", c -> order(s, c, "购买金币", new BigDecimal(c.params.getIntValue("gold")).divide(GOLD_PER_YUAN), c.params.getIntValue("gold")));
        s.on("order/get-order-for-pay", c -> {
            JSONObject order = myOrder(s, c);
            return new JSONObject().fluentPut("title", order.getString("title")).fluentPut("amount", order.getString("amount"))
                    .fluentPut("allow_pay_type", order.getIntValue("allow_pay_type")).fluentPut("address", addresses(s, c));
        });
        s.on("order/pay-order", c -> {
            JSONObject order = myOrder(s, c);
            if (order.getIntValue("status") != 0) {
                throw new BackendServer.ApiError(1, "订单已支付或已关闭");
            }
            int payType = c.params.getIntValue("pay_type");
            if ((order.getIntValue("allow_pay_type") & payType) == 0) {
                throw new BackendServer.ApiError(1, "不支持该支付方式");
            }
            // The Alipay branch answers only the order number and amount. An Alipay app payment's
            // order string also carries an app id, a method and a signature.
            if (payType == 8) {
                return new JSONObject().fluentPut("ali", "out_trade_no=" + order.getIntValue("id") + "&total_amount=" + order.getString("amount"));
            }
            // The WeChat branch answers a fixed app id and a prepay id built from the order id.
            // WeChat Pay issues the prepay id from its own unified order call.
            if (payType == 4) {
                return new JSONObject().fluentPut("wx", new JSONObject().fluentPut("appid", "stand-in").fluentPut("prepayid", "order-" + order.getIntValue("id")));
            }
            JSONObject w = wallet(s, c);
            if (!String.valueOf(w.getString("pay_password")).equals(c.params.getString("password"))) {
                throw new BackendServer.ApiError(1, "支付密码错误");
            }
            BigDecimal rest = new BigDecimal(w.getString("balance")).subtract(new BigDecimal(order.getString("amount")));
            if (rest.signum() < 0) {
                throw new BackendServer.ApiError(1, "余额不足");
            }
            w.put("balance", rest.toPlainString());
            bill(s, c.uid, 1, "支付" + order.getString("title"), "-" + order.getString("amount"), w.getString("balance"));
            paid(s, order);
            return new JSONObject();
        });
        s.on("order/pay-result", c -> {
            myOrder(s, c).put("reported", c.params.getIntValue("result"));
            return new JSONObject();
        });
        // the pay password, set with the code sent to the user's phone (user/send-my-verify-code); the balance pays with it
        s.on("wallet/find-payment-key", c -> {
            String phone = s.user(c.uid).getString("phone");
            String sent = phone == null ? null : s.state.getJSONObject("codes").getString(phone);
            if (sent == null || !sent.equals(c.params.getString("code"))) {
                throw new BackendServer.ApiError(1, "验证码错误");
            }
            s.state.getJSONObject("codes").remove(phone);
            wallet(s, c).put("pay_password", c.params.getString("key"));
            return new JSONObject();
        });
        // the platforms the account is bound to, from its third-party sign-ins (open_id "Platform:openid", comma-separated)
        s.on("wallet/third-party", c -> {
            String openId = "," + String.join(",", AccountEndpoints.openIds(s.user(c.uid)));
            return new JSONObject().fluentPut("is_bind_qq", openId.contains(",QQ:") ? 1 : 0)
                    .fluentPut("is_bind_wx", openId.contains(",Wechat:") ? 1 : 0).fluentPut("is_bind_wb", openId.contains(",SinaWeibo:") ? 1 : 0);
        });
        s.on("gift/dialog", c -> new JSONObject().fluentPut("gifts", s.state.getJSONArray("gift_list")).fluentPut("gold", wallet(s, c).getString("gold")));
        s.on("gift/send", c -> {
            JSONObject gift = null;
            for (Object o : s.state.getJSONArray("gift_list")) {
                if (((JSONObject) o).getIntValue("gid") == c.params.getIntValue("gid")) {
                    gift = (JSONObject) o;
                }
            }
            int num = c.params.getIntValue("num");
            if (gift == null || num <= 0 || c.params.getIntValue("to_uid") == c.uid) {
                throw new BackendServer.ApiError(1, "无法赠送该礼物");
            }
            JSONObject w = wallet(s, c);
            int cost = gift.getIntValue("gold") * num;
            if (w.getIntValue("gold") < cost) {
                throw new BackendServer.ApiError(815, "金币不足");
            }
            w.put("gold", w.getIntValue("gold") - cost);
            bill(s, c.uid, 2, "赠送" + gift.getString("name"), "-" + cost, w.getString("gold"));
            s.state.getJSONArray("gifts").add(new JSONObject(true).fluentPut("gid", gift.getIntValue("gid")).fluentPut("name", gift.getString("name"))
                    .fluentPut("num", num).fluentPut("from_uid", c.uid).fluentPut("to_uid", c.params.getIntValue("to_uid"))
                    .fluentPut("type", c.params.getIntValue("type")).fluentPut("target_id", c.params.getIntValue("target_id")).fluentPut("gold", cost)
                    .fluentPut("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return new JSONObject().fluentPut("is_pay", 1).fluentPut("order_id", "");
        });
        // a post's gifts (type: 1 thread, 2 Pai post): each gift with how many came, its givers (with their avatars and VIP marks) by the gold they gave (10 a page), and the caller's own place and avatar
        s.on("side/gift-list", c -> {
            java.util.Map<Integer, Integer> counts = new java.util.LinkedHashMap<>();
            JSONObject givers = givers(s, c, g -> g.getIntValue("type") == c.params.getIntValue("type") && g.getIntValue("target_id") == c.params.getIntValue("target_id"), counts);
            JSONArray items = new JSONArray();
            for (Object o : s.state.getJSONArray("gift_list")) {
                JSONObject gift = (JSONObject) o;
                if (counts.containsKey(gift.getIntValue("gid"))) {
                    items.add(new JSONObject(true).fluentPut("cover", gift.getString("cover")).fluentPut("num", String.valueOf(counts.get(gift.getIntValue("gid")))));
                }
            }
            return givers.fluentPut("items", items);
        });
        // a user's popularity (the user page's 榜单): the givers of the gifts that user received, as a post's above
        s.on("user/hot-list", c -> givers(s, c, g -> g.getIntValue("to_uid") == c.params.getIntValue("uid"), new java.util.HashMap<>()));
        s.on("reward/reward", c -> {
            JSONObject p = c.params;
            BigDecimal amount = p.getBigDecimal("gold");
            if (amount == null || amount.signum() <= 0 || p.getIntValue("touid") == c.uid) {
                throw new BackendServer.ApiError(1, "打赏金额不正确");
            }
            if (p.getIntValue("rewardtype") != 1) {
                Object id = order(s, c, "打赏", amount, 0);
                s.state.getJSONArray("orders").getJSONObject((Integer) id - 1).fluentPut("to_uid", p.getIntValue("touid"))
                        .fluentPut("target", p.getIntValue("targettype") + ":" + p.getIntValue("targetid")).put("allow_pay_type", 14);
                return new JSONObject().fluentPut("cash", id);
            }
            JSONObject w = wallet(s, c);
            if (w.getIntValue("gold") < amount.intValue()) {
                throw new BackendServer.ApiError(815, "金币不足");
            }
            w.put("gold", w.getIntValue("gold") - amount.intValue());
            bill(s, c.uid, 2, "打赏", "-" + amount.intValue(), w.getString("gold"));
            JSONObject to = walletOf(s, p.getString("touid"));
            to.put("gold", to.getIntValue("gold") + amount.intValue());
            JSONArray rewards = s.state.getJSONArray("rewards");
            rewards.add(new JSONObject(true).fluentPut("id", rewards.size() + 1).fluentPut("uid", c.uid).fluentPut("to_uid", p.getIntValue("touid"))
                    .fluentPut("target", p.getIntValue("targettype") + ":" + p.getIntValue("targetid")).fluentPut("amount", amount.intValue())
                    .fluentPut("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return new JSONObject().fluentPut("gold", rewards.size());
        });
        // whom a reward goes to and what one can give: the site's steps, gold while rewards are on, cash while payments are
        s.on("reward/user-info", c -> {
            JSONObject to = s.user(c.params.getIntValue("uid"));
            JSONObject site = s.state.getJSONObject("base_setting");
            JSONObject steps = s.state.getJSONObject("reward_steps");
            return new JSONObject(true).fluentPut("to_uid", to.getIntValue("uid")).fluentPut("user_name", to.getString("username"))
                    .fluentPut("face_url", to.getString("avatar")).fluentPut("desc", to.getOrDefault("reward_txt", ""))
                    .fluentPut("gold_step", steps.get("gold")).fluentPut("cash_step", steps.get("cash"))
                    .fluentPut("open_gold", site.getIntValue("reward_switch") == 1).fluentPut("open_cash", site.getIntValue("open_pay") == 1);
        });
        // the rewards the caller received, newest first: type 1 the paid cash rewards (orders), 2 the gold ones
        s.on("reward/my-list", c -> {
            signedIn(c);
            boolean cash = c.params.getIntValue("type") == 1;
            JSONArray mine = new JSONArray();
            for (Object o : s.state.getJSONArray(cash ? "orders" : "rewards")) {
                JSONObject r = (JSONObject) o;
                if (r.getIntValue("to_uid") == c.uid && (!cash || "打赏".equals(r.getString("title")) && r.getIntValue("status") == 1)) {
                    JSONObject from = s.user(r.getIntValue("uid"));
                    String[] target = r.getString("target").split(":");
                    mine.add(0, new JSONObject(true).fluentPut("username", from.getString("username")).fluentPut("avatar", from.getString("avatar"))
                            .fluentPut("vip", from.getIntValue("vipid")).fluentPut("date", r.getOrDefault("date", ""))
                            .fluentPut("desc", "打赏").fluentPut("amount", "+" + r.getString("amount"))
                            .fluentPut("sourcetype", Integer.parseInt(target[0])).fluentPut("sourceid", Integer.parseInt(target[1])));
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            return new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())));
        });
        s.on("reward/reward-list", c -> {
            String target = c.params.getIntValue("type") + ":" + c.params.getString("id");
            java.util.Map<Integer, Integer> byUser = new java.util.LinkedHashMap<>();
            for (Object o : s.state.getJSONArray("rewards")) {
                JSONObject r = (JSONObject) o;
                if (target.equals(r.getString("target"))) {
                    byUser.merge(r.getIntValue("uid"), r.getIntValue("amount"), Integer::sum);
                }
            }
            JSONArray list = new JSONArray();
            byUser.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                JSONObject user = new JSONObject();
                for (Object u : s.state.getJSONArray("users")) {
                    if (((JSONObject) u).getIntValue("uid") == e.getKey()) {
                        user = (JSONObject) u;
                    }
                }
                list.add(new JSONObject(true).fluentPut("uid", e.getKey()).fluentPut("username", user.getString("username"))
                        .fluentPut("avatar", user.getString("avatar")).fluentPut("amount", String.valueOf(e.getValue())));
            });
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            return new JSONObject().fluentPut("list", new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()))));
        });
        s.on("package/send", c -> {
            JSONObject p = c.params;
            int num = p.getIntValue("num");
            BigDecimal sum = p.getBigDecimal("sum");
            if (num <= 0 || sum == null || sum.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(num))) < 0) {
                throw new BackendServer.ApiError(1, "红包金额或个数不正确");
            }
            Object id = order(s, c, "红包", sum, 0);
            JSONArray packets = s.state.getJSONArray("packets");
            packets.add(new JSONObject(true).fluentPut("id", packets.size() + 1).fluentPut("order_id", id).fluentPut("user_id", c.uid)
                    .fluentPut("num", num).fluentPut("sum", sum.toPlainString()).fluentPut("msg", p.getString("msg")).fluentPut("type", p.getIntValue("type")).fluentPut("users", new JSONArray())
                    .fluentPut("source", p.getIntValue("source")).fluentPut("source_id", p.getIntValue("source_id")));  // where it was sent: 1 a thread, 2 a Pai post, 3 a chat, 4 a group, and which
            s.state.getJSONArray("orders").getJSONObject((Integer) id - 1).fluentPut("packet", packets.size()).put("allow_pay_type", 14);
            return id;
        });
        s.on("package/recv", c -> packetState(s, c, packet(s, c.params.getIntValue("package_id"))));
        s.on("package/open", c -> {
            JSONObject packet = packet(s, c.params.getIntValue("package_id"));
            JSONArray users = packet.getJSONArray("users");
            JSONObject state = packetState(s, c, packet);
            if (state.getIntValue("status") != 1) {
                return state;
            }
            BigDecimal left = new BigDecimal(packet.getString("sum"));
            for (Object o : users) {
                left = left.subtract(new BigDecimal(((JSONObject) o).getString("amt")));
            }
            BigDecimal amt = users.size() + 1 == packet.getIntValue("num") ? left
                    : left.divide(new BigDecimal(packet.getIntValue("num") - users.size()), 2, RoundingMode.DOWN);
            JSONObject w = wallet(s, c);
            w.put("balance", new BigDecimal(w.getString("balance")).add(amt).toPlainString());
            bill(s, c.uid, 1, "领取红包", "+" + amt.toPlainString(), w.getString("balance"));
            String nickname = "", avatar = "";
            for (Object u : s.state.getJSONArray("users")) {
                if (((JSONObject) u).getIntValue("uid") == c.uid) {
                    nickname = ((JSONObject) u).getString("username");
                    avatar = ((JSONObject) u).getString("avatar");
                }
            }
            users.add(new JSONObject(true).fluentPut("user_id", c.uid).fluentPut("nickname", nickname).fluentPut("avatar", avatar).fluentPut("amt", amt.toPlainString())
                    .fluentPut("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
            return new JSONObject().fluentPut("status", 1).fluentPut("msg", amt.toPlainString() + "元");
        });
        s.on("package/detail", c -> {
            JSONObject packet = packet(s, c.params.getIntValue("package_id"));
            JSONArray users = packet.getJSONArray("users");
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            JSONObject sender = s.user(packet.getIntValue("user_id"));
            String mine = "";  // the caller's own share, which the header shows beside the wallet's link; none before opening
            BigDecimal taken = BigDecimal.ZERO;
            for (Object o : users) {
                mine = ((JSONObject) o).getIntValue("user_id") == c.uid ? ((JSONObject) o).getString("amt") : mine;
                taken = taken.add(((JSONObject) o).getBigDecimal("amt"));
            }
            return new JSONObject().fluentPut("user_id", packet.getIntValue("user_id")).fluentPut("amt", mine).fluentPut("type", packet.getIntValue("type"))
                    .fluentPut("avatar", sender.getString("avatar")).fluentPut("username", sender.getString("username"))
                    .fluentPut("msg", packet.getString("msg")).fluentPut("summary", "已领取" + users.size() + "/" + packet.getIntValue("num") + "个，共"
                            + taken.setScale(2, RoundingMode.DOWN) + "/" + packet.getBigDecimal("sum").setScale(2, RoundingMode.DOWN) + "元")
                    .fluentPut("users", new JSONArray(users.subList(Math.min(from, users.size()), Math.min(from + 10, users.size()))));
        });
        s.on("package/record", c -> {
            boolean sent = c.params.getIntValue("type") == 2;
            JSONArray list = new JSONArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (Object o : s.state.getJSONArray("packets")) {
                JSONObject packet = (JSONObject) o;
                for (Object u : sent ? new JSONArray() : packet.getJSONArray("users")) {
                    if (((JSONObject) u).getIntValue("user_id") == c.uid) {
                        sum = sum.add(((JSONObject) u).getBigDecimal("amt"));
                        list.add(0, new JSONObject(true).fluentPut("title", s.user(packet.getIntValue("user_id")).getString("username"))
                                .fluentPut("time", ((JSONObject) u).getString("time")).fluentPut("amt", ((JSONObject) u).getString("amt")).fluentPut("direct", ""));
                    }
                }
                JSONObject order = s.state.getJSONArray("orders").getJSONObject(packet.getIntValue("order_id") - 1);
                if (sent && packet.getIntValue("user_id") == c.uid && order.getIntValue("status") == 1) {
                    sum = sum.add(packet.getBigDecimal("sum"));
                    list.add(0, new JSONObject(true).fluentPut("title", "红包").fluentPut("time", order.getString("date")).fluentPut("amt", packet.getString("sum")).fluentPut("direct", "")
                            .fluentPut("state", "已领取" + packet.getJSONArray("users").size() + "/" + packet.getIntValue("num")));
                }
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            return new JSONObject().fluentPut("num", String.valueOf(list.size())).fluentPut("sum", sum.setScale(2, RoundingMode.DOWN).toPlainString())
                    .fluentPut("list", new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + 10, list.size()))));
        });
        s.state.putIfAbsent("envelopes", new JSONObject());
        s.on("evnelope/user-evnelope", c -> {
            JSONArray mine = s.state.getJSONObject("envelopes").getJSONArray(String.valueOf(c.uid));
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            return mine == null ? new JSONArray() : new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())));
        });
        // receiving one of them (its 领取 and 开, evnelope/confirm-receive): status 5, received
        s.on("evnelope/confirm-receive", c -> {
            JSONArray mine = s.state.getJSONObject("envelopes").getJSONArray(String.valueOf(c.uid));
            for (Object o : mine == null ? new JSONArray() : mine) {
                if (((JSONObject) o).getIntValue("user_envelope_id") == c.params.getIntValue("user_envelope_id")) {
                    ((JSONObject) o).put("status", 5);
                    return new JSONObject();
                }
            }
            throw new BackendServer.ApiError(1, "红包不存在");
        });
        s.on("user/mygift-receive", c -> {
            JSONArray log = giftLog(s, c, "to_uid", "from_uid");
            int num = 0, gold = unconverted(s, c);  // the income: the worth not yet cashed out, as the gift income's
            for (Object o : s.state.getJSONArray("gifts")) {  // the count of all the gifts received, not of this page's
                if (((JSONObject) o).getIntValue("to_uid") == c.uid) {
                    num += ((JSONObject) o).getIntValue("num");
                }
            }
            JSONObject convert = s.state.getJSONObject("gift_convert");
            return new JSONObject().fluentPut("log", log).fluentPut("gifts_num", String.valueOf(num)).fluentPut("gold", String.valueOf(gold))
                    .fluentPut("cash", new BigDecimal(gold).divide(BigDecimal.TEN, 2, RoundingMode.DOWN).toPlainString())
                    .fluentPut("cash_convert", convert.getIntValue("cash")).fluentPut("gold_convert", convert.getIntValue("gold")).fluentPut("pay_enable", convert.getIntValue("cash"));
        });
        s.on("wallet/gift-list", c -> {
            JSONArray income = new JSONArray();
            for (Object o : giftLog(s, c, "to_uid", "from_uid")) {
                JSONObject g = (JSONObject) o;
                income.add(new JSONObject(true).fluentPut("title", g.getString("username") + "送的" + g.getString("gift_name") + " x" + g.getIntValue("num"))
                        .fluentPut("amount", g.getString("gold")).fluentPut("date", g.getString("time")));
            }
            return income;
        });
        s.on("gift/convert-index", c -> {
            int gold = unconverted(s, c);
            String cash = new BigDecimal(gold).divide(BigDecimal.TEN, 2, RoundingMode.DOWN).toPlainString();
            JSONObject convert = s.state.getJSONObject("gift_convert");
            return new JSONObject().fluentPut("gold", new JSONObject().fluentPut("is_open", convert.getIntValue("gold")).fluentPut("num", String.valueOf(gold)).fluentPut("text", ""))
                    .fluentPut("cash", new JSONObject().fluentPut("is_open", convert.getIntValue("cash")).fluentPut("num", cash).fluentPut("text", ""));
        });
        s.on("gift/convert", c -> {
            int gold = unconverted(s, c);
            if (gold == 0) {
                throw new BackendServer.ApiError(1, "没有可兑换的礼物");
            }
            for (Object o : s.state.getJSONArray("gifts")) {
                if (((JSONObject) o).getIntValue("to_uid") == c.uid) {
                    ((JSONObject) o).put("converted", true);
                }
            }
            JSONObject w = wallet(s, c);
            boolean money = c.params.getIntValue("type") == 1;
            String amount = money ? new BigDecimal(gold).divide(BigDecimal.TEN, 2, RoundingMode.DOWN).toPlainString() : String.valueOf(gold);
            if (money) {
                w.put("balance", new BigDecimal(w.getString("balance")).add(new BigDecimal(amount)).toPlainString());
            } else {
                w.put("gold", w.getIntValue("gold") + gold);
            }
            bill(s, c.uid, money ? 1 : 2, "礼物兑换", "+" + amount, w.getString(money ? "balance" : "gold"));
            return new JSONObject().fluentPut("title", "兑换成功").fluentPut("msg", "已兑换" + amount + (money ? "元" : "金币"));
        });
        s.on("gift/convert-list", c -> {
            signedIn(c);
            JSONArray mine = new JSONArray();
            for (Object o : s.state.getJSONArray("bills")) {
                JSONObject b = (JSONObject) o;
                if (b.getIntValue("uid") == c.uid && "礼物兑换".equals(b.getString("type")) && b.getIntValue("kind") == (c.params.getIntValue("type") == 1 ? 1 : 2)) {
                    mine.add(0, new JSONObject(true).fluentPut("amount", b.getString("amount")).fluentPut("time", b.getString("date")));
                }
            }
            BigDecimal total = BigDecimal.ZERO;
            for (Object o : mine) {
                total = total.add(new BigDecimal(((JSONObject) o).getString("amount").substring(1)));
            }
            int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
            return new JSONObject().fluentPut("total", total.toPlainString())
                    .fluentPut("list", new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size()))));
        });
        s.on("user/mygift-send", c -> new JSONObject().fluentPut("log", giftLog(s, c, "from_uid", "to_uid")).fluentPut("items", new JSONArray()));
        s.on("order/close-order", c -> {
            myOrder(s, c).put("status", 2);
            return new JSONObject();
        });
        s.state.putIfAbsent("coupons", new JSONArray());
        s.on("coupon/list", c -> {
            signedIn(c);
            int tab = Integer.parseInt(c.form.getOrDefault("type", "0"));
            int order = Integer.parseInt(c.form.getOrDefault("order", "0"));
            JSONArray mine = new JSONArray();
            for (Object o : s.state.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) o;
                if (coupon.getIntValue("uid") == c.uid && coupon.getIntValue("status") == Math.max(tab, 1)
                        && (order == 0 || coupon.getIntValue("kind") == order)) {
                    mine.add(coupon);
                }
            }
            int from = (Math.max(Integer.parseInt(c.form.getOrDefault("page", "1")), 1) - 1) * 10;
            return new JSONObject().fluentPut("list", new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size()))))
                    .fluentPut("order", JSON.parseArray("[{\"type\": 0, \"name\": \"全部\"}, {\"type\": 1, \"name\": \"代金券\"}, {\"type\": 2, \"name\": \"折扣券\"}]"));
        });
        s.on("coupon/detail", c -> {
            signedIn(c);
            for (Object o : s.state.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) o;
                if (coupon.getIntValue("uid") == c.uid && coupon.getString("user_coupon_id").equals(c.form.get("user_coupon_id"))) {
                    return coupon;
                }
            }
            throw new BackendServer.ApiError(1, "优惠券不存在");
        });
        s.on("coupon/delete", c -> {
            signedIn(c);
            java.util.List<String> ids = java.util.Arrays.asList(c.form.getOrDefault("ids", "").split(","));
            for (Object o : s.state.getJSONArray("coupons")) {
                JSONObject coupon = (JSONObject) o;
                if (coupon.getIntValue("uid") == c.uid && ids.contains(coupon.getString("user_coupon_id"))) {
                    coupon.put("status", 3);
                }
            }
            return "";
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

    /** The page the wallet's record link opens (GET /gold-record?uid=): the user's gold bills (kind 2), newest first; the wallet notices' (GET /wallet-notice?uid=, kind 0): all the user's bills. */
    static void goldRecordPage(JSONObject state, HttpExchange ex, int kind) throws IOException {
        String query = ex.getRequestURI().getQuery();
        int uid = query != null && query.startsWith("uid=") ? Integer.parseInt(query.substring(4)) : 0;
        StringBuilder html = new StringBuilder("<html><body><ul>");
        JSONArray bills = state.getJSONArray("bills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            JSONObject b = bills.getJSONObject(i);
            if (b.getIntValue("uid") == uid && (kind == 0 || b.getIntValue("kind") == kind)) {
                html.append("<li>").append(b.getString("type")).append(" ").append(b.getString("amount")).append(" ").append(b.getString("date")).append("</li>");
            }
        }
        byte[] bytes = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void signedIn(BackendServer.Call c) throws BackendServer.ApiError {
        if (c.uid == 0) {
            throw new BackendServer.ApiError(1, "请先登录");
        }
    }

    /** The caller's wallet; a user without one starts empty. */
    static JSONObject wallet(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        signedIn(c);
        return walletOf(s, String.valueOf(c.uid));
    }

    private static JSONObject walletOf(BackendServer s, String uid) {
        s.state.getJSONObject("wallets").putIfAbsent(uid, new JSONObject().fluentPut("balance", "0.00").fluentPut("gold", 0));
        return s.state.getJSONObject("wallets").getJSONObject(uid);
    }

    /** A new unpaid order of the caller, dated now (paid by WeChat or Alipay; gold also from the balance); answers its id. */
    private static Object order(BackendServer s, BackendServer.Call c, String title, BigDecimal amount, int gold) throws BackendServer.ApiError {
        signedIn(c);
        if (amount == null || amount.signum() <= 0) {
            throw new BackendServer.ApiError(1, "金额不正确");
        }
        JSONArray orders = s.state.getJSONArray("orders");
        orders.add(new JSONObject(true).fluentPut("id", orders.size() + 1).fluentPut("uid", c.uid).fluentPut("title", title)
                .fluentPut("gold", gold).fluentPut("allow_pay_type", gold > 0 ? 14 : 12)
                .fluentPut("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString()).fluentPut("status", 0)
                .fluentPut("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
        return orders.size();
    }

    /**
     * Marks an order paid and credits what it bought: a recharge's amount to the balance, a gold order's gold,
     * a cash reward's amount to the rewarded user's balance; a red packet's sum waits in the packet to be opened.
     * Reached by a balance payment, or by a test's own call for a WeChat or Alipay order.
     */
    public static void paid(BackendServer s, JSONObject order) {
        JSONObject w = walletOf(s, order.containsKey("to_uid") ? order.getString("to_uid") : order.getString("uid"));
        if (order.containsKey("packet")) {
            order.put("status", 1);
            return;
        }
        if (order.getIntValue("gold") > 0) {
            w.put("gold", w.getIntValue("gold") + order.getIntValue("gold"));
            bill(s, order.getIntValue("uid"), 2, order.getString("title"), "+" + order.getIntValue("gold"), w.getString("gold"));
        } else {
            w.put("balance", new BigDecimal(w.getString("balance")).add(new BigDecimal(order.getString("amount"))).toPlainString());
            bill(s, order.containsKey("to_uid") ? order.getIntValue("to_uid") : order.getIntValue("uid"), 1, order.getString("title"),
                    "+" + order.getString("amount"), w.getString("balance"));
        }
        order.put("status", 1);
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

    /** The givers of the gifts that match, by the gold they gave (10 a page), and the caller's own place and avatar; counts gets how many of each gift came. */
    private static JSONObject givers(BackendServer s, BackendServer.Call c, java.util.function.Predicate<JSONObject> match, java.util.Map<Integer, Integer> counts) throws BackendServer.ApiError {
        java.util.Map<Integer, Integer> gold = new java.util.LinkedHashMap<>();
        for (Object o : s.state.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            if (match.test(g)) {
                gold.merge(g.getIntValue("from_uid"), g.getIntValue("gold"), Integer::sum);
                counts.merge(g.getIntValue("gid"), g.getIntValue("num"), Integer::sum);
            }
        }
        java.util.List<Integer> givers = new java.util.ArrayList<>(gold.keySet());
        givers.sort((a, b) -> gold.get(b) - gold.get(a));
        JSONArray rank = new JSONArray();
        int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
        for (int i = from; i < Math.min(from + 10, givers.size()); i++) {
            rank.add(new JSONObject(true).fluentPut("rank", String.valueOf(i + 1)).fluentPut("avatar", s.user(givers.get(i)).getString("avatar"))
                    .fluentPut("hot", String.valueOf(gold.get(givers.get(i)))).fluentPut("is_vip", s.user(givers.get(i)).getIntValue("vipid")));
        }
        JSONObject mine = new JSONObject(true).fluentPut("rank", givers.contains(c.uid) ? String.valueOf(givers.indexOf(c.uid) + 1) : "未上榜")
                .fluentPut("hot", String.valueOf(gold.getOrDefault(c.uid, 0))).fluentPut("is_vip", c.uid == 0 ? 0 : s.user(c.uid).getIntValue("vipid"))
                .fluentPut("avatar", c.uid == 0 ? "" : s.user(c.uid).getString("avatar"));
        return new JSONObject(true).fluentPut("rank", rank).fluentPut("user_send", mine);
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

    /** The caller's gift records on one side (newest first, pages of 10), each naming the user on the other side. */
    private static JSONArray giftLog(BackendServer s, BackendServer.Call c, String mine, String other) throws BackendServer.ApiError {
        signedIn(c);
        JSONArray all = new JSONArray();
        for (Object o : s.state.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue(mine) == c.uid) {
                String name = "";
                for (Object u : s.state.getJSONArray("users")) {
                    if (((JSONObject) u).getIntValue("uid") == g.getIntValue(other)) {
                        name = ((JSONObject) u).getString("username");
                    }
                }
                all.add(0, new JSONObject(true).fluentPut("username", name).fluentPut("gift_name", g.getString("name"))
                        .fluentPut("num", g.getIntValue("num")).fluentPut("gold", g.getString("gold")).fluentPut("time", g.getString("time")));
            }
        }
        int from = (Math.max(c.params.getIntValue("page"), 1) - 1) * 10;
        return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
    }

    /** A line of a user's bills: kind 1 the balance, 2 gold; what, the signed amount, what is left. */
    private static void bill(BackendServer s, int uid, int kind, String type, String amount, String left) {
        JSONArray bills = s.state.getJSONArray("bills");
        bills.add(new JSONObject(true).fluentPut("id", bills.size() + 1).fluentPut("uid", uid).fluentPut("kind", kind).fluentPut("type", type)
                .fluentPut("type2", kind == 1 ? "余额" : "金币").fluentPut("amount", amount).fluentPut("account_balance", left)
                .fluentPut("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
    }

    /** The gold worth of the caller's received gifts not yet converted. */
    private static int unconverted(BackendServer s, BackendServer.Call c) throws BackendServer.ApiError {
        signedIn(c);
        int gold = 0;
        for (Object o : s.state.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("to_uid") == c.uid && !g.getBooleanValue("converted")) {
                gold += g.getIntValue("gold");
            }
        }
        return gold;
    }

    /** Whether the caller may open a red packet: 1 yes, 2 opened by the caller already, 3 none left; an unpaid one is refused. */
    private static JSONObject packetState(BackendServer s, BackendServer.Call c, JSONObject packet) throws BackendServer.ApiError {
        signedIn(c);
        if (s.state.getJSONArray("orders").getJSONObject(packet.getIntValue("order_id") - 1).getIntValue("status") != 1) {
            throw new BackendServer.ApiError(1, "红包未支付");
        }
        JSONArray users = packet.getJSONArray("users");
        for (Object o : users) {
            if (((JSONObject) o).getIntValue("user_id") == c.uid) {
                return new JSONObject().fluentPut("status", 2).fluentPut("msg", "你已领取过该红包");
            }
        }
        return users.size() >= packet.getIntValue("num") ? new JSONObject().fluentPut("status", 3).fluentPut("msg", "红包已被领完")
                : new JSONObject().fluentPut("status", 1).fluentPut("msg", packet.getString("msg"));
    }

    /** A red packet by its id, which is its order's: the pay screen hands the order id on as the packet's. */
    private static JSONObject packet(BackendServer s, int id) throws BackendServer.ApiError {
        for (Object o : s.state.getJSONArray("packets")) {
            if (((JSONObject) o).getIntValue("order_id") == id) {
                return (JSONObject) o;
            }
        }
        throw new BackendServer.ApiError(1, "红包不存在");
    }

    private static JSONArray regions(BackendServer s, int parent) {
        JSONArray list = s.state.getJSONObject("regions").getJSONArray(String.valueOf(parent));
        return list == null ? new JSONArray() : list;
    }
}
