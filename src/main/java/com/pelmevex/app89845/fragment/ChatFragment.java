/*
 * Chat tab screen. It holds a two-page ViewPager with contacts and messages, opens on the messages
 * page, and covers itself with a login overlay while no user is logged in. It subscribes to the
 * app event bus from initViews until onDestroyView, and to the chat SDK's message listener from
 * onResume until onStop. New, pass-through and recalled messages refresh the chat lists on the UI
 * thread. A settings popup is built lazily on first use and dims the window while shown. It offers
 * group creation, which goes through a server check, a QR scanner that needs camera permission, a
 * group list, and chat settings.
 */
package com.pelmevex.app89845.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.MyGroupActivity;
import com.pelmevex.app89845.activity.Chat.NewGroupActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.activity.Setting.SettingEMChatActivity;
import com.pelmevex.app89845.activity.photo.CaptureActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.GroupCanCreateEntity;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.fragment.chat.adapter.ChatPagerAdapter;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.TabFragmentFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.squareup.okhttp.Request;

import java.util.List;

public class ChatFragment extends BaseFragment2 implements View.OnClickListener {

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tool_bar) Toolbar tool_bar;
    @BindView(R.id.ll_nologin) LinearLayout ll_nologin;
    @BindView(R.id.btn_gologin) Button btn_gologin;
    @BindView(R.id.sdv_icon) SimpleDraweeView sdv_icon;
    @BindView(R.id.imv_chat_setting) ImageView imvChatSetting;
    @BindView(R.id.fragment_Chat) RelativeLayout fragment_Chat;
    @BindView(R.id.psts_tab) PagerSlidingTabStrip psts_tab;

    /**
     * popupWindow and settingView are created together on the first showSettingPopup call and
     * rebuilt only if either is null, so the listeners wired there are set once.
     */
    private PopupWindow popupWindow;
    private View settingView = null;
    private ProgressDialog progressDialog;
    /**
     * Created lazily in createGroup and reused for every later group-creation check.
     */
    private SocialApi<GroupCanCreateEntity> groupRequest;
    /**
     * Null until setupTabs runs inside initViews. refreshChatList, isCurrentTabEmpty and
     * refreshCurrentPage check for null before using it.
     */
    ChatPagerAdapter chatAdapter;
    @Override
    public void onDataLoad() {

    }

    @Override
    public void onSetupListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onReleaseResources() {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews, which runs again for each new view.
        MyApplication.getBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initViews() {
        // Registering here lets the onEventMainThread handlers receive IndexState and EmptyT
        // events. The matching unregister happens in onDestroyView.
        MyApplication.getBus().register(this);
           // Zero insets let the toolbar's custom content start at the very edge instead of after
           // the default content inset.
           tool_bar.setContentInsetsAbsolute(0, 0);
        btn_gologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        // Initial overlay state. onResume and both event handlers repeat this login check, so the
        // overlay follows later logins and logouts.
        if (UserSession.getInstance().isLoggedIn()) {
            ll_nologin.setVisibility(View.GONE);
        } else {
            ll_nologin.setVisibility(View.VISIBLE);
        }
        // The avatar appears only while TabFragmentFactory.mineTabSelected is false. Its tap
        // handler casts the host to MainTabActivity, so this fragment must live inside that
        // activity.
        if (!TabFragmentFactory.mineTabSelected) {
            sdv_icon.setVisibility(View.VISIBLE);
            sdv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainTabActivity) (getActivity())).showshawdon();
                }
            });
            // The long press opens account management only for a logged-in user. It returns true
            // in both cases, which consumes the press so no click follows it.
            sdv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(context, ManagerAccountActivity.class);
                        context.startActivity(intent);
                    }
                    return true;
                }
            });
        } else {
            sdv_icon.setVisibility(View.GONE);
        }
        setupTabs();

        // The empty listener makes the overlay clickable, so taps on it are consumed and never
        // reach the tab content underneath.
        ll_nologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A logged-in user gets the settings popup; anyone else is sent to the login screen.
        imvChatSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    //打开聊天设置的菜单
                    showSettingPopup();
                } else {
                    Intent i = new Intent(context, LoginActivity.class);
                    startActivity(i);
                }
            }
        });

    }
    private void setupTabs() {
        // 178 of 255 alpha gives unselected tab titles the title color at about 70 percent
        // opacity.
        int tabColor = getResources().getColor(R.color.color_top_title);
        psts_tab.setUnselectTextColor(Color.argb(178, Color.red(tabColor), Color.green(tabColor), Color.blue(tabColor)));

        // Page 0 is contacts and page 1 is messages. setCurrentItem(1) below therefore opens the
        // messages page first.
        String[] titles = new String[]{"通讯录", "消息"};
        chatAdapter = new ChatPagerAdapter(getChildFragmentManager(), titles);
        viewPager.setAdapter(chatAdapter);
        psts_tab.setViewPager(viewPager);
        viewPager.setCurrentItem(1);
        // Only page selection is forwarded, and onPageChanged has an empty body, so switching
        // pages triggers no extra work.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onPageChanged(int position) {
    }
    private void refreshIcon() {
        if (!TabFragmentFactory.mineTabSelected) {
            if (UserSession.getInstance().isLoggedIn()) {
                if (sdv_icon == null) {
                    LogUtils.logError("ChatFragment_setIcon","setIcon is null");
                } else {
                    LogUtils.logError("ChatFragment_setIcon","setIcon not null");
                    try {
                        // Prefixing "" makes a null face URL become the text "null" rather than
                        // passing null to Uri.parse. Load failures are caught and printed instead
                        // of crashing onResume.
                        ImageUtils.loadImage(sdv_icon, Uri.parse("" + UserSession.getInstance().getFaceUrl()));
                        sdv_icon.setColorFilter(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The null check matters because refreshIcon also runs from onResume, which can
                // happen when the view bindings are not set.
                if (ll_nologin != null)
                    ll_nologin.setVisibility(View.GONE);
            } else {
                try {
                    if (sdv_icon != null) {
                        String uri = "res://" + getActivity().getPackageName() + "/2131493245";
                        ImageUtils.loadImage(sdv_icon, Uri.parse(uri));
                        sdv_icon.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Adding the listener on resume and removing it in onStop means incoming messages refresh
        // the lists only while the fragment is started.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshIcon();
        if (ll_nologin != null) {
            if (UserSession.getInstance().isLoggedIn()) {
                ll_nologin.setVisibility(View.GONE);
            } else {
                ll_nologin.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Reloads all conversation history through the adapter. It does nothing before setupTabs has
     * created the adapter.
     */
    public void refreshChatList() {
        if (chatAdapter != null) {
            chatAdapter.refreshAllHistory();
        }
    }
    /**
     * SDK callbacks are not assumed to run on the main thread, so each refresh is posted with
     * runOnUiThread. The getActivity check skips the refresh once the fragment is detached. Only
     * received, pass-through and recalled messages refresh the lists; read, delivered and changed
     * events are ignored.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            if (ChatFragment.this.getActivity() != null) {
                ChatFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshChatList();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            if (ChatFragment.this.getActivity() != null) {
                ChatFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshChatList();
                    }
                });
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            if (ChatFragment.this.getActivity() != null) {
                ChatFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshChatList();
                    }
                });
            }
        }


        @Override
        public void onMessageChanged(EMMessage message, Object change) {

            //消息状态变动
        }
    };
    /**
     * Reloads the contacts page. Unlike the other adapter callers it does not check chatAdapter,
     * so it must only be called after initViews.
     */
    public void refreshAdapter(){
        chatAdapter.refreshContacts();
    }
    /**
     * Returns the adapter's isContactsActive result, or false when the tabs have not been set up
     * yet.
     */
    public boolean isCurrentTabEmpty(){
        if (chatAdapter!=null){
            return chatAdapter.isContactsActive();
        }
        return false;
    }
    /**
     * Both event handlers re-run the login check, so a login or logout elsewhere updates the
     * overlay without waiting for onResume.
     */
    public void onEventMainThread(IndexState indexState) {
        if (UserSession.getInstance().isLoggedIn()) {
            ll_nologin.setVisibility(View.GONE);
        } else {
            ll_nologin.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EmptyT emptyT) {
        if (UserSession.getInstance().isLoggedIn()) {
            ll_nologin.setVisibility(View.GONE);
        } else {
            ll_nologin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Refreshes only the page currently shown, by its index (0 is contacts, 1 is messages). Any
     * exception is caught and printed.
     */
    @Override
    public void refreshCurrentPage() {
        try {
            if (chatAdapter != null) {
                if (viewPager != null)
                    chatAdapter.refreshPageAt(viewPager.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示菜单设置
     */
    private void showSettingPopup() {
        // The popup is built only once. Its visibility settings, such as the create-group switch
        // below, are read at that first build and not re-read on later shows.
        if (popupWindow == null || settingView == null) {
            settingView = getLayoutInflater().inflate(R.layout.popup_chat_setting, null);
            LinearLayout llCreateGroup = (LinearLayout) settingView.findViewById(R.id.ll_create_group);
            LinearLayout llScan = (LinearLayout) settingView.findViewById(R.id.ll_scan);
            LinearLayout llGroup = (LinearLayout) settingView.findViewById(R.id.ll_chat_group);
            LinearLayout llSetting = (LinearLayout) settingView.findViewById(R.id.ll_chat_setting);

            popupWindow = new PopupWindow(settingView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popup_window_fade);
            // A background drawable, even a transparent one, combined with focusable and
            // outside-touchable settings lets a tap outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
            popupWindow.setFocusable(true);
            //设置点击窗口外边窗口消失
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // Showing the popup dims the window to 0.7, so every dismissal, including an outside
            // tap, restores full opacity here.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });

            // The create-group entry appears only when the settings switch equals 1. Any other
            // value hides it.
            if (SettingsManager.getInstance().getCreateGroupSwitch() == 1) {
                llCreateGroup.setVisibility(View.VISIBLE);
            } else {
                llCreateGroup.setVisibility(View.GONE);
            }
            llCreateGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is created once and reused. It is shown before
                    // createGroup starts the request and dismissed in either the success or the
                    // error callback.
                    if (progressDialog == null)
                        progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("正在加载中");
                    popupWindow.dismiss();
                    progressDialog.show();
                    createGroup();
                }
            });
            llScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If camera permission is already granted the scanner opens at once. Otherwise
                    // it opens only from onRequestPermissionsResult once access is granted. The
                    // popup is dismissed in both cases.
                    if (PermissionChecker.checkCameraPermissionFragment(getContext(), ChatFragment.this)) {
                        openScanner();
                    }
                    popupWindow.dismiss();
                }
            });
            llGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyGroupActivity.class);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            llSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, SettingEMChatActivity.class);
                    startActivity(i);
                    popupWindow.dismiss();
                }
            });
        }
        // The window is dimmed before the popup is shown below the settings icon. The dismiss
        // listener undoes the dimming.
        setWindowAlpha(0.7f);
        popupWindow.showAsDropDown(imvChatSetting);
    }
    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // Dismissing here, and on visibility-hint changes below, keeps the popup from lingering
        // after the fragment stops or its tab is switched away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置屏幕透明度 value:1表示完全不透明，0表示完全透明
     *
     * @param value
     */
    private void setWindowAlpha(float value) {
        // This changes the alpha of the whole activity window, not just this fragment. getActivity
        // must be non-null when it is called.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = value;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * 创建群组
     */
    private void createGroup() {
        if (groupRequest == null)
            groupRequest = new SocialApi<>();
        // The response is cast to GroupCanCreateEntity and handled in handleCanCreate. On error,
        // only the progress dialog is closed after the base callback runs.
        groupRequest.getGroupList(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCanCreate((GroupCanCreateEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int errorType) {
                super.onError(request, e, errorType);
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            public void handleCanCreate(GroupCanCreateEntity resultJson) {
                super.onSuccess(resultJson);
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                // A new-group screen opens only when ret is 0 and data is present. With ret 0 and
                // null data, a parse-error toast is shown. Any other ret value does nothing more
                // here.
                if (resultJson.getRet() == 0) {
                    if (resultJson.getData() != null) {
                        // The stored tempGroupAvatar is reset to an empty string before the
                        // new-group screen opens. The server's limit, max and now values are
                        // passed along as extras.
                        AppConfig.getInstance().putString("tempGroupAvatar", "");
                        Intent intent = new Intent(context, NewGroupActivity.class);
                        intent.putExtra("limit", resultJson.getData().getLimit());
                        intent.putExtra("max", resultJson.getData().getMax());
                        intent.putExtra("now", resultJson.getData().getNow());
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "服务器数据解析异常", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * 打开二维码扫描
     */
    private void openScanner() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // The scanner always starts with a type extra of 0.
        intent.putExtra("type", 0);
        startActivity(intent);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //处理授权回调
        if (requestCode == 125) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                Toast.makeText(getActivity(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
