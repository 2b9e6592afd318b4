/*
 * Starts sign-in with WeChat, QQ or Weibo. Each method builds a ThirdPartyLogin for one platform's
 * name, passing on the caller's context, activity and sso flag unchanged, and calls authorize at
 * once. Nothing is kept between calls.
 */
package com.pelmevex.app89845.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The newer login screens' third-party sign-in buttons, through ThirdPartyLogin.
 */
public class ThirdLoginUtil {

    public static void loginByWechat(Context context, Activity activity, boolean sso) {
        new ThirdPartyLogin(Wechat.NAME, context, sso, activity).authorize();
    }

    public static void loginByQQ(Context context, Activity activity, boolean sso) {
        new ThirdPartyLogin(QQ.NAME, context, sso, activity).authorize();
    }

    public static void loginByWeibo(Context context, Activity activity, boolean sso) {
        new ThirdPartyLogin(SinaWeibo.NAME, context, sso, activity).authorize();
    }
}
