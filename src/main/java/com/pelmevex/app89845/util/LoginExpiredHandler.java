package com.pelmevex.app89845.util;

import android.content.Intent;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;

/**
 * The server's "login expired" answers (401, 2005, 2006, 2007): the stored user is dropped and
 * the main screen opens asking for a login.
 */
public class LoginExpiredHandler {

    public static void handle(int code) {
        UserSession.getInstance().clearUser();
        Intent intent = new Intent(MyApplication.getInstance(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("should_login", true);
        MyApplication.getInstance().startActivity(intent);
    }
}
