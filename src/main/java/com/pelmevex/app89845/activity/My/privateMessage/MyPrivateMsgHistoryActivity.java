/*
 * Shows the message history with one user, whose id, name, icon and plid arrive as intent extras,
 * and offers a button that opens ChatActivity for that user. Pages start at 1. Pull-to-refresh
 * returns to page 1, stopping a scroll on the last row advances the page, and a TRYAGAIN message
 * from the adapter reloads the current page, each through loadMessages. The loadingMore flag
 * blocks further load-more triggers until the refresh listener clears it. The messages list is
 * handed to the adapter when the adapter is created.
 */
package com.pelmevex.app89845.activity.My.privateMessage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.adapter.PrivateMsgHistoryAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.my.RequestPrivateMsgContentEntity;
import com.pelmevex.app89845.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPrivateMsgHistoryActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.msg_history_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.msg_history_title)
    TextView msg_history_title;
    @BindView(R.id.msg_history_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.msg_history_btn_tochat)
    Button msg_history_btn_tochat;

    //请求
    private UserRequest<RequestPrivateMsgContentEntity> historyRequest;
    //参数
    public static final String TOU_ID = "touid";
    /**
     * Extra keys read in initView; the plid and icon keys are written as literal strings there.
     */
    public static final String USERNAME = "username";
    private String toUserId = null;
    private String userIcon = null;
    private String userName = null;
    private String privateLetterId = null;
    private int page = 1;
    /**
     * Set when a load-more starts; the refresh listener clears it.
     */
    private boolean loadingMore = false;//是否已经加载更多

    private List<RequestPrivateMsgContentEntity.PrivateMsgContentEntity> messages
            = new ArrayList<>();

    private PrivateMsgHistoryAdapter historyAdapter;

    private LinearLayoutManager layoutManager;

    public static final int TRYAGAIN = 1;
    /**
     * Overrides Handler's own handleMessage and reloads whatever page holds when the message
     * arrives.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadMessages(page);
            }
        }
    };

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView must run first, since it sets the content view, binds the views and creates the
        // adapter.
        initView();
        loadMessages(page);
    }

    private void initView() {
        // Content view, slide-back and binding come first, so the bound fields exist before the
        // extras fill the title.
        setContentView(R.layout.activity_my_private_msg_history);
        setSlidrCanBack();
        ButterKnife.bind(this);
        // getExtras() returns null when the intent has no extras, which makes these calls throw;
        // absent keys default to an empty string.
        toUserId = getIntent().getExtras().getString(TOU_ID, "");
        userName = getIntent().getExtras().getString(USERNAME, "");
        privateLetterId = getIntent().getExtras().getString("plid", "");
        userIcon = getIntent().getExtras().getString("icon", "");


        msg_history_title.setText(userName);
        historyRequest = new UserRequest<>();

        //下拉刷新
        swiperefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swiperefreshlayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh goes back to page 1 and allows load-more again.
                        page = 1;
                        loadingMore = false;
                        loadMessages(page);
                    }
                });
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the view's own size.
        recyclerView.setHasFixedSize(true);
        layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // If the lookup throws, the stack trace is printed and the previous position is
                // kept.
                try {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition + 1 == historyAdapter.getItemCount() && !loadingMore) {
                    loadingMore = true;
                    page++;
                    loadMessages(page);
                    LogUtils.logError("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        //返回
        rl_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //跳转到聊天页面
        msg_history_btn_tochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPrivateMsgHistoryActivity.this, ChatActivity.class);
                // String concatenation would turn a null into "null", but these fields default to
                // empty strings from the extras.
                intent.putExtra("uid", "" + toUserId);
                intent.putExtra("nickname", "" + userName);
                intent.putExtra("headimagename", "" + userIcon);
                startActivity(intent);
            }
        });
        // Created after the listeners are registered but before the first loadMessages call in
        // initData.
        historyAdapter = new PrivateMsgHistoryAdapter(mContext, messages, handler);
        recyclerView.setAdapter(historyAdapter);

    }

    private void loadMessages(final int page) {

    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
