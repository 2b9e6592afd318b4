/*
 * Edits the post's summary. Companion.navToActivity keeps the callback in the static pending field
 * and passes the current text and the show-delete flag. init offers a done button and, when the
 * flag is set, a delete button; both go through back.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qianfanyun.base.base.BaseActivity;

import callback.DataCallback;

/** 摘要: the post's summary, written or (when one is set) deleted, handed back to the editor. */
public class SummaryActivity extends BaseActivity {

    public static final Companion Instance = new Companion();
    private static DataCallback<String> pending;

    public static class Companion {
        public void navToActivity(Context context, boolean showDelete, String summary, DataCallback<String> callback) {
            pending = callback;
            context.startActivity(new Intent(context, SummaryActivity.class).putExtra("show_delete", showDelete).putExtra("summary", summary));
        }
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final EditText summary = new EditText(this);
        summary.setHint("请输入摘要");
        summary.setText(getIntent().getStringExtra("summary"));
        page.addView(summary);
        TextView done = new TextView(this);
        done.setText("完成");
        // The text is trimmed, so "  hi " comes back as "hi", and blank input comes back empty,
        // the same value delete sends.
        done.setOnClickListener(v -> back(summary.getText().toString().trim()));
        page.addView(done);
        if (getIntent().getBooleanExtra("show_delete", false)) {
            TextView delete = new TextView(this);
            delete.setText("删除摘要");
            delete.setOnClickListener(v -> back(""));
            page.addView(delete);
        }
        setContentView(page);
    }

    /**
     * Delivers one value to pending, clears it so it cannot fire twice, and closes the screen.
     * With no pending callback it only finishes.
     */
    private void back(String summary) {
        if (pending != null) {
            pending.getData(summary);
            pending = null;
        }
        finish();
    }
}
