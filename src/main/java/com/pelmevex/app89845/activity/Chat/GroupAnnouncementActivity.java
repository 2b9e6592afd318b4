/*
 * Displays a group's announcement, its record text and, for admins only, an edit button, all taken
 * from the launching intent. The screen subscribes to the app event bus in initData and
 * unsubscribes in onDestroy. While it is subscribed, any ChatNotice event closes it, which is how
 * it goes away after GroupAnnouncementEditActivity posts one on a successful submit. The edit
 * button passes the shown text and the group id on to that editor.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.packet.ChatNotice;
import com.pelmevex.app89845.util.TextUtil;

public class GroupAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    private TextView noticeText;
    private TextView editButton;
    private TextView recordText;
    private Toolbar toolbar;
    /**
     * Group id from the "groupId" extra, 0 when absent; it is handed on unchanged to the editor.
     */
    private int groupId;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(com.pelmevex.app89845.R.layout.activity_group_announcement);
        setSlidrCanBack();
        // Registered here and released in onDestroy, so ChatNotice events reach onEvent for the
        // whole life of the screen.
        MyApplication.getBus().register(this);
        // Views must be looked up before the intent data below is written into them.
        initView();
        if (getIntent() != null) {
            groupId = getIntent().getIntExtra("groupId", 0);
            String announcement = getIntent().getStringExtra("announcement");
            String noticeAt = getIntent().getStringExtra("noticeAt");
            int is_admin = getIntent().getIntExtra("is_admin", 0);
            // Empty or missing extras leave the layout's default text in place.
            if (!TextUtils.isEmpty(announcement)) {
                noticeText.setText(TextUtil.getFormattedText(mContext, noticeText, announcement));
            }
            if (!TextUtils.isEmpty(noticeAt)) {
                recordText.setText(noticeAt);
            }
            // Only the exact value 1 shows the button; a missing extra defaults to 0 and hides it.
            if (is_admin == 1)
                editButton.setVisibility(View.VISIBLE);
            else
                editButton.setVisibility(View.GONE);
        }
        initListener();
        loadData();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(com.pelmevex.app89845.R.id.tool_bar);
        noticeText = (TextView)findViewById(com.pelmevex.app89845.R.id.tv_notice);
        editButton = (TextView)findViewById(com.pelmevex.app89845.R.id.btn_edit);
        recordText = (TextView)findViewById(com.pelmevex.app89845.R.id.tv_record);
    }


    private void loadData() {
    }

    private void initListener() {
        setupToolbar(toolbar,"群公告");
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.pelmevex.app89845.R.id.btn_edit:
                Intent intent = new Intent(this, GroupAnnouncementEditActivity.class);
                // Sends the text as currently displayed, that is after getFormattedText, not the
                // raw extra.
                intent.putExtra("announcement", noticeText.getText().toString());
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Closes the screen for every ChatNotice, whatever group id it carries.
     */
    @SuppressWarnings("unused")
    public void onEvent(ChatNotice notice) {
        finish();
    }
}
