// Stand-in for com.qianfanyun.base.util.AccountUtil: the account options of the sign-in page: carrier one-click sign-in is a sign-in service not offered here; a forgotten password goes to the app's own find-password screen.
package com.qianfanyun.base.util;

import android.content.Context;
import android.content.Intent;
import com.pelmevex.app89845.activity.login.FindPasswordByPhoneActivity;

public class AccountUtil {

    public static boolean isOneClickLoginEnabled(Context context) { return false; }

    public static boolean isForgetPasswordVisible(Context context) { return true; }

    public static void startForgetPassword(Context context) {
        context.startActivity(new Intent(context, FindPasswordByPhoneActivity.class));
    }
}
