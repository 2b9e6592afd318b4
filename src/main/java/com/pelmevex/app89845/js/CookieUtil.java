/*
 * Builds the forum login cookie from the user session and settings and writes it into the X5 web
 * view's cookie store, or clears that store. SystemCookieUtil reuses bbsCookie and the domain
 * check for the system web view.
 */
package com.pelmevex.app89845.js;

import android.content.Context;
import android.text.TextUtils;

import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 网页的论坛登录 Cookie：登录后写入，退出登录时清除。
 */
public class CookieUtil {

    public static void syncBBSCookie(Context context, String url, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Null when logged out or when the cookie name is empty; then nothing is written, but the
        // store is still synced.
        String cookie = bbsCookie();
        if (cookie != null) {
            cookieManager.setCookie(url, cookie);
        }
        CookieSyncManager.createInstance(context).sync();
    }

    public static void removeCookie(Context context) {
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.createInstance(context).sync();
    }

    /** 服务器尚未给出可写 Cookie 的域名时为 true。 */
    public static boolean getAllowdomainsIsEmpty() {
        return TextUtils.isEmpty(SettingsManager.getInstance().getCookieDomain());
    }

    /** 已登录时的论坛 Cookie（名=值; path=/），未登录为 null。 */
    public static String bbsCookie() {
        UserSession session = UserSession.getInstance();
        if (!session.isLoggedIn() || TextUtils.isEmpty(session.getBbsCookieName())) {
            return null;
        }
        // Example: prefix "bbs_", name "auth" and value "x1" give "bbs_auth=x1; path=/", so the
        // cookie covers every path of the url's host.
        return SettingsManager.getInstance().getCookiePrefix() + session.getBbsCookieName() + "="
                + session.getBbsCookieValue() + "; path=/";
    }
}
