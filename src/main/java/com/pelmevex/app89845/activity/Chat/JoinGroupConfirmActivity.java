/*
 * Shows one chat group's details and lets the user ask to join it. initData takes the group id
 * either from the "gid" query parameter of a VIEW intent's uri or from the "gid" int extra, then
 * loadGroupInfo fetches the group through SocialApi. The reply fills the views, or puts
 * loadingView into an empty or failed state. The join button sends a logged-out user to
 * LoginActivity; otherwise it hands the loaded group's fields to GroupJoinHelper, whose onFull
 * callback opens a dialog. goToMain, set during initData, decides whether back opens the main tab
 * or just finishes.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.chat.GroupInfoEntity;
import com.pelmevex.app89845.util.GroupJoinHelper;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

public class JoinGroupConfirmActivity extends BaseActivity {

    @BindView(R.id.sdv_group) SimpleDraweeView sdvGroup;
    @BindView(R.id.tv_group_name) TextView tvGroupName;
    @BindView(R.id.tv_group_des) TextView tvGroupDes;
    @BindView(R.id.tv_num) TextView tvNum;
    @BindView(R.id.btn_join) Button btnJoin;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btn_back) RelativeLayout btnBack;

    /**
     * Set only by a successful load with ret 0 and non-null data; joinGroup reads its eid, name
     * and cover, and it stays null before then.
     */
    private GroupInfoEntity.DataEntity.Group group;
    /**
     * True when a VIEW intent opened this screen as its task's root, or when the caller passed
     * isGoToMain; onBackPressed reads it.
     */
    private boolean goToMain = false;

    /**
     * 0 means no usable group: loadGroupInfo shows the empty state and sends no request.
     */
    private int groupId;
    /**
     * Created on the first loadGroupInfo call and reused by every retry.
     */
    private SocialApi<GroupInfoEntity> groupRequest;

    private ConfirmDialog2 tipDialog;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the binding looks up each
        // annotated view in this layout.
        setContentView(R.layout.activity_join_group_confirm);
        setSlidrCanBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0,0);

        // A missing or non-numeric "gid" makes parseInt throw; the catch leaves groupId at 0,
        // which loadGroupInfo then shows as a missing group.
        try {
            if(getIntent()!=null){
                // opened from a link: the group id comes from the uri
                if(Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    // isTaskRoot is true when no activity sits below this one in its task, as when
                    // a link starts a fresh task; back then goes to the main tab instead of just
                    // closing.
                    if(isTaskRoot()){
                        goToMain = true;
                    }else{
                        goToMain = false;
                    }
                    Uri data = getIntent().getData();
                    // A null uri leaves groupId at 0.
                    if (data != null)
                        groupId = Integer.parseInt(data.getQueryParameter("gid"));
                }else {
                    // An absent extra gives 0, which leads to the empty state.
                    groupId = getIntent().getIntExtra("gid", 0);
                    goToMain = getIntent().getBooleanExtra("isGoToMain", false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        loadGroupInfo();

        // A retry reuses the groupId that initData already parsed.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroupInfo(); //重新连接
            }
        });

        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinGroup();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void loadGroupInfo() {
        if (groupRequest == null)
            groupRequest = new SocialApi<GroupInfoEntity>();
        // This check follows the lazy creation, so groupRequest exists even when no request is
        // sent.
        if (groupId == 0){
            loadingView.showEmpty("该群组不存在");
            return;
        }
        loadingView.showLoading(true);
        groupRequest.getGroupNotice(groupId, new BaseResultCallback<GroupInfoEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request,  Exception e,  int id) {
                super.onError(request, e, id);
                // The callback's id goes straight to the failed view as its code.
                loadingView.showFailed(id);
            }

            @Override
            public void onSuccess(GroupInfoEntity groupInfoEntity) {
                super.onSuccess(groupInfoEntity);
                if(groupInfoEntity != null) {
                    if (groupInfoEntity.getRet() == 0 && groupInfoEntity.getData() != null) {
                        group = groupInfoEntity.getData().getGroup();
                        // Any nonzero is_close shows the disbanded message instead of the details,
                        // and the views stay unfilled.
                        if (groupInfoEntity.getData().getGroup().getIs_close() == 0){
                            loadingView.dismissLoadingView();
                            // The cover image loads only when the cover is non-empty; otherwise
                            // the view keeps whatever it already shows.
                            if (!StringUtils.isEmpty(group.getCover()))
                                ImageUtils.loadImage(sdvGroup, Uri.parse(group.getCover()));
                            tvGroupName.setText(group.getName());
                            tvGroupDes.setText(group.getDesc());
                            // With a count of 12 this reads "共12人".
                            tvNum.setText("共" + groupInfoEntity.getData().getGroup().getNum() + "人");
                            // With is_max equal to 1, the button is greyed out before the user
                            // ever taps it.
                            if (groupInfoEntity.getData().getGroup().getIs_max() == 1)
                                disableJoinButton();
                        }else {
                            loadingView.showEmpty("啊哦~群已被解散了");
                        }
                    } else {
                        // A nonzero ret becomes the failure code; a null body uses code 0.
                        loadingView.showFailed(groupInfoEntity.getRet());
                    }
                }else{
                    loadingView.showFailed(0);
                }
            }
        });
    }

    private void joinGroup() {
        // The join stops here after opening login, so the user must tap join again on return.
        if (!UserSession.getInstance().isLoggedIn()){
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // group is only set after a successful load; the join button stays usable before that, so
        // a tap then does nothing.
        if (group == null)
            return;
        // groupId comes from the field parsed in initData, not from the loaded group object.
        GroupJoinHelper.joinGroup(context, groupId, group.getEid(), group.getName(), group.getCover(), new GroupJoinHelper.OnFullListener() {
            @Override
            public void onFull() {
                showJoinTip();
            }
        });
    }

    /**
     * Builds a new dialog each time onFull fires. Confirm dismisses it and closes the screen;
     * cancel dismisses it and greys out the join button.
     */
    private void showJoinTip() {
        tipDialog = new ConfirmDialog2(context);
        tipDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                finish();
            }
        });
        tipDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                disableJoinButton(); //把进群按钮置灰
            }
        });
        tipDialog.showDialog("啊哦~你来晚了一步，看看别的群吧！", "看看别的", "知道了");
    }

    /**
     * Nothing in this class re-enables the button, so the disabled state lasts for the rest of
     * this screen's life.
     */
    private void disableJoinButton() {
        btnJoin.setEnabled(false);
        btnJoin.setBackgroundResource(R.drawable.bg_chat_button_grey);
        btnJoin.setText("此群已满，无法加入");
    }

    @Override
    public void onBackPressed() {
        if (goToMain)
            backToMainTab();
        else
            finish();
    }

}
