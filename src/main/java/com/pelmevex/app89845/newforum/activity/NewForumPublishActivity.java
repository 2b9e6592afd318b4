/*
 * Runs the forum post editor: it loads a post form, shows it as an editable list with a header,
 * and, when the user leaves, offers to save it as a local draft. The static nav helpers pack a
 * ForumPublishPageParmer into the intent. Its forumPublishEnterFrom value (3 by post id, 4 by
 * forum fid, 2 from a draft) picks how init builds publishForumPageData, and each path then
 * fetches the forum's PublishInitConfig. The config is stored on the ForumPublishDataManager
 * singleton before updataUi runs, and updataUi reads it there. publishForumPageData is the shared
 * form state: the title watcher, every click callback and onEvent write into it, and its
 * items_data list is the same list object the adapter and touch callback work on. Leaving always
 * goes through checkInputPublishContent, which may save the form as JSON through DraftDbHelper
 * before finishForumPublishActivity ends the screen.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPublishSelectActivity;
import com.pelmevex.app89845.activity.My.SelectContactsActivity;
import com.pelmevex.app89845.activity.Pai.LocationPicker;
import com.pelmevex.app89845.activity.Pai.Pai_Publish_ChooseTopicActivity;
import com.pelmevex.app89845.newforum.adapter.ForumPublishAdapter;
import com.pelmevex.app89845.newforum.adapter.TypesBeanAdapter;
import com.pelmevex.app89845.newforum.callback.PostItemTouchCallback;
import com.pelmevex.app89845.newforum.entity.ForumPublishPageParmer;
import com.pelmevex.app89845.newforum.utils.ForumPublishDataManager;
import com.pelmevex.app89845.newforum.widget.ExpressionView;
import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ContactsDetailEntity;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.emoji.Emojicon;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;
import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.qianfanyun.base.entity.forum.newforum.PublishInitConfig;
import com.qianfanyun.base.entity.forum.newforum.ShowRangeBean;
import com.qianfanyun.base.entity.pai.InfoFlowTopicEntity;
import com.qianfanyun.base.retrofit.rx.RxMainThread;
import com.qianfanyun.base.retrofit.rx.ApiObserver;
import com.qianfanyun.base.retrofit.rx.RxIoThread;
import com.qianfanyun.base.util.FaceAuthLimitUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.NewDraftEntity;
import com.wangjing.dbhelper.model.TypesBean;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.StringUtil;
import com.wangjing.utilslibrary.LogUtil;

import java.util.ArrayList;
import java.util.List;

import appconstants.Constants;

import callback.DataCallback;

import config.AppConfig;

import draft.DraftDbHelper;

import events.ForumSelectEvent;

import keyboard.SoftInputHelper;

import network.RetrofitManager;

import io.reactivex.functions.Function;

import io.reactivex.ObservableSource;

import service.ForumApi;

import user.UserManager;

/**
 * 新帖子发布界面
 */
public class NewForumPublishActivity extends BaseActivity {

