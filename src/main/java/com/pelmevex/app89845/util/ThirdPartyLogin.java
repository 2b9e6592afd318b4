/*
 * Drives a ShareSDK sign-in with the QQ, Wechat or SinaWeibo platform. authorize() asks the
 * platform for the user's profile, and the callbacks post code 2 (cancel), 3 (error) or 4 (profile
 * fetched) through UIHandler to handleMessage on this object. For code 4 the profile travels in a
 * Bundle: it goes to an external Handler if one was set, and otherwise to handleLoginResult.
 * handleLoginResult sends the open id, union id and login type to the account API, and the
 * returned ret code decides between finishing the login and opening a binding screen. One
 * ProgressDialog, shown from the constructor on, tracks each stage.
 */
package com.pelmevex.app89845.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmevex.app89845.activity.login.ThirdLoginBindPhoneActivity;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.UsersEntity;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ThirdPartyLogin implements Handler.Callback {
    private Platform platform;
    private Context context;
    private Activity activity;
    /**
     * Created in the constructor and reused for every message; showProgress and dismissProgress
     * are the only methods that show or hide it.
     */
    private ProgressDialog pd;
    /**
     * When set, a successful profile message is handed to this handler instead of being logged in
     * here.
     */
    private Handler handler;
    private AccountApi<UsersEntity> apiRequest;
    private boolean ssoEnabled = false;
    /**
     * Filled in by handleLoginResult from the platform name; it stays empty for any platform other
     * than the three it checks.
     */
    private String loginType = "";



    /**
     * The dialog is shown at once, so the caller is expected to call authorize() next. context
     * must be an Activity, because handleMessage and the ret 1008 path cast it to one.
     */
    public ThirdPartyLogin(String plat, Context context, boolean ssoEnabled,Activity activity) {
        this.platform = ShareSDK.getPlatform(plat);
        this.context = context;
        this.activity = activity;
        pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        apiRequest = new AccountApi<UsersEntity>();
        this.ssoEnabled = ssoEnabled;

        showProgress("正在授权...");
    }

    /**
     * The listener is registered before showUser(null) requests the profile, so no callback is
     * missed. Only ACTION_USER_INFOR callbacks post a message; callbacks for other actions are
     * logged or ignored.
     */
    public void authorize() {

        // 设置授权结果回调
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform plat, int action, Throwable throwable) {


                Log.e("onError", "授权操作遇到错误"+throwable.getMessage());
                throwable.printStackTrace();
                if (action == Platform.ACTION_USER_INFOR) {
                    // The message goes through UIHandler to handleMessage, which closes the
                    // dialog, shows the toast and removes the account.
                    UIHandler.sendEmptyMessage(3, ThirdPartyLogin.this);
                }
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                LogUtils.logError("setPlatformActionListener", "onComplete");
                if (action == Platform.ACTION_USER_INFOR) {
                    LogUtils.logError("action==>", "8获取成功");
                    Message msg = new Message();
                    msg.what = 4;// 业务自定义常量
                    Bundle b = new Bundle();
                    b.putString("third_login_type", plat.getName());// 第三方平台账号
                    LogUtils.logError("plat==>", plat.getName() + "");

                    b.putString("third_login_open_id", plat.getDb().getUserId());// 第三方平台用户id
                    LogUtils.logError("id==>", plat.getDb().getUserId() + "");

                    b.putString("third_login_username", plat.getDb().getUserName());// 第三方平台用户名
                    LogUtils.logError("name==>", plat.getDb().getUserName() + "");
                    // For the QQ platform the avatar is taken from the raw response key
                    // figureurl_qq_2 rather than from the platform database.
                    if (plat.getName().equals(QQ.NAME)) {
                        b.putString("third_login_usericon", (String) res.get("figureurl_qq_2"));// 第三方平台用户头像
                    } else {
                        b.putString("third_login_usericon", plat.getDb().getUserIcon());// 第三方平台用户头像
                    }
                    LogUtils.logError("user_icon==>", plat.getDb().getUserIcon() + "");

                    StringBuffer buffer = new StringBuffer();

                    for (String key : res.keySet()) {
                        buffer.append(key);
                        buffer.append("\t");
                        buffer.append(res.get(key));
                        buffer.append("\n");
                    }

                    LogUtils.logError("onComplete----map===>", buffer.toString());

                    // A missing or empty unionid, gender or nickname becomes "", so readers get an
                    // empty string rather than null. A non-String value throws ClassCastException
                    // before any put runs, and then all three keys are left out of the bundle.
                    try {
                        String unionId = (String) res.get("unionid");
                        String gender = (String)res.get("gender");
                        String nickname = (String)res.get("nickname");

                        if(StringUtils.isEmpty(unionId)) {
                            unionId="";
                        }
                        if(StringUtils.isEmpty(nickname)) {
                            nickname="";
                        }
                        if(StringUtils.isEmpty(gender)) {
                            gender="";
                        }
                        b.putString("third_login_unionId", unionId);
                        b.putString("third_login_nickname", nickname);
                        b.putString("third_login_gender", gender);

                        LogUtils.logError("third_login_unionId", "==="+">" + unionId);
                        LogUtils.logError("third_login_nickname", "===" + ">" + nickname);
                        LogUtils.logError("third_login_gender", "===" + ">" + gender);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    msg.obj = b;

                    // The bundle is attached as msg.obj; handleMessage casts it back to a Bundle
                    // for code 4.
                    UIHandler.sendMessage(msg, ThirdPartyLogin.this);
                }
            }

            @Override
            public void onCancel(Platform plat, int action) {
                LogUtils.logError("onCancel", "授权操作取消");
                if (action == Platform.ACTION_USER_INFOR) {
                    UIHandler.sendEmptyMessage(2, ThirdPartyLogin.this);
                }
            }
        });

        platform.SSOSetting(ssoEnabled); // ssoEnabled是否使用网页授权的标志位
        platform.showUser(null);
    }

    /**
     * Every branch, unknown codes included, calls removeAccount(true), which clears the stored
     * authorization and local cache for this platform. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                // 取消
                dismissProgress();
                Toast.makeText(context, "授权操作已取消", Toast.LENGTH_SHORT).show();
                // 移除授权状态和本地缓存
                platform.removeAccount(true);
            }
            break;
            case 3: {
                // 错误
                dismissProgress();
                Toast.makeText(context, "授权操作遇到错误", Toast.LENGTH_SHORT).show();
                platform.removeAccount(true);
            }
            break;
            case 4: {
                // Without a handler, the login goes on only if the activity is not finishing; with
                // one, the same Message is forwarded and the dialog is closed here.
                if (handler == null) {
                    // 成功
                    if (!((Activity) context).isFinishing()) {
                        showProgress("授权成功，正在登录...");
                        this.handleLoginResult((Bundle) msg.obj);
                    }
                } else {
                    // 成功,交给handler处理
                    dismissProgress();
                    handler.sendMessage(msg);
                }

                platform.removeAccount(true);
            } break;
            default: {
                platform.removeAccount(true);
                break;
            }
        }
        return false;
    }


    /**
     * Any showing dialog is dismissed first, then the same dialog is shown again with the new
     * text.
     */
    private void showProgress(String msg) {
        this.dismissProgress();
        pd.setMessage(msg);
        pd.show();
    }

    public void dismissProgress() {
        if (this.pd != null && this.pd.isShowing()) {
            this.pd.dismiss();
        }
    }


    /**
     * Reads the fields that onComplete stored in the bundle, maps the platform name to the
     * server's login type, and asks AccountManager whether binding applies. When canBindThirdParty
     * returns true, only the dialog is closed and no request is sent.
     */
    private void handleLoginResult(Bundle b) {
        final String plat = b.getString("third_login_type");
        final String open_id = b.getString("third_login_open_id");
        final String unionId=b.getString("third_login_unionId");
        final String username=b.getString("third_login_username");
        final String nickname=b.getString("third_login_nickname");
        final String gender=b.getString("third_login_gender");
        final String usericon=b.getString("third_login_usericon");

        LogUtils.logError("ThirdPlatLogin", "nickname===>"+nickname);

        if (QQ.NAME.equals(plat)) {
            this.loginType = "qq";
        }else if (Wechat.NAME.equals(plat)) {
            this.loginType = "wechat";
        }else if (SinaWeibo.NAME.equals(plat)) {
            this.loginType = "sinaweibo";
        }
        if(AccountManager.canBindThirdParty(context,open_id,unionId,loginType)) {

            dismissProgress();
        }else {

            // onSuccess passes the parsed entity to onLoginResult, and onAfter closes the dialog.
            apiRequest.loginThirdParty(open_id, this.loginType, unionId,  new BaseResultCallback() {
                @Override
                public void onSuccess(Object resultEntity) {
                    onLoginResult((UsersEntity) resultEntity);
                }

                @Override
                public void onBefore(com.squareup.okhttp.Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    dismissProgress();
                }

                // ret 0 completes the login and ret 1008 opens a binding screen; any other ret
                // does nothing here.
                public void onLoginResult(final UsersEntity entity) {
                    super.onSuccess(entity);

                    if (entity.getRet() == 0) {


                        // When someone is already logged in, that session is logged out first. The
                        // logout's success and failure callbacks both save the new login, call
                        // onLoginSuccess and finish the activity, so a failed logout does not stop
                        // the sign-in.
                        if (UserSession.getInstance().isLoggedIn()) {
                            AccountManager.logout2(context, new AccountManager.AccountSwitchCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess3() {
                                    AccountManager.saveThirdPartyLogin(entity.getData(), loginType, open_id, unionId);
                                    AccountManager.onLoginSuccess(context, entity);
                                    activity.finish();
                                }

                                @Override
                                public void onFailure(String error) {
                                    AccountManager.saveThirdPartyLogin(entity.getData(), loginType, open_id, unionId);
                                    AccountManager.onLoginSuccess(context, entity);
                                    activity.finish();
                                }
                            });
                        } else {
                            AccountManager.saveThirdPartyLogin(entity.getData(), loginType, open_id, unionId);
                            AccountManager.onLoginSuccess(context, entity);
                            activity.finish();
                        }
                    } else if (entity.getRet() == 1008) { // 未绑定手机号或昵称,跳转到绑定手机号或昵称页面
                        // A bind mode of 1 opens the phone-binding screen and any other value
                        // opens the fill-user-info screen. The extras use the same keys as the
                        // bundle, but third_login_type now holds the server login type rather than
                        // the platform name.
                        final Activity mContext=((Activity) context);
                        Intent intent;
                        if(SettingsManager.getInstance().getThirdLoginBindMode()==1) {
                            intent = new Intent(context, ThirdLoginBindPhoneActivity.class);
                        }else {
                            intent = new Intent(context, com.pelmevex.app89845.activity.login.ThirdLoginFillUserInfoActivity.class);
                        }

                        intent.putExtra("third_login_open_id",open_id);
                        intent.putExtra("third_login_type",loginType);
                        intent.putExtra("third_login_username",username);
                        intent.putExtra("third_login_unionId",unionId);
                        intent.putExtra("third_login_nickname",nickname);
                        intent.putExtra("third_login_gender",gender);
                        intent.putExtra("third_login_usericon",usericon);

                        // The server's message text is shown before the activity switches screens,
                        // and the current activity is finished after the new one starts.
                        Toast.makeText(context, entity.getText()+"", Toast.LENGTH_SHORT).show();
                        mContext.startActivity(intent);
                        mContext.finish();
                    }
                }

                @Override
                public void onError(com.squareup.okhttp.Request request, Exception e, int errorNo) {
                    Toast.makeText(context, "登录失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Takes effect only if it is called before the code 4 message reaches handleMessage.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
