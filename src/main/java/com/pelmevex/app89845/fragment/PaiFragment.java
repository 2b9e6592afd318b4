/*
 * Builds a feed tab with a collapsible header (an auto-scrolling ad carousel, a row of entry
 * blocks, and horizontal topic and hot-bar lists) above a two-page tabbed pager, inside a
 * ScrollableLayout under a SwipeRefreshLayout. init() wires click handlers, sizes the header and
 * starts loadRecommend. When a page-1 load succeeds, its callback fills each header section,
 * recomputes the header height and posts the result on the application bus for other listeners.
 * Pull-to-refresh, both scroll-to-top paths and two bus events all reuse one refresh listener that
 * resets paging. Lifecycle hooks start and stop the carousel and recount pending uploads from the
 * local Pai_PublishEntity table.
 */
package com.pelmevex.app89845.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.activity.Chat.RadarActivity;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.PaiFriendActivity;
import com.pelmevex.app89845.activity.Pai.PaiFriendMeetActivity;
import com.pelmevex.app89845.activity.Pai.PaiNearActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.activity.Pai.PaiSubscribeActivity;
import com.pelmevex.app89845.activity.Pai.PaiTopicActivity;
import com.pelmevex.app89845.activity.Pai.Pai_WeekorMonthHotWithChooseActivity;
import com.pelmevex.app89845.activity.Pai.UploadVideoActivity;
import com.pelmevex.app89845.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.model.upload.ScoreBadge;
import com.pelmevex.app89845.event.PaiRecommendItem;
import com.pelmevex.app89845.event.EmptyT;
import com.pelmevex.app89845.model.upload.UploadPaiSuccessEvent;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.entity.pai.Pai_PublishEntity;
import com.pelmevex.app89845.fragment.adapter.TopAdPagerAdapter;
import com.pelmevex.app89845.fragment.adapter.TodayHotAdapter;
import com.pelmevex.app89845.fragment.adapter.TopicAdapter;
import com.pelmevex.app89845.fragment.pai.adapter.PaiPagerAdapter;
import com.pelmevex.app89845.service.UpLoadService;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.FileUtil;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.CyclePaiViewPager;
import com.pelmevex.app89845.wedgit.DoubleTapTextView;
import com.pelmevex.app89845.wedgit.PagerSlidingTabStrip;
import com.pelmevex.app89845.wedgit.PaiViewPager;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

/**
 * Fragment behind the feed tab; the bus handlers below run only while it is registered, from init
 * until onDestroy.
 */
public class PaiFragment extends BaseFragment2 {

