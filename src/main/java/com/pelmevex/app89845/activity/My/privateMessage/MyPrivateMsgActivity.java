/*
 * Sets up a refreshable private-message list backed by PrivateMsgAdapter and a UserRequest, with
 * page numbers starting at 1. Pull-to-refresh returns to page 1. Stopping a scroll on the last row
 * increments the page. A TRYAGAIN message sent to the handler given to the adapter also reloads.
 * All three routes end in loadData. The back button and the back key both finish the activity.
 */
package com.pelmevex.app89845.activity.My.privateMessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.adapter.PrivateMsgAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.my.ResultPrivateMsgEntity;

public class MyPrivateMsgActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UserRequest<ResultPrivateMsgEntity> privateMsgRequest;

    private PrivateMsgAdapter privateMsgAdapter;

    /**
     * A 1-based page number: refresh sets it back to 1 and each load-more adds one.
     */
    private int page = 1;

    public static final int TRYAGAIN = 1;
    private boolean firstLoad = true;//第一次加载

    /**
     * Given to the adapter, so a TRYAGAIN message sent here reloads with the current page.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadData();
            }
            return false;
        }
    });

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_private_msg);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // initView creates the request object and adapter and registers the listeners before the
        // first loadData call.
        initView();
        loadData();
    }

    private void initView() {
        privateMsgRequest = new UserRequest<>();
        privateMsgAdapter = new PrivateMsgAdapter(mContext, handler);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        page = 1;
                        loadData();
                    }
                });
        recyclerView.setAdapter(privateMsgAdapter);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Example: with 21 rows, stopping with index 20 as the last visible makes 20 + 1
                // equal the count and moves to the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == privateMsgAdapter.getItemCount()) {
                    // Footer state 1 is set before page is incremented and the load starts.
                    privateMsgAdapter.setFooterState(1);
                    page++;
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
        //返回
        rl_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {

    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
