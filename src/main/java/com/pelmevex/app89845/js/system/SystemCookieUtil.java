/*
 * Does for the system WebView what CookieUtil does for X5, with the same cookie text and domain
 * check, but persists through CookieManager.flush instead of CookieSyncManager.
 */
package com.pelmevex.app89845.js.system;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.pelmevex.app89845.js.CookieUtil;

/**
 * 系统 WebView 的论坛登录 Cookie：登录后写入，退出登录时清除。
 */
public class SystemCookieUtil {

    public static void syncBBSCookie(Context context, String url, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = CookieUtil.bbsCookie();
        if (cookie != null) {
            cookieManager.setCookie(url, cookie);
        }
        // flush writes the in-memory cookies to storage so they outlive the app process.
        cookieManager.flush();
    }

    public static void removeCookie(Context context) {
        removeCookie();
    }

    public static void removeCookie() {
        // Passing null means no callback is told when the removal finishes.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static boolean getAllowdomainsIsEmpty() {
        return CookieUtil.getAllowdomainsIsEmpty();
    }
}
