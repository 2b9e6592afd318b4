/*
 * Edits a text-and-image module in a RichEditor. navToActivity stores the callback statically and
 * passes the module. init loads the module's HTML content into the editor below a done button.
 * Done writes both forms of the text back and calls the callback once.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.newforum.widget.RichEditor;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.ForumItemEntity;

import callback.DataCallback;

/** 编辑图文: a text-and-image module's text in a full-page editor; done hands the module back. */
public class ForumDetailEditActivity extends BaseActivity {

    private static DataCallback<ForumItemEntity> pending;

    public static void navToActivity(Context context, ForumItemEntity item, DataCallback<ForumItemEntity> callback) {
        pending = callback;
        context.startActivity(new Intent(context, ForumDetailEditActivity.class).putExtra("item", item));
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The module arrives as a copy through the intent, so the caller receives the edits only
        // via the callback.
        final ForumItemEntity item = (ForumItemEntity) getIntent().getSerializableExtra("item");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("完成");
        page.addView(done);
        final RichEditor editor = new RichEditor(this, (android.util.AttributeSet) null);
        editor.setHtml(item.content);
        page.addView(editor);
        done.setOnClickListener(v -> {
            // Both the HTML and the plain text are stored. ForumPreviewActivity shows
            // contentWithOutHtml for modules of item type 7, while the HTML stays in content.
            item.content = editor.getHtml();
            item.contentWithOutHtml = editor.getText().toString();
            if (pending != null) {
                // Cleared after delivery, so the callback runs at most once per launch.
                pending.getData(item);
                pending = null;
            }
            finish();
        });
        setContentView(page);
    }
}
