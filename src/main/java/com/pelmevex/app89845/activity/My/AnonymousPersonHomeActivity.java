/*
 * Shows a personal or company home page built from a fixed JSON response. init(Bundle) binds the
 * views, init() reads the intent extras and builds the header adapter and loading dialog, and only
 * then does getData() parse the JSON and fill the header, title bar and tab pager. For a normal
 * user (is_user 1), applyExtInfo() copies the ext flags into fields that share(), initViewPager()
 * and the title code read later. updateContentVisibility() then chooses between the tab pager and
 * a no-data panel. Event-bus handlers registered in init() refresh the page or its names, and the
 * share dialog drives the blacklist requests.
 */
package com.pelmevex.app89845.activity.My;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.adapter.UserHeaderDelegateAdapter;
import com.pelmevex.app89845.activity.adapter.CompanyActivityPagerAdapter;
import com.pelmevex.app89845.entity.my.ResultUserCheckRelationEntity;
import com.pelmevex.app89845.fragment.person.AlbumFragment;
import com.pelmevex.app89845.fragment.person.BlendFragment;
import com.pelmevex.app89845.fragment.person.DataListFragment;
import com.pelmevex.app89845.webviewlibrary.SystemWebViewFragment;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.dialog.HiDialog;
import com.pelmevex.app89845.wedgit.dialog.ShareDialog;
import com.qianfan.qfim.core.ImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.NoDataEntity;
import com.qianfanyun.base.entity.PrivacyEntity;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.event.pai.PaiGreetEvent;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;
import com.qianfanyun.base.entity.pai.PaiChatEntity;
import com.qianfanyun.base.entity.webview.LocalShareEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.util.ResultHolder;
import com.qianfanyun.base.util.TintUtil;
import com.qianfanyun.base.wedgit.dialog.gift.GiftDialog;
import com.qianfanyun.base.wedgit.myscrolllayout.ScrollableHelper;
import com.qianfanyun.base.wedgit.myscrolllayout.ScrollableLayout;
import com.qianfanyun.base.wedgit.share.ShareItemClickListener;
import com.qianfanyun.skinlibrary.ConfigProvider;
import com.qianfanyun.skinlibrary.bean.config.Chat;
import com.qianfanyun.skinlibrary.bean.config.Global_icon;
import com.wangjing.androidwebview.CustomWebview;
import com.wangjing.utilslibrary.ColorUtil;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import dialog.ConfirmDialog;
import dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import api.DatingApi;

import request.BlacklistRequest;

import event.HeaderRefreshEvent;
import event.PersonHomeRefreshEvent;
import event.UsernameChangeEvent;

import remark.RemarkNameChangeEvent;

import retrofit2.Call;

import org.jetbrains.annotations.NotNull;
import account.UserManager;
import im.ImSender;
import callback.HttpCallback;
import network.RetrofitManager;
import statusbar.StatusBarUtil;

/**
 * 个人及企业主页
 */
public class AnonymousPersonHomeActivity extends BaseActivity {

    /**
     * Intent extra key for the viewed user's id; getData() only overwrites uid when the parsed ext
     * carries a user object.
     */
    public static final String USER_ID = "uid";
    public static final String BLACK_LIST = "BLACK_LIST";
    /**
     * Built from PersonHomeActivity's name rather than this class's, so PaiGreetEvents tagged with
     * that name are the ones this page acts on in onEvent(PaiGreetEvent).
     */
    public static final String TAG = PersonHomeActivity.class.getSimpleName();

