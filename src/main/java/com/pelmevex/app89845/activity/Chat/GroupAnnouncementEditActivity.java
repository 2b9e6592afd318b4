/*
 * Edits a group announcement and submits it through SocialApi.updateGroupAnnouncement. The current
 * text arrives in the "announcement" extra and is loaded before the text watcher is attached, so
 * only user typing sets the edited flag that later makes back ask for confirmation. Submit shows a
 * confirm dialog, a clear prompt for an empty box and a publish prompt otherwise, and only its
 * positive button sends the request. On a result with ret 0 the screen posts a ChatNotice with the
 * group id and text on the app bus, shows a toast and finishes. Submit and back share one
 * ConfirmDialog2 instance, and each use reassigns both button listeners.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.event.packet.ChatNotice;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;

public class GroupAnnouncementEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView submitButton;
    private EditText contentEdit;
    private Toolbar toolbar;
    /**
     * Announcement passed in at launch; it decides whether an empty box may still be submitted.
     */
    private String originalAnnouncement;
    /**
     * Created lazily on first use and reused; its listeners are replaced each time it is shown.
     */
    private ConfirmDialog2 dialog;
    private int groupId;
    /**
     * Created lazily on the first submit and reused for later ones.
     */
    private SocialApi<BaseResultEntity> request;
    /**
     * Set by any text change after setup and cleared when back shows the leave prompt.
     */
    private boolean edited;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(com.pelmevex.app89845.R.layout.activity_group_announcement_edit);
        setSlidrCanBack();
        initView();
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            originalAnnouncement = getIntent().getStringExtra("announcement");
            if (!TextUtils.isEmpty(originalAnnouncement)) {
                // Runs before initListener adds the watcher, so loading the old text does not mark
                // the screen as edited.
                contentEdit.setText(originalAnnouncement);
            } else {
                // With no old announcement the button starts disabled until something is typed.
                setSubmitEnabled(false);
            }
        }
        initListener();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(com.pelmevex.app89845.R.id.tool_bar);
        contentEdit = (EditText) findViewById(com.pelmevex.app89845.R.id.et_notice);
        submitButton = (TextView)findViewById(com.pelmevex.app89845.R.id.btn_commit);
    }

    private void initListener() {
        setupToolbar(toolbar,"群公告");
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                edited = true;
                // Submit is disabled only when both the box and the original are empty. For
                // example, deleting every character of an original "hello" keeps the button
                // enabled, so the user can submit empty text and clear the announcement.
                if (TextUtils.isEmpty(editable) && TextUtils.isEmpty(originalAnnouncement))
                    setSubmitEnabled(false);
                else
                    setSubmitEnabled(true);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.pelmevex.app89845.R.id.btn_commit:
                hideKeyboard();
                // Captured here and final, so the dialog listener sends exactly this text even if
                // the box changes while the dialog is open.
                final String content = contentEdit.getText().toString();
                if (dialog == null)
                    dialog = new ConfirmDialog2(mContext);
                if (TextUtils.isEmpty(content)) {
                    dialog.showInfo("确定要清空群公告？", "确定", "取消");
                } else {
                    dialog.showInfo("该公告会通知全部群成员，是否发布？", "发布", "取消");
                }
                // Both listeners are reset here because onBackPressed may have installed its own
                // on the same dialog.
                dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击发布，提交群公告
                        submitAnnouncement(content);
                        dialog.dismiss();
                    }
                });
                dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
        }

    }

    /**
     * 发布群公告
     */
    private void submitAnnouncement(final String s) {
        if (request == null)
            request = new SocialApi<>();
        // An empty s is sent as is, and the success branch treats it as clearing the announcement.
        request.updateGroupAnnouncement(groupId, s, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                BaseResultEntity entity = (BaseResultEntity) response;
                // Any ret other than 0 leaves the screen open with no message.
                if (entity.getRet() == 0) {
                    // Posted before finishing, so a subscribed announcement view screen closes as
                    // well.
                    MyApplication.getBus().post(new ChatNotice(groupId, s));
                    if (TextUtils.isEmpty(s))
                        Toast.makeText(mContext, "清空群公告成功",Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(mContext, "发布成功",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            // Errors are only passed to the base callback; the screen stays open.
            @Override
            public void onError(Request request, Exception e, int id) {
                super.onError(request, e, id);
            }
        });
    }

    /**
     * Besides toggling the enabled state, dims the button to 0.6 alpha when it is disabled.
     */
    private void setSubmitEnabled(boolean enable) {
        if (enable) {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.6f);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Leaves at once when nothing was typed; otherwise it asks first.
        if (edited) {
            //点击返回，弹出对话框
            edited = false;
            if (dialog == null)
                dialog = new ConfirmDialog2(mContext);
            dialog.showInfo("退出此次编辑？", "继续编辑", "退出");
            // In this prompt the positive button only dismisses so editing can continue, and the
            // negative button dismisses and finishes.
            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the soft keyboard attached to the edit box's window; the null check skips this
        // when the service is not returned.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
        }
    }
}
