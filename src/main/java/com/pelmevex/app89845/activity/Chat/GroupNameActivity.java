/*
 * Lets the user edit a group name and hands the result back to the caller. The current name
 * arrives in the groupName extra and fills the input, with a length counter shown against 16. The
 * confirm button is enabled only while the input is non-empty, and tapping it returns the text
 * with RESULT_OK. After an edit, the first back press asks for confirmation through ConfirmDialog2
 * instead of finishing.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

public class GroupNameActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private EditText nameInput;
    private TextView countView;
    private Button confirmButton;

    private ConfirmDialog2 exitDialog;

    /**
     * Set by the TextWatcher on every change and cleared when the exit dialog is shown.
     */
    private boolean hasEdited;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_name);
        setSlidrCanBack();
        findViews();
        if (getIntent() != null) {
            String groupName = getIntent().getStringExtra("groupName");
            if (!TextUtils.isEmpty(groupName)) {
                // The name is set before initView attaches the TextWatcher, so prefilling does not
                // count as an edit.
                nameInput.setText(groupName);
                countView.setText(groupName.length() + "/16");
            }
        }
        initView();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        nameInput = (EditText) findViewById(R.id.et_group_name);
        countView = (TextView) findViewById(R.id.tv_name_num);
        confirmButton = (Button) findViewById(R.id.btn_sure);
    }

    private void initView() {
        setupToolbar(toolbar, "修改群名称");
        confirmButton.setOnClickListener(this);
        setConfirmEnabled(false);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hasEdited = true;
                if (s.length() == 0) {
                    setConfirmEnabled(false);
                } else {
                    setConfirmEnabled(true);
                }
                // Example: a five-character name shows 5/16.
                countView.setText(s.toString().length() + "/16");
            }
        });
        nameInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                String content = nameInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // The name goes into the launching intent, which is returned as the result, so
                    // the caller reads the groupName extra.
                    setResult(RESULT_OK, getIntent().putExtra("groupName", content));
                    finish();
                } else {
                    Toast.makeText(context, "请输入群名称", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setConfirmEnabled(boolean isEnabled) {
        if (isEnabled) {
            // Besides blocking taps, the disabled state is drawn at 0.6 alpha.
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0f);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.6f);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // hasEdited is reset when the dialog appears, so the next back press with no further edits
        // finishes at once. The negative button keeps editing and the positive button exits; both
        // listeners are set again each time the dialog is shown.
        if (hasEdited) {
            hasEdited = false;
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog2(context);
            }
            exitDialog.showInfo("退出此次编辑？", "继续编辑", "退出");
            exitDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
