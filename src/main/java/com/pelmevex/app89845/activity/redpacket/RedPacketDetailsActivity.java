/*
 * Loads one red packet's details page by page through ShopApi.loadPackageList, using pid, page and
 * the session user id. A page-1 result replaces the adapter's data; later pages append users. The
 * more and page fields drive paging: an idle scroll at the bottom while more is set requests the
 * next page, pull-to-refresh goes back to page 1, and message 1103 repeats the current request.
 * Each result sets the footer to 1104 (more pages), 1105 (no more) or 1106 (failed).
 */
package com.pelmevex.app89845.activity.redpacket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.PacketDetailAdapter;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.packet.PacketDetailEntity;
import com.pelmevex.app89845.util.UserSession;
import com.squareup.okhttp.Request;

/**
 * 红包详情: one red packet (extra "pid") with who opened it, page by page (PacketDetailAdapter's header,
 * users and footer; its retry sends 1103 here). Opened from a chat red packet, a share sheet or a link.
 */
public class RedPacketDetailsActivity extends BaseActivity {

    private PacketDetailAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * page is the next page to request; it only advances after a full page has arrived.
     */
    private int pid, page = 1;
    /**
     * Also serves as a guard: it is cleared before a scroll-triggered load, so another idle event
     * at the bottom does not request the same page twice.
     */
    private boolean more;

    /**
     * Created without a looper on the thread running the activity, so load() is called back on the
     * UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1103) {
                load();
            }
        }
    };

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet_details);
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), "红包详情");
        setSlidrCanBack();
        // A missing extra gives pid 0, which is still sent to the server.
        pid = getIntent().getIntExtra("pid", 0);
        adapter = new PacketDetailAdapter(this, handler);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                // canScrollVertically(1) returning false means the list cannot move further down,
                // so the user is at the end.
                if (state == RecyclerView.SCROLL_STATE_IDLE && more && !view.canScrollVertically(1)) {
                    more = false;
                    load();
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                load();
            }
        });
        if (mLoadingView != null) {
            mLoadingView.showLoading(false);
        }
        load();
    }

    private void load() {
        new ShopApi<PacketDetailEntity>().loadPackageList(pid, page, UserSession.getInstance().getUid(), new BaseResultCallback<PacketDetailEntity>() {
            @Override
            public void onSuccess(PacketDetailEntity response) {
                super.onSuccess(response);
                refreshLayout.setRefreshing(false);
                // A failure after page 1 only marks the footer and keeps the rows already shown;
                // on page 1 the loading view shows the failure with the server's ret code.
                if (response.getRet() != 0 || response.getData() == null) {
                    if (page > 1) {
                        adapter.setFooterState(1106);
                        return;
                    }
                    mLoadingView.showFailed(false, response.getRet());
                    return;
                }
                mLoadingView.dismissLoadingView();
                if (page == 1) {
                    adapter.setPacketData(response.getData());
                } else {
                    adapter.addUsers(response.getData().getUsers());
                }
                // Ten users are taken as a full page; for example, 10 users set more, show 1104
                // and move to page 2, while 7 users show 1105 and leave page unchanged.
                more = response.getData().getUsers() != null && response.getData().getUsers().size() >= 10;
                adapter.setFooterState(more ? 1104 : 1105);
                if (more) {
                    page++;
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                // page is not advanced on error, so a retry through 1103 requests the same page
                // again.
                refreshLayout.setRefreshing(false);
                mLoadingView.dismissLoadingView();
                adapter.setFooterState(1106);
            }
        });
    }
}
