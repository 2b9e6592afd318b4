/*
 * Keeps a local table of the accounts that have signed in on this device, one UserLoginEntity row
 * per uid, and uses it to sign those accounts in again or out. Each save method tags the row with
 * a login type (0, 1, 2 or 3) and passes it to saveOrUpdateLogin. loginByType later reads that
 * type back to choose how to sign the account in again. The checkLimit methods read the same table
 * and block a new account once 300 rows exist. A successful re-login first logs the current user
 * out through logout2, then saves the row and calls onLoginSuccess. logout2 stamps the row's
 * logout time, and isLogoutExpired later reads it to turn down stale password and third-party
 * re-logins.
 */
package com.pelmevex.app89845.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.login.LoginSmsActivity;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.UsersEntity;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.entity.login.UserStatusEntity;
import com.pelmevex.app89845.event.CounterModel;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.LogoutEvent;
import com.pelmevex.app89845.js.CookieUtil;
import com.pelmevex.app89845.js.system.SystemCookieUtil;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.dialog.SingleButtonDialog;
import com.hyphenate.EMCallBack;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own: every method is static and works on the UserLoginEntity table and the
 * UserSession and MyApplication singletons.
 */
public class AccountManager {

    /**
     * Records a login of type 0 and keeps no password. loginByType answers this type by opening
     * LoginActivity rather than signing in silently.
     */
    public static void saveNormalLogin(UserDataEntity userDataEntity) {
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setLoginType(0);
        userLoginEntity.setUserName(userDataEntity.getUsername());
        userLoginEntity.setLoginTime(System.currentTimeMillis());
        userLoginEntity.setPhone(userDataEntity.getPhone());
        userLoginEntity.setAvatar(userDataEntity.getFaceurl());
        userLoginEntity.setUid(userDataEntity.getUid());
        userLoginEntity.setWrong(false);
        saveOrUpdateLogin(userLoginEntity);
    }

    /**
     * Type 1 keeps the password given by the caller, because loginWithPassword later resends it
     * from this row to AccountApi.loginByPassword.
     */
    public static void savePasswordLogin(UserDataEntity userDataEntity, String userPassword) {
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setLoginType(1);
        userLoginEntity.setUserName(userDataEntity.getUsername());
        userLoginEntity.setUserPassword(userPassword);
        userLoginEntity.setLoginTime(System.currentTimeMillis());
        userLoginEntity.setPhone(userDataEntity.getPhone());
        userLoginEntity.setAvatar(userDataEntity.getFaceurl());
        userLoginEntity.setUid(userDataEntity.getUid());
        userLoginEntity.setWrong(false);
        saveOrUpdateLogin(userLoginEntity);
    }

    /**
     * Type 2 stores an empty password. It takes the phone from the argument rather than from
     * userDataEntity, so the number passed in is the one loginWithSms later hands to
     * LoginSmsActivity.
     */
    public static void saveSmsLogin(UserDataEntity userDataEntity, String phoneNum) {
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setLoginType(2);
        userLoginEntity.setUserPassword("");
        userLoginEntity.setUserName(userDataEntity.getUsername());
        userLoginEntity.setLoginTime(System.currentTimeMillis());
        userLoginEntity.setAvatar(userDataEntity.getFaceurl());
        userLoginEntity.setPhone(phoneNum);
        userLoginEntity.setUid(userDataEntity.getUid());
        saveOrUpdateLogin(userLoginEntity);
    }

    /**
     * Type 3 keeps openId, unionId and the provider type, the three values loginWithThirdParty
     * resends. It blanks the password.
     */
    public static void saveThirdPartyLogin(UserDataEntity userDataEntity, String thirdLoginType, String openID, String unionID) {
        UserLoginEntity userLoginEntity = new UserLoginEntity();
        userLoginEntity.setUserName(userDataEntity.getUsername());
        userLoginEntity.setLoginTime(System.currentTimeMillis());
        userLoginEntity.setUserPassword("");
        userLoginEntity.setLoginType(3);
        userLoginEntity.setOpenId(openID);
        userLoginEntity.setUnionId(unionID);
        userLoginEntity.setThirdLoginType(thirdLoginType);
        userLoginEntity.setAvatar(userDataEntity.getFaceurl());
        userLoginEntity.setPhone(userDataEntity.getPhone());
        userLoginEntity.setUid(userDataEntity.getUid());
        saveOrUpdateLogin(userLoginEntity);
    }

