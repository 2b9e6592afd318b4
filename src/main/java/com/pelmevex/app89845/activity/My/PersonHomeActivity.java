/*
 * Shows one user's profile page, with a cover, avatar, counts, signature, level, received gifts
 * and a three-tab pager. It also offers actions to follow, unfollow, chat, greet, send gifts,
 * share, report, set a remark name and manage the blacklist. The owner's uid comes from a VIEW
 * deep link or from the "uid" extra. initData binds views, wires listeners and calls loadUserInfo;
 * its success callback stores userInfo and drives bindUserInfo, initTabs and the gift list. Most
 * handlers read the shared userInfo, targetUid and myUid, so they expect a successful load first.
 * Bus events refresh parts of the page, and blacklist results reach the UI through messageHandler
 * after a one-second delay.
 */
package com.pelmevex.app89845.activity.My;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.ReportActivity;
import com.pelmevex.app89845.activity.adapter.GiftAdapter;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.UserInfoUpdatedEvent;
import com.pelmevex.app89845.event.UsernameChangedEvent;
import com.pelmevex.app89845.event.CoverUpdatedEvent;
import com.pelmevex.app89845.event.NicknameUpdatedEvent;
import com.pelmevex.app89845.event.DisplayConfig;
import com.pelmevex.app89845.event.PhotoDisplayConfig;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.event.RefreshUserInfoEvent;
import com.pelmevex.app89845.event.LevelUpdatedEvent;
import com.pelmevex.app89845.event.gift.GiftItem;
import com.pelmevex.app89845.model.common.GreetClickEvent;
import com.pelmevex.app89845.model.paging.TextLabel;
import com.pelmevex.app89845.model.paging.ListRequest;
import com.pelmevex.app89845.entity.AttachesEntity;
import com.pelmevex.app89845.entity.PrivacyEntity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.UserDataEntity;
import com.pelmevex.app89845.entity.chat.Chat_BadManEntity;
import com.pelmevex.app89845.entity.gift.GiftDataEntity;
import com.pelmevex.app89845.entity.gift.GiftSourceEntity;
import com.pelmevex.app89845.entity.my.ResultUserCheckRelationEntity;
import com.pelmevex.app89845.entity.my.ResultUserInformationEntity;
import com.pelmevex.app89845.entity.pai.PaiChatEntity;
import com.pelmevex.app89845.entity.pai.PaiHiEntity;
import com.pelmevex.app89845.fragment.person.AlbumFragment;
import com.pelmevex.app89845.fragment.person.DataListFragment;
import com.pelmevex.app89845.fragment.person.DynamicFragment;
import com.pelmevex.app89845.easemob.utils.EaseMessageSender;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.BlacklistReporter;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.pelmevex.app89845.wedgit.dialog.gift.GiftDialog;
import com.pelmevex.app89845.wedgit.dialog.gift.GiftDisplayManager;
import com.pelmevex.app89845.wedgit.dialog.PaiGreetDialog;
import com.pelmevex.app89845.wedgit.BlockConfirmDialog;
import com.pelmevex.app89845.wedgit.share.ShareDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

