/*
 * Shows gifts for a target: a horizontal row of gift items, a paged ranking list, and a card with
 * the current user's own rank. initData binds the views, then initView reads the target id, source
 * type and author id from the intent and creates the request service and adapters. loadData
 * fetches the page held in page, and initListeners wires up pull-to-refresh, scroll-to-end paging
 * and the buttons. page and loadingMore are shared state: refresh, the retry button and an
 * IndexState bus event reset page to 1, the scroll listener increments it, and loadingMore blocks
 * new page requests while one is pending or after a short page. The support button returns
 * RESULT_OK to the caller, but only for a logged-in user who is not the author.
 */
package com.pelmevex.app89845.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.adapter.GiftAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.entity.gift.GiftHotListEntity;
import com.pelmevex.app89845.entity.gift.GiftListEntity;
import com.pelmevex.app89845.fragment.adapter.GiftListAdapter;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class GiftListActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rv_gift)
    RecyclerView rv_gift;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.srf_refresh)
    SwipeRefreshLayout srf_refresh;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_go_support)
    LinearLayout ll_go_support;
    @BindView(R.id.imv_vip)
    ImageView imv_vip;
    @BindView(R.id.tv_nologin_text)
    TextView tv_nologin_text;

    private GiftAdapter giftAdapter;
    private GiftListAdapter rankAdapter;

    /**
     * 1-based page number sent with each request. Page 1 replaces the ranking list; higher pages
     * append to it.
     */
    private int page = 1;
    /**
     * Compared with the logged-in user's uid to stop users gifting their own content; it is 0 when
     * the intent lacks the extra.
     */
    private int authorId;

    private LinearLayoutManager contentLayoutManager;

    private GiftHotListEntity userSendGift;
    /**
     * True while a request is running or after the last page returned fewer than 10 rows; the
     * scroll listener loads another page only when this is false.
     */
    private boolean loadingMore=false;

    private UserRequest<GiftListEntity> giftService;

    /**
     * Both ids are read from the intent extras and default to 0; every loadData call sends them
     * unchanged.
     */
    private int targetId;
    private int fromType;

    /**
     * Intent extra keys that callers use to pass the target, source type and author to this
     * screen.
     */
    public static final String TARGET_ID = "target_id";
    public static final String FROM_TYPE = "from_type";
    public static final String AUTHOR_ID = "author_id";


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_gift_list);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // This must run before loadData: it reads targetId, fromType and authorId from the
        // intent and creates giftService, and the first request uses them.
        initView();
        loadData();
        initListeners();
    }

    private void initView() {

        // The guard prevents a second registration with the bus; onDestroy unregisters this
        // activity.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        srf_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        giftService=new UserRequest<>();

        // The gift row scrolls horizontally, while the ranking list uses the vertical
        // contentLayoutManager that the scroll listener reads.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        giftAdapter=new GiftAdapter(this);
        rv_gift.setLayoutManager(manager);
        rv_gift.setAdapter(giftAdapter);

        rankAdapter = new GiftListAdapter(this);
        contentLayoutManager = new LinearLayoutManager(this);
        rv_content.setLayoutManager(contentLayoutManager);
        rv_content.setAdapter(rankAdapter);

        // The loading view stays up until a successful response dismisses it or an empty or failed
        // state replaces it.
        mLoadingView.showLoading();

        if (getIntent() != null) {
            targetId = getIntent().getIntExtra(TARGET_ID, 0);
            fromType = getIntent().getIntExtra(FROM_TYPE, 0);
            authorId = getIntent().getIntExtra(AUTHOR_ID,0);
        }
    }

    private void loadData() {

        // Set before the request is sent, so the scroll listener cannot start another load while
        // this one is running.
        loadingMore = true;
        giftService.loadTargetPage(fromType,targetId,page,new BaseResultCallback<GiftListEntity>() {

            @Override
            public void onSuccess(GiftListEntity giftListEntity) {
                super.onSuccess(giftListEntity);
                try {
                    // Stopped first, so the refresh indicator ends even if later code in this
                    // block throws.
                    srf_refresh.setRefreshing(false);
                    if (giftListEntity.getRet() == 0 && giftListEntity.getData() != null) {

                        mLoadingView.dismissLoading();
                        // The gift row is replaced on every response, whatever the page number.
                        giftAdapter.setGifts(giftListEntity.getData().getItems());

                        // On page 1, a missing or empty ranking shows the empty state instead of
                        // replacing the list. Later pages append whatever rank the server
                        // returned.
                        if (page == 1) {
                            if (giftListEntity.getData() != null && giftListEntity.getData().getRank() != null && giftListEntity.getData().getRank().size() > 0) {
                                rankAdapter.setData(giftListEntity.getData().getRank());
                            } else {
                                mLoadingView.showEmpty(true);
                                mLoadingView.setBackgroundColor(getResources().getColor(R.color.white));
                            }

                        } else {
                            rankAdapter.addData(giftListEntity.getData().getRank());
                        }

                        // Treated as 0 when the server sends no rank list, so the footer and the
                        // paging flag both see a short page.
                        int size = 0;
                        if (giftListEntity.getData().getRank() != null) {
                            size = giftListEntity.getData().getRank().size();
                        }
                        updateFooter(size);
                        //判断是否加载完成
                        if (size < 10) {
                            // With exactly 10 rows, loadingMore becomes false and reaching the end
                            // requests page+1. With 7 rows it stays true, and paging stops until a
                            // refresh resets page.
                            loadingMore=true;
                        } else {
                            loadingMore=false;
                        }

                        // The user's own standing is shown only if the server included it; with
                        // null, the card keeps its earlier state.
                        userSendGift = giftListEntity.getData().getUser_send();

                        if (!UserSession.getInstance().isLoggedIn()) {
                            // Logged out: the rank, name and VIP views are hidden, the hot text
                            // appears in tv_nologin_text, and the avatar uses a fixed local
                            // resource URI.
                            if (userSendGift != null) {
                                tv_num.setVisibility(View.GONE);
                                tv_content.setVisibility(View.GONE);
                                tv_name.setVisibility(View.GONE);
                                imv_vip.setVisibility(View.GONE);
                                tv_nologin_text.setVisibility(View.VISIBLE);
                                tv_nologin_text.setText(userSendGift.getHot());

                                ImageUtils2.loadResizedImage(img_head, "res:///2131493661",100,100);
                            }
                        } else  {
                            if (userSendGift != null) {
                                tv_num.setVisibility(View.VISIBLE);
                                tv_content.setVisibility(View.VISIBLE);
                                tv_name.setVisibility(View.VISIBLE);
                                imv_vip.setVisibility(View.VISIBLE);
                                tv_nologin_text.setVisibility(View.GONE);

                                // Logged in: the card shows the user's rank, avatar, hot value and
                                // a fixed "我" name label.
                                tv_num.setText(userSendGift.getRank());
                                ImageUtils2.loadResizedImage(img_head, userSendGift.getAvatar() + "", 100, 100);
                                tv_content.setText(userSendGift.getHot());
                                tv_name.setText("我");

                                // The VIP icon was made visible above; this corrects it to match
                                // the is_vip flag.
                                if (userSendGift.getIs_vip() == 1) {
                                    imv_vip.setVisibility(View.VISIBLE);
                                } else {
                                    imv_vip.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        mLoadingView.showEmpty(true);
                        mLoadingView.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                } catch (Exception e) {
                    // Any exception while filling the views is printed and swallowed, so views may
                    // stay partly updated.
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
            public void onError(Request request, Exception e, int errId) {
                super.onError(request, e, errId);
                srf_refresh.setRefreshing(false);
                // Shows the failed state for errId; its retry click restarts from page 1.
                mLoadingView.showFailed(errId);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page = 1;
                        loadData();
                    }
                });
            }

        });
    }

    private void initListeners() {

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read once scrolling stops.
            private int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //加载更多
                    if ((lastVisible + 1) == rankAdapter.getItemCount() && !loadingMore) {
                        // A new page loads only when the last visible row is the adapter's last
                        // item, e.g. lastVisible 19 with 20 items. Setting the flag here blocks
                        // repeats even before loadData sets it again.
                        loadingMore = true;
                        page++;
                        loadData();
                        LogUtils.logError("onScrollStateChanged==》", "到底啦");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept current so the idle check compares against the latest visible position.
                lastVisible = contentLayoutManager.findLastVisibleItemPosition();
            }
        });

        ll_go_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping on one's own content only shows a toast. A logged-out user is sent to
                // the login screen and this screen stays open. A logged-in user closes the screen
                // with RESULT_OK for the caller to handle.
                if (authorId != UserSession.getInstance().getUid()) {
                    if (!UserSession.getInstance().isLoggedIn()) {
                        Intent intent=new Intent(GiftListActivity.this,LoginActivity.class);
                        startActivity(intent);
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    Toast.makeText(GiftListActivity.this, getResources().getString(R.string.send_self_gift), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 更新列表上拉加载控件状态
     */
    private void updateFooter(int pageCount){
        // Page size 10 is the threshold that also decides loadingMore in loadData.
        if (pageCount >= 10) {
            // A full page of 10 or more rows gets footer state 4, and a page of 0–9 rows gets
            // state 2; a negative count leaves the footer unchanged.
            rankAdapter.setFooterState(4);
        } else if(pageCount >= 0 && pageCount<10){
            rankAdapter.setFooterState(2);
        }
    }

    public void onBackPressed() {
        // Back only finishes this screen; no result is set, so the caller receives the default
        // result.
        finish();
    }

    /**
     * Any IndexState event posted on the bus reloads from page 1; the event's contents are not
     * read.
     */
    public void onEvent(IndexState state) {
        page = 1;

        loadData();
    }

    @Override
    protected void onDestroy() {
        // After the base class's own teardown runs, this activity stops receiving bus events.
        super.onDestroy();

        // Unregisters from the bus that initView registered this activity with.
        MyApplication.getBus().unregister(this);
    }
}
