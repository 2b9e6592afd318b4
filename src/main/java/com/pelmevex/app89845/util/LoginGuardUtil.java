/*
 * Routes the login, registration and agreement requests. Every login alias ends in
 * IntentLauncher.openLogin, and the no-argument forms use the application instance as context. The
 * agreement links come from SettingsManager's urls and open through ScreenUtil.openDirect.
 */
package com.pelmevex.app89845.util;

import android.content.Context;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.activity.login.RegistIdentifyPhoneActivity;

/**
 * The login and agreement links of the video and login screens.
 */
public class LoginGuardUtil {

    public static void toLogin(Context context) {
        IntentLauncher.openLogin(context);
    }

    public static void startLogin(Context context) { toLogin(context); }

    public static void goToLogin(Context context) { toLogin(context); }

    /**
     * Uses the application instance as context, for callers with no activity at hand.
     */
    public static void startLogin() { toLogin(MyApplication.getInstance()); }

    public static void toLogin() { startLogin(); }

    public static void openUrl(Context context, String url) {
        // needLogin is false so the policy pages open for users who are not logged in yet. An
        // empty url makes openDirect open nothing and return 1.
        ScreenUtil.openDirect(context, url, false);
    }

    public static void startRegister(Context context) {
        context.startActivity(new android.content.Intent(context, RegistIdentifyPhoneActivity.class));
    }

    public static void openPrivacyPolicy(Context context) {
        openUrl(context, SettingsManager.getInstance().getPrivacyUrl());
    }

    public static void showPrivacyPolicy(Context context) { openPrivacyPolicy(context); }

    public static void openServiceAgreement(Context context) {
        openUrl(context, SettingsManager.getInstance().getServiceUrl());
    }

    public static void showServiceAgreement(Context context) { openServiceAgreement(context); }
}
