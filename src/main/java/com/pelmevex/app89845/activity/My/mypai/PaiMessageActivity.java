/*
 * Shows a paged list of message tips, loaded by offset through UserRequest and fed into
 * PaiMessageAdapter. Pull-to-refresh resets the offset to 0. Stopping a scroll on the last row
 * loads from the next offset. A failed first page shows the loading layout's failure view with a
 * retry click. Each loadData call stamps a serial number that its callbacks compare with
 * requestSerial, so only the newest request changes the list, footer and loading flag. A confirm
 * dialog can also clear all messages through a second request keyed on the first item's mid.
 */
package com.pelmevex.app89845.activity.My.mypai;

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
import com.pelmevex.app89845.activity.adapter.PaiMessageAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.my.ResultTipMessageEntity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

public class PaiMessageActivity extends BaseActivity {

    @BindView(R.id.rl_clear_msg)
    RelativeLayout rl_clear_msg;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;


    UserRequest<ResultTipMessageEntity> tipRequest;
    UserRequest<SimpleReplyEntity> clearRequest;
    PaiMessageAdapter adapter;

    Context context;
    /**
     * An offset passed to loadByOffset rather than a page number: 0 means the start, and load-more
     * sets it to the adapter's item count minus one.
     */
    int page = 0;
    /**
     * Message code that reruns loadData with the current offset; the handler carrying it is given
     * to the adapter.
     */
    public static final int TRYAGAIN = 1;
    /**
     * Lets only the first request's onBefore show the full-screen loading state; later requests
     * skip it.
     */
    private boolean firstLoad = true;
    /**
     * True from the start of loadData until the newest request's onAfter, which blocks
     * scroll-triggered load-more in between.
     */
    private boolean loading = false;
    /**
     * Set by updateFooter when a page returns fewer than 10 items, which stops scroll-triggered
     * load-more until a later page of 10 or more clears it.
     */
    private boolean noMore = false;
    /**
     * Incremented by every loadData; each request's callbacks compare their captured value with it
     * and ignore themselves once a newer request has started.
     */
    private int requestSerial = 0;
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadData();
            }
            // Returning false lets Handler go on to its own handleMessage as well.
            return false;
        }
    });

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_message);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout that initView then uses.
        ButterKnife.bind(this);
        setSlidrCanBack();
        context = this;
        initView();
    }

    private void initView() {
        tipRequest = new UserRequest<>();
        clearRequest = new UserRequest<>();
        adapter = new PaiMessageAdapter(this, handler);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Offset 0 makes handleResult clear the adapter before adding the fresh
                        // page.
                        page = 0;
                        loadData();
                    }
                });
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Triggers once scrolling stops with the final adapter row visible, no request
                // pending and no short page seen. Example: with 11 rows and last visible index 10,
                // 10 + 1 equals 11.
                if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition+1 == adapter.getItemCount() && !loading && !noMore){
                    adapter.setFooterState(1);
                    // With 11 rows this requests offset 10.
                    page = adapter.getItemCount() - 1;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition
                        = mLayoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first load starts only after the adapter and listeners are in place.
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

    /**
     * 网络请求.
     */
    private void loadData() {
        loading = true;
        // Captured per call so this request's callbacks can tell whether a newer loadData has
        // replaced it.
        final int serial = ++requestSerial;
        tipRequest.loadByOffset(1, "" + page
                , new BaseResultCallback<ResultTipMessageEntity>() {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // onBefore does not check the serial, so whichever request starts first
                        // uses up the flag.
                        if (firstLoad) {
                            loadingLayout.showLoading();
                            firstLoad = false;
                        }
                    }

                    @Override
                    public void onSuccess(ResultTipMessageEntity result) {

                        handleResult(result);
                    }

                    @Override
                    public void onError(Request request, Exception e, int code) {
                        // A stale failure returns early, leaving the toast, footer and failure
                        // view to the newest request.
                        if (serial != requestSerial) {
                            return;
                        }
                        Toast.makeText(context,
                                getResources().getString(R.string.loading_failed),
                                Toast.LENGTH_SHORT).show();
                        adapter.setFooterState(3);
                        // Only a failed first page replaces the screen with the failure view; a
                        // failed later page just gets footer state 3.
                        if (page == 0) {
                            loadingLayout.showFailed(false, code);
                            loadingLayout.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry keeps page as it is, which is 0 on this path.
                                    loadData();
                                }
                            });

                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Only the newest request stops the spinner and clears loading; an older
                        // onAfter leaves loading true while a newer request is still running.
                        if (serial != requestSerial) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                    }

                    public void handleResult(ResultTipMessageEntity entity) {
                        // The base onSuccess runs before the serial check, for stale results too.
                        super.onSuccess(entity);
                        if (serial != requestSerial) {
                            return;
                        }
                        loadingLayout.hideLoading();
                        int code = entity.getRet();
                        // A ret of 0 means success; any other value sets footer state 3, and on
                        // the first page it also shows the failure view.
                        if (code == 0) {
                            int size = entity.getData().size();
                            // Offset 0 replaces the list; any other offset appends to it.
                            if (page == 0) {
                                adapter.clear();
                            }
                            adapter.addData(entity.getData());
                            updateFooter(size);
                        } else {
                            adapter.setFooterState(3);
                            if (page == 0) {
                                loadingLayout.showFailed(false, code);
                                loadingLayout.setOnFailedClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry resets to offset 0 so the reload replaces the
                                        // list.
                                        page = 0;
                                        loadData();
                                    }
                                });
                            }
                        }
                    }
                });

    }

    private void updateFooter(int dataSize) {
        // A page of 10 or more items means more may follow. For example, 10 items give footer
        // state 1 with noMore false, and 7 items give state 2 with noMore true.
        noMore = dataSize < 10;
        if (dataSize >= 10) {  //有更多数据
            adapter.setFooterState(1);
        } else if (dataSize >= 0 &&
                dataSize < 10) {
            adapter.setFooterState(2);
        }
    }


    private void showClearDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(context, R.style.DialogTheme);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.showInfo(context.getString(R.string.isclear), context.getString(R.string.sure),
                context.getString(R.string.cancel));
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // An item count of 1 counts as empty and shows a toast instead; any other count
                // sends a request carrying the first item's mid.
                if (adapter.getItemCount() - 1 != 0) {
                    clearRequest.loadByIdAndType(1, adapter.getFirstItem().getMid()
                            , new BaseResultCallback<SimpleReplyEntity>() {
                                @Override
                                public void onBefore(Request request) {
                                    super.onBefore(request);
                                }

                                @Override
                                public void onSuccess(SimpleReplyEntity result) {

                                    handleResult(result);
                                }

                                @Override
                                public void onError(Request request, Exception e, int code) {
                                    Toast.makeText(context,
                                            getResources().getString(R.string.loading_failed),
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAfter() {
                                    super.onAfter();
                                }

                                public void handleResult(SimpleReplyEntity entity) {
                                    super.onSuccess(entity);
                                    int code = entity.getRet();
                                    if (code == 0) {
                                        // On ret 0 the whole local list is cleared; other codes
                                        // leave it unchanged, and network errors only show a
                                        // toast.
                                        adapter.clear();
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
    public void onBackPressed() {

        // The back key finishes the activity directly.
        finish();
    }
}
