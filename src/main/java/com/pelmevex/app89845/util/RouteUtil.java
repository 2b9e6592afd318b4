package com.pelmevex.app89845.util;

import android.content.Context;

/**
 * The server's links under the names of the newer screens; ScreenUtil routes them.
 */
public class RouteUtil {

    public static int route(Context context, String direct, boolean needLogin) {
        return ScreenUtil.openDirect(context, direct, needLogin);
    }

    public static int open(Context context, String direct, boolean needLogin) { return route(context, direct, needLogin); }

    public static int openRoute(Context context, String direct, boolean needLogin) { return route(context, direct, needLogin); }

    public static int routeTo(Context context, String direct, boolean needLogin) { return route(context, direct, needLogin); }

    public static int openUrl(Context context, String url, boolean needLogin) { return route(context, url, needLogin); }

    public static int startLogin(Context context, String direct, boolean needLogin) { return route(context, direct, needLogin); }
}
