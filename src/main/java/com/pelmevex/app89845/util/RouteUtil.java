/*
 * Forwards link-opening requests, under several names, to ScreenUtil.openDirect and passes its
 * result code back unchanged. It also reads the build's channel from the application's manifest
 * meta-data.
 */
package com.pelmevex.app89845.util;

import com.pelmevex.app89845.MyApplication;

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

    /**
     * Opens the link just as route does. A login screen appears only when needLogin is set and no
     * user is logged in.
     */
    public static int startLogin(Context context, String direct, boolean needLogin) { return route(context, direct, needLogin); }

    /** The build's channel: the manifest's UMENG_CHANNEL meta-data, "" without one. */
    public static String getChannel() {
        try {
            android.os.Bundle meta = MyApplication.getInstance().getPackageManager().getApplicationInfo(
                    MyApplication.getInstance().getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // An application with no meta-data leaves metaData null, which gives an empty string.
            // An absent key falls back to the default "".
            return meta == null ? "" : "" + meta.getString("UMENG_CHANNEL", "");
        } catch (Exception e) {
            // A failed package lookup gives an empty channel instead of throwing.
            return "";
        }
    }
}