    TopAdPagerAdapter topAdAdapter;
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.cycleViewPager)
    CyclePaiViewPager cycleViewPager;
    @BindView(R.id.divider_block)
    View dividerBlock;
    @BindView(R.id.divider_recommend)
    View dividerRecommend;
    @BindView(R.id.divider_tab)
    View dividerTab;
    private PaiPagerAdapter pagerAdapter;
    private ForumApi3<PaiRecommendEntity> forumApi;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Page number passed to loadRecommend. It starts at 0 and only refreshListener sets it to 1; a
     * load only fills the header and posts its result when called with page 1.
     */
    private int page;
    @BindView(R.id.imvRedPoint)
    ImageView imvRedPoint;
    @BindView(R.id.imv_pai)
    SimpleDraweeView imv_pai;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Offset sent with page to fetchSideComments; refreshListener resets it to 0, and the error
     * retry reuses the current field value.
     */
    private int offset;
    private TopicAdapter topicAdapter;
    private TodayHotAdapter hotAdapter;
    @BindView(R.id.ll_block)
    LinearLayout llBlock;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.ll_header_continer)
    LinearLayout llHeaderContainer;
    @BindView(R.id.ll_hot)
    LinearLayout llRecommendHot;
    @BindView(R.id.ll_recommend_topic)
    LinearLayout llRecommendTopic;
    @BindView(R.id.paifragment_tool_bar)
    Toolbar paifragment_tool_bar;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.rl_block_friend)
    RelativeLayout rlBlockFriend;
    @BindView(R.id.rl_block_nearby)
    RelativeLayout rlBlockNearby;
    @BindView(R.id.rl_block_talent)
    RelativeLayout rlBlockTalent;
    @BindView(R.id.rl_block_topic)
    RelativeLayout rlBlockTopic;
    @BindView(R.id.rl_day_hot_top)
    RelativeLayout rlDayHotTop;
    @BindView(R.id.rl_recommend_top)
    RelativeLayout rlRecommendTopicTop;
    @BindView(R.id.rl_upload)
    RelativeLayout rlUpload;
    @BindView(R.id.rl_block_meet)
    RelativeLayout rl_block_meet;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rv_recommend_topic)
    RecyclerView rvTopic;
    @BindView(R.id.sdv_icon_pai)
    SimpleDraweeView sdv_icon_pai;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tab_hold)
    View tabHold;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.tv_pai)
    DoubleTapTextView tvPai;
    @BindView(R.id.tv_upload_size)
    TextView tvUploadSize;
    @BindView(R.id.viewpager)
    PaiViewPager viewPager;

    @Override
    protected void init() {
        ButterKnife.bind(getActivity());

        initTitleBar();
        setIcon();
        forumApi = new ForumApi3<>();
        // stateLayout comes from BaseFragment2; it is pushed down by 50dp converted to pixels, and
        // its loading view is turned off because progress is shown through swipeRefreshLayout.
        if (stateLayout != null) {
            stateLayout.setPaddingTop(ScreenUtil.dp2px(context, 50.0F));
            stateLayout.setShowLoading(false);
        }
        // The header height is first computed here, before initAdView resizes rlAd, so it uses
        // layout-file sizes until a page-1 load calls updateHeaderHeight again. The scroll
        // delegate set here reads pagerAdapter, which only exists once initViewPager has run.
        initScrollableLayout();
        initRefreshLayout();
        initAdView();
        initBlocks();
        initRecommendTopic();
        initRecommendHot();
        initTabTitles();
        initViewPager();
        // First load passes the starting values page 0 and offset 0.
        loadRecommend(page, offset);
    }

    private void initTitleBar() {
        // Registration is needed for the onEvent and onEventMainThread handlers below; onDestroy
        // undoes it.
        MyApplication.getBus().register(this);
        paifragment_tool_bar.setContentInsetsAbsolute(0, 0);
        imv_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users must pass checkPublishCondition with argument 2 before the media
                // chooser opens; logged-out users go straight to the login screen.
                if (UserSession.getInstance().isLogin()) {
                    if (!ScreenUtil.checkPublishCondition(context, 2)) {
                        return;
                    }

                    final ChooseMediaDialog2 dialog = new ChooseMediaDialog2(context);

                    dialog.setOnItemClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // First chooser option starts video recording with request code 0,
                            // delivered back to this fragment rather than the activity.
                            IntentLauncher.requestRecordVideoFragment(PaiFragment.this, 0);
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PaiPublishActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    // Which of the two show methods the chooser uses depends on
                    // NetworkUtil.isNetworkAllowed(0); without allowed network it is shown through
                    // showWithVideo(false).
                    if (NetworkUtil.isNetworkAllowed(0)) {
                        dialog.show();
                    } else {
                        dialog.showWithVideo(false);
                    }

                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvPai.setText(R.string.pai_name);
        tvPai.setOnDoubleTapListener(new DoubleTapTextView.OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                backToTop();
            }
        });

        imv_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Once it opens a screen it returns true, so the long click is consumed and no
                // normal click follows it.
                if (UserSession.getInstance().isLogin()) {
                    // Returning false leaves the long press unconsumed, so Android delivers the
                    // normal click on release and the chooser path above runs its own check.
                    if (!ScreenUtil.checkPublishCondition(context, 2)) {
                        return false;
                    }

                    Intent intent = new Intent(context, PaiPublishActivity.class);
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtils.d("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        // The cast requires the hosting activity to be a MainTabActivity; any other host throws
        // ClassCastException on tap.
        sdv_icon_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainTabActivity) getActivity()).showshawdon();
            }
        });
        // Always consumes the long press; only logged-in users are taken to account management,
        // and for others it does nothing.
        sdv_icon_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLogin()) {
                    Intent intent = new Intent(context, ManagerAccountActivity.class);
                    context.startActivity(intent);
                }
                return true;
            }
        });

        rlUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, UploadVideoActivity.class));
            }
        });
    }

    /**
     * Called from init and from every onResume, so the icon follows login and logout. Logged-in
     * users get their avatar with any tint cleared; logged-out users get a bundled resource image
     * tinted with color_top_icon_tint.
     */
    private void setIcon() {
        if (UserSession.getInstance().isLogin()) {
            if (sdv_icon_pai == null) {
                LogUtils.d("PaiFragment_setIcon", "setIcon is null");
            } else {
                LogUtils.d("PaiFragment_setIcon", "setIcon not null");
                try {
                    // Concatenating with "" turns a null avatar into the text "null" instead of
                    // throwing; any failure while parsing or loading is only printed.
                    ImageUtils.loadImage(sdv_icon_pai, Uri.parse("" + UserSession.getInstance().getAvatar()));
                    sdv_icon_pai.setColorFilter(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (null != sdv_icon_pai) {
                ImageUtils.loadImage(sdv_icon_pai, Uri.parse("res:///2131493245"));
                sdv_icon_pai.setColorFilter(ContextCompat.getColor(context, R.color.color_top_icon_tint));
            }
        }
    }

    private void initScrollableLayout() {
        updateHeaderHeight();
        // ScrollableLayout asks this delegate whether the inner content can still scroll; the
        // answer is whether the current pager page reports itself ready.
        slRoot.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return pagerAdapter.isPageReady(viewPager.getCurrentItem());
            }
        });
    }

    private void initRefreshLayout() {
        if (swipeRefreshLayout == null && stateLayout != null) {
            stateLayout.setShowLoading(false);
        }
        // Colours the refresh spinner cycles through.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Shared refresh entry point: it restarts paging at page 1, offset 0, reloads the header,
        // then posts a PaiRecommendItem with position 2. A successful load later posts position 1
        // with the entity.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                offset = 0;
                loadRecommend(page, offset);
                PaiRecommendItem recommendItem = new PaiRecommendItem();
                recommendItem.setPosition(2);
                MyApplication.getBus().post(recommendItem);
            }
        };
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initAdView() {
        // The ad area keeps a fixed width-to-height ratio: for a 1080-px-wide screen, 1080 /
        // 3.3023 ≈ 327.04, truncated to 327 px. Container and carousel get the same height so the
        // carousel fills it.
        rlAd.getLayoutParams().height = (int) (AppConstants.screenWidth / 3.3023);
        cycleViewPager.getLayoutParams().height = (int) (AppConstants.screenWidth / 3.3023);
        // Stops a horizontal swipe through the ads from starting a pull-to-refresh.
        disableRefreshWhileTouching(cycleViewPager);
    }

    private void initBlocks() {
        // Block style 1 hides the whole block row, which also removes its height from
        // getHeaderHeight.
        if (SettingsManager.getInstance().getBlockStyle() == 1) {
            llBlock.setVisibility(View.GONE);
        } else {
            llBlock.setVisibility(View.VISIBLE);
        }
        // Read once here; each click listener below uses this captured value, not the current
        // setting.
        final boolean redPointRead = AppConfig.getInstance().isRedPointRead();
        if (!redPointRead) {
            imvRedPoint.setVisibility(View.VISIBLE);
        } else {
            imvRedPoint.setVisibility(View.GONE);
        }
        // Friend type 0 shows native friend and meet blocks. Otherwise, an empty friend URL hides
        // both blocks, and a non-empty one makes the friend block open that URL while the meet
        // block stays hidden.
        if (SettingsManager.getInstance().getFriendType() == 0) {
            rlBlockFriend.setVisibility(View.VISIBLE);
            rlBlockFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!redPointRead) {
                        AppConfig.getInstance().setRedPointRead(true);
                        imvRedPoint.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(context, PaiFriendActivity.class);
                    intent.putExtra("IsFromPaiFragment", true);
                    startActivity(intent);
                }
            });
            rl_block_meet.setVisibility(View.VISIBLE);
            rl_block_meet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiFriendMeetActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // rlBlockFriend's visibility is not set in the URL branch, so it keeps the layout's
            // value.
            if (StringUtils.isEmpty(SettingsManager.getInstance().getFriendUrl())) {
                rlBlockFriend.setVisibility(View.GONE);
                rl_block_meet.setVisibility(View.GONE);
            } else {
                rl_block_meet.setVisibility(View.GONE);
                rlBlockFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!redPointRead) {
                            AppConfig.getInstance().setRedPointRead(true);
                            imvRedPoint.setVisibility(View.GONE);
                        }
                        IntentLauncher.openWebUrl(context, SettingsManager.getInstance().getFriendUrl(), null);
                    }
                });
                rl_block_meet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiFriendMeetActivity.class);
                        startActivity(intent);
                    }
                });
            }
        }
        //话题
        rlBlockTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTopicActivity.class);
                startActivity(intent);
            }
        });
        //同城
        rlBlockNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required; with the radar setting enabled the block opens RadarActivity,
                // otherwise PaiNearActivity.
                if (UserSession.getInstance().isLogin()) {
                    if (SettingsManager.getInstance().isRadarEnabled()) {
                        Intent intent = new Intent(context, RadarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PaiNearActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        });
        //达人
        rlBlockTalent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiSubscribeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initRecommendTopic() {
        rlRecommendTopicTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTopicActivity.class);
                startActivity(intent);
            }
        });
        // Horizontal scrolling in the topic list must not start a refresh.
        disableRefreshWhileTouching(rvTopic);
    }

    private void initRecommendHot() {
        rlDayHotTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Pai_WeekorMonthHotWithChooseActivity.class);
                startActivity(intent);
            }
        });
        // Same guard for the horizontal hot list.
        disableRefreshWhileTouching(rvHot);
    }

    private void initTabTitles() {
        // Order fixes the page indices: index 0 and 1 here are the pages scrollToTop and backToTop
        // act on through getCurrentItem.
        tabTitles.add("最新动态");
        tabTitles.add("好友动态");
    }

    private void initViewPager() {
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle;
        // tabLayout is attached only after the adapter is set.
        pagerAdapter = new PaiPagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void updateHeaderHeight() {
        // Replaces the layout params with FrameLayout params, so the container's parent must be a
        // FrameLayout. Call after every visibility change in the header so the sum stays current.
        llHeaderContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getHeaderHeight()));
    }

    private void loadRecommend(final int page, int offset) {
        // The page argument is captured for the page-1 check, while both retry handlers reload
        // with the current page and offset fields, which a refresh may have changed since.
        forumApi.fetchSideComments(page, offset, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((PaiRecommendEntity) response);
            }

            @Override
            public void onError(Request response, Exception e, int error) {
                // A failed request also stops the spinner and turns the state layout's failure
                // view into a retry button.
                swipeRefreshLayout.setRefreshing(false);
                stateLayout.showError(error);
                stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRecommend(PaiFragment.this.page, PaiFragment.this.offset);
                    }
                });
            }

            public void handleResult(PaiRecommendEntity entity) {
                super.onSuccess(entity);
                swipeRefreshLayout.setRefreshing(false);

                // A non-zero ret is passed to showError as the error code and offers the same
                // retry as a network failure.
                if (entity.getRet() != 0) {
                    stateLayout.showError(entity.getRet());
                    stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadRecommend(PaiFragment.this.page, PaiFragment.this.offset);
                        }
                    });
                } else {
                    // Only page-1 results touch the header. For each section, a null list leaves
                    // the section as it was, and an empty list hides it.
                    if (page == 1) {
                        PaiRecommendItem recommendItem = new PaiRecommendItem();
                        recommendItem.setPosition(1);
                        recommendItem.setEntity(entity);
                        MyApplication.getBus().post(recommendItem);
                        // getData() is dereferenced without a check, so a success with ret 0 must
                        // carry data.
                        List<PaiRecommendEntity.DataEntity.TopAdEntity> top_ad = entity.getData().getTop_ad();
                        if (top_ad != null) {
                            showTopAds(top_ad);
                        }

                        List<PaiRecommendEntity.DataEntity.TopicsEntity> topics = entity.getData().getTopics();
                        if (topics != null) {
                            showTopics(topics, entity.getData().isClose_topics_cover());
                        }

                        List<PaiRecommendEntity.DataEntity.BarEntity> bar = entity.getData().getBar();
                        if (bar != null) {
                            showHotBars(bar);
                        }
                        // Must come after the three show calls, since getHeaderHeight sums only
                        // the sections they left visible.
                        updateHeaderHeight();
                        stateLayout.showContent();
                    }
                }
            }
        });
    }

    /**
     * An empty list hides the ad area and returns early, leaving auto-scroll untouched. Otherwise
     * one adapter is reused across loads and refilled with the new ads.
     */
    private void showTopAds(List<PaiRecommendEntity.DataEntity.TopAdEntity> entity) {
        if (entity.size() == 0) {
            rlAd.setVisibility(View.GONE);
            return;
        }
        rlAd.setVisibility(View.VISIBLE);
        if (topAdAdapter == null) {
            topAdAdapter = new TopAdPagerAdapter(context);
        }
        topAdAdapter.setAds(entity);
        cycleViewPager.setAdapter(topAdAdapter);
        cycleViewPager.setItemCount(entity.size());
        indicator.setViewPager(cycleViewPager);
        // With two or more ads the carousel uses pager type 1 and a visible looping indicator; a
        // single ad uses type 0 with no indicator. Auto-scroll is started in both cases.
        if (entity.size() > 1) {
            cycleViewPager.setPagerType(1);
            indicator.setVisibility(View.VISIBLE);
            indicator.setLoopingViewPager(cycleViewPager);
        } else {
            cycleViewPager.setPagerType(0);
            indicator.setVisibility(View.GONE);
        }
        cycleViewPager.startAutoScroll();
    }

    /**
     * isCoverStyle comes from the close_topics_cover flag and is passed on as the adapter's
     * hide-text setting. The adapter and its horizontal layout manager are created only on the
     * first non-empty list.
     */
    private void showTopics(List<PaiRecommendEntity.DataEntity.TopicsEntity> entity, boolean isCoverStyle) {
        if (entity.size() == 0) {
            llRecommendTopic.setVisibility(View.GONE);
            dividerRecommend.setVisibility(View.GONE);
            return;
        }
        llRecommendTopic.setVisibility(View.VISIBLE);
        dividerRecommend.setVisibility(View.VISIBLE);
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(context);
            rvTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvTopic.setAdapter(topicAdapter);
        }
        topicAdapter.setData(entity);
        topicAdapter.setHideTopicText(isCoverStyle);
    }

    /**
     * Unlike the other sections, an empty list still reaches the adapter, which is created if
     * needed and given the empty data. Hiding the list also hides tabHold.
     */
    private void showHotBars(List<PaiRecommendEntity.DataEntity.BarEntity> entity) {
        if (entity.size() == 0) {
            llRecommendHot.setVisibility(View.GONE);
            tabHold.setVisibility(View.GONE);
        } else {
            llRecommendHot.setVisibility(View.VISIBLE);
            tabHold.setVisibility(View.VISIBLE);
        }
        if (hotAdapter == null) {
            hotAdapter = new TodayHotAdapter(context);
            rvHot.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvHot.setAdapter(hotAdapter);
        }
        hotAdapter.setData(entity);

    }

    // 横向滑动时暂停下拉刷新，抬起或取消后恢复
    private void disableRefreshWhileTouching(ViewGroup view) {
        // Only MOVE disables refreshing and only UP or CANCEL re-enable it; DOWN changes nothing.
        // Returning false lets the view still handle every event itself.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (swipeRefreshLayout.isEnabled()) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sums the layout heights of the sections that are VISIBLE; INVISIBLE and GONE both count as
     * zero. Each height must be a fixed pixel value. For example, with only rlAd at 327 and
     * llBlock at 200 visible, it returns 527.
     */
    private int getHeaderHeight() {
        int height = 0;
        if (rlAd.getVisibility() == View.VISIBLE) {
            height += rlAd.getLayoutParams().height;
        }
        if (llBlock.getVisibility() == View.VISIBLE) {
            height += llBlock.getLayoutParams().height;
        }
        if (dividerBlock.getVisibility() == View.VISIBLE) {
            height += dividerBlock.getLayoutParams().height;
        }
        if (llRecommendTopic.getVisibility() == View.VISIBLE) {
            height += llRecommendTopic.getLayoutParams().height;
        }
        if (dividerRecommend.getVisibility() == View.VISIBLE) {
            height += dividerRecommend.getLayoutParams().height;
        }
        if (llRecommendHot.getVisibility() == View.VISIBLE) {
            height += llRecommendHot.getLayoutParams().height;
        }
        if (tabLayout.getVisibility() == View.VISIBLE) {
            height += tabLayout.getLayoutParams().height;
        }
        if (tabHold.getVisibility() == View.VISIBLE) {
            height += tabHold.getLayoutParams().height;
        }
        if (dividerTab.getVisibility() == View.VISIBLE) {
            height += dividerTab.getLayoutParams().height;
        }
        return height;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts uploads, restarts the carousel and refreshes the icon each time the fragment
        // returns to the foreground.
        refreshUploadState();
        startAdScroll();
        setIcon();
    }

    /**
     * Bus event: after an upload succeeds the pending count is recomputed.
     */
    public void onEvent(UploadPaiSuccessEvent event) {
        refreshUploadState();
    }

    /**
     * A ScoreBadge event also triggers the recount.
     */
    public void onEvent(ScoreBadge scoreBadge) {
        refreshUploadState();
    }

    /**
     * While UpLoadService runs, counts the current user's rows in state 1 or 2 that have a video
     * whose file still exists, and shows that number on the upload badge. Without the service, the
     * badge is hidden and every state 1 or 2 row for the user is rewritten to state 4 and saved,
     * so later counts skip them. The id-descending order has no effect on either result.
     */
    private void refreshUploadState() {
        if (ScreenUtil.isServiceRunning(context, UpLoadService.class.getName())) {
            int count = 0;
            Iterator iterator = new Select().from(Pai_PublishEntity.class)
                    .where(" uid = ? ", UserSession.getInstance().getUid())
                    .orderBy(" id desc")
                    .execute()
                    .iterator();
            while (iterator.hasNext()) {
                Pai_PublishEntity entity = (Pai_PublishEntity) iterator.next();
                if (entity.getVideo() != null && (entity.getState() == 1
                        || entity.getState() == 2) && FileUtil.isFileExists(entity.getVideo().getUrl())) {
                    count++;
                }
            }

            if (count <= 0) {
                if (rlUpload != null)
                    rlUpload.setVisibility(View.GONE);
            } else {
                if (rlUpload != null)
                    rlUpload.setVisibility(View.VISIBLE);
                if (tvUploadSize != null)
                    tvUploadSize.setText(String.valueOf(count));
            }
        } else {
            if (rlUpload != null)
                rlUpload.setVisibility(View.GONE);

            Iterator iterator = new Select().from(Pai_PublishEntity.class)
                    .where(" uid = ? ", UserSession.getInstance().getUid())
                    .orderBy(" id desc")
                    .execute()
                    .iterator();
            while (iterator.hasNext()) {
                Pai_PublishEntity entity = (Pai_PublishEntity) iterator.next();
                if (entity.getState() == 1 || entity.getState() == 2) {
                    entity.setState(4);
                    entity.save();
                }
            }
        }
    }

    public void onEventMainThread(EmptyT emptyT) {
        String icon;
        // Builds the resource URI from the host package name, so the fragment must be attached
        // when this event arrives.
        icon = "res://" + getActivity().getPackageName() + "/2131493245";
        ImageUtils.loadImage(sdv_icon_pai, Uri.parse(icon));
        // Besides the icon reset, this event reloads the header through the shared refresh
        // listener.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * An IndexState event only reloads the header through the shared refresh listener.
     */
    public void onEventMainThread(IndexState indexState) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initTitleBar.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai;
    }

    /**
     * Loading is driven from init, so this hook does nothing.
     */
    @Override
    public void loadData() {

    }

    /**
     * 滚动到顶部并刷新
     */
    @Override
    public void scrollToTop() {
        // If the header is not fully collapsed, any fling is stopped and the header jumps to the
        // top, which leads to a refresh. A collapsed header stays put and the current page is
        // paused instead. For example, with a maximum scroll of 527, scrollY 200 jumps to 0 and
        // refreshes, while scrollY 527 pauses page 0 or 1. A maximum of 0 always refreshes.
        if (null == slRoot || null == swipeRefreshLayout) {
            return;
        }
        if (slRoot.getScrollY() < slRoot.getMaxScrollY()) {
            slRoot.abortScroll();
            slRoot.setScrollY(0);
        }
        LogUtils.debug("sl root scrollY===>" + slRoot.getScrollY());
        if (slRoot.getScrollY() == 0) {
            swipeRefreshLayout.setRefreshing(true);
            // The spinner is shown at once and the refresh listener runs 300 ms later on the UI
            // thread.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onRefresh();
                }
            }, 300);
        } else {
            if (viewPager == null) {
                return;
            }
            if (viewPager.getCurrentItem() == 0) {
                pagerAdapter.pauseFragment(0);

            } else {
                pagerAdapter.pauseFragment(1);

            }

        }
    }

    @Override
    public void backToTop() {
        // Same decision as scrollToTop but without its null guards, and a collapsed header resumes
        // the current page instead of pausing it. It is triggered by the double tap on tvPai.
        if (slRoot.getScrollY() < slRoot.getMaxScrollY()) {
            slRoot.abortScroll();
            slRoot.setScrollY(0);
        }
        LogUtils.debug("sl root scrollY===>" + slRoot.getScrollY());
        if (slRoot.getScrollY() == 0) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onRefresh();
                }
            }, 300);
        } else {
            if (viewPager == null) {
                return;
            }
            if (viewPager.getCurrentItem() == 0) {
                pagerAdapter.resumeFragment(0);

            } else {
                pagerAdapter.resumeFragment(1);

            }
        }
    }

    @Override
    public void initData() {
    }

    private void startAdScroll() {
        // Both start and stop act only while the carousel view itself is visible; they do not look
        // at rlAd.
        if (cycleViewPager != null && cycleViewPager.getVisibility() == View.VISIBLE) {
            cycleViewPager.startAutoScroll();
        }
    }

    private void stopAdScroll() {
        if (cycleViewPager != null && cycleViewPager.getVisibility() == View.VISIBLE) {
            cycleViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the carousel when the fragment leaves the foreground; onResume restarts it.
        stopAdScroll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing the fragment without pausing it, as when switching tabs with hide and
        // show, stops or restarts the carousel.
        if (hidden) {
            stopAdScroll();
        } else {
            startAdScroll();

        }
    }
}
