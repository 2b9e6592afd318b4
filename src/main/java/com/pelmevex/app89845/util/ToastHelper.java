package com.pelmevex.app89845.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MyApplication;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.List;

import store.UserDataStore;

/**
 * Short toasts, and the newer login screens' accounts: the password logins saved on this device (AccountManager's),
 * the device's account limit, signing the current user out and saving a signed-in user.
 */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public interface ImLoginCallback {
        void onStart();

        void onFailure(String errorText);

        void onSuccess();
    }

    /** True when the device holds its most accounts, after telling the user. */
    public static boolean isRegisterIntercepted(Context context) {
        return AccountManager.checkDeviceLimit(context);
    }

    /** True when userName is a new account and the device holds its most accounts. */
    public static boolean isLoginIntercepted(Context context, String userName) {
        return AccountManager.checkLimitByUsername(context, userName);
    }

    public static List<UserLoginEntity> getLoginAccounts() {
        List<UserLoginEntity> accounts = new ArrayList<>();
        for (com.pelmevex.app89845.entity.login.UserLoginEntity login : AccountManager.getPasswordLogins()) {
            UserLoginEntity account = new UserLoginEntity();
            account.uid = login.getUid();
            account.userName = login.getUserName();
            account.decodeUserPassword = login.getUserPassword();
            accounts.add(account);
        }
        return accounts;
    }

    public static boolean isAccountExpired(int uid) {
        return AccountManager.isLoginExpired(uid);
    }

    public static void deleteAccount(int uid) {
        AccountManager.removeLogin(uid);
    }

    public static void logout(final ImLoginCallback callback) {
        AccountManager.logout2(MyApplication.getInstance(), new AccountManager.AccountSwitchCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    public static void saveLoginAccount(UserDataEntity account, String password) {
        AccountManager.savePasswordLogin(toAppUser(account), password);
    }

    /** Marks the saved login of uid as a password login (type null) or a third-party one of that type. */
    public static void saveLoginType(String type, int uid) {
        com.pelmevex.app89845.entity.login.UserLoginEntity login = AccountManager.getLoginByUid(uid);
        if (login != null) {
            login.setLoginType(type == null ? 1 : 3);
            login.save();
        }
    }

    public static void saveUserData(UserDataEntity account) {
        UserDataStore.getInstance().saveUser(account);
    }

    private static com.pelmevex.app89845.entity.UserDataEntity toAppUser(UserDataEntity account) {
        com.pelmevex.app89845.entity.UserDataEntity user = JSON.parseObject(JSON.toJSONString(account),
                com.pelmevex.app89845.entity.UserDataEntity.class);
        user.setUid(account.getUser_id());
        return user;
    }
}
