/*
 * Edits a short declaration text, starting from the DECLARATION intent extra, with a "(n/60)"
 * character counter. A TextWatcher keeps the counter and currentText in step with the EditText.
 * Both the back key and the finish button go through exitWithDeclaration, which posts a
 * ProfileDetail event on the application bus and closes the screen. The edited text travels as the
 * event's nickname, with user id 10.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.bus.ProfileDetail;
import com.pelmevex.app89845.util.LogUtils;

public class DeclarationActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    LinearLayout rl_finish;
    @BindView(R.id.et_declaration)
    EditText et_declaration;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private String savedDeclaration;
    private String currentText;

        @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_declaration);
        setSlidrCanBack();
        ButterKnife.bind(this);
        savedDeclaration = getIntent().getStringExtra("DECLARATION");
        // A missing extra becomes empty text, so the counter shows "(0/60)" instead of failing on
        // length().
        if (savedDeclaration == null) {
            savedDeclaration = "";
        }
        et_declaration.setText(savedDeclaration);
        tv_count.setText("("+savedDeclaration.length()+"/60)");
        // The watcher is attached after setText, so filling in the initial text does not fire it.
        // That is why currentText is seeded from the field directly.
        initTextWatcher();
    }

    private void initTextWatcher() {
        currentText = et_declaration.getText().toString();
        et_declaration.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                LogUtils.logFormatted(charSequence.toString()+charSequence.toString().length());
                // The count is the UTF-16 length of the whole text; typing "hello" shows "(5/60)".
                tv_count.setText("("+charSequence.toString().length()+"/60)");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // currentText is what gets posted on exit, so it must follow every edit.
                currentText = editable.toString();
            }
        });
    }

    @OnClick({R.id.rl_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                exitWithDeclaration();
                break;
        }
    }

    private void exitWithDeclaration() {
        postDeclaration();
    }

    /**
     * Runs on every exit path. The text is sent even when it is unchanged or empty.
     */
    private void postDeclaration() {
        savedDeclaration = currentText;
        ProfileDetail profileDetail = new ProfileDetail();
        profileDetail.setUserId(10);
        profileDetail.setNickname(currentText);
        MyApplication.getBus().post(profileDetail);
        finish();
    }

    /**
     * super.onBackPressed is not called; postDeclaration's finish() closes the screen instead.
     */
    @Override
    public void onBackPressed() {
        exitWithDeclaration();
    }

    @Override
    protected void preCreateSetup() {

    }
}
