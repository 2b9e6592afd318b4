package com.pelmevex.app89845.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * A third-party sign-in named by its Umeng platform (WeChat), through ThirdPartyLogin; release
 * closes its progress dialog.
 */
public class SsoLogin {

    private final ThirdPartyLogin login;

    public SsoLogin(SHARE_MEDIA media, Context context, boolean ssoDisabled, Activity activity) {
        login = new ThirdPartyLogin(Wechat.NAME, context, ssoDisabled, activity);
    }

    public void login() {
        login.authorize();
    }

    public void release() {
        login.dismissProgress();
    }
}
