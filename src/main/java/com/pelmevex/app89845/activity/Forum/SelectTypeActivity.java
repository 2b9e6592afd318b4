/*
 * Lets a logged-in user pick a post category for a forum before publishing, or send the pick back
 * to an earlier screen. initData reads the forum id and name from a deep link or from extras,
 * shows the loading view and registers as the SettingsManager listener. When settings report
 * success, initView fills in defaults, reads the remaining extras and any draft, then
 * loadForumInit fetches the forum's settings and fills the shared sortTypes list. A tapped
 * category, or the only category after 300 ms, either opens ForumPublishActivity or posts a
 * ForumInit event on the bus, chosen by the "fchange" extra. If no types come back, the user goes
 * straight to the publish page.
 */
package com.pelmevex.app89845.activity.Forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.adapter.SortTypeAdapter;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.ForumApi2;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.forum.ForumInitEntity;
import com.pelmevex.app89845.entity.forum.SortTypeEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.event.forum.ForumInit;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the settings listener, so the category list is built only after SettingsManager
 * reports success through onBaseSettingSucceed.
 */
public class SelectTypeActivity extends BaseActivity implements SettingsManager.SettingsListener {
    @BindView(R.id.publish_forum_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_select_content)
    RecyclerView rv_select_content;
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.publish_forum_title)
    TextView publish_forum_title;
    @BindView(R.id.tv_forum_commit)
    TextView tv_forum_commit;
    private SortTypeAdapter adapter;
    private List<SortTypeEntity> sortTypes;
    /**
     * Id of the forum to post in; it comes from the deep link or extras, then a default in
     * initView, then the draft's type id in loadDraft, and it is the id sent to the settings
     * request.
     */
    private String forumId = "";
    private String forumName = "";
    private String tag = "";
    private String functionName = "";
    /**
     * Value of the "fchange" extra. When it is empty, a pick opens the publish page; otherwise the
     * pick is posted as a ForumInit event and this screen closes.
     */
    private String forumChange;
    private int befSort;
    private String befFid;
    /**
     * Copied from the "webview_publish_forum" extra and passed through unchanged to the publish
     * page.
     */
    private boolean webviewPublish;
    /**
     * Forum settings from the last successful request; null until loadForumInit succeeds.
     */
    private ForumInitEntity.DataEntity publishData;
    private ForumApi2<ForumInitEntity> forumInitRequester;
    private ConfirmDialog2 loadingDialog;
    /**
     * Static, so every instance of this activity shares one Handler for the delayed
     * single-category auto-pick.
     */
    private static Handler handler = new Handler();
    private boolean editDraft = false;
    private Long draftId;
    private MyDraftEntity draft = new MyDraftEntity();
    /**
     * True only when a deep link opened this activity as the root of its task; back then goes to
     * the main tab instead of just closing.
     */
    private boolean goToMain = false;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_select);
        ButterKnife.bind(this);
        setSlidrCanBack();
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        tv_forum_commit.setVisibility(View.GONE);

        // A guest is sent to login and this screen finishes; the return stops the intent from
        // being parsed or the settings listener from being registered.
        if (!UserSession.getInstance().isLoggedIn()) {      //判断用户是否登录
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }
        try {
            if (getIntent() != null) {
                // For a deep link, fid and fname come from the URI query; getQueryParameter gives
                // null for a missing key, which leaves the field for initView's default check.
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {  //深度链接处理
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        forumId = uri.getQueryParameter("fid");
                        forumName = uri.getQueryParameter("fname");
                    }
                    // Nothing sits below this activity in its task, so finishing would leave the
                    // app; goToMain makes back open the main tab instead.
                    if (isTaskRoot()) {
                        goToMain = true;
                    } else {
                        goToMain = false;
                    }
                } else if (getIntent().getExtras() != null) {
                    // Normal launch: missing fid or fname become "" through the getString
                    // defaults, so initView falls back to the configured forum.
                    forumId = getIntent().getExtras().getString("fid", "");
                    forumName = getIntent().getExtras().getString("fname", "");
                    // tag and functionName can be null here; later concatenation with "" turns a
                    // null functionName into the text "null".
                    tag = getIntent().getStringExtra("tag");
                    functionName = getIntent().getStringExtra("functionName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading stays up until the settings listener fires; the list is built only in
        // initView, after settings succeed.
        if (mLoadingView != null) mLoadingView.showLoading(false);

        if (mLoadingView != null) {
            if (!UserSession.getInstance().isLoggedIn()) {
                mLoadingView.showFailed(1122);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
                return;
            }
        }

        // Everything after login waits for onBaseSettingSucceed, which this registration wires up.
        SettingsManager.getInstance().setSettingsListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to a failure screen while logged in (for example after the login page) shows
        // loading again and re-registers, so settings can retry.
        if ((mLoadingView != null) && (mLoadingView.isFailedShowing()) && (UserSession.getInstance().isLoggedIn())) {
            mLoadingView.showLoading(false);
            SettingsManager.getInstance().setSettingsListener(this);
        }
    }

    @Override
    public void onBaseSettingSucceed(boolean needShowAd) {
        // Unregistering before initView keeps later settings callbacks from building the list a
        // second time.
        if (needShowAd) {
            SettingsManager.getInstance().setSettingsListener(null);
            initView();
        } else {
            // On the failure path the listener stays registered, so the result of refreshSettings
            // comes back into this method.
            if (mLoadingView != null) {
                mLoadingView.showFailed(9998);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SettingsManager.getInstance().refreshSettings();
                    }
                });
            }
        }
    }
    private void initView() {
        if (mLoadingView != null) mLoadingView.showLoading(false);

        try {
            // Concatenation with "" makes the default a String; a default id of 12, for example,
            // becomes "12". A failure while reading settings leaves the value "".
            if (StringUtils.isEmpty(forumName)) {
                forumName = SettingsManager.getInstance().getDefaultForumName() + "";
            }
        } catch (Exception e) {
            forumName = "";
        }
        try {
            if (StringUtils.isEmpty(forumId)) {
                forumId = "" + SettingsManager.getInstance().getDefaultForumId();
            }
        } catch (Exception e) {
            forumId = "";
        }
        loadingDialog = new ConfirmDialog2(this);
        // These extras are read here rather than in initData because they only matter once the
        // list is built.
        forumChange = getIntent().getStringExtra("fchange");
        befFid = getIntent().getStringExtra("bef_fid");
        befSort = getIntent().getIntExtra("bef_sort", -1);
        webviewPublish = getIntent().getBooleanExtra("webview_publish_forum", false);
        forumInitRequester = new ForumApi2<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_select_content.setLayoutManager(linearLayoutManager);
        // sortTypes is the same list the adapter displays; loadForumInit appends to it and then
        // calls notifyDataSetChanged.
        sortTypes = new ArrayList<>();
        adapter = new SortTypeAdapter(this, sortTypes);
        rv_select_content.setAdapter(adapter);

        // loadDraft must run first, because a draft replaces forumId and the settings request has
        // to be for the draft's forum.
        loadDraft();  //判断是否是编辑草稿
        loadForumInit();  //拿一些初始化的内容

        adapter.setOnSortTypeClickListener(new SortTypeAdapter.OnSortTypeClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //未传fchange时跳转到发帖页
                if (StringUtils.isEmpty(forumChange)) {
                    Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                    intent.putExtra("fid", forumId);
                    intent.putExtra("fname", forumName);
                    intent.putExtra("type_position", position);
                    if (publishData != null) {
                        intent.putExtra("PUBLISH_DATA", publishData);
                    }
                    intent.putExtra("webview_publish_forum", webviewPublish);
                    intent.putExtra("tag", tag);
                    intent.putExtra("functionName", functionName + "");
                    intent.putExtra("isGoToMain", goToMain);
                    intent.putExtra("edit_draft_forum", editDraft);  //草稿
                    intent.putExtra("edit_draft_database_id", draftId);
                    startActivity(intent);
                    finish();

                } else {  //否则通过事件回传所选分类
                    // The event carries the forum id through setName and the forum name through
                    // setUrl, with code 1 and the chosen index in the flag; receivers read the
                    // fields that way.
                    ForumInit forumInit = new ForumInit();
                    forumInit.setName(forumId);
                    forumInit.setUrl(forumName);
                    forumInit.setCode(1);
                    forumInit.setThemeType(publishData.getType());
                    forumInit.setData(publishData);
                    forumInit.setFlag(position);
                    MyApplication.getBus().post(forumInit);
                    loadingDialog.dismiss();
                    finish();
                }
            }
        });

        ll_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    //判断是否是编辑草稿
    private void loadDraft() {
        // When editing a draft, the stored draft is loaded by its database id (0 if the extra is
        // missing), and its type id becomes the forum to post in.
        editDraft = getIntent().getBooleanExtra("edit_draft_forum", false);
        if (editDraft) {
            draftId = getIntent().getLongExtra("edit_draft_database_id", 0);
            draft = DraftService.getDraft(draftId);
            forumId = draft.getTypeId();
        }
    }

    /**
     * Fetches settings for forumId. ret 0 leads to one of three outcomes: show the type list, open
     * the publish page directly when the data has no sort types, or show the failure view with ret
     * as its code and retry on tap.
     */
    private void loadForumInit() {
        forumInitRequester.fetchForumSettings(forumId, new BaseResultCallback<ForumInitEntity>() {
            @Override
            public void onSuccess(ForumInitEntity forumInitEntity) {
                super.onSuccess(forumInitEntity);
                try {
                    if (forumInitEntity.getRet() == 0) {
                        if (mLoadingView.isShowing()) mLoadingView.dismissLoadingView();
                        publishData = forumInitEntity.getData();
                        if (publishData != null && publishData.getSort() != null) {
                            // final so the delayed Runnable can read the list size after this
                            // callback returns.
                            final List<SortTypeEntity> types = publishData.getSort().getTypes();
                            if (types != null) {
                                sortTypes.addAll(types);
                                adapter.notifyDataSetChanged();
                                //如果帖子分类只有一个，默认发帖到该分类下
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (types.size() == 1) {
                                            //未传fchange时跳转到发帖页
                                            if (StringUtils.isEmpty(forumChange)) {
                                                Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                                intent.putExtra("fid", forumId);
                                                intent.putExtra("fname", forumName);
                                                intent.putExtra("type_position", 0);
                                                if (publishData != null) {
                                                    intent.putExtra("PUBLISH_DATA", publishData);
                                                }
                                                intent.putExtra("webview_publish_forum", webviewPublish);
                                                intent.putExtra("tag", tag);
                                                intent.putExtra("functionName", functionName + "");
                                                intent.putExtra("isGoToMain", goToMain);
                                                intent.putExtra("edit_draft_forum", editDraft);  //草稿
                                                intent.putExtra("edit_draft_database_id", draftId);
                                                startActivity(intent);
                                                finish();
                                            } else {  //否则通过事件回传所选分类
                                                ForumInit forumInit = new ForumInit();
                                                forumInit.setName(forumId);
                                                forumInit.setUrl(forumName);
                                                forumInit.setCode(1);
                                                forumInit.setThemeType(publishData.getType());
                                                forumInit.setData(publishData);
                                                forumInit.setFlag(0);
                                                MyApplication.getBus().post(forumInit);
                                                loadingDialog.dismiss();
                                                finish();
                                            }
                                        }
                                    }
                                }, 300);

                            } else {
                                // Here the sort block has no type list, so the publish page opens
                                // without a type_position. PUBLISH_DATA is attached only when the
                                // data also has a type.
                                Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                                intent.putExtra("fid", forumId);
                                intent.putExtra("fname", forumName);
                                intent.putExtra("tag", tag);
                                intent.putExtra("functionName", functionName + "");
                                intent.putExtra("isGoToMain", goToMain);
                                if (publishData != null && publishData.getType() != null)
                                    intent.putExtra("PUBLISH_DATA", publishData);
                                intent.putExtra("webview_publish_forum", webviewPublish);
                                intent.putExtra("edit_draft_forum", editDraft);  //草稿
                                intent.putExtra("edit_draft_database_id", draftId);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Intent intent = new Intent(SelectTypeActivity.this, ForumPublishActivity.class);
                            intent.putExtra("fid", forumId);
                            intent.putExtra("fname", forumName);
                            intent.putExtra("tag", tag);
                            intent.putExtra("functionName", functionName + "");
                            intent.putExtra("isGoToMain", goToMain);
                            if (publishData != null && publishData.getType() != null)
                                intent.putExtra("PUBLISH_DATA", publishData);
                            intent.putExtra("webview_publish_forum", webviewPublish);
                            intent.putExtra("edit_draft_forum", editDraft);  //草稿
                            intent.putExtra("edit_draft_database_id", draftId);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // A non-zero ret is shown as the failure code, and tapping the failure
                        // view calls loadForumInit again with the same forumId.
                        if (mLoadingView.isShowing()) mLoadingView.dismissLoadingView();
                        mLoadingView.showFailed(forumInitEntity.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadForumInit();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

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
            public void onError(Request request, Exception e, int errorCode) {
                // Network or parse errors use the same failure view and retry path, with the error
                // code from the callback.
                if (mLoadingView.isShowing()) mLoadingView.dismissLoadingView();
                mLoadingView.showFailed(errorCode);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadForumInit();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Also reached from the ll_finish button, so both exits follow the goToMain rule.
        if (goToMain) {
            backToMainTab();
        } else {
            finish();
        }
    }
}
