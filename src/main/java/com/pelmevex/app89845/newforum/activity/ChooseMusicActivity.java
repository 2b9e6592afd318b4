/*
 * Shows the current background music and offers to delete it. Companion.navToActivity keeps the
 * callback in the static pending field and passes the show-delete flag, the music url and a
 * position as extras. init shows the url and a delete button only when the flag is set.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.forum.newforum.PublishForumPageData;
import com.qianfanyun.base.entity.photo.FileEntity;

import callback.DataCallback;

/**
 * 背景音乐: the post's background music as it is set; when one is set it can be deleted, which
 * hands back a file with no url. Choosing and uploading a new piece is not offered here.
 */
public class ChooseMusicActivity extends BaseActivity {

    public static final Companion Instance = new Companion();
    /**
     * Cleared once delivered, so the callback fires at most once. A new launch replaces a callback
     * that was never used.
     */
    private static DataCallback<FileEntity> pending;

    public static class Companion {
        /**
         * music must not be null, because its url is read before the screen starts.
         */
        public void navToActivity(Context context, boolean showDelete, PublishForumPageData.Music music, int position, DataCallback<FileEntity> callback) {
            pending = callback;
            context.startActivity(new Intent(context, ChooseMusicActivity.class).putExtra("show_delete", showDelete)
                    .putExtra("url", music.url).putExtra("position", position));
        }
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView current = new TextView(this);
        // Without the flag the url is not shown even if one was passed, and the label says no
        // music is chosen.
        current.setText(getIntent().getBooleanExtra("show_delete", false) ? getIntent().getStringExtra("url") : "未选择音乐");
        page.addView(current);
        if (getIntent().getBooleanExtra("show_delete", false)) {
            TextView delete = new TextView(this);
            delete.setText("删除音乐");
            delete.setOnClickListener(v -> {
                FileEntity none = new FileEntity();
                // The file goes back with an empty fileUrl as the only field set here.
                none.fileUrl = "";
                if (pending != null) {
                    pending.getData(none);
                    pending = null;
                }
                finish();
            });
            page.addView(delete);
        }
        setContentView(page);
    }
}
