/*
 * Drives the settings screen. Each row either opens another activity, sends a logged-out user to
 * login, or runs a local action: clearing chat history, clearing caches, checking for a new
 * version or logging out. initData inflates and binds the views, and initView sets the login label
 * and listeners. After that, the reward and account-management rows are shown or hidden from
 * SettingsManager and UserSession. Cache clearing runs on a background Thread and reports back
 * through cacheHandler on the main thread. The version check shares checkUpdateDialog across its
 * callbacks: onBefore shows it, and onError, onAfter and the success path dismiss it.
 */
package com.pelmevex.app89845.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.activity.Forum.ForumPublishActivity;
import com.pelmevex.app89845.activity.My.SetPrivateInfoActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.activity.Setting.SettingAccountActivity;
import com.pelmevex.app89845.activity.Setting.SettingAppFontSizeActivity;
import com.pelmevex.app89845.activity.Setting.SettingEMChatActivity;
import com.pelmevex.app89845.activity.Setting.SettingNotificationActivity;
import com.pelmevex.app89845.activity.Setting.SettingRewardActivity;
import com.pelmevex.app89845.activity.Setting.SettingVideoActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.CheckVersionEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PublicKeyUtil;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * Settings screen; most rows are handled in onClick, a few get their own listeners in
 * initListener.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    @BindView(R.id.tv_setting_login_or_logout)
    TextView tv_setting_login_or_logout;
    @BindView(R.id.setting_app_info)
    RelativeLayout setting_app_info;
    @BindView(R.id.setting_message)
    RelativeLayout setting_message;
    @BindView(R.id.setting_notification)
    RelativeLayout setting_notification;//通知推送设置
    @BindView(R.id.rl_setting_account)
    RelativeLayout rl_setting_account;//账号安全管理
    @BindView(R.id.setting_clear_cache)
    RelativeLayout setting_clear_cache;//清除缓冲
    @BindView(R.id.setting_clear_chat)
    RelativeLayout setting_clear_chat;//清空聊天记录
    @BindView(R.id.setting_font)
    RelativeLayout setting_font;//字体大小
    @BindView(R.id.setting_read_history)
    RelativeLayout setting_read_history;//浏览记录
    @BindView(R.id.setting_cache_num)
    TextView setting_cache_num;//缓存大小
    @BindView(R.id.setting_update)
    RelativeLayout setting_update;//检查更新
    @BindView(R.id.rl_setting_login_or_logout)
    RelativeLayout rl_setting_login_or_logout;//登出或者登录
    @BindView(R.id.setting_feed_back)
    RelativeLayout setting_feed_back;//意见反馈
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;//关闭
    @BindView(R.id.rl_setting_reward)
    RelativeLayout rl_setting_reward;//打赏相关
    @BindView(R.id.rl_setting_private)
    RelativeLayout rl_setting_private;//隐私信息管理
    @BindView(R.id.rl_setting_video)
    RelativeLayout rl_setting_video;//视频播放相关设置
    @BindView(R.id.rl_manage_account)
    RelativeLayout rl_manager_account;//账号与安全
    /**
     * Created lazily by the first checkVersion call and reused on later checks.
     */
    private MiscApi<CheckVersionEntity> versionRequest;
    /**
     * Spinner shown while the cache-clearing thread runs. cacheHandler dismisses it on message 1.
     */
    private ProgressDialog clearCacheDialog;
    /**
     * Built in initData. checkVersion's onBefore rebuilds it only if it is null.
     */
    private ProgressDialog checkUpdateDialog;
    private AlertDialog.Builder updateDialogBuilder;
    /**
     * Read from the IS_JOIN_MEET extra; it is 0 when the extra is absent.
     */
    private int isJoinMeet;
    /**
     * Rebuilt on every tap of tv_setting that reaches the public-key dialog.
     */
    android.support.v7.app.AlertDialog.Builder debugDialogBuilder;
    /**
     * Holds the most recent clear-cache thread. Each confirmed clear assigns and starts a new one.
     */
    Thread clearCacheThread;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // Binding must precede initView and initPublicKeyDebug, because both attach listeners to
        // bound views.
        ButterKnife.bind(this);
        setSlidrCanBack();
        isJoinMeet = getIntent().getIntExtra("IS_JOIN_MEET", 0);
        initView();
        // Runs after binding because it sets the click listener on tv_setting.
        initPublicKeyDebug();
        clearCacheDialog = new ProgressDialog(this);
        clearCacheDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        clearCacheDialog.setMessage("正在删除...");
        checkUpdateDialog = new ProgressDialog(this);
        checkUpdateDialog.setMessage(getString(R.string.check_update));
        //控制打赏显示隐藏
        if (SettingsManager.getInstance().getRewardSwitch() == 1) {
            rl_setting_reward.setVisibility(View.VISIBLE);
        } else {
            rl_setting_reward.setVisibility(View.GONE);
        }
        //控制账号与安全显示隐藏
        if (UserSession.getInstance().isLoggedIn()) {
            rl_manager_account.setVisibility(View.VISIBLE);
        } else {
            rl_manager_account.setVisibility(View.GONE);
        }
    }

    @Override
    protected void preCreateSetup() {

    }

    /**
     * Sets up the toolbar without its title and hides the cache size text. It then labels the
     * login row by the current login state and attaches all row listeners.
     */
    private void initView() {
        rl_setting_login_or_logout.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        // getSupportActionBar is non-null only because setSupportActionBar was called two lines
        // above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Stays GONE. cacheHandler's message 0 changes only its text, not its visibility.
        setting_cache_num.setVisibility(View.GONE);
        if (UserSession.getInstance().isLoggedIn()) {
            // The label is fixed at creation. The row's click case checks login state again rather
            // than trusting this text.
            tv_setting_login_or_logout.setText("退出当前帐号");
        } else {
            tv_setting_login_or_logout.setText("登录");
        }
        initListener();
    }

    /**
     * Four rows get their own anonymous listeners here. The rest, plus the login row set in
     * initView, share this activity's onClick, which switches on view id.
     */
    private void initListener() {
        rl_finish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setting_font.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingAppFontSizeActivity.class);
                startActivity(intent);
            }
        });
        setting_update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true lets a found update be shown in a dialog.
                checkVersion(true);
            }
        });
        setting_clear_chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login through goLogin, which also closes this
                // screen.
                if (UserSession.getInstance().isLoggedIn()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    builder.setMessage("将清空所有聊天记录");
                    builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Goes through every conversation the chat client holds and deletes
                            // each by id. The true argument also removes its messages.
                            for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations()
                                    .values()) {
                                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    // With cancelable off, the dialog closes only through its two buttons.
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    goLogin();
                }

            }
        });
        setting_app_info.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_feed_back.setOnClickListener(this);
        setting_read_history.setOnClickListener(this);
        setting_notification.setOnClickListener(this);
        setting_message.setOnClickListener(this);
        rl_setting_reward.setOnClickListener(this);
        rl_setting_video.setOnClickListener(this);
        rl_setting_private.setOnClickListener(this);
        rl_setting_account.setOnClickListener(this);
        rl_manager_account.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Tapping tv_setting shows the public key only when web-view debugging is enabled and the key
     * is non-empty. Otherwise the tap does nothing.
     */
    private void initPublicKeyDebug() {
        LogUtils.logError("setQfAdapters", "setData了了了了了了");
        LogUtils.logError("setData", "setData了了了了了了");
        tv_setting.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (MyApplication.getInstance().isWebViewDebug()) {
                    final String publicKey = PublicKeyUtil.getPublicKey(context);
                    if (!TextUtils.isEmpty(publicKey)) {
                        debugDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                        debugDialogBuilder.setTitle("公钥信息");
                        debugDialogBuilder.setMessage("" + publicKey);
                        debugDialogBuilder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Clipboard errors are caught and printed, so the dialog is
                                    // still dismissed afterwards.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("SignLabel", "" + publicKey));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }
                        });
                        debugDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        debugDialogBuilder.setCancelable(true);
                        debugDialogBuilder.create().show();
                    }
                }
            }
        });
    }


    /**
     * Shared handler for every row registered with this activity. An id without a case does
     * nothing. Unlike goLogin, the login redirects here leave this screen open underneath.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_notification:
                startActivity(new Intent(this, SettingNotificationActivity.class));
                break;
            case R.id.setting_message:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, SettingEMChatActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.setting_read_history:
                startActivity(new Intent(this, ViewHistoryActivity.class));
                break;
            case R.id.setting_app_info:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.setting_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.rl_setting_reward:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, SettingRewardActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_video:
                startActivity(new Intent(context, SettingVideoActivity.class));
                break;
            case R.id.rl_setting_account:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, SettingAccountActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_private:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, SetPrivateInfoActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.rl_setting_login_or_logout:
                // Logout needs confirmation in a ConfirmDialog2. logout is called before the
                // confirmation dialog is dismissed.
                if (UserSession.getInstance().isLoggedIn()) {
                    final ConfirmDialog2 dialog_tip = new ConfirmDialog2(SettingActivity.this);
                    dialog_tip.showMessage("确定要退出登录吗？", "确定", "取消");
                    dialog_tip.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击确定
                            logout();
                            dialog_tip.dismiss();
                        }
                    });
                    dialog_tip.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_tip.dismiss();
                        }
                    });
                } else {
                    goLogin();
                }
                break;
            case R.id.setting_feed_back:
                if (UserSession.getInstance().isLoggedIn()) {
                    // Feedback needs a loaded config and a non-empty forum id and name. If any is
                    // missing, the same failure toast is shown and nothing starts.
                    if (SettingsManager.getInstance().getConfig() != null) {
                        // String concatenation turns whatever getFeedbackFid returns into text
                        // before the emptiness check.
                        String fid = "" + SettingsManager.getInstance().getFeedbackFid();
                        String fname = SettingsManager.getInstance().getFeedbackFname();

                        if (StringUtils.isEmpty(fid) || StringUtils.isEmpty(fname)) {
                            Toast.makeText(
                                    SettingActivity.this,
                                    "意见反馈失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Starts the publish screen with the feedback forum's fid and fname as
                        // string extras. Any exception from starting it is caught and printed.
                        try {
                            Intent intent = new Intent(context,
                                    ForumPublishActivity.class);
                            intent.putExtra("fid", "" + fid);
                            intent.putExtra("fname", "" + fname);
                            context.startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        Toast.makeText(
                                SettingActivity.this,
                                "意见反馈失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent i = new Intent(context, LoginActivity.class);
                    context.startActivity(i);
                }
                break;
            case R.id.rl_manage_account:
                // Not gated on login here. The row itself is hidden in initData when no user is
                // logged in.
                startActivity(new Intent(context, ManagerAccountActivity.class));
                break;
        }
    }

    /**
     * Asks for confirmation first. On confirm it shows clearCacheDialog, starts a background
     * thread for the deletions and dismisses the confirmation. Cancel only dismisses.
     */
    private void showClearCacheDialog() {
        final ConfirmDialog2 dialog_tip = new ConfirmDialog2(SettingActivity.this);
        dialog_tip.showMessage("确定要清除缓存？", "确定", "取消");
        dialog_tip.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCacheDialog.show();
                // The deletions run off the main thread. The thread never touches views itself; it
                // signals completion through cacheHandler.
                clearCacheThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears Fresco's memory and disk caches first. Then it deletes files
                        // under the external pipeline cache folder, the app cache and the video
                        // cover directory.
                        ImagePipeline imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
                        imagePipeline.clearMemoryCaches();
                        imagePipeline.clearDiskCaches();
                        imagePipeline.clearCaches();
                        // The path is the external storage root, then the package name, then
                        // imagepipeline_cache. For this package that is
                        // root/com.pelmevex.app89845/imagepipeline_cache.
                        File cacheFile = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName()
                                , "imagepipeline_cache");
                        deleteFiles(cacheFile);
                        FileUtil.clearAppCache(context);
                        FileUtil.deleteDirectory(new File(AppConstants.videoCoverDir));
                        // The 1000 ms delay keeps the spinner up for at least one second after the
                        // work ends, then message 1 dismisses it.
                        cacheHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                });
                clearCacheThread.start();
                dialog_tip.dismiss();
            }
        });

        dialog_tip.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_tip.dismiss();
            }
        });
    }

    /**
     * Walks the tree depth first and deletes regular files only; directories themselves are left
     * in place. listFiles returns null for a missing path or a plain file, which ends that branch
     * without doing anything. Each delete result is logged.
     */
    private void deleteFiles(File file) {
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    deleteFiles(fileList[i]);
                } else {
                    boolean isSuccess = fileList[i].delete();
                    LogUtils.logWarning("isSuccess", "isSuccess:" + isSuccess);
                }
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * update views and dialogs.
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 expects its text under the "size" key of the message's data bundle.
                case 0:
                    String sizeStr = msg.getData().getString("size");
                    setting_cache_num.setText(sizeStr);
                    break;
                case 1:
                    // The isShowing check skips the dismiss when the spinner is already closed.
                    if (clearCacheDialog.isShowing()) {
                        clearCacheDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Opens login and finishes settings, so leaving the login screen does not return here.
     */
    private void goLogin() {
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Delegates to AccountManager.logout2. Only onSuccess3 closes this screen; onFailure keeps it
     * open and shows a toast, and onStart does nothing.
     */
    private void logout() {
        AccountManager.logout2(context, new AccountManager.AccountSwitchCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess3() {
                finish();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the fixed "331" argument, the versionName string resource and the installed version
     * code to MiscApi.reportVersion. The callbacks show and hide checkUpdateDialog around the
     * request.
     */
    private void checkVersion(final boolean isNeedShowDialog) {
        if (versionRequest == null) {
            versionRequest = new MiscApi<>();
        }
        versionRequest.reportVersion("331",
                ScreenUtil.getString(R.string.versionName), getVersionCode(), new BaseResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        try {
                            // If the dialog is missing, it is recreated before being shown. Any
                            // exception from creating or showing it is caught and printed, so the
                            // request goes on.
                            if (checkUpdateDialog == null) {
                                checkUpdateDialog = new ProgressDialog(SettingActivity.this);
                                checkUpdateDialog.setMessage(context.getString(R.string.check_update));
                            }
                            checkUpdateDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onVersionSuccess((CheckVersionEntity) response);
                    }

                    @Override
                    public void onError(Request request, Exception e, int errorCode) {
                        // Both guards are needed because onError, onAfter and onVersionSuccess can
                        // each try to close the same dialog.
                        if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                            checkUpdateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                            checkUpdateDialog.dismiss();
                        }
                    }

                    public void onVersionSuccess(final CheckVersionEntity response) {
                        super.onSuccess(response);
                        if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
                            checkUpdateDialog.dismiss();
                        }
                        // ret 0 builds the new-version dialog, but only when isNeedShowDialog is
                        // true. ret 10001 shows the server's text as a toast. Any other ret shows
                        // nothing.
                        if (response.getRet() == 0) {
                            if (isNeedShowDialog) {
                                updateDialogBuilder = new android.app.AlertDialog.Builder(SettingActivity.this);
                                updateDialogBuilder.setTitle("发现新版本");
                                updateDialogBuilder.setMessage("" + response.getData().getContent());
                                updateDialogBuilder.setPositiveButton("去更新",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // The "" prefix turns a null URL into the text
                                                    // "null" instead of passing null to Uri.parse.
                                                    Uri uri = Uri.parse("" + response.getData().getUrl());
                                                    // 打开浏览器
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    // The VIEW intent is started only if some activity
                                                    // can handle it, so startActivity does not throw
                                                    // ActivityNotFoundException.
                                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                                        startActivity(intent);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                dialog.dismiss();
                                            }
                                        }).setNegativeButton("取消", null);
                                // With cancelable off, only the update and cancel buttons close
                                // the dialog.
                                updateDialogBuilder.setCancelable(false);
                                updateDialogBuilder.create().show();
                            }
                        } else if (response.getRet() == 10001) {
                            Toast.makeText(context, "" + response.getText(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly, with no extra steps.
        finish();
    }

    /**
     * Returns the installed package's versionCode as a string, for example "12". If the package
     * lookup throws NameNotFoundException, it falls back to the versionCode string resource.
     */
    private String getVersionCode() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = ScreenUtil.getString(R.string.versionCode) + "";
        }
        return version;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the application bus after the base onDestroy has run.
        MyApplication.getBus().unregister(this);
    }
}
