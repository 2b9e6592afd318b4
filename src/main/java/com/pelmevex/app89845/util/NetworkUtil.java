package com.pelmevex.app89845.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmevex.app89845.MyApplication;

/**
 * The account type of the site (0 phone numbers, 1 email addresses, from the server's base
 * settings) under the names the login, register and bind screens use; the feature switches the
 * publish screens ask (FeatureChecker); and the current connection type.
 */
public class NetworkUtil {

    /** Bit 1 of a record-video request asks for sound. */
    public static final int FLAG_AUDIO = 1;

    public static int getAccountType() {
        return SettingsManager.getInstance().getAccountType();
    }

    public static int getNetworkType() { return getAccountType(); }

    public static int getLoginType() { return getAccountType(); }

    public static int getLoginMode() { return getAccountType(); }

    public static int getRegistType() { return getAccountType(); }

    public static int getRegisterType() { return getAccountType(); }

    public static int getVerifyType() { return getAccountType(); }

    public static int getBindType() { return getAccountType(); }

    public static int getType() { return getAccountType(); }

    public static int getAppType() { return getAccountType(); }

    public static boolean isEnabled(int feature) { return FeatureChecker.isEnabled(feature); }

    public static boolean isAvailable(int feature) { return FeatureChecker.isEnabled(feature); }

    public static boolean isVideoEnabled(int feature) { return FeatureChecker.isEnabled(feature); }

    public static boolean isNetworkAllowed(int feature) { return FeatureChecker.isEnabled(feature); }

    public static boolean isNetworkOk(int feature) { return FeatureChecker.isEnabled(feature); }

    public static boolean hasAudioFlag(int flagBits) {
        return (flagBits & FLAG_AUDIO) != 0;
    }

    /** True when the active connection is of the given ConnectivityManager type. */
    public static boolean hasNetworkType(int type) {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }
}
