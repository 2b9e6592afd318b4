package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;

import callback.DataCallback;

/**
 * 附件: an attachment module's file, as its name. Picking and uploading a file is not offered
 * here, so the module goes back unchanged.
 */
public class AccessorySelectActivity extends BaseActivity {

    public static void navToActivity(Context context, boolean isEdit, ForumItemEntity item, DataCallback<ForumItemEntity> callback) {
        context.startActivity(new Intent(context, AccessorySelectActivity.class).putExtra("item", item));
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ForumItemEntity item = (ForumItemEntity) getIntent().getSerializableExtra("item");
        TextView name = new TextView(this);
        name.setText(item.content == null || item.content.isEmpty() ? "未选择附件" : item.content);
        setContentView(name);
    }
}