    /**
     * Upserts by uid: a stored row with the same uid is updated in place, otherwise the given
     * entity is inserted. Login type, name, time, avatar and phone are always copied; the switch
     * then copies only the fields that belong to the new type. Example: a uid stored as type 1
     * that now saves as type 0 falls to default, so its old password stays in the row while
     * loginType becomes 0. Fields never copied on update, such as the wrong flag and the logout
     * time, keep their stored values.
     */
    private static void saveOrUpdateLogin(UserLoginEntity userLoginEntity) {
        UserLoginEntity dbUserLoginEntity = new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", userLoginEntity.getUid())
                .executeSingle();
        if (dbUserLoginEntity != null) {
            dbUserLoginEntity.setLoginType(userLoginEntity.getLoginType());
            dbUserLoginEntity.setUserName(userLoginEntity.getUserName());
            dbUserLoginEntity.setLoginTime(userLoginEntity.getLoginTime());
            dbUserLoginEntity.setAvatar(userLoginEntity.getAvatar());
            dbUserLoginEntity.setPhone(userLoginEntity.getPhone());
            // Types 1, 2 and 3 all overwrite the password; types 2 and 3 overwrite it with the
            // empty string their save methods set. Type 2's phone copy repeats the common copy
            // above.
            switch (userLoginEntity.getLoginType()) {
                case 1:
                    dbUserLoginEntity.setUserPassword(userLoginEntity.getUserPassword());
                    break;
                case 2:
                    dbUserLoginEntity.setPhone(userLoginEntity.getPhone());
                    dbUserLoginEntity.setUserPassword(userLoginEntity.getUserPassword());
                    break;
                case 3:
                    dbUserLoginEntity.setThirdLoginType(userLoginEntity.getThirdLoginType());
                    dbUserLoginEntity.setOpenId(userLoginEntity.getOpenId());
                    dbUserLoginEntity.setUnionId(userLoginEntity.getUnionId());
                    dbUserLoginEntity.setUserPassword(userLoginEntity.getUserPassword());
                    break;
                default:
                    // Type 0 reaches this branch and only logs, so the fields specific to the
                    // earlier login type stay as they were.
                    LogUtils.logFormatted("");
                    break;
            }
            dbUserLoginEntity.save();
        } else {
            userLoginEntity.save();
        }
    }

    /**
     * Returns true only when no row has this username and the device is already full; in that case
     * the limit dialog has already been shown. An account already in the table can always be added
     * again. Example: with 300 rows and an unknown value it returns true; with a stored value it
     * returns false without counting. phoneNum is matched against the username column.
     */
    public static boolean checkLimitByUsername(Context context, String phoneNum) {
        // 第一步，先检查数据库有无同样账号相关记录
        UserLoginEntity userLoginEntity = new Select()
                .from(UserLoginEntity.class)
                .where("username = ?", phoneNum)
                .executeSingle();
        // 第二步，如果数据库不存在该条数据，检查是否超过限制，超过限制直接弹出提示窗
        if (userLoginEntity == null) {
            return checkDeviceLimit(context);
        } else return false;
    }

    /**
     * Applies the same rule as checkLimitByUsername, but looks for a row by openid, unionid and
     * thirdlogintype. The avatarUrl argument is the value compared with openid.
     */
    public static boolean checkLimitByThirdParty(Context context, String avatarUrl, String unionId, String type) {
        UserLoginEntity userLoginEntity = new Select()
                .from(UserLoginEntity.class)
                .where("openid = ?", avatarUrl)
                .where("unionid = ?", unionId)
                .where("thirdlogintype = ?", type)
                .executeSingle();
        if (userLoginEntity == null) {
            return checkDeviceLimit(context);
        } else return false;
    }

    /**
     * Applies the same rule, keyed on the phone column; canBindPhone forwards here.
     */
    public static boolean checkLimitByPhone(Context context, String phone) {
        UserLoginEntity userLoginEntity = new Select()
                .from(UserLoginEntity.class)
                .where("phone = ?", phone)
                .executeSingle();
        if (userLoginEntity == null) {
            return checkDeviceLimit(context);
        } else return false;
    }

