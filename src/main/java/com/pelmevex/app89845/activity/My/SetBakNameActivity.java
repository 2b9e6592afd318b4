/*
 * Shows an edit box filled with the current remark name and saves the trimmed text to the server
 * for the user given in "user_id". Only a reply with ret 0 posts the TextLabel and closes the
 * screen. Any other reply leaves the screen open as it was.
 */
package com.pelmevex.app89845.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.model.paging.TextLabel;

/**
 * Sets the remark name ("备注名") that the signed-in user gives a user (extras user_id, user_name);
 * a saved name is posted as a TextLabel so the user page shows it.
 */
public class SetBakNameActivity extends BaseActivity {

    private EditText nameEdit;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_bak_name);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit = (EditText) findViewById(R.id.et_name);
        // A missing "user_name" extra gives null, which leaves the box empty.
        nameEdit.setText(getIntent().getStringExtra("user_name"));
        Button save = (Button) findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces is sent as an empty string. It is final
                // so the callback posts the same text that was sent.
                final String name = nameEdit.getText().toString().trim();
                // A missing "user_id" extra sends 0. Each tap makes a new request object, so
                // repeated taps send repeated requests.
                new UserRequest<SimpleReplyEntity>().setFollowerShowName(getIntent().getIntExtra("user_id", 0), name,
                        new BaseResultCallback<SimpleReplyEntity>() {
                            @Override
                            public void onSuccess(SimpleReplyEntity response) {
                                super.onSuccess(response);
                                // Only a zero ret updates the user page and closes; the label is
                                // posted before finish so listeners get the new name.
                                if (response.getRet() == 0) {
                                    MyApplication.getBus().post(new TextLabel(name));
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void preCreateSetup() {
    }
}
