/*
 * Opens the phone-based password recovery screen from any context; the enabled check returns true
 * for every context.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.Intent;

import com.pelmevex.app89845.activity.login.FindPasswordByPhoneActivity;

/**
 * The "forgot password" entries of the login and password screens.
 */
public class AccountUtil {

    public static boolean isForgetPasswordEnabled(Context context) {
        return true;
    }

    public static boolean canFindPassword(Context context) {
        return isForgetPasswordEnabled(context);
    }

    public static void openForgetPassword(Context context) {
        Intent intent = new Intent(context, FindPasswordByPhoneActivity.class);
        // Starting an activity from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFindPassword(Context context) {
        openForgetPassword(context);
    }
}
