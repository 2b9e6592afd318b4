/*
 * Edits a group description locally and returns it to the caller as an activity result, with no
 * network call. The old text from the "description" extra is loaded before the text watcher is
 * attached. Because of that, the counter is set by hand at load and the edited flag stays false
 * until the user types. The watcher then keeps the "n/300" counter and the confirm button's
 * enabled state in step with the box. Confirm returns the text under "groupDescription" with
 * RESULT_OK, and back asks before leaving once something was typed.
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

import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;

public class GroupDescriptionActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText contentEdit;
    private TextView countText;
    private Toolbar toolbar;
    private boolean edited;
    private String groupId;
    private ConfirmDialog2 dialog;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(com.pelmevex.app89845.R.layout.activity_group_description);
        setSlidrCanBack();
        initView();
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            String description = getIntent().getStringExtra("description");
            if (!TextUtils.isEmpty(description)) {
                contentEdit.setText(description);
                // Needed because setText runs before the watcher exists; for example, a
                // 12-character description shows "12/300".
                countText.setText(description.length() + "/300");
            }
        }
        initListener();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(com.pelmevex.app89845.R.id.tool_bar);
        confirmButton = (Button)findViewById(com.pelmevex.app89845.R.id.btn_sure);
        contentEdit = (EditText)findViewById(com.pelmevex.app89845.R.id.et_group_description);
        countText = (TextView)findViewById(com.pelmevex.app89845.R.id.tv_description_num);
    }

    private void initListener() {
        setupToolbar(toolbar,"群介绍");
        confirmButton.setOnClickListener(this);
        // Runs after any loaded text, so the button starts disabled even with an existing
        // description and becomes active only after the first edit.
        setSubmitEnabled(false);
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
                // Only toggles the button and reports length; nothing in this method stops input
                // beyond 300.
                if (editable.length() == 0) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
                // Counts UTF-16 chars of the current text; for example, typing "abc" into an empty
                // box shows "3/300".
                countText.setText(editable.toString().length() + "/300");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.pelmevex.app89845.R.id.btn_sure:
                String s = contentEdit.getText().toString();
                // Emptiness is checked again here; an empty box gets a toast and the screen stays
                // open.
                if (!TextUtils.isEmpty(s)) {
                    // Puts the text on the launching intent and returns that same intent, so the
                    // caller also gets the original extras back.
                    setResult(RESULT_OK, getIntent().putExtra("groupDescription", s));
                    finish();
                } else {
                    Toast.makeText(mContext, "请输入群介绍", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private void setSubmitEnabled(boolean enable) {
        if (enable) {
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
        if (edited) {
            // Cleared before the prompt, so the next back press finishes directly unless more text
            // is typed.
            edited = false;
            if (dialog == null)
                dialog = new ConfirmDialog2(mContext);
            dialog.showInfo("退出此次编辑？", "继续编辑", "退出");
            // The positive button only closes the dialog so editing can continue; the negative one
            // closes it and finishes.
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
}