    /**
     * True while the expression panel is open. The emoji button toggles it, and the soft-input
     * listener clears it when the keyboard appears.
     */
    private boolean isShowExpression = false;
    @BindView(R.id.expression_view)
    ExpressionView expression_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_publish)
    RelativeLayout activityPublish;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.publish_forum_title)
    TextView publishForumTitle;
    @BindView(R.id.tv_forum_preview)
    TextView tv_forum_preview;
    @BindView(R.id.tv_choose_address)
    TextView tv_choose_address;
    @BindView(R.id.tv_choose_watch_limit)
    TextView tv_choose_watch_limit;
    /**
     * Null until the first successful load reaches updataUi, which creates it once; later calls
     * only notify it.
     */
    private ForumPublishAdapter adapter;
    /**
     * Written by the title watcher, the bottom-bar callbacks and onEvent, and serialized whole by
     * insertIntoMyDraft.
     */
    private PublishForumPageData publishForumPageData; //表单数据
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    /**
     * Holds the same list reference as publishForumPageData.items_data once a load path assigns
     * it, so edits made through the adapter change the form data directly.
     */
    private List<ForumItemEntity> forumItemEntities;  //表单集合类，用来设置给adapter的data
    @BindView(R.id.iv_at)
    ImageView ivAt;
    @BindView(R.id.iv_emoje)
    ImageView ivEmoje;
    @BindView(R.id.iv_fengmian)
    ImageView ivFengmian;
    @BindView(R.id.iv_huati)
    ImageView ivHuati;
    @BindView(R.id.iv_dashang)
    ImageView ivDashang;
    @BindView(R.id.iv_zaiyao)
    ImageView ivZaiyao;
    @BindView(R.id.iv_yingyue)
    ImageView ivYingyue;
    @BindView(R.id.iv_delete_address)
    ImageView iv_delete_address;
    /**
     * Read from the "pageParmer" extra in init. forumPublishEnterFrom chooses the load path and,
     * later, whether leaving deletes the original draft.
     */
    private ForumPublishPageParmer pageParmer;

    /**
     * Views inside the list header, assigned by initHeardView.
     */
    private View line, heardView;
    TypesBeanAdapter typesBeanAdapter;
    /**
     * Stays -1 unless the screen was opened from a draft, in which case it holds that draft's id
     * and is passed to saveDraft.
     */
    Long draftId = -1L;
    private boolean isWebviewPublishForum = false;  //是否来源于webview

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_forum_publish);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);
        setSlideBack();
        initView();//初始化view
        // Stored under the same key the three nav helpers use.
        pageParmer = (ForumPublishPageParmer) getIntent().getSerializableExtra("pageParmer");
        mLoadingView.showLoading(true);
        // Two requests run in sequence. The page data for forumId comes first, then flatMap asks
        // for the config of the forum named in that data (data.target_fid).
        if (3 == pageParmer.forumPublishEnterFrom) {   //按帖子 id 进入发帖
            RetrofitManager.getInstance().create(ForumApi.class).getPublishPageData(0, pageParmer.forumId)
                    .compose(RxMainThread.<PublishForumPageData>transformer())
                    .flatMap(new Function<PublishForumPageData, ObservableSource<PublishInitConfig>>() {
                        @Override
                        public ObservableSource<PublishInitConfig> apply(PublishForumPageData data) throws Exception {
                            // Kept in the field here because the final observer only receives the
                            // config, and onSuccess reads the page data from this field.
                            publishForumPageData = data;
                            LogUtil.d("currentthread" + Thread.currentThread());
                            return RetrofitManager.getInstance().create(ForumApi.class).getPublishInitConfig(data.target_fid, 0, 1).compose(RxMainThread.<PublishInitConfig>transformer());
                        }
                    })
                    .compose(RxIoThread.<PublishInitConfig>transformer())
                    .subscribe(new ApiObserver<PublishInitConfig>() {
                        @Override
                        public void onSuccess(PublishInitConfig publishInitConfig) {
                            // Forum name and type always come from the config, overwriting
                            // whatever the page data carried.
                            ForumPublishDataManager.getInstance().publishInitConfig = publishInitConfig;
                            forumItemEntities = publishForumPageData.items_data;
                            publishForumPageData.forum_name = publishInitConfig.forum_name;
                            publishForumPageData.themeTypeEntity = publishInitConfig.forum_type;
                            updataUi();
                        }

                        @Override
                        public void onFail(Throwable e, int errorCode) {
                            mLoadingView.showFailed(errorCode);
                        }

                        @Override
                        public void onOtherRet(BaseEntity data, int errorCode) {
                            mLoadingView.showFailed(errorCode);
                        }

                        // Nothing to do after completion. The loading view is handled in onSuccess
                        // and in the failure callbacks.
                        @Override
                        public void onAfter() {

                        }
                    });

        } else if (4 == pageParmer.forumPublishEnterFrom) {  //按版块 fid 进入发帖
            // Builds a blank form for forum fid with target_type 0 and one type-7 item. It gets an
            // empty attaches list because checkInputPublishContent and insertIntoMyDraft inspect
            // attaches on type-7 items.
            publishForumPageData = new PublishForumPageData();
            forumItemEntities = publishForumPageData.items_data;
            publishForumPageData.target_type = 0;
            publishForumPageData.target_fid = pageParmer.fid;

            ForumItemEntity forumItemEntity = new ForumItemEntity();
            forumItemEntity.setType(7);
            forumItemEntity.attaches = new ArrayList<>();
            forumItemEntities.add(forumItemEntity);

            // The items already exist, so only the forum's config is requested.
            RetrofitManager.getInstance().create(ForumApi.class).getPublishInitConfig(publishForumPageData.target_fid, 0, 1)
                    .compose(RxIoThread.<PublishInitConfig>transformer())
                    .compose(RxMainThread.<PublishInitConfig>transformer())
                    .subscribe(new ApiObserver<PublishInitConfig>() {
                        @Override
                        public void onSuccess(PublishInitConfig publishInitConfig) {
                            ForumPublishDataManager.getInstance().publishInitConfig = publishInitConfig;
                            forumItemEntities = publishForumPageData.items_data;
                            publishForumPageData.forum_name = publishInitConfig.forum_name;
                            publishForumPageData.themeTypeEntity = publishInitConfig.forum_type;
                            updataUi();
                        }

                        @Override
                        public void onFail(Throwable e, int errorCode) {
                            mLoadingView.showFailed(errorCode);
                        }

                        @Override
                        public void onOtherRet(BaseEntity data, int errorCode) {
                            mLoadingView.showFailed(errorCode);
                        }

                        @Override
                        public void onAfter() {

                        }
                    });

        } else if (2 == pageParmer.forumPublishEnterFrom) {   //我的草稿进入发帖
            // Restores the form from the draft's stored JSON, the same format insertIntoMyDraft
            // writes with JSON.toJSONString. draftId is kept so a later save passes it back to
            // saveDraft.
            publishForumPageData = JSON.parseObject(pageParmer.myDraftEntity.getPublishJson(), PublishForumPageData.class);
            draftId = pageParmer.myDraftEntity.getDraftId();

            // The draft's own target_fid decides which forum config is loaded.
            RetrofitManager.getInstance().create(ForumApi.class).getPublishInitConfig(publishForumPageData.target_fid, 0, 1)
                    .compose(RxIoThread.<PublishInitConfig>transformer())
                    .compose(RxMainThread.<PublishInitConfig>transformer())
                    .subscribe(new ApiObserver<PublishInitConfig>() {
                        @Override
                        public void onSuccess(PublishInitConfig publishInitConfig) {
                            //将后台的列表显示数据保存在ForumPublishDataManager里面
                            ForumPublishDataManager.getInstance().publishInitConfig = publishInitConfig;
                            //设置给页面的items_data数据，用来展示列表;
                            forumItemEntities = publishForumPageData.items_data;
                            publishForumPageData.forum_name = publishInitConfig.forum_name;
                            publishForumPageData.themeTypeEntity = publishInitConfig.forum_type;
                            updataUi();
                        }

                        // On the draft path, failures replace the loading view with the error
                        // state for that code.
                        @Override
                        public void onFail(Throwable e, int errorCode) {
                            mLoadingView.showFailed(errorCode);
                        }

                        @Override
                        public void onOtherRet(BaseEntity data, int errorCode) {
                            mLoadingView.showFailed(errorCode);
                        }

                        @Override
                        public void onAfter() {

                        }
                    });
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Hidden while loading. updataUi makes it visible and fills in the forum name.
        publishForumTitle.setVisibility(View.GONE);

        // Each picked emoji goes to adapter.addEmojicon, so the panel relies on the adapter that
        // updataUi creates.
        expression_view.initView(getSupportFragmentManager(), new DataCallback<Emojicon>() {
            @Override
            public void getData(Emojicon data) {
                LogUtil.d("" + data.getEmojiStr());
                adapter.addEmojicon(data);
            }
        });

        // Registered here and unregistered only in finishForumPublishActivity.
        SoftInputHelper.register(this, new SoftInputHelper.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Only a positive height (keyboard shown) hides the panel. It is not reopened when
                // the keyboard closes, and isShowExpression is reset to false.
                if (height > 0) {//软键盘弹出时隐藏表情面板
                    expression_view.setVisibility(View.GONE);
                    isShowExpression = false;
                }
            }
        });
    }

    /**
     * Kept as a field so finishForumPublishActivity can dismiss it before the activity finishes.
     */
    private Custom2btnDialog dialog;

    /**
     * Decides whether to offer saving a draft when leaving. Type-7 items with non-empty content or
     * pictures count as a draft, and any item of another type also marks a draft. Any exception,
     * for example when publishForumPageData is still null because loading failed, simply finishes
     * the activity.
     */
    private void checkInputPublishContent() {
        try {
            boolean haveDraft = false;
            // Example: a single type-7 item with empty content and no attaches leaves haveDraft
            // false, so the screen closes without a prompt. Adding any item of another type sets
            // it to true.
            for (ForumItemEntity forumEntity : publishForumPageData.items_data) {   // 遍历 items_data 如果有内容就认为有草稿
                if (forumEntity.getItemType() == 7) {   // 文字输入框，判断内容，不空就认为有草稿
                    if (!StringUtil.isEmpty(forumEntity.content) || (forumEntity.attaches != null && forumEntity.attaches.size() > 0)) {
                        haveDraft = true;
                    }
                }
                if (forumEntity.getItemType() != 7) {
                    haveDraft = true;
                }
            }

            if (haveDraft) {  //有草稿 - 提示保存到草稿
                // OK saves and cancel discards. When the screen was opened from a draft, both
                // buttons delete the original draft, so OK replaces it with a new save and cancel
                // removes it.
                dialog = new Custom2btnDialog(mContext);
                dialog.showInfo(mContext.getString(R.string.publish_finish_remind_draft), mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
                dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //如果是从草稿进入，完成时，先删除原来的草稿
                        if (pageParmer.forumPublishEnterFrom == 2) {
                            // Runs before insertIntoMyDraft, so the old record is removed before
                            // the new one is written.
                            DraftDbHelper.deleteDraft(pageParmer.myDraftEntity.getDraftId());
                        }
                        insertIntoMyDraft();    //插入我的草稿
                        finishForumPublishActivity();       //完全退出
                        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();

                    }
                });
                dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果是从草稿进入，完成时，先删除原来的草稿
                        if (pageParmer.forumPublishEnterFrom == 2) {
                            DraftDbHelper.deleteDraft(pageParmer.myDraftEntity.getDraftId());
                        }
                        finishForumPublishActivity();       //完全退出
                    }
                });
            } else {  //没草稿
                finishForumPublishActivity();
            }
        } catch (Exception e) {
            // Fallback when anything above throws: close without a prompt and without the
            // main-screen check in finishForumPublishActivity.
            finish();
        }
    }

    private void finishForumPublishActivity() {
        // Dismissing first keeps the dialog from outliving the finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Starts the main tab screen in a new task only when isGoToMain is set and this activity
        // is the last one on ActivityStack.
        if (isGoToMain && ActivityStack.getStackSize() == 1) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Pairs with the register call in initView.
        SoftInputHelper.unregister(this);
        finish();
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        checkInputPublishContent();
    }

    /**
     * Summary and cover come from the first type-7 item only, because of the break. Example: if
     * that item has attaches [A, B], the cover type and URL come from A. With no attaches they
     * stay 0 and "", and with no type-7 item the summary also stays "".
     */
    private void insertIntoMyDraft() {
        String summary = "";
        String coverImageUrl = "";
        int coverImageType = 0;

        for (ForumItemEntity item : publishForumPageData.items_data) {
            if (item.getItemType() == 7) {
                summary = item.contentWithOutHtml;
                if (item.attaches.size() > 0) {
                    coverImageType = item.attaches.get(0).getType();
                    coverImageUrl = item.attaches.get(0).getUrl();
                }
                break;
            }
        }

        // The whole form is stored as JSON in the draft so the draft path in init can parse it
        // back into PublishForumPageData. The returned id is only logged.
        Long resultId = DraftDbHelper.saveDraft(draftId,
                publishForumPageData.target_id,
                String.valueOf(UserManager.getInstance().getUserId()),
                publishForumPageData.title,
                summary,
                0,
                publishForumPageData.target_fid + "",
                publishForumPageData.forum_name,
                coverImageType,
                coverImageUrl,
                JSON.toJSONString(publishForumPageData),
                2
        );
        LogUtil.d("插入返回的resultId" + resultId);

    }

    /**
     * Any view attached to the window can supply the token, and the RecyclerView is always bound.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }

    /**
     * Header views. They stay null until initHeardView runs, which happens on the first updataUi.
     */
    private TextView zhifu_tip_message;
    private EditText et_title;
    private RecyclerView typeRecycleView;
    private RelativeLayout topTip;

    /**
     * 初始化布局
     */
    private void updataUi() {
        publishForumTitle.setVisibility(View.VISIBLE);
        mLoadingView.dismissLoadingView();

        // The header has to be created here before the code below touches zhifu_tip_message,
        // et_title, line and typeRecycleView. The touch callback is given the same list the
        // adapter shows, so both see the same changes.
        if (adapter == null) {
            adapter = new ForumPublishAdapter(forumItemEntities, recyclerView);    //创建adapter，用来处理显示列表数据
            adapter.addHeaderView(initHeardView());
            PostItemTouchCallback itemTouchCallback = new PostItemTouchCallback(adapter, forumItemEntities);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        } else {
            // On later calls the list object is unchanged, so a data-set notification redraws the
            // new contents.
            adapter.notifyDataSetChanged();
        }

        // Visibility range "3" shows the payment tip in the header, and any other value hides it.
        if (publishForumPageData.show_range.equals("3")) {  //如果选择的是3 付费
            zhifu_tip_message.setVisibility(View.VISIBLE);
            for (ShowRangeBean showRangeBean : ForumPublishDataManager.getInstance().publishInitConfig.show_range) {
                if (showRangeBean.type.equals("3") && !StringUtil.isEmpty(showRangeBean.need_cash)) {
                    ConfigHelper.getAnonymous(mContext);
                }
            }
        } else {
            zhifu_tip_message.setVisibility(View.GONE);
        }


        publishForumTitle.setText(publishForumPageData.forum_name);
        // An empty address shows the placeholder "显示位置", the same text the delete button and
        // location picker use for no location.
        if (StringUtil.isEmpty(publishForumPageData.address)) {
            tv_choose_address.setText("显示位置");
        } else {
            tv_choose_address.setText(publishForumPageData.address);
        }
        tv_choose_watch_limit.setText(publishForumPageData.getShow_range_Name());
        // show_type -1 gives the plain cover icon. SetCoverActivity's callback sets any other
        // value, which switches it to the selected icon.
        if (publishForumPageData.show_type==-1){
            ivFengmian.setImageResource(R.mipmap.cover_normal);
        }else {
            ivFengmian.setImageResource(R.mipmap.cover_select);
        }
        if (StringUtil.isEmpty(publishForumPageData.summary)) {
            ivZaiyao.setImageResource(R.mipmap.zai_yao_normal);
        } else {
            ivZaiyao.setImageResource(R.mipmap.zai_yao_select);
        }
        if (StringUtil.isEmpty(publishForumPageData.music.url)) {
            ivYingyue.setImageResource(R.mipmap.music_normal);
        } else {
            ivYingyue.setImageResource(R.mipmap.music_select);
        }
        // setText fires afterTextChanged, which writes the same text back into title.
        et_title.setText(publishForumPageData.title);

        // When the forum has a type list, the header shows it and marks each type whose typeid
        // equals target_sid. Example: target_sid 5 with types 3 and 5 selects only type 5. A tap
        // then writes the chosen id back into target_sid.
        if (publishForumPageData.themeTypeEntity!=null&&publishForumPageData.themeTypeEntity.getTypes() !=null){
            line.setVisibility(View.VISIBLE);
            for (TypesBean type : publishForumPageData.themeTypeEntity.getTypes()) {
                if (publishForumPageData.target_sid==type.getTypeid()){
                    type.setSelect(true);
                }
            }
            typeRecycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A new adapter is built on every call, over the same types list whose select flags
            // were just set.
            typesBeanAdapter = new TypesBeanAdapter(publishForumPageData.themeTypeEntity.getTypes(), new DataCallback<Integer>() {
                @Override
                public void getData(Integer data) {
                    publishForumPageData.target_sid = data;
                }
            });
            typeRecycleView.setAdapter(typesBeanAdapter);
        }else {
            line.setVisibility(View.GONE);
        }
        // The hint text depends on the app-wide title hint setting.
        if (AppConfig.getInstance().getTitleHintType() == 1) {
            et_title.setHint(getResources().getString(R.string.forum_title_hint));
        } else {
            et_title.setHint(getResources().getString(R.string.forum_title_hint_no));
        }
    }

    private View initHeardView() {
        // Inflated without a parent, because the adapter attaches it as a header. Called once,
        // since the adapter is created only once.
        heardView = LayoutInflater.from(this).inflate(R.layout.item_forum_heard, null);
        topTip = heardView.findViewById(R.id.top_tip);
        zhifu_tip_message = heardView.findViewById(R.id.zhifu_tip_message);
        et_title = heardView.findViewById(R.id.et_title);
        typeRecycleView = heardView.findViewById(R.id.rv_biao_qian);
        line = heardView.findViewById(R.id.line);

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the form title in step with every edit, so drafts and preview see the
                // current text.
                publishForumPageData.title = s.toString();
            }
        });
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        return heardView;
    }

    /**
     * Event-bus callback for a forum chosen in ForumPublishSelectActivity. It resets the
     * visibility range to "0", because the ranges available in the new forum may differ. It then
     * reloads that forum's config, and the name and type lists from the server overwrite the event
     * values. On failure the page is refreshed with the event values.
     */
    public void onEvent(ForumSelectEvent event) {
        try {
            // The event values are written before the request, so a failed config load still
            // leaves the page showing the new forum.
            publishForumPageData.target_fid = event.getFid();
            publishForumPageData.forum_name = event.getForumName();
            publishForumPageData.themeTypeEntity = event.getThemeTypeEntity();
            publishForumPageData.show_range = "0";
            RetrofitManager.getInstance().create(ForumApi.class).getPublishInitConfig(publishForumPageData.target_fid, 0, 1)
                    .compose(RxIoThread.<PublishInitConfig>transformer())
                    .compose(RxMainThread.<PublishInitConfig>transformer())
                    .subscribe(new ApiObserver<PublishInitConfig>() {
                        @Override
                        public void onSuccess(PublishInitConfig publishInitConfig) {
                            //将后台的列表显示数据保存在ForumPublishDataManager里面
                            ForumPublishDataManager.getInstance().publishInitConfig = publishInitConfig;
                            //设置给页面的items_data数据，用来展示列表;
                            forumItemEntities = publishForumPageData.items_data;
                            publishForumPageData.themeTypeEntity = publishInitConfig.forum_type;
                            publishForumPageData.forum_name = publishInitConfig.forum_name;
                            updataUi();
                        }

                        @Override
                        public void onFail(Throwable e, int errorCode) {
                            // A failure keeps the event's name and type and simply refreshes the
                            // page.
                            updataUi();
                        }

                        @Override
                        public void onOtherRet(BaseEntity data, int errorCode) {
                            updataUi();
                        }

                        @Override
                        public void onAfter() {

                        }
                    });
        } catch (Exception e) {
            // Errors here, such as the form not being loaded yet, are only printed and leave the
            // page as it was.
            e.printStackTrace();
        }


    }


    private boolean finishActiityByPublishBtn = false; //是否由点击发布按钮结束页面
    /**
     * Read by finishForumPublishActivity to decide whether to open the main tab screen.
     */
    private boolean isGoToMain = false;    //是否跳转到首页

    @Override
    public void onDestroy() {

        // Matches the registration in init, so events stop after the activity is destroyed.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * 指定跳转到我的帖子草稿
     */
    public static void navToActivityFromDraft(Context context, NewDraftEntity myDraftEntity) {
        // Returns silently when face authentication limits posting, so the editor is not opened.
        if (FaceAuthLimitUtil.Companion.isFaceAuthLimited(0)) {
            return;
        }
        Intent intent = new Intent(context, NewForumPublishActivity.class);
        ForumPublishPageParmer parmer = new ForumPublishPageParmer();
        // Mode 2 makes init parse the draft's JSON and delete the draft on exit.
        parmer.forumPublishEnterFrom = 2; //我的草稿进入
        parmer.myDraftEntity = myDraftEntity;
        intent.putExtra("pageParmer", parmer);
        context.startActivity(intent);
    }

    /**
     * 按版块 fid 跳转到发帖
     */
    public static void navToActivityWithFid(Context context, int fid) {
        if (FaceAuthLimitUtil.Companion.isFaceAuthLimited(0)) {
            return;
        }
        Intent intent = new Intent(context, NewForumPublishActivity.class);
        ForumPublishPageParmer parmer = new ForumPublishPageParmer();
        parmer.fid = fid;
        // Mode 4 makes init build a blank form for this fid.
        parmer.forumPublishEnterFrom = 4;
        intent.putExtra("pageParmer", parmer);
        context.startActivity(intent);
    }

    /**
     * Opens the editor in mode 3, where init fetches the page data for forumId.
     */
    public static void navToActivityWithTid(Context context, int forumId) {
        if (FaceAuthLimitUtil.Companion.isFaceAuthLimited(0)) {
            return;
        }
        Intent intent = new Intent(context, NewForumPublishActivity.class);
        ForumPublishPageParmer parmer = new ForumPublishPageParmer();
        parmer.forumId = forumId;
        // Mode 3 makes init request the page data by forumId before the config.
        parmer.forumPublishEnterFrom = 3;
        intent.putExtra("pageParmer", parmer);
        context.startActivity(intent);
    }

    /**
     * One ButterKnife handler for the title, the cancel button, the location and range labels,
     * preview and all bottom-bar icons, dispatched by view id.
     */
    @OnClick({R.id.iv_at, R.id.publish_forum_title, R.id.iv_delete_address,R.id.tv_cancel, R.id.tv_choose_address, R.id.tv_choose_watch_limit, R.id.tv_forum_preview
            , R.id.iv_emoje, R.id.iv_fengmian, R.id.iv_huati, R.id.iv_dashang, R.id.iv_zaiyao, R.id.iv_yingyue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_at:
                hideKeyboard();
                // The static contact selections are cleared before the picker opens. Each returned
                // contact is added to the adapter, and a null result adds nothing.
                AppConfig.atContacts.clear();
                AppConfig.atContactIds.clear();
                SelectContactsActivity.navToActivityFromForum(this, new DataCallback<List<ContactsDetailEntity>>() {
                    @Override
                    public void getData(List<ContactsDetailEntity> data) {
                        if (data == null) {
                            return;
                        }
                        for (ContactsDetailEntity cactIdBeany : data) {
                            if (adapter != null) {
                                adapter.addAtPerson(cactIdBeany);
                            }
                        }
                    }
                });
                break;
            case R.id.iv_delete_address:
                // Clears the location the same way the picker's placeholder branch does, and hides
                // this button.
                publishForumPageData.address = "";
                publishForumPageData.latitude = "";
                publishForumPageData.longitude = "";
                tv_choose_address.setText("显示位置");
                iv_delete_address.setVisibility(View.GONE);
                break;
            case R.id.iv_emoje:
                // Opening the panel hides the keyboard so the two do not overlap. If the keyboard
                // reopens, the soft-input listener closes the panel.
                isShowExpression = !isShowExpression;
                if (isShowExpression) {
                    expression_view.setVisibility(View.VISIBLE);
                    hideKeyboard();
                } else {
                    expression_view.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_fengmian:
                // Offers every attachment from all items with a non-empty list as cover
                // candidates. The callback stores the chosen attaches and show_type, then
                // refreshes the cover icon.
                List<CommonAttachEntity> attaches = new ArrayList<>();
                for (ForumItemEntity itemEntity : forumItemEntities) {
                    if (itemEntity.attaches!=null&&itemEntity.attaches.size()!=0){
                        attaches.addAll(itemEntity.attaches);
                    }
                }
                SetCoverActivity.navToActivity(mContext, attaches, publishForumPageData.title, (s, i) -> {
                    publishForumPageData.attaches=s;
                    publishForumPageData.show_type=i;
                    updataUi();
                });
                break;
            case R.id.iv_huati:
                Pai_Publish_ChooseTopicActivity.navToActivity(this, new DataCallback<InfoFlowTopicEntity>() {
                    @Override
                    public void getData(InfoFlowTopicEntity data) {
                        // The chosen topic is handed to the adapter, which inserts it into the
                        // content.
                        adapter.addTopic(data);
                    }
                });
                break;
            case R.id.iv_yingyue:
                // The picker shows its delete option only when a music URL is already set. The
                // callback replaces just the URL and refreshes the icon.
                boolean showDelBtn = !StringUtil.isEmpty(publishForumPageData.music.url);
                ChooseMusicActivity.Instance.navToActivity(mContext, showDelBtn, publishForumPageData.music, Position.FORUM, entity -> {
                    publishForumPageData.music.url = entity.getFileUrl();
                    updataUi();
                });
                break;
            case R.id.iv_zaiyao:
                // The summary editor opens with the current summary. Its result replaces the
                // summary, and the icon state follows it.
                boolean show_summary = !StringUtil.isEmpty(publishForumPageData.summary);
                SummaryActivity.Instance.navToActivity(mContext,show_summary,publishForumPageData.summary,s -> {
                    publishForumPageData.summary=s;
                    updataUi();
                });

                break;
            case R.id.tv_forum_preview:
                // Preview opens only when judgeIsPublishEnable(2) allows it. Otherwise the tip
                // from unablePublishTip with the same argument is shown.
                if (publishForumPageData.judgeIsPublishEnable(2)) {
                    ForumPreviewActivity.navToActivity(mContext, publishForumPageData);
                } else {
                    showToast(publishForumPageData.unablePublishTip(2));
                }
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_choose_address:
                // The picker starts from the current coordinates, which are empty strings when no
                // location is set.
                LocationPicker.chooseLocation(this, publishForumPageData.latitude
                        , publishForumPageData.longitude, Constants.Location.Api.GE_DE_REGEO_API, new DataCallback<MapAddressResultData>() {
                            @Override
                            public void getData(MapAddressResultData data) {
                                publishForumPageData.latitude = data.latitude;
                                publishForumPageData.longitude = data.lontitude;
                                tv_choose_address.setText(data.poi_name);
                                // The picker returns the placeholder text "显示位置" when no place is
                                // chosen. That clears the address, the latitude and the
                                // longitude.
                                if("显示位置".equals(data.poi_name)){
                                    publishForumPageData.address = "";
                                    publishForumPageData.latitude = "";
                                    publishForumPageData.longitude = "";
                                    iv_delete_address.setVisibility(View.GONE);
                                }else {
                                    publishForumPageData.address = data.poi_name;
                                    iv_delete_address.setVisibility(View.VISIBLE);
                                }

                                LogUtil.e("latitude:======" + publishForumPageData.latitude, "lontitude:======" + publishForumPageData.longitude + "address" + publishForumPageData.address);
                            }
                        });
                break;
            case R.id.tv_choose_watch_limit:
                // The callback stores the new range and updates its label. updataUi then
                // re-evaluates the payment tip for range "3".
                ChooseWatchLimitsActivity.navToActivity(this, publishForumPageData.show_range, limitType -> {
                    publishForumPageData.show_range = limitType;
                    tv_choose_watch_limit.setText(publishForumPageData.getShow_range_Name());
                    updataUi();
                });
                break;
            case R.id.publish_forum_title:
                // Opens forum selection with the current fid and has_classify 0 without waiting
                // for a result. onEvent is where a ForumSelectEvent changes the forum.
                Intent intent = new Intent(mContext, ForumPublishSelectActivity.class);
                intent.putExtra("fid", publishForumPageData.target_fid);
                intent.putExtra("has_classify", 0);
                startActivity(intent);
                break;
        }
    }
}
