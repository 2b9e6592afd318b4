/*
 * Lets the user pick chat groups, either sharing shareEntity at once to one tapped group or
 * returning several picks to the caller. Groups come from the application-level cache when it is
 * non-empty; otherwise they are fetched through SocialApi, and a non-empty result is cached. The
 * adapter is given messageHandler and the same selectedList instance, so picks arrive as handler
 * messages and the done button reads that shared list. The activity registers on the application
 * bus in initData and unregisters in onDestroy, and any ChatMarker event closes it.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.GroupSelectAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.entity.my.ChatRecentlysEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.event.packet.ChatMarker;
import com.pelmevex.app89845.util.RedPacketUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 逻辑描述：选择群组
 */
public class ShareGroupActivity extends BaseActivity {

    public static final String TAG = "GroupsActivity";
    private Toolbar toolbar;
    private TextView rightTitleView;
    private RecyclerView recyclerView;
    private GroupSelectAdapter adapter;
    private SocialApi<MyGroupEntity> groupRequest;
    /**
     * Shared with the adapter by reference; its size drives the done label and decides whether
     * tapping done returns anything.
     */
    private List<ChatRecentlyEntity> selectedList = new ArrayList<>();
    private boolean multiChoose;
    /**
     * Stays null when the caller sends no "entity" extra, and is passed to the adapter as is.
     */
    private ArrayList<String> chosenIds;
    private int chooseNum;
    private ShareEntity shareEntity;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up its views, or the lookups
        // return null.
        setContentView(R.layout.activity_share_group);
        setSlidrCanBack();
        // This registration pairs with the unregister in onDestroy, and onEvent only fires while
        // it holds.
        MyApplication.getBus().register(this);
        // This only binds the toolbar, list and right title views; initView
        // below depends on them being set.
        findViews();
        initView();
        // A cache left by an earlier successful fetch skips the network; a null or empty cache
        // shows the loading view and falls through to getData.
        if (MyApplication.getInstance().getGroupEntityList() != null && MyApplication
                .getInstance().getGroupEntityList().size() > 0) {
            showGroups(MyApplication.getInstance().getGroupEntityList());
        }else{
            if (loadingView!=null) {
                loadingView.showLoading();
            }
            getData();
        }
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rightTitleView = (TextView) findViewById(R.id.tv_right_title);
    }

    /**
     * This reads the intent extras and builds the list; multiChoose defaults to
     * false and chooseNum to 0 when extras are absent.
     */
    private void initView() {
        setupToolbar(toolbar, "选择群组");
        if (getIntent() != null) {
            multiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
            chosenIds = getIntent().getStringArrayListExtra("entity");
            chooseNum = getIntent().getIntExtra("chooseNum", 0);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        // In single-choice mode the done button stays hidden for good, because showGroups only
        // makes it visible in multi-choice mode.
        if (!multiChoose) {
            rightTitleView.setVisibility(View.GONE);
        }
        adapter = new GroupSelectAdapter(this, multiChoose, messageHandler, selectedList, chosenIds, chooseNum);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        rightTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection makes the tap do nothing, so the screen stays open; otherwise
                // the picks are wrapped in ChatRecentlysEntity and stored on the launching intent
                // under "entity", replacing the incoming id list under that key.
                if (selectedList.size() > 0) {
                    setResult(RESULT_OK, getIntent().putExtra("entity", new ChatRecentlysEntity(selectedList)));
                    finish();
                }
            }
        });
    }

    public void getData() {
        // The same SocialApi instance is reused when the retry listeners call getData again.
        if (groupRequest == null) {
            groupRequest = new SocialApi<>();
        }
        groupRequest.getMyGroups(new BaseResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                // Success is routed to handleResult, which calls the base onSuccess itself before
                // checking ret.
                handleResult((MyGroupEntity)obj);
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                super.onError(request, e, errCode);
                if (loadingView!=null) {
                    loadingView.showFailed(errCode);
                        loadingView.setOnFailedClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                }
            }

            public void handleResult(MyGroupEntity entitys) {
                super.onSuccess(entitys);
                // Only ret 0 counts as success; any other ret is passed to showFailed as the error
                // code, with a tap that retries the whole fetch.
                if (entitys.getRet() == 0) {
                    if (loadingView!=null) {
                        loadingView.dismissLoadingView();
                    }
                    // The cache is only overwritten by a non-empty list, so an empty response
                    // shows the empty message and leaves any earlier cache in place.
                    if (entitys.getData().getList() != null && entitys.getData().getList().size() > 0) {
                        MyApplication.getInstance().setGroupEntityList(entitys.getData().getList());
                        showGroups(entitys.getData().getList());
                    }else{
                        if (loadingView!=null) {
                            loadingView.showEmpty("您尚未加入任何群");
                        }
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(entitys.getRet());
                        loadingView.setOnFailedClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }
                }
                    }
        });
    }

    /**
     * Shared by the cache path and the network path, so the done button appears the same way
     * whichever source filled the list.
     */
    private void showGroups(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        if (multiChoose) {
            rightTitleView.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
    }

    /**
     * The field initializer runs when the activity is constructed, before initData, so the adapter
     * never receives a null handler; the no-argument Handler uses the looper of the constructing
     * thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    //群聊分享
                    shareToGroup((ChatRecentlyEntity) msg.obj);
                    break;
                case 1:
                    if (selectedList.size() > 0) {
                        // With three groups selected the label reads "完成(3)" in the brighter
                        // color; with none it returns to "完成" in the paler color.
                        rightTitleView.setText("完成(" + selectedList.size() + ")");
                        rightTitleView.setTextColor(getResources().getColor(R.color.color_15bfff));
                    } else {
                        rightTitleView.setText("完成");
                        rightTitleView.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    }
                    break;
            }
        }
    };


    //直接分享到群外部接口
    private void shareToGroup(ChatRecentlyEntity entity) {
        if (entity!=null) {
            // shareToChats takes a list, so the single entity is wrapped in a one-element list; a
            // null msg.obj makes the message a no-op.
            List<ChatRecentlyEntity> chooseList = new ArrayList<>();
            chooseList.add(entity);
            RedPacketUtils.shareToChats(this, getSupportFragmentManager(), chooseList, shareEntity, false);
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the caller with RESULT_CANCELED, even in multi-choice
        // mode with picks made.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Any ChatMarker posted on the application bus closes this screen, whatever the marker holds.
     */
    public void onEvent(ChatMarker marker) {
        finish();
    }
}
