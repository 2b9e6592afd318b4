/*
 * Shows a paged list of wallet messages fetched from SocialApi, with lastMessageId as the paging
 * cursor: 0 asks for the first page, and after each non-empty page it holds the id of that page's
 * last message. Pull-to-refresh resets the cursor, and stopping at the end of the list fetches the
 * next page while canLoadMore allows. Failures before any page has loaded use the inherited
 * statusView, and later ones set a footer state on WalletDetailAdapter. The adapter can also ask
 * for a reload through MessageHandler, and the detail URL from each response backs the rl_clean
 * button.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.WalletDetailAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.ChatHelper;
import com.pelmevex.app89845.entity.chat.WalletEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.squareup.okhttp.Request;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity {



    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;


    private LinearLayoutManager layoutManager;
    private WalletDetailAdapter walletAdapter;
    private ConfirmDialog2 loadingDialog;

    /**
     * Backing list handed to the adapter in initView; the adapter's addData and clearData change
     * what is shown.
     */
    private List<WalletEntity.WalletDetailData.WalletMessageData> messages;

    /**
     * True until the first successful response; resetPagination leaves it alone, so after that
     * point failures only touch the footer.
     */
    private boolean isFirstPage = true;
    public static final int FootView_GET_DATA_AGAIN = 1103;
    private int lastMessageId = 0;
    /**
     * Cleared when a request starts and set again when it ends, so scrolling can't start a second
     * page request while one is in flight.
     */
    private boolean canLoadMore = true;
    /**
     * Empty until a successful response supplies it; rl_clean checks it before opening anything.
     */
    private String detailUrl = "";

    /**
     * Passed to the adapter so it can post FootView_GET_DATA_AGAIN back to this activity.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    private SocialApi<WalletEntity> dataRequest;
    private static String activityName;
    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_detail);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // Must be set before loadWalletDetail below, which sends it.
        activityName = getLocalClassName();

        messages = new ArrayList<>();
        dataRequest = new SocialApi<>();
        initView();
        // The third argument true creates the conversation if it is missing, so marking it read
        // also works on a first visit; the notifier is then reset.
        EMClient.getInstance().chatManager().getConversation("qianfan_gold_pocket", EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
        ChatHelper.getInstance().getNotifier().reset();
        loadWalletDetail();
    }

    private void initView() {

        toolbar.setContentInsetsAbsolute(0, 0);

        loadingDialog = new ConfirmDialog2(WalletDetailActivity.this, R.style.DialogTheme);
        walletAdapter = new WalletDetailAdapter(this, messages, messageHandler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(walletAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        initListener();
    }



    @OnClick({R.id.rl_finish,R.id.rl_clean})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_clean:
                // Opens the detail URL from the last response through IntentLauncher; without one
                // it shows a short toast.
                if (!StringUtils.isEmpty(detailUrl)) {
                    IntentLauncher.openWebUrl(context, detailUrl, null);
                } else {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void initListener() {
        loadingDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                if (lastMessageId != 0) {
                    reloadList();
                } else {
                    Toast.makeText(WalletDetailActivity.this, "列表为空", Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }
        });
        loadingDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });

        // swiperefreshlayout
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With the cursor cleared, the next response replaces the list instead of
                // appending to it.
                resetPagination();
                loadWalletDetail();
            }
        });

        // recyclerview item滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once scrolling stops with the last adapter position visible.
                if (newState==RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition+1 == walletAdapter.getItemCount()){
                    if(canLoadMore){
                        // The footer shows state FootView_GET_DATA_AGAIN while the next page
                        // loads.
                        walletAdapter.setFooterState(FootView_GET_DATA_AGAIN);
                        loadWalletDetail();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Tracked on every scroll so onScrollStateChanged can tell whether the end was
                // reached.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void loadWalletDetail() {
        // Captures the cursor at send time for the staleness check in onSuccess; e.g. a request
        // goes out with cursor 57, a refresh then sets the cursor to 0, and the later reply is
        // dropped.
        final int requestCursor = lastMessageId;
        dataRequest.getWalletDetail(lastMessageId + "", activityName, new BaseResultCallback<WalletEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Any exception thrown while updating state here is printed and swallowed.
                try {
                    canLoadMore = false;
                    if (isFirstPage) {
                        statusView.showLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    canLoadMore = true;
                    if (swiperefreshlayout != null && swiperefreshlayout.isRefreshing())
                        swiperefreshlayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errId) {
                // A first-page error replaces the screen with a failed view that retries when
                // tapped; later errors set footer state 1106.
                if (isFirstPage) {
                    statusView.showFailed(errId);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadWalletDetail();
                        }
                    });
                } else {
                    walletAdapter.setFooterState(1106);
                }
            }

            @Override
            public void onSuccess(WalletEntity walletEntity) {
                super.onSuccess(walletEntity);
                // A page requested with a cursor that has since changed is out of date.
                if (requestCursor != lastMessageId) {
                    return;
                }
                handleResponse(walletEntity);
            }
        });
    }

    private void handleResponse(WalletEntity response) {
        try {
            // A non-zero ret is handled like a request error: the failed view on the first page,
            // footer state 1106 afterwards.
            if (response.getRet() != 0) {
                if (isFirstPage) {
                    statusView.showFailed(response.getRet());
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadWalletDetail();
                        }
                    });
                } else {
                    walletAdapter.setFooterState(1106);
                }
            } else {
                if (isFirstPage) {
                    statusView.showContent();
                    isFirstPage = false;
                }
                // Refreshed from every successful response, whether or not its list is empty.
                detailUrl = response.getData().getDetail_url();
                Log.e("wallet","url"+detailUrl);
                if (response.getData().getList().size() != 0) {
                    // Cursor 0 means a fresh list, so old rows are cleared before the page is
                    // added; otherwise the page is appended.
                    if (lastMessageId == 0) {
                        walletAdapter.clearData();
                        walletAdapter.addData(response.getData().getList());
                        // The next cursor is the id of the page's last item: a page with ids 90,
                        // 85, 80 leaves 80, which is sent as "80" next time.
                        lastMessageId = response.getData().getList().get(response.getData().getList().size() - 1).getId();
                    } else {
                        walletAdapter.addData(response.getData().getList());
                        lastMessageId = response.getData().getList().get(response.getData().getList().size() - 1).getId();
                    }
                    walletAdapter.setFooterState(1104);
                } else {
                    // An empty first page clears the list; any empty page sets footer 1105 and
                    // keeps the cursor, so later scrolls ask again after the same id.
                    if (lastMessageId == 0) {
                        walletAdapter.clearData();
                    }
                    walletAdapter.setFooterState(1105);
                    // The empty view appears when the adapter holds nothing, or when its only item
                    // has view type 1203.
                    if (walletAdapter.getItemCount() == 0) {
                        statusView.showEmptyMessage2(R.mipmap.icon_empty, "文章被打赏，或邀请好友成功，\n都会在这里收到消息哦", true);
                    } else if (walletAdapter.getItemCount() == 1 && walletAdapter.getItemViewType(0)== 1203) {
                        statusView.showEmptyMessage2(R.mipmap.icon_empty, "文章被打赏，或邀请好友成功，\n都会在这里收到消息哦", true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    private void reloadList() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases images held under the name this activity recorded at startup, then drops
        // references and detaches the adapter.
        ImageLoader.release(activityName);
        layoutManager = null;
        messageHandler = null;
        dataRequest = null;
        recyclerView.setAdapter(null);
    }

    private void resetPagination() {
        lastMessageId = 0;
    }


    /**
     * Static and holding only a weak reference, so queued messages don't keep a destroyed activity
     * alive.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<WalletDetailActivity> activityRef;

        MessageHandler(WalletDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WalletDetailActivity activity = activityRef.get();

            // Once the activity is gone or finishing, all pending messages are cleared instead of
            // handled.
            if (activity == null || activity.isFinishing()) {
                removeCallbacksAndMessages(null);
                return;
            }

            if (msg.what == FootView_GET_DATA_AGAIN) {
                activity.loadWalletDetail();
            }

        }
    }
}