    @BindView(R.id.tv_title_username)
    TextView tv_title_username;
    @BindView(R.id.tv_title_bakname)
    TextView tv_title_bakname;
    @BindView(R.id.icon_more)
    ImageView icon_more;
    @BindView(R.id.icon_arrow_left)
    ImageView icon_arrow_left;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.scrollableLayout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.view_active_company)
    LinearLayout ll_sayhi;
    @BindView(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @BindView(R.id.iv_black_msg)
    ImageView iv_black_msg;
    @BindView(R.id.tv_black_msg)
    TextView tv_black_msg;
    @BindView(R.id.cl_root)
    RelativeLayout cl_root;
    @BindView(R.id.fl_shop_container)
    FrameLayout flShopContainer;
    @BindView(R.id.space_company)
    View topSpace;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_title)
    LinearLayout rl_title;
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    @BindView(R.id.rv_header)
    RecyclerView rv_header;

    /**
     * Id of the profile being shown; compared with ownUid to decide own-page behaviour such as
     * report and blacklist entries and username updates.
     */
    public int uid;
    public UserHeaderDelegateAdapter headerAdapter;
    /**
     * Logged-in user's id, captured once in init().
     */
    public int ownUid;
    /**
     * 1 when the viewed user is in the viewer's blacklist; passed to the share dialog's local
     * entity as a boolean.
     */
    public int inBlacklist;
    public ConfirmDialog confirmDialog;
    public BlacklistRequest blacklistRequest;
    public ResultHolder<ResultUserCheckRelationEntity> relationResult;
    /**
     * Verb phrase set by updateBlacklist() and reused by its callback to build the success or
     * failure toast.
     */
    public String actionMsg = "";
    /**
     * Filled by whichever updateBlacklist() callback ran and shown once in onAfter().
     */
    public String toastMessage = "";
    public String ownHxId = "";
    public String hxId;
    public String avatar = "";
    public CompanyActivityEntity.ExtItemEntity.ShareBean shareBean;
    public List<CompanyActivityEntity.ExtItemEntity.TabsBean> tabs = new ArrayList<>();
    public boolean loaded = false;
    /**
     * Copied from ext.in_her_blacklist by applyExtInfo().
     */
    public int inHerBlacklist = 0;//不在黑名单
    /**
     * When true, updateContentVisibility() leaves the pager and no-data panel untouched;
     * onActivityResult sets it before reloading.
     */
    public boolean fromRefresh = false;
    public boolean pendingFlag = false;
    public boolean from24Active = false;
    public boolean fromTotalActive = false;
    public boolean fromZanActive = false;
    /**
     * Values read from the intent in init(); -1 means no list position was passed.
     */
    public int activePosition = -1;
    /**
     * Privacy settings from ext.home_page_privacy, passed on to the album tab's fragment; -1 until
     * applyExtInfo() runs.
     */
    public int userListWho = -1;
    public int userListHowLong = -1;

    // virtual layout
    public VirtualLayoutManager virtualLayoutManager;


    /**
     * Request code checked in onActivityResult to reload the page after the album screen returns
     * OK.
     */
    public static final int REQUEST_ALBUM_CODE = 1000; // 个人相册
    public static final int REQUEST_CODE_LIST = 291;
    /**
     * 是否已关注
     */
    public int isFollow;
    /**
     * 是否已被关注
     */
    public int isBeFollowed;
    /**
     * Copied from ext.is_service_account by applyExtInfo().
     */
    public int isServiceAccount;

    /**
     * Parsed data section of the last getData() call, used by the header adapter and
     * updateContentVisibility().
     */
    public CompanyActivityEntity.DataEntity dataEntity;

    /**
     * Opens the login screen with a PERSON_HOME marker extra; every action that needs a session
     * falls back to this.
     */
    private void openLogin() {
        Intent loginIntent = new Intent(mContext, LoginActivity.class);
        loginIntent.putExtra("PERSON_HOME", 1);
        mContext.startActivity(loginIntent);
    }


    /**
     * 普通用户为1，其他为企业
     */
    public int isUser;

    /**
     * Read from the "genear" intent extra in init(), default 0.
     */
    public int genear;
    /**
     * 1 sends editPersonInfo() to the edit screen with type 3; any other value opens the detail
     * screen.
     */
    public int isJoinMeet;
    public ProgressDialog tempDialog;
    public ProgressDialog blacklistDialog;
    /**
     * Created in init(); updateBlacklist() relies on it being non-null before it sets a message
     * and shows it.
     */
    public ProgressDialog loadingDialog;
    public PopupWindow popupWindow;
    public View popupView;

    /**
     * Parses a fixed JSON literal into CompanyActivityEntity and renders it. In that JSON ext.user
     * is null, is_user is 1, tabs is empty and head holds one type-140 item, so the user branch
     * runs and updateContentVisibility() shows the no-data panel with that item's text.
     */
    private void getData() {
        String json = "{\"data\":{\"top\":[{\"data\":{\"user\":{\"uid\":0,\"user_id\":0,\"avatar\":\"用户头像\",\"is_avatar_verify\":0,\"gender\":0,\"is_vip\":0,\"badges\":[],\"username\":\"用户名\",\"signature\":\"\",\"is_followed\":-1,\"direct\":\"\",\"tags\":{\"is_join_meet\":0,\"groups\":[]}},\"remark_name\":\"\",\"fans\":0,\"follows\":0,\"hot\":0,\"cover\":1,\"attach\":null,\"ip_city\":\"IP归属地：未知\",\"title\":\"\",\"sub_title\":\"\",\"show_title\":0,\"items\":[],\"desc_status\":0,\"desc_content\":\"\",\"desc_direct\":\"\"},\"type\":134,\"line\":3}],\"head\":[{\"data\":{\"type\":404,\"text\":\"对方设置了隐私保护，\\n您无法查看他的信息\"},\"type\":140,\"line\":0}],\"feed\":[],\"ext\":{\"share\":null,\"wxMiniProgram\":null,\"tabs\":[],\"in_her_blacklist\":0,\"in_blacklist\":0,\"login_uid\":0,\"is_service_account\":0,\"is_follow\":0,\"is_be_followed\":0,\"home_page_privacy\":{\"user_list_who\":0,\"user_list_how_long\":0},\"is_user\":1,\"is_join_meet\":0,\"user\":null,\"remark_name\":\"\",\"store_type\":\"\",\"is_logoff\":0},\"cursor\":0,\"cursors\":\"0\"},\"ret\":0,\"text\":\"\",\"hasaffair\":0,\"expire_at\":0,\"affair\":null}";
        CompanyActivityEntity entity = JSON.parseObject(json, CompanyActivityEntity.class);
        dataEntity = entity.getData();
        // The try guards only the user lookup; uid and hxId keep their previous values when ext
        // has no user.
        CompanyActivityEntity.ExtItemEntity ext = entity.getData().getExt();
        try {
            if (ext.getUser() != null) {
                CompanyActivityEntity.ExtItemEntity.UserInfo user = ext.getUser();
                uid = user.getUser_id();
                hxId = user.getHx_id() != null ? user.getHx_id() : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user branch must run applyExtInfo() before updateContentVisibility(), because that
        // method reads the tabs field applyExtInfo() sets.
        if (dataEntity.getExt().getIs_user() == 1) {//普通用户
            headerAdapter.setData(dataEntity);
            applyExtInfo(ext);
            updateContentVisibility(dataEntity);
            setupHeaderMode(isUser);
        } else {//企业主页
            //传递参数到webfragment
            flShopContainer.setVisibility(View.VISIBLE);
            // The app's web page fragment is the support library's, which this androidx activity can't host: the page's web view goes in directly.
            CustomWebview shopPage = new CustomWebview(mContext);
            // The web view is added to the container first and then loaded with the URL from
            // ext.share.
            flShopContainer.addView(shopPage);
            shopPage.loadUrl(entity.getData().getExt().getShare().getUrl());
        }
        //已注销用户隐藏打招呼
        try {
            // A closed account (is_logoff 1) hides the greeting bar; the try keeps a missing ext
            // from aborting the rest of the method.
            if (dataEntity.getExt().getIs_logoff() == 1) {
                ll_sayhi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pushes the intent's username and avatar to the header after the data pass, then asks it
        // to redraw.
        headerAdapter.setUsername(username);
        headerAdapter.setAvatar(avatar);
        headerAdapter.notifyHeaderChanged();

    }

    /**
     * 获取json数据
     */
    private <T> T getInfoFlowEntity(Object jsonObj, Class clazz) {
        // Serialises the module's data back to JSON and parses it as clazz; data that is not a
        // JSONObject makes the cast fail, and the method returns null instead of throwing.
        try {
            return (T) JSON.parseObject(((JSONObject) jsonObj)
                    .toJSONString(), clazz);

        } catch (ClassCastException ce) {
            return null;
        }
    }

    /**
     * Ties the title bar's look to how far the scrollable header has collapsed.
     */
    private void setListener() {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (isUser == 1) {
                    // Ratio of scroll to full range: for currentY 150 and maxY 300, alpha is 0.5,
                    // so the white bar and the title text are half opaque.
                    float alpha = (float) currentY / (float) maxY;
                    rl_title.setBackgroundColor(ColorUtil.INSTANCE.alphaColor(ContextCompat.getColor(mContext, R.color.white), alpha));
                    updateTitleColor(alpha);
                    // Only a fully collapsed header (alpha exactly 1) shows the divider and
                    // switches the icons to grey mode 0; anything less keeps the white icons.
                    if (alpha == 1) {
                        divider_bottom.setVisibility(View.VISIBLE);
                        updateHeaderIcons(0);
                    } else {
                        divider_bottom.setVisibility(View.GONE);
                        updateHeaderIcons(1);
                    }
                } else {
                    // For company pages the title fades in over the first 200 px only: currentY
                    // 100 gives alpha 0.5, and beyond 200 the colour is left as it was.
                    if (currentY <= 200) {
                        updateTitleColor((float) currentY / (float) 200);
                    }
                }
            }
        });
    }

    /**
     * Sends a blacklist change; opType 1 removes and 0 adds, while any other value keeps the last
     * actionMsg and dialog text. The share button is disabled until onAfter so a second request
     * cannot start meanwhile.
     */
    public final void updateBlacklist(int opType, String alertMsg) {
        if (blacklistRequest == null) {
            blacklistRequest = new BlacklistRequest();
        }
        if (opType == 1) {
            actionMsg = "移出黑名单";
            loadingDialog.setMessage("正在移出黑名单...");
        } else if (opType == 0) {
            actionMsg = "拉进黑名单";
            loadingDialog.setMessage("正在加入黑名单...");
        }
        rl_share.setClickable(false);
        loadingDialog.show();
        // The callbacks only set toastMessage; onAfter shows it once, whichever path ran.
        blacklistRequest.changeBlacklist(String.valueOf(opType), alertMsg, new HttpCallback<BaseEntity<Void>>() {
            @Override
            public void onOtherRet(BaseEntity<Void> entity, int retCode) {
                toastMessage = "" + entity.getText();
            }

            @Override
            public void onSuc(BaseEntity<Void> entity) {
                try {
                    // After a successful add, the open share dialog's blacklist entry is turned
                    // off.
                    if (opType == 0) {
                        // 用户A与用户B建立黑名单关系
                        if (shareDialog != null) {
                            shareDialog.setBlacklistEnabled(false);
                        }
                    }
                    toastMessage = actionMsg + "成功";
                } catch (Exception e) {
                    toastMessage = actionMsg + "失败";
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int retCode) {
                toastMessage = "" + mContext.getString(R.string.http_request_failed);
            }

            @Override
            public void onAfter() {
                // The dialog and share button are null-checked because this callback can arrive
                // after the views are gone.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (rl_share != null) {
                    rl_share.setClickable(true);
                }
                Toast.makeText(mContext, toastMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void editPersonInfo() {
        if (UserManager.getInstance().isLogin()) {
            if (isJoinMeet == 1) {
                Intent intent_edit = new Intent(mContext, EditPersonInfoActivity.class);
                intent_edit.putExtra("type", 3);
                startActivity(intent_edit);
            } else {
                Intent intent_info = new Intent(mContext, PersonDetailActivity.class);
                startActivity(intent_info);
            }
        } else {
            openLogin();
        }
    }

    public ShareDialog shareDialog;

    /**
     * 分享功能
     */
    public final void share() {
        String shareTitle, shareDesc, shareImg, shareLink;

        if (shareBean == null) {
            // 如果没有获取到分享数据，提示加载中
            Toast.makeText(mContext, "数据加载中", Toast.LENGTH_SHORT).show();
            return;
        }

        shareTitle = shareBean.getTitle();
        // An empty title falls back to "<username>的个人主页…" for users (isUser 1) and to the company
        // wording otherwise.
        if (StringUtil.isEmpty(shareTitle)) {
            if (isUser == 1) {
                shareTitle = username + "的个人主页，快来关注吧";
            } else {
                shareTitle = username + "的企业主页，快来关注吧";
            }

        }
        shareDesc = shareBean.getContent();
        if (StringUtil.isEmpty(shareDesc)) {
            shareDesc = getString(R.string.share_default_content);
        }
        shareLink = shareBean.getUrl();
        shareImg = shareBean.getPic();
        // The dialog is built once, so its blacklist, unfollow and report entries reflect uid,
        // ownUid and isFollow as they were at the first share.
        if (shareDialog == null) {
            shareDialog = new ShareDialog.Builder(mContext, 2).setShowBlacklist(UserManager.getInstance().getUid() != uid ? true : false).setShowUnfollow(UserManager.getInstance().getUid() != uid && isFollow == 1 ? true : false).setShowReport(uid == ownUid ? false : true).build();
        }
        ShareEntity shareEntity = new ShareEntity(String.valueOf(uid), shareTitle, shareLink, shareDesc, shareImg
                , 2, 0, 0, 1, shareBean.getDirect());
        shareEntity.setUserName(username);
        shareEntity.setUserAvatar(avatarUrl);
        shareEntity.setIsUser(isUser);
        // The local entity carries the link, the blacklist state and the remark name for the
        // dialog's own actions.
        LocalShareEntity localShareEntity = new LocalShareEntity(shareLink, 2, String
                .valueOf(uid), inBlacklist == 1, remarkName, username, null);
        localShareEntity.setReportBelongId(uid);
        // Report type 1 marks a personal page and 2 a company page, matching isUser.
        if (isUser == 1) {
            localShareEntity.setReportType(1);
        } else {
            localShareEntity.setReportType(2);
        }
        localShareEntity.setReportUid(uid);
        shareDialog.showShare(shareEntity, localShareEntity, null);
        // The listener is replaced on every share() call, so it always acts on the current uid.
        shareDialog.setOnShareItemClickListener(new ShareItemClickListener() {
            @Override
            public void onAddBlacklist() {
                super.onAddBlacklist();
                // Blacklist changes need a session; without one the user is sent to login instead.
                if (!UserManager.getInstance().isLogin()) {
                    openLogin();
                    return;
                }

                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(mContext);
                }
                // The confirm dialog is reused; both buttons get fresh listeners each time, and OK
                // adds the uid to the blacklist with opType 0.
                confirmDialog.showInfo(username, "确定", "取消");
                confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateBlacklist(0, String.valueOf(uid));
                        confirmDialog.dismiss();
                    }
                });

                confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
            }

            @Override
            public void onRemoveBlacklist() {
                super.onRemoveBlacklist();
                if (!UserManager.getInstance().isLogin()) {
                    openLogin();
                    return;
                }
                updateBlacklist(1, String.valueOf(uid));
            }
        });


    }

    public GiftDialog giftDialog;
    public HiDialog greetDialog;

    /**
     * Opens a chat with this profile, passing uid as a string along with the username and avatar
     * URL; without a login it opens the login screen.
     */
    public final void openChat() {
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("uid", "" + uid);
            intent.putExtra("nickname", username);
            intent.putExtra("headimagename", avatarUrl);
            startActivity(intent);
        } else {
            openLogin();
        }
    }

    /**
     * Shows a gift dialog aimed at this uid, with the uid as both recipient and target.
     */
    public final void sendGift() {
        if (UserManager.getInstance().isLogin()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
            }

            GiftSourceEntity gift = new GiftSourceEntity();
            gift.setType(4);
            gift.setToUid(uid);
            gift.setTargetId(uid);

            giftDialog.show(getSupportFragmentManager(), gift);
            // The reference is dropped right after show, so each call builds a new dialog.
            giftDialog = null;
        } else {
            openLogin();
        }
    }

    public CompanyActivityPagerAdapter pagerAdapter;
    public String enterFrom;
    /**
     * Position of the type-3 tab, or -1 when there is none; used to jump to it when the page was
     * opened with enterFrom "enter_jiayou".
     */
    public int jiayouTabIndex = -1;


    /**
     * Builds one fragment per tab by tab type and wires the pager, the tab strip and the
     * scrollable layout together.
     */
    public final void initViewPager() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // Types 1, 4 and 5 reuse BlendFragment with that type, 2 is the album, 3 the data list and
        // 6 a web tab; types outside 1 to 6 add no fragment.
        final List fragments = new ArrayList<>();
        for (int j = 0; j < tabs.size(); j++) {
            switch (tabs.get(j).getType()) {
                case 1:
                    fragments.add(BlendFragment.newInstance(uid, 1));
                    break;
                case 2:
                    fragments.add(AlbumFragment.newInstance(uid, userListWho, userListHowLong, isFollow, isBeFollowed));
                    break;
                case 3:
                    fragments.add(DataListFragment.newInstance(uid));
                    jiayouTabIndex = j;
                    break;
                case 4:
                    fragments.add(BlendFragment.newInstance(uid, 4));
                    break;
                case 5:
                    fragments.add(BlendFragment.newInstance(uid, 5));
                    break;
                case 6:
                    fragments.add(SystemWebViewFragment.newTabInstance(tabs.get(j).getUrl(), "", false, true));
                    break;
            }
        }

        pagerAdapter = new CompanyActivityPagerAdapter(getSupportFragmentManager(), tabs, fragments);

        mViewPager.setAdapter(pagerAdapter);

        // 预创建个数
        mViewPager.setOffscreenPageLimit(3);

        //默认打开第一个子页面
        mViewPager.setCurrentItem(0);
        if (fragments.size() > 0) {
            // Every fragment is cast to ScrollableContainer, so each tab fragment has to implement
            // it for the header collapse to follow the visible tab's scroll.
            scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
        }

        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs hands the scrollable layout the newly visible fragment so that
                // collapsing follows its list.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The jump runs after the listener is attached, so the selected-page callback can update
        // the scroll container.
        if ("enter_jiayou".equals(enterFrom) && jiayouTabIndex != -1) {
            mViewPager.setCurrentItem(jiayouTabIndex);
        }
    }

    /**
     * Posts a greeting to account with the chosen notify text; when the reply carries a non-empty
     * message it is also sent through the IM channel. The success toast shows on any success
     * reply, while failures and other return codes are ignored.
     */
    public final void sendSayHi(int account, int notifyTextId) {
        RetrofitManager.getInstance().create(DatingApi.class)
                .sayHi(account, notifyTextId, 0)
                .enqueue(new HttpCallback<BaseEntity<PaiChatEntity.PaiChatData>>() {
                    @Override
                    public void onSuc(BaseEntity<PaiChatEntity.PaiChatData> entity) {
                        PaiChatEntity.PaiChatData entityData = entity.getData();
                        if (null != entityData) {
                            if (entityData.getMessage() != null && entityData.getMessage().length() > 0) {
                                ImSender.INSTANCE.send(entityData, new ImCore.MessageSendCallback() {
                                    @Override
                                    public void onFailure(@NotNull QfMessage message, int code, @NotNull String error) {
                                    }

                                    @Override
                                    public void onSuccess(@NotNull QfMessage message) {
                                    }
                                });
                            }
                        }
                        Toast.makeText(AnonymousPersonHomeActivity.this, "打招呼成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<PaiChatEntity.PaiChatData>> call, Throwable t, int code) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<PaiChatEntity.PaiChatData> entity, int code) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });

    }

    public final void onShowEmpty() {

    }

    /**
     * Copies the ext flags into fields read later by share(), initViewPager() and the scroll
     * listener. The title is set only when ext has a user.
     */
    public final void applyExtInfo(CompanyActivityEntity.ExtItemEntity ext) {
        if (ext != null) {
            inHerBlacklist = ext.getIn_her_blacklist();
            tabs = ext.getTabs();
            isFollow = ext.getIs_follow();
            isBeFollowed = ext.getIs_be_followed();
            isServiceAccount = ext.getIs_service_account();
            isUser = ext.getIs_user();
            if (ext.getUser() != null) {
                username = ext.getUser().getUsername();
                avatarUrl = ext.getUser().getAvatar();
                remarkName = ext.getRemark_name();
                tv_title_username.setText(username);
                updateTitleColor(0.0f);
            }
            isJoinMeet = ext.getIs_join_meet();
            // home_page_privacy is read without a null check, so ext must include it.
            PrivacyEntity privacyEntity = ext.getHome_page_privacy();
            userListHowLong = privacyEntity.getUser_list_how_long();
            userListWho = privacyEntity.getUser_list_who();

            shareBean = ext.getShare();
            inBlacklist = ext.getIn_blacklist();

            // Personal pages use a black root with light status-bar text; company pages use white
            // with dark text.
            if (isUser == 1) {
                cl_root.setBackgroundColor(getResources().getColor(R.color.black));
                StatusBarUtil.setStatusBarLightText(this);
            } else {
                cl_root.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtil.setStatusBarDarkText(this);
            }
        }
    }

    public String remarkName;
    public String username;
    public String avatarUrl;

    /**
     * Refreshes both title texts and fades them by alpha over color_333333: 0 is fully transparent
     * and 1 fully opaque. The remark appears in full-width brackets only when it is non-empty.
     */
    public final void updateTitleColor(float alpha) {
        if (!StringUtil.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setText("");
            tv_title_bakname.setVisibility(View.GONE);
        }
        tv_title_username.setText(username);
        tv_title_bakname.setTextColor(ColorUtil.INSTANCE.alphaColor(ContextCompat.getColor(mContext, R.color.color_333333), alpha));
        tv_title_username.setTextColor(ColorUtil.INSTANCE.alphaColor(ContextCompat.getColor(mContext, R.color.color_333333), alpha));
    }

    /**
     * Mode 1 is a transparent bar over the personal header with white icons. Any other mode gives
     * a solid white bar with the divider and grey icons.
     */
    public final void setupHeaderMode(int mode) {

        if (mode == 1) {
            updateHeaderIcons(mode);
            rl_title.setBackgroundColor(Color.TRANSPARENT);
            divider_bottom.setVisibility(View.GONE);
            // Toolbar height is 43dp plus the status bar, so the header collapses until it meets
            // the bar instead of sliding under it.
            scrollableLayout.setToolbarHeight(DensityUtil.dp2px(this, 43.0f) + StatusBarUtil.getStatusBarHeight(this));
        } else {
            divider_bottom.setVisibility(View.VISIBLE);
            rl_title.setBackgroundColor(Color.WHITE);
            updateHeaderIcons(mode);
        }
    }

    /**
     * Both icons reuse the same drawables; only the tint changes, white for mode 1 and
     * color_666666 otherwise.
     */
    public final void updateHeaderIcons(int mode) {
        if (mode == 1) {
            icon_arrow_left.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(mContext, R.color.white)));
            icon_more.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white), ContextCompat.getColor(mContext, R.color.white)));
        } else {
            icon_arrow_left.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_left_expand), ContextCompat.getColor(mContext, R.color.color_666666)));
            icon_more.setImageDrawable(TintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_share_collapse_white), ContextCompat.getColor(mContext, R.color.color_666666)));
        }

    }

    /**
     * 更新内容的显示和隐藏
     */
    public final void updateContentVisibility(CompanyActivityEntity.DataEntity data) {
        // Uses the first head module of type 140 as the no-data description; later modules of that
        // type are ignored.
        NoDataEntity noDataEntity = null;
        List<ModuleItemEntity> headList = data.getHead();
        if (headList != null && headList.size() > 0) {
            for (int i = 0; i < headList.size(); i++) {
                ModuleItemEntity moduleItemEntity = headList.get(i);
                if (moduleItemEntity.getType() == 140) {
                    noDataEntity = getInfoFlowEntity(moduleItemEntity.getData(), NoDataEntity.class);
                    break;
                }
            }
        }
        // With tabs the pager is built and the blacklist panel hidden; without tabs the panel
        // shows the no-data image and text, and the header stops scrolling.
        if (!fromRefresh) {
            if (tabs != null && tabs.size() > 0) {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                ll_blacklist.setVisibility(View.GONE);
                initViewPager();
                onShowEmpty();
            } else {
                mPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                ll_blacklist.setVisibility(View.VISIBLE);
                if (noDataEntity != null) {
                    onShowEmpty();
                    iv_black_msg.setImageResource(NoDataEntity.getImg(noDataEntity.getType()));
                    tv_black_msg.setText(noDataEntity.getText());
                } else {
                    // When there is no no-data module, the greeting bar is hidden while the panel
                    // stays visible with its layout defaults.
                    ll_sayhi.setVisibility(View.GONE);
                }
                scrollableLayout.setCanScroll(false);
            }
        }
    }


    /**
     * 是否显示打招呼，0不显示；1显示  默认不显示
     */
    public int getSayHi(Context context) {
        // Walks config → other_setting → global_icon → chat and returns chat.say_hi; a missing
        // link or any exception leaves the default 0.
        int say_hi = 0;
        try {
            Global_icon global_icon = ConfigProvider.getInstance(context).getConfig().getOther_setting().getGlobal_icon();
            if (global_icon != null) {
                Chat chat = global_icon.getChat();
                if (chat != null) {
                    say_hi = chat.getSay_hi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return say_hi;
    }


    @Override
    public void setAppTheme() {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The order matters: views are bound before init() uses them, and init() creates
        // headerAdapter and loadingDialog before getData() reads them.
        setContentView(R.layout.activity_anonymous_person);
        setSlideBack();

        ButterKnife.bind(this);
        init();
        scrollableLayout.setCanScroll(true);
        getData();
        setListener();
        // The share button stays hidden on this page, so share() is reachable only through code
        // that shows it.
        rl_share.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the album request trigger a reload, and it runs with fromRefresh
        // set so the pager is not rebuilt.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM_CODE) { // 个人相册返回
            try {
                fromRefresh = true;
                getData();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.rl_finish, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                onBackPressed();
                break;
            case R.id.rl_share:
                share();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in init().
        MyApplication.getBus().unregister(this);
    }

    /**
     * Rebuilds the pager and reloads the data only when the gift event reports success (1).
     */
    public void onEvent(GiftResultEvent event) {
        initViewPager();
        if (event.getIsSuccess() == 1) {
            getData();
        }
    }

    public void onEvent(PersonHomeRefreshEvent event) {
        initViewPager();
        getData();
    }

    public void onEvent(UsernameChangeEvent event) {
        // Only the viewer's own page follows username changes.
        if (uid == ownUid) {
            tv_title_username.setText(event.getUsername());
            headerAdapter.setUsername(event.getUsername());
        }
    }

    /**
     * Like updateTitleColor, this path makes the remark view visible again when a
     * non-empty remark arrives after it was hidden.
     */
    public void onEvent(RemarkNameChangeEvent event) {
        remarkName = event.getRemarkName();
        if (!StringUtil.isEmpty(remarkName)) {
            tv_title_bakname.setText("（" + remarkName + "）");
            tv_title_bakname.setVisibility(View.VISIBLE);
        } else {
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
        }
        headerAdapter.setRemarkName(remarkName);
    }

    public void onEvent(HeaderRefreshEvent event) {
        headerAdapter.refreshUserInfo();
    }

    public void onEvent(PaiGreetEvent paiGreetEvent) {
        // Any open greeting dialog is closed first; the greeting is then sent only for events
        // whose tag equals TAG.
        if (greetDialog != null && greetDialog.isShowing()) {
            greetDialog.dismiss();
        }
        LogUtil.e(TAG, "PaiGreetEvent");
        if (paiGreetEvent.getTag().equals(TAG)) {
            sendSayHi(paiGreetEvent.getUid(), paiGreetEvent.getNotifytext_id());
        }
    }

    private void init() {
        // The check avoids registering twice when init() runs again.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        username = getIntent().getStringExtra("username");
        // Prefixing "" turns a missing avatar extra into the text "null" instead of a null
        // reference.
        avatar = "" + getIntent().getStringExtra("avatar");
        genear = getIntent().getIntExtra("genear", 0);
        getIntent().getAction();
        from24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        fromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        fromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);
        ownUid = UserManager.getInstance().getUid();
        String defaultValue = StringUtil.isEmpty(null) ? "0" : null;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topSpace.getLayoutParams();
        // The spacer is sized to the status bar so the title bar sits below it.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        topSpace.setLayoutParams(layoutParams);

        this.ownHxId = defaultValue;
        virtualLayoutManager = new VirtualLayoutManager(this);
        headerAdapter = new UserHeaderDelegateAdapter(this, rv_header.getRecycledViewPool(), virtualLayoutManager, true);

        // A zero change duration makes header item updates swap in place without a cross-fade.
        if (rv_header.getItemAnimator() != null)
            rv_header.getItemAnimator().setChangeDuration(0L);

        // The divider is built from the header adapter's sub-adapters, so the adapter has to exist
        // before the decoration is added.
        rv_header.addItemDecoration(new ModuleDivider(mContext, headerAdapter.getAdapters()));
        rv_header.setLayoutManager(virtualLayoutManager);
        rv_header.setAdapter(headerAdapter);

        ll_sayhi.setVisibility(View.GONE);

        // A spinner that a tap outside cannot dismiss; updateBlacklist() dismisses it itself in
        // onAfter.
        loadingDialog = DialogUtil.createProgressDialog(mContext);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCanceledOnTouchOutside(false);
        setUniversalTitle(tv_title_username);
    }

}
