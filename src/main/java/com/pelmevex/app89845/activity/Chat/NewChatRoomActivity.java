/*
 * Shows a form with a group name field and an introduction field under a toolbar. save only checks
 * that the name is not empty and then shows a toast; it sends no request.
 */
package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;

public class NewChatRoomActivity extends BaseActivity {


    private Toolbar toolbar;
    private EditText nameEdit;
    private EditText introEdit;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_new_chat_room);
        setSlidrCanBack();
        findViews();
        initToolbar();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        nameEdit = (EditText) findViewById(R.id.edit_chat_room_name);
        introEdit = (EditText) findViewById(R.id.edit_chat_room_introduction);
    }

    private void initToolbar() {
        setupToolbar(toolbar, "创建群组");
    }

    public void back(View view) {
        finish();
    }

    public void save(View view) {
        String name = nameEdit.getText().toString();
        introEdit.getText().toString();
        // An empty name stops with a toast asking for a name. Any other name reaches a second
        // toast, and no group is created.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请填写群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "只有服务器才能创建群", Toast.LENGTH_SHORT).show();
    }
}
