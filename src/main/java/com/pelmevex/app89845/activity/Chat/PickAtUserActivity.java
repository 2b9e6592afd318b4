/*
 * Shows a list loaded as a PickAtUserEntity for the group whose id comes in the "groupId" intent
 * extra, in an IndexableListView with fast scroll and pull-to-refresh. initData reads the id,
 * binds the views, shows the loading state and calls getData. Swipe refresh and the retry click on
 * the failure view also call getData. getData reuses one SocialApi instance and calls its
 * quitGroup. The success result goes through handleEntity, which stops the refresh spinner and
 * either fills the adapter or shows the failure state.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.PickAtUserAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.chat.PickAtUserEntity;
import com.pelmevex.app89845.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

public class PickAtUserActivity extends BaseActivity {
    public static final String TAG = "PickAtUserActivity";
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private IndexableListView listView;
    private PickAtUserAdapter adapter;
    /**
     * Stays 0 when the intent has no "groupId" extra.
     */
    private int groupId;
    /**
     * Created on the first getData call and reused by refreshes and retries.
     */
    private SocialApi<PickAtUserEntity> dataLoader;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_at_user);
        if (getIntent()!=null){
            groupId = getIntent().getIntExtra("groupId",0);
        }
        setSlidrCanBack();
        findViews();
        initView();
        // The first load runs once the views and adapter exist. initView has already shown the
        // loading state.
        getData();


    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        listView = (IndexableListView) findViewById(R.id.listView);


    }

    private void initView() {
        // statusView may be null, so every use of it is guarded. This sets the loading state shown
        // until the first result arrives.
        if(statusView!=null){
            statusView.showLoading();
        }
        setupToolbar(toolbar,"我的聊天室");
        adapter = new PickAtUserAdapter(this);
        listView.setFastScrollEnabled(true);
        listView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh reloads the same groupId and replaces the adapter data on success.
                getData();
            }
        });


    }



    public void getData(){
        if(dataLoader==null){

            dataLoader  =new SocialApi<PickAtUserEntity>();
        }
        // Every path through this callback stops a running refresh spinner, whether the request
        // succeeds or fails.
        dataLoader.quitGroup(groupId,new BaseResultCallback(){

            @Override
            public void onSuccess(Object o) {
                // The result comes in untyped and is cast here. A result of any other type would
                // throw ClassCastException.
                handleEntity((PickAtUserEntity) o);
            }

            @Override
            public void onError(Request request, Exception e, int i) {
                super.onError(request, e, i);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (statusView != null) {
                    // The failure view shows the error code from the callback, and clicking it
                    // calls getData again.
                    statusView.showFailed(i);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }
            public void handleEntity(PickAtUserEntity entity){
                // The entity is first passed on to the base onSuccess, and only then is the UI
                // updated.
                super.onSuccess(entity);
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Non-null data replaces the adapter contents and shows the content. A non-null
                // entity without data shows failure with its ret code. A null entity only stops
                // the spinner and leaves the status view as it was.
                if (entity!=null && entity.getData() != null) {

                    adapter.setData(entity.getData());

                   if (statusView != null) {
                       statusView.showContent();
                   }
                } else if (statusView != null && entity != null) {
                    statusView.showFailed(entity.getRet());
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }


        });
    }


    /**
     * Finishes the activity. The View parameter matches the signature of a click handler.
     */
    public void back(View view) {
        finish();
    }
}
