/*
 * Turns a status and a data string into a JavaScript call of a function the page registered, and
 * runs it through either the system or the X5 web view; both overloads build the same string.
 */
package com.pelmevex.app89845.js;

import org.json.JSONObject;

/**
 * 回调网页：执行一段 JS，或以 functionName(status, data) 把结果交给网页登记的函数。
 */
public class FunctionCallback {

    public static void loadJavaScript(android.webkit.WebView webView, String js) {
        if (webView != null && js != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    public static void loadJavaScript(com.tencent.smtt.sdk.WebView webView, String js) {
        if (webView != null && js != null) {
            webView.loadUrl("javascript:" + js);
        }
    }

    public static void callBack(android.webkit.WebView webView, int status, String data, String functionName) {
        loadJavaScript(webView, call(status, data, functionName));
    }

    public static void callBack(com.tencent.smtt.sdk.WebView webView, int status, String data, String functionName) {
        loadJavaScript(webView, call(status, data, functionName));
    }

    private static String call(int status, String data, String functionName) {
        // A null or empty name yields null, which loadJavaScript skips, so no script runs.
        if (functionName == null || functionName.isEmpty()) {
            return null;
        }
        // quote escapes data into a JS string literal, and null data becomes "". Name "cb", status
        // 1 and data a"b give cb(1,"a\"b");
        return functionName + "(" + status + "," + JSONObject.quote(data == null ? "" : data) + ");";
    }
}