    /**
     * 用于检测该设备是否已达上限，弹窗阻断
     */
    public static boolean checkDeviceLimit(Context context) {
        // Shows the dialog before returning true, so callers only need to stop their own flow. The
        // dialog's button just dismisses it.
        if (isDeviceFull()) {
            SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context)
                    .setTitle("\u8d26\u53f7\u4e0a\u9650\u63d0\u793a")
                    .setContent("\u6bcf\u53f0\u8bbe\u5907\u6700\u591a\u53ef\u540c\u65f6\u7ed1\u5b9a300\u4e2a\u8d26\u53f7")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleButtonDialog.dismiss();
                }
            });
            singleButtonDialog.show();
            return true;
        } else return false;
    }

    /**
     * Counts every stored row, of any login type, against the limit of 300. getAllLoginEntities
     * returns an empty list on a query error, so a failed query reads as not full.
     */
    private static boolean isDeviceFull() {
        List<UserLoginEntity> userLoginEntities = getAllLoginEntities();
        return userLoginEntities.size() >= 300;
    }

    /**
     * Returns only type 1 rows, newest login first. These are the accounts loginWithPassword can
     * sign in again from their stored password.
     */
    public static List<UserLoginEntity> getPasswordLogins() {
        return new Select()
                .from(UserLoginEntity.class)
                .where("logintype = ?", 1)
                .orderBy("logintime desc")
                .execute();
    }

    /**
     * Deletes the row found for this uid; an unknown uid changes nothing. Each deleted row makes
     * room under the 300 limit.
     */
    public static void removeLogin(int uid) {
        UserLoginEntity userLoginEntity =  new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", uid)
                .executeSingle();
        if (userLoginEntity != null) {
            userLoginEntity.delete();
        }
    }

    /**
     * Orders rows newest first by logintime. Any query exception is printed and turned into an
     * empty list, so callers get a list rather than null from here.
     */
    public static List<UserLoginEntity> getAllLoginEntities() {
        try {
            return new Select()
                    .from(UserLoginEntity.class)
                    .orderBy("logintime desc")
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 免密自动登录
     */
    public static void loginByType(final Context context, final UserLoginEntity loginEntity, final LoginCallback callback) {
        // Dispatches on the stored login type. Only types 1 and 3 report success or failure
        // through the callback. Type 2 calls onStart, so callback must be non-null for it, and
        // then nothing more. Type 0 never touches the callback, and unknown types are only logged.
        switch (loginEntity.getLoginType()) {
            case 0:
                // Type 0 keeps no credential, so the user is sent to LoginActivity. check_login is
                // false here, as it is on every LoginActivity launch in this class.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("check_login", false);
                context.startActivity(intent);
                break;
            case 1:
                loginWithPassword(context, loginEntity, callback);
                break;
            case 2:
                callback.onStart();
                loginWithSms(context, loginEntity.getPhone());
                break;
            case 3:
                loginWithThirdParty(context, loginEntity, callback);
                break;
            default:
                LogUtils.logObject("\u4e0d\u652f\u6301\u7684\u767b\u5f55\u7c7b\u578b");
        }
    }

    /**
     * 账号密码登录接口
     */
    private static void loginWithPassword(final Context context, final UserLoginEntity loginEntity, final LoginCallback callback) {
        // A row whose logout is too old is turned down before any network call. The caller gets
        // onFailure at once, and the dialog's button opens LoginActivity with the stored name as
        // the username extra.
        boolean isExpired = isLogoutExpired(loginEntity.getLogoutTime());
        if (isExpired) {
            if (callback != null) {
                callback.onFailure("");
            }
            SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context);
            singleButtonDialog
                    .setTitle("")
                    .setContent("")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            singleButtonDialog.show();
            singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleButtonDialog.dismiss();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", loginEntity.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                }
            });
        } else {
            // Once a ret 2 answer has set the wrong flag, this entity goes straight to the same
            // dialog and failure without contacting the server.
            boolean isWrong = loginEntity.isWrong();
            if (!isWrong) {
                AccountApi accountApi = new AccountApi();
                // Resends the stored username and password; the answer arrives asynchronously in
                // the callback below.
                accountApi.loginByPassword(loginEntity.getUserName(), loginEntity.getUserPassword(),
                        new BaseResultCallback<UsersEntity>() {
                            @Override
                            public void onSuccess(UsersEntity result) {
                                // Routes the result through onResult, whose super.onSuccess call
                                // keeps the base class handling before the ret code is read.
                                onResult(result);
                            }

                            @Override
                            public void onBefore(com.squareup.okhttp.Request request) {
                                super.onBefore(request);
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                            }

                            @Override
                            public void onError(com.squareup.okhttp.Request request, Exception e, int errorNo) {
                                super.onError(request, e, errorNo);
                                if (callback != null) {
                                    callback.onFailure("");
                                }
                            }

                            public void onResult(final UsersEntity result) {
                                super.onSuccess(result);
                                // On ret 0 the current session is logged out first. The new
                                // account is then saved and made current whether that logout
                                // succeeds or fails, so a failed logout never blocks the switch.
                                // Unlike the third-party path, this logout runs even when no one
                                // is logged in.
                                if (result.getRet() == 0) {
                                    logout2(context, new AccountSwitchCallback() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess3() {
                                            // Saving refreshes the row's login time and keeps it
                                            // as type 1, so the account stays in
                                            // getPasswordLogins. This runs after logout2 has
                                            // finished, before onLoginSuccess.
                                            savePasswordLogin(result.getData(), loginEntity.getUserPassword());
                                            onLoginSuccess(context, result);

                                            if (callback != null) {
                                                callback.onSuccess2();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            savePasswordLogin(result.getData(), loginEntity.getUserPassword());
                                            onLoginSuccess(context, result);

                                            if (callback != null) {
                                                callback.onSuccess2();
                                            }
                                        }
                                    });
                                } else if (result.getRet() == 2) {
                                    // On ret 2 the entity is flagged, so a later loginWithPassword
                                    // on the same object skips the network and shows the dialog
                                    // directly.
                                    loginEntity.setWrong(true);
                                    final SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context);
                                    singleButtonDialog
                                            .setTitle("")
                                            .setContent("")
                                            .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                                            .setButtonText("")
                                            .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                                    singleButtonDialog.show();
                                    singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            singleButtonDialog.dismiss();
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            intent.putExtra("username", loginEntity.getUserName());
                                            intent.putExtra("check_login", false);
                                            context.startActivity(intent);
                                        }
                                    });
                                    if (callback != null) {
                                        callback.onFailure("");
                                    }
                                } else if (result.getRet() == 4) {
                                    // ret 4 fails with an empty message and no dialog; any other
                                    // code passes the server's text to onFailure.
                                    if (callback != null) {
                                        callback.onFailure("");
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(result.getText());
                                    }
                                }
                            }
                        }
                );
            } else {
                SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context);
                singleButtonDialog
                        .setTitle("")
                        .setContent("")
                        .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                        .setButtonText("")
                        .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                singleButtonDialog.show();
                singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        singleButtonDialog.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("username", loginEntity.getUserName());
                        intent.putExtra("check_login", false);
                        context.startActivity(intent);
                    }
                });
                if (callback != null) {
                    callback.onFailure("");
                }
            }
        }
    }

    /**
     * 跳转短信登录界面
     */
    private static void loginWithSms(final Context context, final String phoneNum) {
        // Only shows a dialog. Its button opens LoginSmsActivity with the stored number as the
        // phone extra, then dismisses the dialog. The callback is not told any outcome.
        SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context);
        singleButtonDialog
                .setTitle("")
                .setContent("")
                .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                .setButtonText("")
                .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        singleButtonDialog.show();
        singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, LoginSmsActivity.class);
                intent.putExtra("phone", phoneNum);
                context.startActivity(intent);
                singleButtonDialog.dismiss();
            }
        });
    }

    /**
     * 第三方登录接口
     */
    private static void loginWithThirdParty(final Context context, final UserLoginEntity loginEntity, final LoginCallback callback) {
        // Uses the same expiry gate as loginWithPassword, but there is no wrong-flag check on this
        // path.
        boolean isExpired = isLogoutExpired(loginEntity.getLogoutTime());
        if (isExpired) {
            if (callback != null) {
                callback.onFailure("");
            }
            SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context);
            singleButtonDialog
                    .setTitle("")
                    .setContent("")
                    .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                    .setButtonText("")
                    .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
            singleButtonDialog.show();
            singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("username", loginEntity.getUserName());
                    intent.putExtra("check_login", false);
                    context.startActivity(intent);
                    singleButtonDialog.dismiss();
                }
            });
        } else {
            final AccountApi accountApi = new AccountApi();
            // Captured as finals before the asynchronous call, so the save after success uses
            // exactly the values that were sent.
            final String openID = loginEntity.getOpenId();
            final String thirdLoginType = loginEntity.getThirdLoginType();
            final String unionId = loginEntity.getUnionId();
            // Resends the stored openId, provider type and unionId; the answer arrives
            // asynchronously.
            accountApi.loginThirdParty(openID, thirdLoginType, unionId,
                    new BaseResultCallback<UsersEntity>() {
                        @Override
                        public void onSuccess(UsersEntity result) {
                            onResult(result);
                        }

                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e, int errorNo) {
                            super.onError(request, e, errorNo);
                            if (callback != null) {
                                callback.onFailure("");
                            }
                        }

                        public void onResult(final UsersEntity result) {
                            super.onSuccess(result);
                            if (result.getRet() == 0) {
                                // Logs out first only when a session exists. Either way the new
                                // account is saved and made current, even when the logout fails.
                                if (UserSession.getInstance().isLoggedIn()) {
                                    logout2(context, new AccountSwitchCallback() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess3() {
                                            saveThirdPartyLogin(result.getData(), thirdLoginType, openID, unionId);
                                            onLoginSuccess(context, result);

                                            if (callback != null) {
                                                callback.onSuccess2();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String error) {
                                            saveThirdPartyLogin(result.getData(), thirdLoginType, openID, unionId);
                                            onLoginSuccess(context, result);

                                            if (callback != null) {
                                                callback.onSuccess2();
                                            }
                                        }
                                    });
                                } else {
                                    saveThirdPartyLogin(result.getData(), thirdLoginType, openID, unionId);
                                    onLoginSuccess(context, result);

                                    if (callback != null) {
                                        callback.onSuccess2();
                                    }
                                }
                            } else if (result.getRet() == 4) {
                                if (callback != null) {
                                    callback.onFailure("");
                                }
                            } else if (result.getRet() == 1008) {
                                // On ret 1008 a dialog is shown whose button opens LoginActivity
                                // with the stored name, and the caller gets an empty failure.
                                final SingleButtonDialog singleButtonDialog = SingleButtonDialog.create(context);
                                singleButtonDialog
                                        .setTitle("")
                                        .setContent("")
                                        .setContentColor(ContextCompat.getColor(context, R.color.color_account_dialog_content))
                                        .setButtonText("")
                                        .setButtonTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
                                singleButtonDialog.show();
                                singleButtonDialog.setButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Intent intent = new Intent(context, LoginActivity.class);
                                        intent.putExtra("username", loginEntity.getUserName());
                                        intent.putExtra("check_login", false);
                                        context.startActivity(intent);
                                        singleButtonDialog.dismiss();
                                    }
                                });
                                if (callback != null) {
                                    callback.onFailure("");
                                }
                            } else {
                                // Any other code shows the server text in a toast and also passes
                                // it to onFailure.
                                Toast.makeText(context, "" + result.getText(), Toast.LENGTH_SHORT).show();
                                if (callback != null) {
                                    callback.onFailure(result.getText());
                                }
                            }
                        }

                    }
            );
        }
    }

    /**
     * 退出当前账号
     */
    public static void logout2(final Context context, final AccountSwitchCallback callback) {
        // onStart is called synchronously; MyApplication.logout then runs asynchronously and
        // reports back through EMCallBack. Only its onSuccess clears local state. On onError the
        // session is left as it was and the caller gets onFailure.
        callback.onStart();
        MyApplication.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // All cleanup steps share one try block, so an exception in any of them skips the
                // rest, including onSuccess3.
                try {
                    CookieUtil.removeCookie(context);
                    SystemCookieUtil.removeCookie(context);

                    try {
                        // Removes the push alias keyed by UserSession's uid, which is read here
                        // before clearUser runs below. A reported failure is only logged, and a
                        // thrown exception is ignored so that cleanup goes on.
                        MyApplication.getInstance().getmPushAgent().deleteAlias(UserSession.getInstance().getUid() + "", "kUMessageAliasTypeUserId", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                if (!isSuccess) {
                                    if (message != null) {
                                        Log.e("accountManager", "removeAlias--->" + message);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {

                    }

                    // 向服务器上报用户状态
                    fetchUserStatus(0);

                    // markLogout needs the uid, so it runs before clearUser. The logout time it
                    // stamps is what isLogoutExpired later checks.
                    markLogout(UserSession.getInstance().getUid());
                    UserSession.getInstance().clearUser();
                    SettingsManager.getInstance().clearSettings();
                    MyApplication.getInstance().getParentForumsList().clear();

                    // LogoutEvent is posted only after the session, settings and forum list have
                    // been cleared, so subscribers see the cleared state.
                    MyApplication.getBus().post(new LogoutEvent());
                    MyApplication.mTags.clear();

                    // onSuccess3 comes last. The re-login paths rely on this to save the next
                    // account only after the old one is cleared.
                    callback.onSuccess3();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String error) {
                callback.onFailure("\u9000\u51fa\u767b\u5f55\u5931\u8d25");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Stamps the current time as the row's logout time; an unknown uid changes nothing.
     */
    public static void markLogout(int uid) {
        UserLoginEntity userLoginEntity = new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", uid)
                .executeSingle();
        if (userLoginEntity != null) {
            userLoginEntity.setLogoutTime(System.currentTimeMillis());
            userLoginEntity.save();
        }
    }

    /**
     * Returns the row found for this uid, or null when none matches.
     */
    public static UserLoginEntity getLoginByUid(int uid) {
        return new Select()
                .from(UserLoginEntity.class)
                .where("uid = ?", uid)
                .executeSingle();
    }

    /**
     * @param logoutTime 判断该用户是否退出过久，超过90天
     * @return true: 超过90天
     */
    private static boolean isLogoutExpired(long logoutTime) {
        // The milliseconds since logout are turned into days by DateUtil.toDays and cast to int
        // before being compared with DateUtil.getDays(90). The test is strict, so a value equal to
        // the limit is not expired.
        int logoutDays = (int) DateUtil.toDays(System.currentTimeMillis() - logoutTime);
        return logoutDays > DateUtil.getDays(90);
    }

    public static boolean isLoginExpired(int uid) {
        UserLoginEntity userLoginEntity = getLoginByUid(uid);
        // A uid with no stored row counts as expired, as does one whose logout is older than the
        // limit.
        return userLoginEntity == null || isLogoutExpired(userLoginEntity.getLogoutTime());
    }

    /**
     * Works as fire and forget: the response goes to the base callback and is otherwise ignored.
     * logout2 calls this with status 0.
     */
    private static void fetchUserStatus(int status) {
        final AccountApi accountApi = new AccountApi();
        accountApi.updateStatus(status, new BaseResultCallback<UserStatusEntity>() {
            @Override
            public void onSuccess(UserStatusEntity result) {
                onResult(result);
            }

            public void onResult(final UserStatusEntity result) {
                super.onSuccess(result);
            }

        });
    }

    /**
     * Clears the previous user's settings, cookies, forum list and session before saving the new
     * data, so the old account's state is dropped first. result.getData() must be non-null. It is
     * saved, and then its uid and has_received count are posted in an IndexState on the bus.
     */
    public static void onLoginSuccess(Context context, UsersEntity result) {
        SettingsManager.getInstance().clearSettings();
        CookieUtil.removeCookie(context);
        SystemCookieUtil.removeCookie(context);
        MyApplication.getInstance().getParentForumsList().clear();
        UserSession.getInstance().clearUser();

        result.getData().save();
        // Notify user is logged in!!!
        IndexState indexState = new IndexState();
        indexState.setIndex(result.getData().getUid());
        indexState.setCount(result.getData().getHas_received());
        MyApplication.getBus().post(indexState);
    }

    /**
     * Acts only when a user is logged in and a row exists for the uid. It copies the session's
     * face URL into the row, then posts a CounterModel whose count carries the uid.
     */
    public static void refreshAvatar() {
        if (UserSession.getInstance().isLoggedIn()) {
            UserLoginEntity userLoginEntity = getLoginByUid(UserSession.getInstance().getUid());
            if (userLoginEntity != null) {
                userLoginEntity.setAvatar(UserSession.getInstance().getFaceUrl());
                userLoginEntity.save();

                // 通知用户头像更新
                CounterModel counterModel = new CounterModel();
                counterModel.setCount(UserSession.getInstance().getUid());
                MyApplication.getBus().post(counterModel);
            }
        }
    }

    /**
     * Offers two ways out of the current session, and both log out through logout2 behind a
     * spinner. The spinner is dismissed 1000 ms after logout2 reports back, whether it succeeded
     * or failed. The nickname is read before any logout because logout2 clears UserSession; the
     * second button then opens LoginActivity with it. new Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public static void showRelogin(final Context context, String username) {
        final String nickname = UserSession.getInstance().getNickname();
        final Handler handler = new Handler();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");
        final ConfirmDialog2 dialog = new ConfirmDialog2(context);

        // username is used only as the dialog's content text.
        dialog.setContent(username, "", "");
        dialog.getContentView().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_content));
        dialog.getFirstButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        dialog.getFirstButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The first button logs out without opening any screen afterwards.
                logout2(context, new AccountSwitchCallback() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess3() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String error) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        }, 1000);
                    }
                });
            }
        });
        dialog.getSecondButton().setTextColor(ContextCompat.getColor(context, R.color.color_account_dialog_confirm));
        dialog.getSecondButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The second button logs out and then opens LoginActivity, on failure as well as
                // on success.
                logout2(context, new AccountSwitchCallback() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess3() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("username", nickname);
                                intent.putExtra("check_login", false);
                                context.startActivity(intent);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFailure(String error) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("username", nickname);
                                intent.putExtra("check_login", false);
                                context.startActivity(intent);
                            }
                        }, 1000);
                    }
                });
            }
        });

    }

    /**
     * Listener for loginByType. AccountManager only ever calls onSuccess2, so an implementation
     * that overrides onSuccess is reached through the default.
     */
    public interface LoginCallback {
        void onStart();

        // Screens implement one of the two success names.
        default void onSuccess2() { onSuccess(); }

        default void onSuccess() { }

        void onFailure(String error);
    }

    /**
     * Listener for logout2, whose onStart is called synchronously before the logout begins.
     * AccountManager calls onSuccess3 and never calls onSuccess directly, so overriding either one
     * works.
     */
    public interface AccountSwitchCallback {
        void onStart();

        // Screens implement one of the two success names.
        default void onSuccess3() { onSuccess(); }

        default void onSuccess() { }

        void onFailure(String error);
    }

    // The names the screens call these by.
    public static boolean canBindPhone(Context context, String phone) { return checkLimitByPhone(context, phone); }

    /**
     * As with the other canBind methods, true means the limit dialog was shown and the account
     * cannot be added. False means the username is already stored or there is room.
     */
    public static boolean canBindUsername(Context context, String username) { return checkLimitByUsername(context, username); }

    public static boolean canBindThirdParty(Context context, String openId, String unionId, String type) {
        return checkLimitByThirdParty(context, openId, unionId, type);
    }

    /**
     * Returns rows newest first, and an empty list on a query error.
     */
    public static List<UserLoginEntity> getAccountList() { return getAllLoginEntities(); }

    public static UserLoginEntity getAccount(int uid) { return getLoginByUid(uid); }

    /**
     * Stores the user as login type 0.
     */
    public static void addAccount(UserDataEntity user) { saveNormalLogin(user); }

    public static void savePhoneLogin(UserDataEntity user, String phone) { saveSmsLogin(user, phone); }

    public static void saveThirdLoginInfo(UserDataEntity user, String type, String openId, String unionId) {
        saveThirdPartyLogin(user, type, openId, unionId);
    }

    /**
     * Clears the old session first, then saves and announces the new user.
     */
    public static void saveUser(Context context, UsersEntity result) { onLoginSuccess(context, result); }

    public static void logout(Context context, AccountSwitchCallback callback) { logout2(context, callback); }

    public static void logoutCurrentUser(Context context, AccountSwitchCallback callback) { logout2(context, callback); }

    /** The current user logs out first; the caller then logs in the other account. */
    public static void switchAccount(Context context, AccountSwitchCallback callback) { logout2(context, callback); }
}
