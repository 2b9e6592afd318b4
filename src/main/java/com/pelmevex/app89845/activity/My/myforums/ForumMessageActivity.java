/*
 * Shows forum messages in a pull-to-refresh RecyclerView, fetching them by item offset and
 * appending pages as the user scrolls to the bottom. loadData is the single path for every fetch.
 * The initial load, pull-down refresh, scroll paging, the adapter's TRYAGAIN message and the
 * failed-view click each first set or keep pageIndex and then call it. Each call takes a new
 * requestSerial so callbacks of superseded requests return early, and pageLoading holds off scroll
 * paging until the newest request finishes. A confirm dialog sends a clear request carrying the
 * first item's mid and empties the adapter when it succeeds.
 */
package com.pelmevex.app89845.activity.My.myforums;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.adapter.ForumMessageAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.my.ResultTipMessageEntity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

/**
 * 我的帖子消息
 */

public class ForumMessageActivity extends BaseActivity {
    /**
     * Message code the adapter can post to handler to make this screen run loadData again.
     */
    public final static int TRYAGAIN = 1;
    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    /**
     * Separate request objects are used for fetching pages and for the clear action.
     */
    UserRequest<ResultTipMessageEntity> tipRequest;
    UserRequest<SimpleReplyEntity> clearRequest;
    Context context;
    /**
     * Offset of the first item to fetch; 0 marks the first page, and a successful response at 0
     * replaces the list instead of appending.
     */
    int pageIndex = 0;
    ForumMessageAdapter messageAdapter;
    /**
     * Limits the full-screen loading view to the very first request, so it is not shown again on
     * refresh or paging.
     */
    private boolean firstLoad = true;
    /**
     * True from the start of loadData until the newest request's onAfter; the scroll listener
     * reads it to avoid duplicate page requests.
     */
    private boolean pageLoading = false;
    /**
     * Incremented by each loadData; every callback compares its captured copy against it to drop
     * results of older requests.
     */
    private int requestSerial = 0;
    /**
     * Passed to the adapter so it can ask for a reload; returning false leaves the message
     * unconsumed, so Handler's own handleMessage still runs.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadData();
            }
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Finishes directly instead of going through the default back handling.
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_message);
        // The layout must be set before binding because ButterKnife looks the views up in it;
        // context is stored before initView because the layout manager is built with it.
        ButterKnife.bind(this);
        setSlidrCanBack();
        context = this;
        initView();
    }

    private void initView() {
        tipRequest = new UserRequest<>();
        clearRequest = new UserRequest<>();
        // The adapter receives handler so that retry requests from its rows come back here as
        // TRYAGAIN messages.
        messageAdapter = new ForumMessageAdapter(this, handler);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at offset 0, so renderResult clears the old items
                // before adding the new ones.
                pageIndex = 0;
                loadData();
            }
        });
        recyclerView.setAdapter(messageAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll and read once scrolling settles.
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only fires when the last visible row is the adapter's last item, counted as
                    // the footer slot. Repeated idle events at the bottom are ignored while a
                    // request is still in flight.
                    if (lastVisiblePosition + 1 == messageAdapter.getItemCount() && !pageLoading) {
                        messageAdapter.setFooterState(1);
                        // The offset becomes the row count without the footer slot; for example 10
                        // messages plus the footer give a count of 11, so the next request asks
                        // from offset 10.
                        pageIndex = messageAdapter.getItemCount() - 1;
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // First fetch, with pageIndex still 0.
        loadData();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_clear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    private void loadData() {
        // Set before the request goes out, so an idle scroll event during the request cannot start
        // another one.
        pageLoading = true;
        // Example: a refresh starts request 4 while page request 3 is in flight; when 3 answers, 3
        // != 4 and its callbacks return without touching the list or the flags.
        final int serial = ++requestSerial;
        tipRequest.loadByOffset(2, pageIndex + "", new BaseResultCallback<ResultTipMessageEntity>() {
            @Override
            public void onSuccess(ResultTipMessageEntity response) {
                renderResult(response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // onBefore does not check the serial; firstLoad alone keeps the loading view to
                // the first request.
                if (firstLoad) {
                    mLoadingView.showLoading();
                    firstLoad = false;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only the newest request may stop the refresh spinner and clear pageLoading; a
                // stale one leaves both to the request still running.
                if (serial != requestSerial) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                pageLoading = false;
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                if (serial != requestSerial) {
                    return;
                }
                Toast.makeText(context, getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT).show();
                // Every failure sets footer state 3, and the full failed view replaces the list
                // only when the first page failed.
                messageAdapter.setFooterState(3);
                if (pageIndex == 0) {
                    mLoadingView.showFailedView(false, statusCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pageIndex is 0 whenever this listener is set, so the retry reloads
                            // the first page.
                            loadData();
                        }
                    });
                }
            }

            public void renderResult(ResultTipMessageEntity responseInfo) {
                // The base success handling runs before the serial check, so it also happens for
                // stale responses.
                super.onSuccess(responseInfo);
                if (serial != requestSerial) {
                    return;
                }
                // Reached only by the newest request; the loading view is dismissed whatever ret
                // turns out to be.
                mLoadingView.dismissLoadingView();
                int ret = responseInfo.getRet();
                if (ret == 0) {
                    //数据正常获取，展示数据到界面上
                    int pageNumber = responseInfo.getData().size();
                    if (pageIndex == 0) {
                        // Clearing only at offset 0 makes a refresh replace the list while later
                        // pages append.
                        messageAdapter.clearItems();
                    }
                    messageAdapter.addItems(responseInfo.getData());
                    updateFooterState(pageNumber);
                } else {
                    //系统级别异常处理
                    messageAdapter.setFooterState(3);
                    // A non-zero ret on the first page shows the failed view with ret as its code;
                    // its retry resets pageIndex to 0 before reloading.
                    if (pageIndex == 0) {
                        mLoadingView.showFailedView(false, ret);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pageIndex = 0;
                                loadData();
                            }
                        });
                    }
                }
            }
        });
    }


    // 10 items or more means another page may follow
    private void updateFooterState(int pageNumber) {
        // Example: a page of 12 items sets footer state 1 and a page of 7 sets state 2; a list
        // size is never negative, so every page takes one of the two branches.
        if (pageNumber >= 10) {
            messageAdapter.setFooterState(1);
        } else if (pageNumber >= 0 && pageNumber < 10) {
            messageAdapter.setFooterState(2);
        }
    }

    private void showClearDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(context, R.style.DialogTheme);
        // Touches outside are ignored, so the dialog closes only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.showInfo(context.getString(R.string.isclear), context.getString(R.string.sure), context.getString(R.string
                .cancel));

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A count of 1 means only the footer slot is present, so there is nothing to clear
                // and a toast is shown instead.
                if (messageAdapter.getItemCount() - 1 != 0) {
                    // The request carries the mid of the adapter's first item, with the same
                    // leading argument 2 that loadByOffset uses.
                    clearRequest.loadByIdAndType(2, messageAdapter.getFirstItem().getMid(), new
                            BaseResultCallback<SimpleReplyEntity>() {
                                @Override
                                public void onSuccess(SimpleReplyEntity response) {
                                    renderResult(response);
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
                                public void onError(Request request, Exception e, int statusCode) {
                                    // A failure only shows a toast and leaves the list unchanged.
                                    Toast.makeText(context, getResources().getString(R.string.loading_failed),
                                            Toast.LENGTH_SHORT).show();
                                }

                                public void renderResult(SimpleReplyEntity responseInfo) {
                                    super.onSuccess(responseInfo);
                                    // The local list is emptied only when the server answers ret
                                    // 0; any other ret leaves it as it was.
                                    if (responseInfo.getRet() == 0) {
                                        messageAdapter.clearItems();
                                    }
                                }
                            });

                } else {
                    Toast.makeText(context, "暂无消息", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void preCreateSetup() {

    }
}
