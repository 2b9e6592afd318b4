/*
 * Shows one topic page: a collapsible header (banner, owner, participant avatars, optional chat
 * group and an HTML introduction) above a pager of two post lists, a newest list and a hot list.
 * initData takes the topic id and tag name from a view intent's "tid" query or from extras, and
 * initView then builds the fragments, pager, scrolling header and web view and posts the first
 * newest-list request. Page 1 of the newest list also carries the topic itself, so getNewDatas
 * fills the header, the share fields and the follow state, while loadHotDatas only fills the hot
 * fragment. Each list keeps its own page counter, which pull-to-refresh, the TryAgain methods and
 * the LoadMore methods all share. Toggling the follow state posts bus events that carry the item
 * positions received in the intent.
 */
package com.pelmevex.app89845.activity.Pai;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.activity.Chat.JoinGroupConfirmActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.video.RecordVideoActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.model.common.TopicFollowEvent;
import com.pelmevex.app89845.model.common.CursorPosition;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.pai.PaiFloatEntity;
import com.pelmevex.app89845.entity.pai.Pai_Tag_HotFragmentEntity;
import com.pelmevex.app89845.entity.pai.Pai_Tag_NewFragmentEntity;
import com.pelmevex.app89845.fragment.pai.Pai_Topic_HotFragment;
import com.pelmevex.app89845.fragment.pai.Pai_Topic_NewFragment;
import com.pelmevex.app89845.fragment.pai.base.BasePaiTopicFragment;
import com.pelmevex.app89845.fragment.pai.base.BasePaiTopicPagerAdapter;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.GroupJoinHelper;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.TouchWebView;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog2;
import com.pelmevex.app89845.wedgit.dialog.ImageDialog;
import com.pelmevex.app89845.wedgit.share.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class PaiTagActivity extends BaseActivity {
    /**
     * Extra keys for the caller's topic id and name; initData reads the same literal values
     * "tag_id" and "tag_name".
     */
    public static final String TAG_ID = "tag_id";
    public static final String TAG_NAME = "tag_name";
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    @BindView(R.id.ll_view_topic_detail)
    LinearLayout ll_view_topic_detail;
    @BindView(R.id.tv_view_operate)
    TextView tv_view_operate;
    @BindView(R.id.ll_topic_detail)
    LinearLayout ll_topic_detail;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollable_layout;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.topic_image_bg)
    SimpleDraweeView topic_image_bg;
    @BindView(R.id.img_author)
    SimpleDraweeView img_author;
    @BindView(R.id.sdv_head_one)
    SimpleDraweeView sdv_head_one;
    @BindView(R.id.sdv_head_two)
    SimpleDraweeView sdv_head_two;
    @BindView(R.id.sdv_head_thress)
    SimpleDraweeView sdv_head_thress;
    @BindView(R.id.sdv_head_four)
    SimpleDraweeView sdv_head_four;
    @BindView(R.id.sdv_head_five)
    SimpleDraweeView sdv_head_five;
    @BindView(R.id.tv_participants_num)
    TextView tv_participants_num;
    @BindView(R.id.icon_pai_photo)
    FloatingActionButton icon_pai_photo;
    @BindView(R.id.pai_topic_detail)
    LinearLayout pai_topic_detail;
    @BindView(R.id.tip_arrow)
    SimpleDraweeView tip_arrow;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_top_doubletap)
    DoubleTapRelativeLayout rl_top_doubletap;
    @BindView(R.id.tv_topic_participate_num)
    TextView tv_topic_participate_num;
    @BindView(R.id.ivTopicLike)
    ImageView ivTopicLike;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_participants)
    LinearLayout ll_participants;
    @BindView(R.id.webview)
    TouchWebView webview;
    @BindView(R.id.top_view)
    LinearLayout top_view;
    @BindView(R.id.flPaiLike)
    FrameLayout flPaiLike;
    @BindView(R.id.view_webview_top)
    View view_webview_top;

    @BindView(R.id.smvGroupHead)
    SimpleDraweeView smvGroupHead;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvGroupDesc)
    TextView tvGroupDesc;
    @BindView(R.id.ivJoinGroup)
    ImageView ivJoinGroup;
    @BindView(R.id.llChat)
    LinearLayout llChat;
    @BindView(R.id.tvFill)
    TextView tvFill;

    /**
     * Set from the intent, or to "" when reading it throws; bindTopicInfo later replaces it with
     * the id the server returns, so a page opened by tag name alone ends up with a real id for the
     * hot list and for following.
     */
    private String topicId = null;
    /**
     * Tag name with every '#' removed, or "" when the extras can't be read.
     */
    private String tagName = null;

    /**
     * One-based page of the newest list. Refresh resets it to 1 and NewListLoadMore increments it
     * before requesting.
     */
    private int newPage = 1;
    /**
     * One-based page of the hot list, handled the same way as newPage by refresh, HotListLoadMore
     * and HotListTryAgain.
     */
    private int hotPage = 1;

    /**
     * Share fields stay empty until page 1 of the newest list delivers the topic; rl_share is
     * disabled until then, so shareTopic is not reached with these defaults from the button.
     */
    private String shareId = "";
    private String shareTitle = "";
    private String shareText = "";
    private String shareImage = "";
    private String shareUrl = "";

    /**
     * 0 means not followed. It starts from the "pai_follow_topic" extra, is overwritten by the
     * server's is_followed, and followTopic flips it between 0 and 1.
     */
    private int followState = 0;
    /**
     * Whether ll_topic_detail is shown; the detail row's click listener flips it.
     */
    private boolean topicExpanded = true;

    private ShareDialog shareHelper;
    /**
     * Order is newest then hot. The index matches tabTitles and the pager item that the refresh
     * and double-tap listeners test against 0 and 1.
     */
    private List<BasePaiTopicFragment> fragments = new ArrayList<>();
    private static final String[] tabTitles = {"最新", "最赞"};

    private FragmentManager fragmentManager;
    private Pai_Topic_NewFragment newFragment;
    private Pai_Topic_HotFragment hotFragment;
    /**
     * When true, back goes to the main tab instead of only finishing this activity.
     */
    private boolean goToMain = false;
    private ProgressDialog progressDialog;
    /**
     * Positions supplied by the caller (-1 when absent); they are only forwarded in the bus events
     * posted by followTopic.
     */
    private int followItemPosition = -1;
    private int newItemPosition = -1;

    private TopicPagerAdapter topicPagerAdapter;
    private String shareDirect;
    private ImageDialog imageDialog;
    private ForumApi3<Pai_Tag_NewFragmentEntity> newTopicRequest;
    private ForumApi3<Pai_Tag_HotFragmentEntity> hotTopicRequest;
    private Drawable joinGroupIcon;

    /**
     * Tints for the join-group icon: joinColor while the group has room, disabledColor once it is
     * full.
     */
    private int joinColor= Color.parseColor("#15BFFF");
    private int disabledColor= Color.parseColor("#FFDCD7D7");

    /**
     * Only the first newest-list request shows the full-screen loading view; later pages and
     * refreshes rely on the list footer or the refresh spinner.
     */
    private boolean firstLoad = true;
    /**
     * Cleared by a 1211 reply. From then on, unfollowing also disables sharing.
     */
    private boolean canShare = true;

    @Override
    protected void preCreateSetup() {

    }

    /**
     * Reads the launch data and either shows the empty state or builds the page; setContentView
     * and ButterKnife.bind must come first because every bound view field is null before them.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_topic_detail);
        ButterKnife.bind(this);
        // The guard keeps a second register call from failing when this instance is already on the
        // bus; onDestroy unregisters it.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        try {
            String action = getIntent().getAction();
            // Deep-link path: the topic id comes from the "tid" query parameter. When this
            // activity is the task root, goToMain makes back open the main tab instead of closing
            // the only screen.
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        topicId = uri.getQueryParameter("tid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                }
            } else {
                // Normal path: getExtras() returning null makes this throw, and the outer catch
                // then sets topicId to "" (goToMain keeps whatever it was set to before the
                // throw).
                goToMain = getIntent().getBooleanExtra("isGoToMain", false);
                topicId = getIntent().getExtras().getString("tag_id", "");
            }
        } catch (Exception e) {
            topicId = "";
        }
        try {
            // Example: an extra of "#cats#" becomes "cats". A deep link without extras throws
            // here, and tagName falls back to "".
            tagName=getIntent().getExtras().getString("tag_name", "");
            if (tagName.contains("#")){
                tagName=tagName.replace("#","");
            }
        } catch (Exception e) {
            tagName= "";
        }
        // These extras default to 0 and -1 when absent, which keeps the deep-link path working.
        followState = getIntent().getIntExtra("pai_follow_topic", 0);
        followItemPosition = getIntent().getIntExtra("pai_follo_topic_item_position", -1);
        newItemPosition = getIntent().getIntExtra("pai_new_topic_item_position", -1);

        // With neither an id nor a name there is nothing to request, so initView is skipped and
        // none of the views get listeners.
        if (StringUtils.isEmpty(topicId)&&StringUtils.isEmpty(tagName)){
            mLoadingView.showEmpty(true);
        }else {
            initView();
        }


    }

    /**
     * Builds the pager, header scrolling and web view, then hooks listeners. bindListeners relies
     * on newFragment and hotFragment already existing, so it runs after they are created.
     */
    private void initView() {
        fragmentManager = getSupportFragmentManager();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBackIsGoMain(goToMain);
        imageDialog = new ImageDialog(this);
        // Reuses fragments the manager already holds under these tags, such as after recreation,
        // and otherwise creates fresh ones.
        hotFragment = (Pai_Topic_HotFragment) fragmentManager.findFragmentByTag(PlaceholderDrawables.PageConfig.TAG_HOT);
        if (hotFragment == null) {
            hotFragment = Pai_Topic_HotFragment.newInstance();
        }
        newFragment = (Pai_Topic_NewFragment) fragmentManager.findFragmentByTag(PlaceholderDrawables.PageConfig.TAG_NEW);
        if (newFragment == null) {
            newFragment = Pai_Topic_NewFragment.newInstance();
        }
        fragments.add(newFragment);
        fragments.add(hotFragment);

        LogUtils.logError("tag_name","tag_name==>"+tagName);

        newTopicRequest = new ForumApi3<>();
        hotTopicRequest = new ForumApi3<>();

        shareHelper = new ShareDialog(mContext);


        // The follow button is hidden until page 1 returns the topic and its follow state.
        flPaiLike.setVisibility(View.GONE);

        rl_share.setEnabled(false);

        // A limit of 2 keeps both list pages alive, so switching tabs does not drop a loaded list.
        viewpager.setOffscreenPageLimit(2);
        topicPagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), fragments);
        scrollable_layout.setDraggableView(tabLayout);
        // Lets the scrollable layout ask the visible page's fragment whether its list can still
        // scroll, so the header collapses or expands only when the list is at its edge.
        scrollable_layout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return topicPagerAdapter.canScrollAt(viewpager.getCurrentItem(),
                        direction);
            }
        });
        scrollable_layout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // The tabs stay in place until the header is fully collapsed, then move with the
                // overscroll to stay pinned. Example: maxY 400 and y 450 give a translation of 50.
                float tabTranslationY = y < maxY ? 0 : y - maxY;
                float topInfoTranslationY = 0;
                try {
                    tabLayout.setTranslationY(tabTranslationY);
                    top_view.setTranslationY(topInfoTranslationY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        viewpager.setAdapter(topicPagerAdapter);
        // Tab titles come from the adapter's getPageTitle, so the tabs read the tabTitles entries
        // in fragment order.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(topicPagerAdapter);
        viewpager.setCurrentItem(0);

        joinGroupIcon = ContextCompat.getDrawable(mContext, R.mipmap.icon_join_group);
        bindListeners();
        // the first page fills the pager's pages, so it is asked for once the pager has laid them out
        viewpager.post(() -> getNewDatas(newPage, topicId, tagName));
        setupWebSettings();
        // Links that start with the app's pinyin name string are sent as a VIEW intent, but only
        // when some activity resolves them. Any other link opens in the in-app web page. Returning
        // true in both cases keeps the web view itself from navigating.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(getString(R.string.app_name_pinyin))) {
                    Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (data.resolveActivity(getPackageManager()) != null) {
                        startActivity(data);
                    }
                } else {
                    IntentLauncher.openWebUrl(mContext, url, null);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the introduction has loaded, the web view is wrapped to its content with
                // 12dp side and 5dp vertical margins. The pager is sized to the refresh layout's
                // height minus the tab strip (for example 1600 - 120 = 1480 px), so it fills the
                // space below the tabs when the header is scrolled away.
                super.onPageFinished(view, url);
                try {
                    view.requestDisallowInterceptTouchEvent(false);
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    int margin12dp = ScreenUtil.dp2px(mContext, 12.0F);
                    int margin5dp = ScreenUtil.dp2px(mContext, 5.0F);
                    lp.setMargins(margin12dp, margin5dp, margin12dp, margin5dp);

                    int tabLayoutHeight = tabLayout.getMeasuredHeight();
                    int layoutHeight = swiperefreshlayout.getMeasuredHeight() - tabLayoutHeight;
                    FrameLayout.LayoutParams pagerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight);

                    viewpager.setLayoutParams(pagerLayoutParams);

                    view.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on an image shows it in imageDialog using the URL from the hit
                // test. Returning false leaves the event to the default long-press handling.
                WebView.HitTestResult result = webview.getHitTestResult();
                LogUtils.logObject("长按事件触发,type=====>" + result.getType() + "extra=====>" + result.getExtra());
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    imageDialog.showImage(result.getExtra());
                }
                return false;
            }
        });

        try {
            // Runs before every frame, so the collapse distance follows the header's current
            // height after the details fold away or the introduction loads; returning true lets
            // the frame draw.
            top_view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int height = top_view.getMeasuredHeight();
                    scrollable_layout.setMaxScrollY(height);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the introduction web view. Content debugging is switched on only when the
     * application's debug flag is set and the OS is KitKat or newer.
     */
    private void setupWebSettings() {
        if (MyApplication.getInstance().isWebViewDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings settings = webview.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The introduction arrives through loadData, so local file access is turned off, both
        // generally and for file URLs on Jelly Bean and newer.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setDefaultTextEncodingName("UTF-8");

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes the view load over the network instead of from its cache, even
        // though app cache and storage are enabled above.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    /**
     * Wires the header, refresh, publish and scroll listeners; it is called once from initView
     * after both fragments exist.
     */
    private void bindListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTopic();
            }
        });
        flPaiLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops repeated taps, so a second follow request is not sent while
                // one is in flight.
                if (ScreenUtil.isFastClick())
                    return;
                // One progress dialog is created lazily and reused; followTopic dismisses it on
                // success and on error.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();
                followTopic();
            }
        });
        ll_view_topic_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicExpanded) {
                    ll_topic_detail.setVisibility(View.GONE);
                    tv_view_operate.setText(mContext.getString(R.string.plate_expand));
                    ImageUtils2.loadResizedImage(tip_arrow, "res://" + mContext.getPackageName() + "/2131493620", 50, 50);
                    topicExpanded = false;
                } else {
                    ll_topic_detail.setVisibility(View.VISIBLE);
                    tv_view_operate.setText(mContext.getString(R.string.plate_collapse));
                    ImageUtils2.loadResizedImage(tip_arrow, "res://" + mContext.getPackageName() + "/2131493618", 50, 50);
                    topicExpanded = true;
                }
            }
        });

        swiperefreshlayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the visible tab, starting again from page 1; the other tab
                // keeps its data and page counter.
                if (viewpager.getCurrentItem() == 0) {
                    newPage = 1;
                    getNewDatas(newPage, topicId,tagName);
                } else if (viewpager.getCurrentItem() == 1) {
                    hotPage = 1;
                    loadHotDatas(hotPage, topicId);
                }
            }
        });
        icon_pai_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    // When checkPermission reports false nothing is opened here.
                    if (!ScreenUtil.checkPermission(mContext, 2)) {

                    } else {
                        final ChooseMediaDialog2 dialog = new ChooseMediaDialog2(PaiTagActivity.this);
                        dialog.setOnItemClickListeners(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(PaiTagActivity.this, RecordVideoActivity.class);
                                        // Both publish paths prefill the post with the topic title
                                        // between '#' marks, for example "#cats#".
                                        intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                                        IntentLauncher.requestRecordVideoForResult(PaiTagActivity.this, 0, intent, 0);
                                        dialog.dismiss();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(PaiTagActivity.this, PaiPublishActivity.class);
                                        intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                        // The chooser is shown in full when isAvailable(0) is true; otherwise
                        // showWithVideo(false) is used.
                        if (NetworkUtil.isAvailable(0)) {
                            dialog.show();
                        } else {
                            dialog.showWithVideo(false);
                        }

                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        icon_pai_photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(mContext, PaiPublishActivity.class);
                    intent.putExtra("content", "#" + tv_topic_title.getText().toString() + "#");
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity",false);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                // The long press is handled: the finger's release is no tap that also opens the chooser.
                return true;
            }
        });
        // A double tap on the top bar scrolls only the visible list back to its top.
        rl_top_doubletap.setOnDoubleTapListener(new DoubleTapRelativeLayout.OnDoubleTapListener() {
            @Override
            public void onDoubleTap(View v) {
                if (viewpager.getCurrentItem() == 0) {
                    newFragment.scrollToTop();
                } else if (viewpager.getCurrentItem() == 1) {
                    hotFragment.scrollToTop();
                }
            }
        });
        // Both lists show the publish button when scrolled up and hide it when scrolled down; the
        // null checks guard callbacks that arrive after the views are gone.
        hotFragment.setListener(new Pai_Topic_HotFragment.ScrollListener() {
            @Override
            public void onScrollUp() {
                if (icon_pai_photo != null)
                    icon_pai_photo.show();
            }

            @Override
            public void onScrollDown() {
                if (icon_pai_photo != null)
                    icon_pai_photo.hide();
            }
        });
        newFragment.setListener(new Pai_Topic_NewFragment.ScrollListener() {
            @Override
            public void onScrollUp() {
                if (icon_pai_photo != null)
                    icon_pai_photo.show();
            }

            @Override
            public void onScrollDown() {
                if (icon_pai_photo != null)
                    icon_pai_photo.hide();
            }
        });

    }

    /**
     * Passes the share fields as page 1 last set them, together with the current follow state.
     */
    private void shareTopic() {
        shareHelper.setFollowState(followState);
        shareHelper.showDialog(shareId, shareTitle, shareUrl, shareText,
                shareImage, 4, 1, shareDirect);
    }

    /**
     * Retries the newest list at the current page. After a failed load-more this is the already
     * incremented page.
     */
    public void NewListTryAgain() {
        getNewDatas(newPage, topicId,tagName);
    }

    public void HotListTryAgain() {
        loadHotDatas(hotPage, topicId);
    }

    /**
     * Advances the page before requesting, so the counter stays advanced whether or not the
     * request succeeds.
     */
    public void NewListLoadMore() {
        ++newPage;

        getNewDatas(newPage, topicId,tagName);
    }

    public void HotListLoadMore() {
        ++hotPage;
        loadHotDatas(hotPage, topicId);
    }

    /**
     * Loads the hot list only when no later page has been asked for yet, i.e. while hotPage is
     * still 1.
     */
    public void HotListLoadDatas() {
        if (hotPage == 1) {
            loadHotDatas(hotPage, topicId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fetches one page of the newest list. The parameters shadow the fields of the same names, so
     * the retry listeners read the fields through PaiTagActivity.this. Reply codes: 0 fills the
     * list (and the header on page 1), 404 shows an empty view with retry, 1211 restricts sharing,
     * and any other code marks the footer as failed.
     */
    public void getNewDatas(final int newPage, final String topicId, final String tagName) {
        newTopicRequest.fetchTopicSides(newPage, topicId, tagName, new BaseResultCallback<Pai_Tag_NewFragmentEntity>() {
            @Override
            public void onSuccess(Pai_Tag_NewFragmentEntity response) {
                super.onSuccess(response);
                try {
                    if (mLoadingView != null)
                        mLoadingView.dismissLoading();
                    // Any success brings the publish button back in case scrolling had hidden it.
                    if (response.getRet() == 0) {
                        if (icon_pai_photo.getVisibility() != View.VISIBLE) {
                            icon_pai_photo.setVisibility(View.VISIBLE);
                        }
                        // size stays 0 when the list or data is missing, which then counts as an
                        // empty page.
                        int size = 0;
                        try {
                            size = response.getData().getList().size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only page 1 carries the topic header: it enables sharing, binds the
                        // header and clears the list so a refresh replaces rather than appends.
                        if (newPage == 1) {

                            rl_share.setEnabled(true);
                            Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity entity = response.getData().getTopic();
                            if (entity != null) {
                                bindTopicInfo(entity,response.getData().getChat_group());
                                // Without an introduction the web view and its divider are hidden;
                                // otherwise the HTML is shown through loadData as UTF-8.
                                if (StringUtils.isEmpty(entity.getIntroduce())) {
                                    webview.setVisibility(View.GONE);
                                    view_webview_top.setVisibility(View.GONE);
                                } else {
                                    webview.setVisibility(View.VISIBLE);
                                    view_webview_top.setVisibility(View.VISIBLE);
                                    LogUtils.logError("getIntroduce",""+entity.getIntroduce());
                                    webview.loadData("" + entity.getIntroduce(),
                                            "text/html; charset=UTF-8", null);
                                }

                                shareId = entity.getId() + "";
                                shareTitle = mContext.getString(R.string.app_name) + "话题 : " + entity.getName();
                                if (StringUtils.isEmpty(entity.getShare_introduce())) {
                                    shareText = "快来参加" + entity.getName() + "话题";
                                } else {
                                    shareText = entity.getShare_introduce() + "";
                                }
                                shareUrl = entity.getShare_url() + "";
                                // The topic icon is preferred as the share image, with the banner
                                // as the fallback.
                                if (!TextUtils.isEmpty(entity.getIcon())) {
                                    shareImage = entity.getIcon();
                                } else {
                                    shareImage = entity.getBanner() + "";
                                }
                                shareDirect = entity.getDirect() + "";

                                // The server's follow state replaces the one from the intent, and
                                // the button's icon and tint are set to match it.
                                followState = entity.getIs_followed();
                                flPaiLike.setVisibility(View.VISIBLE);

                                if (followState == 0) {
                                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                                    ivTopicLike.clearColorFilter();
                                } else {
                                    ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                                    ivTopicLike.setColorFilter(getResources().getColor(R.color.color_pai_tag_fab_bg));
                                }
                            }

                            if (newFragment != null) {
                                newFragment.adapter.clearData();
                            }

                            // An empty first page shows the fragment's empty text instead of an
                            // empty list.
                            if (size == 0) {
                                newFragment.stateView.showEmpty(mContext.getString(R.string.pai_topic_empty), false);
                            }

                        }


                        // A non-empty page sets footer state 1 and clears loadMoreEnabled; an
                        // empty page sets footer state 2 and sets loadMoreEnabled.
                        if (size > 0) {
                            newFragment.loadMoreEnabled = false;
                            newFragment.adapter.setFooterState(1);
                        } else {
                            newFragment.loadMoreEnabled = true;
                            newFragment.adapter.setFooterState(2);
                        }
                        newFragment.adapter.addData(response.getData().getList(), newFragment
                                .adapter.getItemCount());
                        // Fewer than 5 items forces footer state 2 even after items were added.
                        // Example: 3 items set state 1 above, then state 2 here.
                        if (size < 5) {
                            newFragment.adapter.setFooterState(2);
                        }
                    } else if (response.getRet() == 404) {
                        // The empty view shows the server's text; tapping it retries with the
                        // current field values.
                        mLoadingView.showEmpty(""+response.getText(), true);
                        mLoadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getNewDatas(PaiTagActivity.this.newPage, PaiTagActivity.this.topicId,
                                        PaiTagActivity.this.tagName);
                            }
                        });
                        rl_share.setEnabled(false);
                    } else if (response.getRet()==1211){
                        canShare=false;
                        if (followState==1){
                            rl_share.setEnabled(true);
                        }else {
                            rl_share.setEnabled(false);
                        }
                        shareHelper.getCopyUrlLayout().setVisibility(View.GONE);
                        shareHelper.getRecyclerView().setVisibility(View.GONE);
                        mLoadingView.showEmpty(getString(R.string.pai_topic_error), true);
                    }else {
                        // Any other code disables sharing and marks the footer failed; only page 1
                        // replaces the screen with a retryable failure view.
                        rl_share.setEnabled(false);
                        newFragment.adapter.setFooterState(3);
                        if (newPage == 1) {
                            mLoadingView.showFailed(true, response.getRet());
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getNewDatas(PaiTagActivity.this.newPage, PaiTagActivity.this.topicId,
                                            PaiTagActivity.this.tagName);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Only the first request of this activity shows the full loading view.
                if (firstLoad) {
                    mLoadingView.showLoading(true);
                    firstLoad=false;
                }
            }

            @Override
            public void onAfter() {
                // Stops the pull-to-refresh spinner after every request, whatever its result.
                super.onAfter();
                if (swiperefreshlayout!=null&&swiperefreshlayout.isRefreshing())
                    swiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                try {
                    if (newPage == 1) {
                        rl_share.setEnabled(false);
                        mLoadingView.showFailed(true, errCode);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getNewDatas(PaiTagActivity.this.newPage, topicId, tagName);
                            }
                        });
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one page of the hot list into hotFragment, with 1 as the third request argument.
     * Unlike the newest list, it never touches the header or share state.
     */
    private void loadHotDatas(final int hotPage, final String topicId) {
        hotTopicRequest.fetchTopicSidesAndroid(hotPage, topicId, 1,
                new BaseResultCallback<Pai_Tag_HotFragmentEntity>() {
                    @Override
                    public void onSuccess(Pai_Tag_HotFragmentEntity response) {
                        super.onSuccess(response);
                        try {
                            // The hot fragment's own state view carries loading and failures, not
                            // the activity-wide loading view.
                            hotFragment.stateView.dismissLoading();
                            if (response.getRet() == 0) {
                                if (icon_pai_photo.getVisibility() != View.VISIBLE) {
                                    icon_pai_photo.setVisibility(View.VISIBLE);
                                }
                                int size = 0;
                                try {
                                    size = response.getData().size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Page 1 clears the hot list, so a refresh replaces it, and an
                                // empty first page shows the empty text.
                                if (hotPage == 1) {
                                    if (hotFragment != null) {
                                        hotFragment.adapter.clear();
                                    }
                                    if (size == 0) {
                                        hotFragment.stateView.showEmpty(mContext.getString(R.string.pai_topic_empty), false);
                                    }
                                }
                                // Takes the raw reply size; a missing list throws here and the
                                // outer catch ends the handling.
                                hotFragment.loadThreshold = response.getData().size();
                                if (size > 0) {
                                    hotFragment.dataLoaded = true;
                                    hotFragment.adapter.setFooterState(1);
                                } else {
                                    hotFragment.dataLoaded = false;
                                    hotFragment.adapter.setFooterState(2);
                                }
                                // Items are appended at the adapter's current data size.
                                hotFragment.adapter.addData(response.getData(), hotFragment.adapter.getDataSize());
                                if (size < 5) {
                                    hotFragment.adapter.setFooterState(2);
                                }
                            } else {
                                // A failed reply marks the footer failed; on page 1 the fragment
                                // shows a failure view that retries the same page and topic.
                                hotFragment.adapter.setFooterState(3);
                                if (hotPage == 1) {
                                    hotFragment.stateView.showFailed(false, response.getRet());
                                    hotFragment.stateView.setOnFailedClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loadHotDatas(hotPage, topicId);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // Load-more is turned off while a request is in flight and back on in
                        // onAfter, so scrolling to the end cannot start an overlapping hot
                        // request.
                        hotFragment.loadMoreEnabled = false;
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hotFragment.loadMoreEnabled = true;
                        if (swiperefreshlayout!=null&&swiperefreshlayout.isRefreshing()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }
                });


    }

    /**
     * Toggles following for the current topic; the request's reply decides nothing but success,
     * and the new state is computed locally from followState. A non-zero reply only dismisses the
     * progress dialog.
     */
    private void followTopic() {
        ForumApi3<SimpleReplyEntity> simpleReplyRequest = new ForumApi3<>();
        simpleReplyRequest.fetchTopicDetail("" + topicId,
                new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity response) {
                        super.onSuccess(response);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (response.getRet() == 0) {
                            String text = "";
                            // Unfollowing posts a CursorPosition with the caller's follow-list
                            // position and re-disables sharing when a 1211 reply restricted it.
                            if (followState == 1) {
                                text = "取消关注成功";
                                MyApplication.getBus().post(new CursorPosition(followItemPosition));
                                followState = 0;
                                if (!canShare){
                                    rl_share.setEnabled(false);
                                }
                                ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_unlike);
                                ivTopicLike.clearColorFilter();
                            } else if (followState == 0) {
                                text = "关注成功";
                                followState = 1;
                                ivTopicLike.setImageResource(R.mipmap.icon_pai_tag_like);
                                ivTopicLike.setColorFilter(getResources().getColor(R.color.color_pai_tag_fab_bg));
                            }
                            // Posted after both branches with the new state. If followState held a
                            // value other than 0 or 1, neither branch ran, and the event carries
                            // the unchanged value with an empty toast.
                            MyApplication.getBus().post(new TopicFollowEvent(newItemPosition, followState));
                            Toast.makeText(PaiTagActivity.this, "" + text, Toast.LENGTH_SHORT).show();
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
                    public void onError(Request request, Exception e, int errCode) {
                        super.onError(request, e, errCode);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });


    }

    /**
     * Fills the header from the page-1 topic and its optional chat group. It also replaces topicId
     * with the server's id, which later hot and follow requests use.
     */
    private void bindTopicInfo(final Pai_Tag_NewFragmentEntity.DataEntity.TopicEntity entity,final Pai_Tag_NewFragmentEntity.DataEntity.PaiGroupEntity group) {

        topicId = entity.getId() + "";
        tv_topic_title.setText(entity.getName() + "");
        tv_topic_participate_num.setText(entity.getJoin_img_numStr()+"");

        // The banner's aspect ratio is width over height as a float; for example 750 and 300 give
        // 2.5.
        topic_image_bg.setAspectRatio(Float.valueOf(entity.getBanner_w() + "") / entity.getBanner_h());
        ImageUtils2.loadResizedImage(topic_image_bg, entity.getBanner() + "", 300, 300);

        ImageUtils.loadImage(img_author, Uri.parse(entity.getOwner().getIcon() + ""));
        tv_participants_num.setText(entity.getJoin_user_count() + "");

        // The chat group row appears only for a non-null group with a non-zero gid.
        if (group != null && group.getGid()!=0) {
            llChat.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(smvGroupHead, Uri.parse(group.getCover()));
            tvGroupName.setText(group.getName());
            tvGroupDesc.setText(group.getDesc());

            // A full group (is_max 1) shows the full label and a disabled, grey-tinted join icon.
            if (group.getIs_max() == 1) {
                tvFill.setVisibility(View.VISIBLE);
                ivJoinGroup.setImageDrawable(DrawableTintUtil.tintDrawable(joinGroupIcon, disabledColor));
                ivJoinGroup.setEnabled(false);
            } else {
                tvFill.setVisibility(View.GONE);
                ivJoinGroup.setImageDrawable(DrawableTintUtil.tintDrawable(joinGroupIcon, joinColor));
                ivJoinGroup.setEnabled(true);
            }

            llChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent joinIntent = new Intent(mContext, JoinGroupConfirmActivity.class);
                    joinIntent.putExtra("gid",group.getGid());
                    startActivity(joinIntent);

                }
            });
            ivJoinGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If joining reports the group full, the icon is disabled and tinted grey
                    // right away, without waiting for the next page-1 load.
                    GroupJoinHelper.joinGroup(mContext, group.getGid(), group.getEid(), group.getName(),group.getCover(), new GroupJoinHelper.OnFullListener() {
                        @Override
                        public void onFull() {
                            ivJoinGroup.setEnabled(false);
                            ivJoinGroup.setImageDrawable(DrawableTintUtil.tintDrawable(joinGroupIcon, disabledColor));
                            Toast.makeText(mContext,"啊哦~你来晚了一步，看看别的群吧！",Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });

        } else {
            llChat.setVisibility(View.GONE);
        }


        // Shows up to five participant avatars in list order. Unused slots are INVISIBLE rather
        // than GONE, so the row keeps its spacing; for example 3 users show slots one to three and
        // hide four and five.
        if (entity.getJoin_user() == null || entity.getJoin_user().size() == 0) {
            ll_participants.setVisibility(View.GONE);
        } else {
            ll_participants.setVisibility(View.VISIBLE);
            if (entity.getJoin_user().size() == 1) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.INVISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);

                ImageUtils.loadImage(sdv_head_one, Uri.parse(entity.getJoin_user().get(0).getAvatar() + ""));

            } else if (entity.getJoin_user().size() == 2) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.INVISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);

                ImageUtils.loadImage(sdv_head_one, Uri.parse(entity.getJoin_user().get(0).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_two, Uri.parse(entity.getJoin_user().get(1).getAvatar() + ""));

            } else if (entity.getJoin_user().size() == 3) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.INVISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);

                ImageUtils.loadImage(sdv_head_one, Uri.parse(entity.getJoin_user().get(0).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_two, Uri.parse(entity.getJoin_user().get(1).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_thress, Uri.parse(entity.getJoin_user().get(2).getAvatar() + ""));
            } else if (entity.getJoin_user().size() == 4) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.INVISIBLE);

                ImageUtils.loadImage(sdv_head_one, Uri.parse(entity.getJoin_user().get(0).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_two, Uri.parse(entity.getJoin_user().get(1).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_thress, Uri.parse(entity.getJoin_user().get(2).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_four, Uri.parse(entity.getJoin_user().get(3).getAvatar() + ""));
            } else if (entity.getJoin_user().size() >= 5) {
                sdv_head_one.setVisibility(View.VISIBLE);
                sdv_head_two.setVisibility(View.VISIBLE);
                sdv_head_thress.setVisibility(View.VISIBLE);
                sdv_head_four.setVisibility(View.VISIBLE);
                sdv_head_five.setVisibility(View.VISIBLE);

                ImageUtils.loadImage(sdv_head_one, Uri.parse(entity.getJoin_user().get(0).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_two, Uri.parse(entity.getJoin_user().get(1).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_thress, Uri.parse(entity.getJoin_user().get(2).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_four, Uri.parse(entity.getJoin_user().get(3).getAvatar() + ""));
                ImageUtils.loadImage(sdv_head_five, Uri.parse(entity.getJoin_user().get(4).getAvatar() + ""));
            }
        }

        // These handlers capture this entity, so they keep using its ids until the next page-1
        // load binds them again.
        ll_participants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PaiParticipateListActivity.class);
                intent.putExtra("topicId", entity.getId() + "");
                mContext.startActivity(intent);
            }
        });
        img_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonHomeActivity.class);
                intent.putExtra("uid", entity.getOwner().getId() + "");
                mContext.startActivity(intent);
            }
        });
    }

    public void onEvent(PaiFloatEntity event) {
        event.isScrollUp();
    }

    /**
     * Goes to the main tab when opened as the task root by a deep link or when asked by the
     * isGoToMain extra; otherwise it only finishes.
     */
    @Override
    public void onBackPressed() {
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }

    /**
     * Pager adapter over the shared fragment list. Its positions map onto tabTitles, so the list
     * must not hold more entries than there are titles.
     */
    class TopicPagerAdapter extends BasePaiTopicPagerAdapter {
        private List<BasePaiTopicFragment> fragments;

        public TopicPagerAdapter(FragmentManager fm,
                                 List<BasePaiTopicFragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return this.fragments != null ? this.fragments.size() : 0;
        }

        public BasePaiTopicFragment getFragment(int position) {
            return this.fragments.get(position);
        }

        @Override
        public String getFragmentTag(int position) {
            // Each page's tag comes from its fragment's getPageTag.
            return this.fragments.get(position).getPageTag();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * Used by the scroll delegate in initView: the header may move only when the visible
         * page's list can't scroll further in that direction.
         */
        public boolean canScrollAt(int position, int direction) {
            return getFragment(position).canScrollVertically(direction);
        }

    }

    /**
     * Unregisters from the bus before the base teardown, pairing with the registration in
     * initData.
     */
    @Override
    protected void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }
}
