/*
 * Seeds state.codes and the country list with putIfAbsent, so a second register call keeps what is
 * already there, then binds each handler through s.on. Handlers find accounts by scanning
 * state.users (byName also matches the phone field), and refusals are ApiErrors whose ret and text
 * the server puts in the envelope. Phone checks take two steps: user/check-verify-code replaces
 * the stored code with "verified", and user/find-pwd, or user/register when given a phone, goes
 * ahead only if removing that mark returns it, so one check allows one such request. Platform
 * sign-ins share the open_id field through openIds, and each successful login, registration or
 * binding ends in session, which stores a random non-zero token against the uid.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The backend stand-in's account endpoints (login, SMS codes, register and its proposed avatar, third-party login, password reset).
 * Passwords and codes are checked against the stand-in's state: a "sent" code is made here and kept in
 * state.codes (no SMS leaves this machine), a login opens a session whose login_token signs later requests,
 * and a third-party login has no account bound to it until one is registered or bound.
 */
final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(BackendServer s) {
        s.state.putIfAbsent("codes", new JSONObject());
        s.state.putIfAbsent("countries", JSON.parseArray("[{\"letter\": \"M\", \"country\": \"美国\", \"mobile_prefix\": \"+1\"},"
                + "{\"letter\": \"R\", \"country\": \"日本\", \"mobile_prefix\": \"+81\"},"
                + "{\"letter\": \"Z\", \"country\": \"中国\", \"mobile_prefix\": \"+86\"}]"));
        s.on("user/login", c -> login(s, byName(s, c.params.getString("username")), c.params.getString("password")));
        s.on("user/send-verify-code", c -> {
            if (c.params.getIntValue("type") == 0 && byPhone(s, c.params.getString("phone")) != null) {  // type 0: a new account's phone
                throw new BackendServer.ApiError(705, "该手机已被注册");
            }
            return sendCode(s, c.params.getString("phone"));
        });
        s.on("user/send-for-login", c -> sendCode(s, c.params.getString("phone")));
        s.on("user/verifycode-login", c -> {
            checkCode(s, c.params.getString("phone"), c.params.getString("code"));
            JSONObject user = byPhone(s, c.params.getString("phone"));
            if (user == null) {
                throw new BackendServer.ApiError(1, "该手机号未注册");
            }
            return session(s, user);
        });
        s.on("user/check-verify-code", c -> {
            checkCode(s, c.params.getString("phone"), c.params.getString("verifyCode"));
            s.state.getJSONObject("codes").put(c.params.getString("phone"), "verified");
            return new JSONObject();
        });
        s.on("user/check-username", c -> {
            if (byName(s, c.params.getString("username")) != null) {
                throw new BackendServer.ApiError(1, "用户名已存在");
            }
            return new JSONObject();
        });
        s.on("user/register", c -> {
            JSONObject p = c.params;
            if (byName(s, p.getString("username")) != null) {
                throw new BackendServer.ApiError(1, "用户名已存在");
            }
            String phone = p.getString("phone");
            if (phone != null && !phone.isEmpty() && !"verified".equals(s.state.getJSONObject("codes").remove(phone))) {
                throw new BackendServer.ApiError(1, "请先验证手机号");
            }
            JSONArray users = s.state.getJSONArray("users");
            JSONObject user = new JSONObject().fluentPut("uid", users.size() + 1).fluentPut("username", p.getString("username"))
                    .fluentPut("password", p.getString("password")).fluentPut("phone", p.getString("phone"))
                    .fluentPut("avatar", "").fluentPut("status", 1).fluentPut("gender", p.getIntValue("gender"));
            if (p.getString("openId") != null && !p.getString("openId").isEmpty()) {
                user.put("open_id", p.getString("weiboType") + ":" + p.getString("openId"));
            }
            users.add(user);
            return session(s, user);
        });
        // registration's proposed avatar: the site's default, a picture this stand-in serves
        s.on("user/default-avatar", c -> new JSONObject().fluentPut("avatar_url", s.state.getString("default_avatar")));
        s.on("user/third-login", c -> {
            String openId = c.params.getString("weiboType") + ":" + c.params.getString("openId");
            for (Object o : s.state.getJSONArray("users")) {
                if (openIds((JSONObject) o).contains(openId)) {
                    return session(s, (JSONObject) o);
                }
            }
            throw new BackendServer.ApiError(1008, "请先绑定账号");
        });
        s.on("user/bind-platform-account", c -> {
            JSONObject user = byName(s, c.params.getString("username"));
            login(s, user, c.params.getString("password"));
            user.put("open_id", c.params.getString("weibotype") + ":" + c.params.getString("openid"));
            return session(s, user);
        });
        s.on("user/find-pwd", c -> {
            String phone = c.params.getString("phone");
            JSONObject user = byPhone(s, phone);
            if (user == null || !"verified".equals(s.state.getJSONObject("codes").remove(phone))) {
                throw new BackendServer.ApiError(1, "请先验证手机号");
            }
            user.put("password", c.params.getString("password"));
            return new JSONObject();
        });
        s.on("user/send-my-verify-code", c -> sendCode(s, s.user(c.uid).getString("phone")));
        // changing a bound phone: the code sent to it (user/send-my-verify-code) is checked first
        s.on("user/verify-my-phone-code", c -> {
            String phone = s.user(c.uid).getString("phone");
            checkCode(s, phone, c.params.getString("code"));
            s.state.getJSONObject("codes").remove(phone);
            return new JSONObject();
        });
        // binds (type 0) or unbinds (type 1) a platform's sign-in (third 1 QQ, 2 WeChat, 3 Weibo); the account keeps its
        // sign-ins in open_id as "Platform:openid", comma-separated, which user/third-login and wallet/third-party read
        s.on("user/bind-third-platform", c -> {
            JSONObject user = s.user(c.uid);
            String platform = new String[]{"QQ", "Wechat", "SinaWeibo"}[c.params.getIntValue("third") - 1];
            List<String> bound = new ArrayList<>(openIds(user));
            bound.removeIf(id -> id.startsWith(platform + ":"));
            if (c.params.getIntValue("type") == 0) {
                String openId = platform + ":" + c.params.getString("openid");
                for (Object o : s.state.getJSONArray("users")) {
                    if (o != user && openIds((JSONObject) o).contains(openId)) {
                        throw new BackendServer.ApiError(1, "该账号已绑定其他用户");
                    }
                }
                bound.add(openId);
            }
            user.put("open_id", String.join(",", bound));
            return new JSONObject();
        });
        s.on("user/reset-pwd", c -> {
            JSONObject user = s.user(c.uid);
            checkCode(s, user.getString("phone"), c.params.getString("sms_code"));
            s.state.getJSONObject("codes").remove(user.getString("phone"));
            user.put("password", c.params.getString("pwd"));
            return new JSONObject();
        });
        s.on("user/allow-open-image-verifycode", c -> new JSONObject().fluentPut("open", 0));
        s.on("user/national-mobile", c -> {
            JSONArray list = new JSONArray();
            String letter = "";
            for (Object o : s.state.getJSONArray("countries")) {
                JSONObject country = (JSONObject) o;
                if (!country.getString("letter").equals(letter)) {
                    letter = country.getString("letter");
                    list.add(new JSONObject().fluentPut("letter", letter));
                }
                list.add(new JSONObject().fluentPut("countryEntity", new JSONObject().fluentPut("country", country.getString("country"))
                        .fluentPut("mobile_prefix", country.getString("mobile_prefix"))));
            }
            return list;
        });
    }

    private static JSONObject login(BackendServer s, JSONObject user, String password) throws BackendServer.ApiError {
        if (user == null) {
            throw new BackendServer.ApiError(1, "用户不存在");
        }
        if (user.getString("password").isEmpty() || !user.getString("password").equals(password)) {
            throw new BackendServer.ApiError(2, "密码错误");
        }
        return session(s, user);
    }

    /** Opens a session; its login_token and uid sign the user's later requests. */
    private static JSONObject session(BackendServer s, JSONObject user) {
        int token = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        s.state.getJSONObject("sessions").put(String.valueOf(token), user.getString("uid"));
        return new JSONObject().fluentPut("uid", user.getIntValue("uid")).fluentPut("username", user.getString("username"))
                .fluentPut("nickname", user.getOrDefault("nickname", user.getString("username"))).fluentPut("phone", user.getString("phone"))
                .fluentPut("faceurl", user.getString("avatar")).fluentPut("gender", user.getIntValue("gender")).fluentPut("login_token", token)
                .fluentPut("birthday", user.getOrDefault("birthday", "")).fluentPut("level", user.getOrDefault("level", "1")).fluentPut("sign", user.getOrDefault("sign", ""));
    }

    private static Object sendCode(BackendServer s, String phone) throws BackendServer.ApiError {
        if (phone == null || phone.isEmpty()) {
            throw new BackendServer.ApiError(1, "请输入手机号");
        }
        s.state.getJSONObject("codes").put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return new JSONObject();
    }

    private static void checkCode(BackendServer s, String phone, String code) throws BackendServer.ApiError {
        String sent = s.state.getJSONObject("codes").getString(phone);
        if (sent == null || !sent.equals(code)) {
            throw new BackendServer.ApiError(1, "验证码错误");
        }
    }

    /** The platform sign-ins an account is bound to ("Platform:openid"). */
    static List<String> openIds(JSONObject user) {
        String ids = user.getString("open_id");
        return ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    private static JSONObject byName(BackendServer s, String name) {
        for (Object o : s.state.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("username").equals(name) || name != null && name.equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject byPhone(BackendServer s, String phone) {
        for (Object o : s.state.getJSONArray("users")) {
            if (phone != null && phone.equals(((JSONObject) o).getString("phone"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
