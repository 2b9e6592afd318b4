/*
 * Fills the form from the launching intent. On each tap of the confirm button it sends the group
 * id and the typed reason through SocialApi, then handles the reply in its callback.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;

/**
 * Applying to join a group ("add_gid"): the server's hint ("add_tips") above a reason box; sending
 * posts the application, shows the server's answer and closes on success.
 */
public class ApplyAddGroupActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_add_group);
        setupToolbar((Toolbar) findViewById(R.id.tool_bar), "申请加群");
        ((TextView) findViewById(R.id.tv_tips)).setText(getIntent().getStringExtra("add_tips"));
        // A missing "add_gid" gives 0, which is still sent as is.
        final int gid = getIntent().getIntExtra("add_gid", 0);
        final EditText reason = (EditText) findViewById(R.id.et_reason);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is sent exactly as typed, an empty box included, and each tap sends a
                // new request.
                new SocialApi<SimpleReplyEntity>().reportGroup(gid, reason.getText().toString(), new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity reply) {
                        // The server's text is shown for every reply, whether it reports success
                        // or not.
                        Toast.makeText(mContext, reply.getText(), Toast.LENGTH_SHORT).show();
                        // Only ret 0 closes the screen; any other value leaves the form open to
                        // edit and send again.
                        if (reply.getRet() == 0) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}