@SuppressWarnings({"deprecation", "unchecked"})
public class PersonHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = "PersonHomeActivity";
    // The same key names the deep-link query parameter and the intent extra that carry the profile
    // owner's uid.
    public static final String USER_ID = "uid";
    // Request code used to start PopularityListActivity. When that screen returns RESULT_OK,
    // onActivityResult opens the gift dialog.
    public static final int REQUEST_CODE_LIST = 291;


    // Every @BindView field stays null until ButterKnife.bind runs in initView, so no listener or
    // bind method may touch these earlier.
    @BindView(R.id.sdv_header)
    SimpleDraweeView sdv_header;
    @BindView(R.id.icon_arrow_left)
    ImageView icon_arrow_left;
    @BindView(R.id.icon_more)
    ImageView icon_more;
    @BindView(R.id.icon_vip)
    ImageView icon_vip;
    @BindView(R.id.img_large_userface)
    SimpleDraweeView img_large_userface;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.divider_bottom)
    View divider_bottom;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_like_num)
    TextView tv_like_num;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_title_username)
    TextView tv_title_username;
    @BindView(R.id.tv_title_bakname)
    TextView tv_title_bakname;
    @BindView(R.id.tv_bak_name)
    TextView tv_bak_name;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.ll_like)
    LinearLayout ll_like;
    @BindView(R.id.ll_renqi)
    LinearLayout ll_renqi;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    // Overlay that hides itself with an exit animation when tapped; see its listener in
    // initListener.
    @BindView(R.id.rl_face_img)
    RelativeLayout rl_face_img;
    @BindView(R.id.tv_chat_operation)
    LinearLayout tv_chat_operation;
    @BindView(R.id.ll_follow_operation)
    LinearLayout ll_follow_operation;
    @BindView(R.id.ll_unfollow_operation)
    LinearLayout ll_unfollow_operation;
    @BindView(R.id.ll_userinfo_operation)
    LinearLayout ll_userinfo_operation;
    @BindView(R.id.ll_userinfo_edit)
    LinearLayout ll_userinfo_edit;
    @BindView(R.id.ll_blacklist)
    LinearLayout ll_blacklist;
    @BindView(R.id.tv_black_msg)
    TextView tv_black_msg;
    @BindView(R.id.rl_rootview)
    RelativeLayout rl_rootview;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rl_person_share)
    RelativeLayout rl_person_share;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    // Collapsing container whose scroll position drives the title bar fade. Its scrolling is
    // disabled while a blacklist notice is shown.
    @BindView(R.id.root_userinfo)
    ScrollableLayout root_userinfo;
    // Greet button. It is hidden on the user's own profile and whenever a blacklist notice is
    // visible.
    @BindView(R.id.ll_sayhi)
    LinearLayout ll_sayhi;
    @BindView(R.id.userLevelLayout)
    UserLevelLayout userLevelLayout;
    @BindView(R.id.rv_gift_list)
    RecyclerView rv_gift_list;
    @BindView(R.id.tv_gift_null)
    TextView tv_gift_null;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    // Rebuilt on every initTabs call. Its size is the pager's page count, which is always three in
    // the shown code.
    private List<String> tabTitles;
    // Refreshed from UserSession by several onEvent handlers. Its signature is what
    // SignatureActivity receives.
    UserDataEntity loginUserData;//登录用户个人信息
    // Profile of targetUid, and null until the first successful loadUserInfo. The follow and
    // blacklist callbacks change it in place, so the buttons reflect a result without a new fetch.
    ResultUserInformationEntity.UserInformationEntity userInfo;
    // The logged-in uid as a string. It is compared with targetUid through equals to choose
    // own-profile mode, and the IndexState and TextLabel events recompute it.
    String myUid;
    // Each request object is created once in initView and reused for every call of its kind.
    private UserRequest<ResultUserInformationEntity> userInfoRequest;
    private UserRequest<SimpleReplyEntity> followRequest;
    private UserRequest<ResultUserCheckRelationEntity> relationRequest;
    // Shared by follow and unfollow. Each click sets the message, and the request's onBefore shows
    // the dialog.
    private ProgressDialog followProgress;
    // Popup holding unfollowView. It is anchored above the "followed" button, and tapping its
    // content unfollows.
    private PopupWindow unfollowPopup;
    private View unfollowView;
    private ShareDialog shareDialog;
    // Twelve cover backgrounds. loadHeaderImage maps cover index 1..12 onto entries 0..11.
    private int[] bannerImages = {R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3, R.mipmap.bg_webp_4,
            R.mipmap.bg_webp_5, R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9, R.mipmap.bg_webp_10, R.mipmap.bg_webp_11, R.mipmap.bg_webp_12};
    private int screenHeight, screenWidth;
    // Set in initData and never null afterwards. An empty value means there is no user to show:
    // the empty view appears and no request is made.
    private String targetUid = null;

    private GiftDialog giftDialog;
    private GiftAdapter giftAdapter;
    private ForumApi3<PaiHiEntity> paiHiRequest;
    private ForumApi3<PaiChatEntity> paiChatRequest;
    // Defaults to 1. It is overwritten from the profile in bindUserInfo, or from the session on a
    // level update, and passed to the level widget.
    private int gender = 1;
    private long lastClickTime = 0;
    private long lastActionTime = 0;
    // Value carried by ResetEventRunnable's posted event, then reset to 0 by that runnable.
    private int pendingValue = 0;
    private ProgressDialog blacklistProgress;
    private SocialApi<Chat_BadManEntity> blacklistRequest;
    private PersonHomeActivity.ResetEventRunnable resetEventTask = new PersonHomeActivity.ResetEventRunnable();
    private ProgressDialog loadingDialog;
    // Copied from the profile in loadUserInfo before initTabs runs. The follow click and initTabs
    // both read it.
    private int inHerBlacklist;//1:在对方黑名单中   0：不在对方黑名单中
    // These entry flags come from extras in initView. They decide which display-config event, if
    // any, changeFollowStatus posts after a follow change.
    private boolean enterFrom24Active = false;
    private boolean enterFromTotalActive = false;
    private boolean enterFromZanActive = false;
    // List position passed in by the caller, -1 when absent. It is sent back in the follow-change
    // event.
    private int activePosition = -1;
    // Action label set by updateBlacklist and prefixed to the success or failure toast.
    String blacklistAction = "";
    private PaiGreetDialog paiGreetDialog;
    private BlockConfirmDialog confirmDialog;

    // faceUrl is what img_head shows, while avatarUrl is what the full-screen viewer opens.
    // bindUserInfo makes both non-null.
    private String faceUrl = "";
    private String avatarUrl = "";
    // Kept as a string and parsed in updateLevelLayout. A missing or non-numeric value is caught
    // there and the level widget is left unchanged.
    private String level;
    private String levelName = "";
    // Remark name the logged-in user gave this profile. It is the initial text passed to
    // SetBakNameActivity when a remark already exists.
    private String showName;

    // Single fragment instances created with the activity. TabPagerAdapter returns these same
    // objects each time instead of building new ones.
    private DynamicFragment dynamicFragment = new DynamicFragment();
    private DataListFragment dataListFragment = new DataListFragment();
    private AlbumFragment albumFragment = new AlbumFragment();

    // When true, back goes to the main tab instead of simply finishing. It comes from the intent
    // extra, or from isTaskRoot on a deep link.
    private boolean goToMain = false;
    private boolean resumed = true;
    // One-shot flag from the "from_type" extra. onResume opens the gift dialog after one second
    // and the posted runnable clears the flag.
    private boolean fromType = false;
    // While true, both blacklist menu actions show a "please retry" toast and do nothing else.
    private boolean infoLoading = false;

    // Last selected tab. When no "enter_type" extra is present, initTabs restores it, so a profile
    // reload keeps the user on the same tab.
    private int currentPage;
    // Privacy settings from the profile's home_page_privacy. They stay -1 until known and are
    // forwarded to the first two tabs.
    private int userListWho = -1;
    private int userListHowLong = -1;
    // Snapshots taken in loadUserInfo. changeFollowStatus updates userInfo's attention flag but
    // not these fields, which feed the fragments and the remark-name menu entry.
    private int attentionStatus, beFollowedStatus;
    // A value of 1 changes the third tab's title and sends the edit button to
    // EditPersonInfoActivity instead of PersonDetailActivity.
    private int joinStatus;
    // Null until the first initTabs. The scroll delegate returns false while it is null.
    private PersonHomeActivity.TabPagerAdapter tabAdapter;

    // Created on the thread that builds the activity, so blacklist results sent from request
    // callbacks are applied here on that thread. Only messages with what 1001 (from
    // updateBlacklist) are handled.
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1001) {
                int blacklistState;
                try {
                    // The "BLACK_LIST" key is 2 after adding, 1 after removing, and -1 after a
                    // failure inside onSuccess. When the key is absent, as on onError or a
                    // non-zero ret, getInt yields 0 and no visibility changes.
                    Bundle data = msg.getData();
                    // The progress dialog is closed first, whatever the outcome, so it never
                    // outlives the result toast.
                    if (blacklistProgress != null && blacklistProgress.isShowing()) {
                        blacklistProgress.dismiss();
                    }
                    if (data != null) {
                        blacklistState = data.getInt("BLACK_LIST");
                    } else {
                        blacklistState = 0;
                    }
                    //拉进黑名单成功
                    if (blacklistState == 2) {
                        ll_blacklist.setVisibility(View.VISIBLE);
                        ll_sayhi.setVisibility(View.GONE);
                        tv_black_msg.setText(getResources().getString(R.string.put_in_blacklist));
                        // Locks the collapsing header in place while the notice covers the page.
                        root_userinfo.setScrollingDisabled(true);
                    } else if (blacklistState == 1) {
                        if (userInfo != null) {
                            if (userInfo.getIn_her_blacklist() == 1) {
                                ll_blacklist.setVisibility(View.VISIBLE);
                                ll_sayhi.setVisibility(View.GONE);
                                tv_black_msg.setText(getResources().getString(R.string.in_blacklist));
                                root_userinfo.setScrollingDisabled(true);
                            } else {
                                ll_blacklist.setVisibility(View.GONE);
                                ll_sayhi.setVisibility(View.VISIBLE);
                                root_userinfo.setScrollingDisabled(false);

                                // Reloading runs the full loadUserInfo path again, so initTabs and
                                // bindUserInfo re-apply the unblocked state.
                                mLoadingView.showLoading(false);
                                loadUserInfo();
                            }
                        } else {
                            ll_blacklist.setVisibility(View.GONE);
                            ll_sayhi.setVisibility(View.VISIBLE);
                            root_userinfo.setScrollingDisabled(false);

                            mLoadingView.showLoading(false);
                            loadUserInfo();
                        }
                    }
                    // Re-enables the share button that updateBlacklist's onBefore disabled. It
                    // runs for every outcome, including errors.
                    if (rl_person_share != null) {
                        rl_person_share.setClickable(true);
                    }
                    // Re-reads userInfo's attention flag. After an add-to-blacklist,
                    // updateBlacklist has set that flag to 0, so the follow button reappears.
                    updateFollowButton();

                    // msg.obj always holds the toast text: a success or failure label, the server
                    // text, or the generic request-failed string.
                    String blacklistMsg = (String) msg.obj;
                    Toast.makeText(mContext, blacklistMsg, Toast.LENGTH_SHORT).show();

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing by default.
            return false;
        }
    });

    @Override
    protected void initData(Bundle bundle) {
        // The layout must be set before initView binds views against it.
        setContentView(R.layout.activity_personhome);
        setSlidrCanBack();
        // Deep-link path. The uid comes from the "uid" query parameter. When it is missing, the
        // logged-in user's own uid is used; a logged-out user is sent to login, and the code below
        // still runs and, with targetUid null, shows the empty view.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            try {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    targetUid = uri.getQueryParameter(USER_ID);
                    if (targetUid == null) {
                        if (UserSession.getInstance().isLoggedIn()) {
                            targetUid = "" + UserSession.getInstance().getUid();
                        } else {
                            Intent gotoLoginIntent = new Intent(mContext, LoginActivity.class);
                            startActivity(gotoLoginIntent);
                            finish();
                        }
                    }

                    // A deep link that starts this activity as the task's root has nothing beneath
                    // it, so back is routed to the main tab instead.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } catch (Exception e) {
                targetUid = "";
                e.printStackTrace();
            }
        } else if (getIntent() != null) {
            // Normal in-app launch. The uid, the back behaviour and the one-shot gift flag all
            // come from extras.
            if (getIntent().getExtras() != null) {
                targetUid = getIntent().getStringExtra(USER_ID);
            }
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);
            fromType = getIntent().getBooleanExtra("from_type", false);
        }

        loginUserData = UserSession.getInstance().getUser();
        // Built as a string so equals against targetUid decides own-profile mode. For example, uid
        // 42 gives "42", and a link with uid=42 matches it.
        myUid = "" + UserSession.getInstance().getUid();
        LogUtils.logObject("isGoToMain:" + goToMain);
        // Normalised so the equals calls below and in the handlers never see null.
        if (targetUid == null) {
            targetUid = "";
        }
        if (targetUid.equals(myUid)) {
            resumed = false;
        } else {
            resumed = true;
        }
        // This binds the views with ButterKnife, so it must run after setContentView and before
        // anything touches a bound field, including initGiftList and initListener.
        initView();
        initListener();

        initGiftList();

        // An empty uid skips the network call entirely and shows the empty state.
        if (!StringUtils.isEmpty(targetUid)) {
            mLoadingView.showLoading(false);
            loadUserInfo();
        } else {
            mLoadingView.showEmpty(false);
        }

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Taken from the deprecated Display getters once, after the views are set up.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    /**
     * 初始化Activity
     */
    private void initView() {
        ButterKnife.bind(this);
        // Registration is skipped if the activity is already registered, so a repeated initView
        // cannot register it twice. onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        //隐藏自己打招呼
        if (myUid.equals(targetUid)) {
            ll_sayhi.setVisibility(View.GONE);
        } else {
            ll_sayhi.setVisibility(View.VISIBLE);
        }
        // The title bar background starts fully transparent. The scroll listener makes it opaque
        // only when the header is fully collapsed.
        if (rl_title != null && rl_title.getBackground() != null) {
            rl_title.getBackground().setAlpha(0);
        }
        // mutate gives this view its own drawable state, so zeroing alpha does not fade other
        // views that share the same background resource.
        divider_bottom.getBackground().mutate().setAlpha(0);

        tv_title_username.setVisibility(View.GONE);
        tv_title_bakname.setVisibility(View.GONE);

        followProgress = new ProgressDialog(mContext);
        followProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        followProgress.setMessage("正在关注...");

        // Its message is set per action in updateBlacklist, and touches outside it are ignored
        // while a request runs.
        blacklistProgress = new ProgressDialog(mContext);
        blacklistProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        blacklistProgress.setCanceledOnTouchOutside(false);

        // Created here because initListener attaches the blacklist-row listeners to this instance,
        // so it must exist before initListener runs.
        shareDialog = new ShareDialog(mContext);
        userInfoRequest = new UserRequest<>();
        followRequest = new UserRequest<>();
        relationRequest = new UserRequest<>();
        // These extras say which list screen opened the page. changeFollowStatus reports follow
        // changes back to it through a bus event.
        enterFrom24Active = getIntent().getBooleanExtra("enter_from_24_active", false);
        enterFromTotalActive = getIntent().getBooleanExtra("enter_from_total_active", false);
        activePosition = getIntent().getIntExtra("active_position", -1);
        enterFromZanActive = getIntent().getBooleanExtra("enter_from_zan_active", false);
        //加载“取消关注”的View
        unfollowView = LayoutInflater.from(mContext).inflate(R.layout.item_unfollow_user, null);
        // Focusable so it takes touches while shown. The non-null background, even a transparent
        // one, is what lets it close on an outside touch on older platform versions.
        unfollowPopup = new PopupWindow(unfollowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        unfollowPopup.setContentView(unfollowView);
        unfollowPopup.setTouchable(true);
        ColorDrawable transparentBackground = new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent));
        unfollowPopup.setBackgroundDrawable(transparentBackground);
        // The collapsing layout asks whether the current tab's content can still scroll in a
        // direction. The answer comes from that tab's fragment through canScrollAt, and is false
        // before tabs exist or on any exception.
        root_userinfo.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                try {
                    if (tabAdapter != null) {
                        return (tabAdapter).canScrollAt(mViewPager.getCurrentItem(), direction);
                    }
                } catch (Exception e) {
                    return false;
                }
                return false;
            }
        });

        // Tints the edit icon and text with the main colour at runtime instead of shipping a
        // tinted asset.
        tv_edit.setTextColor(getResources().getColor(R.color.color_main));
        iv_edit.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(mContext, R.mipmap.edit_info), ContextCompat.getColor(mContext, R.color.color_main)));
    }

    private void initListener() {
        // Only the owner's own signature is editable. SignatureActivity receives the current text
        // from loginUserData, not from userInfo.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null && userInfo.getUid() == UserSession.getInstance().getUid()) {
                    Intent intent = new Intent(mContext, SignatureActivity.class);
                    intent.putExtra("signature", loginUserData.getSign());
                    mContext.startActivity(intent);
                }

            }
        });

        // Fills the share dialog from the loaded profile and sets which menu rows are visible.
        // Nothing happens before the profile has loaded.
        rl_person_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    String shareUid = "" + userInfo.getUid();
                    // Fallback order for the content is share_content, then the signature, then a
                    // default string. A missing title is built from the username.
                    String shareTitle = "" + userInfo.getShare_title();
                    if (StringUtils.isEmpty(shareTitle)) {
                        shareTitle = "来自" + userInfo.getUsername() + "的个人主页";
                    }
                    String shareContent = userInfo.getShare_content();
                    if (StringUtils.isEmpty(shareContent)) {
                        shareContent = "" + userInfo.getSign();
                    }
                    if (StringUtils.isEmpty(shareContent)) {
                        shareContent = getString(R.string.share_default_content);
                    }
                    String shareUrl = "" + userInfo.getShare_url();
                    String sharePic = "" + userInfo.getShare_pic();
                    shareDialog.showDialog(shareUid, shareTitle, shareUrl, shareContent, sharePic, 2, 1, userInfo.getDirect());

                    // The visibility setters take raw ints, where 0 is View.VISIBLE and 8 is
                    // View.GONE.
                    if (UserSession.getInstance().getUid() != userInfo.getUid()) {
                        shareDialog.setReportVisibility(0);
                    }
                    // The remark-name row appears only for another user whom this user follows,
                    // judged by the attentionStatus snapshot from the last load.
                    if (UserSession.getInstance().getUid() != userInfo.getUid() && attentionStatus == 1) {
                        shareDialog.setBakNameVisibility(0);
                    } else {
                        shareDialog.setBakNameVisibility(8);
                    }

                    /**
                     * 拉黑状态选择
                     */
                    if (!UserSession.getInstance().isLoggedIn()) {                /*未登录*/
                        // Logged-out users still see the block row. Its listener sends them to
                        // login.
                        shareDialog.setPullIntoBlacklistVisibility(0);
                        shareDialog.setPullOutBlacklistVisibility(8);
                    } else {
                        if (shareUid.equals(myUid)) {
                            shareDialog.setPullOutBlacklistVisibility(8);
                            shareDialog.setPullIntoBlacklistVisibility(8);
                            // On the user's own profile both blacklist rows are hidden, and this
                            // return skips re-attaching the report and remark-name listeners
                            // below.
                            return;
                        } else {
                            if (userInfo.getIn_blacklist() == 1) {
                                shareDialog.setPullOutBlacklistVisibility(0);
                                shareDialog.setPullIntoBlacklistVisibility(8);
                            } else {
                                shareDialog.setPullIntoBlacklistVisibility(0);
                                shareDialog.setPullOutBlacklistVisibility(8);
                            }
                        }
                    }
                    // Listeners are re-attached on every share click so they capture the current
                    // userInfo. Reporting needs a login and never targets oneself.
                    shareDialog.getReportLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UserSession.getInstance().isLoggedIn()) {  //举报前判断是否登陆
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                if (UserSession.getInstance().getUid() != userInfo.getUid()) {
                                    Intent intent = new Intent(PersonHomeActivity.this, ReportActivity.class);
                                    intent.putExtra("user_id", userInfo.getUid());
                                    intent.putExtra("belong_type", 0);
                                    startActivity(intent);
                                    shareDialog.dismiss();
                                }
                            }
                        }
                    });
                    shareDialog.getBakNameLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!UserSession.getInstance().isLoggedIn()) {
                                goToLogin();
                            } else {
                                boolean firstEnter;
                                String bakname;
                                // If the remark text is hidden, no remark exists yet: the screen
                                // opens in first-enter mode prefilled with the username. Otherwise
                                // it is prefilled with the current remark.
                                if (tv_bak_name.getVisibility() == View.GONE) {
                                    firstEnter = true;
                                    bakname = userInfo.getUsername();
                                } else {
                                    firstEnter = false;
                                    bakname = showName;
                                }
                                Intent setBakNameIntent = new Intent(PersonHomeActivity.this, SetBakNameActivity.class);
                                setBakNameIntent.putExtra("user_name", bakname);
                                setBakNameIntent.putExtra("user_id", userInfo.getUid());
                                setBakNameIntent.putExtra("first_enter", firstEnter);
                                startActivity(setBakNameIntent);
                                shareDialog.dismiss();
                            }
                        }
                    });


                }
            }
        });

        // Opens the photo viewer with a one-item list built from avatarUrl, flagged as an avatar
        // view.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AttachesEntity> photos = new ArrayList<>();
                AttachesEntity attachesEntity = new AttachesEntity();
                attachesEntity.setBig_url(avatarUrl);
                attachesEntity.setUrl(avatarUrl);
                photos.add(attachesEntity);
                Intent intent = new Intent(PersonHomeActivity.this, PhotoSeeAndSaveActivity.class);
                intent.putExtra("photo_list", photos);
                intent.putExtra("view_avator", true);
                PersonHomeActivity.this.startActivity(intent);
            }
        });

        rl_face_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden at once while the exit animation plays, and it is disabled
                // for the animation's duration so repeated taps are ignored.
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_exit_anim);
                rl_face_img.startAnimation(animation);
                rl_face_img.setVisibility(View.GONE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        rl_face_img.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rl_face_img.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the goToMain rule also applies to the on-screen
                // back arrow.
                onBackPressed();
            }
        });

        ll_userinfo_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With joinStatus 1, the editor opens in mode 3; otherwise the detail screen
                // opens. A logged-out user goes to login.
                if (UserSession.getInstance().isLoggedIn()) {
                    if (joinStatus == 1) {
                        Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, PersonDetailActivity.class);
                        startActivity(intent);
                    }
                } else {
                    goToLogin();
                }
            }
        });

        //加关注
        ll_follow_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo != null) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        //判断是否被对方拉黑
                        if (inHerBlacklist == 1) {
                            Toast.makeText(PersonHomeActivity.this, "对方拒绝了你的关注", Toast.LENGTH_LONG).show();
                        } else {
                            followProgress.setMessage("正在关注...");
                            changeFollowStatus(1);
                        }
                    } else {
                        goToLogin();
                    }
                }
            }
        });

        //点击“已关注”出现取消关注
        ll_unfollow_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Places the unfollow popup just above the "followed" button.
                int[] location = new int[2];
                ll_unfollow_operation.getLocationInWindow(location); //获取在当前窗口内的绝对坐标x,y
                int popupWidth = 0;
                int popupHeight = 0;
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // Measuring with UNSPECIFIED specs gives the popup content's natural size before
                // it has ever been shown.
                unfollowView.measure(w, h);
                popupHeight = unfollowView.getMeasuredHeight();
                popupWidth = unfollowView.getMeasuredWidth();
                int x = location[0];
                // The popup is centred within half the screen width, starting at the button's left
                // edge. For example, with x 540, screen width 1080 and popup width 200: div = (540
                // - 200) / 2 = 170, so x = 710, and y is the button's top minus the popup height.
                int div = (AppConstants.screenWidth / 2 - popupWidth) / 2;
                x += div;
                LogUtils.logError("location", "location[0]===>" + location[0] + "\n" + "location[1]===>" + location[1] + "\n" +
                        "SCREENWIDTH===>" + AppConstants.screenWidth + "\n" + "popWindow_location_x===>" + x + "\n" +
                        "popWindow_height===>" + popupHeight + "\n" + "popWindow_widht===>" + popupWidth);
                unfollowPopup.showAtLocation(root_userinfo, Gravity.NO_GRAVITY, x, location[1] - popupHeight);
                unfollowPopup.showAsDropDown(ll_unfollow_operation);
            }
        });

        tv_chat_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a loaded profile, because the uid, name and face URL for the chat screen
                // all come from userInfo.
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("uid", "" + userInfo.getUid());
                    intent.putExtra("nickname", "" + userInfo.getUsername());
                    intent.putExtra("headimagename", "" + userInfo.getFaceurl());
                    startActivity(intent);
                } else {
                    goToLogin();
                }
            }
        });

        unfollowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before the request, then sends type 0, which means unfollow.
                if (userInfo != null) {
                    if (UserSession.getInstance().isLoggedIn()) {
                        followProgress.setMessage("正在取消关注...");
                        unfollowPopup.dismiss();
                        changeFollowStatus(0);
                    } else {
                        goToLogin();
                    }

                }
            }
        });

        sdv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the owner, while logged in, can open the cover picker. The result comes
                // back as a CoverUpdatedEvent that reloads the header.
                if (UserSession.getInstance().isLoggedIn() && targetUid.equals("" + UserSession.getInstance().getUid())) {
                    Intent intent = new Intent(mContext, PersonBgActivity.class);
                    startActivity(intent);
                }
            }
        });

        //拉黑
        shareDialog.getPullIntoBlacklistLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share dialog is closed first in every case, so the confirmation or login
                // screen appears on its own.
                shareDialog.dismiss();
                if (!UserSession.getInstance().isLoggedIn()) {
                    goToLogin();
                    return;
                }
                if (infoLoading) {
                    Toast.makeText(mContext, "正在初始化信息,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirm dialog is created once and reused. Its button listeners are
                // re-attached on each use so they capture the current userInfo.
                if (confirmDialog == null) {
                    confirmDialog = new BlockConfirmDialog(mContext);
                }
                confirmDialog.showConfirm(userInfo.getUsername(), "确定", "取消");
                confirmDialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 0 means add to the blacklist. The result comes back through
                        // messageHandler.
                        updateBlacklist(0, String.valueOf(userInfo.getUid()));
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
            }
        });

        //移除黑名单
        shareDialog.getPullOutBlacklistLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                if (!UserSession.getInstance().isLoggedIn()) {
                    goToLogin();
                    return;
                }
                if (infoLoading) {
                    Toast.makeText(mContext, "正在初始化信息,请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 1 means remove from the blacklist, and no confirmation is asked.
                updateBlacklist(1, String.valueOf(userInfo.getUid()));
            }
        });

        root_userinfo.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // The fraction scrolled is scaled to 0..255, but only exactly 255 (fully
                // collapsed) switches to the opaque title. Example: y 300 with maxY 600 gives 127,
                // which takes the transparent branch. If maxY is 0 at y 0, NaN casts to 0 and the
                // title stays transparent.
                int alpha = (int) ((float) y / (float) maxY * 255);
                if (alpha == 255) {
                    rl_title.getBackground().setAlpha(alpha);
                    divider_bottom.setVisibility(View.VISIBLE);
                    divider_bottom.getBackground().setAlpha(alpha);
                    icon_arrow_left.setBackgroundResource(R.mipmap.icon_arrow_left);
                    icon_more.setImageResource(R.mipmap.icon_share_collapse);
                    tv_title_username.setVisibility(View.VISIBLE);
                    // The remark appears in the title only when text is set. loadUserInfo and the
                    // TextLabel handler clear it to empty when there is no remark.
                    if (StringUtils.isEmpty(tv_title_bakname.getText().toString())) {
                        tv_title_bakname.setVisibility(View.GONE);
                    } else {
                        tv_title_bakname.setVisibility(View.VISIBLE);
                    }

                } else {
                    rl_title.getBackground().setAlpha(0);
                    divider_bottom.getBackground().setAlpha(0);
                    divider_bottom.setVisibility(View.GONE);
                    icon_arrow_left.setBackgroundResource(R.mipmap.icon_arrow_left_expand);
                    icon_more.setImageResource(R.mipmap.icon_share_collapse_white);
                    tv_title_username.setVisibility(View.GONE);
                    tv_title_bakname.setVisibility(View.GONE);
                }

            }
        });

        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // Opens the gift dialog for this profile's owner.
                    showGiftDialog();
                } else {
                    goToLogin();
                }
            }
        });

        try {
            ll_sayhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The greet request needs the loaded profile's uid.
                    if (userInfo != null) {
                        int uid = userInfo.getUid();
                        sendPaiHi(uid);
                    }
                }
            });
        } catch (Exception e) {
        }

        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ll_renqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popularity list receives the owner's uid. A RESULT_OK back opens the gift
                // dialog.
                Intent intent = new Intent(PersonHomeActivity.this, PopularityListActivity.class);
                intent.putExtra("uid", userInfo.getUid());
                startActivityForResult(intent, REQUEST_CODE_LIST);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LIST && resultCode == RESULT_OK) {
            showGiftDialog();
        }
    }

    // A value of 1..12 selects a cover from bannerImages, and any other value falls back to the
    // first one. It is set from the profile's cover string or from the session user's cover.
    private int coverIndex = 0;

    private void showGiftDialog() {
        // A new dialog is made for each call, and the field is cleared right after show.
        if (giftDialog == null) {
            giftDialog = new GiftDialog();
        }
        GiftSourceEntity entity = new GiftSourceEntity();
        entity.setType(4);
        int uid = 0;
        // targetUid must be numeric here, since Integer.valueOf throws otherwise. An empty uid
        // sends 0.
        if (!StringUtils.isEmpty(targetUid)) {
            uid = Integer.valueOf(targetUid);
        }
        entity.setToUid(uid);
        entity.setTargetId(uid);
        giftDialog.show(getSupportFragmentManager(), entity);
        giftDialog = null;
    }

    private void initGiftList() {
        // Horizontal strip of the gifts this user has received. loadUserInfo feeds it.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new GiftAdapter(this);
        rv_gift_list.setLayoutManager(manager);
        rv_gift_list.setAdapter(giftAdapter);
    }

    // The whole body sits in one try block, so an exception stops binding at that point and the
    // remaining views keep their previous values.
    private void bindUserInfo() {

        try {

            gender = userInfo.getGender();

            // The owner sees the edit bar. Others see the operation bar with the follow state
            // taken from userInfo.
            if (targetUid.equals(myUid)) {
                ll_userinfo_operation.setVisibility(View.GONE);
                ll_userinfo_edit.setVisibility(View.VISIBLE);
            } else {
                ll_userinfo_operation.setVisibility(View.VISIBLE);
                updateFollowButton();
            }

            if (userInfo.getVipid() == 0) {
                icon_vip.setVisibility(View.GONE);
            } else {
                icon_vip.setVisibility(View.VISIBLE);
            }

            faceUrl = userInfo.getFaceurl();
            avatarUrl = userInfo.getAvatar();
            // Both URLs are normalised to empty strings so Uri.parse and the avatar viewer never
            // receive null.
            if (StringUtils.isEmpty(faceUrl)) {
                faceUrl = "";
            }
            if (StringUtils.isEmpty(avatarUrl)) {
                avatarUrl = "";
            }

            Uri uri = Uri.parse(faceUrl);
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // Evicts the face URL from every cache before loading, so a new avatar uploaded under
            // the same URL is fetched again.
            imagePipeline.evictFromMemoryCache(uri);
            imagePipeline.evictFromDiskCache(uri);
            imagePipeline.evictFromCache(uri);
            ImageUtils.loadUri(img_head, uri);

            tv_fans_num.setText("" + userInfo.getFans());
            tv_username.setText("" + userInfo.getUsername());
            tv_title_username.setText("" + userInfo.getUsername());


            String sign = userInfo.getSign();
            Drawable nav_up = getResources().getDrawable(R.mipmap.edit_sign);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_sign.setCompoundDrawables(null, null, nav_up, null);
            // An empty signature shows a prompt with an edit icon to the owner, and a "no
            // activity" text without an icon to others. A non-empty signature gets the icon only
            // for the owner.
            if (StringUtils.isEmpty(sign)) {
                //判断是否是本人，显示设置签名的话语，否则显示暂无活动信息
                if (userInfo.getUid() == UserSession.getInstance().getUid()) {
                    sign = getString(R.string.empty_signature_tip1);
                    tv_sign.setCompoundDrawables(null, null, nav_up, null);   //本人添加右边图标
                } else {
                    tv_sign.setCompoundDrawables(null, null, null, null);
                    sign = getString(R.string.person_no_activity_info);
                }
            } else {
                if (userInfo.getUid() == UserSession.getInstance().getUid()) {
                    tv_sign.setCompoundDrawables(null, null, nav_up, null);   //本人添加右边图标
                } else {
                    tv_sign.setCompoundDrawables(null, null, null, null);
                }
            }
            tv_sign.setText(sign);

            tv_like_num.setText("" + userInfo.getHot());
            tv_follow_num.setText("" + userInfo.getFollows());

            // The profile's cover arrives as a string. A non-numeric value is logged and becomes
            // 0, which loadHeaderImage maps to the first banner.
            try {
                coverIndex = Integer.valueOf(userInfo.getCover());
            } catch (Exception e) {
                LogUtils.logError(TAG, e.getMessage());
                coverIndex = 0;
            }


            userLevelLayout.setVisibility(View.VISIBLE);
            levelName = userInfo.getLevel_name();
            if (StringUtils.isEmpty(levelName)) {
                levelName = "";
            }
            // Stored before updateLevelLayout, which parses it together with gender and the group
            // fields.
            level = userInfo.getLevel();
            updateLevelLayout();

            loadHeaderImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // An attention value of 0 shows the follow button, and any other value shows the "followed"
    // button. userInfo must not be null.
    private void updateFollowButton() {
        LogUtils.logError("setFollowButtonStatus", "attention===>" + userInfo.getIsattention());
        if (userInfo.getIsattention() == 0) {
            ll_follow_operation.setVisibility(View.VISIBLE);
            ll_unfollow_operation.setVisibility(View.GONE);
        } else {
            ll_follow_operation.setVisibility(View.GONE);
            ll_unfollow_operation.setVisibility(View.VISIBLE);
        }

    }

    private void loadUserInfo() {
        // A ret of 0 with data binds the whole page, and ret 1100 shows a "user does not exist"
        // empty view. Any other ret only dismisses the loading view, and a network error shows a
        // failed view whose retry calls this method again.
        userInfoRequest.loadUser("" + targetUid, new BaseResultCallback<ResultUserInformationEntity>() {
            @Override
            public void onSuccess(ResultUserInformationEntity resultUserInfoEntity) {
                super.onSuccess(resultUserInfoEntity);
                try {
                    if (resultUserInfoEntity != null && resultUserInfoEntity.getRet() == 0) {
                        if (mLoadingView != null) {
                            mLoadingView.dismissLoadingView();
                        }
                        userInfo = resultUserInfoEntity.getData();


                        if (userInfo != null) {
                            // These snapshots feed the fragments, the share menu and the
                            // follow-change event until the next load.
                            attentionStatus = userInfo.getIsattention();
                            beFollowedStatus = userInfo.getIs_be_followed();
                            showName = userInfo.getShow_name();
                            // The same remark rendering as the TextLabel handler: a bracketed name
                            // in the title, a labelled line under the name, and tighter margins.
                            if (!StringUtils.isEmpty(showName)) {
                                tv_title_bakname.setText("（" + userInfo.getShow_name() + "）");
                                tv_bak_name.setVisibility(View.VISIBLE);
                                tv_bak_name.setText(getResources().getString(R.string.text_bak_name) + userInfo.getShow_name());
                                applyBakNameMargins(1);

                            } else {
                                tv_title_bakname.setText("");
                                tv_bak_name.setText("");
                                tv_bak_name.setVisibility(View.GONE);
                                tv_title_bakname.setVisibility(View.GONE);
                                applyBakNameMargins(0);
                            }
                            //黑名单信息
                            if (userInfo.getIn_blacklist() == 1) {
                                ll_blacklist.setVisibility(View.VISIBLE);
                                ll_sayhi.setVisibility(View.GONE);
                                tv_black_msg.setText(getResources().getString(R.string.put_in_blacklist));
                                root_userinfo.setScrollingDisabled(true);
                            } else if (userInfo.getIn_her_blacklist() == 1) {
                                ll_blacklist.setVisibility(View.VISIBLE);
                                ll_sayhi.setVisibility(View.GONE);
                                tv_black_msg.setText(getResources().getString(R.string.in_blacklist));
                                root_userinfo.setScrollingDisabled(true);
                            } else {
                                ll_blacklist.setVisibility(View.GONE);
                                root_userinfo.setScrollingDisabled(false);
                            }
                            PrivacyEntity privacyEntity = userInfo.getHome_page_privacy();
                            // Without a privacy object, the previous values (-1 on first load)
                            // stay in use.
                            if (privacyEntity != null) {
                                userListWho = privacyEntity.getUser_list_who();
                                userListHowLong = privacyEntity.getUser_list_how_long();
                            }
                            bindUserInfo();
                            // joinStatus and inHerBlacklist must be set before initTabs, because
                            // initTabs reads inHerBlacklist to choose the titles.
                            joinStatus = resultUserInfoEntity.getData().getIs_join();
                            inHerBlacklist = resultUserInfoEntity.getData().getIn_her_blacklist();

                            // Runs on every successful load and installs a fresh adapter each
                            // time.
                            initTabs(joinStatus);
                            List<GiftDataEntity> gifts = userInfo.getGifts();
                            // A null or empty gift list shows a placeholder instead, with a
                            // different text for the owner's own profile.
                            if (gifts != null && gifts.size() > 0) {
                                tv_gift_null.setVisibility(View.GONE);
                                rv_gift_list.setVisibility(View.VISIBLE);
                                giftAdapter.setGifts(gifts);
                            } else {
                                tv_gift_null.setVisibility(View.VISIBLE);

                                if (targetUid.equals(myUid)) {
                                    tv_gift_null.setText(getResources().getString(R.string.received_gift_no_data));
                                } else {
                                    tv_gift_null.setText(getResources().getString(R.string.person_gift_null));
                                }
                                rv_gift_list.setVisibility(View.GONE);
                            }
                        }

                    } else if (resultUserInfoEntity != null && resultUserInfoEntity.getRet() == 1100) {
                        if (mLoadingView != null) {
                            mLoadingView.showEmpty("对不起~该用户不存在~");
                        }
                    } else {
                        if (mLoadingView != null) {
                            mLoadingView.dismissLoadingView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                try {
                    // The failed view's retry shows loading again and reruns the whole request.
                    mLoadingView.showFailed(false, errorCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadingView.showLoading(false);
                            loadUserInfo();
                        }
                    });

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据是否显示备注名调整等级与签名的上边距
     */
    private void applyBakNameMargins(int isVis) {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) userLevelLayout.getLayoutParams();
        LinearLayout.LayoutParams signParams = (LinearLayout.LayoutParams)
                tv_sign.getLayoutParams();
        if (isVis == 1) {
            layoutParams.topMargin = ScreenUtil.dp2px(this, 6);
            signParams.topMargin = ScreenUtil.dp2px(this, 6);
        } else {
            layoutParams.topMargin = ScreenUtil.dp2px(this, 14);
            signParams.topMargin = ScreenUtil.dp2px(this, 14);
        }
    }

    // An offscreen limit of 3 with three pages keeps every tab's fragment alive while switching.
    // Only the third title varies: when the other side has blocked this user, it uses the profile
    // title regardless of joinStatus. The third page is always DataListFragment.
    private void initTabs(int joinStatus) {
        try {
            mViewPager.setOffscreenPageLimit(3);
            tabTitles = new ArrayList<>();
            if (inHerBlacklist == 1) {
                tabTitles.add("动态");
                tabTitles.add("相册");
                tabTitles.add("资料");
            } else {
                if (joinStatus == 1) {
                    tabTitles.add("动态");
                    tabTitles.add("相册");
                    tabTitles.add("交友");
                } else {
                    tabTitles.add("动态");
                    tabTitles.add("相册");
                    tabTitles.add("资料");
                }
            }
            tabAdapter = new PersonHomeActivity.TabPagerAdapter(getSupportFragmentManager(), tabTitles);
            mViewPager.setAdapter(tabAdapter);

            mPagerSlidingTabStrip.setViewPager(mViewPager);
            mPagerSlidingTabStrip.setOnPageChangeListener(this);
            // Fragments that are already added keep their first arguments, so the dynamic tab
            // receives the current uid, privacy and follow values here as well.
            if (dynamicFragment != null) {
                dynamicFragment.setParams(targetUid, userListWho, userListHowLong, attentionStatus, beFollowedStatus);
            }

            // "enter_jiayou" opens the third tab and any other enter_type opens the first. With
            // the extra present, every reload jumps back to that tab; without it, the last
            // selected tab is restored.
            if (getIntent() != null && getIntent().getStringExtra("enter_type") != null) {
                if ("enter_jiayou".equals(getIntent().getStringExtra("enter_type"))) {
                    currentPage = 2;
                    mViewPager.setCurrentItem(2);
                } else {
                    currentPage = 0;
                    mViewPager.setCurrentItem(0);
                }
            } else {
                mViewPager.setCurrentItem(currentPage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // The PERSON_HOME extra tells the login screen that it was opened from this page.
    private void goToLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("PERSON_HOME", 1);
        mContext.startActivity(intent);
    }

    // Type 1 follows and type 0 unfollows. On ret 0, userInfo's attention flag becomes the type
    // and the buttons are redrawn; a non-zero ret changes nothing.
    private void changeFollowStatus(final int type) {
        followRequest.followUser("" + targetUid, type, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    if (type == 1) {
                        // A successful follow clears the local "in my blacklist" flag, so the
                        // share menu offers blocking again.
                        userInfo.setIn_blacklist(0);
                    }
                    userInfo.setIsattention(type);
                    updateFollowButton();

                    // Reports the change back to the list screen that opened this page. The config
                    // fields carry the list position, the new follow state, the mutual-follow
                    // snapshot and the two privacy values.
                    if (enterFromZanActive) {
                        PhotoDisplayConfig config = new PhotoDisplayConfig();
                        config.setBottomMargin(activePosition);
                        config.setTopMargin(type);
                        config.setScrollable(enterFromZanActive);
                        config.setGap(beFollowedStatus);
                        config.setEndIndex(userListHowLong);
                        config.setStartIndex(userListWho);
                        MyApplication.getBus().post(config);

                    } else if (enterFrom24Active || enterFromTotalActive) {
                        DisplayConfig config = new DisplayConfig();
                        config.setBottomMargin(activePosition);
                        config.setScrollable(enterFrom24Active);
                        config.setLoop(enterFromTotalActive);
                        config.setTopMargin(type);
                        config.setGap(beFollowedStatus);
                        config.setEndIndex(userListHowLong);
                        config.setStartIndex(userListWho);
                        MyApplication.getBus().post(config);
                    }
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // All follow controls are disabled while the request runs to prevent a second
                // request. onAfter re-enables them.
                ll_follow_operation.setEnabled(false);
                ll_unfollow_operation.setEnabled(false);
                unfollowView.setEnabled(false);
                // The dialog is dismissed before show so it restarts cleanly if a previous request
                // left it visible.
                if (followProgress != null) {
                    if (followProgress.isShowing()) {
                        followProgress.dismiss();
                    }
                    followProgress.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                ll_follow_operation.setEnabled(true);
                ll_unfollow_operation.setEnabled(true);
                unfollowView.setEnabled(true);
                if (followProgress != null && followProgress.isShowing()) {
                    followProgress.dismiss();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                // On error the progress dialog is closed and userInfo is left unchanged, so the
                // buttons keep their prior state.
                try {
                    if (followProgress.isShowing()) {
                        followProgress.dismiss();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    /**
     * 更新个人信息
     *
     * @param userInfoUpdatedEvent
     */
    public void onEvent(UserInfoUpdatedEvent userInfoUpdatedEvent) {
        loginUserData = UserSession.getInstance().getUser();
        if (targetUid.equals(myUid)) {
            tv_sign.setText(StringUtils.isEmpty(loginUserData.getSign()) ? "暂无签名" : loginUserData
                    .getSign());
        }
    }

    /**
     * 刷新等级信息
     *
     * @param levelUpdatedEvent
     */
    public void onEvent(LevelUpdatedEvent levelUpdatedEvent) {
        loginUserData = UserSession.getInstance().getUser();
        if (targetUid.equals(myUid)) {
            gender = loginUserData.getGender();
            updateLevelLayout();
            loadUserInfo();
        }

    }

    /**
     * 刷新昵称
     *
     * @param nicknameUpdatedEvent
     */
    public void onEvent(NicknameUpdatedEvent nicknameUpdatedEvent) {
        loginUserData.setNickname(UserSession.getInstance().getNickname());
        StringUtils.isEmpty(loginUserData.getNickname());
    }

    /**
     * 刷新背景
     *
     * @param coverUpdatedEvent
     */
    public void onEvent(CoverUpdatedEvent coverUpdatedEvent) {
        loginUserData = UserSession.getInstance().getUser();
        if (targetUid.equals(myUid)) {
            coverIndex = loginUserData.getCover();
            loadHeaderImage();
        }

    }

    // Forces a full reload with the loading view shown.
    public void onEvent(RefreshUserInfoEvent refreshUserInfoEvent) {
        mLoadingView.showLoading(false);
        loadUserInfo();
    }

    /**
     * 礼物赠送更新
     *
     * @param giftItem
     */
    public void onEvent(GiftItem giftItem) {
        // A gift item with id 1 triggers a silent reload, so counts and the gift strip update
        // without the loading view.
        if (giftItem.getGiftId() == 1) {
            loadUserInfo();
        }

    }

    /**
     * 昵称更新
     *
     * @param event
     */
    public void onEvent(UsernameChangedEvent event) {
        if (targetUid.equals(myUid)) {
            tv_username.setText(event.getUsername());
        }

    }

    private void loadHeaderImage() {
        if (coverIndex > 0 && coverIndex < 13) {
            ImageUtils.loadUri(sdv_header, Uri.parse("res:///" +
                    bannerImages[coverIndex - 1]));
        } else {
            ImageUtils.loadUri(sdv_header, Uri.parse("res:///" +
                    bannerImages[0]));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister pairs with the register in initView.
        MyApplication.getBus().unregister(this);
        // Drops any delayed blacklist message and any pending gift-dialog runnable, so neither
        // runs after the views are gone.
        messageHandler.removeCallbacksAndMessages(null);
        resumed = false;
        GiftDisplayManager.getInstance().cancelDismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void preCreateSetup() {
        setBarStatus(false);
        StatusBarUtil.setStatusBarLightIcons(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        try {
            // On the owner's own page, the avatar is reloaded from the session on every resume,
            // which picks up a face changed on another screen.
            if (loginUserData != null && UserSession.getInstance().isLoggedIn() && userInfo != null && userInfo.getUid() == UserSession.getInstance().getUid()) {
                faceUrl = "" + UserSession.getInstance().getFaceUrl();
                loginUserData.setFaceurl(faceUrl);
                ImageUtils.loadUrl(mContext, img_head, faceUrl);
            }
            // The gift dialog opens one second after resume. The runnable clears fromType so a
            // later resume does not open it again.
            if (fromType) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        fromType = false;
                        showGiftDialog();
                    }
                };
                messageHandler.postDelayed(runnable, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // goToMain comes from the launch extras or from isTaskRoot on a deep link.
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The greet button is hidden on the owner's page and whenever a blacklist notice is
            // showing. The edit and operation bars are re-evaluated because myUid can change after
            // login.
            currentPage = position;
            if (myUid.equals(targetUid) || ll_blacklist.getVisibility() == View.VISIBLE) {
                ll_sayhi.setVisibility(View.GONE);
            } else {
                ll_sayhi.setVisibility(View.VISIBLE);
            }
            if (myUid.equals(targetUid)) {
                ll_userinfo_edit.setVisibility(View.VISIBLE);
                ll_userinfo_operation.setVisibility(View.GONE);
            } else {
                ll_userinfo_edit.setVisibility(View.GONE);
                ll_userinfo_operation.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while switching tabs closes the activity.
            finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // A state pager adapter that serves the activity's three shared fragment instances. titles
    // decides the count and the labels.
    public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    Bundle dynamicArgs = new Bundle();
                    dynamicArgs.putInt("position", position);
                    dynamicArgs.putString("uid", targetUid);
                    dynamicArgs.putInt("user_list_who", userListWho);
                    dynamicArgs.putInt("user_list_how_long", userListHowLong);
                    dynamicArgs.putInt("user_list_is_follow", attentionStatus);
                    dynamicArgs.putInt("user_list_is_fan", beFollowedStatus);
                    // Arguments are set only while the fragment is not yet added, because after
                    // that it keeps its first ones. initTabs uses setParams to cover the dynamic
                    // tab in that case.
                    if (!dynamicFragment.isAdded()) {
                        dynamicFragment.setArguments(dynamicArgs);
                    } else {
                        LogUtils.logObject("dynamicFragment is not add cycycy");
                    }
                    return dynamicFragment;
                case 1:
                    Bundle albumArgs = new Bundle();
                    albumArgs.putInt("position", position);
                    albumArgs.putString("uid", targetUid);
                    albumArgs.putInt("user_list_who", userListWho);
                    albumArgs.putInt("user_list_how_long", userListHowLong);
                    albumArgs.putInt("user_list_is_follow", attentionStatus);
                    albumArgs.putInt("user_list_is_fan", beFollowedStatus);
                    if (!albumFragment.isAdded()) {
                        albumFragment.setArguments(albumArgs);
                    }

                    return albumFragment;
                default:
                    Bundle dataListArgs = new Bundle();
                    dataListArgs.putInt("position", position);
                    // The data tab receives the whole profile as a Serializable instead of
                    // individual values.
                    dataListArgs.putSerializable("bundle_userinfo", userInfo);
                    if (!dataListFragment.isAdded()) {
                        dataListFragment.setArguments(dataListArgs);
                    }
                    return dataListFragment;
            }
        }

        /**
         * getItem returns the shared instances, so no fragment is created here. Each one must
         * implement the scroll delegate interface; a failed cast is caught by the delegate
         * installed in initView.
         */
        public boolean canScrollAt(int position, int direction) {
            CanScrollVerticallyDelegate delegate = (CanScrollVerticallyDelegate) getItem(position);
            return delegate.canScrollVertically(direction);
        }
    }

    private void updateLevelLayout() {
        try {
            // Any failure, such as a null userInfo before the first load or a non-numeric level,
            // is caught and leaves the widget unchanged.
            String groupName = userInfo.getGroup_name();
            String groupColor = userInfo.getGroup_color();
            userLevelLayout.setLevelInfo(Integer.parseInt(level), levelName, gender, userInfo.getIs_join(), groupName, groupColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Type 1 removes from the blacklist and type 0 adds to it. The server's answer is turned into
    // a messageHandler message sent one second later, which updates the notice, the buttons and
    // the toast.
    private void updateBlacklist(final int type, final String uid) {
        if (blacklistRequest == null) {
            blacklistRequest = new SocialApi<>();
        }
        if (type == 1) {
            blacklistAction = "移出黑名单";
            blacklistProgress.setMessage("正在移出黑名单...");
        } else if (type == 0) {
            blacklistAction = "拉进黑名单";
            blacklistProgress.setMessage("正在加入黑名单...");
        }
        blacklistRequest.getBadmanStatus(String.valueOf(type), uid, new BaseResultCallback<Chat_BadManEntity>() {
            @Override
            public void onSuccess(Chat_BadManEntity result) {
                super.onSuccess(result);
                Message msg = new Message();
                msg.what = 1001;
                Bundle data = new Bundle();
                try {
                    // On ret 0, the local blacklist record and userInfo are updated first, and an
                    // add also clears the attention flag. A non-zero ret carries the server text
                    // and sets no "BLACK_LIST" key, so the handler changes no visibility.
                    if (result.getRet() == 0) {
                        if (type == 1) {
                            //移出黑名单后
                            BlacklistReporter.removeFromBlacklist(uid);
                            userInfo.setIn_blacklist(0);
                            data.putInt("BLACK_LIST", 1);
                        } else if (type == 0) {
                            BlacklistReporter.addToBlacklist(uid);
                            userInfo.setIn_blacklist(1);
                            userInfo.setIsattention(0);
                            data.putInt("BLACK_LIST", 2);
                        }
                        msg.obj = blacklistAction + "成功";
                    } else {
                        msg.obj = "" + result.getText();
                    }
                } catch (Exception e) {
                    // An exception here still sends a message, marked -1 with a failure label,
                    // because the finally block always sends.
                    msg.obj = blacklistAction + "失败";
                    data.putInt("BLACK_LIST", -1);
                    e.printStackTrace();
                } finally {
                    msg.setData(data);
                    messageHandler.sendMessageDelayed(msg, 1000);
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                try {
                    // The share button stays disabled until messageHandler handles the result.
                    rl_person_share.setClickable(false);
                    blacklistProgress.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                Message msg = new Message();
                msg.what = 1001;
                // onError sends no bundle, so the handler reads state 0, changes no visibility and
                // shows only the request-failed toast.
                msg.obj = mContext.getString(R.string.http_request_failed);
                messageHandler.sendMessageDelayed(msg, 1000);

            }
        });

    }

    /**
     * 发送打招呼
     */
    private void sendPaiHi(final int uid) {
        // The request object and the loading dialog are each created once, on first use.
        if (paiHiRequest == null) {
            paiHiRequest = new ForumApi3<>();
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage("正在加载中...");
        }
        paiHiRequest.sayHi(uid, new BaseResultCallback<PaiHiEntity>() {
            @Override
            public void onSuccess(PaiHiEntity result) {
                super.onSuccess(result);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                int ret = result.getRet();
                // A ret of 0 with greetings opens the picker dialog, and 0 without data only
                // toasts the server text. Codes 1560 and 1561 (daily limits) are just logged, and
                // any other code does nothing beyond closing the loading dialog.
                switch (ret) {
                    case 0:
                        if (result.getData() != null && result.getData().size() > 0) {
                            if (paiGreetDialog == null) {
                                // The dialog is created with this TAG so the GreetClickEvent it
                                // produces can be matched in onEvent.
                                paiGreetDialog = new PaiGreetDialog(mContext, TAG);
                            }
                            paiGreetDialog.showGreets(uid, result.getData());
                        } else {
                            Toast.makeText(mContext, "" + result.getText(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1560:
                        Log.e(TAG, "判断总次数，当天总次数超过限定");
                        break;
                    case 1561:
                        Log.e(TAG, "判断对某个用户总次数，当天总次数超过限定");
                        break;
                }

            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 登录后更新个人信息
     */
    public void onEvent(IndexState indexState) {
        // After login, myUid is recomputed and the profile reloaded, so the own-profile checks in
        // bindUserInfo and onPageSelected use the new uid.
        LogUtils.logError("PersonHomeOnEvent", "LoginEvent");
        myUid = "" + UserSession.getInstance().getUid();

        mLoadingView.showLoading(false);
        loadUserInfo();
    }

    /**
     * 备注名更新
     */
    public void onEvent(TextLabel label) {
        // Renders the remark exactly as loadUserInfo does. An empty name hides both remark views
        // and restores the wider margins.
        showName = label.getShowName();
        myUid = "" + UserSession.getInstance().getUid();
        if (!StringUtils.isEmpty(showName)) {
            tv_title_bakname.setText("（" + showName + "）");
            tv_bak_name.setVisibility(View.VISIBLE);
            tv_bak_name.setText(getResources().getString(R.string.text_bak_name) + showName);
            applyBakNameMargins(1);
        } else {
            tv_bak_name.setVisibility(View.GONE);
            tv_title_bakname.setVisibility(View.GONE);
            tv_title_bakname.setText("");
            tv_bak_name.setText("");
            applyBakNameMargins(0);
        }
    }

    public void onEvent(GreetClickEvent greetEvent) {
        // The greet dialog is closed for any greet event. Only events carrying this activity's TAG
        // send the chat request, since other screens post the same event type.
        if (paiGreetDialog != null && paiGreetDialog.isShowing()) {
            paiGreetDialog.dismiss();
        }
        LogUtils.logError(TAG, "PaiGreetEvent");
        if (greetEvent.getTag().equals(TAG)) {
            //判断打招呼
            sendPaiChat(greetEvent.getUid(), greetEvent.getAction());
        }
    }

    public void onEvent(ListRequest listRequest) {
        // Only type 3 updates the distance text, so the type 2 event posted by ResetEventRunnable
        // has no effect here.
        if (listRequest.getType() == 3) {
            tv_distance.setText(listRequest.getDistance());
        }
    }


    /**
     * 打招呼/聊一下
     */
    private void sendPaiChat(int uid, final int action) {
        if (paiChatRequest == null) {
            paiChatRequest = new ForumApi3<>();
        }
        // Reports the chosen greet action for uid. On ret 0, the returned text is sent as a
        // one-to-one chat message to that uid, using the loaded profile's name and avatar, and a
        // success toast follows.
        paiChatRequest.markNotificationRead(uid, action, new BaseResultCallback<PaiChatEntity>() {
            @Override
            public void onSuccess(PaiChatEntity result) {
                super.onSuccess(result);
                if (result.getRet() == 0) {
                    EaseMessageSender.sendTextMessage(result.getData(), com.hyphenate.chat.EMMessage.ChatType.Chat, "" + uid, userInfo.getUsername(), userInfo.getAvatar(), 0, 0, false, null);
                    Toast.makeText(mContext, "打招呼成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }

    // Posts a type 2 list event carrying pendingValue, then zeroes it so the same value is not
    // posted twice.
    class ResetEventRunnable implements Runnable {

        @Override
        public void run() {
            ListRequest request = new ListRequest();
            request.setType(2);
            request.setValue(pendingValue);
            MyApplication.getBus().post(request);
            pendingValue = 0;
        }
    }

}
