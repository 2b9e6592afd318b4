/*
 * Shows one group-join request, loaded by the APPLY_ID extra, and lets the reviewer agree to it or
 * reject it. initData binds the views and calls loadApplyDetail. Its callback fills the applicant,
 * group, time and reason views, and the request status decides whether the agree/reject bar or a
 * result label is shown. Agree opens a confirm dialog and reject opens an input dialog; their
 * confirm buttons call sendApplyResult with action 1 or 2. A successful reply returns APPLY_ID and
 * that action as the activity result and closes the screen. applyId and applicantUid carry state
 * between loading, replying and opening the applicant's profile.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.chat.AddGroupCheckEntity;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.wedgit.ConfirmDialog;
import com.pelmevex.app89845.wedgit.InputDialog;
import com.pelmevex.app89845.wedgit.TipDialog;
import com.squareup.okhttp.Request;

public class AddGroupCheckActivity extends BaseActivity {



    @BindView(R.id.tv_apply_name)
    TextView tv_apply_name;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.btn_reject)
    TextView btn_reject;
    @BindView(R.id.btn_agree)
    TextView btn_agree;
    @BindView(R.id.tv_apply_result)
    TextView tv_apply_result;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Filled from the detail response. It stays 0 until the load succeeds, so tapping the name
     * before that opens the profile with uid "0".
     */
    private int applicantUid;
    /**
     * Read from the APPLY_ID extra, which defaults to 0 when absent. The same id is sent with both
     * the detail and the reply requests and is echoed back in the result intent.
     */
    private int applyId;

    /**
     * A new instance is created on each load, including each retry from the failure view.
     */
    private SocialApi<AddGroupCheckEntity> detailApi;
    /**
     * Created once in initData and reused for every reply, so sendApplyResult depends on initData
     * having run first.
     */
    private SocialApi<SimpleReplyEntity> replyApi;

    private InputDialog rejectDialog;//填写拒绝理由
    /**
     * Created lazily on the first submission and reused for any later submissions.
     */
    private ProgressDialog progressDialog;
    private TipDialog resultDialog;
    private ConfirmDialog agreeDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_group_check);
        setSlidrCanBack();
        // Binding runs after setContentView because the binding looks up required views in the
        // content layout and fails if they are not there yet.
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        replyApi = new SocialApi<>();
        applyId = getIntent().getIntExtra("APPLY_ID", 0);
        loadApplyDetail();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 3个类型：异常、点击提示文字和占位图重新请求、普通样式显示，
     */
    private void loadApplyDetail() {
        // statusView comes from BaseActivity and is null-checked before each use here.
        if (statusView != null) {
            statusView.showLoading();
        }
        detailApi = new SocialApi<>();
        detailApi.getApplyDetail(applyId, new BaseResultCallback<AddGroupCheckEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            public void onSuccess(AddGroupCheckEntity response) {
                // handleDetail calls super.onSuccess itself, so the base callback's success
                // handling still runs once.
                handleDetail(response);
            }

            @Override
            public void onError(Request request, Exception e, int resultErrorCode) {
                super.onError(request, e, resultErrorCode);
                if (statusView != null) {
                    statusView.showFailed(resultErrorCode);
                    // The retry listener reruns loadApplyDetail, which shows the loading state
                    // again and sends a new request.
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadApplyDetail();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }



            public void handleDetail(AddGroupCheckEntity entity) {
                super.onSuccess(entity);

                try {
                    if (statusView != null) {
                        statusView.dismissLoadingView();
                    }
                    // ret 0 means success. Any other value shows the response text through
                    // statusView as a failure message.
                    if (entity.getRet() == 0) {
                        if (entity.getData() != null) {
                            AddGroupCheckEntity.DataEntity data = entity.getData();
                            tv_apply_name.setText(data.getUsername());
                            tv_group_name.setText(data.getGroup_name());
                            tv_apply_time.setText(data.getTime());
                            // The localized label keeps its default colour, and the reason is
                            // wrapped in a #666666 font tag; Html.fromHtml turns the combined
                            // string into styled text.
                            tv_apply_reason.setText(Html.fromHtml(getResources().getString(R.string.text_apply_reason) + "<font color='#666666'>" + data.getReason() + "</font>"));
                            applicantUid = data.getUid();
                            // Status 1 (pending) shows the agree/reject bar and hides the result
                            // label. Statuses 2, 3 and 4 hide the bar and show the agreed,
                            // rejected or auto-rejected text. Any other value leaves both views as
                            // the layout set them.
                            switch (data.getStatus()) {
                                case 1://没处理
                                    ll_check.setVisibility(View.VISIBLE);
                                    tv_apply_result.setVisibility(View.GONE);
                                    break;
                                case 2://已同意
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_agreed));
                                    break;
                                case 3://已拒绝
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_rejected));
                                    break;
                                case 4://已自动拒绝
                                    ll_check.setVisibility(View.GONE);
                                    tv_apply_result.setVisibility(View.VISIBLE);
                                    tv_apply_result.setText(getResources().getString(R.string.have_auto_reject));
                                    break;
                            }
                        }
                    } else {
                        statusView.showFailedMessage(false, entity.getText());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void preCreateSetup() {
        // Dark status-bar icons are applied below API 21 and from API 23 on; API 21 and 22 are
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarDarkIcons(this);
        }
    }

    @OnClick({R.id.tv_apply_name, R.id.btn_reject, R.id.btn_agree})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_agree:
                agreeDialog = new ConfirmDialog(this);
                // The prompt is built from the current text of the name and group views, so it
                // shows whatever the detail load wrote there.
                String agreeMessage = "确定同意" + tv_apply_name.getText().toString() + "加入" + "\"" +tv_group_name.getText()+"\"?";
                agreeDialog.showInfo(agreeMessage, getResources().getString(R.string.sure), getResources().getString(R.string.cancel));
                agreeDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                    }
                });
                agreeDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                        // Action 1 is agree, and it is sent with an empty reason.
                        sendApplyResult(1, "");
                    }
                });
                break;
            case R.id.btn_reject:
                rejectDialog = new InputDialog(this);
                rejectDialog.showInfo(getResources().getString(R.string.sure), getResources().getString(R.string.cancel));
                rejectDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rejectDialog.dismiss();
                    }
                });
                rejectDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rejectDialog.dismiss();
                        // Action 2 is reject, and it carries the text typed into the input dialog
                        // as the reason.
                        String reject_reason = rejectDialog.getInputText();
                        sendApplyResult(2, reject_reason);
                    }
                });
                break;
            case R.id.tv_apply_name:
                intent = new Intent(context, PersonHomeActivity.class);
                // The profile screen receives the uid as a String extra, not an int.
                intent.putExtra("uid", String.valueOf(applicantUid));
                startActivity(intent);
                break;
        }
    }

    private void sendApplyResult(final int action, final String rejectReason) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle("正在处理...");
        // Because the dialog is cancelable, the user can dismiss it while the request is still
        // running; the callback runs regardless.
        progressDialog.setCancelable(true);
        progressDialog.show();

        replyApi.handleGroupApply(applyId, action, rejectReason, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            public void onSuccess(SimpleReplyEntity response) {
                handleReply(response);
            }

            @Override
            public void onError(Request request, Exception e, int resultErrorCode) {
                super.onError(request, e, resultErrorCode);
                // On a network or server error this callback only closes the progress dialog. The
                // screen stays open so the user can try again.
                progressDialog.dismiss();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            public void handleReply(SimpleReplyEntity entity) {
                super.onSuccess(entity);
                // On success the result intent carries APPLY_ID and STATUS, where STATUS is 1 for
                // agree and 2 for reject. It is returned with RESULT_OK before the activity
                // finishes.
                if (entity.getRet() == 0) {
                    Toast.makeText(context, "操作成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("APPLY_ID", applyId);
                    intent.putExtra("STATUS", action);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On failure the server's text is shown in a tip dialog and the activity stays
                    // open.
                    resultDialog = new TipDialog(context);
                    resultDialog.showInfo(entity.getText(), getResources().getString(R.string.i_know));
                }
                // The progress dialog is dismissed on both the success and the failure branch.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
