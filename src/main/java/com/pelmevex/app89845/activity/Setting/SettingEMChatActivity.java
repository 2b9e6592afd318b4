/*
 * Shows the message-speaker toggle and a list of rows that the server returns for this screen.
 * initData binds views, joins the app event bus, sets up the toolbar and hxModel, prepares the
 * toggle and the list, then calls loadData. Responses go through handleEntity, which fills the
 * list; stateView's loading and failure views are used only until the first successful response.
 * An IndexState event on the bus reloads the list, and onDestroy leaves the bus.
 */
package com.pelmevex.app89845.activity.Setting;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.AppStateManager;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Setting.adapter.SettingEMChatAdapter;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.easemob.EaseHXSDKModel;
import com.pelmevex.app89845.entity.my.SettingEMChatEntity;
import com.pelmevex.app89845.event.IndexState;
import com.pelmevex.app89845.wedgit.ToggleButton;
import com.squareup.okhttp.Request;

public class SettingEMChatActivity extends BaseActivity implements
        View.OnClickListener {
    private SettingEMChatAdapter adapter;
    private EaseHXSDKModel hxModel;
    private UserRequest<SettingEMChatEntity> request;
    /**
     * This holds the activity's class name, which loadData sends as the request parameter.
     */
    private String localClassName;
    @BindView(R.id.recyclerView_emchat)
    RecyclerView recyclerView;
    @BindView(R.id.setting_easemob_msg_speaker_togglebutton)
    ToggleButton setting_easemob_msg_speaker_togglebutton;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    /**
     * 第一次加载
     */
    private boolean isFirstLoad = true;
    /**
     * 请求开始时置为 false，请求结束后置为 true
     */
    private boolean isLoading = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_emchat);
        // Fields marked @BindView are null until this call, so it must come before any of them is
        // used.
        ButterKnife.bind(this);
        // Registering lets onEvent(IndexState) receive bus events. onDestroy balances it with
        // unregister.
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        // The call order matters. hxModel must be set before initViews reads it, and initViews
        // creates request before loadData uses it.
        initToolbarAndModel();
        initViews();
        loadData();
    }

    private void initToolbarAndModel() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        localClassName = getLocalClassName();
        hxModel = AppStateManager.getInstance().getHxModel();
        initListener();
    }

    private void initListener() {
        rl_finish.setOnClickListener(this);
        // 设置声音
        setting_easemob_msg_speaker_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                // The switch is moved to match the new state, and the state is saved on the model
                // fetched again from AppStateManager.
                if (on) {
                    setting_easemob_msg_speaker_togglebutton.toggleOn();
                    AppStateManager.getInstance().getHxModel()
                            .setMsgSpeakerOn(true);
                } else {
                    setting_easemob_msg_speaker_togglebutton.toggleOff();
                    AppStateManager.getInstance().getHxModel()
                            .setMsgSpeakerOn(false);
                }
            }
        });

    }

    private void initViews() {
        // The initial position comes from the speaker flag in hxModel.
        if (hxModel.isMsgSpeakerOn()) {
            setting_easemob_msg_speaker_togglebutton.toggleOn();
        } else {
            setting_easemob_msg_speaker_togglebutton.toggleOff();
        }

        request = new UserRequest<>();

        // An empty adapter is attached first, so the list has one before any data arrives.
        adapter = new SettingEMChatAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取环信列表数据
     */
    private void loadData() {
        request.loadWithParam(localClassName,
                new BaseResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        isLoading = false;
                        // 如果是先次加载数据，则显示加载视图
                        if (isFirstLoad) {
                            // Only the first load shows the loading view. Later reloads, such as
                            // those from IndexState, run without it.
                            stateView.showLoading();
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        isLoading = true;
                    }

                    @Override
                    public void onError(Request request, Exception e, int code) {
                        //如果是第一次加载，显示失败界面
                        if (isFirstLoad) {
                            // Errors that come after the first success are not shown, and the list
                            // keeps its old rows.
                            stateView.showFailed(code);
                            stateView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A retry calls loadData again. isFirstLoad is still true, so
                                    // the loading view shows again.
                                    loadData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The cast assumes the response is a SettingEMChatEntity. handleSuccess
                        // passes it to the base callback and then to the activity's handleEntity.
                        handleSuccess((SettingEMChatEntity) response);
                    }

                    public void handleSuccess(SettingEMChatEntity entity) {
                        super.onSuccess(entity);
                        SettingEMChatActivity.this.handleEntity(entity);
                    }
                });
    }

    private void handleEntity(SettingEMChatEntity entity) {
        // A ret of 0 is treated as success. Any other value is a failure code.
        if (entity.getRet() == 0) {
            if (isFirstLoad) {
                stateView.dismissLoading();
                isFirstLoad = false;
            }
            // Each reload, including one triggered by IndexState, replaces the rows shown.
            if (entity.getData() != null && entity.getData().size() != 0) {
                // The list is cleared by replacing the adapter with a new one rather than emptying
                // the old one.
                adapter = new SettingEMChatAdapter(this);
                recyclerView.setAdapter(adapter);
                adapter.addData(entity.getData());
            }
        } else {
            if (isFirstLoad) {
                // 加载失败
                stateView.showFailed(entity.getRet());
                stateView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        }
    }

    /**
     * The bus delivers IndexState here, and each event starts a new request.
     */
    public void onEvent(IndexState event) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_finish) {// 返回
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The activity unregisters before super.onDestroy, so the bus stops delivering events to a
        // destroyed activity.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {

    }
}
