/*
 * Collects a free-text report reason and sends it through MiscApi.reportUser, along with five
 * integer ids read from the launching Intent. initData must run first. It inflates the layout,
 * binds the views, creates the request object and reads the extras that submitReport later passes
 * along. The commit row triggers submitReport, which rejects a blank reason, disables the close
 * row while the request runs, and closes the screen when ret is 0. Back, the close row and a
 * successful report all go through finish, which hides the soft keyboard first.
 */
package com.pelmevex.app89845.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.util.StringUtils;
import com.squareup.okhttp.Request;

public class ReportActivity extends BaseActivity {

    /**
     * Extra keys callers use when starting this screen. Each one is read as an int, so a missing
     * extra becomes 0 and is sent to the server as 0.
     */
    public static final String USER_ID = "user_id";
    public static final String BELONG_TYPE = "belong_type";
    public static final String TYPE = "type";
    public static final String BELONG_ID = "belong_id";
    public static final String EXTEND_ID = "extend_id";
    private int userId;
    private int belongType;
    private int type;
    private int belongId;
    private int extendId;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.edit_report_reason)
    EditText edit_reportReason;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    private MiscApi<SimpleReplyEntity> reportRequest;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        setSlidrCanBack();
        // Binding has to come after setContentView, so the ids exist in the view tree. It has to
        // come before setSupportActionBar and initToolbar, which use the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        reportRequest = new MiscApi<SimpleReplyEntity>();
        userId = getIntent().getIntExtra(USER_ID, 0);
        belongType = getIntent().getIntExtra(BELONG_TYPE, 0);
        type = getIntent().getIntExtra(TYPE, 0);
        belongId = getIntent().getIntExtra(BELONG_ID, 0);
        extendId = getIntent().getIntExtra(EXTEND_ID, 0);
        initToolbar();
    }


    private void initToolbar() {
        // getSupportActionBar is non-null here only because initData called setSupportActionBar
        // before initToolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
    }

    @OnClick({R.id.rl_finish, R.id.rl_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_commit:
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // The text is trimmed, so a reason made only of spaces counts as empty and gets the toast
        // instead of a request.
        String reason = edit_reportReason.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            Toast.makeText(mContext, "请输入举报原因，举报原因不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            reportRequest.reportUser(userId, reason, belongType, type, belongId, extendId, new BaseResultCallback() {

                @Override
                public void onSuccess(Object response) {
                    onReportSuccess((SimpleReplyEntity) response);
                }

                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                    // The close row stays disabled from the start of the request until onAfter
                    // re-enables it. Back still reaches finish through onBackPressed.
                    rl_finish.setEnabled(false);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    rl_finish.setEnabled(true);
                }

                // Only ret 0 shows the success toast and closes the screen. Any other ret leaves
                // the screen open with no message.
                public void onReportSuccess(SimpleReplyEntity response) {
                    super.onSuccess(response);
                    if (response.getRet() == 0) {
                        Toast.makeText(getApplicationContext(), "" + getString(R.string.report_success_tip), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
    }


    @Override
    public void finish() {
        // The keyboard is hidden using the reason field's window token before the activity closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_reportReason.getWindowToken(), 0);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finish, so the keyboard is hidden on this path too.
        finish();
    }
}
