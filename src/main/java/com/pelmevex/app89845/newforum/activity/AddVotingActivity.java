/*
 * Edits a vote module's title. Companion.navToActivity stores the callback in the static pending
 * field and starts the screen with the module. init shows the title in an edit box. Done writes
 * the trimmed text back, calls pending once and clears it before finishing.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;

import callback.DataCallback;

/** 投票: the title of a vote module; done hands the module back to the editor. */
public class AddVotingActivity extends BaseActivity {

    public static final Companion Instance = new Companion();
    /**
     * Shared by the launcher and the screen, and holds one callback at a time. A second launch
     * before done replaces the first callback, and closing without done leaves it set until the
     * next launch.
     */
    private static DataCallback<ForumItemEntity> pending;

    public static class Companion {
        public void navToActivity(Context context, boolean isEdit, boolean isPreview, ForumItemEntity item, DataCallback<ForumItemEntity> callback) {
            pending = callback;
            context.startActivity(new Intent(context, AddVotingActivity.class).putExtra("item", item));
        }
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        final ForumItemEntity item = (ForumItemEntity) getIntent().getSerializableExtra("item");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final EditText title = new EditText(this);
        title.setHint("投票标题");
        title.setText(item.title);
        page.addView(title);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            // item is the copy read from the intent, so the editor gets the new title only through
            // the callback.
            item.title = title.getText().toString().trim();
            if (pending != null) {
                pending.getData(item);
                pending = null;
            }
            finish();
        });
        page.addView(done);
        setContentView(page);
    }
}
