/*
 * Shows one topic screen: it reads the topic id from the sid query parameter of a view intent, or
 * from an int extra, and fetches the topic through FeedApi with a topic id, tag id, page number
 * and offset. Each successful response fills the header (description, cover, title and share
 * button). The first successful response with data also builds one HomeFeedFragment per tag in a
 * pager tied to the TabLayout. The list part of each response goes to the fragment of the tab that
 * was current when the request was sent. The tab and page listeners keep currentTabIndex, tagId
 * and the ScrollableLayout's scroll container in step, so the next pull to refresh asks for the
 * tag on screen.
 */
package com.pelmevex.app89845.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.FeedApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.home.HomeSpecialTopicEntity;
import com.pelmevex.app89845.entity.home.HomeSubjectShareEntity;
import com.pelmevex.app89845.fragment.home.HomeFeedFragment;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.wedgit.NoScrollViewPager;
import com.pelmevex.app89845.wedgit.share.ShareDialog;
import com.pelmevex.app89845.wedgit.scrollablelayoutlib.ScrollableLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.wangjing.expandablelayout.ExpandableImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    protected void preCreateSetup() {
    }

    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private ScrollableLayout scrollLayout;
    private NoScrollViewPager viewPager;
    private RelativeLayout shareLayout;
    private TabLayout tabLayout;
    private SimpleDraweeView coverView;
    private ExpandableImageView descExpandView;
    private TextView descTextView;
    private View dividerView;

    private TopicPagerAdapter pagerAdapter;
    /**
     * Created on the first getData call and reused for every later fetch.
     */
    private FeedApi<HomeSpecialTopicEntity> topicRequest;
    /**
     * Set by setupTabs; index i matches tab i and fragment i, so a tab position maps straight to
     * tags.get(i).getTag_id().
     */
    private List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tags;
    /**
     * The same list object is handed to TopicPagerAdapter, so replacements the adapter writes into
     * it are seen here.
     */
    private List<HomeFeedFragment> fragments;
    private ShareDialog shareDialog;
    private int topicId;
    /**
     * Stays 0 until setupTabs runs, so the very first request is sent with tag 0.
     */
    private int tagId;
    /**
     * Reset to 1 by onRefresh; only when it is 1 can an empty response switch to the empty page.
     */
    private int pageNum = 1;
    private int pageOffset;
    /**
     * Tracks the tab on screen, while requestTabIndex freezes its value when a request goes out.
     */
    private int currentTabIndex;
    private int requestTabIndex;
    private boolean goToMain = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_special_topic);

        if (getIntent() != null) {
            // This extra can be overridden below when the activity was opened by a view intent.
            goToMain = getIntent().getBooleanExtra("isGoToMain", false);

            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                // A view intent that made this activity the root of its task has nothing beneath
                // it, so leaving should lead to the main tab screen.
                if (isTaskRoot()) {
                    goToMain = true;
                } else {
                    goToMain = false;
                }
                Uri uri = getIntent().getData();
                if (uri != null) {
                    try {
                        // A missing or non-numeric sid makes parseInt throw; the catch leaves
                        // topicId at 0.
                        topicId = Integer.parseInt(uri.getQueryParameter("sid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else
                topicId = getIntent().getIntExtra("sid", 0);
        }

        initView();
    }

    private void initView() {
        setSlidrCanBackIsGoMain(goToMain);
        toolbar = findViewById(R.id.toolbar);
        shareLayout = findViewById(R.id.rl_share);
        refreshLayout = findViewById(R.id.swiperefreshlayout);
        scrollLayout = findViewById(R.id.scrollableLayout);
        viewPager = findViewById(R.id.viewpager);
        coverView = findViewById(R.id.smv_topic);
        dividerView = findViewById(R.id.view_line);
        descExpandView = findViewById(R.id.expand_text_view);
        descTextView = findViewById(R.id.expandable_text);
        tabLayout = findViewById(R.id.tabLayout);

        setupToolbarWithBack(toolbar, "专题", goToMain);
        // Hidden until a response carries share data.
        shareLayout.setVisibility(View.INVISIBLE);

        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        // The loading, failed and missing-topic pages start below the title bar, whose back stays tappable.
        statusLayout.setPaddingTop(Math.max(toolbar.getHeight(), toolbar.getMinimumHeight()));
        statusLayout.showLoading();
        // Deferred to the refresh layout's message queue so it runs after setup finishes; it shows
        // the spinner and loads exactly as a user pull would.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

        scrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Pull to refresh is enabled only while the header is scrolled fully to the top;
                // otherwise a downward drag would start a refresh instead of scrolling back.
                if (currentY > 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }

    /**
     * Always sends the current tagId, pageNum and pageOffset, and records which tab asked so that
     * a tab switch during the request cannot misroute the result.
     */
    public void getData() {
        if (topicRequest == null) {
            topicRequest = new FeedApi<>();
        }
        requestTabIndex = currentTabIndex;
        topicRequest.fetchSidTagPage(topicId, tagId, pageNum, pageOffset, dataCallback);
    }

    private BaseResultCallback<HomeSpecialTopicEntity> dataCallback = new BaseResultCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onSuccess(HomeSpecialTopicEntity bean) {
            handleSuccess(bean);
        }

        // Stops the spinner, then branches on the result code.
        public void handleSuccess(HomeSpecialTopicEntity bean) {
            super.onSuccess(bean);
            statusLayout.hideLoading();
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // A ret of 0 with data fills the screen and breaks inside the if. A ret of 0 with null
            // data falls through to showMessage. 1301 shows the server text, and any other code
            // shows the error page with a retry.
            switch (bean.getRet()) {
                case 0:
                    if (bean.getData() != null) {
                        HomeSpecialTopicEntity.HomeSpecialTopicData data = bean.getData();
                        if (data.getInfo() != null) {
                            final HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicInfo info = data.getInfo();
                            // The empty page needs all three conditions: first page, no cover and
                            // an empty list. The header below is still filled either way.
                            if (pageNum == 1 && TextUtils.isEmpty(info.getCover()) && data.getList().size() == 0) {
                                statusLayout.showEmpty();
                            }
                            // "摘  要" is 4 characters long, so the first span colours 0–4 with
                            // color_4ca2ff. The second colours 4–8 (three spaces and the bar) with
                            // color_DDDDDD, and the description keeps the default colour.
                            String descStr = "摘  要   |   " + info.getDesc();
                            SpannableStringBuilder SS = new SpannableStringBuilder(descStr);
                            SS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HomeSpecialTopicActivity.this, R.color.color_4ca2ff)), 0, "摘  要".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(HomeSpecialTopicActivity.this, R.color.color_DDDDDD)), "摘  要".length(), "摘  要".length() + "   |".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            descExpandView.setText(TextUtil.createSpannedText(HomeSpecialTopicActivity.this, descTextView, SS));
                            // For example, 750×500 gives 1.5. A cover_h of 0 yields Infinity or
                            // NaN from float division rather than an exception.
                            float ratio = info.getCover_w() * 1.0f / info.getCover_h();
                            coverView.setAspectRatio(ratio);
                            // Appending "" turns a null cover into the text "null".
                            ImageUtils2.loadResizedImage(coverView, info.getCover() + "", 600, 600);
                            if (!TextUtils.isEmpty(info.getName())) {
                                setupToolbar(toolbar, info.getName());
                            }
                            if (data.getShare() != null) {
                                shareLayout.setVisibility(View.VISIBLE);
                                final HomeSubjectShareEntity share = data.getShare();
                                // The click listener is replaced on each successful response, so
                                // it always uses the latest share data.
                                shareLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The dialog is built on the first tap and reused on later
                                        // taps.
                                        if (shareDialog == null)
                                            shareDialog = new ShareDialog(mContext);
                                        shareDialog.showDialog(topicId + "", share.getTitle(), share.getUrl(), share.getDesc(), share.getImg(), 5, 1, share.getDirect());
                                        shareDialog.getCopyUrlLayout().setVisibility(View.VISIBLE);
                                        shareDialog.getCopyUrlLayout().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Without a URL there is nothing to copy, so the
                                                // user is told and the dialog closes.
                                                if (TextUtils.isEmpty(share.getUrl())) {
                                                    Toast.makeText(HomeSpecialTopicActivity.this, "未获取到链接", Toast.LENGTH_SHORT).show();
                                                    shareDialog.dismiss();
                                                    return;
                                                }
                                                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                                // 将文本内容放到系统剪贴板里。
                                                clipboard.setPrimaryClip(ClipData.newPlainText("label", share.getUrl()));
                                                Toast.makeText(mContext, "拷贝链接成功", Toast.LENGTH_SHORT).show();
                                                shareDialog.dismiss();
                                            }
                                        });
                                    }
                                });

                            }

                        } else {
                            // Without info the empty page depends only on the first page having no
                            // items.
                            if (pageNum == 1 && data.getList().size() == 0) {
                                statusLayout.showEmpty();
                            }
                        }
                        // Tabs are built once; pagerAdapter is never cleared, so later refreshes
                        // keep the first tag set even if the server's tags change.
                        if (pagerAdapter == null) {
                            setupTabs(data.getTag());
                            // Tab and page listeners are attached only when real tags exist; with
                            // the single fallback tab there is nothing to switch to.
                            if (data.getTag() != null && data.getTag().size() > 0) {
                                dividerView.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.VISIBLE);
                                tabLayout.setupWithViewPager(viewPager);
                                tabLayout.addOnTabSelectedListener(tabSelectListener);
                                viewPager.addOnPageChangeListener(pageChangeListener);
                            } else {
                                dividerView.setVisibility(View.GONE);
                                tabLayout.setVisibility(View.GONE);
                            }
                        }
                        // Only the fragment of the tab that made the request receives the data,
                        // because the request was made with that tab's tagId.
                        fragments.get(requestTabIndex).updateData(data.getLast_time(), data.getList());
                        break;
                    }
                    // Reached only when ret is 0 but data is null.
                    statusLayout.showMessage(false, bean.getText());
                    break;
                case 1301:
                    statusLayout.showMessage(false, bean.getText());
                    break;
                default:
                    statusLayout.showError(bean.getRet());
                    // Retry resends with the same tag, page and offset.
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusLayout.showLoading();
                            getData();
                        }
                    });
            }

        }

        @Override
        public void onError(Request request, Exception e, int errorCode) {
            // A network failure shows the error page, whose retry goes through getData again.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            statusLayout.showError(errorCode);
            statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusLayout.showLoading();
                    getData();
                }
            });
        }
    };

    private TabLayout.OnTabSelectedListener tabSelectListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The guard skips the tag update when there are no tags or the index is past them,
            // leaving tagId unchanged.
            currentTabIndex = tab.getPosition();
            if (tags != null && currentTabIndex < tags.size()) {
                tagId = tags.get(currentTabIndex).getTag_id();
            }
            // The ScrollableLayout must scroll the list of the visible tab, not the previous one.
            scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentTabIndex = position;
            if (tags != null && currentTabIndex < tags.size()) {
                tagId = tags.get(currentTabIndex).getTag_id();
            }
            scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Example: tags [A id 7, unnamed id 9] give titles "A" and "专题1", fragments for tags 7 and 9,
     * and tagId 7. No tags give one tab "专题" with tag 0.
     */
    private void setupTabs(List<HomeSpecialTopicEntity.HomeSpecialTopicData.HomeSpecialTopicTag> tagList) {
        List<String> titles = new ArrayList<>();
        tags = tagList;
        fragments = new ArrayList<>();
        if (tagList != null && tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                if (TextUtils.isEmpty(tagList.get(i).getTag_name())) {
                    titles.add("专题" + i);
                } else {
                    titles.add(tagList.get(i).getTag_name());
                }
                // The first fragment is created with false as the last argument and every later
                // one with true.
                if (i == 0) {
                    tagId = tagList.get(i).getTag_id();
                    fragments.add(HomeFeedFragment.newInstance(0, topicId, tagList.get(i).getTag_id(), false));
                } else {
                    fragments.add(HomeFeedFragment.newInstance(0, topicId, tagList.get(i).getTag_id(), true));
                }
            }
        } else {
            titles.add("专题");
            fragments.add(HomeFeedFragment.newInstance(0, topicId, 0, false));
        }

        // The adapter receives the very lists built here, not copies.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setNoScroll(true);
        // Set before any selection event fires, so the header scrolls the first list from the
        // start.
        scrollLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
        viewPager.setCurrentItem(0);
    }

    private class TopicPagerAdapter extends FragmentPagerAdapter {

        private List<HomeFeedFragment> fragments;
        private List<String> titles;

        public TopicPagerAdapter(FragmentManager fragmentManager, List<HomeFeedFragment> fs, List<String> ts) {
            super(fragmentManager);
            fragments = fs;
            titles = ts;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * FragmentPagerAdapter hands back a fragment the FragmentManager already holds for this
         * position if one exists, such as one restored after recreation. Writing it into the
         * shared list keeps updateData and the scroll helper aimed at the instance on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            HomeFeedFragment fragment = (HomeFeedFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            // Only the current tab re-registers, so a neighbour built off screen does not take
            // over scrolling.
            if (position == currentTabIndex) {
                scrollLayout.getHelper().setCurrentScrollableContainer(fragment);
            }
            return fragment;
        }

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        pageOffset = 0;
        getData();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super.onDestroy so they drop their references to this
        // activity's fields.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }
}
